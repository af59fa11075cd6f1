/*
 * Checks the main IndexActivity shell. Its tab buttons swap fragments, and the circle tab sends a
 * guest to login without leaving the current tab. The version check shows a dialog when the stored
 * release is newer, and asking from the settings reports that the app is current. A fragment
 * receives the result of an activity it started, and back must be pressed twice to finish. Asker
 * is a minimal fragment that keeps the data of request code 3 only.
 */
package com.selnomex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.selnomex.activity.found.FoundFragment;
import com.selnomex.activity.index.IndexActivity;
import com.selnomex.activity.index.IndexFragment;
import com.selnomex.activity.system.LoginActivity;
import com.selnomex.activity.system.SettingActivity;
import com.selnomex.activity.video.VideoFragment;
import com.selnomex.activity.works.WorksFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J2: the main screen's tabs, the update check (and its answer when asked from the settings) and the double back. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppTest {

    @Test
    public void tabsSwitchAndCircleAsksForLogin() throws Exception {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // Fragments switch asynchronously, so every tab change is followed by a wait.
        waitFor(() -> shown(index) instanceof IndexFragment);
        index.findViewById(R.id.works).performClick();
        waitFor(() -> shown(index) instanceof WorksFragment);
        index.findViewById(R.id.video).performClick();
        waitFor(() -> shown(index) instanceof VideoFragment);
        index.findViewById(R.id.found).performClick();
        waitFor(() -> shown(index) instanceof FoundFragment);
        index.findViewById(R.id.circle).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(index));
        // The circle tab starts login but leaves the found fragment shown.
        assertTrue(shown(index) instanceof FoundFragment);
        index.findViewById(R.id.index).performClick();
        waitFor(() -> shown(index) instanceof IndexFragment);
    }

    @Test
    public void newerVersionIsOffered() throws Exception {
        // Setting the stored release above the app's version makes the check on startup offer an
        // update.
        backend.db().getJSONObject("release").put("versionCode", 2);
        backend.db().getJSONObject("release").put("versionName", "2.0");
        Robolectric.buildActivity(IndexActivity.class).setup();
        // The dialog appears only after the check answers, hence the wait.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf(dialog).isCancelable()); // optional: the app is not below the minimum version
    }

    @Test
    public void upToDateIsSaidWhenAsked() throws Exception {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The settings screen runs the check on request and reports the answer even when no update
        // exists.
        setting.findViewById(R.id.textview_updateapp).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("当前版本为最新版本", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void fragmentGetsTheResultOfTheScreenItStarted() {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        Asker asker = new Asker();
        // commitNow attaches the fragment synchronously, so it can start an activity right away.
        index.getSupportFragmentManager().beginTransaction().add(asker, "asker").commitNow();
        // Request code 3 is the one Asker keeps results for.
        asker.startActivityForResult(new Intent(index, SettingActivity.class), 3);
        Intent data = new Intent();
        // The result goes to the activity, and it reaches the fragment only if the activity passes
        // it on to the fragment that started the screen.
        shadowOf(index).receiveResult(shadowOf(index).getNextStartedActivity(), Activity.RESULT_CANCELED, data);
        // assertSame requires the very Intent object delivered, not an equal copy.
        assertSame(data, asker.result);
    }

    public static class Asker extends Fragment {
        /**
         * Stays null unless a result for request code 3 arrives.
         */
        Intent result;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // A result for any other request code sets result back to null.
            result = requestCode == 3 ? data : null;
        }
    }

    @Test
    public void backTwiceExits() {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // The first back press only shows the toast.
        index.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(index.isFinishing());
        // A second press right after the first finishes the activity.
        index.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(index.isFinishing());
    }
}
