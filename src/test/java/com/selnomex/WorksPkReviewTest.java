/*
 * Robolectric tests cover the PK and review pages of the works tab: voting on PKs, the juror
 * dashboard and its award claim, and a review task that is either quit or rated, commented on and
 * submitted. A test reaches a page through the works tab's ViewPager, clicks the views and checks
 * both what they show and what the backend tables pks, jurors and juries now hold. openTask claims
 * the dashboard's only task and builds the ReviewInfoActivity from the intent that the claim
 * starts, so both review tests share that path.
 */
package com.selnomex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanvomex.adapter.works.ReviewInfoListAdapter;
import com.selnomex.activity.index.IndexActivity;
import com.selnomex.activity.works.ReviewInfoActivity;
import com.selnomex.activity.works.WorksInfoActivity;
import com.selnomex.activity.works.Works_pk_Fragment;
import com.selnomex.activity.works.Works_review_Fragment;
import com.selnomex.model.works.WorkInfoList;
import com.selnomex.widgets.IndexChildButton;
import com.selnomex.widgets.RatingbarButton;
import com.selnomex.widgets.ReviewRoundButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** J6 and J7: PK votes, the jury dashboard and its award, and a review task rated and submitted or quit. */
@RunWith(RobolectricTestRunner.class)
public class WorksPkReviewTest extends AppTest {

