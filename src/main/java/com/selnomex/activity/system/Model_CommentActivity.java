/*
 * Shows comments on a model passed in the Intent as "modelModel", ten per request, with pull to
 * refresh and load more. It also lets a logged-in user post a new comment. init and loadMore send
 * the same signed GET using the current offset. Their results arrive in a network callback and are
 * posted as Messages to handler or morehandler, which parse them with Gson. handler replaces the
 * whole list, while morehandler appends to it. Both advance offset by the number of rows received,
 * so offset counts the comments already loaded. A successful save adds the new comment to the list
 * locally.
 */
package com.selnomex.activity.system;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvomex.adapter.Model_Comment_ListAdapter;
import com.lanvomex.app.SysInfo;
import com.lanvomex.helper.UtilsHelper;
import com.lanvomex.helper.image.ImageLoader;
import com.lanvomex.pulltorefresh.PullToRefreshLayout;
import com.lanvomex.utils.LogUtils;
import com.lanvomex.utils.NetUtils;
import com.lanvomex.utils.network.Tips;
import com.google.gson.Gson;
import com.selnomex.R;
import com.selnomex.activity.base.BaseActivity;
import com.selnomex.model.CommentModel;
import com.selnomex.model.ModelModel;
import com.selnomex.model.ReturnModel;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 三维模型评论页面
 */
@SuppressWarnings("deprecation")
public class Model_CommentActivity extends BaseActivity implements PullToRefreshLayout.OnRefreshListener {
    /**
     * onCreate reads this from the Intent; its thumb, title, author and model id are all used, so
     * the extra must be present.
     */
    private ModelModel model;
    /**
     * Holds the parsed comments; after the first page it is the returned list object itself, which
     * loadMore then extends.
     */
    private List<CommentModel> commentList = new ArrayList<>();
    private PullToRefreshLayout ptrl;
    public ImageLoader imageLoader;
    private ListView listView;
    private Model_Comment_ListAdapter listviewAdapter;
    /**
     * Adapter rows, one map per comment with keys author, avatar, content and commentDate; the
     * adapter built in showListView or getData is handed this list.
     */
    private ArrayList<HashMap<String, Object>> datalist;
    /**
     * Position of the next comment to request. It starts at 0, resets to 0 on refresh and grows by
     * the rows received. For example, a first page of 10 followed by a load more of 4 leaves it at
     * 14.
     */
    private int offset = 0;
    private ImageView myimageView;
    private TextView title, author;

