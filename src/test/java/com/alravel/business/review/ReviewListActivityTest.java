/*
 * Checks paging in the review list. The first page holds ten reviews and scrolling to the last one
 * asks for the next. nameAt scrolls first and waits for the row to be bound before reading it,
 * because positions off screen have no view holder.
 */
package com.alravel.business.review;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alravel.business.AppTestBase;
import com.alravel.business.R;
import com.alravel.business.comman.PrefManager;
import com.alravel.business.model.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ReviewListActivityTest extends AppTestBase {

    private RecyclerView start() {
        loggedIn();
        ReviewListActivity activity = Robolectric.buildActivity(ReviewListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycle_view_review_list);
        // Exactly ten items marks a loaded first page, and both tests start from that state.
        idleUntil(() -> list.getAdapter().getItemCount() == 10);
        return list;
    }

    private static String nameAt(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_customer_name)).getText().toString();
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        RecyclerView list = start();
        assertEquals("Liam O'Connor", nameAt(list, 0));
        assertEquals("Lucas White", nameAt(list, 9));
        // Reaching position 9, the last of the first page, loads three more, for 13 in all.
        idleUntil(() -> list.getAdapter().getItemCount() == 13);
        assertEquals("Mia Patel", nameAt(list, 12));
    }

    @Test
    public void aRefusedPageComesBackThroughRetry() {
        RecyclerView list = start();
        // The next page is asked for as another provider, which the server refuses.
        UserInfo other = new UserInfo();
        other.setProviderId("9999");
        PrefManager.setCustUserInfo(other);
        list.scrollToPosition(9);
        // The failed page adds a single row at position 10 in place of reviews, so the count goes
        // from 10 to 11.
        idleUntil(() -> list.getAdapter().getItemCount() == 11);
        assertEquals("Unknown provider", ShadowToast.getTextOfLatestToast());

        // Logging in again restores the real provider before the retry row is tapped.
        loggedIn();
        list.scrollToPosition(10);
        idleUntil(() -> list.findViewHolderForAdapterPosition(10) != null);
        list.findViewHolderForAdapterPosition(10).itemView.performClick();
        // The retry row gives way to the three reviews of the next page, so the count reaches the
        // same 13 as an uninterrupted scroll.
        idleUntil(() -> list.getAdapter().getItemCount() == 13);
        assertEquals("Grace Harris", nameAt(list, 10));
    }
}
