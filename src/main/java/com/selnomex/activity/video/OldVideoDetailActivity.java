/*
 * Shows the details of one video received in the intent extra "videoModel" and lets the user play
 * or share it. onCreate reads the VideoModel once and fills the thumbnail and text views.
 * show_video_click opens the video URL in WebViewActivity. share_click builds a dialog whose four
 * buttons each use a MyWxQQOnClickListener, which sends the video's page URL, title and shortened
 * description to QQ, Qzone, WeChat Moments or a WeChat chat. A finished QQ or Qzone share is
 * reported through Tx.share with the video id and type 2; a WeChat share is reported the same way
 * in onResume when the static flag SysConstants.wx is 0.
 */
package com.selnomex.activity.video;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.lanvomex.app.SysInfo;
import com.lanvomex.helper.Tx;
import com.lanvomex.helper.UtilsHelper;
import com.lanvomex.helper.image.ImageLoader;
import com.lanvomex.utils.DialogUtils;
import com.lanvomex.utils.LogUtils;
import com.lanvomex.utils.NetUtils;
import com.lanvomex.utils.ToastUtils;
import com.lanvomex.wxqq.QQUtil;
import com.lanvomex.wxqq.WxUtil;
import com.google.gson.Gson;
import com.selnomex.R;
import com.selnomex.activity.base.BaseActivity;
import com.selnomex.activity.system.WebViewActivity;
import com.selnomex.constant.SysConstants;
import com.selnomex.model.ReturnModel;
import com.selnomex.model.VideoModel;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 视频赏析详情
 */
public class OldVideoDetailActivity extends BaseActivity {
    /**
     * Loads the header thumbnail in onCreate, and in the two WeChat branches supplies the bitmap
     * that is scaled into the share thumbnail.
     */
    public ImageLoader imageLoader;
    private ImageView myimageView;
    private TextView title;
    private TextView description;
    private TextView uploadDate;
    private TextView views;
    private VideoModel videomodel;
    private LayoutInflater inflater;
    /**
     * Share dialog built by share_click. Every listener branch cancels it after handing off the
     * share, so share_click must run before any of those clicks.
     */
    private Dialog mydialog;
    /**
     * Reassigned on every share_click from the freshly inflated window layout.
     */
    LinearLayout ib_weixin, ib_qq, ib_qzone, ib_weiquan;
    private VideoView myvideoView;
    /**
     * WeChat API handle made in onCreate; both WeChat branches send their requests through it.
     */
    private IWXAPI iwxapi;
    /**
     * Application object cast to SysInfo. It is registered with addActivity in onCreate and given
     * to each Tx instance that reports a share.
     */
    private SysInfo info;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        info = (SysInfo) getApplication();
        info.addActivity(this);
        setContentView(R.layout.activity_video_detail);
        ((TextView) findViewById(R.id.title_base)).setText("查看视频");
        iwxapi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
        imageLoader = new ImageLoader(getApplicationContext());
        // Precondition: the caller must supply a VideoModel under "videoModel"; the lines below
        // dereference it without a null check.
        videomodel = (VideoModel) this.getIntent().getSerializableExtra("videoModel");
        myimageView = (ImageView) findViewById(R.id.myimageView);
        title = (TextView) findViewById(R.id.title);
        description = (TextView) findViewById(R.id.description);
        uploadDate = (TextView) findViewById(R.id.uploadDate);
        views = (TextView) findViewById(R.id.views);
        // Only a non-null thumbnail URL is handed to the loader; the text fields are filled either
        // way.
        if (videomodel.getThumb() != null) {
            imageLoader.DisplayImage(videomodel.getThumb(), myimageView);
        }
        title.setText(videomodel.getTitle());
        description.setText(videomodel.getDescription());
        uploadDate.setText(videomodel.getUploadDate());
        views.setText(videomodel.getViews());
        // Lets a long description scroll inside its TextView instead of being cut off.
        description.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    //播放视频
    public void show_video_click(View view) {
        // Plays the video by loading its URL in the in-app web view, passing the URL under
        // "htmlurl" and the page title under "title".
        Intent intent = new Intent();
        intent.setClass(OldVideoDetailActivity.this, WebViewActivity.class);
        Bundle extras = new Bundle();
        extras.putString("htmlurl", videomodel.getVideo_url());
        extras.putString("title", "查看视频");
        intent.putExtras(extras);
        startActivity(intent);
    }

