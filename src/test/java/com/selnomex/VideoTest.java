/*
 * Robolectric tests drive the video tab of IndexActivity, the series page and the video page
 * through real clicks and touch events, then read back both the views and the backend's JSON
 * tables. Each test logs a user in where needed, builds an activity, waits for the asynchronous
 * replies to land, and asserts on row titles, counters, started intents and the rows written to
 * tables such as videos and studies. The helpers at the end find a tab's fragment view and turn an
 * adapter's rows into comparable strings, so each expected list is one comma-joined line.
 */
package com.selnomex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selnomex.activity.index.IndexActivity;
import com.selnomex.activity.system.PersonCenterActivity;
import com.selnomex.activity.system.WebViewActivity;
import com.selnomex.activity.video.ClaVideoFragment;
import com.selnomex.activity.video.ReVideoFragment;
import com.selnomex.activity.video.StorageVideoFragment;
import com.selnomex.activity.video.VideoInfoActivity;
import com.selnomex.activity.video.VideoSeriesDetailActivity;
import com.selnomex.model.video.VideoListInfo;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** J9 to J12 and add to study (J23): the video tab's three lists, a series page and a video page. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest extends AppTest {

    @Test
    public void recommendedPagesAndRowsLikeStudyAndShare() throws Exception {
        for (int i = 4; i <= 11; i++) { // eleven videos: two pages
            // Cloning keeps entry 1 untouched: putting the new onlyid on the clone gives each
            // added video a distinct id, while entry 1 keeps its own.
            db("videos").add(((JSONObject) db("videos").getJSONObject(1).clone()).fluentPut("onlyid", "video-" + i));
        }
        login("user-4");
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        View page = tab(index, ReVideoFragment.class);
        AdapterView<?> list = page.findViewById(R.id.content_view);
        ViewGroup refresh = page.findViewById(R.id.refresh_view);
        // The first load stops at ten rows, so the eleventh can only come from the pull-up below.
        waitFor(() -> list.getAdapter().getCount() == 10);
        list.setSelection(9);
        // Scrolling to the last row and waiting for the header's idle label means the drag that
        // follows starts at the bottom of a settled list.
        waitFor(() -> list.getLastVisiblePosition() == 9 && "下拉刷新".equals(text(refresh.getChildAt(0))));
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) { // pull up
            long t = SystemClock.uptimeMillis();
            // The down event is at y=400 and the move and up events at y=0, an upward drag of 400
            // pixels at x=10 that loads the second page.
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10, action == MotionEvent.ACTION_DOWN ? 400 : 0, 0));
        }
        waitFor(() -> list.getAdapter().getCount() == 11);

        // This row is a fresh view from the adapter, so its clicks go through the adapter's own
        // listeners and write to the backend.
        View row = row(list, 0);
        row.findViewById(R.id.likeView).findViewById(R.id.likeLy).performClick();
        waitFor(() -> db("videos").getJSONObject(0).getJSONArray("thumbUps").contains("user-4"));
        row.findViewById(R.id.storageButton).findViewById(R.id.storageLy).performClick();
        waitFor(() -> "user-4".equals(db("studies").getJSONObject(0).getString("owner")));
        row.findViewById(R.id.shareButton).findViewById(R.id.shareLy).performClick();
        assertEquals("分享到", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // The item at position 1 starts a page whose intent carries that row's VideoListInfo.
        list.performItemClick(null, 1, 1);
        assertEquals("video-2-2", info(shadowOf(index).getNextStartedActivity()));
    }

    @Test
    public void categoriesFilterAndSeriesPageListsItsVideos() throws Exception {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        View cla = tab(index, ClaVideoFragment.class);
        AdapterView<?> series = cla.findViewById(R.id.series_gridview);
        // Both series are listed before any filter, and the 所有 button shows their count of two.
        waitFor(() -> "三维建模教材,电子制作案例".equals(titles(series)));
        assertEquals("所有(2)", text(cla.findViewById(R.id.rb1)));
        cla.findViewById(R.id.rb3).performClick();
        // Moving the grid by one pixel before the filtered reply arrives checks that a layout pass
        // between request and reply does not stop the list from updating.
        series.layout(0, 1, series.getWidth(), series.getHeight() + 1); // the list moves before the reply
        waitFor(() -> "电子制作案例".equals(titles(series)));
        assertEquals("案例(1)", text(cla.findViewById(R.id.rb3)));
        cla.findViewById(R.id.rb1).performClick();
        cla.findViewById(R.id.rb3).performClick(); // before the reply to 所有
        // The pause lets the stale reply to 所有 arrive; the list must still show only the later
        // filter's single series.
        Thread.sleep(500);
        waitFor(() -> "电子制作案例".equals(titles(series)));
        AdapterView<?> guide = cla.findViewById(R.id.guid_gridview);
        waitFor(() -> "三维建模教材".equals(titles(guide)));
        // Item 0 of the guide grid opens the series page; the intent it starts is reused to build
        // that page.
        guide.performItemClick(null, 0, 0);
        Intent next = shadowOf(index).getNextStartedActivity();
        assertEquals(VideoSeriesDetailActivity.class.getName(), next.getComponent().getClassName());

        VideoSeriesDetailActivity page = Robolectric.buildActivity(VideoSeriesDetailActivity.class, next).setup().get();
        AdapterView<?> videos = page.findViewById(R.id.guid_gridview);
        // Both the series' video titles and its view count of 165 must have arrived before
        // clicking.
        waitFor(() -> "建模入门,建模进阶".equals(titles(videos)) && "165".equals(text(page.findViewById(R.id.views))));
        videos.performItemClick(null, 1, 1);
        assertEquals("video-2-3", info(shadowOf(page).getNextStartedActivity()));
        page.findViewById(R.id.personImageView).performClick();
        assertEquals(PersonCenterActivity.class.getName(), nextStarted(page));
    }

    @Test
    public void studyLibraryMovesToTopChecksAndDeletes() throws Exception {
        login("user-2");
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // The strip's first child holds one view per tab, so child 2 is the third tab.
        ViewGroup strip = tab(index, ReVideoFragment.class).getRootView().findViewById(R.id.pst);
        ((ViewGroup) strip.getChildAt(0)).getChildAt(2).performClick(); // the tab 学习库
        AdapterView<?> list = tab(index, StorageVideoFragment.class).findViewById(R.id.content_view);
        waitFor(() -> "建模入门,电路基础".equals(titles(list)));
        row(list, 1).findViewById(R.id.topImageView).performClick();
        // Tapping the top icon on the second row swaps the two entries, both on screen and in the
        // studies table.
        waitFor(() -> "电路基础,建模入门".equals(titles(list)));
        assertEquals("video-2-2", db("studies").getJSONObject(0).getString("video"));
        row(list, 1).findViewById(R.id.changeCheckBox).performClick();
        waitFor(() -> "true".equals(db("studies").getJSONObject(1).getString("status")));
        // The row is rebuilt from the adapter with no recycled view, so a checked box here must
        // come from the stored status, not from a leftover view.
        assertTrue(((CheckBox) row(list, 1).findViewById(R.id.changeCheckBox)).isChecked()); // shown again, still checked
        row(list, 0).findViewById(R.id.delImageView).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "建模入门".equals(titles(list)));
        assertEquals(1, db("studies").size());
    }

    @Test
    public void videoPagePlaysRelatesLikesAndAddsToStudy() throws Exception {
        login("user-4");
        VideoListInfo info = new VideoListInfo();
        info.setOnlyid("video-2-1");
        // The intent carries only the video's onlyid, so everything else on the page has to be
        // loaded by the page itself.
        VideoInfoActivity page = Robolectric.buildActivity(VideoInfoActivity.class, new Intent().putExtra("info", info)).setup().get();
        waitFor(() -> "建模入门".equals(text(page.findViewById(R.id.title))));
        JSONObject video = db("videos").getJSONObject(0);
        // Opening the page has stored a view count of 121 for this video.
        assertEquals(121, video.getIntValue("views"));
        page.findViewById(R.id.cycleView).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        // Class name and url are joined into one string, so a single assertEquals checks both that
        // WebViewActivity starts and that it gets the video's url.
        assertEquals(WebViewActivity.class.getName() + video.getString("videoUrl"), next.getComponent().getClassName() + next.getStringExtra("htmlurl"));
        AdapterView<?> related = page.findViewById(R.id.videosList);
        // The related list shows the other video of the series and leaves out the one being shown.
        assertEquals("建模进阶", titles(related));
        related.performItemClick(null, 0, 0);
        assertEquals("video-2-3", info(shadowOf(page).getNextStartedActivity()));

        View bar = page.findViewById(R.id.commentSendButton);
        page.findViewById(R.id.praise).findViewById(R.id.likeLy).performClick();
        // The like control at the top and the one in the bottom bar show the same count, which
        // goes from one to two here.
        waitFor(() -> "2".equals(text(bar.findViewById(R.id.likeButton).findViewById(R.id.like))));
        assertEquals("[\"user-2\",\"user-4\"]", video.getJSONArray("thumbUps").toJSONString());
        bar.findViewById(R.id.storageButton).findViewById(R.id.storageLy).performClick();
        // Adding to study writes one row holding both the user and the video.
        waitFor(() -> "user-4,video-2-1".equals(db("studies").getJSONObject(0).getString("owner") + "," + db("studies").getJSONObject(0).getString("video")));
    }

    /** The view of a page of the video tab, opening the tab first. */
    private static View tab(IndexActivity index, Class<?> page) throws InterruptedException {
        index.findViewById(R.id.video).performClick();
        View[] view = new View[1];
        waitFor(() -> {
            for (Fragment child : shown(index).isAdded() ? shown(index).getChildFragmentManager().getFragments() : Collections.<Fragment>emptyList()) {
                view[0] = page.isInstance(child) ? child.getView() : view[0];
            }
            return view[0] != null;
        });
        return view[0];
    }

    private static JSONArray db(String table) {
        return backend.db().getJSONArray(table);
    }

    /**
     * Reads the onlyid of the VideoListInfo that a started intent carries under "info".
     */
    private static String info(Intent intent) {
        return ((VideoListInfo) intent.getSerializableExtra("info")).getOnlyid();
    }

    private static View row(AdapterView<?> list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    /**
     * Joins the title of every adapter row with commas, for example "建模入门,电路基础"; it returns an
     * empty string when the list has no adapter yet, so waitFor keeps polling instead of failing.
     */
    private static String titles(AdapterView<?> list) {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            titles.append(i == 0 ? "" : ",").append(text(row(list, i).findViewById(R.id.title)));
        }
        return titles.toString();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
