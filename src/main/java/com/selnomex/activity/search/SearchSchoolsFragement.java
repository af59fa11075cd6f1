/*
 * Shows school search results in a pull-to-refresh list driven by SearchEvent messages and the
 * host SearchActivity. onCreateView registers the fragment on the default EventBus, and each event
 * on the main thread replaces the stored event; type 5 starts an automatic refresh. A refresh sets
 * offset to 0 and calls getContent, which clears the list, builds a paged request from the
 * activity's keyword field and searchType, and posts it to the event's URL. A successful response
 * appends schools to datalist, refreshes the adapter and advances offset. Tapping a row opens
 * SchoolCenterActivity for that school.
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
import com.lanvomex.adapter.search.SchoolsListAdapter;
import com.lanvomex.helper.image.ImageLoader;
import com.lanvomex.pulltorefresh.PullToRefreshLayout;
import com.lanvomex.utils.JsonResultUtils;
import com.lanvomex.utils.network.NetTools;
import com.lanvomex.utils.network.Tips;
import com.lanvomex.utils.network.listener.ResponseStringListener;
import com.lanvomex.view.pullableview.PullableListView;
import com.selnomex.R;
import com.selnomex.activity.base.BaseFragment;
import com.selnomex.activity.system.SchoolCenterActivity;
import com.selnomex.model.BaseResDto;
import com.selnomex.model.PageReqDto;
import com.selnomex.model.index.SchoolInfo;
import com.selnomex.model.search.SchoolListResDto;
import com.selnomex.model.search.SearchEvent;
import com.selnomex.widgets.RequestResultPage;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchSchoolsFragement extends BaseFragment {

    private SchoolsListAdapter adapter;
    public ImageLoader imageLoader;
    /**
     * The same list is handed to the adapter in initData and read by position in the click
     * handler, so every change is followed by notifyDataSetChanged.
     */
    private List<SchoolInfo> datalist;
    @BindView(R.id.content_view)
    PullableListView contentView;

    @BindView(R.id.refresh_view)
    PullToRefreshLayout ptrl;

    @BindView(R.id.resultPage)
    RequestResultPage resultPage;

    /**
     * Count of schools loaded so far. It is reset to 0 by a refresh and grows by the size of each
     * successful page, e.g. 0 then 15 after a page of 15.
     */
    private int offset = 0;
    /**
     * The most recent event. getContent sends nothing while it is null, and its URL serves as both
     * request tag and address.
     */
    private SearchEvent searchEvent;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SearchEvent messageEvent) {
        searchEvent = messageEvent;
        // Events of other types are still stored, so a later refresh here uses their URL without
        // being started by them.
        if (messageEvent.getType() == 5) {
            ptrl.autoRefresh();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated and init runs only on the first call; later calls reuse the same
        // root view.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_search_schools, container, false);
            init(mRootView);
        }
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        EventBus.getDefault().register(this);
        // A reused root may still be attached to its previous container, and Android rejects
        // adding a view that already has a parent.
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    @Override
    protected void initData() {
        // Starts with an empty list and offset 0, so the first refresh fetches from the beginning.
        imageLoader = new ImageLoader(getActivity());
        datalist = new ArrayList<SchoolInfo>();
        adapter = new SchoolsListAdapter(0, getActivity(), imageLoader, datalist);
        contentView.setAdapter(adapter);
        offset = 0;
    }

    @Override
    protected void initListener() {
        contentView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Bundle bundle = new Bundle();
                // The row position indexes datalist directly, and only the school's onlyid is
                // passed on under the key "onlyid".
                bundle.putString("onlyid", datalist.get(i).getOnlyid());
                startActivity(SchoolCenterActivity.class, bundle);
            }
        });


        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // 下拉刷新操作
                offset = 0;
                getContent(offset);
                // The indicator is closed after 20 ms whatever the network does; the response
                // handler closes it again with its own result code.
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // 千万别忘了告诉控件刷新完毕了哦！
                        ptrl.loadmoreFinish(0);
                    }
                }.sendEmptyMessageDelayed(0, 20);
            }

            // Loading more only closes the indicator after 20 ms; no further page is requested
            // here.
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // 千万别忘了告诉控件加载完毕了哦！
                        ptrl.loadmoreFinish(0);
                    }
                }.sendEmptyMessageDelayed(0, 20);
            }

        });
    }

    /**
     * An offset of 0 marks a new search, so old rows are cleared and shown empty before the
     * request is sent.
     */
    private void getContent(int offestSize) {
        if (offestSize == 0) {
            datalist.clear();
            adapter.notifyDataSetChanged();
        }

        // Without a stored event nothing is requested, and after a refresh the list stays empty.
        if (searchEvent != null) {
            PageReqDto reqDto = new PageReqDto();
            reqDto.setOffset(offestSize + "");
            // Assumes the host activity is a SearchActivity. The keyword text and searchType are
            // sent as strings, and no request is made when the keyword field is null.
            if (((SearchActivity) getActivity()).getKeyworkEditText() != null) {
                reqDto.setKeyword(((SearchActivity) getActivity()).getKeyworkEditText().getText().toString() + "");
                reqDto.setFilter(((SearchActivity) getActivity()).searchType + "");

                NetTools.getInstance().post(searchEvent.getUrl(), searchEvent.getUrl(), reqDto, new ResponseStringListener() {
                    public void requestSuccess(String tag, String result) {
                        // The anonymous TypeReference subclass captures the full generic type, so
                        // fastjson can build the nested SchoolListResDto items.
                        Type type = new TypeReference<BaseResDto<SchoolListResDto>>() {
                        }.getType();
                        BaseResDto<SchoolListResDto> res = JsonResultUtils.parseObject(getActivity(), result, type);

                        // Rows are added only when the response parses, has data with a non-null
                        // list, and errno equals Tips.SUCCESS_CODE. In any other case the list
                        // stays as it was, but the indicator and tips are still updated.
                        if (res != null && res.getData() != null) {
                            if (res.getData().getList() != null) {
                                if (res.getErrno() == Tips.SUCCESS_CODE) {
                                    datalist.addAll(res.getData().getList());
                                    adapter.notifyDataSetChanged();
                                    offset = offset + res.getData().getList().size();
                                }
                            }
                        }
                        // unbind nulls these views, so a response that arrives after that must not
                        // touch them.
                        if (ptrl != null) {
                            ptrl.loadmoreFinish(0);
                        }
                        if (resultPage != null) {
                            // Runs after every success, even one that added nothing, and passes
                            // the current list with the "no records" text.
                            resultPage.showTips("暂无记录", datalist);
                        }

                    }

                    // On failure the list keeps its rows. The indicator is finished with code 1
                    // instead of 0, and the network or server error text goes to resultPage.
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