    @Test
    public void pkListShowsVotesAndCountdownAndTakesAVote() throws Exception {
        login("user-1");
        View pk = page(Works_pk_Fragment.class, 1);
        ViewGroup list = pk.findViewById(R.id.content_view);
        // Waits until both PKs are listed and the second shows as ended, so the row order checked
        // below is fixed.
        waitFor(() -> list.getChildCount() == 2 && "已结束".equals(text(list.getChildAt(1), R.id.time)));
        View live = list.getChildAt(0);
        View left = live.findViewById(R.id.leftWroks);
        View right = live.findViewById(R.id.rightWroks);
        assertEquals(100, ((ProgressBar) live.findViewById(R.id.progressBarHorizontal)).getProgress());
        // The live PK's countdown reads as days followed by hh:mm:ss.
        assertTrue(text(live, R.id.time).matches("\\d+天\\d\\d:\\d\\d:\\d\\d"));
        assertEquals("3D打印城堡", text(right, R.id.title));
        CheckBox endedLeft = list.getChildAt(1).findViewById(R.id.leftWroks).findViewById(R.id.parise);
        assertTrue(endedLeft.isChecked() && !endedLeft.isEnabled()); // user-1 voted left on the ended PK
        // Listing the PKs marks the ended one as seen by the logged-in user.
        assertTrue(table("pks", 1).getJSONArray("seenBy").contains("user-1"));

        right.findViewById(R.id.pariseLy).performClick();
        waitFor(() -> "1".equals(text(right, R.id.count)));
        assertEquals("投票成功", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The vote is stored on the right side only, as the single id of the voter.
        assertEquals("[\"user-1\"]", table("pks", 0).getJSONArray("votesRight").toJSONString());
        // a second vote is refused, and the side clicked goes back unchecked
        CheckBox vote = left.findViewById(R.id.parise);
        left.findViewById(R.id.pariseLy).performClick();
        // The box checks at once on tap; the refusal then has to uncheck it, and the stored votes
        // stay as they were.
        assertTrue(vote.isChecked());
        waitFor(() -> !vote.isChecked());
        assertEquals("[\"user-3\"]", table("pks", 0).getJSONArray("votesLeft").toJSONString());
        // the tab tapped again before its first reload arrives: its two rows, once
        pk.findViewById(R.id.works_works_excellent).performClick();
        pk.findViewById(R.id.works_works_excellent).performClick();
        // The pause lets both reload replies arrive; the list must then hold two rows, not four.
        Thread.sleep(500);
        waitFor(() -> list.getChildCount() == 2 && "已结束".equals(text(list.getChildAt(1), R.id.time)));
    }

    @Test
    public void dashboardClaimsTheAwardAndATaskOpensAndIsQuit() throws Exception {
        login("user-3");
        View page = page(Works_review_Fragment.class, 2);
        // The dashboard's to-review counter shows two before anything else is checked.
        waitFor(() -> "2".equals(count(page, R.id.toReviewButton)));
        assertEquals("评审流程", text(page, R.id.processTextView));
        assertEquals("100%", ((IndexChildButton) page.findViewById(R.id.correctRate)).totalNumTextView.getText().toString());
        View claim = page.findViewById(R.id.parseButton);
        claim.performClick();
        // The claim button is switched off once the award is stored.
        waitFor(() -> !claim.isEnabled());
        assertEquals("已领取1份评审奖励", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(1, table("jurors", 0).getIntValue("awards"));

        ReviewInfoActivity review = openTask(page);
        review.findViewById(R.id.back_base).performClick();
        // Leaving the task asks for confirmation, and the positive button quits it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "操作成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(review.isFinishing());
        // Quitting removes the claim from the jury and records the quit on the juror.
        assertEquals(0, table("juries", 0).getJSONArray("claims").size());
        assertEquals(1, table("jurors", 0).getJSONArray("quits").size());
    }

    @Test
    public void reviewTaskIsRatedCommentedAndSubmitted() throws Exception {
        login("user-3");
        View page = page(Works_review_Fragment.class, 2);
        ReviewInfoActivity review = openTask(page);
        ViewGroup rows = review.findViewById(R.id.content_view);
        waitFor(() -> rows.getChildCount() == 2);
        // The countdown is read from the decor view and must show between 20:00 and 39:59.
        assertTrue(text(review.getWindow().getDecorView(), R.id.time).matches("[23]\\d:\\d\\d"));
        View first = rows.getChildAt(0);
        assertEquals("太阳能风扇", text(first, R.id.title));
        first.findViewById(R.id.referenceLy).performClick();
        Intent work = shadowOf(review).getNextStartedActivity();
        assertEquals(WorksInfoActivity.class.getName(), work.getComponent().getClassName());
        // The reference link opens the work under review, passed as a WorkInfoList.
        assertEquals("work-4-1", ((WorkInfoList) work.getSerializableExtra("info")).getOnlyid());

        for (int i = 0; i < 2; i++) {
            for (int id : new int[]{R.id.elegance, R.id.complexity, R.id.creativity}) {
                ((RatingbarButton) rows.getChildAt(i).findViewById(id)).getRatingBar().getChildAt(id == R.id.creativity ? 3 : 2).performClick();
            }
        }
        assertEquals("10", text(first, R.id.start));
        assertEquals(View.VISIBLE, first.findViewById(R.id.achievement).getVisibility()); // 10 stars: 良好
        first.findViewById(R.id.comment).performClick();
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("做工精细&美观");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "做工精细&美观".equals(text(first, R.id.comment)));
        ReviewInfoListAdapter form = (ReviewInfoListAdapter) ((AdapterView<?>) rows).getAdapter();
        // Recycling the first row's view for row 1 must show row 1's empty comment, so the comment
        // is kept per row and not in the view.
        assertEquals("", text(form.getView(1, first, rows), R.id.comment)); // the first row's view, recycled for the second
        // Binding row 0 again brings back its comment and its total of 10.
        assertEquals("做工精细&美观|10", text(form.getView(0, first, rows), R.id.comment) + "|" + text(first, R.id.start));
        // Passing an empty list to addList must keep the entered ratings and comment.
        form.addList(new ArrayList<>()); // the ratings and the comment stay
        review.findViewById(R.id.submitButton).performClick();
        waitFor(review::isFinishing);
        assertEquals("评审提交成功", ShadowToast.getTextOfLatestToast());
        // Submitting stores one review under the juror, with each row's values under vars.
        JSONObject mine = table("juries", 0).getJSONArray("reviews").getJSONObject(0);
        assertEquals("user-3", mine.getString("juror"));
        assertEquals("做工精细&美观", mine.getJSONArray("vars").getJSONObject(0).getString("comment"));
        // the posted submission reloads the dashboard: the task is done and counted today
        waitFor(() -> "1".equals(count(page, R.id.todayReviewButton)));
        // The done task no longer appears in the task grid.
        assertEquals(0, ((ViewGroup) page.findViewById(R.id.seriesGridview)).getChildCount());
    }

    /** The view of the works tab's pager page showing that fragment. */
    private static View page(Class<? extends Fragment> type, int item) throws Exception {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        index.findViewById(R.id.works).performClick();
        waitFor(() -> shown(index) != null && shown(index).getView() != null);
        ((ViewPager) shown(index).getView().findViewById(R.id.pager)).setCurrentItem(item);
        for (Fragment child : shown(index).getChildFragmentManager().getFragments()) {
            if (type.isInstance(child)) {
                return child.getView();
            }
        }
        return null;
    }

    /** "我要评审" on the dashboard's first task, and the screen it starts. */
    private static ReviewInfoActivity openTask(View page) throws Exception {
        ViewGroup rows = page.findViewById(R.id.seriesGridview);
        waitFor(() -> rows.getChildCount() == 1);
        assertEquals("剩余名额：3", text(rows.getChildAt(0), R.id.symeTextView));
        IndexActivity index = (IndexActivity) page.getContext();
        rows.getChildAt(0).findViewById(R.id.wypsRTextView).performClick();
        waitFor(() -> shadowOf(index).peekNextStartedActivity() != null);
        Intent next = shadowOf(index).getNextStartedActivity();
        assertEquals("user-3", table("juries", 0).getJSONArray("claims").getJSONObject(0).getString("juror"));
        return Robolectric.buildActivity(ReviewInfoActivity.class, next).setup().get();
    }

    private static String count(View page, int id) {
        return ((ReviewRoundButton) page.findViewById(id)).countTextView.getText().toString();
    }

    /**
     * Row of a backend table by its position, for example table("pks", 0) for the first PK.
     */
    private static JSONObject table(String name, int row) {
        return backend.db().getJSONArray(name).getJSONObject(row);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
