package com.alravel.business.giftcard;

import static com.alravel.business.UserSteps.text;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alravel.business.AppTestBase;
import com.alravel.business.R;
import com.alravel.business.UserSteps;

import org.junit.Test;

public class GiftCardListActivityTest extends AppTestBase {

    private static GiftCardDetailActivity open(GiftCardListActivity screen, RecyclerView list, int row, String orderId) {
        UserSteps.tap(list, row);
        GiftCardDetailActivity detail = UserSteps.next(screen, GiftCardDetailActivity.class);
        idleUntil(() -> text(detail.findViewById(R.id.tv_order_id)).equals("ORDER ID: " + orderId));
        return detail;
    }

    @Test
    public void rowsOpenTheirDetailWithTheUsedDateOnlyForAUsedCard() {
        loggedIn();
        GiftCardListActivity screen = UserSteps.tile(R.id.ll_provider_giftcard, GiftCardListActivity.class);
        RecyclerView list = UserSteps.rows(screen, 2);
        View first = list.getChildAt(0);
        assertEquals("#GC5001", text(first.findViewById(R.id.tv_transaction_id)));
        assertEquals("Tom Robinson", text(first.findViewById(R.id.tv_recipientname)));
        assertEquals("Hannah Robinson", text(first.findViewById(R.id.tv_sendername)));
        assertEquals("Active", text(first.findViewById(R.id.giftcard_status)));
        assertEquals("eGift Card Value : A$50.00", text(first.findViewById(R.id.tv_service_price)));

        GiftCardDetailActivity used = open(screen, list, 1, "GFT3R7V1X");
        int[] ids = {R.id.tv_cust_name, R.id.tvmobile, R.id.tv_recipientname, R.id.tvrecipientmobile, R.id.tvtransdate,
                R.id.tv_gift_card_amount, R.id.tv_processing_charge, R.id.tv_total_amt, R.id.paymentmode,
                R.id.tv_delivery_note, R.id.tv_gift_card_status, R.id.tv_gift_card_useddate};
        String[] want = {"Mia Patel", "0416284459", "Sam Patel", "0403771962", "2026-11-02 15:48:20", "A$30.00", "A$0.90",
                "A$30.90", "PayPal", "Enjoy a coffee on me", "Used", "2026-12-05 11:40:03"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(want[i], text(used.findViewById(ids[i])));
        }
        assertEquals(View.VISIBLE, used.findViewById(R.id.ll_gift_card_useddate).getVisibility());

        GiftCardDetailActivity unused = open(screen, list, 0, "GFT8K2M4Q");
        assertEquals(View.GONE, unused.findViewById(R.id.ll_gift_card_useddate).getVisibility());
    }
}
