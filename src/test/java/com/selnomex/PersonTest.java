package com.selnomex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.selnomex.activity.message.ChatRoomActivity;
import com.selnomex.activity.message.MessageActivity;
import com.selnomex.activity.system.LoginActivity;
import com.selnomex.activity.system.PersonCenterActivity;
import com.selnomex.activity.system.PersonFansActivity;
import com.selnomex.activity.system.SchoolCenterActivity;
import com.selnomex.activity.system.WebViewActivity;
import com.selnomex.constant.MyApplication;
import com.selnomex.utils.CommonReqTools;
import com.selnomex.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** J24 (WeChat / QQ login), J28 to J31: person page, follows and fans, school page, web pages. */
@RunWith(RobolectricTestRunner.class)
public class PersonTest extends AppTest {

    @Test
    public void personPageShowsTheUserAndTheirWorksAndFollows() throws Exception {
        login("user-3");
        PersonCenterActivity page = person("user-2");
        waitFor(() -> "小明".equals(text(page, R.id.nickname)));
        assertEquals("关注 2", text(page, R.id.focusNumber));
        assertEquals("粉丝 2", text(page, R.id.fansNumber));
        assertEquals("36", text(page, R.id.watchCount));
        assertEquals("实验小学", text(page, R.id.schoolName));
        assertEquals(View.GONE, page.findViewById(R.id.ic_head_setting).getVisibility());
        AdapterView<?> works = page.findViewById(R.id.content);
        waitFor(() -> "机器人小车,太阳能风扇".equals(rows(works, R.id.title)));
        page.findViewById(R.id.goodRb).performClick();
        waitFor(() -> "机器人小车".equals(rows(works, R.id.title)));

        page.findViewById(R.id.focusButton).performClick();
        waitFor(() -> user(2).getJSONArray("follows").contains("user-2"));
        page.findViewById(R.id.likeLy).performClick();
        waitFor(() -> "1".equals(text(page, R.id.like)));
        assertEquals("[\"user-3\"]", user(1).getJSONArray("thumbUps").toJSONString());
        page.findViewById(R.id.msgButton).performClick();
        assertEquals(ChatRoomActivity.class.getName(), nextStarted(page));
        page.findViewById(R.id.ic_head_messageFy).performClick();
        assertEquals(MessageActivity.class.getName(), nextStarted(page));
        page.findViewById(R.id.ic_head_share).performClick();
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());

        PersonCenterActivity own = person("user-3");
        waitFor(() -> own.findViewById(R.id.ic_head_setting).getVisibility() == View.VISIBLE);
        assertEquals("120", text(own, R.id.watchCount));
    }

    @Test
    public void fansAndFollowsListTheirPeopleToFollowOrWrite() throws Exception {
        login("user-2");
        PersonCenterActivity page = person("user-2");
        waitFor(() -> "粉丝 2".equals(text(page, R.id.fansNumber)));
        page.findViewById(R.id.fansNumber).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        PersonFansActivity fans = Robolectric.buildActivity(PersonFansActivity.class, next).setup().get();
        AdapterView<?> list = fans.findViewById(R.id.content);
        waitFor(() -> "王家长,小红".equals(rows(list, R.id.nickname)));
        assertEquals("关注,取消关注", rows(list, R.id.focus));
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.isFriend).getVisibility());
        row(list, 0).findViewById(R.id.focus).performClick();
        waitFor(() -> user(1).getJSONArray("follows").contains("user-1"));

        fans.findViewById(R.id.followRb).performClick();
        waitFor(() -> "李老师,小红,王家长".equals(rows(list, R.id.nickname)));
        row(list, 0).findViewById(R.id.letter).performClick();
        assertEquals(ChatRoomActivity.class.getName(), nextStarted(fans));
    }

    @Test
    public void schoolPageShowsItsWorksAndPeopleByFilter() throws Exception {
        Intent intent = new Intent().putExtra("onlyid", "school-1");
        SchoolCenterActivity school = Robolectric.buildActivity(SchoolCenterActivity.class, intent).setup().get();
        waitFor(() -> "实验小学".equals(text(school, R.id.schoolName)));
        assertEquals("2", text(school, R.id.modelNum));
        assertEquals("3", text(school, R.id.peopleNum));
        assertEquals("261", text(school, R.id.views));
        AdapterView<?> grid = school.findViewById(R.id.content);
        waitFor(() -> "机器人小车,太阳能风扇".equals(rows(grid, R.id.title)));
        school.findViewById(R.id.goodRb).performClick();
        waitFor(() -> "机器人小车".equals(rows(grid, R.id.title)));

        school.findViewById(R.id.peopleRb).performClick();
        waitFor(() -> "小明".equals(rows(grid, R.id.nickname)));
        school.findViewById(R.id.teacherRb).performClick();
        waitFor(() -> "李老师".equals(rows(grid, R.id.nickname)));
        row(grid, 0).findViewById(R.id.personImageView).performClick();
        assertEquals(PersonCenterActivity.class.getName(), nextStarted(school));
    }

    @Test
    public void thirdPartyIdentitySignsItsUserInOrANewOne() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_weixin).performClick();
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.login_qq).performClick(); // the QQ stand-in reports it is not installed
        assertFalse(MyApplication.isLogin());

        // what WXEntryActivity does once WeChat has given it the identity
        WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        CommonReqTools.getThreeLogin(wx, "1", "wx-openid-2", "wx-union-2", "wx-token");
        waitFor(wx::isFinishing);
        assertEquals("user-2", shadowOf(wx).getNextStartedActivity().getStringExtra("onlyid"));
        assertEquals("user-2", backend.db().getJSONObject("tokens").getString(MyApplication.getToken()));

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        CommonReqTools.getThreeLogin(again, "2", "qq-openid-9", "qq-union-9", "qq-token");
        waitFor(again::isFinishing);
        assertEquals("user-5", shadowOf(again).getNextStartedActivity().getStringExtra("onlyid"));
        assertEquals("QQ用户5", user(4).getString("nickname"));
        assertEquals("user-5", backend.db().getJSONArray("thirdParty").getJSONObject(2).getString("user"));

        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("htmlurl", "http://app.modelhub.example/html/about.html")).setup().get();
        assertEquals("http://app.modelhub.example/html/about.html", shadowOf((android.webkit.WebView) web.findViewById(R.id.mywebview)).getLastLoadedUrl());
    }

    private static PersonCenterActivity person(String onlyid) {
        return Robolectric.buildActivity(PersonCenterActivity.class, new Intent().putExtra("onlyid", onlyid)).setup().get();
    }

    private static JSONObject user(int index) {
        return backend.db().getJSONArray("users").getJSONObject(index);
    }

    private static View row(AdapterView<?> list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    private static String rows(AdapterView<?> list, int id) {
        StringBuilder texts = new StringBuilder();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            texts.append(i == 0 ? "" : ",").append(((TextView) row(list, i).findViewById(id)).getText());
        }
        return texts.toString();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
