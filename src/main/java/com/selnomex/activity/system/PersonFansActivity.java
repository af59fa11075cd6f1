/*
 * Shows one user's profile header above a single list view that switches between two paged lists:
 * the accounts the user follows and the user's fans. The profile arrives as the serialized "info"
 * intent extra, and the "infotype" extra picks which tab opens first. The radio group, the two
 * header counts and pull-to-refresh all end in caresList or fansList. Each list has its own
 * backing list, adapter and offset. A request at offset 0 clears that list before the page is
 * appended, and the offset grows by each page's size so that load-more asks for the next slice.
 */
package com.selnomex.activity.system;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.alibaba.fastjson.TypeReference;
import com.lanvomex.adapter.system.FansListAdapter;
import com.lanvomex.helper.image.ImageLoader;
import com.lanvomex.pulltorefresh.PullToRefreshLayout;
import com.lanvomex.utils.JsonResultUtils;
import com.lanvomex.utils.network.NetTools;
import com.lanvomex.utils.network.Tips;
import com.lanvomex.utils.network.listener.ResponseStringListener;
import com.lanvomex.view.pullableview.PullableScrollView;
import com.selnomex.R;
import com.selnomex.activity.base.MyBaseActivity;
import com.selnomex.constant.MyApplication;
import com.selnomex.model.BaseResDto;
import com.selnomex.model.OnlyIdReqDto;
import com.selnomex.model.PageReqDto;
import com.selnomex.model.index.AuthorInfo;
import com.selnomex.model.system.FollowListResDto;
import com.selnomex.model.system.HomepageResDto;
import com.selnomex.widgets.CenterPerson;
import com.selnomex.widgets.MyListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PersonFansActivity extends MyBaseActivity {

    @BindView(R.id.centerPerson)
    CenterPerson centerPerson;
    @BindView(R.id.view_hover)
    PullableScrollView viewHover;
    @BindView(R.id.fansRb)
    RadioButton fansRb;
    @BindView(R.id.followRb)
    RadioButton followRb;
    @BindView(R.id.pst)
    RadioGroup pst;
    @BindView(R.id.content)
    MyListView content;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout ptrl;
    /**
     * Shared by both adapters and by the header's loadInfo, so every image on the screen goes
     * through one loader.
     */
    public ImageLoader imageLoader;
    private FansListAdapter caresAdapter;
    /**
     * Backing lists for the follow adapter (caresDatalist) and the fans adapter
     * (fanslistDatalist); the request callbacks change them in place and then call
     * notifyDataSetChanged on the matching adapter.
     */
    private List<AuthorInfo> caresDatalist,fanslistDatalist;
    private FansListAdapter fanslistAdapter;
    /**
     * Profile of the user being shown; initView reads it from the intent and getHomepage replaces
     * it after a successful refresh.
     */
    private HomepageResDto info;
    /**
     * Taken from info in initData and sent with every list request.
     */
    private  String onlyId;

    /**
     * Count of entries loaded so far for each list, used as the next request's offset; 0 means a
     * fresh load that clears the list first.
     */
    private int caresOffset=0,fanslistOffset=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_personfans);
        init();

    }

    @Override
    protected void initView() {
        // The adapters are built here with their lists, so initData and the listeners can switch
        // between them without creating new ones.
        imageLoader=new ImageLoader(this);
        caresDatalist =new ArrayList<>();
        caresAdapter=new FansListAdapter(this,imageLoader,caresDatalist);

        fanslistDatalist =new ArrayList<>();
        fanslistAdapter=new FansListAdapter(this,imageLoader,fanslistDatalist);


        //默认显示是关注列表
        content.setAdapter(caresAdapter);

        // Must be present: initData calls info.getOnlyid() with no null check.
        info = (HomepageResDto) getIntent().getSerializableExtra("info");

    }


    @Override
    protected void initData() {
        onlyId=info.getOnlyid();
        centerPerson.loadInfo(info,imageLoader);

        // "1" opens the fans tab and any other non-null value opens the follow tab; with no extra,
        // the follow adapter from initView stays set and no list is requested.
        String infoType=getIntent().getStringExtra("infotype");
        if(infoType!=null){
            if(infoType.equals("1")){
                fansRb.setChecked(true);
                content.setAdapter(fanslistAdapter);
                fanslistAdapter.notifyDataSetChanged();
                fanslistOffset=0;
                fansList(fanslistOffset);

            }else {
                followRb.setChecked(true);
                content.setAdapter(caresAdapter);
                caresAdapter.notifyDataSetChanged();
                caresOffset=0;
                caresList(caresOffset);
            }
        }

    }

    @Override
    protected void initListener() {
        pst.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // The checked button's tag string picks the list: "0" is follows, "1" is fans, and
                // any other tag loads nothing.
                RadioButton rb=(RadioButton)radioGroup.findViewById(checkedId);
                String type=(String) rb.getTag();

                switch (type){
                    case "0":
                        content.setAdapter(caresAdapter);
                        caresAdapter.notifyDataSetChanged();
                        // Switching tabs always restarts at offset 0, so the callback clears the
                        // old rows before it adds the new page.
                        caresOffset=0;
                        caresList(caresOffset);
                        break;
                    case "1":
                        content.setAdapter(fanslistAdapter);
                        fanslistAdapter.notifyDataSetChanged();
                        fanslistOffset=0;
                        fansList(fanslistOffset);
                        break;
                }
            }
        });


        //跳转到关注
        centerPerson.getFocusNumber().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checking the button goes through onCheckedChanged, so the header count reuses
                // the tab-switch loading path.
                pst.check(followRb.getId());
            }
        });
        //跳转到粉丝
        centerPerson.getFansNumber().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pst.check(fansRb.getId());
            }
        });


        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Reloads the profile; on success getHomepage reruns initData, which refreshes the
                // header counts.
                getHomepage(info.getOnlyid());
                content.setSelection(content.getBottom());
                viewHover.computeScroll();

                // Finds the checked tab by scanning the group's children; if none is checked, type
                // stays empty and the switch below matches nothing.
                String type="";
                for (int j = 0; j < pst.getChildCount(); j++) {
                    if (pst.getChildAt(j) instanceof RadioButton) {
                        RadioButton rb = (RadioButton) pst.getChildAt(j);
                        if (rb.isChecked()) {
                            type = (String) rb.getTag();
                            break;
                        }
                    }
                }

                // The anonymous Handler can only capture a final local.
                final String types=type;
                // A no-argument Handler posts to the current thread's looper, here the UI thread,
                // so the reload runs 20 ms later on the same thread as the views.
                Handler han = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        ptrl.loadmoreFinish(0);

                        switch (types){
                            case "0":
                                content.setAdapter(caresAdapter);
                                caresAdapter.notifyDataSetChanged();
                                // Refresh resets the offset to 0, so the list is rebuilt from its
                                // first page.
                                caresOffset=0;
                                caresList(caresOffset);
                                break;
                            case "1":
                                content.setAdapter(fanslistAdapter);
                                fanslistAdapter.notifyDataSetChanged();
                                fanslistOffset=0;
                                fansList(fanslistOffset);
                                break;
                        }
                    }
                };
                han.sendEmptyMessageDelayed(0, 20);
            }
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                content.setSelection(content.getBottom());
                viewHover.computeScroll();


                String type="";
                for (int j = 0; j < pst.getChildCount(); j++) {
                    if (pst.getChildAt(j) instanceof RadioButton) {
                        RadioButton rb = (RadioButton) pst.getChildAt(j);
                        if (rb.isChecked()) {
                            type = (String) rb.getTag();
                            break;
                        }
                    }
                }
                final String types=type;


                Handler han = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        ptrl.loadmoreFinish(0);

                        // Unlike refresh, the offset is kept, so the request continues after the
                        // entries already shown. For example, after 20 rows it asks for offset 20.
                        switch (types){
                            case "0":
                                content.setAdapter(caresAdapter);
                                caresAdapter.notifyDataSetChanged();
                                caresList(caresOffset);
                                break;
                            case "1":
                                content.setAdapter(fanslistAdapter);
                                fanslistAdapter.notifyDataSetChanged();
                                fansList(fanslistOffset);
                                break;
                        }
                    }
                };
                han.sendEmptyMessageDelayed(0, 20);
            }
        });

    }

    /**
     * GETs the profile for onlyId. Only a parsed body with data and errno equal to
     * Tips.SUCCESS_CODE replaces info and reruns initData; parse failures and network errors are
     * ignored.
     */
    public void getHomepage(String onlyId){
        OnlyIdReqDto reqDto=new OnlyIdReqDto();
        reqDto.setOnlyid(onlyId);
        NetTools.getInstance().get("http://app.example/V2/homepage", "http://app.example/V2/homepage",
                reqDto, new ResponseStringListener() {
                    @Override
                    public void requestSuccess(String tag, String result) {
                        Type type = new TypeReference<BaseResDto<HomepageResDto>>() {
                        }.getType();
                        final BaseResDto<HomepageResDto> res = JsonResultUtils
                                .parseObject(MyApplication.context, result, type);

                        if (res != null && res.getData()!=null) {
                            if (res.getErrno() == Tips.SUCCESS_CODE) {
                                info = res.getData();
                                initData();
                            }
                        }
                    }

                    @Override
                    public void requestError(String tag, String error) {
                    }
                });
    }


    /**
     * Requests the follow list starting at offestSize. Example: the first call with 0 returns 20
     * entries, so caresOffset becomes 20; load-more then sends 20, and a further 15 entries bring
     * it to 35.
     */
    private void caresList(final int offestSize){
        PageReqDto reqDto=new PageReqDto();
        reqDto.setOffset(offestSize+"");
        reqDto.setOnlyid(onlyId);
        NetTools.getInstance().get("http://app.example/V2/followList", "http://app.example/V2/followList",
                reqDto, new ResponseStringListener() {
                    @Override
                    public void requestSuccess(String tag, String result) {
                        Type type = new TypeReference<BaseResDto<FollowListResDto>>() {
                        }.getType();
                        final BaseResDto<FollowListResDto> res = JsonResultUtils
                                .parseObject(PersonFansActivity.this, result, type);

                        // The list is cleared before the response is checked, so a failed
                        // first-page response leaves it empty rather than stale.
                        if (offestSize == 0) {
                            caresDatalist.clear();
                            caresOffset=0;
                            caresAdapter.notifyDataSetChanged();
                        }

                        // Appends only when the body, data and list are all non-null and errno is
                        // the success code; an empty page leaves the offset unchanged.
                        if (res != null && res.getData()!= null && res.getData().getList()!=null) {
                            if (res.getErrno() == Tips.SUCCESS_CODE) {
                                caresDatalist.addAll(res.getData().getList());
                                caresAdapter.notifyDataSetChanged();
                                caresOffset=caresOffset+res.getData().getList().size();
                            }
                        }
                    }

                    @Override
                    public void requestError(String tag, String error) {
                    }
                });
    }

    /**
     * Same flow as caresList, but for the fans endpoint, updating fanslistDatalist,
     * fanslistAdapter and fanslistOffset; both endpoints parse into FollowListResDto.
     */
    private void fansList(final int offestSize){
        PageReqDto reqDto=new PageReqDto();
        reqDto.setOffset(offestSize+"");
        reqDto.setOnlyid(onlyId);
        NetTools.getInstance().get("http://app.example/V2/fansList", "http://app.example/V2/fansList",
                reqDto, new ResponseStringListener() {
                    @Override
                    public void requestSuccess(String tag, String result) {
                        Type type = new TypeReference<BaseResDto<FollowListResDto>>() {
                        }.getType();
                        final BaseResDto<FollowListResDto> res = JsonResultUtils
                                .parseObject(PersonFansActivity.this, result, type);

                        if (offestSize == 0) {
                            fanslistDatalist.clear();
                            fanslistOffset=0;
                            fanslistAdapter.notifyDataSetChanged();
                        }

                        if (res != null && res.getData()!= null && res.getData().getList()!=null) {
                            if (res.getErrno() == Tips.SUCCESS_CODE) {
                                fanslistDatalist.addAll(res.getData().getList());
                                fanslistAdapter.notifyDataSetChanged();
                                fanslistOffset=fanslistOffset+res.getData().getList().size();
                            }
                        }
                    }

                    @Override
                    public void requestError(String tag, String error) {
                    }
                });
    }

}
