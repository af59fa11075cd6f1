/*
 * Shows the profile page for the user whose id arrives in the "onlyid" intent extra. It has a
 * header filled by the homepage request and three tabs chosen by the tag of the checked pst
 * button: "0" shows works in a grid, "1" shows dynamics in a RecyclerView and "2" shows snap-show
 * entries in a list. Each tab has its own backing list and offset field. A load at offset 0 clears
 * that list, and each successful response appends its items and moves the offset forward by the
 * number received. Pull-to-refresh reloads the header and restarts the checked tab, while
 * load-more continues from the stored offset. Unread-message counts reach the badge through
 * EventBus while the activity is registered, from onCreate until onDestroy.
 */
package com.selnomex.activity.system;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.TypeReference;
import com.lanvomex.adapter.circle.SnapListAdapter;
import com.lanvomex.adapter.circle.common.adpter.DynamicAdpter;
import com.lanvomex.adapter.message.MessageListener;
import com.lanvomex.adapter.works.WorksListAdapter;
import com.lanvomex.helper.image.ImageLoader;
import com.lanvomex.pulltorefresh.PullToRefreshLayout;
import com.lanvomex.utils.JsonResultUtils;
import com.lanvomex.utils.StringUtils;
import com.lanvomex.utils.network.NetTools;
import com.lanvomex.utils.network.Tips;
import com.lanvomex.utils.network.listener.ResponseStringListener;
import com.lanvomex.view.pullableview.PullableScrollView;
import com.selnomex.R;
import com.selnomex.activity.base.MyBaseActivity;
import com.selnomex.activity.comment.CommentActivity;
import com.selnomex.activity.index.IndexActivity;
import com.selnomex.activity.message.MessageActivity;
import com.selnomex.constant.MyApplication;
import com.selnomex.model.BaseResDto;
import com.selnomex.model.OnlyIdReqDto;
import com.selnomex.model.PageReqDto;
import com.selnomex.model.circle.DynamicListInfo;
import com.selnomex.model.circle.DynamicListResDto;
import com.selnomex.model.circle.SnapListResDto;
import com.selnomex.model.circle.SnapShowInfo;
import com.selnomex.model.comment.CommentListInfo;
import com.selnomex.model.message.MessageListInfo;
import com.selnomex.model.message.UnreadMsgAmountResDto;
import com.selnomex.model.system.HomepageResDto;
import com.selnomex.model.works.WorkInfoList;
import com.selnomex.model.works.WorkListResDto;
import com.selnomex.utils.CheckUnits;
import com.selnomex.utils.ShareUnits;
import com.selnomex.widgets.CenterPerson;
import com.selnomex.widgets.CommentSimplePage;
import com.selnomex.widgets.MyGridView;
import com.selnomex.widgets.MyListView;
import com.selnomex.widgets.RequestResultPage;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements MessageListener so the snap list adapter, which receives this activity as its
 * listener, can pass comment taps back here.
 */
public class PersonCenterActivity extends MyBaseActivity implements MessageListener {
    @BindView(R.id.back_base)
    ImageView backBase;
    @BindView(R.id.ic_head_setting)
    ImageView icHeadSetting;
    @BindView(R.id.ic_head_messageTextView)
    TextView icHeadMessageTextView;
    @BindView(R.id.ic_head_messageFy)
    FrameLayout icHeadMessageFy;
    @BindView(R.id.ic_head_share)
    ImageView icHeadShare;
    @BindView(R.id.share_count)
    TextView shareCount;
    @BindView(R.id.centerPerson)
    CenterPerson centerPerson;
    @BindView(R.id.view_hover)
    PullableScrollView viewHover;
    @BindView(R.id.pst)
    RadioGroup pst;
    @BindView(R.id.content)
    MyGridView content;
    @BindView(R.id.listview)
    MyListView listview;
    @BindView(R.id.workRg)
    RadioGroup workRg;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout ptrl;
    @BindView(R.id.resultPage)
    RequestResultPage resultPage;

    /**
     * The works grid adapter is created once in initView and reused; its backing list is cleared
     * on a restart and appended to on later pages.
     */
    private WorksListAdapter worksAdapter;
    private List<WorkInfoList> worksDatalist;
    private DynamicAdpter adapter;
    private List<DynamicListInfo> datalist;
    /**
     * A single loader is shared by all three adapters and by the header in getHomepage.
     */
    public ImageLoader imageLoader;
    private SnapListAdapter snapAdapter;
    private List<SnapShowInfo> snapDatalist;

