/*
 * Result list for the pager's page 4: it keeps each SearchEvent from EventBus and, on an event of
 * type 4, starts a refresh that reloads from offset 0. getContent posts the host SearchActivity's
 * keyword, its searchType as filter and the running offset to the event's URL, then appends the
 * parsed MakerInfo items to datalist, which MemberListAdapter shows, and advances offset by their
 * count. The root view is inflated once and reused across view recreations.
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
import com.lanvomex.adapter.search.MemberListAdapter;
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
import com.selnomex.model.index.MakerInfo;
import com.selnomex.model.search.MakerListResDto;
import com.selnomex.model.search.SearchEvent;
import com.selnomex.widgets.RequestResultPage;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchMenbersFragement extends BaseFragment {

    @BindView(R.id.content_view)
    PullableListView contentView;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout ptrl;
    @BindView(R.id.resultPage)
    RequestResultPage resultPage;

    private List<MakerInfo> datalist;
    public ImageLoader imageLoader;
    private MemberListAdapter adapter;

    /**
     * Number of members loaded so far, sent as the request offset; reset to 0 by initData and each
     * refresh.
     */
    private int offset = 0;

    private SearchEvent searchEvent;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SearchEvent messageEvent) {
        searchEvent = messageEvent;
        // Every event is stored for its URL, but only type 4, this page's index in the pager,
        // triggers a reload.
        if (messageEvent.getType() == 4){
            ptrl.autoRefresh();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mRootView == null) {
            // Whatever layout is inflated must contain content_view, refresh_view and resultPage,
            // which the binding requires.
            mRootView = inflater.inflate(R.layout.fragment_search_schools, container, false);
            init(mRootView);
        }
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        EventBus.getDefault().register(this);
        // A reused root may still be attached to its old container, and a view can have only one
        // parent, so it is removed first.
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }


    @Override
    protected void initData() {
        imageLoader = new ImageLoader(getActivity());
        datalist = new ArrayList<>();
        adapter = new MemberListAdapter(0, getActivity(), imageLoader, datalist);
        contentView.setAdapter(adapter);
        offset = 0;
    }

    @Override
    protected void initListener() {
        contentView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // Runs 20 ms later from a Handler; offset 0 makes getContent clear the list before
                // requesting.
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
                        ptrl.loadmoreFinish(0);
                    }
                }.sendEmptyMessageDelayed(0, 20);
            }
        });

    }

    private void getContent(int offestSize) {
        // A zero offset empties and redraws the list even if no request follows.
        if (offestSize == 0) {
            datalist.clear();
            adapter.notifyDataSetChanged();
        }
        // No event yet means no request; the host activity must be SearchActivity for the casts
        // below.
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
                        // BaseResDto<MakerListResDto> for fastjson at run time.
                        Type type = new TypeReference<BaseResDto<MakerListResDto>>() {
                        }.getType();
                        BaseResDto<MakerListResDto> res = JsonResultUtils.parseObject(SearchMenbersFragement.this.getActivity(), response, type);
                        // Items are added only when parsing worked, the list exists and errno
                        // equals Tips.SUCCESS_CODE; a first page of 10 moves offset from 0 to 10.
                        if (res != null && res.getData() != null && res.getData().getList() != null && res.getErrno() == Tips.SUCCESS_CODE) {
                            datalist.addAll(res.getData().getList());
                            adapter.notifyDataSetChanged();
                            offset = offset + res.getData().getList().size();
                        }
                        // These fields are null once the bindings are cleared, which can happen
                        // before the response arrives.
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
                            // Passes 1 on failure where success passes 0; the list keeps what it
                            // had.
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
