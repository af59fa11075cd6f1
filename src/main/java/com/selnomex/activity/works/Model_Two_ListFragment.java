/*
 * Shows one list of models in a grid with pull-to-refresh and load-more, where returnType (0 or 1,
 * set before the view is created) chooses both the request variant and the cache keys. init first
 * looks in ACache for a saved JSON ReturnModel and scroll position under the grid_model_01 or
 * grid_model_02 keys. With a cached list it renders at once; otherwise it requests a first page of
 * 10, and handler renders and caches the reply. Pull-to-refresh drops the cached list and reruns
 * init, and load-more asks for the next page from the running offset while morehandler appends it.
 * modelList matches the grid rows by position, so taps look up their model by index.
 */
package com.selnomex.activity.works;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvomex.adapter.ListItemClickHelp;
import com.lanvomex.adapter.Model_Two_ListAdapter;
import com.lanvomex.app.SysInfo;
import com.lanvomex.helper.Tx;
import com.lanvomex.helper.UtilsHelper;
import com.lanvomex.pulltorefresh.PullToRefreshLayout;
import com.lanvomex.service.PreferencesService;
import com.lanvomex.utils.LogUtils;
import com.lanvomex.utils.NetUtils;
import com.lanvomex.utils.network.Tips;
import com.google.gson.Gson;
import com.selnomex.R;
import com.selnomex.model.ModelModel;
import com.selnomex.model.ReturnModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.afinal.simplecache.ACache;

public class Model_Two_ListFragment extends Fragment implements PullToRefreshLayout.OnRefreshListener,ListItemClickHelp {
    private GridView gridView;
    private Model_Two_ListAdapter gridviewAdapter;
    private View view;
    private ArrayList<HashMap<String, Object>> datalist = new ArrayList< HashMap<String, Object> >();
    private List<ModelModel> modelList = new ArrayList<ModelModel>();
    private PullToRefreshLayout ptrl;
    /**
     * Counts the rows shown so far and is sent as the start of the next page; init and onRefresh
     * reset it to 0.
     */
    private int offset = 0;
    private SysInfo info;
    private int returnType ;
    /**
     * The list that handler and morehandler serialize into the cache; handler replaces its model
     * list with each successful first-page reply.
     */
    private ReturnModel returnModelkey = new ReturnModel();
    private PreferencesService service;
    private ACache mCache ;
    /**
     * Index of the first visible grid item; it is saved when scrolling stops and restored by init
     * from the cache and again in onResume.
     */
    private int scrollPos;
    private LinearLayout ly;
    private TextView tsxxTextView;

    public int getReturnType() {
        return returnType;
    }

