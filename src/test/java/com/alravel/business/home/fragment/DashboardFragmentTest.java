/*
 * Checks the dashboard tab against the shared order and account JSON that UserSteps.edit rewrites
 * and the screens then load. The first test splits orders into this week and older by rewriting
 * each order's created date, then reads the totals. The second test changes the account in place
 * and calls onRefresh on the fragment already showing. It then checks that the same views,
 * captured before the refresh, change.
 */
package com.alravel.business.home.fragment;

import static com.alravel.business.UserSteps.text;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.alravel.business.AppTestBase;
import com.alravel.business.R;
import com.alravel.business.UserSteps;
import com.alravel.business.home.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.time.LocalDateTime;

public class DashboardFragmentTest extends AppTestBase {

    @Test
    public void showsTheServersFigures() throws Exception {
        loggedIn();
        // Every order but 20438 was placed this week.
        String now = String.format("%tF %<tT", LocalDateTime.now());
        UserSteps.edit(root -> root.getAsJsonArray("orders").forEach(e -> {
            JsonObject o = e.getAsJsonObject();
            // Only transaction 20438 gets a far-past timestamp, so the all-time figures count one
            // more order than the weekly ones. Five orders against four, and A$193.10 against
            // A$174.30, means 20438 accounts for A$18.80. The history list shows the same amount
            // for it.
            o.addProperty("createddate", o.get("transid").getAsString().equals("20438") ? "2000-01-01 00:00:00" : now);
        }));
        MainActivity main = UserSteps.tab(R.id.navigation_dashboard);
        // Waiting on the all-time total means the server data has arrived before the other fields
        // are read in one pass.
        idleUntil(() -> text(main.findViewById(R.id.tv_total_trans_amt)).equals("A$193.10"));
        UserSteps.shows(main.getWindow().getDecorView(), new int[]{R.id.tv_provider_name, R.id.tv_week_trans_amt,
                        R.id.tv_week_trans_count, R.id.tv_total_trans_count, R.id.tv_provider_reviews, R.id.tv_provider_rating},
                "Bluegum Kitchen & Coffee", "A$174.30", "4 Orders", "5 Orders", "13+ reviews of service by customers", "4.3 out of 5 stars");
    }

    @Test
    public void labelAndTilesFollowTheAccountOnRefresh() throws Exception {
        loggedIn();
        MainActivity main = UserSteps.tab(R.id.navigation_dashboard);
        // Both tile views are captured once here and read again after the refresh. So the test
        // requires the fragment to update these same views, not to swap them for new ones.
        View reservation = main.findViewById(R.id.ll_provider_reservation), giftCard = main.findViewById(R.id.ll_provider_giftcard);
        idleUntil(() -> text(main.findViewById(R.id.txt_service_label)).equals("Menu"));
        assertEquals(View.VISIBLE, reservation.getVisibility());
        assertEquals(View.VISIBLE, giftCard.getVisibility());

        // Three account fields change: a category id of "3", a reservation flag of "0" and an
        // empty gift-card flag. Both the "0" and the empty flag must end with the tile hidden.
        UserSteps.edit(root -> {
            JsonObject account = root.getAsJsonObject("account");
            account.addProperty("categoryId", "3");
            account.addProperty("isReservation", "0");
            account.addProperty("isGiftcard", "");
        });
        ((DashboardFragment) main.getSupportFragmentManager().findFragmentByTag("2")).onRefresh();
        // The label change from "Menu" to "Service" shows the refreshed account has been applied,
        // so the visibility checks below read the new state.
        idleUntil(() -> text(main.findViewById(R.id.txt_service_label)).equals("Service"));
        assertEquals(View.GONE, reservation.getVisibility());
        assertEquals(View.GONE, giftCard.getVisibility());
    }
}
