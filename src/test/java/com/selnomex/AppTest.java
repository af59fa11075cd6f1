package com.selnomex;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.selnomex.constant.MyApplication;
import com.selnomex.model.index.SchoolInfo;
import com.selnomex.model.system.LoginResDto;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.Backend;

/** Runs the app's own classes against the backend stand-in, with the permissions the splash asks for granted. */
public abstract class AppTest {

    protected static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        AndroidUrls.install();
        backend = Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** After the test, not before: the app's start already talks to the backend before a test begins. */
    @After
    public void resetBackend() throws Exception {
        backend.reset();
    }

    /** Runs the main looper, its clock going with the real one, until the condition holds: replies and images arrive on other threads. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
        }
        fail("timed out");
    }

    /** Signs a seed user in the way LoginActivity does once the backend answers. */
    protected static void login(String onlyid) {
        LoginResDto info = new LoginResDto();
        info.setOnlyid(onlyid);
        info.setToken(backend.session(onlyid));
        SchoolInfo school = new SchoolInfo();
        for (Object user : backend.db().getJSONArray("users")) {
            if (((com.alibaba.fastjson.JSONObject) user).getString("onlyid").equals(onlyid)) {
                school.setOnlyid(((com.alibaba.fastjson.JSONObject) user).getString("school"));
            }
        }
        info.setSchool(school);
        MyApplication.updateLoginInfo(info);
    }

    protected static String nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The fragment that the main screen shows in its content area. */
    protected static Fragment shown(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.content && !fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }
}
