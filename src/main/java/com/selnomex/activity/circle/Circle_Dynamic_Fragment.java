/*
 * Shows the dynamic feed in a RecyclerView inside a pull-to-refresh scroll view, filtered by the
 * tag of the checked radio button and optionally by onlyid, loading pages by offset. A filter
 * change, a pull down and justSeeIt reset offset to 0 and reload; load-more continues from the
 * current offset, except on the hot tab. getContent rebuilds the adapter for a first page, cancels
 * any pending list request, and on success appends the items and advances offset by their count.
 * The fragment registers with EventBus to scroll to the top on SnapShowInfo, and the adapter calls
 * back through MessageListener to set onlyid or remove an item.
 */
package com.selnomex.activity.circle;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.alibaba.fastjson.TypeReference;
import com.lanvomex.adapter.circle.common.adpter.DynamicAdpter;
import com.lanvomex.adapter.message.MessageListener;
import com.lanvomex.helper.image.ImageLoader;
import com.lanvomex.pulltorefresh.PullToRefreshLayout;
import com.lanvomex.utils.JsonResultUtils;
import com.lanvomex.utils.network.NetTools;
import com.lanvomex.utils.network.Tips;
import com.lanvomex.utils.network.listener.ResponseStringListener;
import com.lanvomex.view.pullableview.PullableScrollView;
import com.selnomex.R;
import com.selnomex.activity.base.BaseFragment;
import com.selnomex.model.BaseResDto;
import com.selnomex.model.PageReqDto;
import com.selnomex.model.circle.DynamicListInfo;
import com.selnomex.model.circle.DynamicListResDto;
import com.selnomex.model.circle.SnapShowInfo;
import com.selnomex.model.message.MessageListInfo;
import com.selnomex.widgets.CommentSimplePage;
import com.selnomex.widgets.RequestResultPage;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 秀秀-动态
 */
public class Circle_Dynamic_Fragment extends BaseFragment implements MessageListener {
    private DynamicAdpter adapter;


    @BindView(R.id.hotRankRb)
    RadioButton hotRankRb;
    /**
     * 内容列表
     */
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * 上拉下拉组件
     */
    @BindView(R.id.refresh_view)
    PullToRefreshLayout ptrl;
    /**
     * 滑动组件
     */
    @BindView(R.id.pullScrollView)
    PullableScrollView pullScrollView;

    /**
     * 按钮组
     */
    @BindView(R.id.buttom_menu)
    RadioGroup radioDoc;

    @BindView(R.id.resultPage)
    RequestResultPage resultPage;


    public ImageLoader imageLoader;

    //数据
    private List<DynamicListInfo> datalist;
    //开启偏移量
    private int offset = 0;


