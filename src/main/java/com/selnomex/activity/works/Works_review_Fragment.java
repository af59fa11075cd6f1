/*
 * Shows a reviewer's dashboard built from one jury-list request: three counters, up to two article
 * links, reward figures with a claim button, and a list of review rows. getJuryList fetches the
 * data each time the page becomes visible to the user, when a VarsSubmitReqDto event arrives, and
 * after a successful reward claim. A good reply is stored in info, and loadData pushes it into the
 * views. The root view is cached in mRootView, so inflation and init run once per fragment
 * instance, while EventBus registration runs on every onCreateView. A Boolean event scrolls the
 * page back to the top.
 */
package com.selnomex.activity.works;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.TypeReference;
import com.lanvomex.adapter.works.ReviewListAdapter;
import com.lanvomex.helper.UtilsHelper;
import com.lanvomex.pulltorefresh.PullToRefreshLayout;
import com.lanvomex.utils.JsonResultUtils;
import com.lanvomex.utils.network.NetTools;
import com.lanvomex.utils.network.Tips;
import com.lanvomex.utils.network.listener.ResponseStringListener;
import com.lanvomex.view.pullableview.PullableScrollView;
import com.selnomex.R;
import com.selnomex.activity.base.BaseFragment;
import com.selnomex.activity.found.LookDetailActivity;
import com.selnomex.model.BaseResDto;
import com.selnomex.model.NothingResDto;
import com.selnomex.model.OnlyIdReqDto;
import com.selnomex.model.found.LookListInfo;
import com.selnomex.model.works.JuryListInfo;
import com.selnomex.model.works.JuryListResDto;
import com.selnomex.model.works.VarsSubmitReqDto;
import com.selnomex.utils.CheckUnits;
import com.selnomex.widgets.IndexChildButton;
import com.selnomex.widgets.MyListView;
import com.selnomex.widgets.RequestResultPage;
import com.selnomex.widgets.ReviewRoundButton;
import com.ruffian.library.RTextView;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Works_review_Fragment extends BaseFragment {
    @BindView(R.id.refresh_view)
    PullToRefreshLayout ptrl;
    @BindView(R.id.pullScrollView)
    PullableScrollView pullScrollView;
    @BindView(R.id.toReviewButton)
    ReviewRoundButton toReviewButton;
    @BindView(R.id.passButton)
    ReviewRoundButton passButton;
    @BindView(R.id.todayReviewButton)
    ReviewRoundButton todayReviewButton;
    @BindView(R.id.processTextView)
    TextView processTextView;
    @BindView(R.id.scoreTextView)
    TextView scoreTextView;

    @BindView(R.id.achieveNum)
    IndexChildButton achieveNum;
    @BindView(R.id.fulfillNum)
    IndexChildButton fulfillNum;
    @BindView(R.id.circleNum)
    IndexChildButton circleNum;
    @BindView(R.id.correctRate)
    IndexChildButton correctRate;
    @BindView(R.id.promt)
    TextView promt;
    @BindView(R.id.parseButton)
    RTextView parseButton;
    @BindView(R.id.resultPage)
    RequestResultPage resultPage;

    @BindView(R.id.seriesGridview)
    MyListView listView;
    private ReviewListAdapter adapter;
    /**
     * Holds the last successful jury-list reply and stays null until one arrives; loadData reads
     * it without checks, so loadData may only run after this field is assigned.
     */
    private JuryListResDto info = null;
    /**
     * The same list object is handed to the adapter in initData and later cleared and refilled in
     * place, so it must not be reassigned.
     */
    private ArrayList<JuryListInfo> modelList = new ArrayList<>();

    /**
     * 双击
     *
     * @param isFastDoubleClick
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Boolean isFastDoubleClick) {
        // The scroll is posted to the view's queue so it runs after any pending layout; the null
        // check covers events that arrive before the views are bound.
        if (pullScrollView != null) {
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
        // mRootView outlives the view, so a second onCreateView reuses the inflated tree and skips
        // init; the tree must be detached from its old parent first, or adding it to the new
        // container would throw.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_works_review, container, false);
            init(mRootView);
        }
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        // Because onEvent(VarsSubmitReqDto) is sticky, registering delivers the most recently
        // posted VarsSubmitReqDto at once, which triggers a reload.
        EventBus.getDefault().register(this);// 注册
        return mRootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The page reloads every time it is shown to the user; nothing is fetched when it is
        // hidden.
        if (isVisibleToUser) {
            getJuryList();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)// 这里不需要返回值，但是必须要保留一个参数。这个参数就代表着你要订阅的事件的实体对象
    public void onEvent(VarsSubmitReqDto reqDto) {
        // The event's content is ignored; any submission only triggers a fresh fetch.
        getJuryList();
    }

    @Override
    protected void initData() {
        adapter = new ReviewListAdapter(getActivity(), modelList);
        listView.setAdapter(adapter);
    }

    // 设置监听
    @Override
    protected void initListener() {
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // The reload is posted with a 20 ms delay on a Handler bound to the calling
                // thread's looper; loadmoreFinish(0) then runs right away, without waiting for the
                // request's reply.
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        getJuryList();
                        ptrl.loadmoreFinish(0);
                    }
                }.sendEmptyMessageDelayed(0, 20);
            }

            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                // Load-more has no paging here; it only ends the load-more state after 20 ms.
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        pullToRefreshLayout.loadmoreFinish(0);
                    }
                }.sendEmptyMessageDelayed(0, 20);
            }
        });
    }


    public void loadData(){
        // The counters come straight from the reply, so info must already hold one here.
        toReviewButton.init("待评审作品", info.getTodoNum());
        passButton.init("通过评审作品", info.getDoneNum());
        todayReviewButton.init("今日评审人数", info.getTodayNum());
        // Articles are optional: with none, both text views keep their earlier text and listeners;
        // the first article sets processTextView's title and click target, and the second sets
        // only scoreTextView's click target.
        if (info.getArticles() != null && info.getArticles().size() > 0) {
            final LookListInfo firstArticle = info.getArticles().get(0);
            processTextView.setText(firstArticle.getTitle());
            processTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    // Each click opens LookDetailActivity with the article under the key "info";
                    // the final locals fix which article each listener opens.
                    bundle.putSerializable("info", firstArticle);
                    startActivity(LookDetailActivity.class, bundle);
                }
            });
            if (info.getArticles().size() > 1) {
                final LookListInfo secondArticle = info.getArticles().get(1);
                scoreTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("info", secondArticle);
                        startActivity(LookDetailActivity.class, bundle);
                    }
                });
            }
        }

        // loadData relies on getAwards() being non-null for every reply it is given.
        achieveNum.init(info.getAwards().getAchieveNum(), "我已评审");
        fulfillNum.init(info.getAwards().getFulfillNum(), "五人全评");
        circleNum.init(info.getAwards().getCircleNum(), "奖励达标");
        correctRate.init(info.getAwards().getCorrectRate(), "准确率");
        promt.setText(info.getAwards().getPromt());
        parseButton.setText(info.getAwards().getButtonText());
        // The claim button is enabled only when CheckUnits.checkIsTrue accepts the server's button
        // state, and each load replaces its click listener.
        parseButton.setEnabled(CheckUnits.checkIsTrue(info.getAwards().getButtonState()));
        parseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getJuryAward();
            }
        });

        // The rows are replaced rather than appended, so the list always shows exactly the latest
        // reply's rows.
        modelList.clear();
        modelList.addAll(info.getList());
        adapter.notifyDataSetChanged();
    }

    private void getJuryList() {
        OnlyIdReqDto reqDto = new OnlyIdReqDto();
        NetTools.getInstance().get("http://app.works-service.example/V2/juryList", "http://app.works-service.example/V2/juryList", reqDto, new ResponseStringListener() {
            @Override
            public void requestSuccess(String tag, String result) {
                Type type = new TypeReference<BaseResDto<JuryListResDto>>() {
                }.getType();
                BaseResDto<JuryListResDto> res = JsonResultUtils.parseObject(getActivity(), result,
                        type);
                // Only a reply that carries data and the success code replaces info and redraws;
                // otherwise the views keep the last good data.
                if (res != null && res.getData() != null && res.getErrno() == Tips.SUCCESS_CODE) {
                    info = res.getData();
                    loadData();
                }
                // The tip is refreshed against the current rows after every reply, whether or not
                // this reply was applied.
                resultPage.showTips("暂无记录", modelList);
            }

            @Override
            public void requestError(String tag, String error) {
                resultPage.showTips("暂无记录", modelList);
            }
        });
    }

    private void getJuryAward() {
        OnlyIdReqDto reqDto = new OnlyIdReqDto();
        NetTools.getInstance().get("http://app.works-service.example/V2/getJuryAward", "http://app.works-service.example/V2/getJuryAward", reqDto, new ResponseStringListener() {
            @Override
            public void requestSuccess(String tag, String result) {
                Type type = new TypeReference<BaseResDto<NothingResDto>>() {
                }.getType();
                BaseResDto<NothingResDto> res = JsonResultUtils.parseObject(getActivity(), result,
                        type);
                // On success the dashboard reloads, so the counters and button state reflect the
                // claim, and then the server's message is shown; a failed or unparsable reply
                // changes nothing.
                if (res != null && res.getErrno() == Tips.SUCCESS_CODE) {
                    getJuryList();
                    UtilsHelper.showMessageDialog(getActivity(), res.getMessage());
                }

            }

            @Override
            public void requestError(String tag, String error) {
            }
        });
    }

}
