package com.selnomex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvomex.helper.DownloadHelper;
import com.lanvomex.utils.SPUtils;
import com.lanvomex.utils.StringUtils;
import com.selnomex.activity.StartActivity;
import com.selnomex.activity.index.IndexActivity;
import com.selnomex.activity.index.IndexFragment;
import com.selnomex.activity.system.StartWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** J1: the splash, with its permissions granted as a user would, on the backend stand-in's start-up config. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {

    @Test
    public void countdownOpensHome() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Nothing is started before any time has passed.
        assertEquals(null, shadowOf(start).getNextStartedActivity());
        // Eight seconds covers the countdown when there is no kept config.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertHome(start);
    }

    @Test
    public void skipOpensHome() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.passButton).performClick();
        assertHome(start);
    }

    @Test
    public void configIsKeptAndItsImageShownNextStart() throws Exception {
        StartActivity first = Robolectric.buildActivity(StartActivity.class).setup().get();
        // With no config kept yet, the image is not a link.
        assertFalse(first.findViewById(R.id.startimg).isClickable());
        // Waits for both the kept config and the downloaded image, since the next start needs
        // both.
        waitFor(() -> !StringUtils.isBlank((String) SPUtils.get("appStartUp", "")) && DownloadHelper.isImgFileExited());

        RuntimeEnvironment.getApplication().onCreate(); // the next start reads the kept config
        StartActivity next = Robolectric.buildActivity(StartActivity.class).setup().get();
        ImageView image = next.findViewById(R.id.startimg);
        assertTrue(image.isClickable());
        image.performClick();
        Intent web = shadowOf(next).getNextStartedActivity();
        assertEquals(StartWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://app.modelhub.example/html/activity.html", web.getStringExtra("htmlurl"));
    }

    @Test
    public void countdownTakesTheConfigsDuration() throws Exception {
        Robolectric.buildActivity(StartActivity.class).setup();
        waitFor(() -> !StringUtils.isBlank((String) SPUtils.get("appStartUp", "")));

        RuntimeEnvironment.getApplication().onCreate();
        StartActivity next = Robolectric.buildActivity(StartActivity.class).setup().get();
        // At 2.5 s of the second start, the skip label already counts down in seconds to 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals("跳过1", ((TextView) next.findViewById(R.id.passButton)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // 3 s of the config + 2
        // By 5.5 s the countdown has opened the home screen.
        assertEquals(IndexActivity.class.getName(), nextStarted(next));
    }

    @Test
    public void imageOutsideItsDatesIsNotShown() throws Exception {
        // An end time in the past puts the image outside its dates.
        backend.db().getJSONObject("startUp").put("endTime", "2020-01-01 00:00:00");
        Robolectric.buildActivity(StartActivity.class).setup();
        // this start's config, not a late reply to an earlier test's start
        waitFor(() -> ((String) SPUtils.get("appStartUp", "")).contains("2020-01-01") && DownloadHelper.isImgFileExited());

        RuntimeEnvironment.getApplication().onCreate();
        StartActivity next = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Not clickable means the image was not shown as a link.
        assertFalse(next.findViewById(R.id.startimg).isClickable());
    }

    @Test
    public void unreadableConfigIsNotKept() throws Exception {
        backend.db().getJSONObject("startUp").put("splash", "unreadable"); // a reply the parser cannot read
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Waits until the request reaches the backend, so the later checks see the reply's effect.
        waitFor(() -> backend.reachedInPlain("/V2/appStartUp"));
        Thread.sleep(500); // the reply
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        // A blank value means the unreadable reply was not kept.
        assertTrue(StringUtils.isBlank((String) SPUtils.get("appStartUp", "")));
        // The splash still goes home on its countdown.
        assertHome(start);
    }

    private static void assertHome(StartActivity start) {
        // The splash finishes itself after opening home.
        assertTrue(start.isFinishing());
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class, next).setup().get();
        // Runs pending main-looper work, including fragment commits, before the shown fragment is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(index) instanceof IndexFragment);
    }
}
