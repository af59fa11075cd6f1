/*
 * Checks on its own layout that a pull-down refresh is ended by loadmoreFinish just as by
 * refreshFinish. The layout is inflated from fragment_index, and a listener counts onRefresh
 * calls. The test checks that autoRefresh does not start again while a refresh is running, that
 * loadmoreFinish(0) shows the success text in the header, and that a later autoRefresh starts a
 * second refresh.
 */
package com.selnomex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.lanvomex.pulltorefresh.PullToRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Most screens end a pull-down refresh with loadmoreFinish: it must end the refresh as refreshFinish does. */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshLayoutTest {

    /**
     * onRefresh calls; JUnit creates a new instance for each test, so it starts at zero.
     */
    private int refreshes;

    @Test
    public void loadmoreFinishEndsARefresh() {
        // Inflated with no parent and no activity, just to get the layout.
        PullToRefreshLayout layout = LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.fragment_index, null).findViewById(R.id.refresh_view);
        layout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                refreshes++;
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            }
        });
        layout.autoRefresh();
        layout.autoRefresh(); // still refreshing: not started twice
        assertEquals(1, refreshes);
        // Result 0 is the success case; the header is the layout's first child.
        layout.loadmoreFinish(0);
        assertEquals("刷新成功", ((TextView) layout.getChildAt(0)).getText().toString());
        // Lets the delay after the finish run out so the layout is idle again before the next
        // autoRefresh.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        layout.autoRefresh();
        assertEquals(2, refreshes);
    }
}
