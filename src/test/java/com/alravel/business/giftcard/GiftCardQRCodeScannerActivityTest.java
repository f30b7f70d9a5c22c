/*
 * Redeems a gift card through the scanner menu. scan() grants camera permission, opens the
 * gift-card list and taps its scanner menu item. It then feeds the scanned text to the scanner
 * screen as a capture result, and returns the toast shown once the scanner finishes. Calling it
 * twice with the same code shows that the first redemption is recorded and the second is refused.
 */
package com.alravel.business.giftcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.alravel.business.AppTestBase;
import com.alravel.business.R;
import com.alravel.business.UserSteps;
import com.google.zxing.client.android.Intents;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class GiftCardQRCodeScannerActivityTest extends AppTestBase {

    private static String scan(String text) {
        // Permission is granted before the list and scanner are built, so the scanner finds the
        // camera already allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        GiftCardListActivity list = Robolectric.buildActivity(GiftCardListActivity.class).setup().get();
        shadowOf(list).clickMenuItem(R.id.action_scanner);
        GiftCardQRCodeScannerActivity activity = UserSteps.next(list, GiftCardQRCodeScannerActivity.class);
        ShadowActivity shadow = shadowOf(activity);
        // The scanner's first started activity is the capture request. Answering it with RESULT_OK
        // and the scanned text acts as a successful scan.
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra(Intents.Scan.RESULT, text));
        idleUntil(activity::isFinishing);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void anUnusedCardIsRedeemedOnceThenRefused() {
        loggedIn();
        assertEquals("Gift card of A$50.00 redeemed", scan("GFT8K2M4Q"));
        // The second scan finds the card used, and its toast names when it was redeemed.
        assertTrue(scan("GFT8K2M4Q").startsWith("Gift card already redeemed on "));
    }
}
