/*
 * Shows a paged list of PK entries filtered by the checked tab in radioDoc. Tab clicks,
 * pull-to-refresh and load-more all call getPkList with the shared offset. Offset 0 first empties
 * the list, and each usable reply appends its rows and moves offset forward by their count. The
 * root view is inflated only once and reused on later onCreateView calls. The countdown task is
 * shared with the adapter and cancelled in onDestroy, and a Boolean event on the default EventBus
 * scrolls the list back to the top.
 */
package com.selnomex.activity.works;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import butterknife.BindView;

import com.alibaba.fastjson.TypeReference;
import com.lanvomex.adapter.works.PkListAdapter;
import com.lanvomex.helper.image.ImageLoader;
import com.lanvomex.pulltorefresh.PullToRefreshLayout;
import com.lanvomex.utils.JsonResultUtils;
import com.lanvomex.utils.network.NetTools;
import com.lanvomex.utils.network.Tips;
import com.lanvomex.utils.network.listener.ResponseStringListener;
import com.lanvomex.view.pullableview.PullableScrollView;
import com.selnomex.R;
import com.selnomex.activity.base.BaseFragment;
import com.selnomex.constant.MyApplication;
import com.selnomex.model.BaseResDto;
import com.selnomex.model.PageReqDto;
import com.selnomex.model.works.PkInfoList;
import com.selnomex.model.works.PkListResDto;
import com.selnomex.utils.CheckUnits;
import com.selnomex.utils.countdown.CountDownTask;
import com.selnomex.widgets.MyListView;
import com.selnomex.widgets.MyRadioButton;
import com.selnomex.widgets.RequestResultPage;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Works_pk_Fragment extends BaseFragment {

    @BindView(R.id.buttom_menu)
    RadioGroup radioDoc;
    @BindView(R.id.works_works_excellent)
    MyRadioButton worksWorksExcellent;
    @BindView(R.id.works_works_myschool)
    MyRadioButton worksWorksMyschool;

    @BindView(R.id.content_view)
    MyListView pkListView;

    @BindView(R.id.refresh_view)
    PullToRefreshLayout ptrl;

    @BindView(R.id.resultPage)
    RequestResultPage resultPage;

    @BindView(R.id.pullScrollView)
    PullableScrollView pullScrollView;

    private PkListAdapter pkListAdapter;
    public ImageLoader imageLoader;
    private List<PkInfoList> pkList;

    /**
     * Created in initData and handed to the adapter, then cancelled in onDestroy.
     */
    private CountDownTask countDownTask;


    /**
     * Runs on the main thread for any Boolean posted to the default EventBus, whatever its value.
     * post queues the scroll to run after the pending layout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Boolean isFastDoubleClick) {
        if (pullScrollView != null) {
            pullScrollView.post(new Runnable() {
                @Override
                public void run() {
                    pullScrollView.fullScroll(ScrollView.FOCUS_UP);
                }
            });
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The view is inflated and bound only the first time. autoRefresh starts the first load
        // through the refresh listener.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_works_pk, container, false);
            init(mRootView);
            ptrl.autoRefresh();
        }
        // A reused root view may still be attached to its old container, and Android refuses to
        // add a view that already has a parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        // the view is reused, so this may run more than once
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        return mRootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdowns the adapter's rows depend on when the fragment is destroyed.
        countDownTask.cancel();
    }


    @Override
    protected void initData() {

        countDownTask = CountDownTask.create();

        imageLoader = new ImageLoader(getActivity());
        pkList = new ArrayList<>();
        pkListAdapter = new PkListAdapter(getActivity(), imageLoader, pkList,countDownTask);
        pkListView.setAdapter(pkListAdapter);
        // Starts paging from the first row.
        offset = 0;

    }

    @Override
    protected void initListener() {

        worksWorksExcellent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching to this tab reloads from the start with the new filter.
                offset = 0;
                getPkList(offset);
            }
        });
        worksWorksMyschool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When checkLogin returns false, the check goes back to the Excellent button and
                // no request is sent.
                if (!CheckUnits.checkLogin(getActivity())) {
                    worksWorksExcellent.setChecked(true);
                } else {
                    offset = 0;
                    getPkList(offset);
                }
            }
        });

        ptrl.setOnRefreshListener(new BaseRefreshListener());

    }


    /**
     * Counts the rows loaded so far and is sent as the next page's offset. For example, after a
     * first page of 10 rows it is 10, so load-more asks for offset "10".
     */
    private int offset = 0;


    private void getPkList(int offestSize) {
        // An offset of 0 means a fresh load, so the old rows are cleared at once instead of
        // waiting for the reply.
        if (offestSize == 0) {
            pkList.clear();
            pkListAdapter.notifyDataSetChanged();
        }

        // The filter is the String tag of the first checked RadioButton in radioDoc. It stays ""
        // if none is checked.
        String type = "";
        for (int i = 0; i < radioDoc.getChildCount(); i++) {
            if (radioDoc.getChildAt(i) instanceof RadioButton) {
                RadioButton rb = (RadioButton) radioDoc.getChildAt(i);
                if (rb.isChecked()) {
                    type = (String) rb.getTag();
                    break;
                }
            }
        }

        PageReqDto reqDto = new PageReqDto();
        reqDto.setOffset("" + offestSize);
        reqDto.setFilter(type);
        // A reply still coming for an earlier tab or page is dropped, so an older reply that comes
        // late neither adds its rows nor moves offset.
        NetTools.getInstance().cancelHttp("http://app.example/V2/pkList");

        // Filter "1" also sends the logged-in user's onlyid.
        if (type.equals("1")) {
            reqDto.setOnlyid("" + MyApplication.getLoginInfo().getOnlyid());
        }


        NetTools.getInstance().get("http://app.example/V2/pkList", "http://app.example/V2/pkList", reqDto, new ResponseStringListener() {
            @Override
            public void requestSuccess(String tag, String result) {
                Type type = new TypeReference<BaseResDto<PkListResDto>>() {
                }.getType();
                BaseResDto<PkListResDto> res = JsonResultUtils.parseObject(getActivity(), result, type);
                // All of the reply, its data and its list must be present with a success errno.
                // Otherwise neither pkList nor offset changes.
                if (res != null && res.getData() != null && res.getData().getList() != null && res.getErrno() == Tips.SUCCESS_CODE) {
                    pkList.addAll(res.getData().getList());
                    pkListAdapter.notifyDataSetChanged();
                    offset += res.getData().getList().size();
                }
                // The load-more indicator is stopped whether or not this latest reply was usable.
                ptrl.loadmoreFinish(0);
                resultPage.showTips("暂无记录", pkList);
            }

            @Override
            public void requestError(String tag, String error) {
                // A failure still stops the load-more indicator and shows the network error text
                // along with the current list.
                ptrl.loadmoreFinish(0);
                resultPage.showTips("网络异常或服务器错误,请重试!", pkList);
            }
        });
    }


    /**
     * Each callback sends a message with a 20 ms delay to a new Handler, which is bound to the
     * looper of the calling thread, and does its work in handleMessage.
     */
    class BaseRefreshListener implements PullToRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // A refresh resets offset, so getPkList clears the list and fetches the first
                    // page.
                    offset = 0;
                    getPkList(offset);
                    // The indicator is stopped as soon as the request is sent, and the reply stops
                    // it again when it arrives.
                    ptrl.loadmoreFinish(0);
                }
            }.sendEmptyMessageDelayed(0, 20);
        }

        @Override
        public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Load-more asks for the rows after the ones already counted in offset.
                    getPkList(offset);
                    ptrl.loadmoreFinish(0);
                }
            }.sendEmptyMessageDelayed(0, 20);

        }
    }


}
