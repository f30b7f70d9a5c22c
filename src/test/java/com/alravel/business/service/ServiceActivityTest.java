/*
 * Checks the service screen, which has one ViewPager page and tab per category. The first test
 * opens a row's detail and recreates it. The second moves the pager away and back, and checks that
 * the first page's list is rebuilt without duplicates.
 */
package com.alravel.business.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alravel.business.AppTestBase;
import com.alravel.business.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ServiceActivityTest extends AppTestBase {

    @Test
    public void aTabPerCategoryAndARowOpensItsDetail() {
        loggedIn();
        ServiceActivity activity = Robolectric.buildActivity(ServiceActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        // Three tabs mean the categories have loaded and the pager pages exist.
        idleUntil(() -> tabs.getTabCount() == 3);
        assertEquals("Breakfast", tabs.getTabAt(0).getText().toString());
        assertEquals("Lunch", tabs.getTabAt(1).getText().toString());
        assertEquals("Coffee & Drinks", tabs.getTabAt(2).getText().toString());

        // The first page lists Breakfast; tap its first row, Smashed Avocado (A$18.50, was A$21.00).
        RecyclerView rows = activity.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recycler_view);
        idleUntil(() -> rows.getChildCount() == 3);
        View row = rows.getChildAt(0);
        // getX and getY are relative to the RecyclerView, so this is the row's centre in the
        // coordinates its touch events use.
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // The tap is sent as a DOWN then an UP 50 ms apart at the same point. It therefore goes
        // through the list's own touch handling rather than a direct performClick on the row.
        rows.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));

        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ServiceDetailActivity.class.getName(), detail.getComponent().getClassName());
        ActivityController<ServiceDetailActivity> detailActivity = Robolectric.buildActivity(ServiceDetailActivity.class, detail).setup();
        assertEquals("Smashed Avocado on Sourdough", ((TextView) detailActivity.get().findViewById(R.id.tv_service_name)).getText().toString());
        // A$21.00 less A$18.50 saves A$2.50, and 2.50/21.00 is about 11.9%. The expected "11%"
        // therefore shows the percentage is truncated, not rounded.
        assertEquals("Save $2.50 (11%)", ((TextView) detailActivity.get().findViewById(R.id.tv_save_percentage)).getText().toString());
        // Recreated, as on rotation, the screen still shows the same service.
        detailActivity.recreate();
        // The price is read only after recreate, on the new instance that detailActivity.get()
        // returns.
        assertEquals("A$18.50", ((TextView) detailActivity.get().findViewById(R.id.tv_service_price)).getText().toString());
    }

    @Test
    public void aPageShownAgainListsItsServicesOnce() {
        loggedIn();
        ServiceActivity activity = Robolectric.buildActivity(ServiceActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        idleUntil(() -> tabs.getTabCount() == 3);
        // Two pages away the Breakfast page loses its view; coming back makes it again.
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // ViewPager keeps one page on each side by default, so jumping to page 2 destroys page 0's
        // view, and returning to 0 creates it again.
        pager.setCurrentItem(2, false);
        pager.setCurrentItem(0, false);
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", which
        // finds the Breakfast fragment whatever getFragments() holds.
        Fragment breakfast = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0");
        RecyclerView rows = breakfast.getView().findViewById(R.id.recycler_view);
        // Three items, not six, means rebuilding the view did not add the category's services to
        // the list a second time.
        assertEquals(3, rows.getAdapter().getItemCount());
    }
}
