package com.selnomex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.selnomex.activity.StartActivity;
import com.selnomex.activity.index.IndexActivity;
import com.selnomex.activity.index.IndexFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** J1/J2: the splash, with its permissions granted as a user would, opens the main screen on the home tab. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @Test
    public void countdownOpensHome() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(null, shadowOf(start).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertHome(start);
    }

    @Test
    public void skipOpensHome() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.passButton).performClick();
        assertHome(start);
    }

    private static void assertHome(StartActivity start) {
        assertTrue(start.isFinishing());
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(index.getSupportFragmentManager().findFragmentById(R.id.content) instanceof IndexFragment);
    }
}
