/*
 * Exercises the home tab of IndexActivity. Its lists and banners each start the expected screen,
 * and a logged-in user sees the child's counts and the unread prompt. Pull-to-refresh reloads data
 * changed in the backend, the adapters reset recycled rows, and the header objects leave EventBus
 * when their screen goes. The helpers reach into views: row builds the first row of a list by id,
 * banner finds the ViewPager nested in the cycle view and takes one of its children, and header
 * reads the private headViewHolder field by reflection.
 */
package com.selnomex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanvomex.adapter.index.IndexMakersListAdapter;
import com.lanvomex.helper.image.ImageLoader;
import com.lanvomex.pulltorefresh.PullToRefreshLayout;
import com.selnomex.activity.found.LookDetailActivity;
import com.selnomex.activity.index.IndexActivity;
import com.selnomex.activity.system.LoginActivity;
import com.selnomex.activity.system.PersonCenterActivity;
import com.selnomex.activity.system.SchoolCenterActivity;
import com.selnomex.activity.system.WebViewActivity;
import com.selnomex.activity.video.VideoInfoActivity;
import com.selnomex.activity.works.WorksFragment;
import com.selnomex.activity.works.WorksInfoActivity;
import com.selnomex.model.index.MakerInfo;
import com.selnomex.widgets.IndexChildButton;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/** J4: the home tab on the backend stand-in's data, each item opening its screen, and the logged-in parts. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest extends AppTest {

    @Test
    public void itemsOpenTheirScreens() throws Exception {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        AdapterView<?> news = index.findViewById(R.id.index_news_view);
        // The news list fills asynchronously, so the test waits until both rows are there before
        // clicking.
        waitFor(() -> news.getAdapter() != null && news.getAdapter().getCount() == 2);
        news.performItemClick(null, 0, 0);
        assertEquals(LookDetailActivity.class.getName(), nextStarted(index));
        // The click goes to the row view built by row, so it tests the row's own click handler
        // rather than the list's item click.
        row(index, R.id.index_works_view).performClick();
        assertEquals(WorksInfoActivity.class.getName(), nextStarted(index));
        row(index, R.id.index_videos_view).performClick();
        assertEquals(VideoInfoActivity.class.getName(), nextStarted(index));
        // Maker rows open a person's page from the avatar, and tutor rows open a school's page
        // from the school name.
        row(index, R.id.index_makers_view).findViewById(R.id.avatar).performClick();
        assertEquals(PersonCenterActivity.class.getName(), nextStarted(index));
        row(index, R.id.index_tutors_view).findViewById(R.id.schoolName).performClick();
        assertEquals(SchoolCenterActivity.class.getName(), nextStarted(index));
        ((AdapterView<?>) index.findViewById(R.id.index_schools_view)).performItemClick(null, 1, 1);
        assertEquals(SchoolCenterActivity.class.getName(), nextStarted(index));
        // The first banner opens a web page and the second opens an article.
        banner(index, 0).performClick();
        assertEquals(WebViewActivity.class.getName(), nextStarted(index));
        banner(index, 1).performClick();
        assertEquals(LookDetailActivity.class.getName(), nextStarted(index));
        // Without a login the person icon leads to the login screen.
        index.findViewById(R.id.personImageView).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(index));
    }

    @Test
    public void loggedInShowsChildAndUnreadPromptAndRefreshes() throws Exception {
        login("user-1");
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // The child section becomes visible only after the logged-in user's data arrives.
        waitFor(() -> index.findViewById(R.id.childLy).getVisibility() == View.VISIBLE);
        assertEquals("小明", text(index.findViewById(R.id.nickname)));
        IndexChildButton works = index.findViewById(R.id.modelChildButton);
        // totalNumTextView and newCountTextView are fields of IndexChildButton, read directly.
        assertEquals("2", text(works.totalNumTextView));
        assertEquals("+1", text(works.newCountTextView)); // the parent has seen one of the child's two works
        // The message count in the header loads on its own, hence a second wait.
        waitFor(() -> "2".equals(text(index.findViewById(R.id.ic_head_messageTextView))));
        assertEquals(View.VISIBLE, index.findViewById(R.id.icview_head_promptprompt).getVisibility());
        assertEquals("李老师点评了小明的作品", text(index.findViewById(R.id.prompt)));

        // Changing the stored title after the first load and then refreshing shows that the list
        // reloads from the backend rather than keeping its rows.
        backend.db().getJSONArray("articles").getJSONObject(0).put("title", "创客大赛报名延期");
        ((PullToRefreshLayout) index.findViewById(R.id.refresh_view)).autoRefresh();
        // row builds a new view from the adapter on each poll, so it reflects the refreshed data.
        waitFor(() -> "创客大赛报名延期".equals(text(row(index, R.id.index_news_view).findViewById(R.id.title))));
    }

    @Test
    public void aRecycledMakerRowShowsOnlyItsOwnWorks() {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        IndexMakersListAdapter makers = new IndexMakersListAdapter(0, index, new ImageLoader(index), JSON.parseArray(
                "[{model:[{thumb:'a.png'},{thumb:'b.png'}]},{model:[{thumb:'c.png'}]},{}]", MakerInfo.class));
        // Row 1 is built on row 0's view; row 1 has only one model, so the second thumb must be
        // hidden.
        View row = makers.getView(1, makers.getView(0, null, null), null);
        assertEquals(View.INVISIBLE, row.findViewById(R.id.thumb2).getVisibility());
        // Row 2 has no model list at all, so even the first thumb is hidden when it reuses that
        // view.
        assertEquals(View.INVISIBLE, makers.getView(2, row, null).findViewById(R.id.thumb1).getVisibility());
    }

    @Test
    public void theHeadersStopTakingEventsWhenTheirScreenGoes() throws Exception {
        ActivityController<IndexActivity> screen = Robolectric.buildActivity(IndexActivity.class).setup();
        Object first = header(shown(screen.get()));
        // After this the object in first is the replaced header.
        screen.pause().stop().start().resume(); // the home page makes its header again
        Object home = header(shown(screen.get()));
        screen.get().findViewById(R.id.works).performClick();
        waitFor(() -> shown(screen.get()) instanceof WorksFragment && shown(screen.get()).getView() != null);
        Object works = header(shown(screen.get()));
        // The replaced header must already be off the bus while the screen is still alive.
        assertFalse(EventBus.getDefault().isRegistered(first));
        // Destroying the screen must unregister both headers that are still current, the home
        // page's and the works page's.
        screen.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(home));
        assertFalse(EventBus.getDefault().isRegistered(works));
    }

    private static Object header(Fragment page) throws Exception {
        // getDeclaredField looks only at the fragment's own class, so a field declared in a
        // superclass would throw NoSuchFieldException.
        Field field = page.getClass().getDeclaredField("headViewHolder");
        field.setAccessible(true);
        return field.get(page);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static View row(IndexActivity index, int list) {
        AdapterView<?> view = index.findViewById(list);
        // Builds position 0 with no convertView, giving a fresh first row.
        return view.getAdapter().getView(0, null, view);
    }

    private static View banner(IndexActivity index, int position) {
        // The banner pages are children of the ViewPager found inside the cycle view.
        return find((ViewGroup) index.findViewById(R.id.cycleView)).getChildAt(position);
    }

    private static ViewPager find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewPager) {
                return (ViewPager) child;
            }
            // The search is depth-first; on a match in a subtree the recursive call runs twice,
            // once to test and once to return.
            if (child instanceof ViewGroup && find((ViewGroup) child) != null) {
                return find((ViewGroup) child);
            }
        }
        // Returns null when no ViewPager lies below the group, and banner then throws a
        // NullPointerException.
        return null;
    }
}
