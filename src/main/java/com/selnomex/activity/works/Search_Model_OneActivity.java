/*
 * Searches models by keyword and lists them in pages of 10, keeping the shown results in an ACache
 * entry under search_list_model_key. init shows the cached list when one exists; otherwise it
 * requests the first page, and showListView replaces the rows. A pull to load more requests the
 * next page from offset, appends the rows and re-caches the longer list, while a pull to refresh
 * and the search button both drop the cache and start over. onResume rebuilds the adapter over the
 * same rows and restores the scroll position. Row taps and child-view clicks look up the model by
 * position in modelList and pass it to Tx.
 */
package com.selnomex.activity.works;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvomex.adapter.ListItemClickHelp;
import com.lanvomex.adapter.Model_One_ListAdapter;
import com.lanvomex.app.SysInfo;
import com.lanvomex.helper.Tx;
import com.lanvomex.helper.UtilsHelper;
import com.lanvomex.pulltorefresh.PullToRefreshLayout;
import com.lanvomex.utils.LogUtils;
import com.lanvomex.utils.network.Tips;
import com.google.gson.Gson;
import com.selnomex.R;
import com.selnomex.activity.base.BaseActivity;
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

import org.afinal.simplecache.ACache;

/**
 * 查询模型页面
 */
public class Search_Model_OneActivity extends BaseActivity implements PullToRefreshLayout.OnRefreshListener, ListItemClickHelp {
    /**
     * Row maps for the adapter, one per model, in the same order as modelList.
     */
    private ArrayList<HashMap<String, Object>> datalist = new ArrayList<HashMap<String, Object>>();
    private ListView listView;
    private PullToRefreshLayout ptrl;
    private LinearLayout ly;
    private TextView tsxxTextView;
    private Model_One_ListAdapter listviewAdapter;
    private ACache mCache;
    /**
     * The models behind the rows; the click handlers index it by list position.
     */
    private List<ModelModel> modelList = new ArrayList<ModelModel>();
    /**
     * Number of results received so far, sent as the start of the next page; init resets it to 0.
     */
    private int offset = 0;
    /**
     * Read from the intent as a string and converted to an int; a value of 1 adds the user token
     * to every request.
     */
    private int returnType = 0;
    /**
     * Keyword of the last network search; loadMore reuses it rather than the current text in the
     * box.
     */
    private String keyword = "";
    /**
     * First visible row, saved when scrolling stops and restored in onResume.
     */
    private int scrollPos;
    /**
     * Holds the shown list in the form that is written to the cache.
     */
    private ReturnModel returnModelkey = new ReturnModel();
    private SysInfo info;
    private EditText keyEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_model_one);
        info = (SysInfo) getApplication();
        mCache = ACache.get(this);
        info.addActivity(this);
        ptrl = (PullToRefreshLayout) this.findViewById(R.id.refresh_view);
        ptrl.setOnRefreshListener(this);
        listView = (ListView) this.findViewById(R.id.content_view);
        keyEditText = (EditText) this.findViewById(R.id.keywork);
        returnType = UtilsHelper.String2Int(getIntent().getStringExtra("returnType"));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Tx tx = new Tx(getApplicationContext(), Search_Model_OneActivity.this);
                // The position indexes modelList directly, so modelList must keep the same order
                // as the rows.
                tx.getModel(modelList.get(position).getModelId());
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Saving only when the list is idle records where the user came to rest, not every
                // intermediate position.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    scrollPos = listView.getFirstVisiblePosition();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

            }
        });
        ly = (LinearLayout) this.findViewById(R.id.nolist);
        tsxxTextView = (TextView) this.findViewById(R.id.tsxx);
        // Before any search, the prompt panel is shown and the refresh layout is hidden.
        ly.setVisibility(View.VISIBLE);
        tsxxTextView.setText("请输入查询关键字");
        ptrl.setVisibility(View.GONE);
    }

    public void onResume() {
        super.onResume();
        // Puts the last searched keyword back into the box; it stays empty until a network search
        // has run.
        keyEditText.setText(keyword);
        if (keyword == null || keyword.isEmpty()) {
        } else {
        }
        listView = (ListView) this.findViewById(R.id.content_view);
        // Each resume sets a fresh adapter over the same datalist and then reapplies the saved
        // scroll position.
        listviewAdapter = new Model_One_ListAdapter(Search_Model_OneActivity.this, datalist, Search_Model_OneActivity.this);
        listView.setAdapter(listviewAdapter);
        listviewAdapter.notifyDataSetChanged();
        listView.setSelection(scrollPos);
    }

    public void search_click(View v) {
        // Dropping the cache makes init fetch with the text now in the box, instead of showing the
        // cached results.
        mCache.remove("search_list_model_key");
        init();
    }

    /**
     * 设置页面数据
     */
    public void init() {
        try {
            offset = 0;
            String result = mCache.getAsString("search_list_model_key");
            // The cache wins when present: keyword is then not reread from the box and no request
            // is sent.
            if (result == null || result.isEmpty()) {
                keyword = keyEditText.getText().toString();
                String url = "https://api.example/app/modelList";
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("appid", 6);
                map.put("osType", "Android");
                map.put("version", UtilsHelper.getCurrVersionCode(getApplicationContext()));
                map.put("offset", offset);
                map.put("modelType", 0);
                map.put("returnType", returnType);
                map.put("keyword", keyword);
                if (returnType == 1) {
                    map.put("token", info.getToken());
                }
                // Page size is 10. The map is passed to UtilsHelper.getSign, and its result
                // becomes the query string.
                map.put("total", 10);
                String parmentString = UtilsHelper.getSign(map);
                getData(url + "?" + parmentString);
            } else {
                Gson gson = new Gson();
                returnModelkey = gson.fromJson(result, ReturnModel.class);
                // showListView adds the cached count to offset, which was just reset to 0, so with
                // 30 cached models the next load more starts at 30.
                showListView(returnModelkey.getModelList());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取首页数据内容
     *
     * @param url
     */
    public void getData(String url) {
        HttpUtils http = new HttpUtils();
        // 使用utils，通常在回调里面直接显示结果，如显示在listView里面，文字等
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
                            // Only a success code shows and caches the list; any other code shows
                            // the server's message in a dialog.
                            if (returnModel.getErrno() == Tips.SUCCESS_CODE) {
                                showListView(returnModel.getModelList());
                                // The new list replaces the one in returnModelkey before it is
                                // serialized, so the cache then holds exactly the page just shown.
                                returnModelkey.setModelList(returnModel.getModelList());
                                mCache.put("search_list_model_key", gson.toJson(returnModelkey));
                            } else {
                                UtilsHelper.showMessageDialog(Search_Model_OneActivity.this, returnModel.getMessage());
                            }
                        } catch (Exception e) {
                            // Any exception during parsing or display ends here with the
                            // network-error dialog, including a null body, which leaves
                            // returnModel null.
                            UtilsHelper.showMessageDialog(Search_Model_OneActivity.this, "请检查网络，获取数据失败！");
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // A transport failure is only logged, and the list stays as it was.
                        LogUtils.i(msg);
                    }
                });
    }

    /**
     * 加载ListView
     *
     * @param mlist
     */
    private void showListView(List<ModelModel> mlist) {
        // Clearing both lists makes the result replace what was shown instead of extending it.
        datalist.clear();
        modelList.clear();
        modelList.addAll(mlist);
        for (ModelModel modelModel : mlist) {
            HashMap<String, Object> m = new HashMap<String, Object>();
            m.put("thumb", modelModel.getThumb());
            m.put("avatar", modelModel.getAvatar());
            m.put("title", modelModel.getTitle());
            m.put("author", modelModel.getAuthor());
            m.put("likes", modelModel.getLikes());
            m.put("ctotal", modelModel.getCtotal());
            m.put("views", modelModel.getViews());
            m.put("uploadDate", modelModel.getUploadDate());
            datalist.add(m);
        }
        // Callers reset offset to 0 first, so it ends equal to the row count: 10 results give an
        // offset of 10.
        offset += datalist.size();
        // A new adapter is set because the rows are replaced wholesale.
        listviewAdapter = new Model_One_ListAdapter(Search_Model_OneActivity.this, datalist, Search_Model_OneActivity.this);
        listView.setAdapter(listviewAdapter);
        // An empty result brings back the no-records message and hides the refresh layout.
        if (mlist.size() == 0) {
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
        // The delayed message runs the reload 20 ms later on this thread's looper, after the
        // refresh callback has returned.
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                offset = 0;
                mCache.remove("search_list_model_key");
                init();
                // refreshFinish is called as soon as the request is sent, not when its reply
                // arrives.
                pullToRefreshLayout.refreshFinish(0);
            }
        }.sendEmptyMessageDelayed(0, 20);
    }

    @Override
    public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                loadMore();
                // loadmoreFinish is likewise called before the page request gets its reply.
                pullToRefreshLayout.loadmoreFinish(0);
            }
        }.sendEmptyMessageDelayed(0, 20);
    }

    /**
     * Uses the same parameters as init but with the running offset and the saved keyword, so the
     * next page continues the last search.
     */
    public void loadMore() {
        try {
            String url = "https://api.example/app/modelList";
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("appid", 6);
            map.put("osType", "Android");
            map.put("version", UtilsHelper.getCurrVersionCode(getApplicationContext()));
            map.put("offset", offset);
            map.put("modelType", 0);
            map.put("returnType", returnType);
            map.put("keyword", keyword);
            if (returnType == 1) {
                map.put("token", info.getToken());
            }
            map.put("total", 10);
            String parmentString = UtilsHelper.getSign(map);
            getMoreData(url + "?" + parmentString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取更多
     *
     * @param url
     */
    public void getMoreData(String url) {
        HttpUtils http = new HttpUtils();
        // 使用utils，通常在回调里面直接显示结果，如显示在listView里面，文字等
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
                            ArrayList<HashMap<String, Object>> newlistArrayList = new ArrayList<HashMap<String, Object>>();
                            if (returnModel.getErrno() == Tips.SUCCESS_CODE) {
                                // Rows are built with the same keys that showListView uses, so the
                                // adapter can read both kinds of row alike.
                                for (ModelModel modelModel : returnModel.getModelList()) {
                                    HashMap<String, Object> m = new HashMap<String, Object>();
                                    m.put("thumb", modelModel.getThumb());
                                    m.put("avatar", modelModel.getAvatar());
                                    m.put("title", modelModel.getTitle());
                                    m.put("author", modelModel.getAuthor());
                                    m.put("likes", modelModel.getLikes());
                                    m.put("ctotal", modelModel.getCtotal());
                                    m.put("views", modelModel.getViews());
                                    m.put("uploadDate",
                                            modelModel.getUploadDate());
                                    newlistArrayList.add(m);
                                }
                                modelList.addAll(returnModel.getModelList());
                                // offset grows by the number of rows received: 10 shown plus 10
                                // more gives 20.
                                offset += newlistArrayList.size();
                                listviewAdapter.addList(newlistArrayList);
                                // Appends to the cached list, so a later init from the cache shows
                                // every page loaded so far.
                                returnModelkey.getModelList().addAll(returnModel.getModelList());
                                mCache.put("search_list_model_key", gson.toJson(returnModelkey));
                            } else {
                                UtilsHelper.showMessageDialog(
                                        Search_Model_OneActivity.this,
                                        returnModel.getMessage());
                            }
                        } catch (Exception e) {
                            // Parse errors and a null body end here, and the rows already loaded
                            // stay in place.
                            UtilsHelper.showMessageDialog(Search_Model_OneActivity.this, "请检查网络，获取数据失败！");
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        LogUtils.i(msg);
                    }
                });
    }

    @Override
    public void onClick(View item, View widget, int position, int which) {
        Tx tx = new Tx(Search_Model_OneActivity.this, Search_Model_OneActivity.this);
        ModelModel model = modelList.get(position);
        switch (which) {
            case R.id.ctotal:
                tx.comment_click(model);
                break;
            case R.id.likes:
                // Tx is given the app info, the model, the adapter and the row position before
                // dz_click runs.
                tx.setInfo(info);
                tx.setModel(model);
                tx.setListviewAdapter(listviewAdapter);
                tx.setPoint(position);
                tx.dz_click(model.getModelId());
                break;

        }
    }
}
