/*
 * Shows one review (jury) task. The jury id comes from the "info" intent extra and juryDetail
 * fetches the task. loadData then fills the list adapter, shows the submit button and starts a
 * countdown that displays the end time. Submitting gathers the entries the adapter collected,
 * sends them as one JSON array string, and after a successful reply posts the request object as a
 * sticky EventBus event and closes the screen. The title-bar back icon and the hardware back key
 * both go through quitJury, whose confirm dialog sends a quit request and closes the screen. The
 * timer and the loaded response share detailResDto, whose end time the timer lowers on each tick.
 */
package com.selnomex.activity.works;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.lanvomex.adapter.works.ReviewInfoListAdapter;
import com.lanvomex.helper.image.ImageLoader;
import com.lanvomex.utils.DialogUtils;
import com.lanvomex.utils.JsonResultUtils;
import com.lanvomex.utils.network.NetTools;
import com.lanvomex.utils.network.Tips;
import com.lanvomex.utils.network.listener.ResponseStringListener;
import com.selnomex.R;
import com.selnomex.activity.base.MyBaseActivity;
import com.selnomex.model.BaseResDto;
import com.selnomex.model.NothingResDto;
import com.selnomex.model.works.CheckJuryReqDto;
import com.selnomex.model.works.JuryDetailObject;
import com.selnomex.model.works.JuryDetailResDto;
import com.selnomex.model.works.JuryListInfo;
import com.selnomex.model.works.VarsContent;
import com.selnomex.model.works.VarsSubmitReqDto;
import com.selnomex.utils.DateUnits;
import com.selnomex.widgets.MyListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ReviewInfoActivity extends MyBaseActivity {


    /**
     * The views below are assigned by ReviewInfoActivity_ViewBinding, which looks each one up by
     * its ID in the layout.
     */
    @BindView(R.id.back_base)
    ImageView backBase;
    @BindView(R.id.title_base)
    TextView titleBase;
    @BindView(R.id.content_view)
    MyListView listView;
    @BindView(R.id.submitButton)
    Button submitButton;
    @BindView(R.id.time)
    TextView time;

    private ReviewInfoListAdapter listAdapter;
    public ImageLoader imageLoader;
    /**
     * Backing list handed to the adapter in initView; loadData adds to this same object and then
     * notifies the adapter it was given to.
     */
    private ArrayList<JuryDetailObject> arrayList;
    /**
     * The task passed in by the starting screen; its jury id is read for every request, so both
     * click handlers and the back key rely on initData having set it.
     */
    private JuryListInfo info;
    private MyCountDownTimer countDownTimer;
    /**
     * The last loaded detail; the timer reads its end time and lowers it on each tick.
     */
    private JuryDetailResDto detailResDto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set before init() so the layout's views exist when the setup that
        // follows runs.
        this.setContentView(R.layout.activity_review_info);
        init();
    }

    @Override
    protected void initView() {
        titleBase.setText("我要评审");
        imageLoader = new ImageLoader(this);
        arrayList = new ArrayList<>();
        listAdapter = new ReviewInfoListAdapter(this, imageLoader, arrayList);
        listView.setAdapter(listAdapter);
    }

    @Override
    protected void initData() {
        // Without the extra, info stays null and no detail request is made.
        info = (JuryListInfo) getIntent().getSerializableExtra("info");
        if (info != null) {
            //加载数据
            juryDetail(info.getJuryId());
        }
    }

    @Override
    protected void initListener() {
        backBase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                quitJury(info.getJuryId());
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitJury(info.getJuryId());
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is sent to the quit dialog and super.onKeyDown is skipped for this key, so the
        // default back handling does not run; the screen closes when the quit is confirmed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//点击了返回键
            quitJury(info.getJuryId());
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Appends the task's entries rather than replacing them, passes the judge data to the adapter,
     * and restarts the countdown; a null argument leaves everything unchanged.
     */
    public void loadData(JuryDetailResDto detailResDto) {
        if (detailResDto != null) {
            this.detailResDto = detailResDto;
            arrayList.addAll(detailResDto.getList());
            listAdapter.notifyDataSetChanged();
            listAdapter.updateJury(detailResDto.getJudge());
            submitButton.setVisibility(View.VISIBLE);
            try {
                // Cancelling any earlier timer keeps a repeated load from leaving two timers
                // writing to the time view.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                // Runs for five days, 5 × 24 × 60 × 60 × 1000 = 432,000,000 ms, which still fits
                // in an int, and ticks once per second.
                countDownTimer = new MyCountDownTimer(5 * 24 * 60 * 60 * 1000, 1000);
                countDownTimer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticks once the screen is gone, so onTick no longer writes to views of a
        // destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Inner (non-static) class, so onTick can read info, detailResDto and the time view of the
     * enclosing activity.
     */
    class MyCountDownTimer extends CountDownTimer {
        /**
         * Kept so onTick knows how much to take off the end time on each tick.
         */
        public long countDownInterval;

        /**
         * @param millisInFuture    表示以毫秒为单位 倒计时的总数
         *                          <p>
         *                          例如 millisInFuture=1000 表示1秒
         * @param countDownInterval 表示 间隔 多少毫秒 调用一次 onTick 方法
         *                          <p>
         *                          例如: countDownInterval =1000 ; 表示每1000毫秒调用一次onTick()
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.countDownInterval = countDownInterval;
        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows the end time first, then lowers it by countDownInterval / 1000. With a 1000 ms
            // interval, an end time of 500 is shown and becomes 499. Updates stop once it reaches
            // 0, although the timer keeps ticking.
            if (info != null && detailResDto.getEndtime() > 0) {
                time.setText(DateUnits.formatDateMinute(detailResDto.getEndtime()));
                detailResDto.setEndtime(detailResDto.getEndtime() - countDownInterval / 1000);
            }
        }
    }

    /**
     * 我要评审详情
     * @param juryId
     */
    private void juryDetail(String juryId) {
        // The request carries only the jury id; the reply is handled by the listener below.
        CheckJuryReqDto reqDto = new CheckJuryReqDto();
        reqDto.setJuryId(juryId);
        NetTools.getInstance()
                .get("http://api.example/V2/juryDetail", "http://api.example/V2/juryDetail", reqDto,
                        new ResponseStringListener() {

                            @Override
                            public void requestSuccess(String tag, String result) {
                                // A TypeReference subclass keeps the full generic type
                                // BaseResDto<JuryDetailResDto>, so the parser can build the nested
                                // data object.
                                Type type = new TypeReference<BaseResDto<JuryDetailResDto>>() {
                                }.getType();
                                BaseResDto<JuryDetailResDto> res = JsonResultUtils.parseObject(ReviewInfoActivity.this, result, type);
                                // Loads only when the reply parsed, carries data with a non-null
                                // list and reports the success code; any other reply, and any
                                // request error, leave the list unfilled.
                                if (res != null && res.getData() != null && res.getData().getList() != null && res.getErrno() == Tips.SUCCESS_CODE) {
                                    loadData(res.getData());
                                }
                            }

                            @Override
                            public void requestError(String tag, String error) {
                            }
                        });
    }

    /**
     * 提交当前评审
     */
    private void submitJury(String juryId) {
        // Map kept by the adapter and keyed by Integer; only its values are sent.
        HashMap<Integer, VarsContent> vars = listAdapter.getVars();
        List<VarsContent> list = new ArrayList<>();
        // HashMap iteration order is not tied to key order, so the sent array need not follow the
        // keys.
        for (HashMap.Entry<Integer, VarsContent> entry : vars.entrySet()) {
            list.add(entry.getValue());
        }
        // The entries travel as one JSON array string in the vars field, not as separate
        // parameters.
        String param = JSON.toJSONString(list);
        VarsSubmitReqDto reqDto = new VarsSubmitReqDto();
        reqDto.setJuryId(juryId);
        reqDto.setVars(param);
        NetTools.getInstance()
                .get("http://api.example/V2/submitJury", "http://api.example/V2/submitJury", reqDto,
                        new ResponseStringListener() {

                            @Override
                            public void requestSuccess(String tag, String result) {
                                Type type = new TypeReference<BaseResDto<NothingResDto>>() {
                                }.getType();
                                BaseResDto<NothingResDto> res = JsonResultUtils.parseObject(ReviewInfoActivity.this, result, type);
                                if (res != null && res.getErrno() == Tips.SUCCESS_CODE) {
                                    // The request object is posted as a sticky event, so a
                                    // subscriber that registers later still receives it; this
                                    // happens only on a successful reply, after which the screen
                                    // closes.
                                    EventBus.getDefault().postSticky(reqDto);
                                    showToast(res.getMessage());
                                    finish();
                                }
                            }

                            @Override
                            public void requestError(String tag, String error) {
                            }
                        });
    }

    /**
     * 放弃当前评审
     */
    private void quitJury(String juryId) {
        // The dialog has an empty title, and its message warns that quitting more than 3 times
        // bans reviewing for the day.
        DialogUtils.createConfirmDialog(this, "", "你正准备放弃本次任务，放弃超过3次当天将禁评！", "确定", "取消",
                new DialogInterface.OnClickListener() { // 监听事件
                    public void onClick(DialogInterface dialog, int which) {
                        CheckJuryReqDto reqDto = new CheckJuryReqDto();
                        reqDto.setJuryId(juryId);
                        NetTools.getInstance()
                                .get("http://api.example/V2/quitJury", "http://api.example/V2/quitJury", reqDto,
                                        new ResponseStringListener() {

                                            @Override
                                            public void requestSuccess(String tag, String result) {
                                                Type type = new TypeReference<BaseResDto<NothingResDto>>() {
                                                }.getType();
                                                BaseResDto<NothingResDto> res = JsonResultUtils.parseObject(ReviewInfoActivity.this, result, type);
                                                // The toast needs both the success code and non-null
                                                // data.
                                                if (res != null && res.getData() != null && res.getErrno() == Tips.SUCCESS_CODE) {
                                                    showToast(res.getMessage());
                                                }
                                            }

                                            @Override
                                            public void requestError(String tag, String error) {
                                            }
                                        });
                        // These run right after the request is sent, without waiting for its
                        // reply, so the sticky event goes out and the screen closes whether or not
                        // the server accepts the quit.
                        EventBus.getDefault().postSticky(reqDto);
                        finish();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Cancel only closes the dialog, and the review screen stays open.
                        dialogInterface.dismiss();
                    }
                }, -1).show();
    }
}
