/*
 * Checks the order detail screen, both when reached from a home row and when opened with a
 * "TransId" extra. The helper open builds the activity and waits for its loaded header before
 * returning. It is used for the intent the home tap started, for the pick-up and empty delivery
 * cases, and in spirit by the recreate check.
 */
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
import com.alravel.business.home.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ServiceHistoryDetailActivityTest extends AppTestBase {

    /**
     * The "ORDER ID" prefix appears only once the order has been loaded and bound, so callers can
     * read any field right after this returns.
     */
    private static ServiceHistoryDetailActivity open(Intent intent) {
        ServiceHistoryDetailActivity activity = Robolectric.buildActivity(ServiceHistoryDetailActivity.class, intent).setup().get();
        idleUntil(() -> text(activity.findViewById(R.id.tv_order_id)).startsWith("ORDER ID"));
        return activity;
    }

    @Test
    public void tappingAHomeRowShowsTheOrderAndItsLines() {
        loggedIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView home = main.findViewById(R.id.recycle_view_history_list);
        idleUntil(() -> home.getAdapter().getItemCount() == 3);
        home.layout(0, 0, 1080, 1920);
        while (shadowOf(main).getNextStartedActivity() != null) ;
        // Row 1 of the home list is order 20451, and the queue was drained just before, so the
        // next started intent is this tap's detail request.
        home.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_listview).performClick();

        ServiceHistoryDetailActivity activity = open(shadowOf(main).getNextStartedActivity());
        // The paid amount of A$39.60 is shown alongside a A$5.00 delivery charge for this delivery
        // order.
        UserSteps.shows(activity.findViewById(android.R.id.content), new int[]{R.id.tv_order_id, R.id.tv_trans_id,
                        R.id.tv_cust_name, R.id.tv_booking_date, R.id.tv_pay_amt, R.id.tv_order_type, R.id.tv_delivery_charge},
                "ORDER ID: BGK7Q2M", "TRANSACTION ID: #20451", "Liam O'Connor", "2026-12-16 (09:15 AM)", "A$39.60",
                "Delivery", "A$5.00");

        RecyclerView lines = activity.findViewById(R.id.service_recycleview);
        // As on the home list, a layout pass is needed before view holders can be fetched by
        // position.
        lines.layout(0, 0, 1080, 1920);
        assertEquals(2, lines.getAdapter().getItemCount());
        View first = lines.findViewHolderForAdapterPosition(0).itemView;
        UserSteps.shows(first, new int[]{R.id.tvproductname, R.id.tvamount, R.id.tv_menu_qty, R.id.tv_menu_note},
                "Big Brekkie", "A$24.00", "Quantity: 1", "Cooking Instructions: Eggs poached");
        // The first line item has no add-ons, so its add-on view is hidden instead of shown empty.
        assertEquals(View.GONE, first.findViewById(R.id.tv_menu_addon).getVisibility());
    }

    @Test
    public void deliveryOptionZeroIsPickUpAndAnEmptyOneShowsNothing() throws Exception {
        loggedIn();
        // An empty delivery option on 20453 is set up before any screen opens.
        UserSteps.edit(root -> UserSteps.order(root, "20453").addProperty("deliveryOption", ""));
        // Order 20452 is opened unchanged. By the test's name its delivery option is zero, shown
        // as "Pick-Up", and its delivery-charge row is hidden.
        ServiceHistoryDetailActivity pickUp = open(new Intent().putExtra("TransId", "20452"));
        assertEquals("Pick-Up", text(pickUp.findViewById(R.id.tv_order_type)));
        assertEquals(View.GONE, pickUp.findViewById(R.id.ll_delivery_charge).getVisibility());

        // An empty delivery option must leave the order type blank rather than falling back to
        // pick-up or delivery.
        assertEquals("", text(open(new Intent().putExtra("TransId", "20453")).findViewById(R.id.tv_order_type)));
    }

    @Test
    public void aRecreatedDetailLoadsTheSameOrder() {
        loggedIn();
        ActivityController<ServiceHistoryDetailActivity> detail = Robolectric.buildActivity(ServiceHistoryDetailActivity.class,
                new Intent().putExtra("TransId", "20452")).setup();
        // After recreate the new instance must still show 20452, so the "TransId" extra has to be
        // read again on creation.
        detail.recreate();
        idleUntil(() -> text(detail.get().findViewById(R.id.tv_trans_id)).equals("TRANSACTION ID: #20452"));
    }
}
