/*
 * Lists topic search results in a pull-to-refresh list that reuses the found-look layout with its
 * include1 section hidden. After onCreateView registers on the default EventBus, each main-thread
 * SearchEvent replaces the stored event, and type 3 starts an automatic refresh. Refresh and load
 * more both wait 20 ms on a Handler, then call getContent: refresh first resets offset to 0, while
 * load more continues from the current offset. getContent posts the keyword, the filter and the
 * offset to the event's URL, appends the returned topics and advances offset. A row tap opens
 * TopitsDetailActivity.
 */
package com.selnomex.activity.search;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.BindView;

import com.alibaba.fastjson.TypeReference;
import com.lanvomex.adapter.search.TopitsListAdapter;
import com.lanvomex.helper.image.ImageLoader;
import com.lanvomex.pulltorefresh.PullToRefreshLayout;
import com.lanvomex.utils.JsonResultUtils;
import com.lanvomex.utils.network.NetTools;
import com.lanvomex.utils.network.Tips;
import com.lanvomex.utils.network.listener.ResponseStringListener;
import com.lanvomex.view.pullableview.PullableListView;
import com.selnomex.R;
import com.selnomex.activity.base.BaseFragment;
import com.selnomex.model.BaseResDto;
import com.selnomex.model.PageReqDto;
import com.selnomex.model.found.LookListInfo;
import com.selnomex.model.found.LookListResDto;
import com.selnomex.model.search.SearchEvent;
import com.selnomex.widgets.RequestResultPage;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchTopicsFragement extends BaseFragment {

    private TopitsListAdapter adapter;
    public ImageLoader imageLoader;
    /**
     * The same list is given to the adapter and read by position when a row is tapped, so it has
     * to match the rows shown.
     */
    private List<LookListInfo> datalist;
    @BindView(R.id.content_view)
    PullableListView contentView;

    @BindView(R.id.refresh_view)
    PullToRefreshLayout ptrl;

    @BindView(R.id.resultPage)
    RequestResultPage resultPage;

    /**
     * Number of topics already loaded, sent as the next request's offset. For example, after pages
     * of 10 and 8 it is 18, so load more asks for offset "18".
     */
    private int offset = 0;
    /**
     * The last event received. Until one arrives, getContent clears on offset 0 but sends no
     * request.
     */
    private SearchEvent searchEvent;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SearchEvent messageEvent) {
        searchEvent = messageEvent;
        // Other event types only replace the stored event, which changes the URL used by later
        // refreshes and loads.
        if (messageEvent.getType() == 3) {
            ptrl.autoRefresh();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated and set up once; later calls reuse it, so hiding include1 also
        // happens only once.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.activity_found_look, container, false);
            init(mRootView);
            view.findViewById(R.id.include1).setVisibility(View.GONE);
        }
        EventBus.getDefault().register(this);
        // A reused root can still be attached to the old container, and adding a view that already
        // has a parent throws.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    @Override
    protected void initData() {
        // Begins with an empty list and offset 0, so the first fetch starts at the beginning.
        imageLoader = new ImageLoader(getActivity());
        datalist = new ArrayList<LookListInfo>();
        adapter = new TopitsListAdapter(getActivity(), imageLoader, datalist);
        contentView.setAdapter(adapter);
        offset = 0;
    }

    @Override
    protected void initListener() {
        contentView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Bundle bundle = new Bundle();
                // The whole LookListInfo is passed under "info".
                bundle.putSerializable("info", datalist.get(i));
                startActivity(TopitsDetailActivity.class, bundle);
            }
        });


        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // 下拉刷新操作
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // 千万别忘了告诉控件刷新完毕了哦！
                        offset = 0;
                        getContent(offset);
                        // The indicator is closed right after the request is posted; the response
                        // handler closes it again with 0 or 1.
                        ptrl.loadmoreFinish(0);
                    }
                }.sendEmptyMessageDelayed(0, 20);
            }


            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // 加载操作
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // Requests the page that starts at the number of topics already loaded.
                        // Because offset is not 0, the existing rows are kept.
                        getContent(offset);
                        ptrl.loadmoreFinish(0);
                    }
                }.sendEmptyMessageDelayed(0, 20);
            }

        });
    }

    /**
     * Passing 0 means a new search: the old rows are cleared and the adapter is notified before
     * the request goes out.
     */
    private void getContent(int offestSize) {
        if (offestSize == 0) {
            datalist.clear();
            adapter.notifyDataSetChanged();
        }
        if (searchEvent != null) {
            PageReqDto reqDto = new PageReqDto();
            reqDto.setOffset(offestSize + "");
            // Assumes the host is a SearchActivity. If its keyword field is null, no request is
            // sent, even though the list may already have been cleared.
            if (((SearchActivity) getActivity()).getKeyworkEditText() != null) {
                reqDto.setKeyword(((SearchActivity) getActivity()).getKeyworkEditText().getText().toString() + "");
                reqDto.setFilter(((SearchActivity) getActivity()).searchType + "");

                NetTools.getInstance().post(searchEvent.getUrl(), searchEvent.getUrl(), reqDto, new ResponseStringListener() {
                    public void requestSuccess(String tag, String result) {
                        // The anonymous TypeReference keeps the generic type, so fastjson can
                        // parse the LookListResDto items inside BaseResDto.
                        Type type = new TypeReference<BaseResDto<LookListResDto>>() {
                        }.getType();
                        BaseResDto<LookListResDto> res = JsonResultUtils.parseObject(getActivity(), result, type);

                        // Only a parsed response with data, a non-null list and errno equal to
                        // Tips.SUCCESS_CODE adds rows and moves offset. Every other response
                        // leaves both unchanged.
                        if (res != null && res.getData() != null) {
                            if (res.getData().getList() != null) {
                                if (res.getErrno() == Tips.SUCCESS_CODE) {
                                    datalist.addAll(res.getData().getList());
                                    adapter.notifyDataSetChanged();
                                    offset = offset + res.getData().getList().size();
                                }
                            }
                        }
                        // unbind nulls the bound views, so these checks skip UI updates for a
                        // response that arrives after unbinding.
                        if (ptrl != null) {
                            ptrl.loadmoreFinish(0);
                        }

                        if (resultPage != null) {
                            // Runs after every success, including an empty page, and passes the
                            // current list together with the "no records" text.
                            resultPage.showTips("暂无记录", datalist);
                        }

                    }

                    // A failed request keeps the existing rows and offset, so the next load more
                    // retries the same page. The indicator gets code 1.
                    public void requestError(String tag, String error) {
                        if (ptrl != null) {
                            ptrl.loadmoreFinish(1);
                        }
                        if (resultPage != null) {
                            resultPage.showTips("网络异常或服务器错误,请重试!", datalist);
                        }
                    }
                });
            }
        }
    }
}
