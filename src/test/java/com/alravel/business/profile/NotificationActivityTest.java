/*
 * Checks the notification list, reached from the toolbar bell or opened directly. open returns on
 * whichever of three outcomes comes first: the empty view, loaded rows, or a toast. It serves for
 * the loaded, empty, refused and unreadable cases alike.
 */
package com.alravel.business.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alravel.business.AppTestBase;
import com.alravel.business.R;
import com.alravel.business.UserSteps;
import com.alravel.business.comman.PrefManager;
import com.alravel.business.home.MainActivity;
import com.alravel.business.model.UserInfo;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class NotificationActivityTest extends AppTestBase {

    private static NotificationActivity open(Intent intent) {
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycle_view_notification_list);
        // Any one condition ends the wait, so callers must assert which outcome they got. A wrong
        // outcome would otherwise pass through here unnoticed.
        idleUntil(() -> activity.findViewById(R.id.empty_ll).getVisibility() == View.VISIBLE
                || list.getAdapter().getItemCount() > 0 || ShadowToast.getTextOfLatestToast() != null);
        return activity;
    }

    @Test
    public void theBellListsTheNotifications() {
        loggedIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        while (shadowOf(main).getNextStartedActivity() != null) ;
        // The queue was drained first, so the intent read next is the bell's.
        shadowOf(main).clickMenuItem(R.id.action_notification);
        RecyclerView list = open(shadowOf(main).getNextStartedActivity()).findViewById(R.id.recycle_view_notification_list);
        assertEquals(2, list.getAdapter().getItemCount());
        list.layout(0, 0, 1080, 1920);
        UserSteps.shows(list.findViewHolderForAdapterPosition(1).itemView,
                new int[]{R.id.tv_tittle, R.id.tv_notify_description, R.id.tv_message_timestamp}, "New table reservation",
                "Olivia Chen booked a table for 4 on 2026-12-19 at 7:00 PM.", "2026-12-14 16:32:12");
    }

    @Test
    public void anEmptyOrRefusedListShowsTheEmptyViewAndAnUnreadableOneAToast() throws Exception {
        loggedIn();
        // An empty notification array must give the empty view.
        UserSteps.edit(root -> root.add("notifications", new JsonArray()));
        assertEquals(View.VISIBLE, open(new Intent()).findViewById(R.id.empty_ll).getVisibility());

        UserInfo other = new UserInfo();
        other.setProviderId("9999");
        // Stored provider id 9999 replaces the account. Its refused request must also end in the
        // empty view.
        PrefManager.setCustUserInfo(other);
        assertEquals(View.VISIBLE, open(new Intent()).findViewById(R.id.empty_ll).getVisibility());
        // No toast appears for that refusal, so a refused list is shown like an empty one and not
        // as an error.
        assertNull(ShadowToast.getTextOfLatestToast());

        loggedIn();
        // A bare number in the array cannot be read as a notification, and that must raise the
        // generic error toast instead of the empty view.
        UserSteps.edit(root -> root.getAsJsonArray("notifications").add(1));
        open(new Intent());
        assertEquals("Something wrong please try again!", ShadowToast.getTextOfLatestToast());
    }
}
