/*
 * Offers a dialog with three share targets and sends the ShareInfo's url, title and description
 * either to WeChat through the app-wide iwxapi or to QQ through the app-wide tencent object.
 * share_click is the entry point. It rejects a null ShareInfo with a toast and stores the id in
 * MyApplication. It then dispatches on the tapped row to shareToWx with a session or timeline
 * scene, or to shareToQQ. Only the QQ path reports the share itself, from its completion callback.
 */
package com.selnomex.utils;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.lanvomex.wxqq.BaseUIListener;
import com.selnomex.activity.base.MyBaseActivity;
import com.selnomex.constant.MyApplication;
import com.selnomex.model.ShareInfo;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

/**
 * 分享：选择微信好友、朋友圈或 QQ。
 * 微信分享成功后由 WXEntryActivity 用 MyApplication 的 shareOnlyId 更新分享数，QQ 分享成功后在这里更新。
 */
public class ShareUnits {

    /**
     * Row order fixes the index passed to onClick: 0 is WeChat friend, 1 is WeChat timeline, 2 is
     * QQ.
     */
    private static final String[] ITEMS = {"微信好友", "微信朋友圈", "QQ"};

    public void share_click(final MyBaseActivity activity, final String onlyid, final ShareInfo shareInfo) {
        if (shareInfo == null) {
            activity.showToast("暂无分享内容");
            return;
        }
        // Stored before the dialog opens, so it is in place whatever target is picked, and it
        // stays set even if the dialog is dismissed without a choice.
        MyApplication.setShareOnlyId(onlyid);
        new AlertDialog.Builder(activity).setTitle("分享到").setItems(ITEMS, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    shareToWx(activity, shareInfo, SendMessageToWX.Req.WXSceneSession);
                } else if (which == 1) {
                    shareToWx(activity, shareInfo, SendMessageToWX.Req.WXSceneTimeline);
                } else {
                    shareToQQ(activity, onlyid, shareInfo);
                }
            }
        }).show();
    }

    private void shareToWx(MyBaseActivity activity, ShareInfo shareInfo, int scene) {
        // Without WeChat installed nothing is sent, and the id stored by share_click stays as it
        // was.
        if (!MyApplication.iwxapi.isWXAppInstalled()) {
            activity.showToast("您还未安装微信客户端");
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareInfo.getUrl();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareInfo.getTitle();
        msg.description = shareInfo.getDescription();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The timestamp makes each request's transaction string distinct.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        MyApplication.iwxapi.sendReq(req);
    }

    private void shareToQQ(MyBaseActivity activity, final String onlyid, ShareInfo shareInfo) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", shareInfo.getTitle());
        params.putString("summary", shareInfo.getDescription());
        params.putString("targetUrl", shareInfo.getUrl());
        // Only the QQ request carries the thumb address as its image.
        params.putString("imageUrl", shareInfo.getThumb());
        MyApplication.tencent.shareToQQ(activity, params, new BaseUIListener(activity) {
            @Override
            public void onComplete(Object response) {
                // The count is reported only on completion; an error or a cancel leaves it
                // unreported here.
                super.onComplete(response);
                CommonReqTools.share(onlyid);
            }
        });
    }
}
