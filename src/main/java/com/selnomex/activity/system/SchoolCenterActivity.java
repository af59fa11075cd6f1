/*
 * Shows a school's profile page: a header with avatar, name and three counts, and one grid that
 * switches between the school's works and its people. initData reads the "onlyid" intent extra,
 * then starts the profile request and the first works page. The profile reply fills the header and
 * is kept in info for sharing. The top RadioGroup pst picks which list the grid shows by button
 * tag, and workRg or studentRg gives the filter tag sent with that list's request. Each list pairs
 * a data list, an adapter and an offset: a load at offset 0 clears the list first, and each
 * successful page is appended and moves the offset on by its size.
 */
package com.selnomex.activity.system;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.TypeReference;
import com.lanvomex.adapter.system.FansListAdapter;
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
import com.selnomex.activity.message.MessageActivity;
import com.selnomex.constant.MyApplication;
import com.selnomex.model.BaseResDto;
import com.selnomex.model.OnlyIdReqDto;
import com.selnomex.model.PageReqDto;
import com.selnomex.model.index.AuthorInfo;
import com.selnomex.model.message.UnreadMsgAmountResDto;
import com.selnomex.model.system.FollowListResDto;
import com.selnomex.model.system.SchoolpageResDto;
import com.selnomex.model.works.WorkInfoList;
import com.selnomex.model.works.WorkListResDto;
import com.selnomex.utils.ShareUnits;
import com.selnomex.widgets.MyGridView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SchoolCenterActivity extends MyBaseActivity  {

    @BindView(R.id.ic_head_messageTextView)
    TextView icHeadMessageTextView;
    @BindView(R.id.ic_head_messageFy)
    FrameLayout icHeadMessageFy;
    @BindView(R.id.ic_head_share)
    ImageView icHeadShare;
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.schoolName)
    TextView schoolName;
    @BindView(R.id.modelNum)
    TextView modelNum;
    @BindView(R.id.peopleNum)
    TextView peopleNum;
    @BindView(R.id.views)
    TextView views;
    @BindView(R.id.view_hover)
    PullableScrollView viewHover;
    @BindView(R.id.pst)
    RadioGroup pst;
    @BindView(R.id.content)
    MyGridView content;
    @BindView(R.id.workRg)
    RadioGroup workRg;
    @BindView(R.id.studentRg)
    RadioGroup studentRg;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout ptrl;

    public ImageLoader imageLoader;
    private WorksListAdapter worksAdapter;
    private FansListAdapter peopleAdapter;
    /**
     * Backing lists are handed to the adapters in initView, so appending here and then calling
     * notifyDataSetChanged is how new rows reach the grid.
     */
    private List<WorkInfoList> worksDatalist;
    private List<AuthorInfo> peopleDatalist;
    /**
     * Next offset to request for each list; both start at 0 and grow by the size of each page
     * received, e.g. 0, then 20 after a 20-item page.
     */
    private int worksOffset = 0;
    private int peopleOffset = 0;
    /**
     * Id from the "onlyid" extra, sent with every request and with the share action.
     */
    private String onlyId;
    /**
     * Last successful profile reply; it stays null until one arrives, which keeps the share button
     * inert.
     */
    private SchoolpageResDto info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_schoolinfo);
        init();
        // Any sticky event of this activity's own class is taken out of EventBus before
        // registering.
        SchoolCenterActivity stickyEvent = EventBus.getDefault().getStickyEvent(SchoolCenterActivity.class);
        if (stickyEvent != null) {
            //移除该事件
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
        // Registering last, after init(), means a sticky UnreadMsgAmountResDto already posted
        // reaches onEvent at once, after the views exist.
        EventBus.getDefault().register(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(UnreadMsgAmountResDto unreadMsg) {
        updateMsg();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus keeps no reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    public void updateMsg(){
        // Does nothing while the badge field is null, e.g. before views are bound.
        if (icHeadMessageTextView!=null) {
            // A count of 0 clears the badge text instead of showing "0"; a count of 5 shows "5".
            if (MyApplication.getUnreadMsg().getUnreadNum() == 0) {
                icHeadMessageTextView.setText("");
            } else {
                icHeadMessageTextView.setText("" + MyApplication.getUnreadMsg().getUnreadNum());
            }
        }
    }

    @Override
    protected void initView() {
        updateMsg();
        imageLoader = new ImageLoader(this);
        worksDatalist = new ArrayList<>();
        worksAdapter = new WorksListAdapter(this, imageLoader, worksDatalist);
        // Works cards show author info; the grid starts on this adapter, matching initData, which
        // loads works first.
        worksAdapter.setShowPersonInfo(true);
        peopleDatalist = new ArrayList<>();
        // The people adapter is built now but attached to the grid only when the people tab is
        // picked.
        peopleAdapter = new FansListAdapter(this, imageLoader, peopleDatalist);
        content.setAdapter(worksAdapter);
    }

    @Override
    protected void initData() {
        // getStringExtra gives null when the extra is absent; the value is then passed along
        // unchanged.
        onlyId = this.getIntent().getStringExtra("onlyid");
        getSchoolPage(onlyId);
        schoolModelList(worksOffset);
    }

    @Override
    protected void initListener() {
        icHeadMessageFy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(SchoolCenterActivity.this, MessageActivity.class);
                startActivity(intent);
            }
        });

        icHeadMessageTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(SchoolCenterActivity.this, MessageActivity.class);
                startActivity(intent);
            }
        });
        // Button tags "0" and "1" select works and people; any other tag leaves the grid as it is.
        // Both branches reload their list from offset 0, which empties it before the first page is
        // fetched.
        pst.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = (RadioButton) group.findViewById(checkedId);
                String type = (String) rb.getTag();
                switch (type) {
                    case "0":
                        workRg.setVisibility(View.VISIBLE);
                        studentRg.setVisibility(View.GONE);
                        // Works show in two columns, people in one.
                        content.setNumColumns(2);
                        content.setAdapter(worksAdapter);
                        worksOffset = 0;
                        schoolModelList(worksOffset);
                        content.setBackgroundResource(R.color.bg_color);
                        break;
                    case "1":
                        content.setBackgroundResource(R.color.grey_bg_color);
                        workRg.setVisibility(View.GONE);
                        studentRg.setVisibility(View.VISIBLE);
                        content.setNumColumns(1);
                        content.setAdapter(peopleAdapter);
                        peopleAdapter.notifyDataSetChanged();
                        peopleOffset = 0;
                        schoolPeopleList(peopleOffset);
                        break;
                }
            }
        });
        // A new filter makes the loaded items stale, so the list restarts at offset 0; the filter
        // value itself is read from the checked button inside schoolModelList.
        workRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                worksOffset = 0;
                schoolModelList(worksOffset);
            }
        });
        studentRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                peopleOffset = 0;
                schoolPeopleList(peopleOffset);
            }
        });

        icHeadShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares only when an id is present and the profile has loaded, because the share
                // data comes from info.
                if (!StringUtils.isBlank(onlyId)&&info!=null) {
                    ShareUnits shareUnits = new ShareUnits();
                    shareUnits.share_click(SchoolCenterActivity.this, onlyId, info.getShareData());
                }
            }
        });
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                content.setSelection(content.getBottom());
                viewHover.computeScroll();
                String type = "";
                // Takes the tag of the checked tab; it stays "" when none is checked, and then the
                // delayed switch below does nothing.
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
                // A Handler built on the UI thread runs its message there; the 20 ms delay runs
                // the reload after this callback has returned.
                Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        ptrl.loadmoreFinish(0);
                        // Pull-down refresh resets the chosen list's offset to 0, which clears it
                        // and fetches the first page again.
                        switch (types) {
                            case "0":
                                worksOffset = 0;
                                schoolModelList(worksOffset);
                                break;
                            case "1":
                                peopleOffset = 0;
                                schoolPeopleList(peopleOffset);

                                break;
                        }
                    }
                };
                handler.sendEmptyMessageDelayed(0, 20);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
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
                Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        ptrl.loadmoreFinish(0);
                        // Load-more keeps the current offset, so the next page is appended; e.g.
                        // with worksOffset at 20 the request asks for offset "20".
                        switch (types) {
                            case "0":
                                schoolModelList(worksOffset);
                                break;
                            case "1":
                                schoolPeopleList(peopleOffset);
                                break;
                        }
                    }
                };
                handler.sendEmptyMessageDelayed(0, 20);
            }
        });
    }
    /**
     * Fills the header from the profile reply; joining each count with "" turns it into text for
     * setText.
     */
    public void loadData(SchoolpageResDto dto){
        imageLoader.DisplayImage(dto.getThumb(),avatar);
        schoolName.setText(dto.getTitle());
        modelNum.setText(""+dto.getModelNum());
        peopleNum.setText(""+dto.getPeopleNum());
        views.setText(""+dto.getViews());
        }

    //获取学校信息
    private void getSchoolPage(String onlyId){
        String reqUrl="http://app.service.example/V2/schoolPage";
        OnlyIdReqDto reqDto=new OnlyIdReqDto();
        reqDto.setOnlyid(onlyId);
        // reqUrl is passed as both the first and the second argument. Failures are ignored, so the
        // header stays blank and info stays null.
        NetTools.getInstance().get(reqUrl, reqUrl, reqDto, new ResponseStringListener() {
            @Override
            public void requestSuccess(String TAG, String resMsg) {
                Type type = new TypeReference<BaseResDto<SchoolpageResDto>>(){}.getType();
                BaseResDto<SchoolpageResDto> res= JsonResultUtils.parseObject(SchoolCenterActivity.this,resMsg, type);
                // Only a reply whose errno equals Tips.SUCCESS_CODE is used; a null parse result
                // is skipped.
                if (res!=null&&res.getErrno()==Tips.SUCCESS_CODE){
                    info=res.getData();
                    loadData(info);
                }
            }

            @Override
            public void requestError(String TAG, String error) {

            }
        });
    }

    //学校模型列表
    private void schoolModelList(int offestSize ){
        // Offset 0 means a fresh load: the list is emptied and the grid redrawn before the
        // request, so old items never mix with the new first page.
        if (offestSize==0) {
            worksDatalist.clear();
            worksAdapter.notifyDataSetChanged();
        }
        String type="";
        // The filter is the tag of the first checked button in workRg, or "" when none is checked.
        for (int i=0;i<workRg.getChildCount();i++) {
            if (workRg.getChildAt(i) instanceof RadioButton) {
                RadioButton rb = (RadioButton) workRg.getChildAt(i);
                if (rb.isChecked()) {
                    type = (String) rb.getTag();
                    break;
                }
            }
        }
        String reqUrl="http://app.service.example/V2/schoolModelList";
        // A reply still coming for an earlier load of this list is dropped.
        NetTools.getInstance().cancelHttp(reqUrl);
        PageReqDto reqDto=new PageReqDto();
        // The offset is sent as text.
        reqDto.setOffset(offestSize+"");
        reqDto.setFilter(type);
        reqDto.setOnlyid(onlyId);
        NetTools.getInstance().get(reqUrl, reqUrl, reqDto, new ResponseStringListener() {
            @Override
            public void requestSuccess(String TAG, String resMsg) {
                Type type = new TypeReference<BaseResDto<WorkListResDto>>(){}.getType();
                BaseResDto<WorkListResDto> res= JsonResultUtils.parseObject(SchoolCenterActivity.this,resMsg, type);
                // The reply is used only if it parsed, carries a list and reports success;
                // otherwise nothing changes, the offset included.
                if (res!=null&&res.getData()!=null&&res.getData().getList()!=null&&res.getErrno()==Tips.SUCCESS_CODE){
                        worksDatalist.addAll(res.getData().getList());
                        worksAdapter.notifyDataSetChanged();
                        // The offset grows by the rows actually received: 20 rows from offset 20
                        // make it 40. An empty page leaves it unchanged, so the next load-more
                        // asks for the same offset.
                        worksOffset = worksOffset + res.getData().getList().size();
                    }
            }

            @Override
            public void requestError(String TAG, String error) {

            }
        });
    }
    //学校用户列表
    private void schoolPeopleList(int offestSize){
        // Same reset rule as schoolModelList: offset 0 empties the people list first.
        if (offestSize==0) {
            peopleDatalist.clear();
            peopleAdapter.notifyDataSetChanged();
        }
        String type="";
        // The filter is the tag of the first checked button in studentRg, or "" when none is
        // checked.
        for (int i=0;i<studentRg.getChildCount();i++) {
            if (studentRg.getChildAt(i) instanceof RadioButton) {
                RadioButton rb = (RadioButton) studentRg.getChildAt(i);
                if (rb.isChecked()) {
                    type = (String) rb.getTag();
                    break;
                }
            }
        }
        String reqUrl="http://app.service.example/V2/schoolPeopleList";
        // A reply still coming for an earlier load of this list is dropped.
        NetTools.getInstance().cancelHttp(reqUrl);
        PageReqDto reqDto=new PageReqDto();
        reqDto.setOffset(offestSize+"");
        reqDto.setFilter(type);
        reqDto.setOnlyid(onlyId);
        NetTools.getInstance().get(reqUrl, reqUrl, reqDto, new ResponseStringListener() {
            @Override
            public void requestSuccess(String TAG, String resMsg) {
                Type type = new TypeReference<BaseResDto<FollowListResDto>>(){}.getType();
                BaseResDto<FollowListResDto> res= JsonResultUtils.parseObject(SchoolCenterActivity.this,resMsg, type);
                if (res!=null&&res.getData()!=null&&res.getData().getList()!=null&&res.getErrno()==Tips.SUCCESS_CODE){
                        peopleDatalist.addAll(res.getData().getList());
                        peopleAdapter.notifyDataSetChanged();
                        // Advances peopleOffset by the rows received, as the works list does.
                        peopleOffset = peopleOffset + res.getData().getList().size();
                    }
            }

            @Override
            public void requestError(String TAG, String error) {

            }
        });
    }
}
