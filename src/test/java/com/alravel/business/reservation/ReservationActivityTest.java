package com.alravel.business.reservation;

import static com.alravel.business.UserSteps.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alravel.business.AppTestBase;
import com.alravel.business.R;
import com.alravel.business.UserSteps;

import org.junit.Test;

public class ReservationActivityTest extends AppTestBase {

    @Test
    public void rowsShowTheirSourceAndATapOpensTheDetailThatDials() {
        loggedIn();
        ReservationActivity screen = UserSteps.tile(R.id.ll_provider_reservation, ReservationActivity.class);
        RecyclerView list = UserSteps.rows(screen, 2);
        View first = list.getChildAt(0);
        assertEquals("Olivia Chen", text(first.findViewById(R.id.tv_service_customer_name)));
        assertEquals("4 people", text(first.findViewById(R.id.tv_people_no)));
        assertEquals("2026-12-19 @7:00 PM", text(first.findViewById(R.id.tv_service_booked_date)));
        assertEquals("Source App", text(first.findViewById(R.id.tv_source)));
        assertEquals("Source Website", text(list.getChildAt(1).findViewById(R.id.tv_source)));

        UserSteps.tap(list, 0);
        ReservationDetailActivity detail = UserSteps.next(screen, ReservationDetailActivity.class);
        idleUntil(() -> text(detail.findViewById(R.id.tv_cust_name)).equals("Olivia Chen"));
        int[] ids = {R.id.tvmobile, R.id.tvemail, R.id.tv_delivery_address, R.id.tv_booking_date, R.id.tvorderdate,
                R.id.tv_people, R.id.tv_order_type, R.id.paymentmode, R.id.requirements, R.id.tv_delivery_note};
        String[] want = {"0421738904", "olivia.chen@gmail.com", "22 Bridge Road, Glebe NSW 2037", "2026-12-19 @7:00 PM",
                "2026-12-14 16:32:11", "4 people", "Dinner", "App", "Window table if possible", "Celebrating a birthday"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(want[i], text(detail.findViewById(ids[i])));
        }

        detail.findViewById(R.id.tvmobile).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0421738904", dial.getDataString());
    }
}
