package com.selnomex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanvomex.adapter.system.FansListAdapter;
import com.lanvomex.helper.image.ImageLoader;
import com.selnomex.activity.message.ChatRoomActivity;
import com.selnomex.activity.message.MessageActivity;
import com.selnomex.activity.system.LoginActivity;
import com.selnomex.activity.system.PersonCenterActivity;
import com.selnomex.activity.system.PersonFansActivity;
import com.selnomex.activity.system.SchoolCenterActivity;
import com.selnomex.activity.system.SettingActivity;
import com.selnomex.activity.system.WebViewActivity;
import com.selnomex.constant.MyApplication;
import com.selnomex.model.index.AuthorInfo;
import com.selnomex.wxapi.WXEntryActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** J24 (WeChat / QQ login), J28 to J31: person page, follows and fans, school page, web pages. */
@RunWith(RobolectricTestRunner.class)
public class PersonTest extends AppTest {

    @Test
    public void personPageShowsTheUserAndTheirWorksAndFollows() throws Exception {
        // The viewer is a different user from the page's owner, so the owner-only settings icon
        // stays hidden and follow and like act on someone else.
        login("user-3");
        PersonCenterActivity page = person("user-2");
        // The profile reply is asynchronous, so the remaining text checks start only once the
        // nickname has arrived.
        waitFor(() -> "小明".equals(text(page, R.id.nickname)));
        assertEquals("关注 2", text(page, R.id.focusNumber));
        assertEquals("粉丝 2", text(page, R.id.fansNumber));
        assertEquals("36", text(page, R.id.watchCount));
        assertEquals(View.GONE, page.findViewById(R.id.ic_head_setting).getVisibility());
        AdapterView<?> works = page.findViewById(R.id.content);
        // rows joins each row's title with commas, so this checks both which works are listed and
        // their order.
        waitFor(() -> "机器人小车,太阳能风扇".equals(rows(works, R.id.title)));
        click(page, R.id.goodRb);
        waitFor(() -> "机器人小车".equals(rows(works, R.id.title)));

        click(page, R.id.focusButton);
        // The follow is checked in the backend table: the users entry at index 2 gains user-2 in
        // its follows.
        waitFor(() -> user(2).getJSONArray("follows").contains("user-2"));
        click(page, R.id.likeLy);
        // The like shows on the page as 1 and is stored as user-3 in the thumbUps of the users
        // entry at index 1.
        waitFor(() -> "1".equals(text(page, R.id.like)));
        assertTrue(user(1).getJSONArray("thumbUps").contains("user-3"));
        // click returns the class name of the activity the click started.
        assertEquals(ChatRoomActivity.class.getName(), click(page, R.id.msgButton));
        assertEquals(MessageActivity.class.getName(), click(page, R.id.ic_head_messageFy));
        click(page, R.id.ic_head_share);
        // Share opens a dialog instead of a new activity.
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
    }

