/*
 * Shows one list of 3D models in a pull-to-refresh ListView, for list type 0 or 1, chosen through
 * returnType before the view is created. init first tries a JSON copy cached in ACache under a
 * per-type key and restores the saved scroll position. If nothing is cached, it requests the first
 * page asynchronously, and handler renders and caches the reply. Pull-up loads further pages
 * starting at offset through morehandler, which appends to the adapter and to the cached copy;
 * pull-down clears the cache and reruns init. modelList holds the ModelModel objects in row order,
 * so a row position indexes it for item clicks and like or comment actions.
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

/**
 * 3d模型列表的方式显示
 */
public class Model_One_ListFragment extends Fragment implements
        PullToRefreshLayout.OnRefreshListener, ListItemClickHelp {

    private View view;
    private PullToRefreshLayout ptrl;
    private ListView listView;
    private LinearLayout ly;
    /**
     * First visible row. It is saved to the cache when scrolling stops and reapplied by init and
     * onResume.
     */
    private int scrollPos;
    private Model_One_ListAdapter listviewAdapter;
    private TextView tsxxTextView;
    private ACache mCache;
    /**
     * One map per row, with the keys the adapter reads. showListView rebuilds it from scratch.
     */
    private ArrayList<HashMap<String, Object>> datalist = new ArrayList<HashMap<String, Object>>();
    /**
     * Kept in the same order as datalist, so a row position maps straight to its model.
     */
    private List<ModelModel> modelList = new ArrayList<ModelModel>();
    /**
     * Number of rows loaded so far, sent as the offset parameter so the next request continues
     * after them. Example: a first page of 10 gives 10, and a loadMore returning 10 more gives 20.
     */
    private int offset = 0;
    private SysInfo info;
    /**
     * Selects the cache keys and the request's returnType parameter. Value 1 also adds the login
     * token.
     */
    private int returnType;

    public int getReturnType() {
        return returnType;
    }

    public void setReturnType(int returnType) {
        this.returnType = returnType;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        info = (SysInfo) getActivity().getApplication();
        view = inflater.inflate(R.layout.model_listview, container, false);


        mCache = ACache.get(getActivity());

        ptrl = ((PullToRefreshLayout) view.findViewById(R.id.refresh_view));
        ptrl.setOnRefreshListener(this);

        // 没有数据显示
        listView = (ListView) view.findViewById(R.id.content_view);
        ly = (LinearLayout) view.findViewById(R.id.nolist);
        tsxxTextView = (TextView) view.findViewById(R.id.tsxx);

        // 初始值
        offset = 0;
        // Must run after the views are looked up, because a cache hit calls showListView, which
        // touches listView, ly and ptrl.
        init();

        // 监听每个item的点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Opens the model at the same position in modelList, which lines up with the
                // adapter rows.
                Tx tx = new Tx(getActivity(), getActivity());
                tx.getModel(modelList.get(position).getModelId());
            }

        });

        // 监听列表当前solllview的滑动状态
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                        // 获取第一个可见的ListItem position
                        scrollPos = listView.getFirstVisiblePosition();
                        // The scroll position is stored under a key for this list type, so each
                        // tab restores its own place. It uses the same lifetime value as the
                        // cached list data.
                        if (returnType == 1) {
                            mCache.put("list_model_02_point", scrollPos + "",
                                    43200);
                        } else {
                            mCache.put("list_model_01_point", scrollPos + "",
                                    43200);
                        }

                        break;
                    case SCROLL_STATE_FLING:
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

            }
        });

        return view;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the adapter over the current datalist and reapplies scrollPos, so the rows and
        // position come back when the fragment resumes.
        listView = (ListView) view.findViewById(R.id.content_view);
        listviewAdapter = new Model_One_ListAdapter(getActivity(), datalist,
                this);
        listView.setAdapter(listviewAdapter);
        listviewAdapter.notifyDataSetChanged();

        listView.setSelection(scrollPos);
    }

    /**
     * 初始化数据
     */
    public void init() {
        try {
            // Zeroed so a network fetch asks for rows from the start and showListView counts from
            // 0.
            offset = 0;
            String catchString = "";
            if (returnType == 1) {
                catchString = mCache.getAsString("list_model_02_key");
                scrollPos = UtilsHelper.String2Int(mCache
                        .getAsString("list_model_02_point"));
            } else {
                catchString = mCache.getAsString("list_model_01_key");
                scrollPos = UtilsHelper.String2Int(mCache
                        .getAsString("list_model_01_point"));
            }

            if (catchString != null && !catchString.isEmpty()) {
                Gson gson = new Gson();
                // On a cache hit, returnModelkey is replaced by the parsed object, so later pages
                // extend that copy and no request is made.
                returnModelkey = gson.fromJson(catchString, ReturnModel.class);
                showListView(returnModelkey.getModelList());
                listView.setSelection(scrollPos);
            } else {

                // Builds the query parameters; UtilsHelper.getSign turns the map into the string
                // appended after "?".
                String url = "https://api.modelshare.example/app/modelList";
                String parmentString = "";

                HashMap<String, Object> parment = new HashMap<String, Object>();

                parment.put("appid", 6);
                parment.put("osType", "Android");
                parment.put("version",
                        UtilsHelper.getCurrVersionCode(getActivity()));
                parment.put("offset", offset);
                parment.put("modelType", 0);
                parment.put("returnType", getReturnType());

                // Only the second list type sends the login token.
                if (getReturnType() == 1) {
                    parment.put("token", SysInfo.getToken());
                }

                // total is sent as 10 with every request, here and in loadMore.
                parment.put("total", 10);

                parmentString = UtilsHelper.getSign(parment);
                url = url + "?" + parmentString;


                // The callback wraps the reply in a Message for handler, so parsing and view
                // updates run in handleMessage on the thread that created this fragment.
                NetUtils.doGetAsyn(url, new NetUtils.CallBack() {
                    @Override
                    public void onRequestComplete(String result) {
                        Message msg = new Message();
                        msg.obj = result;
                        handler.sendMessage(msg);
                    }
                });

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * 显示数据
     */
    private void showListView(List<ModelModel> mlist) {

        // Both lists are cleared and refilled together so their indexes stay aligned.
        datalist.clear();
        modelList.clear();
        modelList.addAll(mlist);
        for (ModelModel item : mlist) {
            HashMap<String, Object> m = new HashMap<String, Object>();

            m.put("thumb", item.getThumb());
            m.put("avatar", item.getAvatar());
            m.put("title", item.getTitle());
            m.put("school", item.getSchool());
            m.put("author", item.getAuthor());
            m.put("likes", item.getLikes());
            m.put("ctotal", item.getCtotal());
            m.put("views", item.getViews());
            m.put("uploadDate", item.getUploadDate());

            datalist.add(m);

        }
        // offset grows by the rows shown. init zeroes it first, so a first page of 10 rows leaves
        // offset at 10.
        offset += datalist.size();

        listviewAdapter = new Model_One_ListAdapter(getActivity(), datalist,
                this);
        listView.setAdapter(listviewAdapter);

        // An empty result hides the refresh layout and shows the nolist panel with its message
        // instead.
        if (mlist.size() == 0) {
            ly.setVisibility(View.VISIBLE);
            tsxxTextView.setText("Hi，你还没有发布作品");
            ptrl.setVisibility(View.GONE);
        } else {
            ly.setVisibility(View.GONE);
            ptrl.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Parses the first-page reply. On the success errno it renders the list, copies the list into
     * returnModelkey and rewrites this type's cache key. Any other errno shows the server message,
     * and parse failures are only printed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            try {
                Gson gson = new Gson();
                String jsonstr = (String) message.obj;

                ReturnModel returnModel = gson.fromJson(jsonstr,
                        ReturnModel.class);
                if (returnModel.getErrno() == Tips.SUCCESS_CODE) {
                    showListView(returnModel.getModelList());
                    // Only the list is copied into returnModelkey; the whole object is then
                    // serialized as the cached JSON.
                    returnModelkey.setModelList(returnModel.getModelList());
                    if (returnType == 1) {
                        mCache.remove("list_model_02_key");
                        mCache.put("list_model_02_key", gson.toJson(returnModelkey),
                                43200);
                    } else {
                        mCache.remove("list_model_01_key");
                        mCache.put("list_model_01_key", gson.toJson(returnModelkey),
                                43200);
                    }
                } else {
                    UtilsHelper.showMessageDialog(getActivity(),
                            returnModel.getMessage());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    };

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
        // 下拉刷新操作
        new Handler() {
            // Removes this type's cache key before init, so init misses the cache and fetches from
            // the network. refreshFinish is called right away, before the asynchronous reply
            // arrives.
            @Override
            public void handleMessage(Message msg) {
                // 千万别忘了告诉控件刷新完毕了哦！
                offset = 0;
                if (returnType == 1) {
                    mCache.remove("list_model_02_key");
                } else {
                    mCache.remove("list_model_01_key");
                }
                init();
                pullToRefreshLayout.refreshFinish(0);
            }
        }.sendEmptyMessageDelayed(0, 20);
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
        // 加载操作
        new Handler() {
            // loadmoreFinish is signalled right after the request is issued, not when morehandler
            // receives the reply.
            @Override
            public void handleMessage(Message msg) {
                // 千万别忘了告诉控件加载完毕了哦！
                loadMore();
                pullToRefreshLayout
                        .loadmoreFinish(0);
            }
        }.sendEmptyMessageDelayed(0, 20);
    }

    /**
     * 加载更多数据
     */
    public void loadMore() {
        // Sends the same parameters as init, except that offset is the current row count, so the
        // server continues after the loaded rows. The reply goes to morehandler.
        try {

            String url = "https://api.modelshare.example/app/modelList";
            String parmentString = "";

            HashMap<String, Object> parment = new HashMap<String, Object>();

            parment.put("appid", 6);
            parment.put("osType", "Android");
            parment.put("version", UtilsHelper.getCurrVersionCode(getActivity()));
            parment.put("offset", offset);
            parment.put("modelType", 0);
            parment.put("returnType", getReturnType());

            if (getReturnType() == 1) {
                parment.put("token", SysInfo.getToken());
            }

            parment.put("total", 10);

            parmentString = UtilsHelper.getSign(parment);
            url = url + "?" + parmentString;

            NetUtils.doGetAsyn(url, new NetUtils.CallBack() {
                @Override
                public void onRequestComplete(String result) {
                    Message msg = new Message();
                    msg.obj = result;
                    morehandler.sendMessage(msg);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Converts the next page into row maps and hands them to listviewAdapter.addList. It extends
     * modelList and returnModelkey's list with the same items, so positions and the cache stay
     * aligned with the rows. offset advances by the number of new rows.
     */
    Handler morehandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            try {
                Gson gson = new Gson();
                String jsonstr = (String) message.obj;
                LogUtils.i("morehandler--" + jsonstr);

                ReturnModel returnModel = gson.fromJson(jsonstr,
                        ReturnModel.class);

                ArrayList<HashMap<String, Object>> newlistArrayList = new ArrayList<HashMap<String, Object>>();
                if (returnModel.getErrno() == Tips.SUCCESS_CODE) {
                    for (ModelModel item : returnModel.getModelList()) {

                        HashMap<String, Object> m = new HashMap<String, Object>();
                        m.put("thumb", item.getThumb());
                        m.put("avatar", item.getAvatar());
                        m.put("title", item.getTitle());
                        m.put("author", item.getAuthor());
                        m.put("school", item.getSchool());
                        m.put("likes", item.getLikes());
                        m.put("ctotal", item.getCtotal());
                        m.put("views", item.getViews());
                        m.put("uploadDate", item.getUploadDate());
                        newlistArrayList.add(m);
                    }
                    modelList.addAll(returnModel.getModelList());
                    offset = offset + newlistArrayList.size();
                    listviewAdapter.addList(newlistArrayList);
                    returnModelkey.getModelList().addAll(
                            returnModel.getModelList());
                    if (returnType == 1) {
                        mCache.remove("list_model_02_key");
                        mCache.put("list_model_02_key", gson.toJson(returnModelkey),
                                43200);
                    } else {
                        mCache.remove("list_model_01_key");
                        mCache.put("list_model_01_key", gson.toJson(returnModelkey),
                                43200);
                    }

                } else {
                    UtilsHelper.showMessageDialog(getActivity(),
                            returnModel.getMessage());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    /**
     * Mirror of everything loaded, serialized to the cache after each page. init replaces it on a
     * cache hit.
     */
    ReturnModel returnModelkey = new ReturnModel();

    /**
     * Adapter callback where which is the id of the tapped child view. For likes, Tx is given the
     * adapter and position so it can update that row; ctotal starts the comment flow; any other id
     * is ignored.
     */
    public void onClick(View item, View widget, int position, int which) {

        Tx tx = new Tx(getActivity(), getActivity());
        ModelModel model = modelList.get(position);
        switch (which) {
            case R.id.likes:
                tx.setInfo(info);
                tx.setModel(model);
                tx.setListviewAdapter(listviewAdapter);
                tx.setPoint(position);
                tx.dz_click(model.getModelId());
                break;
            case R.id.ctotal:
                tx.comment_click(model);
                break;
            default:
                break;
        }
    }
}
