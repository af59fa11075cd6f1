/*
 * Shows search results as a paged grid of videos inside the search screen. A SearchEvent from the
 * event bus stores the request URL and, when its type is 1, asks the refresh layout to refresh.
 * The refresh and load-more callbacks then call getVideoList, which posts the host
 * SearchActivity's keyword and filter with the current offset and appends the reply to videoList.
 * The offset field is state shared across these calls: a refresh resets it to 0 and empties the
 * list, and each successful page advances it by the number of items received. Clicking a cell
 * opens VideoInfoActivity with that item.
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
import com.lanvomex.adapter.video.SeriesVideoListAdapter;
import com.lanvomex.helper.image.ImageLoader;
import com.lanvomex.pulltorefresh.PullToRefreshLayout;
import com.lanvomex.utils.JsonResultUtils;
import com.lanvomex.utils.network.NetTools;
import com.lanvomex.utils.network.Tips;
import com.lanvomex.utils.network.listener.ResponseStringListener;
import com.selnomex.R;
import com.selnomex.activity.base.BaseFragment;
import com.selnomex.activity.video.VideoInfoActivity;
import com.selnomex.model.BaseResDto;
import com.selnomex.model.PageReqDto;
import com.selnomex.model.search.SearchEvent;
import com.selnomex.model.video.VideoListInfo;
import com.selnomex.model.video.VideoListResDto;
import com.selnomex.widgets.MyGridView;
import com.selnomex.widgets.RequestResultPage;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchVideosFragment extends BaseFragment {

    @BindView(R.id.guid_gridview)
    MyGridView gridview;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout ptrl;

    @BindView(R.id.resultPage)
    RequestResultPage resultPage;
    private List<VideoListInfo> videoList;
    private SeriesVideoListAdapter seriesListAdapter;
    public ImageLoader imageLoader;

    /**
     * Count of items already loaded, and the offset sent with the next load-more; for example, two
     * pages of 20 items leave it at 40, so the third request sends "40".
     */
    private int offset = 0;

    /**
     * Latest event received. It is null until the first one arrives, and while it is null
     * getVideoList sends nothing.
     */
    private SearchEvent searchEvent;
    /**
     * Runs on the main thread. Every event is stored whatever its type, so a later pull in this
     * fragment uses its URL, but only type 1 starts a refresh here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SearchEvent messageEvent){
        searchEvent = messageEvent;
        if(messageEvent.getType() == 1 ) {
            ptrl.autoRefresh();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mRootView是我们的rootView
        if (mRootView == null) {
            // init runs only on the first inflate, so later calls hand back the same view with its
            // list and adapter state intact.
            mRootView = inflater.inflate(R.layout.fragment_search_video, container, false);
            init(mRootView);
        }
        EventBus.getDefault().register(this);
        // A view can have only one parent, so the reused root view is detached from its previous
        // container; adding it to the new one would otherwise throw.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }
    /**
     * The grid changes only when videoList is changed and notifyDataSetChanged is called on this
     * adapter, which getVideoList does after each clear or append.
     */
    @Override
    protected void initData() {
        imageLoader = new ImageLoader(getActivity());
        videoList = new ArrayList<>();
        seriesListAdapter = new SeriesVideoListAdapter(getActivity(),imageLoader,videoList);
        gridview.setAdapter(seriesListAdapter);
        offset = 0;
    }

    @Override
    protected void initListener() {
        // Both callbacks post the fetch to a Handler on the current thread's looper with a 20 ms
        // delay, rather than running it inside the callback.
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // 下拉刷新操作
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // 千万别忘了告诉控件刷新完毕了哦！
                        offset = 0;
                        // The offset is reset first, so getVideoList clears the grid and asks for
                        // the results from the start.
                        getVideoList(offset);
                        ptrl.loadmoreFinish(0);
                    }
                }.sendEmptyMessageDelayed(0, 20);
            }

            @Override
            public void onLoadMore(final  PullToRefreshLayout pullToRefreshLayout) {
                // 加载更多操作
                new Handler() {
                    // Load-more sends the current offset unchanged; a failed request does not
                    // advance it, so the next pull asks for the same page again.
                    @Override
                    public void handleMessage(Message msg) {
                        // 千万别忘了告诉控件刷新完毕了哦！
                        getVideoList(offset);
                        ptrl.loadmoreFinish(0);
                    }
                }.sendEmptyMessageDelayed(0, 20);
            }
        });
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Bundle bundle = new Bundle();
                // Position i indexes videoList directly, so the adapter must show that same
                // list in the same order.
                bundle.putSerializable("info", videoList.get(i));
                startActivity(VideoInfoActivity.class, bundle);
            }
        });
    }

    /**
     * Builds and posts one page request. An offset of 0 clears the list and grid first, even when
     * no event or keyword field is available and nothing is sent. The host activity must be a
     * SearchActivity, because it is cast to read the keyword field and searchType. The offset goes
     * out as decimal text, so 40 becomes "40".
     */
    private void getVideoList(int offestSize) {
        if(offestSize == 0) {
            videoList.clear();
            seriesListAdapter.notifyDataSetChanged();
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
                Type type =  new TypeReference<BaseResDto<VideoListResDto>>() {
                }.getType();
                BaseResDto<VideoListResDto> res = JsonResultUtils.parseObject(getActivity(), result,type);
                // A reply is appended only when it parsed, has data and a list, and its errno
                // equals Tips.SUCCESS_CODE. Otherwise the list and offset stay as they were, but
                // the refresh layout is still told to finish.
                if (res != null && res.getData() != null && res.getData().getList() != null && res.getErrno() == Tips.SUCCESS_CODE) {
                    videoList.addAll(res.getData().getList());
                    seriesListAdapter.notifyDataSetChanged();
                    // The offset grows by the items actually received, so a short last page of 7
                    // after 40 sets it to 47.
                    offset += res.getData().getList().size();
                }

                // ptrl and resultPage are checked because unbind sets these fields to null, and a
                // reply can still arrive after that.
                if (ptrl != null) {
                    ptrl.loadmoreFinish(0);
                }
                // The result page gets the current list with a no-records message after success,
                // or with a network-or-server-error message after failure; the layout receives 0
                // after success and 1 after failure.
                if (resultPage != null) {
                    resultPage.showTips("暂无记录",videoList);
                }
            }

            @Override
            public void requestError(String tag, String error) {
                if (ptrl != null) {
                    ptrl.loadmoreFinish(1);
                }
                if (resultPage != null) {
                    resultPage.showTips("网络异常或服务器错误,请重试!",videoList);
                }
            }
        });
    }
}
