package com.alravel.business.order;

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

public class ServiceHistoryActivityTest extends AppTestBase {

    @Test
    public void listsCompletedOrdersAndATapOpensOne() {
        loggedIn();
        ServiceHistoryActivity screen = UserSteps.tile(R.id.ll_provider_completed_service, ServiceHistoryActivity.class);
        RecyclerView list = UserSteps.rows(screen, 2);
        View first = list.getChildAt(0);
        assertEquals("#20447", text(first.findViewById(R.id.tv_transaction_id)));
        assertEquals("Emily Walker", text(first.findViewById(R.id.tv_service_customer_name)));
        assertEquals("A$36.30", text(first.findViewById(R.id.tv_service_price)));
        assertEquals("12:45 PM 2026-12-12", text(first.findViewById(R.id.tv_service_booked_date)));
        assertEquals("Source App", text(first.findViewById(R.id.tv_source)));
        assertEquals("#20438", text(list.getChildAt(1).findViewById(R.id.tv_transaction_id)));

        UserSteps.tap(list, 1);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(ServiceHistoryDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("20438", detail.getStringExtra("TransId"));
    }

    @Test
    public void noCompletedOrdersShowsTheEmptyView() throws Exception {
        loggedIn();
        UserSteps.edit(root -> root.getAsJsonArray("orders").forEach(o -> o.getAsJsonObject().addProperty("orderStatus", "1")));
        ServiceHistoryActivity screen = UserSteps.tile(R.id.ll_provider_completed_service, ServiceHistoryActivity.class);
        idleUntil(() -> screen.findViewById(R.id.empty_ll).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.recycle_view_history_list).getVisibility());
    }
}
