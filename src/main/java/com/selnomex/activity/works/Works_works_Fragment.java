/*
 * Shows a paged grid of works under the tabs of a radio group, loading each page from one list
 * request. A tab click or pull-to-refresh starts at offset 0 with an emptied list, while load-more
 * asks for the next page at the current offset. Each successful reply appends its rows and
 * advances offset by their count. getWorksList derives the filter from the checked tab's tag and,
 * for tags "1" and "2", takes an onlyid from the login info; it cancels any list request still in
 * flight before sending. Tapping a grid cell opens WorksInfoActivity for that work, and a Boolean
 * event scrolls the page back to the top.
 */
package com.selnomex.activity.works;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.alibaba.fastjson.TypeReference;
import com.lanvomex.adapter.works.WorksListAdapter;
import com.lanvomex.helper.image.ImageLoader;
import com.lanvomex.pulltorefresh.PullToRefreshLayout;
import com.lanvomex.utils.JsonResultUtils;
import com.lanvomex.utils.StringUtils;
import com.lanvomex.utils.Tools;
import com.lanvomex.utils.network.NetTools;
import com.lanvomex.utils.network.Tips;
import com.lanvomex.utils.network.listener.ResponseStringListener;
import com.lanvomex.view.pullableview.PullableScrollView;
import com.selnomex.R;
import com.selnomex.activity.base.BaseFragment;
import com.selnomex.constant.MyApplication;
import com.selnomex.model.BaseResDto;
import com.selnomex.model.PageReqDto;
import com.selnomex.model.works.WorkInfoList;
import com.selnomex.model.works.WorkListResDto;
import com.selnomex.utils.CheckUnits;
import com.selnomex.widgets.MyGridView;
import com.selnomex.widgets.MyRadioButton;
import com.selnomex.widgets.RequestResultPage;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Works_works_Fragment extends BaseFragment {
    @BindView(R.id.refresh_view)
    PullToRefreshLayout ptrl;
    @BindView(R.id.pullScrollView)
    PullableScrollView pullScrollView;

    @BindView(R.id.buttom_menu)
    RadioGroup radioDoc;

    @BindView(R.id.works_works_excellent)
    MyRadioButton worksWorksExcellent;
    @BindView(R.id.works_works_myschool)
    MyRadioButton worksWorksMyschool;
    @BindView(R.id.works_works_mine)
    MyRadioButton worksWorksMine;
    @BindView(R.id.resultPage)
    RequestResultPage resultPage;

    @BindView(R.id.content_view)
    MyGridView worksGridview;

    public ImageLoader imageLoader;
    private WorksListAdapter worksListAdapter;
    /**
     * The same list object the adapter receives in initData; it is cleared and appended to in
     * place, and grid click positions index into it.
     */
    private List<WorkInfoList> worksList;
    /**
     * Counts the rows loaded so far and is sent as the next page's offset; it resets to 0 on every
     * tab click and refresh, and only successful replies advance it.
     */
    private int offset=0;

    /**
     * 双击
     * @param isFastDoubleClick
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Boolean isFastDoubleClick) {
        // The scroll to the top is posted so it runs after any pending layout; the null check
        // covers events that arrive before binding.
        if(pullScrollView != null) {
            pullScrollView.post(new Runnable() {
                public void run() {
                    pullScrollView.fullScroll(View.FOCUS_UP);
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflation, init and the automatic refresh happen only for this fragment instance's first
        // view; later calls reuse mRootView after detaching it from its old parent.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_works_works, container, false);
            init(mRootView);
            ptrl.autoRefresh();
        }
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        EventBus.getDefault().register(this);
        return mRootView;
    }

    @Override
    protected void initData() {
        imageLoader = new ImageLoader(getActivity());
        worksList = new ArrayList<WorkInfoList>();

        worksListAdapter = new WorksListAdapter(getActivity(),imageLoader, worksList);
        worksGridview.setAdapter(worksListAdapter);
        offset =0;
    }

    // 设置监听
    @Override
    protected void initListener() {
        worksWorksExcellent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any tab switch restarts from the first page, and getWorksList then reads
                // whichever tab is now checked.
                offset =0;
                getWorksList(offset);
            }
        });
        worksWorksMyschool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a login this tab is not kept: the first tab is checked again, and this
                // click sends no request.
                if(!CheckUnits.checkLogin(getActivity())){
                    worksWorksExcellent.setChecked(true);
                    return;
                }
                // A school with a non-blank onlyid is required before loading; the same test
                // guards the request inside getWorksList.
                if(MyApplication.getLoginInfo().getSchool() != null && !StringUtils.isBlank(MyApplication.getLoginInfo().getSchool().getOnlyid())){
                    offset =0;
                    getWorksList(offset);
                }else{
                    // Without a bound school, the list is emptied and the tip is shown without any
                    // request; a reply still coming for the tab before is dropped.
                    NetTools.getInstance().cancelHttp("http://app.works-service.example/V2/modelList");
                    worksList.clear();
                    worksListAdapter.notifyDataSetChanged();
                    resultPage.showTips("暂无本校作品", worksList);
                }
            }
        });
        worksWorksMine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!CheckUnits.checkLogin(getActivity())){
                    worksWorksExcellent.setChecked(true);
                    return;
                }
                offset =0;
                getWorksList(offset);
            }
        });
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Refresh empties the grid and reloads page one; loadmoreFinish(0) runs now and
                // again when the reply arrives.
                offset =0;
                getWorksList(offset);
                ptrl.loadmoreFinish(0);
            }

            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                // Load-more reuses offset, so after two pages of 20 rows it requests offset 40;
                // the list is not cleared because offset is not 0.
                getWorksList(offset);
                ptrl.loadmoreFinish(0);
            }
        });

        worksGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // position indexes worksList directly.
                bundle.putSerializable("info", worksList.get(position));
                startActivity(WorksInfoActivity.class, bundle);

            }
        });
    }

    private void getWorksList(int offestSize) {
        int i;
        // Only a first-page request clears the grid, and it does so before anything is sent.
        if(offestSize == 0) {
            worksList.clear();
            worksListAdapter.notifyDataSetChanged();
        }
        String type="";
        // The filter is the tag of the first checked RadioButton in the group; if none is checked,
        // type stays empty and falls to the unfiltered branch.
        for(i=0;i< radioDoc.getChildCount();i++){
            if (radioDoc.getChildAt(i) instanceof RadioButton) {
                final RadioButton rb = (RadioButton) radioDoc.getChildAt(i);
                if (rb.isChecked()) {
                    type = (String)rb.getTag();
                    break;
                }
            }
        }
        final String stype = type;
        // A reply still coming for an earlier tab or page is dropped, so a slower older reply
        // neither adds its rows nor moves offset.
        NetTools.getInstance().cancelHttp("http://app.works-service.example/V2/modelList");
        PageReqDto reqDto = new PageReqDto();
        // The offset and the filter are sent as strings.
        reqDto.setOffset("" + offestSize);
        reqDto.setFilter(type);
        // Person info is shown by default and hidden only for tag "2", whose request is keyed by
        // the user's own onlyid.
        worksListAdapter.setShowPersonInfo(true);
            // Tag "1" needs a bound school; without one, the tip is shown, no request is made and
            // offset stays unchanged.
            if (type.equals("1")) {
                // 未绑定学校时不请求
                if(MyApplication.getLoginInfo().getSchool() == null || StringUtils.isBlank(MyApplication.getLoginInfo().getSchool().getOnlyid())){
                    resultPage.showTips("暂无本校作品", worksList);
                    return;
                }
                reqDto.setOnlyid("" + MyApplication.getLoginInfo().getSchool().getOnlyid());
            } else if (type.equals("2")) {
                reqDto.setOnlyid("" + MyApplication.getLoginInfo().getOnlyid());
                worksListAdapter.setShowPersonInfo(false);
            }else{
                // Any other tag sends an empty onlyid.
                reqDto.setOnlyid("");
            }

            NetTools.getInstance().get("http://app.works-service.example/V2/modelList", "http://app.works-service.example/V2/modelList", reqDto, new ResponseStringListener() {
                @Override
                public void requestSuccess(String tag, String result) {
                    Type type = new TypeReference<BaseResDto<WorkListResDto>>() {
                    }.getType();
                    BaseResDto<WorkListResDto> res = JsonResultUtils.parseObject(getActivity(), result,
                            type);
                    // Rows are appended only for a parsed success reply that carries a list; any
                    // other reply leaves worksList and offset as they were.
                    if (res != null && res.getData() !=null && res.getData().getList() != null && res.getErrno() == Tips.SUCCESS_CODE) {
                        int height =0;
                        View listItem=null;
                        // When rows are already present, a first item view is built and measured
                        // only to decide whether to scroll; the scroll target is half of what
                        // Tools.getListHeight returns for the grid before the new rows are added,
                        // so a returned 1200 gives 600.
                        if (worksList.size() > 0) {
                            listItem = worksListAdapter.getView(0, null,worksGridview);
                            listItem.measure(0,0);
                        }
                        if(listItem != null){
                            height = Tools.getListHeight(worksGridview)/2;
                        }
                        int startIndex=worksList.size();
                        worksList.addAll(res.getData().getList());
                        worksListAdapter.notifyDataSetChanged();
                        // offset advances by the rows actually received, so a short last page of 7
                        // rows after 40 gives 47; an empty page leaves it unchanged.
                        offset = offset + res.getData().getList().size();
                        if(height>0){
                            int list_child_item_height=height;
                            // The scroll is posted on a Handler of the calling thread, so it runs
                            // after this callback returns.
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    pullScrollView.scrollTo(0, list_child_item_height);
                                }
                            });
                        }
                    }
                    // The null checks cover replies that arrive after the bindings have been
                    // cleared.
                    if (ptrl != null) {
                        ptrl.loadmoreFinish(0);
                    }
                    if (resultPage != null) {
                        if(stype.equals("2")) {

                        }
                        // The tip is re-evaluated against the current list after every successful
                        // reply, whether or not the reply was applied.
                        resultPage.showTips("暂无记录", worksList);
                    }
                }
                @Override
                public void requestError(String tag, String error) {
                    if (ptrl != null) {
                        ptrl.loadmoreFinish(0);
                    }
                    if (resultPage != null) {
                        // On failure the list is kept, and the error tip is shown against it.
                        resultPage.showTips("网络异常或服务器错误,请重试!", worksList);
                    }
                }
            });

    }
}