    /**
     * Passed to both the adapter and the request; a filter change clears it to "".
     */
    public String onlyid;
    /**
     * Hidden when the filter tag is "1".
     */
    private View loadmoreView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // 视图可能被多次创建，避免重复注册
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_circle_dynamic, container, false);
            init(mRootView);
            //自动刷新
            ptrl.autoRefresh();
        }

        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }

        // Looked up again each time on the kept root view.
        loadmoreView = mRootView.findViewById(R.id.load_more);
        return mRootView;
    }


    /**
     * 滚动到顶部
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SnapShowInfo info) {
        // Null until the view is bound; the scroll is posted so it runs after messages already
        // queued on the view.
        if (pullScrollView != null) {

            pullScrollView.post(new Runnable() {
                public void run() {
                    pullScrollView.fullScroll(View.FOCUS_UP);
                }
            });
        }
    }

    /**
     * 初始化数据
     */
    protected void initData() {

        imageLoader = new ImageLoader(getActivity());
        datalist = new ArrayList<>();

        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));//这里用线性显示 类似于listview
        recyclerview.setHasFixedSize(true);
        // The RecyclerView takes no part in nested scrolling, leaving the outer PullableScrollView
        // to scroll.
        recyclerview.setNestedScrollingEnabled(false);

        offset = 0;

    }

    /**
     * 初始化监听器
     */
    protected void initListener() {


        radioDoc.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup rgGroup, int checkedId) {
                // Any change of the checked button clears onlyid and restarts from the first page.
                onlyid = "";
                offset = 0;
                getContent(offset);
            }
        });
        /**
         * 下拉刷新上拉加载
         */
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // 下拉刷新操作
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

                // 加载操作
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        //热门不分页
                        if (!hotRankRb.isChecked()) {
                            getContent(offset);
                        }

                        // 千万别忘了告诉控件加载完毕了哦！
                        ptrl.loadmoreFinish(0);
                    }
                }.sendEmptyMessageDelayed(0, 20);
            }


        });
    }

    public long currentTime = 0;

    /**
     * 按当前筛选类型和偏移量加载动态列表
     */
    private void getContent(final int offestSize) {


        currentTime = System.currentTimeMillis();

        String type = "";
        // The filter is the tag of the first checked RadioButton, or "" when none is checked.
        for (int i = 0; i < radioDoc.getChildCount(); i++) {
            if (radioDoc.getChildAt(i) instanceof RadioButton) {
                RadioButton rb = (RadioButton) radioDoc.getChildAt(i);
                if (rb.isChecked()) {
                    type = (String) rb.getTag();
                    break;
                }
            }
        }
        loadmoreView.setVisibility(type.equals("1") ? View.GONE : View.VISIBLE);


        final String stype = type;
        // A first page starts a fresh list: datalist is emptied and a new adapter is set on it, so
        // old rows disappear before the reply.
        if (offestSize == 0) {
            datalist.clear();
            adapter = null;
            adapter = new DynamicAdpter(getContext(), imageLoader, datalist, type, Circle_Dynamic_Fragment.this, onlyid, true);
            recyclerview.setAdapter(adapter);
        }
        PageReqDto reqDto = new PageReqDto();
        reqDto.setFilter(type);
        reqDto.setOnlyid(onlyid);
        // Reads the field rather than offestSize; every caller passes offset, so the two are
        // equal.
        reqDto.setOffset(offset + "");
        // A reply still pending for an earlier filter or page is dropped, so it is not appended to
        // the list of this request.
        NetTools.getInstance().cancelHttp("http://app.snapcircle.example/V2/dynamicList");
        NetTools.getInstance().get("http://app.snapcircle.example/V2/dynamicList", "http://app.snapcircle.example/V2/dynamicList", reqDto, new ResponseStringListener() {
            @Override
            public void requestSuccess(String tag, String result) {

                Type type = new TypeReference<BaseResDto<DynamicListResDto>>() {
                }.getType();
                BaseResDto<DynamicListResDto> res = JsonResultUtils.parseObject(getActivity(), result, type);
                if (res != null && res.getData() != null) {
                    // Appends only on the success code with a non-empty list; otherwise offset
                    // stays, and the next load-more asks for the same page.
                    if (res.getData().getList() != null && res.getData().getList().size() > 0 && res.getErrno() == Tips.SUCCESS_CODE) {
                        datalist.addAll(res.getData().getList());
                        // A new adapter is built for each page using stype, the filter captured
                        // when the request was made.
                        adapter = new DynamicAdpter(getContext(), imageLoader, datalist, stype, Circle_Dynamic_Fragment.this, onlyid, true);
                        adapter.notifyDataSetChanged();
                        recyclerview.setAdapter(adapter);
                        // E.g. with offset 20 and 10 new items, the next request starts at 30.
                        offset += res.getData().getList().size();
                    }
                }
                ptrl.loadmoreFinish(0);
                // The tip and the current list go to resultPage, whether or not anything was
                // added.
                resultPage.showTips("你没有加任何小伙伴为好友", datalist);
            }

            @Override
            public void requestError(String tag, String error) {
                ptrl.loadmoreFinish(0);
                resultPage.showTips("网络异常或服务器错误,请重试!", datalist);
            }
        });
    }


    /**
     * 只看他
     *
     * @param onlyid
     */
    @Override
    public void justSeeIt(String onlyid) {
        // Keeps the current filter, sets onlyid and reloads from the first page.
        this.onlyid = onlyid;
        //默认从0开始
        offset = 0;
        getContent(offset);
    }


    @Override
    public void removeItem(int position) {
        //只有动态存在DynamicListInfo
        String stype = "";
        // Reads the filter tag again so the rebuilt adapter uses the same type as the rows it
        // shows.
        for (int i = 0; i < radioDoc.getChildCount(); i++) {
            if (radioDoc.getChildAt(i) instanceof RadioButton) {
                RadioButton rb = (RadioButton) radioDoc.getChildAt(i);
                if (rb.isChecked()) {
                    stype = (String) rb.getTag();
                    break;
                }
            }
        }
        // The position must be a valid index into datalist; later rows shift up by one.
        datalist.remove(position);
        adapter = new DynamicAdpter(getContext(), imageLoader, datalist, stype, Circle_Dynamic_Fragment.this, onlyid, true);
        adapter.notifyDataSetChanged();
        recyclerview.setAdapter(adapter);
    }

    @Override
    public void comment(MessageListInfo info) {

    }

    @Override
    public void comment(MessageListInfo info, CommentSimplePage commentPage) {


    }
}
