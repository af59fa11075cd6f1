/*
 * Searches videos by keyword over HTTP GET, shows the results in a pull-to-refresh list, and lets
 * the user share a chosen video to QQ, Qzone, WeChat Moments or a WeChat chat. search_click and
 * onRefresh clear the cached result and call init. init either restores the cached JSON or builds
 * a query and calls getData, whose success path feeds showListView. Load-more goes through
 * loadMore and getMoreData, which append to the same lists and advance the shared offset. The
 * loaded list is kept in returnModelkey and written back to ACache after each successful page, so
 * a later init can rebuild the list without the network.
 */
package com.selnomex.activity.video;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanvomex.adapter.ListItemClickHelp;
import com.lanvomex.adapter.Video_ListAdapter;
import com.lanvomex.app.SysInfo;
import com.lanvomex.helper.Tx;
import com.lanvomex.helper.UtilsHelper;
import com.lanvomex.helper.image.ImageLoader;
import com.lanvomex.pulltorefresh.PullToRefreshLayout;
import com.lanvomex.utils.DialogUtils;
import com.lanvomex.utils.LogUtils;
import com.lanvomex.utils.ToastUtils;
import com.lanvomex.utils.network.Tips;
import com.lanvomex.wxqq.QQUtil;
import com.lanvomex.wxqq.WxUtil;
import com.google.gson.Gson;
import com.selnomex.R;
import com.selnomex.activity.base.BaseActivity;
import com.selnomex.constant.SysConstants;
import com.selnomex.model.ReturnModel;
import com.selnomex.model.VideoModel;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.afinal.simplecache.ACache;

/**
 * Pull and load gestures arrive through the OnRefreshListener callbacks, and the adapter is handed
 * this instance so that clicks on widgets inside a row come back through onClick(item, widget,
 * position, which).
 */
