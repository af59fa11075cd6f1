/*
 * Drives the found tab, its article list and detail, the shake screen and the search screen under
 * Robolectric, checking what each screen shows, which activity it starts next, and what the
 * backend's db() holds afterwards. Each test builds its activities fresh and logs in through the
 * inherited login where a screen needs a user. It polls with waitFor until asynchronous loads
 * settle before asserting. The private helpers read lists generically: results reaches a search
 * tab's list through the pager's adapter, row inflates a fresh row from the adapter, and titles
 * and text join the shown strings so a whole list can be compared in one assertion.
 */
package com.selnomex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanvomex.adapter.search.MemberListAdapter;
import com.lanvomex.adapter.search.TopitsListAdapter;
import com.lanvomex.helper.image.ImageLoader;
import com.selnomex.activity.found.LookDetailActivity;
import com.selnomex.activity.found.LookListActivity;
import com.selnomex.activity.found.ShakeActivity;
import com.selnomex.activity.index.IndexActivity;
import com.selnomex.activity.search.SearchActivity;
import com.selnomex.activity.search.TopitsDetailActivity;
import com.selnomex.activity.system.LoginActivity;
import com.selnomex.activity.system.WebViewActivity;
import com.selnomex.activity.video.VideoInfoActivity;
import com.selnomex.activity.works.WorksInfoActivity;
import com.selnomex.constant.MyApplication;
import com.selnomex.model.found.LookListInfo;
import com.selnomex.model.index.MakerInfo;
import com.selnomex.model.works.WorkInfoList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** J16 to J19: the found tab's modules, articles, the shake and the search with its six result tabs. */
@RunWith(RobolectricTestRunner.class)
public class FoundTest extends AppTest {

    @Test
    public void modulesOpenArticlesShakeAndWebPages() throws Exception {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        index.findViewById(R.id.found).performClick();
        // The condition checks that the fragment has a view before counting rows, and the && keeps
        // count from dereferencing a null view while the fragment is still being created.
        waitFor(() -> shown(index).getView() != null && count(shown(index).getView().findViewById(R.id.content_view)) == 5);
        AdapterView<?> list = shown(index).getView().findViewById(R.id.content_view);
        // The third module's title is empty, so the joined string has two commas in a row; titles
        // reads R.id.title of each row.
        assertEquals("看一看,摇一摇,,积分商城,帮助中心", titles(list));
        // Asserts that the module list was not requested through the route that reachedInPlain
        // reports on.
        assertFalse(backend.reachedInPlain("/V2/moduleList"));
        // open clicks a row and returns the class name of the next started activity, which takes
        // that intent off the queue so each check sees only its own start.
        assertEquals(LookListActivity.class.getName(), open(index, list, 0));
        assertEquals(ShakeActivity.class.getName(), open(index, list, 1));
        // The search icon sits in the fragment's header view rather than in the module list.
        shown(index).getView().findViewById(R.id.ic_head_searchImageView).performClick();
        assertEquals(SearchActivity.class.getName(), nextStarted(index));
        // Without a login, the mall row starts the login screen instead of a web page.
        assertEquals(LoginActivity.class.getName(), open(index, list, 3)); // the mall needs a token
        // The help row needs no login; its page address is read from the htmlurl extra of the
        // started intent.
        click(list, 4);
        assertEquals("http://app.modelhub.example/html/help.html?from=found", shadowOf(index).getNextStartedActivity().getStringExtra("htmlurl"));
        // After logging in, the same mall row starts WebViewActivity with the current token
        // appended to the address.
        login("user-1");
        click(list, 3);
        Intent web = shadowOf(index).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://app.modelhub.example/html/mall.html?token=" + MyApplication.getToken(), web.getStringExtra("htmlurl"));
    }

    @Test
    public void articleListOpensAnArticleToLikeAndCollect() throws Exception {
        // The article list loads on setup; the wait compares the joined titles of both rows at
        // once.
        LookListActivity looks = Robolectric.buildActivity(LookListActivity.class).setup().get();
        AdapterView<?> list = looks.findViewById(R.id.content_view);
        waitFor(() -> "创客大赛开始报名,寒假创客营通知".equals(titles(list)));
        // The tips line of a row combines the category with the view count.
        assertEquals("活动 | 12人已看", text(row(list, 0).findViewById(R.id.tips)));
        // The intent is kept so the detail screen can be built from it twice below.
        click(list, 0);
        Intent next = shadowOf(looks).getNextStartedActivity();
        // Logging in before the detail screen is built makes the like and collect actions count
        // for this user.
        login("user-4");
        View bar = Robolectric.buildActivity(LookDetailActivity.class, next).setup().get().findViewById(R.id.commentSendButton);
        waitFor(() -> "创客大赛开始报名".equals(text(bar.getRootView().findViewById(R.id.title))));
        // The detail shows 13 views where the list showed 12, because opening the detail counts
        // one view.
        assertEquals("2026-11-25·活动·13人阅读", text(bar.getRootView().findViewById(R.id.schoolName)));
        // The like and collection counters are looked up inside the comment bar, which is found
        // through commentSendButton.
        assertEquals("0", text(bar.findViewById(R.id.like)));
        bar.findViewById(R.id.likeLy).performClick();
        waitFor(() -> "1".equals(text(bar.findViewById(R.id.like))));
        bar.findViewById(R.id.collectionLy).performClick();
        waitFor(() -> "1".equals(text(bar.findViewById(R.id.collection))));

        // A second detail screen built from the same intent loads from the backend again, so
        // counts of 1 here prove the like and collection were stored and not only shown.
        View again = Robolectric.buildActivity(LookDetailActivity.class, next).setup().get().findViewById(R.id.commentSendButton);
        waitFor(() -> "1".equals(text(again.findViewById(R.id.like))) && "1".equals(text(again.findViewById(R.id.collection))));
        // The two detail screens opened above raised the stored views from 12 to 14.
        assertEquals(14, backend.db().getJSONArray("articles").getJSONObject(0).getIntValue("views"));
    }

