/*
 * Builds a share panel as a PopupWindow one third of the screen tall, filled from the window
 * layout, and handles clicks on its four share buttons. The constructor inflates the layout, sizes
 * the popup, wires the back key and outside touches to dismissal, and registers this object on
 * each button. onClick branches on the clicked view's id: the QQ and Qzone branches pass a Bundle
 * of share fields to the shared SysInfo.tencent instance, while the two WeChat branches build text
 * message requests for the timeline or a chat session.
 */
package com.lanvomex.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.lanvomex.app.SysInfo;
import com.lanvomex.wxqq.BaseUIListener;
import com.selnomex.R;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public class PopWindow implements View.OnClickListener {
    View view;
    Context context;
    PopupWindow popupWindow;
    private LinearLayout ib_qq, ib_qzone, ib_weixin, ib_weiquan;
    private LinearLayout win;

    /**
     * Reports share outcomes as short toasts; it reads the context field only when a callback
     * fires, by which time the constructor has assigned it, and on error it shows the SDK's
     * errorMessage text.
     */
    IUiListener qZoneShareListener = new IUiListener() {
        @Override
        public void onCancel() {
            Toast.makeText(context, "取消分享", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(UiError e) {

            Toast.makeText(context, e.errorMessage, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onComplete(Object response) {
            Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();

        }
    };


    public PopWindow(Context context, ViewGroup laytout) {
        super();

        // 获取popwindow界面
        view = View.inflate(context, R.layout.window, null);
        this.context = context;

        win = (LinearLayout) view.findViewById(R.id.win);

        //高度为1/3
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // Popup height is a third of the display height in pixels, integer-divided: a 1920 px
        // display gives 640.
        int height = wm.getDefaultDisplay().getHeight();
        height = height / 3;

        // Created focusable here, but the setFocusable(false) call below overrides that setting.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                height, true);

        win.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Dismisses only on the back key's down event; returning false leaves the event
                // unconsumed for other handlers.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) { // 监听手机返回键
                        popupWindow.dismiss();
                    }
                }
                return false;
            }
        });

        popupWindow.setFocusable(false);


        // A non-null background is set so the outside-touch setting below can dismiss the popup.
        popupWindow.setBackgroundDrawable(new PaintDrawable());
        popupWindow.setOutsideTouchable(true);
        // 设置按钮事件

        ib_qq = (LinearLayout) view.findViewById(R.id.ib_qq);

        // Each button's clicks go to this object's onClick, which tells them apart by view id.
        ib_qq.setOnClickListener(this);

        ib_qzone = (LinearLayout) view.findViewById(R.id.ib_qzone);

        ib_qzone.setOnClickListener(this);

        ib_weiquan = (LinearLayout) view.findViewById(R.id.ib_weiquan);

        ib_weiquan.setOnClickListener(this);

        ib_weixin = (LinearLayout) view.findViewById(R.id.ib_weixin);

        ib_weixin.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_qq://QQ分享


                // The cast in the share call below needs the context given to the constructor to
                // be an Activity, otherwise it throws ClassCastException; req_type 1 is sent with
                // title, summary, target link, image link and app name.
                final Bundle params = new Bundle();
                params.putInt("req_type", 1);

                params.putString("title", "要分享的标题");
                params.putString("summary", "要分享的摘要");
                params.putString("targetUrl", "http://www.qq.com/news/1.html");
                params.putString("imageUrl", "http://imgcache.qq.com/qzone/space_item/pre/0/66768.gif");
                params.putString("appName", "测试应用222222");

                SysInfo.tencent.shareToQQ((Activity) context, params, new BaseUIListener(context));
                break;

            case R.id.ib_qzone://QQ空间

                Bundle qzoneParams = new Bundle();

                qzoneParams.putInt("req_type", 1);

                qzoneParams.putString("targetUrl", "http://www.qq.com");

                qzoneParams.putString("title", "你好");

                ArrayList<String> imageUrls = new ArrayList<String>();

                imageUrls.add("http://img3.cache.netease.com/photo/0005/2013-03-07/8PBKS8G400BV0005.jpg");

                // Qzone takes its images as a string list under imageUrl, unlike the single string
                // used for QQ.
                qzoneParams.putStringArrayList("imageUrl", imageUrls);

                qzoneParams.putString("summary", "测试分享dasdasdasdadadadasdasda");

                SysInfo.tencent.shareToQzone((Activity) context, qzoneParams, new BaseUIListener(context));

                break;

            case R.id.ib_weiquan:

                WXTextObject textObj = new WXTextObject();
                textObj.text = "啦啦啦啦德玛西亚";

                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = textObj;
                msg.description = "详细情况大舒服撒的方法";

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The transaction tag is the current time in milliseconds, so requests made in
                // different milliseconds get different tags.
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = msg;
                // Timeline scene here; the ib_weixin branch builds the same text message with the
                // session scene instead.
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();

                }
                break;
            case R.id.ib_weixin:


                WXTextObject textObject = new WXTextObject();
                textObject.text = "啦啦啦啦德玛西亚";

                WXMediaMessage message = new WXMediaMessage();
                message.mediaObject = textObject;
                message.description = "详细情况大舒服撒的方法";

                SendMessageToWX.Req sessionReq = new SendMessageToWX.Req();
                sessionReq.transaction = String.valueOf(System.currentTimeMillis());
                sessionReq.message = message;
                sessionReq.scene = SendMessageToWX.Req.WXSceneSession;


                break;


        }

    }


}
