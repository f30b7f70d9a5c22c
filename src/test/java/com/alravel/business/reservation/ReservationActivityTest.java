/*
 * Follows the reservation tile from the dashboard to the list. It then follows a row to its
 * detail, and a tap on the mobile number to a dial intent. It also checks that the detail keeps
 * its reservation across a recreate.
 */
package com.alravel.business.reservation;

import static com.alravel.business.UserSteps.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.alravel.business.AppTestBase;
import com.alravel.business.R;
import com.alravel.business.UserSteps;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ReservationActivityTest extends AppTestBase {

    @Test
    public void rowsShowTheirSourceAndATapOpensTheDetailThatDials() {
        loggedIn();
        ReservationActivity screen = UserSteps.open(UserSteps.tab(R.id.navigation_dashboard),
                R.id.ll_provider_reservation, ReservationActivity.class);
        RecyclerView list = UserSteps.rows(screen, 2);
        int[] ids = {R.id.tv_service_customer_name, R.id.tv_people_no, R.id.tv_service_booked_date, R.id.tv_source};
        UserSteps.shows(list.getChildAt(0), ids, "Olivia Chen", "4 people", "2026-12-19 @7:00 PM", "Source App");
        // Only the source is checked on the second row, since the test's point there is a
        // different source from row 0.
        UserSteps.shows(list.getChildAt(1), new int[]{R.id.tv_source}, "Source Website");

        UserSteps.tap(list, 0);
        ReservationDetailActivity detail = UserSteps.next(screen, ReservationDetailActivity.class);
        // The detail fills in after loading, so the wait on the customer name comes before the
        // batch read of the other fields.
        idleUntil(() -> text(detail.findViewById(R.id.tv_cust_name)).equals("Olivia Chen"));
        UserSteps.shows(detail.getWindow().getDecorView(), new int[]{R.id.tvmobile, R.id.tvorderdate, R.id.tv_people,
                R.id.tv_order_type, R.id.paymentmode, R.id.requirements}, "0421738904", "2026-12-14 16:32:11", "4 people",
                "Dinner", "App", "Window table if possible");

        detail.findViewById(R.id.tvmobile).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number is passed through as a tel: URI with ACTION_DIAL, which opens the dialer
        // without placing the call.
        assertEquals("tel:0421738904", dial.getDataString());
    }

    @Test
    public void aRecreatedDetailLoadsTheSameReservation() {
        loggedIn();
        ActivityController<ReservationDetailActivity> detail = Robolectric.buildActivity(ReservationDetailActivity.class,
                new Intent().putExtra("ReservationId", "R302")).setup();
        // Recreation must reload from the "ReservationId" extra, here R302.
        detail.recreate();
        idleUntil(() -> text(detail.get().findViewById(R.id.tv_cust_name)).equals("Noah Williams"));
    }
}
