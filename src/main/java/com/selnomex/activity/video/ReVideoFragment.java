/*
 * Shows a pull-to-refresh list of recommended videos, fetched page by page from the videoList
 * endpoint. On first creation the root view is inflated, init runs on it, and autoRefresh starts
 * the first load; later calls reuse the cached view. The offset field counts items already loaded.
 * A pull-down resets it to 0 so the response replaces the list, while a load-more sends the
 * current offset and appends. Tapping a row opens VideoInfoActivity with that row's VideoListInfo
 * under "info".
 */
package com.selnomex.activity.video;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.BindView;

import com.alibaba.fastjson.TypeReference;
import com.lanvomex.adapter.video.RecVideoListAdapter;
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
import com.selnomex.model.video.VideoListInfo;
import com.selnomex.model.video.VideoListResDto;
import com.selnomex.widgets.RequestResultPage;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频赏析列表
 */
public class ReVideoFragment extends BaseFragment {
    @BindView(R.id.content_view)
    PullableListView contentView;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout ptrl;
    @BindView(R.id.resultPage)
    RequestResultPage resultPage;
    private RecVideoListAdapter adapter;
    private List<VideoListInfo> datalist;
    /**
     * Number of items loaded so far. It is sent as the next request's offset and grows by each
     * page's size.
     */
    private int offset=0;
    public ImageLoader imageLoader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root view is kept across recreations of the fragment's view, so inflation, init and
        // the automatic first refresh happen only once per fragment instance.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_videos_recommend, container, false);
            init(mRootView);
            ptrl.autoRefresh();
        }
        // A reused root may still be attached to its previous container; detaching it first avoids
        // adding a view that already has a parent.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    /**
     * 用来实例化数据。
     */
    @Override
    protected void initData() {
        imageLoader = new ImageLoader(getActivity());
        datalist = new ArrayList<>();
        adapter = new RecVideoListAdapter(getActivity(), imageLoader, datalist);
        contentView.setAdapter(adapter);
        offset = 0;
    }

    /**
     * 用来设置监听器。
     */
    @Override
    protected void initListener() {
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // 下拉刷新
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
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // Load-more sends the current offset, so the next page starts after the
                        // items already shown.
                        getContent(offset);
                        ptrl.loadmoreFinish(0);
                    }
                }.sendEmptyMessageDelayed(0, 20);
            }
        });

        contentView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Bundle bundle = new Bundle();
                // Position i is used directly as an index into datalist, so the list must have no
                // header views.
                bundle.putSerializable("info", datalist.get(i));
                startActivity(VideoInfoActivity.class, bundle);
            }
        });
    }


    /**
     * 加载视频列表数据
     *
     * @param offestSize 偏移量
     */
    private void getContent(final int offestSize) {
        // The offset is sent as a string, and the same URL serves as both the request tag and the
        // address.
        PageReqDto reqDto = new PageReqDto();
        reqDto.setOffset(offestSize + "");

        NetTools.getInstance().get("http://app.videoshare.example/V2/videoList", "http://app.videoshare.example/V2/videoList", reqDto, new ResponseStringListener() {
            @Override
            public void requestSuccess(String tag, String result) {
                // 定义需要转换成的类型
                Type type = new TypeReference<BaseResDto<VideoListResDto>>() {
                }.getType();
                BaseResDto<VideoListResDto> res = JsonResultUtils.parseObject(getActivity(), result, type);

                // Only a success errno changes the list, and at offset 0 the old rows are cleared
                // first. For example, a refresh returning 10 items leaves 10 rows and offset 10; a
                // following load-more of 10 gives 20 rows and offset 20.
                if (res != null && res.getErrno() == Tips.SUCCESS_CODE) {

                    if (offestSize == 0) {
                        datalist.clear();
                    }
                    datalist.addAll(res.getData().getList());
                    adapter.notifyDataSetChanged();
                    offset += res.getData().getList().size();

                }
                ptrl.loadmoreFinish(0);
                resultPage.showTips("暂无记录", datalist);
            }

            @Override
            public void requestError(String tag, String error) {
                ptrl.loadmoreFinish(0);
                // On error the existing rows stay and offset is unchanged, so a later load-more
                // asks for the same page again.
                resultPage.showTips("网络异常或服务器错误,请重试!", datalist);
            }
        });
    }
}