    @Test
    public void fansAndFollowsListTheirPeopleToFollowOrWrite() throws Exception {
        // Here the viewer owns the page, so the settings icon is visible.
        login("user-2");
        PersonCenterActivity page = person("user-2");
        waitFor(() -> "粉丝 2".equals(text(page, R.id.fansNumber)));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ic_head_setting).getVisibility());
        // The fans count opens PersonFansActivity, and its intent is passed on so the list gets
        // the same extras.
        page.findViewById(R.id.fansNumber).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        PersonFansActivity fans = Robolectric.buildActivity(PersonFansActivity.class, next).setup().get();
        AdapterView<?> list = fans.findViewById(R.id.content);
        waitFor(() -> "王家长,小红".equals(rows(list, R.id.nickname)));
        // Each focus button reflects whether the viewer follows that fan: 王家长 not yet, 小红 already.
        assertEquals("关注,取消关注", rows(list, R.id.focus));
        // row builds a fresh view from the adapter, so the click runs the adapter's own listener.
        row(list, 0).findViewById(R.id.focus).performClick();
        waitFor(() -> user(1).getJSONArray("follows").contains("user-1"));
        row(list, 1).findViewById(R.id.focus).performClick();
        waitFor(() -> !user(1).getJSONArray("follows").contains("user-4"));
        // Rebuilding the rows shows both buttons flipped by the two clicks.
        assertEquals("取消关注,关注", rows(list, R.id.focus)); // as the rows show again after a scroll
        // Two authors with titleStr badges written as label|colour, separated by semicolons: the
        // first has two badges, the second has one.
        FansListAdapter badges = new FansListAdapter(fans, new ImageLoader(fans), JSON.parseArray(
                "[{titleStr:'导师|#E91E63;优秀|#FF9800'},{titleStr:'导师|#E91E63'}]", AuthorInfo.class));
        // Position 1 is drawn into the view that held position 0's two badges, so rank2 must be
        // hidden again or a stale badge would remain.
        View recycled = badges.getView(1, badges.getView(0, null, list), list);
        assertEquals(View.GONE, recycled.findViewById(R.id.rank2).getVisibility());

        // Switches the same list from fans to the people the owner follows.
        click(fans, R.id.followRb);
        waitFor(() -> "李老师,王家长".equals(rows(list, R.id.nickname))); // 小红 unfollowed above
        row(list, 0).findViewById(R.id.letter).performClick();
        assertEquals(ChatRoomActivity.class.getName(), nextStarted(fans));
        // The settings click on the person page must start SettingActivity, and the next check
        // shows it started nothing else.
        assertEquals(SettingActivity.class.getName(), click(page, R.id.ic_head_setting));
        assertNull(nextStarted(page)); // started once
    }

    @Test
    public void personPageLoadsMoreDynamicsAndSnapShows() throws Exception {
        // Rows are cloned into the fixture tables so each list needs more than one page.
        JSONArray snaps = backend.db().getJSONArray("snapShows");
        JSONArray dynamicTable = backend.db().getJSONArray("dynamics");
        for (int i = 4; i <= 13; i++) { // eleven snap shows and dynamics of user-2's: two pages of each
            // Each snap clone gets its own onlyid so the entries stay distinct.
            snaps.add(((JSONObject) snaps.getJSONObject(1).clone()).fluentPut("onlyid", "snap-0-" + i));
            if (i < 11) {
                dynamicTable.add(dynamicTable.getJSONObject(1).clone());
            }
        }
        PersonCenterActivity page = person("user-2");
        RecyclerView dynamics = page.findViewById(R.id.recyclerview);
        click(page, R.id.dynamicRb);
        // The adapter may still be null before the first reply; a first page holds 10 items.
        waitFor(() -> dynamics.getAdapter() != null && dynamics.getAdapter().getItemCount() == 10);
        pullUp(page);
        // 11 after the pull means the second page was appended to the first, not put in its place.
        assertEquals(11, dynamics.getAdapter().getItemCount());
        AdapterView<?> snapList = page.findViewById(R.id.listview);
        click(page, R.id.snapRb);
        // The snap list pages the same way: 10 first, then 11 after one pull.
        waitFor(() -> snapList.getAdapter().getCount() == 10);
        pullUp(page);
        assertEquals(11, snapList.getAdapter().getCount());
    }

    @Test
    public void fansLoadMoreFromWhereTheFirstPageEnds() throws Exception {
        for (int i = 10; i < 20; i++) { // twelve fans of user-2: two pages
            // Clones of the first users entry, each with a new onlyid.
            backend.db().getJSONArray("users").add(((JSONObject) user(0).clone()).fluentPut("onlyid", "user-" + i));
        }
        PersonCenterActivity page = person("user-2");
        waitFor(() -> "粉丝 12".equals(text(page, R.id.fansNumber)));
        page.findViewById(R.id.fansNumber).performClick();
        PersonFansActivity fans = Robolectric.buildActivity(PersonFansActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        AdapterView<?> list = fans.findViewById(R.id.content);
        waitFor(() -> list.getAdapter().getCount() == 10);
        // Lets the first page finish laying out before the drag, so the pull starts from a settled
        // list.
        settle();
        pullUp(fans);
        // 12 is the first page's 10 plus the 2 remaining fans, with none repeated or skipped.
        assertEquals(12, list.getAdapter().getCount());
    }

    @Test
    public void schoolPageShowsItsWorksAndPeopleByFilter() throws Exception {
        // The controller is kept so the activity can be destroyed at the end.
        ActivityController<SchoolCenterActivity> page = Robolectric.buildActivity(SchoolCenterActivity.class,
                new Intent().putExtra("onlyid", "school-1")).setup();
        SchoolCenterActivity school = page.get();
        waitFor(() -> "实验小学".equals(text(school, R.id.schoolName)));
        assertEquals("2", text(school, R.id.modelNum));
        assertEquals("2", text(school, R.id.peopleNum)); // what its student and teacher lists hold
        assertEquals("261", text(school, R.id.views));
        AdapterView<?> grid = school.findViewById(R.id.content);
        waitFor(() -> "机器人小车,太阳能风扇".equals(rows(grid, R.id.title)));
        click(school, R.id.goodRb);
        waitFor(() -> "机器人小车".equals(rows(grid, R.id.title)));

        // The people filter switches the same grid from works to persons.
        click(school, R.id.peopleRb);
        waitFor(() -> "小明".equals(rows(grid, R.id.nickname)));
        click(school, R.id.teacherRb);
        waitFor(() -> "李老师".equals(rows(grid, R.id.nickname)));
        click(school, R.id.studentRb);
        click(school, R.id.teacherRb); // before the students' reply, which is then dropped
        waitFor(() -> "李老师".equals(rows(grid, R.id.nickname)));
        // Gives the dropped students' reply real time to arrive, then runs it on the main looper,
        // so the next assertion would catch it if it replaced the teachers.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("李老师", rows(grid, R.id.nickname));
        // Destroying the page must unregister it from EventBus, or events would still reach a dead
        // activity.
        page.destroy();
        assertFalse(EventBus.getDefault().isRegistered(school));
    }

    @Test
    public void weChatSignInLandsTwiceOnTheAccountBoundToTheDevicesWeChat() throws Exception {
        // WeChat and QQ sign-ins share the same checks.
        signInTwiceLandsOnOneNewAccount(R.id.login_weixin);
    }

    @Test
    public void qqSignInLandsTwiceOnTheAccountBoundToTheDevicesQq() throws Exception {
        signInTwiceLandsOnOneNewAccount(R.id.login_qq);
    }

    @Test
    public void webPageLoadsItsUrl() {
        String url = "http://app.modelhub.example/html/about.html"; // J31
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("htmlurl", url)).setup().get();
        // The WebView shadow records the last URL passed to loadUrl.
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.mywebview)).getLastLoadedUrl());
    }

    /** The first sign-in binds the device's identity to a new account; the next, after the login is cleared, lands on it. */
    private static void signInTwiceLandsOnOneNewAccount(int button) throws Exception {
        // The new account's id is expected to be user- followed by one more than the current
        // count.
        int users = backend.db().getJSONArray("users").size();
        String first = signIn(button);
        assertEquals("user-" + (users + 1), first);
        // Clearing the login makes the second sign-in go through the whole flow again instead of
        // finding an existing login.
        MyApplication.clearLoginInfo();
        assertEquals(first, signIn(button));
        // The count grew by one in total, so the second sign-in created no second account.
        assertEquals(users + 1, backend.db().getJSONArray("users").size());
    }

    /** Signs in from the login screen's WeChat or QQ button; gives the onlyid of the person page that opens. */
    private static String signIn(int button) throws Exception {
        // A new login screen for each sign-in.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(button).performClick();
        // Read from the application: for WeChat it is the callback activity's intent, otherwise
        // null and the sign-in goes on without it.
        Intent weChat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (weChat != null) { // WeChat answers through the app's callback activity
            assertEquals(WXEntryActivity.class.getName(), weChat.getComponent().getClassName());
            // Building the callback activity with that intent lets it pass the answer back to the
            // app.
            Robolectric.buildActivity(WXEntryActivity.class, weChat).setup();
        }
        waitFor(MyApplication::isLogin);
        // The backend must report false from reachedInPlain for the third-party login path.
        assertFalse(backend.reachedInPlain("/V2/thirdPartyLogin"));
        Intent page = shadowOf(login).getNextStartedActivity();
        assertEquals(PersonCenterActivity.class.getName(), page.getComponent().getClassName());
        // The login screen closes itself after opening the person page.
        assertTrue(login.isFinishing());
        return page.getStringExtra("onlyid");
    }

    /** Scrolls the page to its end and pulls up past the footer, then lets the next page arrive. */
    private static void pullUp(Activity activity) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // an earlier pull's footer goes
        // An offset far past any content, so the scrolling view ends up at its end.
        activity.findViewById(R.id.view_hover).scrollTo(0, 100000);
        ViewGroup refresh = activity.findViewById(R.id.refresh_view);
        // Down at y 400, then move and up at y 0: a 400 px drag upward at x 10.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            long t = SystemClock.uptimeMillis();
            // obtain takes down time, event time, action, x, y and meta state; both times are t
            // because each event is built on its own.
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10, action == MotionEvent.ACTION_DOWN ? 400 : 0, 0));
        }
        settle();
    }

    private static void settle() throws InterruptedException {
        // 25 rounds of 20 ms virtual idle plus 20 ms real sleep, about half a second of each, so
        // replies from other threads reach the main looper and run.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    private static PersonCenterActivity person(String onlyid) {
        // setup takes the page through create, start and resume with the given onlyid extra.
        return Robolectric.buildActivity(PersonCenterActivity.class, new Intent().putExtra("onlyid", onlyid)).setup().get();
    }

    private static JSONObject user(int index) {
        // Index into the fixture's users array, so the result depends on its order.
        return backend.db().getJSONArray("users").getJSONObject(index);
    }

    private static View row(AdapterView<?> list, int i) {
        // A null convertView makes the adapter inflate a fresh row each time.
        return list.getAdapter().getView(i, null, list);
    }

    private static String rows(AdapterView<?> list, int id) {
        StringBuilder texts = new StringBuilder();
        // An adapter that is not set yet gives an empty string, so waitFor conditions do not throw
        // before the data arrives.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            texts.append(i == 0 ? "" : ",").append(((TextView) row(list, i).findViewById(id)).getText());
        }
        return texts.toString();
    }

    /**
     * Gives the class name of the activity the click started, as nextStarted reports it for that
     * activity.
     */
    private static String click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return nextStarted(activity);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
