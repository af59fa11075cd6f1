/*
 * Shows the home screen: it first draws the index response saved in SPUtils under "INDEXINFO",
 * then fetches a fresh one and redraws when it arrives. initData parses the cached JSON, sets
 * infos, rebuilds the banner carousel and passes the data to holder.loadData, then always starts
 * getIndexContent. On success that request saves the raw response back to the cache and repeats
 * the same drawing steps. onStart, pull-to-refresh and becoming visible again all rerun initData.
 * The first two also swap in a new HeadViewHolder, and onDestroyView unregisters the last one
 * made.
 */
package com.selnomex.activity.index;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.fastjson.TypeReference;
import com.lanvomex.helper.image.ImageLoader;
import com.lanvomex.pulltorefresh.PullToRefreshLayout;
import com.lanvomex.utils.JsonResultUtils;
import com.lanvomex.utils.SPUtils;
import com.lanvomex.utils.StringUtils;
import com.lanvomex.utils.network.NetTools;
import com.lanvomex.utils.network.Tips;
import com.lanvomex.utils.network.listener.ResponseStringListener;
import com.selnomex.R;
import com.selnomex.activity.base.BaseFragment;
import com.selnomex.activity.base.MyBaseActivity;
import com.selnomex.activity.found.LookDetailActivity;
import com.selnomex.activity.system.WebViewActivity;
import com.selnomex.constant.MyApplication;
import com.selnomex.model.BaseResDto;
import com.selnomex.model.found.LookListInfo;
import com.selnomex.model.index.IndexResDto;
import com.selnomex.model.index.PicTitleInfo;
import com.selnomex.utils.CheckUnits;
import com.selnomex.viewholder.HeadViewHolder;
import com.selnomex.widgets.circlelibrary.ImageCycleView;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class IndexFragment extends BaseFragment {
    /**
     * Owns the six section lists; filled again through loadData after each successful parse.
     */
    public IndexViewHolder holder;
    /**
     * Rebuilt on start, refresh and unhide with the same activity, loader and view.
     */
    public ChildViewHolder childViewHolder;
    @BindView(R.id.cycleView)
    ImageCycleView cycleView;
    /**
     * Last response whose errno matched Tips.SUCCESS_CODE; null until the cache or the network
     * supplies one. The banner click listener reads it at click time.
     */
    public IndexResDto infos;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout ptrl;
    private ImageLoader imageLoader;
    private HeadViewHolder headViewHolder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_index, container,
                false);
        // This single loader is shared by the header, the section lists, the child holder and the
        // carousel.
        imageLoader = new ImageLoader(getActivity());
        headViewHolder = new HeadViewHolder(this, getFragmentManager().beginTransaction(), view, imageLoader);
        holder = new IndexViewHolder(getActivity(), imageLoader, view);
        childViewHolder = new ChildViewHolder(getActivity(),imageLoader,view);
        init(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            headViewHolder.unregister(); // the holder made before this one stops taking events
            // Each replacement gets its own new fragment transaction.
            headViewHolder = new HeadViewHolder(this, getFragmentManager().beginTransaction(), view, imageLoader);
            childViewHolder = new ChildViewHolder(getActivity(),imageLoader,view);
            // Redraws from the cache at once and also starts a network request, so the screen can
            // be drawn twice.
            initData();
        } catch (Exception e) {

        }
    }

    @Override
    protected void initData() {
        // The cycle mode is set on every initData, before any images are supplied.
        cycleView.setCycle_T(ImageCycleView.CYCLE_T.CYCLE_VIEW_NORMAL);
        // The default "" stands for no cached copy; a blank value skips straight to the network
        // request.
        String result = (String) SPUtils.get("INDEXINFO", "");
        if(!StringUtils.isBlank(result)){
            // The anonymous TypeReference subclass keeps the generic arguments, so the parser
            // builds BaseResDto<IndexResDto> instead of a raw map.
            Type type = new TypeReference<BaseResDto<IndexResDto>>() {
            }.getType();
            // The cast requires the host activity to be a MyBaseActivity.
            BaseResDto<IndexResDto> res = JsonResultUtils.parseObject((MyBaseActivity) getActivity(), result, type);
            // A null result or any other errno leaves the previous infos and views as they were.
            if(res!=null&&res.getErrno()==Tips.SUCCESS_CODE){
                infos = res.getData();
                initCarsuelView();
                holder.loadData(infos);
            }
        }
        // Runs whether or not the cache was used, so cached content is later replaced by the
        // server's.
        getIndexContent((MyBaseActivity) getActivity());
    }

    @Override
    protected void initListener() {
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // 下拉刷新操作
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // 千万别忘了告诉控件刷新完毕了哦！
                        try {
                            headViewHolder.unregister();
                            headViewHolder = new HeadViewHolder(IndexFragment.this, getFragmentManager().beginTransaction(), view, imageLoader);
                            childViewHolder = new ChildViewHolder(getActivity(),imageLoader,view);
                            initData();
                        } catch (Exception e) {

                        }
                        // initData only starts the request, so the indicator is dismissed before
                        // the fresh data arrives.
                        ptrl.loadmoreFinish(0);
                    }
                }.sendEmptyMessageDelayed(0, 20);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // 加载操作
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // Load-more fetches nothing; it only ends the indicator after the same 20
                        // ms delay.
                        ptrl.loadmoreFinish(0);
                    }
                }.sendEmptyMessageDelayed(0, 20);
            }
        });
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only on becoming visible; unlike onStart, the header holder is kept here.
        if (!hidden) {
            childViewHolder = new ChildViewHolder(getActivity(),imageLoader,view);
            initData();
        }
    }

    /**
     * Turns the banners into two parallel lists with one entry per banner and blank captions. For
     * example, three banners give ["","",""] and three thumb URLs, and a tap on position 2 reads
     * banners.get(2). Runs after every successful parse, so the carousel restarts on both the
     * cached and the network load.
     */
    public void initCarsuelView() {
        if (infos != null) {
            ArrayList<String> imageDescList = new ArrayList<String>();
            ArrayList<String> imgUrls = new ArrayList<String>();
            for (PicTitleInfo info : infos.getBanners()) {
                imageDescList.add("");
                imgUrls.add(info.getThumb());
            }
            ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {
                @Override
                public void onImageClick(int position, View imageView) {
                    // Looks up the banner in the current infos, not in the lists built above.
                    PicTitleInfo pic = infos.getBanners().get(position);
                    // A URL wins over an onlyid; a banner with neither does nothing when tapped.
                    if (!StringUtils.isBlank(pic.getUrl())) {
                        String url = pic.getUrl();
                        // When a token is needed and the user is not logged in, the tap is
                        // ignored. Otherwise URL "U" becomes "U?token=T".
                        if(CheckUnits.checkIsTrue(pic.getNeedToken())){//需要token
                            if(!MyApplication.isLogin(getContext())){
                                return;
                            }else{
                                url = pic.getUrl()+"?token="+MyApplication.getToken();
                            }
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("htmlurl", url);
                        // An empty title is passed to the web screen.
                        bundle.putString("title", "");
                        ((MyBaseActivity) getContext()).startActivity(WebViewActivity.class, bundle);
                    }else if(!StringUtils.isBlank(pic.getOnlyid())){//有参数去详情
                        Bundle bundle = new Bundle();
                        // Only the id is set on the LookListInfo handed to the detail screen.
                        LookListInfo info =new LookListInfo();
                        info.setOnlyid(pic.getOnlyid());
                        bundle.putSerializable("info", info);
                        ((MyBaseActivity) getActivity()).startActivity(LookDetailActivity.class, bundle);
                    }
                }

                @Override
                public void displayImage(String imageURL, ImageView imageView) {
                    imageLoader.DisplayImage(imageURL, imageView);
                }
            };
            cycleView.setImageResources(imageDescList, imgUrls, mAdCycleViewListener);
            // Hides the carousel's bottom area before cycling starts.
            cycleView.hideBottom(true);
            cycleView.startImageCycle();
        }
    }

    /**
     * GETs the index endpoint, using the same URL string as the request tag and sending no
     * parameters. Errors are ignored, so whatever was drawn last stays on screen.
     */
    private void getIndexContent(final Context context) {
        NetTools.getInstance().get("http://app.makerhub.example/V2/index", "http://app.makerhub.example/V2/index", null, new ResponseStringListener() {
            @Override
            public void requestError(String tag, String error) {

            }

            @Override
            public void requestSuccess(String tag, String result) {
                Type type = new TypeReference<BaseResDto<IndexResDto>>() {
                }.getType();
                // Parses with the context captured when the request started.
                BaseResDto<IndexResDto> res = JsonResultUtils.parseObject(context, result, type);
                if (res!=null&&res.getErrno() == Tips.SUCCESS_CODE) {
                    // The raw string is cached only after it parses with the success code, so a
                    // failed response never replaces the stored copy.
                    SPUtils.put("INDEXINFO", result);
                    infos = res.getData();
                    initCarsuelView();
                    holder.loadData(infos);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The holder onCreateView (or onStart, or a refresh) made last ends with the view.
        headViewHolder.unregister();
    }
}