public class Search_VideoActivity extends BaseActivity implements PullToRefreshLayout.OnRefreshListener,ListItemClickHelp {
    ;
    private LinearLayout ib_qq;
    private LinearLayout ib_qzone;
    private LinearLayout ib_weiquan;
    private LinearLayout ib_weixin;
    private RadioGroup video_type;
    /**
     * Number of results already loaded, sent as the "offset" query parameter. init resets it to 0
     * and each loaded page adds its row count. For example, a first page of 10 rows gives 10, and
     * a later page of 7 rows makes it 17.
     */
    private int offset = 0;
    private EditText keyEditText;
    /**
     * Sent with every request. It stays 1 only until onCreate replaces it with the parsed
     * "videoType" intent extra.
     */
    private int videoType = 1;
    /**
     * Read from the edit box only when init goes to the network. loadMore reuses it, so paging
     * keeps the query that was searched even if the box text has changed since.
     */
    private String keyword = "";
    private ListView listView;
    private Dialog mydialog;
    /**
     * One map per video with the keys thumb, title, description, views and uploadDate, which is
     * the row data the adapter renders. It is kept index-aligned with videoList so that a row
     * position selects its VideoModel.
     */
    private ArrayList<HashMap<String, Object>> datalist = new ArrayList<HashMap<String, Object>>();
    /**
     * Full models in the same order as datalist. Item clicks and share clicks index into this list
     * by row position.
     */
    private List<VideoModel> videoList = new ArrayList<VideoModel>();
    private Video_ListAdapter listviewAdapter;
    // 微信接口-----------------------------------------
    private SysInfo info;
    // IWXAPI 是第三方app和微信通信的openapi接口
    private IWXAPI iwxapi;
    public ImageLoader imageLoader;
    // 定义记录
    private VideoModel videomodel;
    // 微信 qq结束-------------------------------------
    private int scrollPos;
    private LayoutInflater inflater;
    /**
     * Holds the JSON form of returnModelkey under the key "search_list_video_key".
     */
    private ACache mCache;
    // 刷新控件
    private PullToRefreshLayout ptrl;
    /**
     * Accumulated results that get serialized into the cache. showListView's caller replaces its
     * list with the first page, and getMoreData appends each further page to that list.
     */
    private ReturnModel returnModelkey = new ReturnModel();
    private LinearLayout ly;
    private TextView tsxxTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_search_video);
        // WeChat API handle that the Moments and chat share branches use for sendReq.
        iwxapi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");

        imageLoader = new ImageLoader(this.getApplicationContext());

        // The application object is cast to SysInfo. This activity registers itself with
        // addActivity, and the same object is later passed to each Tx through setInfo.
        info = (SysInfo) getApplication();
        // 初始化缓存实例

        mCache = ACache.get(this);
        info.addActivity(this);

        // 刷新控件
        ptrl = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        ptrl.setOnRefreshListener(this);
        keyEditText = (EditText) this.findViewById(R.id.keywork);
        // The "videoType" extra is read as a string and converted with String2Int before it is
        // stored.
        videoType = UtilsHelper.String2Int(getIntent().getStringExtra(
                "videoType"));
        datalist = new ArrayList<HashMap<String, Object>>();
        listView = (ListView) this.findViewById(R.id.content_view);

        // Opens OldVideoDetailActivity with the tapped VideoModel serialized under "videoModel".
        // The position indexes videoList, which matches the row order of datalist.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent();
                intent.setClass(Search_VideoActivity.this,
                        OldVideoDetailActivity.class);
                Bundle extras = new Bundle();

                extras.putSerializable("videoModel",
                        videoList.get(position));
                intent.putExtras(extras);
                startActivity(intent);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The first visible row is recorded only once scrolling stops, for onResume to
                // restore.
                if (scrollState == SCROLL_STATE_IDLE)
                {
                    scrollPos = listView.getFirstVisiblePosition();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

            }

        });

        // Until the first search, the list area is hidden and a prompt asking for a keyword is
        // shown in its place.
        ly = (LinearLayout) findViewById(R.id.nolist);
        tsxxTextView = (TextView) findViewById(R.id.tsxx);
        ly.setVisibility(View.VISIBLE);
        tsxxTextView.setText("请输入查询关键字");
        ptrl.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Puts the last searched keyword back in the box, rebinds a fresh adapter over the current
        // datalist and restores the saved scroll row. This keeps the results visible after
        // returning from another screen.
        keyEditText.setText(keyword);
        if (keyword != null && !keyword.isEmpty()) {
        }
        listView = (ListView) this.findViewById(R.id.content_view);
        listviewAdapter = new Video_ListAdapter(Search_VideoActivity.this,
                datalist, this);
        listView.setAdapter(listviewAdapter);
        listviewAdapter.notifyDataSetChanged();
        listView.setSelection(scrollPos); // 重新加载之后定位到scrollPos的位置

        // > 制定任务类型
        switch (SysConstants.wx) {
            case 0:
                Tx tx = new Tx(this.getApplicationContext(),
                        Search_VideoActivity.this);
                tx.setInfo(info);
                tx.share(videomodel.getVideoId(), 2);
                SysConstants.wx = -1;
                break;
            default:
                ;
        }
    }

    /**
     * 搜索
     *
     * @param view
     */

    public void search_click(View view) {
        // Removing the cached entry first makes init skip its cache branch and query the network
        // with the current box text.
        mCache.remove("search_list_video_key");
        init();
    }

    /**
     * 初始化数据
     */
    public void init() {
        // offset is reset before either branch, so that showListView's addition counts from zero.
        try {
            offset = 0;
            String videoStr = mCache.getAsString("search_list_video_key");
            // With cached JSON present, the list is rebuilt from it and no request is made. In
            // this case keyword is not re-read from the box.
            if (videoStr != null && !videoStr.isEmpty()) {
                Gson gson = new Gson();
                returnModelkey = gson.fromJson(videoStr,
                        ReturnModel.class);
                showListView(returnModelkey.getVideoList());
            } else {
                keyword = keyEditText.getText().toString();

                String url = "http://api.videoapp.example/app/videoList";
                HashMap<String, Object> map = new HashMap<String, Object>();

                // The parameters are collected in a map, and UtilsHelper.getSign turns them into
                // the query string that is appended after '?'. The request asks for a page of 10
                // results starting at offset.
                map.put("appid", 6);
                map.put("osType", "Android");
                map.put("version",
                        UtilsHelper.getCurrVersionCode(getApplicationContext()));

                map.put("offset", offset);
                map.put("keyword", keyword);
                map.put("total", 10);
                map.put("videoType", videoType);

                String parmentString = UtilsHelper.getSign(map);
                getData(url + "?" + parmentString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 调用接口 url 请求地址
     */
    public void getData(String url) {
        // 创建httpUtils对象
        HttpUtils http = new HttpUtils();
        // Sends the GET request. Only onSuccess changes the screen: onFailure only logs the
        // message, so the list stays as it was.
        http.send(HttpRequest.HttpMethod.GET, url,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        LogUtils.i("conn...");
                    }

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {

                        LogUtils.i(current + "/" + total);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            Gson gson = new Gson();
                            String jsonstr = responseInfo.result;
                            LogUtils.i("video--" + jsonstr);
                            ReturnModel returnModel = gson.fromJson(jsonstr,
                                    ReturnModel.class);
                            // 为临时变量赋值
                            if (returnModel.getErrno() == Tips.SUCCESS_CODE) {
                                showListView(returnModel.getVideoList());
                                returnModelkey.setVideoList(returnModel.getVideoList());;
                                // --------进行缓存----------------------
                                mCache.put("search_list_video_key", gson.toJson(returnModelkey));
                            } else {
                                UtilsHelper.showMessageDialog(Search_VideoActivity.this,
                                        returnModel.getMessage());
                            }

                        } catch (Exception e) {
                            UtilsHelper.showMessageDialog(Search_VideoActivity.this,
                                    "请检查网络，获取数据失败！");
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // 失败
                        LogUtils.i(msg);
                    }
                });
    }

    /**
     * 展示查询结果
     *
     * @param vList
     */
    private void showListView(List<VideoModel> vList) {
        // Both lists are cleared and refilled from vList in the same order, which keeps row
        // positions aligned with videoList for clicks.
        datalist.clear();
        videoList.clear();
        videoList.addAll(vList);
        HashMap<String, Object> m;
        for (VideoModel videoModel : vList) {
            m = new HashMap<String, Object>();
            m.put("thumb", videoModel.getThumb());
            m.put("title", videoModel.getTitle());
            m.put("description", videoModel.getDescription());
            m.put("views", videoModel.getViews());
            m.put("uploadDate", videoModel.getUploadDate());
            datalist.add(m);
        }
        // Because init set offset to 0, a first page of 10 videos leaves offset at 10, and the
        // next loadMore requests from there.
        offset += datalist.size();
        // A new adapter is bound over datalist. getMoreData later appends through this adapter's
        // addList, so it must exist before any load-more.
        listviewAdapter = new Video_ListAdapter(this, datalist, this);
        listView.setAdapter(listviewAdapter);
        // An empty result hides the list and shows the "no records" message, and a non-empty one
        // does the reverse.
        if (vList.size() == 0) {
            ly.setVisibility(View.VISIBLE);
            tsxxTextView.setText("暂无查询记录");
            ptrl.setVisibility(View.GONE);
        } else {
            ly.setVisibility(View.GONE);
            ptrl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
        // 下拉刷新操作
        new Handler() {
            @Override
            public void handleMessage(Message msg) {

                // 千万别忘了告诉控件刷新完毕了哦！

                offset = 0;
                mCache.remove("search_list_video_key");
                init();
                pullToRefreshLayout
                        .refreshFinish(0);
            }
        }.sendEmptyMessageDelayed(0, 20);
    }

    @Override
    public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
        // 加载操作
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                loadMore();
                // 千万别忘了告诉控件加载完毕了哦！
                pullToRefreshLayout.loadmoreFinish(0);
            }
        }.sendEmptyMessageDelayed(0, 20);
    }

    /**
     * Builds the same query as init's network branch, but it uses the current offset and the
     * stored keyword instead of the box text.
     */
    public void loadMore() {
        try {
            String url = "http://api.videoapp.example/app/videoList";
            HashMap<String, Object> map = new HashMap<String, Object>();

            map.put("appid", 6);
            map.put("osType", "Android");
            map.put("version", UtilsHelper.getCurrVersionCode(this));
            map.put("offset", offset);
            map.put("total", 10);
            map.put("keyword", keyword);
            map.put("videoType", videoType);

            String parmentString = UtilsHelper.getSign(map);
            getMoreData(url + "?" + parmentString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getMoreData(String url) {
        // 创建httpUtils对象
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, url,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        LogUtils.i("conn...");
                    }

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {

                        LogUtils.i(current + "/" + total);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            Gson gson = new Gson();
                            String jsonstr = responseInfo.result;
                            LogUtils.i("more video--" + jsonstr);
                            ReturnModel returnModel = gson.fromJson(jsonstr,
                                    ReturnModel.class);

                            HashMap<String, Object> m;

                            ArrayList<HashMap<String, Object>> newlistArrayList = new ArrayList<HashMap<String, Object>>();
                            // On success, the new page is appended to videoList and, through
                            // addList, to the adapter's data, so indices stay aligned. offset
                            // grows by the page size, and the page is added to returnModelkey and
                            // re-cached so that a cache restore shows every loaded page.
                            if (returnModel.getErrno() == Tips.SUCCESS_CODE) {
                                videoList.addAll(returnModel.getVideoList());
                                for (VideoModel videoModel : returnModel.getVideoList()) {
                                    m = new HashMap<String, Object>();
                                    m.put("thumb", videoModel.getThumb());
                                    m.put("title", videoModel.getTitle());
                                    m.put("description", videoModel.getDescription());
                                    m.put("views", videoModel.getViews());
                                    m.put("uploadDate", videoModel.getUploadDate());
                                    newlistArrayList.add(m);
                                }
                                offset = offset + newlistArrayList.size();
                                listviewAdapter.addList(newlistArrayList);
                                returnModelkey.getVideoList().addAll(returnModel.getVideoList());
                                // --------进行缓存----------------------
                                mCache.put("search_list_video_key", gson.toJson(returnModelkey));
                            } else {
                                UtilsHelper.showMessageDialog(
                                        getApplicationContext(),
                                        returnModel.getMessage());
                            }

                        } catch (Exception e) {
                            UtilsHelper.showMessageDialog(Search_VideoActivity.this,
                                    "请检查网络，获取数据失败！");
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // 失败
                        LogUtils.i(msg);
                    }
                });
    }

    /**
     * Handles the four buttons of the share dialog. Each branch builds a message from videomodel,
     * sends it and cancels mydialog. Any exception in these branches is caught and ignored.
     */
    public class MyWxQQOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            try {
                switch (v.getId()) {
                    case R.id.ib_qq:
                        // 分享给qq
                        Bundle params1 = new Bundle();
                        // The QQ share bundle holds the title, the target URL, a thumbnail URL,
                        // and a summary produced by subString with the arguments 50 and "…". On
                        // completion it shows a toast and records the share through Tx.share with
                        // the video id and type 2.
                        params1.putInt("req_type", 1);
                        params1.putString("title",
                                videomodel.getTitle());
                        params1.putString("summary",
                                UtilsHelper.subString(videomodel.getDescription(), 50, "…"));
                        params1.putString("targetUrl",
                                videomodel.getUrl());
                        params1.putString("imageUrl",
                                videomodel.getThumb());
                        SysInfo.tencent.shareToQQ(Search_VideoActivity.this,
                                params1, new IUiListener() {

                                    @Override
                                    public void onCancel() {

                                    }

                                    @Override
                                    public void onComplete(Object arg0) {

                                        QQUtil.toastMessage(Search_VideoActivity.this, "分享成功");
                                        Tx tx = new Tx(Search_VideoActivity.this,
                                                Search_VideoActivity.this);
                                        tx.setInfo(info);
                                        tx.share(videomodel.getVideoId(), 2);
                                    }

                                    @Override
                                    public void onError(UiError arg0) {
                                        QQUtil.toastMessage(Search_VideoActivity.this,
                                                "分享失败");
                                    }
                                });
                        mydialog.cancel();
                        break;
                    case R.id.ib_qzone:
                        // 分享到qq空间
                        Bundle params = new Bundle();
                        // Qzone takes the same fields as QQ, except that the image is passed as a
                        // list of URLs under "imageUrl".
                        params.putInt("req_type", 1);
                        // 分享跳转URL
                        params.putString("targetUrl",
                                videomodel.getUrl());
                        // 分享的标题
                        params.putString("title",
                                videomodel.getTitle());
                        // 分享的图片，以ArrayList<String>的类型传入
                        ArrayList<String> imageUrls = new ArrayList<String>();
                        imageUrls.add(videomodel.getThumb());

                        params.putStringArrayList("imageUrl",
                                imageUrls);
                        // 分享的消息摘要
                        params.putString("summary",
                                UtilsHelper.subString(videomodel.getDescription(),50,"…"));
                        SysInfo.tencent.shareToQzone(Search_VideoActivity.this,
                                params, new IUiListener() {

                                    @Override
                                    public void onCancel() {

                                    }

                                    @Override
                                    public void onComplete(Object arg0) {

                                        QQUtil.toastMessage(Search_VideoActivity.this, "分享成功");
                                        Tx tx = new Tx(Search_VideoActivity.this,
                                                Search_VideoActivity.this);
                                        tx.setInfo(info);
                                        tx.share(videomodel.getVideoId(), 2);
                                    }

                                    @Override
                                    public void onError(UiError arg0) {
                                        QQUtil.toastMessage(Search_VideoActivity.this,
                                                "分享失败");
                                    }
                                });
                        mydialog.cancel();
                        break;
                    case R.id.ib_weiquan:
                        // 分享给朋友圈
                        WXWebpageObject webpage = new WXWebpageObject();
                        webpage.webpageUrl = videomodel.getUrl();
                        WXMediaMessage smsg = new WXMediaMessage(webpage);
                        smsg.title = videomodel.getTitle();
                        smsg.description = UtilsHelper.subString(videomodel.getDescription(),50,"…");
                        // The thumbnail is fetched through imageLoader with the argument 200. When
                        // the result is null, thumb stays null, a toast is shown, and the request
                        // is still sent, without thumbData.
                        Bitmap bmp = imageLoader.getBitmap(
                                videomodel.getThumb(),
                                200);
                        // The thumbnail is scaled to 100x100 before conversion. The source bitmap
                        // is recycled once the thumbnail is made from it.
                        Bitmap thumb = bmp == null ? null : Bitmap
                                .createScaledBitmap(bmp, 100, 100, true);
                        if (thumb == null) {
                            ToastUtils.show(Search_VideoActivity.this, "图片不能为空");
                        } else {
                            smsg.thumbData = WxUtil.bmpToByteArray(thumb, true);
                            bmp.recycle();
                        }
                        // 构造一个Req
                        SendMessageToWX.Req sreq = new SendMessageToWX.Req();
                        sreq.transaction = buildTransaction("webpage"); // transaction字段用于唯一标识一个请求
                        sreq.message = smsg;
                        // WXSceneTimeline posts to Moments, while the next branch uses
                        // WXSceneSession to send to a chat. The two branches differ in nothing
                        // else.
                        sreq.scene = SendMessageToWX.Req.WXSceneTimeline;
                        // 调用api接口发送数据到微信
                        iwxapi.sendReq(sreq);
                        mydialog.cancel();
                        break;
                    case R.id.ib_weixin:
                        // 分享给朋友
                        WXWebpageObject pywebpage = new WXWebpageObject();
                        pywebpage.webpageUrl = videomodel.getUrl();
                        WXMediaMessage pymsg = new WXMediaMessage(pywebpage);
                        pymsg.title = videomodel.getTitle();
                        pymsg.description = UtilsHelper.subString(videomodel.getDescription(),50,"…");
                        Bitmap pybmp = imageLoader.getBitmap(
                                videomodel.getThumb(),
                                200);
                        // Same thumbnail handling as the Moments branch: the bitmap is scaled to
                        // 100x100, converted to bytes, and the source bitmap is recycled only when
                        // a thumbnail was made.
                        Bitmap pythumb = pybmp == null ? null : Bitmap.createScaledBitmap(pybmp, 100, 100,
                                true);
                        if (pythumb == null) {
                            ToastUtils.show(Search_VideoActivity.this, "图片不能为空");
                        } else {
                            pymsg.thumbData = WxUtil.bmpToByteArray(pythumb, true);
                            pybmp.recycle();
                        }

                        // 构造一个Req
                        SendMessageToWX.Req pyreq = new SendMessageToWX.Req();
                        pyreq.transaction = buildTransaction("webpage"); // transaction字段用于唯一标识一个请求
                        pyreq.message = pymsg;
                        pyreq.scene = SendMessageToWX.Req.WXSceneSession;

                        // 调用api接口发送数据到微信

                        iwxapi.sendReq(pyreq);
                        mydialog.cancel();
                        break;
                }

            } catch (Exception e) {
            }
        }

        /**
         * Builds a transaction id by appending the millisecond clock value to the type, for
         * example "webpage" followed by that number. A null type gives the clock value alone.
         */
        private String buildTransaction(final String type) {
            return (type == null) ? String.valueOf(System.currentTimeMillis())
                    : type + System.currentTimeMillis();
        }
    }

    /**
     * Callback from the adapter for a click on a widget inside a row. videomodel is set for every
     * click, but only a click on R.id.share opens the dialog.
     */
    @Override
    public void onClick(View item, View widget, int position, int which) {
        new Tx(this, this);
        videomodel = videoList.get(position);
        switch (which) {
            case R.id.share:
                // 分享
                View inview = getLayoutInflater().inflate(R.layout.window, null);
                ib_qq = (LinearLayout) inview.findViewById(R.id.ib_qq);
                ib_qq.setOnClickListener(new MyWxQQOnClickListener());
                ib_qzone = (LinearLayout) inview.findViewById(R.id.ib_qzone);
                ib_qzone.setOnClickListener(new MyWxQQOnClickListener());
                ib_weiquan = (LinearLayout) inview.findViewById(R.id.ib_weiquan);
                ib_weiquan.setOnClickListener(new MyWxQQOnClickListener());
                ib_weixin = (LinearLayout) inview.findViewById(R.id.ib_weixin);
                ib_weixin.setOnClickListener(new MyWxQQOnClickListener());

                mydialog = DialogUtils.createRandomDialog(this, "分享", null, null,
                        null, null, inview, -1);
                mydialog.setCanceledOnTouchOutside(true);
                mydialog.setCancelable(true);
                mydialog.show();
                break;
        }


    }

}
