/*
 * Shows search results as a paged grid of works inside the search screen. A SearchEvent from the
 * event bus stores the request URL and, when its type is 0, asks the refresh layout to refresh.
 * The refresh and load-more callbacks then call getWorksList, which posts the host
 * SearchActivity's keyword and filter with the current offset and appends the reply to worksList.
 * The offset field links the calls: a refresh resets it to 0 and empties the list, and each
 * successful page adds the number of items received. Clicking a cell opens WorksInfoActivity with
 * that work.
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
import com.lanvomex.adapter.works.WorksListAdapter;
import com.lanvomex.helper.image.ImageLoader;
import com.lanvomex.pulltorefresh.PullToRefreshLayout;
import com.lanvomex.utils.JsonResultUtils;
import com.lanvomex.utils.network.NetTools;
import com.lanvomex.utils.network.Tips;
import com.lanvomex.utils.network.listener.ResponseStringListener;
import com.lanvomex.view.pullableview.PullableGridView;
import com.selnomex.R;
import com.selnomex.activity.base.BaseFragment;
import com.selnomex.activity.works.WorksInfoActivity;
import com.selnomex.model.BaseResDto;
import com.selnomex.model.PageReqDto;
import com.selnomex.model.search.SearchEvent;
import com.selnomex.model.works.WorkInfoList;
import com.selnomex.model.works.WorkListResDto;
import com.selnomex.widgets.RequestResultPage;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchWorksFragment extends BaseFragment {


    @BindView(R.id.content_view)
    PullableGridView worksGridview;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout ptrl;
    @BindView(R.id.resultPage)
    RequestResultPage resultPage;
    private List<WorkInfoList> worksList;
    private WorksListAdapter worksListAdapter;
    public ImageLoader imageLoader;

    /**
     * Number of works already loaded, and the offset sent with the next load-more; after pages of
     * 20 and 20 it holds 40, so the third request sends "40".
     */
    private int offset = 0;

    /**
     * Latest event received. It is null before the first event, and getWorksList sends nothing
     * while it is null.
     */
    private SearchEvent searchEvent;
    /**
     * Called on the main thread. The event is kept whatever its type, so its URL serves later
     * pulls here, but only type 0 starts a refresh in this fragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SearchEvent messageEvent){
        searchEvent = messageEvent;
        if(messageEvent.getType() == 0) {
            ptrl.autoRefresh();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mRootView是我们的rootView
        if (mRootView == null) {
            // Inflation and init happen only while mRootView is null, so later calls return the
            // same view with its current list.
            mRootView = inflater.inflate(R.layout.fragment_search_works, container, false);
            init(mRootView);
        }
        // The cached root view may still sit in an earlier container; it is detached because a
        // view with a parent cannot be added to another.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        EventBus.getDefault().register(this);
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    @Override
    protected void initData() {
        // The grid is updated only by changing worksList and then calling notifyDataSetChanged on
        // this adapter, as getWorksList does.
        imageLoader = new ImageLoader(getActivity());
        worksList = new ArrayList<>();
        worksListAdapter = new WorksListAdapter(getActivity(),imageLoader,worksList);
        worksGridview.setAdapter(worksListAdapter);
        offset = 0;
    }

    @Override
    protected void initListener() {
        // Each callback defers its fetch by posting to a new Handler on the current thread's
        // looper with a 20 ms delay.
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // 下拉刷新操作
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // 千万别忘了告诉控件刷新完毕了哦！
                        offset = 0;
                        // The offset was just set to 0, which makes getWorksList clear the grid
                        // and request the first page.
                        getWorksList(offset);
                        ptrl.loadmoreFinish(0);
                    }
                }.sendEmptyMessageDelayed(0, 20);
            }

            @Override
            public void onLoadMore(final  PullToRefreshLayout pullToRefreshLayout) {
                // 加载更多操作
                new Handler() {
                    // Load-more reuses the stored offset; after a failed request it is unchanged,
                    // so the next pull asks for the same page.
                    @Override
                    public void handleMessage(Message msg) {
                        // 千万别忘了告诉控件刷新完毕了哦！
                        getWorksList(offset);
                        ptrl.loadmoreFinish(0);
                    }
                }.sendEmptyMessageDelayed(0, 20);
            }
        });
        worksGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Bundle bundle = new Bundle();
                // Position i indexes worksList directly, so the adapter must show that list
                // in the same order.
                bundle.putSerializable("info", worksList.get(i));
                startActivity(WorksInfoActivity.class,bundle);
            }
        });
    }

    /**
     * Builds and posts one page request. An offset of 0 empties the list and grid first, even if
     * no event or keyword field is available and no request follows. The host activity is cast to
     * SearchActivity to read the keyword field and searchType, so it must be one. The offset is
     * sent as decimal text, for example "40".
     */
    private void getWorksList(int offestSize) {
        if(offestSize == 0) {
            worksList.clear();
            worksListAdapter.notifyDataSetChanged();
        }
        if(searchEvent == null){
            return ;
        }
        PageReqDto reqDto = new PageReqDto();
        reqDto.setOffset(""+offestSize);
        if(((SearchActivity)getActivity()).getKeyworkEditText() == null) return;
        reqDto.setKeyword(""+ ((SearchActivity)getActivity()).getKeyworkEditText().getText().toString());
        reqDto.setFilter(""+((SearchActivity)getActivity()).searchType);
        NetTools.getInstance().post(searchEvent.getUrl(), searchEvent.getUrl(), reqDto, new ResponseStringListener() {
            @Override
            public void requestSuccess(String tag, String result) {
                Type type =  new TypeReference<BaseResDto<WorkListResDto>>() {
                }.getType();
                BaseResDto<WorkListResDto> res = JsonResultUtils.parseObject(getActivity(), result,type);
                // Works are appended only for a parsed reply with data, a list, and an errno equal
                // to Tips.SUCCESS_CODE. Any other reply leaves the list and offset alone, though
                // the layout is still told to finish.
                if (res != null && res.getData() != null && res.getData().getList() != null && res.getErrno() == Tips.SUCCESS_CODE) {
                    worksList.addAll(res.getData().getList());
                    worksListAdapter.notifyDataSetChanged();
                    // Advancing by the received count keeps the offset exact on a short page: 7
                    // items after 40 make it 47.
                    offset += res.getData().getList().size();
                }

                // These fields are checked because unbind nulls them, and the reply may come back
                // after that.
                if (ptrl != null) {
                    ptrl.loadmoreFinish(0);
                }
                // The result page is passed the current list with a no-records message on success,
                // or with a network-or-server-error message on failure; the layout receives 0
                // after success and 1 after failure.
                if (resultPage != null) {
                    resultPage.showTips("暂无记录",worksList);
                }
            }

            @Override
            public void requestError(String tag, String error) {
                if (ptrl != null) {
                    ptrl.loadmoreFinish(1);
                }
                if (resultPage != null) {
                    resultPage.showTips("网络异常或服务器错误,请重试!",worksList);
                }
            }
        });
    }
}
