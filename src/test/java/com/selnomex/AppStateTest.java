/*
 * Checks what MyApplication keeps across starts and what logout undoes. The first start runs
 * before the test, so the test waits until the uuid appears; the uuid must then be saved under
 * APPUUID and registered in the backend's devices. The test then saves a login reply under
 * LOGININFO and calls the application's onCreate again as a second start. It expects the same
 * uuid, the restored login, and an unread count fetched and posted as a sticky event.
 */
package com.selnomex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.lanvomex.utils.SPUtils;
import com.lanvomex.utils.StringUtils;
import com.selnomex.activity.index.IndexActivity;
import com.selnomex.constant.MyApplication;
import com.selnomex.model.message.UnreadMsgAmountResDto;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J3: what the app keeps across starts (uuid, login), the unread count it posts, and logout. */
@RunWith(RobolectricTestRunner.class)
public class AppStateTest extends AppTest {

    @Test
    public void startKeepsUuidAndLoginAndPostsUnreadCount() throws Exception {
        // The start fetches the uuid asynchronously, so it may not be set yet when the test
        // begins.
        waitFor(() -> !StringUtils.isBlank(MyApplication.getUuid()));
        assertEquals(MyApplication.getUuid(), SPUtils.get("APPUUID", ""));
        assertTrue(backend.db().getJSONArray("devices").contains(MyApplication.getUuid()));

        JSONObject login = new JSONObject();
        login.put("errno", 0);
        login.put("data", new JSONObject());
        login.getJSONObject("data").put("onlyid", "user-1");
        // A real session token from the backend, so the restored login is accepted when the unread
        // count is fetched.
        login.getJSONObject("data").put("token", backend.session("user-1"));
        SPUtils.put("LOGININFO", login.toJSONString()); // as LoginActivity keeps the reply
        String uuid = MyApplication.getUuid();
        RuntimeEnvironment.getApplication().onCreate(); // the next start
        assertEquals(uuid, MyApplication.getUuid());
        assertTrue(MyApplication.isLogin());
        assertEquals("user-1", MyApplication.getLoginInfo().getOnlyid());
        // Two is the unread count this test expects for user-1 from the backend's data.
        waitFor(() -> MyApplication.getUnreadMsg().getUnreadNum() == 2);
        UnreadMsgAmountResDto posted = EventBus.getDefault().getStickyEvent(UnreadMsgAmountResDto.class);
        assertEquals("李老师点评了小明的作品", posted.getPrompt());

        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // Logout must clear both the in-memory login and the saved reply, and must hand control
        // back to IndexActivity.
        MyApplication.logout(index);
        assertFalse(MyApplication.isLogin());
        assertEquals("", SPUtils.get("LOGININFO", ""));
        assertEquals(IndexActivity.class.getName(), nextStarted(index));
    }
}