    @Test
    public void shakingShowsAWorkThenAPrize() throws Exception {
        // The shake screen loads the remaining shakes of the logged-in user.
        login("user-2");
        // Robolectric's SensorManager starts with no sensors; adding an accelerometer lets the
        // screen register its listener and lets shake find a default sensor.
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ShakeActivity shake = Robolectric.buildActivity(ShakeActivity.class).setup().get();
        // Three shakes remain at the start, and each accepted shake lowers this count by one.
        waitFor(() -> "3".equals(text(shake.findViewById(R.id.shakeNum))));
        // The values are x, y and z; a reading this far above gravity alone counts as a shake.
        shake(sensors, 2, 20, 9.8f);
        waitFor(() -> shake.findViewById(R.id.result).getVisibility() == View.VISIBLE);
        assertEquals("3D打印城堡", text(shake.findViewById(R.id.title)));
        assertEquals("小红", text(shake.findViewById(R.id.name)));
        assertEquals("2", text(shake.findViewById(R.id.shakeNum)));
        shake.findViewById(R.id.works).performClick();
        // The works button passes the shown work as a serializable WorkInfoList under the info
        // extra.
        assertEquals("work-4-3", ((WorkInfoList) shadowOf(shake).getNextStartedActivity().getSerializableExtra("info")).getOnlyid());

        // A reading with other signs and axes still counts; shake sleeps first, so it is not
        // merged with the previous reading.
        shake(sensors, -25, 3, 9.8f);
        // On the second shake the backend answers with a prize instead of a work.
        waitFor(() -> "恭喜你摇中了创客积木一套".equals(text(shake.findViewById(R.id.title))));
        assertEquals("1", text(shake.findViewById(R.id.shakeNum)));
        shake.findViewById(R.id.works).performClick(); // a prize opens no work
        assertNull(nextStarted(shake));
        // Winning took the prize's stock to zero, and both shakes were stored in the shakes table.
        assertEquals(0, backend.db().getJSONArray("prizes").getJSONObject(0).getIntValue("stock"));
        assertEquals(2, backend.db().getJSONArray("shakes").size());
    }

    @Test
    public void shakesCountOnlyWhileTheScreenIsInFront() throws Exception {
        login("user-2");
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ActivityController<ShakeActivity> screen = Robolectric.buildActivity(ShakeActivity.class).setup();
        // Pausing must unregister the screen from the SensorManager.
        screen.pause();
        assertFalse(shadowOf(sensors).hasListener(screen.get()));
        // Resuming registers it again, so the following shake still produces a result.
        screen.resume();
        shake(sensors, 2, 20, 9.8f);
        waitFor(() -> screen.get().findViewById(R.id.result).getVisibility() == View.VISIBLE);
    }