    public void setReturnType(int returnType) {
        this.returnType = returnType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        info = (SysInfo) getActivity().getApplication();
        mCache = ACache.get(getActivity());
        view = inflater.inflate(R.layout.model_gridview, container, false);

        ptrl = ((PullToRefreshLayout) view.findViewById(R.id.refresh_view));
        ptrl.setOnRefreshListener(this);
        gridView = (GridView) view.findViewById(R.id.content_view);

        ly = (LinearLayout) view.findViewById(R.id.nolist);
        tsxxTextView = (TextView) view.findViewById(R.id.tsxx);
        offset = 0;
        // init needs mCache, gridView, ly, tsxxTextView and ptrl assigned above, because a cached
        // list is rendered synchronously inside it.
        init();
        //设置item点击事件
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Tx tx = new Tx(getActivity(), getActivity());
                // position indexes modelList, which showListView and morehandler keep in the same
                // order as the grid rows.
                tx.getModel(modelList.get(position).getModelId());
            }
        });
        //滚动位置
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //当停住时，获取
                if (scrollState == 0) {
                    scrollPos = gridView.getFirstVisiblePosition();
                    LogUtils.i("s = " + scrollPos);
                    if (returnType == 1) {
                        // 60 * 12 * 60 = 43200, which ACache takes as a lifetime in seconds, i.e.
                        // twelve hours; every cache put in this class uses the same value.
                        mCache.put("grid_model_02_point", scrollPos + "", 60 * 12 * 60);
                    } else {
                        mCache.put("grid_model_01_point", scrollPos + "", 60 * 12 * 60);
                    }

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        //初始化配置
        gridView = (GridView) view.findViewById(R.id.content_view);
        // A fresh adapter over datalist is bound on each resume and the saved scroll index is
        // reapplied, so the grid keeps its place when the fragment comes back.
        gridviewAdapter = new Model_Two_ListAdapter(getActivity(), datalist,this);
        gridView.setAdapter(gridviewAdapter);
        gridviewAdapter.notifyDataSetChanged();
        gridView.setSelection(scrollPos);
    }

    public void init() {
        try{
            offset = 0;

            //从本地读取列表数据
            String catchString;
            // returnType 1 reads the grid_model_02 keys and any other value reads the
            // grid_model_01 keys; both the list and the scroll position come from the same prefix.
            if (returnType == 1) {
                catchString = mCache.getAsString("grid_model_02_key");
                scrollPos = UtilsHelper.String2Int(mCache.getAsString("grid_model_02_point"));
            } else {
                catchString = mCache.getAsString("grid_model_01_key");
                scrollPos = UtilsHelper.String2Int(mCache.getAsString("grid_model_01_point"));
            }

            // A missing or empty cache entry takes the network path; while a cached entry exists,
            // no request is made until onRefresh removes it.
            if (catchString == null || catchString.isEmpty()) {
                String url = "https://app.example/app/modelList";
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("appid", 6);
                map.put("osType", "Android");

                map.put("version", UtilsHelper.getCurrVersionCode(getActivity()));
                map.put("offset", offset);
                map.put("modelType", 0);
                map.put("returnType", returnType);
                // Only the returnType 1 list sends SysInfo's token.
                if (returnType == 1) {
                    map.put("token", SysInfo.getToken());
                }
                map.put("total", 10);

                // getSign turns the map into the parameter string, which is appended after "?" on
                // the URL.
                String parmentString = UtilsHelper.getSign(map);
                NetUtils.doGetAsyn(url + "?" + parmentString, new NetUtils.CallBack() {
                    @Override
                    public void onRequestComplete(String result) {
                        // 在这里根据返回内容执行具体的逻辑
                        Message msg = new Message();
                        msg.obj = result;
                        // The response string is passed through handler, so parsing and view
                        // updates happen in handleMessage rather than in the request callback.
                        handler.sendMessage(msg);
                    }
                });
            } else {

                Gson gson = new Gson();

                // The cached JSON has the shape that handler writes: a ReturnModel serialized by
                // Gson.
                returnModelkey = gson.fromJson(catchString, ReturnModel.class);

                LogUtils.i("begin0 = " + returnModelkey.getModelList().size());

                showListView(returnModelkey.getModelList());

                LogUtils.i("----------------scrollPos-------" + scrollPos);
                gridView.setSelection(scrollPos);

            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Created without a Looper argument, so it is bound to the looper of the thread that
     * constructs this fragment, and messages are handled there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                Gson gson = new Gson();
                String jsonstr = (String) msg.obj;

                ReturnModel mreturnModel = gson.fromJson(jsonstr, ReturnModel.class);
                ReturnModel returnModel = gson.fromJson(jsonstr, ReturnModel.class);
                // Only a reply whose errno equals Tips.SUCCESS_CODE is rendered and cached; any
                // other reply shows its message in a dialog instead.
                if (returnModel.getErrno() == Tips.SUCCESS_CODE) {
                    showListView(returnModel.getModelList());

                    returnModelkey.setModelList(returnModel.getModelList());

                    LogUtils.i("begin1 = " + returnModelkey.getModelList().size());

                    // The old entry is removed before the serialized returnModelkey is written
                    // back under the same key.
                    if (returnType == 1) {
                        mCache.remove("grid_model_02_key");
                        mCache.put("grid_model_02_key", gson.toJson(returnModelkey), 60 * 12 * 60);
                    } else {
                        mCache.remove("grid_model_01_key");
                        mCache.put("grid_model_01_key", gson.toJson(returnModelkey), 60 * 12 * 60);
                    }
                }else{
                    UtilsHelper.showMessageDialog(getActivity(),returnModel.getMessage());
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    private void showListView(List<ModelModel> mlist) {
        //组织数据源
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
            m.put("modelid", modelModel.getModelId());
            m.put("uploadDate",modelModel.getUploadDate());
            datalist.add(m);
        }
        // offset grows by the number of rows just shown; for example, init resets it to 0, a reply
        // of 10 rows makes it 10, and loadMore then sends 10.
        offset += datalist.size();
        // A new adapter is bound each time, so morehandler's later addList goes to this instance.
        gridviewAdapter = new Model_Two_ListAdapter(getActivity(), datalist, this);
        gridView.setAdapter(gridviewAdapter);
        // An empty list hides ptrl and shows the nolist layout with the message in tsxxTextView; a
        // non-empty list reverses that.
        if(mlist.size() ==  0){
            ly.setVisibility(View.VISIBLE);
            tsxxTextView.setText("Hi，你还没有发布作品");
            ptrl.setVisibility(View.GONE);
        }else {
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
                returnType = returnType;
                offset = 0;
                if (returnType == 1) {
                    // Removing the cached list sends init down the network path.
                    mCache.remove("grid_model_02_key");
                } else {
                    mCache.remove("grid_model_01_key");
                }
                init();
                // 千万别忘了告诉控件刷新完毕了哦！
                pullToRefreshLayout.refreshFinish(0);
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
                pullToRefreshLayout.loadmoreFinish(0);
            }
        }.sendEmptyMessageDelayed(0, 20);
    }

    public void loadMore() {
        try{
            String url = "https://app.example/app/modelList";
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("appid", 6);
            map.put("osType", "Android");

            map.put("version", UtilsHelper.getCurrVersionCode(getActivity()));
            // offset tells the server where the next page starts; for example, it is 10 after a
            // first page of 10 rows.
            map.put("offset", offset);
            map.put("modelType", 0);
            map.put("returnType", returnType);
            if (returnType == 1) {
                map.put("token", SysInfo.getToken());
            }
            map.put("total", 10);

            String parmentString = UtilsHelper.getSign(map);
            NetUtils.doGetAsyn(url + "?" + parmentString, new NetUtils.CallBack() {
                @Override
                public void onRequestComplete(String result) {
                    // 在这里根据返回内容执行具体的逻辑
                    Message msg = new Message();
                    msg.obj = result;
                    morehandler.sendMessage(msg);
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    Handler morehandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                Gson gson = new Gson();
                String jsonstr = (String) msg.obj;
                ReturnModel returnModel = gson.fromJson(jsonstr, ReturnModel.class);
                ArrayList<HashMap<String, Object>> newlistArrayList = new ArrayList<HashMap<String, Object>>();
                //组织数据源
                if (returnModel.getErrno() == Tips.SUCCESS_CODE) {
                    for (ModelModel modelModel : returnModel.getModelList()) {
                        HashMap<String, Object> m = new HashMap<String, Object>();
                        m.put("thumb", modelModel.getThumb());
                        m.put("avatar", modelModel.getAvatar());
                        m.put("title", modelModel.getTitle());
                        m.put("author", modelModel.getAuthor());
                        m.put("likes", modelModel.getLikes());
                        m.put("ctotal", modelModel.getCtotal());
                        m.put("views", modelModel.getViews());
                        m.put("uploadDate",modelModel.getUploadDate());
                        m.put("modelid", modelModel.getModelId());
                        newlistArrayList.add(m);
                    }
                    modelList.addAll(returnModel.getModelList());
                    // offset advances by the number of rows received; for example, 10 + 10 = 20
                    // after one load-more.
                    offset += newlistArrayList.size();
                    gridviewAdapter.addList(newlistArrayList);
                    gridviewAdapter.notifyDataSetChanged();

                    LogUtils.i("begin3 = " + returnModelkey.getModelList().size());

                    if (returnType == 1) {
                        mCache.remove("grid_model_02_key");
                        mCache.put("grid_model_02_key", gson.toJson(returnModelkey), 60 * 12 * 60);
                    } else {
                        mCache.remove("grid_model_01_key");
                        mCache.put("grid_model_01_key", gson.toJson(returnModelkey), 60 * 12 * 60);
                    }
                } else {
                    UtilsHelper.showMessageDialog(getActivity(), returnModel.getMessage());
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onClick(View item, View widget, int position, int which) {
        Tx tx = new Tx(getActivity(), getActivity());
        ModelModel model = modelList.get(position);
        switch (which) {
            case R.id.ctotal:
                tx.comment_click(model);
                break;
            case R.id.likes:
                tx.setInfo(info);
                tx.setModel(model);
                tx.setGridviewAdapter(gridviewAdapter);
                tx.setPoint(position);
                tx.dz_click(model.getModelId());
                break;
            default:
                break;
        }

    }
}
