/*
 * Walks from the dashboard tab to the gift-card list and into each card's detail screen. It checks
 * row and detail texts, and that the used-date line appears only for a used card. detail() taps a
 * row, builds the detail screen from the intent the list started, and waits until that card's
 * order id is shown. A second test recreates the detail screen to show it loads again from its
 * OrderId extra.
 */
package com.alravel.business.giftcard;

import static com.alravel.business.UserSteps.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alravel.business.AppTestBase;
import com.alravel.business.R;
import com.alravel.business.UserSteps;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class GiftCardListActivityTest extends AppTestBase {

    private static View detail(GiftCardListActivity screen, RecyclerView list, int row, String orderId) {
        UserSteps.tap(list, row);
        View detail = UserSteps.next(screen, GiftCardDetailActivity.class).getWindow().getDecorView();
        // The detail fills in after it opens, so the wait ends only when this card's order id is
        // on screen.
        idleUntil(() -> text(detail.findViewById(R.id.tv_order_id)).equals("ORDER ID: " + orderId));
        return detail;
    }

    @Test
    public void rowsOpenTheirDetailWithTheUsedDateOnlyForAUsedCard() {
        loggedIn();
        GiftCardListActivity screen = UserSteps.open(UserSteps.tab(R.id.navigation_dashboard),
                R.id.ll_provider_giftcard, GiftCardListActivity.class);
        // The list shows two cards: row 0 is the unused one and row 1 the used one.
        RecyclerView list = UserSteps.rows(screen, 2);
        UserSteps.shows(list.getChildAt(0), new int[]{R.id.tv_transaction_id, R.id.tv_recipientname,
                R.id.tv_service_price}, "#GC5001", "Tom Robinson", "eGift Card Value : A$50.00");

        View used = detail(screen, list, 1, "GFT3R7V1X");
        // For the used card the detail shows the customer, mobile, processing charge, total, a
        // Used status and the used date.
        UserSteps.shows(used, new int[]{R.id.tv_cust_name, R.id.tvrecipientmobile, R.id.tv_processing_charge, R.id.tv_total_amt,
                R.id.tv_gift_card_status, R.id.tv_gift_card_useddate}, "Mia Patel", "0403771962", "A$0.90", "A$30.90", "Used", "2026-12-05 11:40:03");
        assertEquals(View.VISIBLE, used.findViewById(R.id.ll_gift_card_useddate).getVisibility());

        View unused = detail(screen, list, 0, "GFT8K2M4Q");
        // An unused card hides the used-date row with GONE.
        assertEquals(View.GONE, unused.findViewById(R.id.ll_gift_card_useddate).getVisibility());
    }

    @Test
    public void aRecreatedDetailLoadsTheSameCard() {
        loggedIn();
        ActivityController<GiftCardDetailActivity> detail = Robolectric.buildActivity(GiftCardDetailActivity.class,
                new Intent().putExtra("OrderId", "GC5002")).setup();
        // recreate() runs a full destroy and create, and the OrderId extra has to carry the same
        // card through it.
        detail.recreate();
        idleUntil(() -> text(detail.get().findViewById(R.id.tv_order_id)).equals("ORDER ID: GFT3R7V1X"));
    }
}