    //分享
    public void share_click(View v) {
        // A new window layout is inflated on every tap, so the ib_* fields and mydialog always
        // refer to the most recent dialog.
        final View inview = getLayoutInflater().inflate(R.layout.window, null);
        ib_qq = (LinearLayout) inview.findViewById(R.id.ib_qq);
        // Each button gets its own instance of the same listener, which picks the share target by
        // view id.
        ib_qq.setOnClickListener(new MyWxQQOnClickListener());
        ib_qzone = (LinearLayout) inview.findViewById(R.id.ib_qzone);
        ib_qzone.setOnClickListener(new MyWxQQOnClickListener());
        ib_weiquan = (LinearLayout) inview.findViewById(R.id.ib_weiquan);
        ib_weiquan.setOnClickListener(new MyWxQQOnClickListener());
        ib_weixin = (LinearLayout) inview.findViewById(R.id.ib_weixin);
        ib_weixin.setOnClickListener(new MyWxQQOnClickListener());
        // The inflated view becomes the dialog's content; the two calls below let the user dismiss
        // it by touching outside or pressing back.
        mydialog = DialogUtils.createRandomDialog(this,"分享",null,null,null,null,inview,-1);
        mydialog.setCanceledOnTouchOutside(true);
        mydialog.setCancelable(true);
        mydialog.show();
    }

    /**
     * Opens the system share chooser. A null or empty imgPath gives a plain-text share. A path to
     * an existing regular file makes it an image share with a file Uri in EXTRA_STREAM. A path to
     * no such file sets no type, and only subject and text are attached.
     */
    public void shareMsg(String activityTitle, String msgTitle, String msgText,
                         String imgPath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        if (imgPath == null || imgPath.equals("")) {
            intent.setType("text/plain"); // 纯文本
        } else {
            File f = new File(imgPath);
            if (f != null && f.exists() && f.isFile()) {
                intent.setType("image/jpg");
                Uri u = Uri.fromFile(f);
                intent.putExtra(Intent.EXTRA_STREAM, u);
            }
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, msgTitle);
        intent.putExtra(Intent.EXTRA_TEXT, msgText);
        // setFlags replaces any flags already on the intent instead of adding to them.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(Intent.createChooser(intent, activityTitle));
    }

