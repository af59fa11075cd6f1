/*
 * Screen that shows one video series. It reads the series passed in the launching intent under
 * "info" and fetches the series detail once to fill the header with the author avatar, title,
 * counts and thumbnail. It also pages through the series' videos into a grid using
 * pull-to-refresh. The field offset is shared by the refresh and load-more handlers and the list
 * callback: a refresh resets it to 0 and clears the list, and each successful page adds its item
 * count. detailInfo stays null until the detail request succeeds, and until then the avatar and
 * share clicks do nothing.
 */
package com.selnomex.activity.video;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.TypeReference;
import com.lanvomex.adapter.video.SeriesVideoListAdapter;
import com.lanvomex.helper.image.ImageLoader;
import com.lanvomex.pulltorefresh.PullToRefreshLayout;
import com.lanvomex.utils.JsonResultUtils;
import com.lanvomex.utils.StringUtils;
import com.lanvomex.utils.Tools;
import com.lanvomex.utils.network.NetTools;
import com.lanvomex.utils.network.Tips;
import com.lanvomex.utils.network.listener.ResponseStringListener;
import com.lanvomex.view.CircleImageView;
import com.selnomex.R;
import com.selnomex.activity.base.MyBaseActivity;
import com.selnomex.activity.system.PersonCenterActivity;
import com.selnomex.model.BaseResDto;
import com.selnomex.model.OnlyIdReqDto;
import com.selnomex.model.PageReqDto;
import com.selnomex.model.video.VideoListInfo;
import com.selnomex.model.video.VideoListResDto;
import com.selnomex.utils.ShareUnits;
import com.selnomex.widgets.MyGridView;
import com.selnomex.widgets.RequestResultPage;
import com.selnomex.widgets.circlelibrary.ImageCycleView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 展示系列视频信息
 * */
public class VideoSeriesDetailActivity extends MyBaseActivity {

