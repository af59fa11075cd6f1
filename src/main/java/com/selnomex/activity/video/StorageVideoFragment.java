/*
 * Shows a pull-to-refresh list of saved videos, fetched page by page from a remote list endpoint
 * using a running offset. onCreateView inflates the layout once, keeps the root view for later
 * calls and starts an automatic refresh. A refresh resets the offset to zero and empties the list,
 * while load-more asks for entries after the current offset. Each successful response appends its
 * entries and advances the offset by how many arrived. The adapter reports row actions back to
 * this fragment through the listener methods, which move or remove entries in the same shared
 * list.
 */
package com.selnomex.activity.video;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.alibaba.fastjson.TypeReference;
import com.lanvomex.adapter.message.MessageListener;
import com.lanvomex.adapter.video.StorageListAdapter;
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
import com.selnomex.model.message.MessageListInfo;
import com.selnomex.model.video.VideoListInfo;
import com.selnomex.model.video.VideoListResDto;
import com.selnomex.widgets.CommentSimplePage;
import com.selnomex.widgets.RequestResultPage;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Passed to the adapter as its MessageListener, so row actions come back here and edit datalist
 * directly.
 */
public class StorageVideoFragment extends BaseFragment implements MessageListener {
    /**
     * Backing list shared with the adapter and edited in place, so each change is followed by
     * notifyDataSetChanged.
     */
    private List<VideoListInfo> datalist;
    private StorageListAdapter adapter;
    public ImageLoader imageLoader;
    @BindView(R.id.content_view)
    PullableListView contentView;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout ptrl;
    @BindView(R.id.resultPage)
    RequestResultPage resultPage;
    /**
     * Count of entries loaded so far, sent as the next request's offset; after two pages of 10 it
     * is 20.
     */
    private int offset=0;

    /**
     * mRootView is kept between calls, so inflation, init and the automatic refresh happen only
     * the first time; later calls detach the kept view from its old parent, because a view can
     * have only one parent.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_videos_storage,
                    container, false);
            init(mRootView);
            ptrl.autoRefresh();
        }
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    @Override
    protected void initData() {
        imageLoader = new ImageLoader(getActivity());
        this.datalist=new ArrayList<VideoListInfo>();
        this.adapter=new StorageListAdapter(getActivity(),imageLoader,datalist,this);
        contentView.setAdapter(adapter);
        offset = 0;
    }

    @Override
    protected void initListener() {
        // Both callbacks post their work through a Handler on the current thread's looper with a
        // 20 ms delay, so it runs on a later pass of the loop rather than inside the gesture
        // callback.
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        offset = 0;
                        getContent(offset);
                        // 千万别忘了告诉控件刷新完毕了哦！
                        ptrl.loadmoreFinish(0);
                    }

                }.sendEmptyMessageDelayed(0, 20);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        getContent(offset);
                        // The control is told loading finished right away, and again when
                        // getContent's response or error arrives.
                        ptrl.loadmoreFinish(0);
                    }
                }.sendEmptyMessageDelayed(0, 20);
            }
        });
    }

    /**
     * An offset of 0 means a fresh start: the list is emptied and redrawn before the request, so
     * old rows do not mix with the first page. The offset is sent as a string.
     */
    private void getContent(int offestSize) {
        if (offestSize == 0) {
            datalist.clear();
            adapter.notifyDataSetChanged();
        }
        PageReqDto reqDto = new PageReqDto();
        reqDto.setOffset(offestSize + "");
        NetTools.getInstance().get("http://app.example/V2/studyList",
                "http://app.example/V2/studyList", reqDto, new
                        ResponseStringListener() {
                            @Override
                            public void requestSuccess(String tag, String result) {
                                Type type = new TypeReference<BaseResDto<VideoListResDto>>() {
                                }.getType();
                                BaseResDto<VideoListResDto> res = JsonResultUtils.parseObject(getActivity(), result, type);
                                // Entries are added only when parsing succeeded, data and its list
                                // are present and errno equals the success code; otherwise the
                                // list and offset stay unchanged.
                                if (res!=null&&res.getData() != null && res.getData().getList() != null && res.getErrno() == Tips.SUCCESS_CODE) {
                                    datalist.addAll(res.getData().getList());
                                    adapter.notifyDataSetChanged();
                                    // Advances by the count received; offset 20 plus 10 new
                                    // entries gives 30, and an empty page leaves it at 20.
                                    offset += res.getData().getList().size();
                                }
                                ptrl.loadmoreFinish(0);
                                // Runs on every success response, added entries or not, passing
                                // the current list along with the empty-state text.
                                resultPage.showTips("暂无记录", datalist);
                            }

                            @Override
                            public void requestError(String tag, String error) {
                                ptrl.loadmoreFinish(0);
                                resultPage.showTips("网络异常或服务器错误,请重试!", datalist);
                            }
                        });
    }

    @Override
    public void comment(MessageListInfo info) {

    }

    @Override
    public void comment(MessageListInfo info, CommentSimplePage commentPage) {

    }

    @Override
    public void justSeeIt(String onlyid) {
        // The id is read as a list index here and must be numeric and within range. The row is
        // first inserted at 0, which shifts the original down by one, so it is removed at position +
        // 1. Example: index 3 is copied to 0 and the original, now at 4, is removed.
        int position=Integer.valueOf(onlyid);
        VideoListInfo info=datalist.get(position);
        datalist.add(0,info);
        adapter.notifyDataSetChanged();
        datalist.remove(position + 1);
        adapter.notifyDataSetChanged();
    }

    /**
     * The offset is not reduced here, so the next load-more still starts after all entries already
     * fetched.
     */
    @Override
    public void removeItem(int position) {
        datalist.remove(position);
        adapter.notifyDataSetChanged();
    }
}