    private SysInfo info;
    /**
     * Text of the comment being submitted; save sends it and the success callback shows it in the
     * new row.
     */
    private String content = "";
    private EditText conteEditText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN makes the window pan, rather than resize, so the focused comment box stays
        // visible above the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_model_comment);
        info = (SysInfo) getApplication();
        info.addActivity(this);
        TextView titleTextView = (TextView) findViewById(R.id.title_base);
        titleTextView.setText("查看评论");
        datalist = new ArrayList<>();
        imageLoader = new ImageLoader(getApplicationContext());
        model = (ModelModel) getIntent().getSerializableExtra("modelModel");
        myimageView = (ImageView) findViewById(R.id.myimageView);
        title = (TextView) findViewById(R.id.title);
        author = (TextView) findViewById(R.id.author);
        // The thumbnail is loaded only when the model has one.
        if (model.getThumb() != null) {
            imageLoader.DisplayImage(model.getThumb(), myimageView);
        }
        title.setText(model.getTitle());
        author.setText(model.getAuthor());
        ptrl = ((PullToRefreshLayout) findViewById(R.id.refresh_view));
        ptrl.setOnRefreshListener(this);
        listView = (ListView) findViewById(R.id.content_view);
        conteEditText = (EditText) findViewById(R.id.comcontent);
        // This calls the class's own private init, which asks for the first page at offset 0.
        init();
    }

    /**
     * Builds the list request: fixed appid, osType and version, cType 4, the current offset, a
     * page size of 10 and the model id. UtilsHelper.getSign turns these into the query string.
     */
    private void init() {
        try {
            String url = "http://app.modelhub.example/app/commentList";
            HashMap<String, Object> m = new HashMap<String, Object>();
            m.put("appid", 6);
            m.put("osType", "Android");
            m.put("version", UtilsHelper.getCurrVersionCode(getApplicationContext()));
            m.put("cType", 4);
            m.put("offset", offset);
            m.put("total", 10);
            m.put("id", model.getModelId());
            String parmentString = UtilsHelper.getSign(m);
            // The result is sent through handler so that parsing and view updates run on the
            // thread that created the handler.
            NetUtils.doGetAsyn(url + "?" + parmentString, new NetUtils.CallBack() {
                @Override
                public void onRequestComplete(String result) {
                    Message msg = new Message();
                    msg.obj = result;
                    handler.sendMessage(msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Parses the reply with Gson. Success replaces the list through showListView; any other errno
     * shows the server message in a dialog. A null or malformed reply throws, and the exception is
     * only printed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                String jsonstr = (String) msg.obj;
                LogUtils.i("comment = " + jsonstr);
                Gson gson = new Gson();
                ReturnModel returnModel = gson.fromJson(jsonstr, ReturnModel.class);
                if (returnModel.getErrno() == Tips.SUCCESS_CODE) {
                    showListView(returnModel.getCommentList());
                } else {
                    UtilsHelper.showMessageDialog(Model_CommentActivity.this, returnModel.getMessage());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * Rebuilds datalist from this page and sets a new adapter, so the list starts again from the
     * top. offset is then advanced by the rows just added; after onRefresh has reset it to 0, a
     * page of 10 leaves it at 10.
     */
    private void showListView(List<CommentModel> clist) {
        datalist.clear();
        commentList.clear();
        commentList = clist;
        for (CommentModel cm : clist) {
            HashMap<String, Object> m = new HashMap<String, Object>();
            m.put("author", cm.getAuthor());
            m.put("avatar", cm.getAvatar());
            m.put("content", cm.getContent());
            m.put("commentDate", cm.getCommentDate());
            datalist.add(m);
        }
        // The size is read after the loop, so it equals the number of comments in this page.
        offset = offset + datalist.size();
        listviewAdapter = new Model_Comment_ListAdapter(this, datalist);
        listView.setAdapter(listviewAdapter);
        TextView t= (TextView) findViewById(R.id.nolist);
        // An empty page shows the nolist text and hides the refresh layout; a non-empty page does
        // the reverse.
        if(clist.size()==0){
            t.setVisibility(View.VISIBLE);
            ptrl.setVisibility(View.GONE);
        }else{
            t.setVisibility(View.GONE);
            ptrl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh(
            final PullToRefreshLayout pullToRefreshLayout) {
        // A 20 ms delayed message runs the reset and reload on the main thread. refreshFinish is
        // called as soon as init has sent the request, before the reply arrives.
        new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                offset = 0;
                init();
                pullToRefreshLayout.refreshFinish(0);
            }
        }.sendEmptyMessageDelayed(0, 20);
    }

    @Override
    public void onLoadMore(
            final PullToRefreshLayout pullToRefreshLayout) {
        // Works like onRefresh but keeps offset, so the next page follows on from the rows already
        // loaded.
        new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                loadMore();
                pullToRefreshLayout.loadmoreFinish(0);
            }
        }.sendEmptyMessageDelayed(0, 20);
    }

    /**
     * Sends the same request as init at the current offset; the answer goes to morehandler, which
     * appends the results instead of replacing them.
     */
    public void loadMore() {
        try {
            String url = "http://app.modelhub.example/app/commentList";
            HashMap<String, Object> m = new HashMap<String, Object>();
            m.put("appid", 6);
            m.put("osType", "Android");
            m.put("version", UtilsHelper.getCurrVersionCode(getApplicationContext()));
            m.put("cType", 4);
            m.put("offset", offset);
            m.put("total", 10);
            m.put("id", model.getModelId());
            String parmentString = UtilsHelper.getSign(m);
            NetUtils.doGetAsyn(url + "?" + parmentString, new NetUtils.CallBack() {
                @Override
                public void onRequestComplete(String result) {
                    Message msg = new Message();
                    msg.obj = result;
                    morehandler.sendMessage(msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds rows for the new comments, appends them to commentList and the adapter, and advances
     * offset. For example, with offset 10 and a reply of 3 comments, three rows are appended and
     * offset becomes 13. Any other errno shows the server message in a dialog.
     */
    Handler morehandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                Gson gson = new Gson();
                String jsonstr = (String) msg.obj;
                ReturnModel returnModel = gson.fromJson(jsonstr, ReturnModel.class);
                ArrayList<HashMap<String, Object>> newlistArrayList = new ArrayList<>();
                if (returnModel.getErrno() == Tips.SUCCESS_CODE) {
                    for (CommentModel commentModel : returnModel.getCommentList()) {
                        HashMap<String, Object> m = new HashMap<String, Object>();
                        m.put("author", commentModel.getAuthor());
                        m.put("avatar", commentModel.getAvatar());
                        m.put("content", commentModel.getContent());
                        m.put("commentDate", commentModel.getCommentDate());
                        newlistArrayList.add(m);
                    }
                    commentList.addAll(returnModel.getCommentList());
                    offset = offset + newlistArrayList.size();
                    // Appends to the adapter created by showListView or getData and leaves
                    // datalist's existing rows in place.
                    listviewAdapter.addList(newlistArrayList);
                } else {
                    UtilsHelper.showMessageDialog(Model_CommentActivity.this, returnModel.getMessage());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * Only a logged-in user with non-empty text posts a comment; in every other case LoginActivity
     * is opened.
     */
    public void commit_submit_click(View view) {
        try {
            content = conteEditText.getText().toString();
            if (SysInfo.getIslogin() && !content.isEmpty()) {
                save();
            } else {
                Intent intent = new Intent();
                intent.setClass(this, LoginActivity.class);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the comment as GET query parameters, signed the same way as the list requests and
     * carrying the token from SysInfo.
     */
    private void save() {
        String url = "https://app.modelhub.example/app/saveComment";
        HashMap<String, Object> m = new HashMap<String, Object>();
        m.put("appid", 6);
        m.put("osType", "Android");
        m.put("version", UtilsHelper.getCurrVersionCode(getApplicationContext()));
        m.put("cType", 4);
        m.put("content", content);
        m.put("token", SysInfo.getToken());
        m.put("id", model.getModelId());
        String parmentString = UtilsHelper.getSign(m);
        getData(url + "?" + parmentString);
    }

    public void getData(String url) {
        HttpUtils http = new HttpUtils();
        // Sets this client's xUtils HTTP cache expiry to 10000 ms.
        http.configCurrentHttpCacheExpiry(10000);
        http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                LogUtils.i("conn...");
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                LogUtils.i(current + "/" + total);
            }

            // xUtils calls onSuccess on the main thread, so views are updated directly here.
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                try {
                    ReturnModel returnModel = new Gson().fromJson(responseInfo.result, ReturnModel.class);
                    if (returnModel.getErrno() != Tips.SUCCESS_CODE) {
                        UtilsHelper.showMessageDialog(Model_CommentActivity.this, returnModel.getMessage());
                        return;
                    }
                    // The new row is built from the current user's nickname, avatar and today's
                    // date, so it appears without reloading the list.
                    HashMap<String, Object> m = new HashMap<String, Object>();
                    m.put("author", info.getNickname());
                    m.put("avatar", info.getAvatar());
                    m.put("content", content);
                    m.put("commentDate", UtilsHelper.getCurrDate());
                    conteEditText.setText("");
                    // With rows already present, the new one is appended. Otherwise, when the
                    // nolist text is showing, a fresh adapter is created over the cleared
                    // datalist, the row is added and the list is made visible.
                    if (datalist.size() > 0) {
                        listviewAdapter.addObj(m);
                    } else {
                        datalist.clear();
                        commentList.clear();
                        listviewAdapter = new Model_Comment_ListAdapter(Model_CommentActivity.this, datalist);
                        listView.setAdapter(listviewAdapter);
                        listviewAdapter.addObj(m);
                        TextView t= (TextView) findViewById(R.id.nolist);
                        t.setVisibility(View.GONE);
                        ptrl.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                LogUtils.i(msg);
            }
        });
    }

}
