/*
 * Binds a two-sided vote entry. It shows the author header, a left and a right WorksPkInfoLy
 * linked to each other, and a bar showing the left side's share of votes. A time label is driven
 * by a countdown that disables both sides when it ends. Vote counts arrive as strings and are
 * parsed before each side receives them, its own count first.
 */
package com.lanvomex.adapter.circle.common.adpter;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvomex.adapter.circle.common.ViewType.DyPks;
import com.lanvomex.utils.StringUtils;
import com.selnomex.R;
import com.selnomex.model.circle.DynamicDetailInfo;
import com.selnomex.utils.DateUnits;
import com.selnomex.utils.countdown.CountDownTask;
import com.selnomex.utils.countdown.CountDownTimers;
import com.selnomex.widgets.DynamicPerson;
import com.selnomex.widgets.WorksPkInfoLy;

public class ViewHolderPks extends BaseViewHolder<DyPks> {
    private DynamicPerson dynamicPerson;
    private WorksPkInfoLy rightWroks, leftWroks;
    private TextView time;
    private ProgressBar progressBarHorizontal;

    public ViewHolderPks(View itemView) {
        super(itemView);
    }

    /**
     * Created on the first bind and kept for the holder's lifetime, so later binds reuse the same
     * task.
     */
    public CountDownTask countDownTask;

    @Override
    public void setUpView(Context context, DyPks modle, int position, String type, DynamicAdpter adpter, Boolean isJustSeeIt, Boolean isShowAuthor) {
        dynamicPerson = getView(R.id.dynamicPerson);
        rightWroks = getView(R.id.rightWroks);
        leftWroks = getView(R.id.leftWroks);
        time = getView(com.gxz.R.id.time);
        progressBarHorizontal = getView(R.id.progressBarHorizontal);
        // Each side holds a reference to the other; the links are set here and again after
        // loadData.
        rightWroks.setWorksPkInfoLy(leftWroks);
        leftWroks.setWorksPkInfoLy(rightWroks);

        if (countDownTask == null)
            countDownTask = CountDownTask.create();
        if (isShowAuthor != null) {
            dynamicPerson.setVisibility(isShowAuthor ? View.VISIBLE : View.GONE);
        } else {
            dynamicPerson.setIsShowMore(false);
        }
        dynamicPerson.setInfo(modle.getImageLoader(), modle.getInfo(), adpter.getListener(), type, position, isJustSeeIt);
        //剩余时间
        DynamicDetailInfo info = modle.getInfo().getDetails();
        time.setText("" + DateUnits.formatDateTime(info.getEndtime()));

        // Defaults mean 0 votes per side and an even 50 split when no votes are recorded.
        Integer left = 0;
        Integer right = 0;
        float percent = 50;
        if (!StringUtils.isBlank(info.getVoteNumLeft())) {
            // Integer.valueOf throws NumberFormatException for non-numeric text; blank text keeps
            // 0.
            left = Integer.valueOf(info.getVoteNumLeft());
        }
        if (!StringUtils.isBlank(info.getVoteNumRight())) {
            right = Integer.valueOf(info.getVoteNumRight());
        }
        if (left + right > 0) {
            // Left share in percent. With 3 and 1 votes this is 3/4*100 = 75; with 2 and 1 it is
            // 66.67, which the int cast truncates to 66.
            percent = (float) left / (float) (left + right) * 100f;
        }
        progressBarHorizontal.setProgress((int) percent);
        // Each side gets its own count first and the opponent's second: left receives (left,
        // right), right receives (right, left).
        leftWroks.loadData(true, info.getOnlyid(), left, right, info.getPkInfoLeft(), modle.getImageLoader(), info.getVoteStatus());
        rightWroks.loadData(false, info.getOnlyid(), right, left, info.getPkInfoRight(), modle.getImageLoader(), info.getVoteStatus());

        rightWroks.setWorksPkInfoLy(leftWroks);
        leftWroks.setWorksPkInfoLy(rightWroks);
        final WorksPkInfoLy rightLy = rightWroks;
        final WorksPkInfoLy leftLy = leftWroks;

        time.setText("" + DateUnits.formatDateTime(info.getEndtime()));
        // endtime is parsed as seconds and added to the elapsed-realtime clock, so it acts as time
        // remaining: 90 gives a deadline 90000 ms ahead. Long.valueOf throws on non-numeric text.
        long endTime = CountDownTask.elapsedRealtime() + (Long.valueOf(info.getEndtime()) * 1000);
        // Ticks every 1000 ms on the time view; each tick shows the tick value divided by 1000,
        // formatted as a date-time.
        countDownTask.until(time, endTime, 1000, new CountDownTimers.OnCountDownListener() {
            @Override
            public void onTick(View view, long time) {
                ((TextView) view).setText("" + DateUnits.formatDateTime(time / 1000));
            }

            @Override
            public void onFinish(View view) {
                ((TextView) view).setText("已结束");
                // When the countdown ends, the finish callback sets a fixed label and disables
                // both sides, reached through the final copies taken above.
                rightLy.setViewEnable(false);
                leftLy.setViewEnable(false);
            }
        });
    }
}