    @BindView(R.id.title_base)
    TextView titleBase;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.personImageView)
    CircleImageView personImageView;
    @BindView(R.id.cycleView)
    ImageCycleView cycleView;
    @BindView(R.id.videoTitle)
    TextView videoTitle;
    @BindView(R.id.total)
    TextView total;
    @BindView(R.id.downcount)
    TextView downcount;
    @BindView(R.id.views)
    TextView views;

    @BindView(R.id.guid_gridview)
    MyGridView gridview;

    @BindView(R.id.refresh_view)
    PullToRefreshLayout ptrl;
    @BindView(R.id.resultPage)
    RequestResultPage resultPage;

    /**
     * Series handed in by the caller; its onlyid keys both the detail request and every page
     * request.
     */
    private VideoListInfo claInfo;
    public ImageLoader imageLoader;

    /**
     * Number of items already loaded, sent as the next page's offset; for example, after pages of
     * 10 and 8 items it is 18.
     */
    private int offset = 0;

    /**
     * Backing list of the grid adapter; it is cleared and appended to in place, so the adapter
     * keeps seeing the same list object.
     */
    private List<VideoListInfo> seriesArrayList;
    private SeriesVideoListAdapter seriesListAdapter;

    /**
     * Null until the detail request returns a success code.
     */
    private VideoListInfo detailInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_series_detail);
        init();
        // Starts the first refresh, which loads page one through the refresh listener set in
        // initListener.
        ptrl.autoRefresh();
    }

    @Override
    protected void initView() {
        titleBase.setText("查看系列视频");
        // initData passes this loader to the adapter, so initView has to run before initData.
        imageLoader = new ImageLoader(this);
        share.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        claInfo = (VideoListInfo) getIntent().getSerializableExtra("info");
        // Replaces the fixed title set in initView with the title of the series that was passed
        // in.
        titleBase.setText("" + claInfo.getTitle());
        // The detail request runs independently of list paging; its result only fills the header.
        getVideoSeriesDetail(claInfo.getOnlyid());//获取系列视频信息

        seriesArrayList = new ArrayList<>();
        seriesListAdapter = new SeriesVideoListAdapter(this, imageLoader, seriesArrayList);
        gridview.setAdapter(seriesListAdapter);
        offset = 0;

    }

    @Override
    protected void initListener() {
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // The load runs from a Handler message posted 20 ms later rather than directly
                // inside the refresh callback.
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // A refresh restarts from the first page; getSeriesVideoList also clears
                        // the list when it is given 0.
                        offset = 0;
                        getSeriesVideoList(offset);
                        ptrl.loadmoreFinish(0);
                    }
                }.sendEmptyMessageDelayed(0, 20);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // Continues from the count already loaded; offset only advances in the
                        // success callback, so a failed page is requested again with the same
                        // offset.
                        getSeriesVideoList(offset);
                        ptrl.loadmoreFinish(0);
                    }
                }.sendEmptyMessageDelayed(0, 20);
            }
        });

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Bundle bundle = new Bundle();
                // position indexes the same list the adapter shows, so the tapped cell's item is
                // passed on as "info".
                bundle.putSerializable("info", seriesArrayList.get(position));
                startActivity(VideoInfoActivity.class, bundle);
            }

        });

        //点击跳转到到用户详情
        personImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the detail arrives there is no author to open.
                if (detailInfo == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("onlyid", detailInfo.getAuthor().getOnlyid());
                startActivity(PersonCenterActivity.class, bundle);
            }
        });

        //分享系列视频
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs the series id, so both a missing detail and a blank id are
                // ignored.
                if (detailInfo == null || StringUtils.isBlank(detailInfo.getOnlyid())) {
                    return;
                }
                ShareUnits shareUnits = new ShareUnits();
                shareUnits.share_click(VideoSeriesDetailActivity.this, detailInfo.getOnlyid(), detailInfo.getShareData());

            }
        });
    }

    //刷新数据
    private void loadDetail() {
        // Called only after a successful detail response; the check keeps a null detail from
        // reaching the views.
        if (detailInfo != null) {
            imageLoader.DisplayImage(detailInfo.getAuthor().getAvatar(), personImageView);

            videoTitle.setText("" + detailInfo.getTitle());
            total.setText("" + detailInfo.getTotal());
            downcount.setText("" + detailInfo.getDowncount());
            // The view count is passed through Tools.getRealCount instead of being concatenated
            // like the other counts.
            views.setText(Tools.getRealCount(detailInfo.getViews()));

            ArrayList<String> imageDescList = new ArrayList<String>();
            ArrayList<String> imgUrls = new ArrayList<String>();
            // The carousel gets exactly one image, the series thumbnail, paired with an empty
            // description at index 0 of both lists.
            imageDescList.add("");
            imgUrls.add(detailInfo.getThumb());

            ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {
                @Override
                public void onImageClick(int position, View imageView) {
                }

                @Override
                public void displayImage(String imageURL, ImageView imageView) {
                    imageLoader.DisplayImage(imageURL, imageView, ImageView.ScaleType.FIT_XY);
                }
            };
            cycleView.hideAllBottom(true);
            cycleView.setCycle_T(ImageCycleView.CYCLE_T.CYCLE_VIEW_NORMAL);
            cycleView.setImageResources(imageDescList, imgUrls, mAdCycleViewListener);
            cycleView.startImageCycle();
            cycleView.pushImageCycle();
        }
    }

    //获取视频系列的详情
    private void getVideoSeriesDetail(String videoId) {
        OnlyIdReqDto reqDto = new OnlyIdReqDto();
        reqDto.setOnlyid(videoId);

        NetTools.getInstance().get("http://api.example/V2/videoSeriesDetail", "http://api.example/V2/videoSeriesDetail", reqDto, new ResponseStringListener() {
            @Override
            public void requestSuccess(String tag, String result) {
                // The anonymous TypeReference subclass captures the full generic type
                // BaseResDto<VideoListInfo>, so the parser can build the nested data object.
                Type type = new TypeReference<BaseResDto<VideoListInfo>>() {

                }.getType();

                BaseResDto<VideoListInfo> res = JsonResultUtils.parseObject(VideoSeriesDetailActivity.this, result, type);
                if (res != null) {
                    // A response with any other errno is ignored, and the header keeps its
                    // previous content.
                    if (res.getErrno() == Tips.SUCCESS_CODE) {
                        detailInfo = res.getData();
                        loadDetail();
                    }
                }
            }

            // Failures are ignored, so the header stays empty and detailInfo stays null.
            @Override
            public void requestError(String tag, String error) {
            }
        });

    }

    //获取系列视频列表信息
    private void getSeriesVideoList(final int offestSize) {
        // An offset of 0 means a fresh load, so old items are dropped and the grid is redrawn
        // before the request is sent.
        if(offestSize==0){
            seriesArrayList.clear();
            seriesListAdapter.notifyDataSetChanged();
        }


        PageReqDto reqDto = new PageReqDto();
        // The request object takes the offset as a string, so the int is concatenated into text.
        reqDto.setOffset(offestSize + "");
        reqDto.setOnlyid(claInfo.getOnlyid());
        NetTools.getInstance().post("http://api.example/V2/seriesVideoList", "http://api.example/V2/seriesVideoList",
                reqDto, new ResponseStringListener() {
                    @Override
                    public void requestSuccess(String tag, String result) {
                        Type type = new TypeReference<BaseResDto<VideoListResDto>>() {

                        }.getType();

                        BaseResDto<VideoListResDto> res = JsonResultUtils.parseObject(VideoSeriesDetailActivity.this, result, type);
                        // A response without data or without a list is treated like a failure
                        // code: nothing is added and offset stays the same.
                        if (res != null && res.getData() != null && res.getData().getList() != null) {
                            if (res.getErrno() == Tips.SUCCESS_CODE) {//success
                                seriesArrayList.addAll(res.getData().getList());
                                seriesListAdapter.notifyDataSetChanged();
                                // offset grows by the number of items received; for example, it
                                // goes from 0 to 10 after a 10-item page, and an empty page leaves
                                // it unchanged.
                                offset += res.getData().getList().size();
                            }
                        }
                        // Runs for every parsed response, whether or not it succeeded, so the
                        // pull-to-refresh indicator is always released.
                        ptrl.loadmoreFinish(0);
                        // The result page gets the current list together with the no-records text.
                        resultPage.showTips("暂无记录", seriesArrayList);
                    }

                    @Override
                    public void requestError(String tag, String error) {
                        ptrl.loadmoreFinish(0);
                        // Same as the success path but with the network-error text; the list keeps
                        // any items loaded earlier.
                        resultPage.showTips("网络异常或服务器错误,请重试!", seriesArrayList);
                    }
                });

    }


}
