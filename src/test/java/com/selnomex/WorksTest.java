/*
 * Robolectric tests cover the works list and a work's page. One test switches the list's filters,
 * taps them quickly to check that the last filter wins, and opens a row; another likes, collects
 * and follows on the page; a third shares through WeChat and QQ and checks that the work's share
 * count goes up once per share. Assertions read the grid's titles through its adapter and the
 * works and users tables of the backend.
 */
package com.selnomex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.selnomex.activity.index.IndexActivity;
import com.selnomex.activity.works.WorksInfoActivity;
import com.selnomex.activity.works.Works_works_Fragment;
import com.selnomex.model.works.WorkInfoList;
import com.selnomex.widgets.HeadPerson;
import com.selnomex.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** J5, J8 and J23: the works list by its filters, a work's page, and like, collect and follow there. */
@RunWith(RobolectricTestRunner.class)
public class WorksTest extends AppTest {

    @Test
    public void filtersListTheirWorksAndARowOpensItsPage() throws Exception {
        login("user-4");
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        index.findViewById(R.id.works).performClick();
        // The works fragment only exists once the tab has been added, so its view is polled
        // instead of read at once.
        waitFor(() -> works(index) != null && works(index).getView() != null);
        View page = works(index).getView();
        AdapterView<?> grid = page.findViewById(R.id.content_view);
        waitFor(() -> "机器人小车,3D打印城堡".equals(titles(grid)));
        page.findViewById(R.id.works_works_myschool).performClick();
        page.findViewById(R.id.works_works_excellent).performClick(); // before the school's works arrive
        // The pause lets the late school reply arrive; the grid must still show the excellent
        // works asked for last.
        Thread.sleep(500);
        waitFor(() -> "机器人小车,3D打印城堡".equals(titles(grid)));
        page.findViewById(R.id.works_works_myschool).performClick();
        waitFor(() -> "3D打印城堡,智能花盆".equals(titles(grid)));
        // Making this user the author of works[0] in the backend means the mine filter has to list
        // it as a third work.
        backend.db().getJSONArray("works").getJSONObject(0).put("author", "user-4");
        page.findViewById(R.id.works_works_mine).performClick();
        waitFor(() -> "机器人小车,3D打印城堡,智能花盆".equals(titles(grid)));

        // Position 2 is the third title, 智能花盆, whose page gets the onlyid work-4-4.
        grid.performItemClick(null, 2, 2);
        Intent next = shadowOf(index).getNextStartedActivity();
        assertEquals(WorksInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("work-4-4", ((WorkInfoList) next.getSerializableExtra("info")).getOnlyid());
    }

    @Test
    public void workPageLikesCollectsAndFollows() throws Exception {
        login("user-3");
        WorkInfoList info = new WorkInfoList();
        info.setOnlyid("work-4-1");
        WorksInfoActivity work = Robolectric.buildActivity(WorksInfoActivity.class,
                new Intent().putExtra("info", info)).setup().get();
        new HeadPerson(work, null).findViewById(R.id.addCheckBox).performClick(); // a header whose author is not in yet: nothing
        waitFor(() -> "机器人小车".equals(text(work.findViewById(R.id.title))));
        // Once loaded, the page shows the work's upload date as yyyy-MM-dd.
        assertEquals("2026-11-02", text(work.findViewById(R.id.uploadDate)));
        View bar = work.findViewById(R.id.commentSendButton);
        assertEquals("1", text(bar.findViewById(R.id.likeButton).findViewById(R.id.like)));

        bar.findViewById(R.id.likeButton).findViewById(R.id.likeLy).performClick();
        waitFor(() -> "2".equals(text(bar.findViewById(R.id.likeButton).findViewById(R.id.like))));
        // The like adds the current user after the earlier liker, and the counter shows two.
        assertEquals("[\"user-4\",\"user-3\"]", work("work-4-1").getJSONArray("thumbUps").toJSONString());
        bar.findViewById(R.id.collectionVerticalButton).findViewById(R.id.collectionLy).performClick();
        waitFor(() -> work("work-4-1").getJSONArray("collectedBy").contains("user-3"));
        work.findViewById(R.id.headPerson).findViewById(R.id.addCheckBox).performClick();
        // Following from the page's header adds the author to the follows of users[2].
        waitFor(() -> backend.db().getJSONArray("users").getJSONObject(2).getJSONArray("follows").contains("user-2"));
        // Opening the page marks the work as seen by this user.
        assertEquals(true, work("work-4-1").getJSONArray("seenBy").contains("user-3"));
    }

    @Test
    public void sharingAWorkToWeChatFriendsAndToQqCountsEachShare() throws Exception {
        WorkInfoList info = new WorkInfoList();
        info.setOnlyid("work-4-1");
        WorksInfoActivity work = Robolectric.buildActivity(WorksInfoActivity.class,
                new Intent().putExtra("info", info)).setup().get();
        waitFor(() -> "机器人小车".equals(text(work.findViewById(R.id.title))));

        share(work, 0); // 微信好友: WeChat answers through the app's callback activity
        Intent weChat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), weChat.getComponent().getClassName());
        // Building the callback activity from that intent delivers WeChat's answer, and only then
        // is the share counted.
        Robolectric.buildActivity(WXEntryActivity.class, weChat).setup();
        waitFor(() -> work("work-4-1").getIntValue("shares") == 1);
        // The QQ share needs no callback activity; its count rises to two directly.
        share(work, 2); // QQ
        waitFor(() -> work("work-4-1").getIntValue("shares") == 2);
    }

    /**
     * Opens the share dialog from the page's share button and taps one of its items by position.
     */
    private static void share(WorksInfoActivity work, int item) {
        work.findViewById(R.id.shareRingButton).findViewById(R.id.collectionLy).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    /**
     * Returns null until the shown tab is added and holds a Works_works_Fragment, so it can be
     * polled.
     */
    private static Fragment works(IndexActivity index) {
        Fragment tab = shown(index);
        if (tab == null || !tab.isAdded()) {
            return null;
        }
        for (Fragment child : tab.getChildFragmentManager().getFragments()) {
            if (child instanceof Works_works_Fragment) {
                return child;
            }
        }
        return null;
    }

    /**
     * Finds a work in the backend by onlyid, or returns null when none matches.
     */
    private static com.alibaba.fastjson.JSONObject work(String onlyid) {
        for (Object o : backend.db().getJSONArray("works")) {
            if (onlyid.equals(((com.alibaba.fastjson.JSONObject) o).getString("onlyid"))) {
                return (com.alibaba.fastjson.JSONObject) o;
            }
        }
        return null;
    }

    /**
     * Joins the grid's titles with commas, building each row anew from the adapter; it returns an
     * empty string when the grid has no adapter.
     */
    private static String titles(AdapterView<?> list) {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            titles.append(i == 0 ? "" : ",").append(text(list.getAdapter().getView(i, null, list).findViewById(R.id.title)));
        }
        return titles.toString();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
