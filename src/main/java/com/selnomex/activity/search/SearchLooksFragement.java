/*
 * Result list for the pager's page 2: it keeps each SearchEvent from EventBus and, on an event of
 * type 2, starts a refresh that reloads from offset 0. getContent posts the host SearchActivity's
 * keyword, its searchType as filter and the running offset to the event's URL, then appends the
 * parsed items to datalist and advances offset by their count. Pulling up loads the next page from
 * that offset, and tapping a row opens LookDetailActivity with that row's item. The root view is
 * inflated once and reused across view recreations.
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
import com.lanvomex.adapter.found.LookListAdapter;
import com.lanvomex.helper.image.ImageLoader;
import com.lanvomex.pulltorefresh.PullToRefreshLayout;
import com.lanvomex.utils.JsonResultUtils;
import com.lanvomex.utils.network.NetTools;
import com.lanvomex.utils.network.Tips;
import com.lanvomex.utils.network.listener.ResponseStringListener;
import com.lanvomex.view.pullableview.PullableListView;
import com.selnomex.R;
import com.selnomex.activity.base.BaseFragment;
import com.selnomex.activity.found.LookDetailActivity;
import com.selnomex.model.BaseResDto;
import com.selnomex.model.PageReqDto;
import com.selnomex.model.found.LookListInfo;
import com.selnomex.model.found.LookListResDto;
import com.selnomex.model.search.SearchEvent;
import com.selnomex.widgets.RequestResultPage;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchLooksFragement extends BaseFragment {
    @BindView(R.id.content_view)
    PullableListView contentView;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout ptrl;
    @BindView(R.id.resultPage)
    RequestResultPage resultPage;
    private List<LookListInfo> datalist;
    public ImageLoader imageLoader;
    private LookListAdapter adapter;

    /**
     * Number of items loaded so far, sent as the next request's offset; initData and each refresh
     * reset it to 0.
     */
    private int offset = 0;

    private SearchEvent searchEvent;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SearchEvent messageEvent) {
        // Every event is kept so its URL is ready for later pulls, but only type 2, this page's
        // index in the pager, triggers a reload.
        searchEvent = messageEvent;
        if (messageEvent.getType() == 2) {
            ptrl.autoRefresh();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflation and binding happen only once; later calls return the cached mRootView, so the
        // list and its state survive.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.activity_found_look, container, false);
            init(mRootView);
            view.findViewById(R.id.include1).setVisibility(View.GONE);
        }

        EventBus.getDefault().register(this);

        // A cached root may still sit in its previous container, and a view can have only one
        // parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }


    @Override
    protected void initData() {
        imageLoader = new ImageLoader(getActivity());
        datalist = new ArrayList<>();
        adapter = new LookListAdapter(getActivity(), imageLoader, datalist);
        contentView.setAdapter(adapter);
        offset = 0;
    }

    @Override
    protected void initListener() {
        contentView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // Positions index straight into datalist; the item is passed under the key "info".
                bundle.putSerializable("info", datalist.get(position));
                startActivity(LookDetailActivity.class, bundle);
            }
        });
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // The reload runs from a Handler 20 ms later; offset 0 makes getContent clear the
                // list first, and loadmoreFinish(0) runs again when the response arrives.
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        offset = 0;
                        getContent(offset);
                        ptrl.loadmoreFinish(0);
                    }
                }.sendEmptyMessageDelayed(0, 20);

            }

            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // Reuses the current offset: with 10 items loaded, the request asks from
                        // "10".
                        getContent(offset);
                        ptrl.loadmoreFinish(0);
                    }
                }.sendEmptyMessageDelayed(0, 20);
            }
        });

    }

    private void getContent(int offestSize) {
        // Offset 0 empties and redraws the list before anything else, so a refresh clears it even
        // when no request is sent.
        if (offestSize == 0) {
            datalist.clear();
            adapter.notifyDataSetChanged();
        }
        // Until an event has arrived nothing is requested; the host activity must be
        // SearchActivity for the casts below.
        if (null != searchEvent) {
            PageReqDto reqDto = new PageReqDto();
            reqDto.setOffset(offestSize + "");
            if (((SearchActivity)getActivity()).getKeyworkEditText() != null){
                reqDto.setKeyword(((SearchActivity) getActivity()).getKeyworkEditText().getText().toString() + "");
                reqDto.setFilter(((SearchActivity) getActivity()).searchType + "");
                NetTools.getInstance().post(searchEvent.getUrl(), searchEvent.getUrl(), reqDto, new ResponseStringListener() {
                    @Override
                    public void requestSuccess(String flag, String response) {
                        // The anonymous TypeReference keeps the generic type
                        // BaseResDto<LookListResDto> for fastjson at run time.
                        Type type = new TypeReference<BaseResDto<LookListResDto>>() {
                        }.getType();
                        BaseResDto<LookListResDto> res = JsonResultUtils.parseObject(SearchLooksFragement.this.getActivity(), response, type);
                        // Items are added only when parsing worked, data and its list exist and
                        // errno equals Tips.SUCCESS_CODE; offset then grows by the page size, e.g.
                        // 0 to 10 to 20.
                        if (res != null && res.getData() != null && res.getData() != null && res.getData().getList() != null && res.getErrno() == Tips.SUCCESS_CODE) {
                            datalist.addAll(res.getData().getList());
                            adapter.notifyDataSetChanged();
                            offset = offset + res.getData().getList().size();
                        }
                        // These fields are null once the bindings are cleared, which can happen
                        // before a late response arrives.
                        if (null != ptrl) {
                            ptrl.loadmoreFinish(0);
                        }
                        if (null != resultPage) {
                            resultPage.showTips("暂无记录", datalist);
                        }
                    }

                    @Override
                    public void requestError(String flag, String err) {
                        if (null != ptrl) {
                            // Passes 1 on failure where success passes 0.
                            ptrl.loadmoreFinish(1);
                        }
                        if (null != resultPage) {
                            resultPage.showTips("网络异常或服务器错误,请重试!", datalist);
                        }
                    }
                });
            }

        }
    }

}
