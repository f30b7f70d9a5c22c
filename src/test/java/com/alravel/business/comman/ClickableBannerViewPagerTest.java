/*
 * Checks that a single tap on ClickableBannerViewPager reports the current page index to its
 * item-click listener, and only once the double-tap timeout has passed.
 */
package com.alravel.business.comman;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.viewpager.widget.PagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ClickableBannerViewPagerTest {

    @Test
    public void aTapReportsTheCurrentPageOnceItCannotBeADoubleTap() {
        ClickableBannerViewPager pager = new ClickableBannerViewPager(RuntimeEnvironment.getApplication());
        // Three pages with no real page views are enough for setCurrentItem to accept index 2.
        pager.setAdapter(new PagerAdapter() {
            public int getCount() { return 3; }
            public boolean isViewFromObject(View view, Object page) { return false; }
        });
        pager.setCurrentItem(2, false);
        List<Integer> clicks = new ArrayList<>();
        pager.setOnItemClickListener(clicks::add);

        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same point form one tap with no movement.
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // Nothing is reported yet, because a second tap could still turn this into a double tap.
        assertEquals(0, clicks.size());
        // Advancing the looper 10 ms past the double-tap timeout lets the pending single tap fire,
        // which reports page 2 exactly once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 10));
        assertEquals(List.of(2), clicks);
    }
}