    private String onlyId;
    /**
     * Offsets count items already received, not pages. Each is reset to 0 when its tab restarts
     * and grows by the size of every successful response. For example, two loads of 10 works leave
     * worksOffset at 20, and the next load-more sends "20".
     */
    private int dynamicOffset = 0;
    private int worksOffset = 0;
    private int snapOffset = 0;
    /**
     * Holds the last successful homepage response and stays null until then; the back, share and
     * key handlers check it before reading isOwn or the share data.
     */
    private HomepageResDto info;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_personinfo);

        // Runs after setContentView and before EventBus registration, so its setup is done before
        // a sticky event can be delivered during register.
        init();

        // Looks up a sticky event posted with this activity's own type and removes it. Sticky
        // UnreadMsgAmountResDto events are left alone, so the one EventBus kept is still delivered
        // to onEvent on register.
        PersonCenterActivity stickyEvent = EventBus.getDefault().getStickyEvent(PersonCenterActivity.class);
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
        EventBus.getDefault().register(this);

    }

    /**
     * Because the subscription is sticky, the last posted count arrives as soon as the activity
     * registers, and MAIN keeps the TextView update on the UI thread. The payload is ignored; the
     * count is reread from MyApplication.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(UnreadMsgAmountResDto unreadMsg) {
        updateMsg();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the register from onCreate, so the bus no longer holds this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    public void updateMsg() {
        // Shows the application-wide unread count on the badge, or an empty text when the count is
        // 0. The null check covers calls made before the views are bound or after they are
        // cleared.
        if (icHeadMessageTextView != null) {

            if (MyApplication.getUnreadMsg().getUnreadNum() == 0) {
                icHeadMessageTextView.setText("");
            } else {
                icHeadMessageTextView.setText(MyApplication.getUnreadMsg().getUnreadNum() + "");
            }
        }
    }


    @Override
    protected void initView() {
        //更新未读消息
        updateMsg();
        imageLoader = new ImageLoader(this);

        /**模型列表*/
        worksDatalist = new ArrayList<>();
        // The grid adapter reads worksDatalist directly, so the later clear and addAll calls plus
        // notifyDataSetChanged are enough to update it.
        worksAdapter = new WorksListAdapter(this, imageLoader, worksDatalist);
        worksAdapter.setShowPersonInfo(false);
        content.setAdapter(worksAdapter);

        /**动态列表*/
        datalist = new ArrayList<>();
        // The dynamic adapter is not created here. homepageDynamicList builds one after each
        // successful response, so adapter stays null until then.
        recyclerview.setLayoutManager(new LinearLayoutManager(this));//设置对齐方式
        recyclerview.setHasFixedSize(true);
        // With nested scrolling off, the outer PullableScrollView handles scroll gestures for the
        // whole page.
        recyclerview.setNestedScrollingEnabled(false);

        /**心得列表*/
        snapDatalist = new ArrayList<>();
        snapAdapter = new SnapListAdapter(this, imageLoader, snapDatalist, this, false);
        listview.setAdapter(snapAdapter);
    }


    @Override
    protected void initData() {
        // This id is sent with every request and used for sharing; if the extra is missing, it is
        // null.
        onlyId = getIntent().getStringExtra("onlyid");
        getHomepage(onlyId, imageLoader);
        // Only the works tab is requested at start. The other tabs load when they are first
        // checked in pst.
        homepageModelList(worksOffset);//默认作品页


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the user's own profile, back opens IndexActivity before finishing; for any other
        // profile it just finishes. Returning without calling super skips the default back
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (info != null && CheckUnits.checkIsTrue(info.getIsOwn())) {//个人主页
                startActivity(IndexActivity.class);
            }
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initListener() {
        //回退
        backBase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Matches onKeyDown, so the on-screen back arrow and the hardware back key leave
                // the page the same way.
                if (info != null && CheckUnits.checkIsTrue(info.getIsOwn())) {//个人主页
                    startActivity(IndexActivity.class);
                }
                finish();
            }
        });

        //设置
        icHeadSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(SettingActivity.class);
                // The page finishes after opening settings, so settings replaces it instead of
                // stacking on top.
                finish();
            }
        });

        //查看消息列表
        icHeadMessageFy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(PersonCenterActivity.this, MessageActivity.class);
                startActivity(intent);
            }
        });

        //查看消息列表
        icHeadMessageTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(PersonCenterActivity.this, MessageActivity.class);
                startActivity(intent);
            }
        });

        //分享
        icHeadShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs both the profile id and the loaded homepage data, so a tap before
                // the homepage response arrives does nothing.
                if (StringUtils.isBlank(onlyId) || info == null) {
                    return;
                }
                ShareUnits shareUnits = new ShareUnits();
                shareUnits.share_click(PersonCenterActivity.this, onlyId, info.getShareData());
            }
        });

        pst.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Tabs are identified by their String tags, not by view ids. A tag other than "0",
                // "1" or "2" leaves the views unchanged, and a null tag would throw in the String
                // switch.
                RadioButton rb = (RadioButton) group.findViewById(checkedId);
                switch ((String) rb.getTag()) {
                    case "0":
                        // Only the works tab shows workRg, the work-type filter row.
                        workRg.setVisibility(View.VISIBLE);
                        content.setVisibility(View.VISIBLE);
                        recyclerview.setVisibility(View.GONE);
                        listview.setVisibility(View.GONE);
                        // Checking a tab always restarts its list at offset 0, which clears the
                        // items it showed before.
                        worksOffset = 0;
                        homepageModelList(worksOffset);//作品页
                        break;
                    case "1":
                        workRg.setVisibility(View.GONE);
                        content.setVisibility(View.GONE);
                        listview.setVisibility(View.GONE);
                        recyclerview.setVisibility(View.VISIBLE);
                        dynamicOffset = 0;
                        homepageDynamicList(dynamicOffset);//动态页
                        break;
                    case "2":
                        workRg.setVisibility(View.GONE);
                        content.setVisibility(View.GONE);
                        recyclerview.setVisibility(View.GONE);
                        listview.setVisibility(View.VISIBLE);
                        snapOffset = 0;
                        homepageSnapShowList(snapOffset);
                        break;
                }
            }
        });

        //切换作品类型
        workRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any change of work type restarts the grid at 0. homepageModelList reads the
                // newly checked filter itself.
                worksOffset = 0;
                homepageModelList(worksOffset);//作品页
            }
        });


        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {

                // The header request runs on its own; its result only replaces info and the header
                // views, not the list being refreshed.
                getHomepage(onlyId, imageLoader);
                content.setSelection(content.getBottom());
                viewHover.computeScroll();

                String type = "";
                // Scans pst's RadioButton children for the checked one. If none is checked, the
                // type stays "" and no list is reloaded below.
                for (int i = 0; i < pst.getChildCount(); i++) {
                    if (pst.getChildAt(i) instanceof RadioButton) {
                        RadioButton rb = (RadioButton) pst.getChildAt(i);
                        if (rb.isChecked()) {
                            type = (String) rb.getTag();
                            break;
                        }
                    }
                }

                final String types = type;
                // 下拉刷新操作
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        ptrl.loadmoreFinish(0);
                        switch (types) {
                            case "0":
                                worksOffset = 0;
                                homepageModelList(worksOffset);//作品页
                                break;
                            case "1":
                                dynamicOffset = 0;
                                homepageDynamicList(dynamicOffset);
                                break;
                            case "2":
                                snapOffset = 0;
                                homepageSnapShowList(snapOffset);
                                break;
                        }
                    }
                }.sendEmptyMessageDelayed(0, 20);
            }

            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                // 加载操作
                content.setSelection(content.getBottom());
                viewHover.computeScroll();

                String type = "";
                for (int i = 0; i < pst.getChildCount(); i++) {
                    if (pst.getChildAt(i) instanceof RadioButton) {
                        RadioButton rb = (RadioButton) pst.getChildAt(i);
                        if (rb.isChecked()) {
                            type = (String) rb.getTag();
                            break;
                        }
                    }
                }

                final String types = type;
                // The same delayed Handler pattern as refresh, except that each tab keeps its
                // stored offset.
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        ptrl.loadmoreFinish(0);
                        switch (types) {
                            case "0":
                                // Passes the stored offset unchanged, so the request asks for
                                // items after those already received and the response is appended.
                                homepageModelList(worksOffset);//作品页
                                break;
                            case "1":
                                homepageDynamicList(dynamicOffset);
                                break;
                            case "2":
                                homepageSnapShowList(snapOffset);
                                break;
                        }
                    }
                }.sendEmptyMessageDelayed(0, 20);
            }
        });


    }


    /**获取首页信息*/
    public void getHomepage(String onlyId, final ImageLoader imageLoader) {
        // On a success code with data, stores the response in info, fills centerPerson and shows
        // the settings icon only for the user's own profile. Errors and unsuccessful codes leave
        // info and the header as they were.
        OnlyIdReqDto reqDto = new OnlyIdReqDto();
        reqDto.setOnlyid(onlyId);
        NetTools.getInstance().get("http://app.example/V2/homepage", "http://app.example/V2/homepage", reqDto, new ResponseStringListener() {
            @Override
            public void requestSuccess(String tag, String result) {
                Type type = new TypeReference<BaseResDto<HomepageResDto>>() {
                }.getType();
                BaseResDto<HomepageResDto> res = JsonResultUtils.parseObject(MyApplication.context, result, type);
                // All three checks must pass; with a null result, null data or any other errno,
                // nothing changes.
                if (res != null && res.getData() != null && res.getErrno() == Tips.SUCCESS_CODE) {
                    //保存
                    info = res.getData();
                    // The loader passed in is used, not the field, so the caller decides which
                    // loader draws the header images.
                    centerPerson.loadInfo(res.getData(), imageLoader);
                    icHeadSetting.setVisibility(CheckUnits.checkIsTrue(res.getData().getIsOwn()) ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void requestError(String tag, String error) {

            }
        });
    }

    /**
     * An offestSize of 0 marks a restart. The list is cleared and the adapter notified before the
     * request, so old works disappear at once even if the request then fails.
     */
    private void homepageModelList(final int offestSize) {

        if (offestSize == 0) {
            worksDatalist.clear();
            worksAdapter.notifyDataSetChanged();
        }

        // Sets two columns on every call, because homepageSnapShowList sets the same grid to one
        // column.
        content.setNumColumns(2);

        String type = "";
        // The tag of the checked workRg button becomes the filter; it is "" when no button is
        // checked.
        for (int i = 0; i < workRg.getChildCount(); i++) {
            if (workRg.getChildAt(i) instanceof RadioButton) {
                RadioButton rb = (RadioButton) workRg.getChildAt(i);
                if (rb.isChecked()) {
                    type = (String) rb.getTag();
                    break;
                }
            }
        }

        PageReqDto reqDto = new PageReqDto();
        // The offset is sent as a decimal string; for example, 20 becomes "20".
        reqDto.setOffset(offestSize + "");
        reqDto.setFilter(type);
        reqDto.setOnlyid(onlyId);

        NetTools.getInstance().get("http://app.example/V2/homepageModelList",
                "http://app.example/V2/homepageModelList", reqDto, new ResponseStringListener() {
                    @Override
                    public void requestSuccess(String tag, String result) {
                        Type type = new TypeReference<BaseResDto<WorkListResDto>>() {
                        }.getType();
                        BaseResDto<WorkListResDto> res = JsonResultUtils.parseObject(PersonCenterActivity.this, result, type);
                        // A missing list counts as failure here, so neither the items nor
                        // worksOffset change.
                        if (res != null && res.getData() != null && res.getData().getList() != null && res.getErrno() == Tips.SUCCESS_CODE) {
                            //保存
                            worksDatalist.addAll(res.getData().getList());
                            worksAdapter.notifyDataSetChanged();

                            // Advances by the number of items actually received. For example, 6
                            // items after an offset of 20 give 26, and an empty list leaves the
                            // offset unchanged.
                            worksOffset += res.getData().getList().size();
                        }
                    }

                    @Override
                    public void requestError(String tag, String error) {

                    }
                });
    }


    private void homepageDynamicList(final int offestSize) {

        // Unlike the works list, datalist and adapter are null-checked, because adapter is null
        // until the first successful dynamic response.
        if (offestSize == 0) {
            if (datalist != null) {
                datalist.clear();
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        PageReqDto reqDto = new PageReqDto();
        reqDto.setOffset(offestSize + "");
        reqDto.setOnlyid(onlyId);

        NetTools.getInstance().get("http://app.example/V2/homepageDynamicList",
                "http://app.example/V2/homepageDynamicList", reqDto, new ResponseStringListener() {
                    @Override
                    public void requestSuccess(String tag, String result) {
                        Type type = new TypeReference<BaseResDto<DynamicListResDto>>() {
                        }.getType();
                        BaseResDto<DynamicListResDto> res = JsonResultUtils.parseObject(PersonCenterActivity.this, result, type);
                        if (res != null && res.getData() != null && res.getData().getList() != null && res.getErrno() == Tips.SUCCESS_CODE) {
                            //保存
                            datalist.addAll(res.getData().getList());
                            // Advances dynamicOffset by the number received, the same way as the
                            // works offset.
                            dynamicOffset += res.getData().getList().size();
                            // Each successful page builds a new DynamicAdpter over the same
                            // datalist and sets it on the RecyclerView, replacing the previous
                            // one. This is the adapter the next restart notifies.
                            adapter = new DynamicAdpter(PersonCenterActivity.this, imageLoader, datalist, "0", PersonCenterActivity.this, onlyId, false);
                            recyclerview.setAdapter(adapter);
                        }
                    }

                    @Override
                    public void requestError(String tag, String error) {

                    }
                });
    }


    /**
     * Unlike the other two lists, this one is cleared inside the success callback, not before the
     * request. On a restart the old entries stay visible until a response arrives.
     */
    private void homepageSnapShowList(final int offestSize) {

        // This grid is hidden on the snap tab; homepageModelList sets two columns again when works
        // load.
        content.setNumColumns(1);

        PageReqDto reqDto = new PageReqDto();
        reqDto.setOffset(offestSize + "");
        reqDto.setOnlyid(onlyId);

        NetTools.getInstance().get("http://app.example/V2/homepageSnapShowList",
                "http://app.example/V2/homepageSnapShowList", reqDto, new ResponseStringListener() {
                    @Override
                    public void requestSuccess(String tag, String result) {
                        Type type = new TypeReference<BaseResDto<SnapListResDto>>() {
                        }.getType();
                        BaseResDto<SnapListResDto> res = JsonResultUtils.parseObject(PersonCenterActivity.this, result, type);

                        //清空数据后刷新
                        if (offestSize == 0) {
                            // Clears on any received response at offset 0, even one that carries
                            // no usable data, and the list is then left empty. A requestError call
                            // leaves the old entries in place.
                            snapDatalist.clear();
                            snapAdapter.notifyDataSetChanged();
                        }

                        if (res != null && res.getData() != null && res.getData().getList() != null && res.getErrno() == Tips.SUCCESS_CODE) {
                            //保存
                            snapDatalist.addAll(res.getData().getList());
                            // Advances by the number of entries received, as the other offsets do.
                            snapOffset += res.getData().getList().size();


                            // The snap adapter is recreated and reattached over the same
                            // snapDatalist after every successful page, with this activity again
                            // passed as its listener.
                            snapAdapter = new SnapListAdapter(PersonCenterActivity.this, imageLoader, snapDatalist, PersonCenterActivity.this, false);
                            listview.setAdapter(snapAdapter);


                            snapAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void requestError(String tag, String error) {

                    }
                });

    }

    /**
     * These MessageListener callbacks are left empty and do nothing on this page.
     */
    @Override
    public void justSeeIt(String onlyid) {

    }

    @Override
    public void removeItem(int position) {

    }

    @Override
    public void comment(MessageListInfo info) {

    }

    @Override
    public void comment(final MessageListInfo info, final CommentSimplePage commentPage) {
        // Opens CommentActivity as a top-level comment view for the tapped item's onlyid. Only
        // onlyid is copied into the CommentListInfo, and the CommentSimplePage passed in is not
        // used.
        CommentListInfo commentListInfo = new CommentListInfo();
        commentListInfo.setOnlyid(info.getOnlyid());
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", commentListInfo);
        bundle.putBoolean("isSecondLevel", false);
        startActivity(CommentActivity.class, bundle);
    }

}