    //分享点币通知接口
    private void share(){
        try {
            String url="https://app.videoshare.example/app/share";
            HashMap<String, Object> parms = new HashMap<String,Object>();
            parms.put("appid",6);
            parms.put("osType", "Android");
            parms.put("version", UtilsHelper.getCurrVersionCode(this));
            parms.put("id", videomodel.getVideoId());
            parms.put("cType", 2);
            if(SysInfo.getIslogin()){
                parms.put("token", SysInfo.getToken());
            }
            String parmentString = UtilsHelper.getSign(parms);
            NetUtils.doGetAsyn(url+"?"+parmentString, new NetUtils.CallBack() {
                @Override
                public void onRequestComplete(String result) {
                    Message msg=new Message();
                    msg.obj=result;
                    sharehandler.sendMessage(msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created during field initialisation, so it is tied to the looper of the thread that builds
     * the activity. It parses the result into a ReturnModel and ignores any parse failure.
     */
    Handler sharehandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            try {
                Gson gson=new Gson();
                String jsonstr= (String) msg.obj;
               ReturnModel returnmodel=gson.fromJson(jsonstr,ReturnModel.class);
            } catch (Exception e) {

            }
        }
    } ;

    /**
     * 分享 点币
     */
    @Override
    protected void onResume() {
        super.onResume();
        //微信分享后返回通知服务器
        switch (SysConstants.wx) {
            case 0:
                Tx tx = new Tx(getApplicationContext(), this);
                tx.setInfo(info);
                tx.share(videomodel.getVideoId(), 2);
                SysConstants.wx = -1;
                break;
        }
    }


    /**
     * Handles the four share buttons by view id. Each branch builds a message from the video's
     * page URL, title and description passed through UtilsHelper.subString with 50 and "…", hands
     * it to QQ or WeChat, then cancels the dialog. Any exception is swallowed, so a failure before
     * the cancel leaves the dialog open.
     */
    public class MyWxQQOnClickListener implements  View.OnClickListener{

        @Override
        public void onClick(View v) {
            try {
            switch (v.getId()){
                case R.id.ib_qq:
                     Bundle params1 = new Bundle();
                    // req_type 1 is the QQ SDK's default image-and-text share type.
                    params1.putInt("req_type", 1);
                    params1.putString("title", videomodel.getTitle());
                    params1.putString("summary", UtilsHelper.subString(videomodel.getDescription(), 50,"…"));
                    params1.putString("targetUrl", videomodel.getUrl());
                    params1.putString("imageUrl", videomodel.getThumb());
                    // SysInfo.tencent is a static handle. Only onComplete reports the share,
                    // through Tx with type 2, the same type the WeChat report in onResume uses.
                    // Cancel does nothing.
                    SysInfo.tencent.shareToQQ(OldVideoDetailActivity.this, params1, new IUiListener() {
                        @Override
                        public void onComplete(Object o) {
                            QQUtil.toastMessage(OldVideoDetailActivity.this, "分享成功");
                            Tx tx = new Tx(getApplicationContext(), OldVideoDetailActivity.this);
                            tx.setInfo(info);
                            tx.share(videomodel.getVideoId(), 2);
                        }

                        @Override
                        public void onError(UiError uiError) {
                            QQUtil.toastMessage(OldVideoDetailActivity.this, "分享失败");
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    // The dialog closes as soon as shareToQQ returns, before the listener receives
                    // any result.
                    mydialog.cancel();
                    break;
                case R.id.ib_qzone:
                    final Bundle params = new Bundle();
                    params.putInt("req_type", 1);
                    params.putString("targetUrl", videomodel.getUrl());
                    params.putString("title", videomodel.getTitle());
                    // Qzone takes image URLs as a string list, so the single thumbnail goes into a
                    // one-element list.
                    ArrayList<String> imageUrls = new ArrayList<String>();
                    imageUrls.add(videomodel.getThumb());
                    params.putStringArrayList("imageUrl", imageUrls);
                    params.putString("summary", UtilsHelper.subString(videomodel.getDescription(), 50,"…"));
                    SysInfo.tencent.shareToQzone(OldVideoDetailActivity.this, params, new IUiListener() {
                        @Override
                        public void onComplete(Object o) {
                            QQUtil.toastMessage(OldVideoDetailActivity.this, "分享成功");
                            Tx tx = new Tx(getApplicationContext(), OldVideoDetailActivity.this);
                            tx.setInfo(info);
                            tx.share(videomodel.getVideoId(), 2);
                        }

                        @Override
                        public void onError(UiError uiError) {
                            QQUtil.toastMessage(OldVideoDetailActivity.this, "分享失败");
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    mydialog.cancel();
                    break;
                case R.id.ib_weiquan:
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = videomodel.getUrl();
                    WXMediaMessage smsg = new WXMediaMessage(webpage);
                    smsg.title = videomodel.getTitle();
                    smsg.description = UtilsHelper.subString(videomodel.getDescription(),50,"…");
                    // The fetched bitmap is scaled to 100x100. If none comes back, the user is
                    // warned, but the request is still sent without thumbData.
                    Bitmap bmp = imageLoader.getBitmap(videomodel.getThumb(),200);
                    Bitmap  thumb = bmp == null ? null : Bitmap.createScaledBitmap(bmp, 100, 100, true);
                    if(null==thumb){
                        ToastUtils.show(getApplicationContext(), "图片不能为空");
                    } else {
                        smsg.thumbData = WxUtil.bmpToByteArray(thumb, true);
                        // The source bitmap is recycled only after its scaled copy has been
                        // encoded.
                        bmp.recycle();
                    }
                    SendMessageToWX.Req sreq=new SendMessageToWX.Req();
                    sreq.transaction =buildTransaction("webpage");
                    sreq.message =smsg;
                    // WXSceneTimeline posts to Moments; the ib_weixin branch below differs only in
                    // using WXSceneSession for a chat.
                    sreq.scene = SendMessageToWX.Req.WXSceneTimeline;
                    // No result callback is attached here; this share is reported in onResume when
                    // SysConstants.wx is 0.
                    iwxapi.sendReq(sreq);

                    mydialog.cancel();
                    break;
                case  R.id.ib_weixin:
                    WXWebpageObject pywebpage = new WXWebpageObject();
                    pywebpage.webpageUrl = videomodel.getUrl();
                    WXMediaMessage pymsg = new WXMediaMessage(pywebpage);
                    pymsg.title = videomodel.getTitle();
                    pymsg.description = UtilsHelper.subString(videomodel.getDescription(),50,"…");
                    LogUtils.i("videomodel.getThumb()="+videomodel.getThumb());
                    Bitmap pybmp = imageLoader.getBitmap(videomodel.getThumb(),200);
                    Bitmap pythumb = pybmp == null ? null : Bitmap.createScaledBitmap(pybmp, 100, 100, true);
                    if(null==pythumb){
                        ToastUtils.show(OldVideoDetailActivity.this, "图片不能为空");
                    } else {
                        pymsg.thumbData = WxUtil.bmpToByteArray(pythumb, true);
                        pybmp.recycle();
                    }
                    SendMessageToWX.Req pyreq=new SendMessageToWX.Req();
                    pyreq.transaction =buildTransaction("webpage");
                    pyreq.message =pymsg;
                    pyreq.scene = SendMessageToWX.Req.WXSceneSession;
                    iwxapi.sendReq(pyreq);
                    mydialog.cancel();
                    break;
            }
            }catch (Exception e){
            }

        }

        /**
         * Builds a transaction id from the type followed by System.currentTimeMillis(); a null
         * type gives the time alone.
         */
        private String buildTransaction(String type) {
            return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
        }

    }
}