    @Test
    public void searchTabsListResultsThatOpenTheirPages() throws Exception {
        login("user-1");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ViewPager pager = search.findViewById(R.id.pager);
        // Until this click the tab pages have no views, and results returns null for them.
        search.findViewById(R.id.searchButton).performClick(); // no keyword yet: only shows the result tabs
        waitFor(() -> results(pager, 0) != null);
        // getKeyworkEditText is the search screen's keyword field.
        search.getKeyworkEditText().setText("机器人");
        search.findViewById(R.id.searchButton).performClick();
        waitFor(() -> "机器人小车".equals(titles(results(pager, 0))));
        // Tab 0 lists works, and a row opens the work's screen.
        assertEquals(WorksInfoActivity.class.getName(), open(search, results(pager, 0), 0));
        // search() types the keyword, turns to tab 1 and waits for exactly one row; results reads
        // tab 1 from a grid rather than a list.
        assertEquals(VideoInfoActivity.class.getName(), open(search, search(pager, "电路", 1, 1), 0));
        // Tab 2 lists articles, and both articles match this keyword.
        assertEquals("创客大赛开始报名,寒假创客营通知", titles(search(pager, "创客", 2, 2)));
        assertEquals(LookDetailActivity.class.getName(), open(search, results(pager, 2), 1));
        assertEquals("你最想做一个什么样的机器人?", titles(search(pager, "机器人", 3, 1)));
        // Tab 3 lists topics; clicking the first one starts the topic detail screen.
        click(results(pager, 3), 0);
        Intent next = shadowOf(search).getNextStartedActivity();
        TopitsDetailActivity topic = Robolectric.buildActivity(TopitsDetailActivity.class, next).setup().get();
        waitFor(() -> "李老师".equals(text(topic.findViewById(R.id.headPerson).findViewById(R.id.nickname))));
        // Opening the topic stores the viewer's id in the topic's seenBy array.
        assertEquals("[\"user-1\"]", backend.db().getJSONArray("topics").getJSONObject(0).getJSONArray("seenBy").toJSONString());
        // Tab 4 lists members, and this keyword matches two of them.
        assertEquals("小明", text(row(search(pager, "小", 4, 2), 0).findViewById(R.id.nickname)));

        search.getKeyworkEditText().setText("中学");
        // The school button searches with the current keyword and fills tab 5 without going
        // through search().
        search.findViewById(R.id.schoolTv).performClick();
        waitFor(() -> count(results(pager, 5)) == 1);
        assertEquals("第一中学", text(row(results(pager, 5), 0).findViewById(R.id.school)));
        click(results(pager, 5), 0);
        // A school row starts its screen with the school's onlyid as an extra.
        assertEquals("school-2", shadowOf(search).getNextStartedActivity().getStringExtra("onlyid"));
    }

    @Test
    public void aRecycledResultRowShowsOnlyItsOwnItem() {
        // The search screen serves only as a Context for the adapters built below.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ImageLoader images = new ImageLoader(search);
        MemberListAdapter members = new MemberListAdapter(0, search, images, JSON.parseArray(
                "[{model:[{thumb:'a.png'},{thumb:'b.png'}]},{model:[{thumb:'c.png'}]}]", MakerInfo.class));
        // Row 0 has two model thumbs and row 1 has one; reusing row 0's view for row 1 must hide
        // the second image so the old picture does not stay.
        assertEquals(View.INVISIBLE, members.getView(1, members.getView(0, null, null), null).findViewById(R.id.img2).getVisibility());
        TopitsListAdapter topics = new TopitsListAdapter(search, images, JSON.parseArray(
                "[{title:'做机器人',author:{nickname:'李老师'}},{title:'做风扇'}]", LookListInfo.class));
        // The second topic has no author, so the recycled row's nickname must be cleared to an
        // empty string.
        assertEquals("", text(topics.getView(1, topics.getView(0, null, null), null).findViewById(R.id.nickname)));
    }

    /** A strong accelerometer reading through the registered listeners; readings within half a second are one shake. */
    private static void shake(SensorManager sensors, float... values) throws Exception {
        // Sleeping first puts two calls in a row far enough apart to count as separate shakes.
        Thread.sleep(500);
        // The event reaches only the listeners registered at that moment, so a paused screen gets
        // nothing.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(values).build());
    }

    /** Types the keyword and turns to the tab, which searches; gives the tab's list once it has that many rows. */
    private static AdapterView<?> search(ViewPager pager, String keyword, int tab, int rows) throws Exception {
        ((SearchActivity) pager.getContext()).getKeyworkEditText().setText(keyword);
        // Turning to the tab makes its fragment search with the keyword just typed.
        pager.setCurrentItem(tab);
        // Waiting for the exact row count keeps a list left over from an earlier keyword, with
        // another size, from being accepted.
        waitFor(() -> count(results(pager, tab)) == rows);
        return results(pager, tab);
    }

    private static AdapterView<?> results(ViewPager pager, int tab) {
        // page stays null until the tab's fragment has created its view.
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
        // Tab 1 shows its results in guid_gridview; every other tab uses content_view.
        return page == null ? null : page.findViewById(tab == 1 ? R.id.guid_gridview : R.id.content_view);
    }

    private static String open(Activity from, AdapterView<?> list, int position) {
        click(list, position);
        return nextStarted(from);
    }

    private static int count(AdapterView<?> list) {
        // A missing list or adapter counts as zero rows, so waitFor conditions can poll before the
        // view exists.
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    private static void click(AdapterView<?> list, int position) {
        // A null view is passed, so this works only for item listeners that use the position; the
        // id is the position too.
        list.performItemClick(null, position, position);
    }

    private static View row(AdapterView<?> list, int position) {
        // No convertView is passed, so each call builds a fresh row from the adapter's current
        // data.
        return list.getAdapter().getView(position, null, list);
    }

    private static String titles(AdapterView<?> list) {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < count(list); i++) {
            // A comma goes before every title but the first, and an empty title still adds its
            // comma.
            titles.append(i == 0 ? "" : ",").append(text(row(list, i).findViewById(R.id.title)));
        }
        return titles.toString();
    }

    private static String text(View view) {
        // The view found must be a TextView, or the cast throws ClassCastException.
        return ((TextView) view).getText().toString();
    }
}
