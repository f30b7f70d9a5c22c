/*
 * Follows the completed-orders tile from the dashboard to the history list. It checks the two rows
 * and then the detail intent a tap sends.
 */
package com.alravel.business.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.alravel.business.AppTestBase;
import com.alravel.business.R;
import com.alravel.business.UserSteps;

import org.junit.Test;

public class ServiceHistoryActivityTest extends AppTestBase {

    @Test
    public void listsCompletedOrdersAndATapOpensOne() {
        loggedIn();
        ServiceHistoryActivity screen = UserSteps.open(UserSteps.tab(R.id.navigation_dashboard),
                R.id.ll_provider_completed_service, ServiceHistoryActivity.class);
        RecyclerView list = UserSteps.rows(screen, 2);
        int[] ids = {R.id.tv_transaction_id, R.id.tv_service_customer_name, R.id.tv_service_price, R.id.tv_source};
        // Row 0 is 20447 and row 1 is 20438. That is the older order whose A$18.80 makes up the
        // gap between the dashboard's all-time and weekly totals.
        UserSteps.shows(list.getChildAt(0), ids, "#20447", "Emily Walker", "A$36.30", "Source App");
        UserSteps.shows(list.getChildAt(1), ids, "#20438", "Jack Thompson", "A$18.80", "Source Website");

        UserSteps.tap(list, 1);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(ServiceHistoryDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Only the transaction id travels in the "TransId" extra, so the detail screen must load
        // the rest of the order itself.
        assertEquals("20438", detail.getStringExtra("TransId"));
    }
}
