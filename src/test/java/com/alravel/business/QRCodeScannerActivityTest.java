/*
 * Drives the order scanner screen end to end. scan() logs in and opens the scanner for order
 * 20451, then checks that the scanner at once starts the ZXing CaptureActivity. It hands back a
 * result code and intent as if that screen had returned, and waits until the scanner finishes.
 * Each test then reads the latest toast, and after a good scan it also reads the order's status
 * from the records file through UserSteps.
 */
package com.alravel.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.zxing.client.android.Intents;
import com.journeyapps.barcodescanner.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;


public class QRCodeScannerActivityTest extends AppTestBase {

    /** Opens the scanner on order 20451 and hands back what the capture screen returns. */
    private QRCodeScannerActivity scan(int resultCode, Intent result) {
        loggedIn();
        // The scanner needs a stored login. The extras carry the user name and order 20451, and
        // the scanned text is judged against that order.
        Intent intent = new Intent().putExtra("USERNAME", "liam.oconnor").putExtra("TRANSID", "20451");
        QRCodeScannerActivity activity = Robolectric.buildActivity(QRCodeScannerActivity.class, intent).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        Intent capture = shadow.getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), capture.getComponent().getClassName());
        // receiveResult delivers the capture result as if the capture screen had closed. Waiting
        // for isFinishing lets any toast and record write finish before the caller asserts.
        shadow.receiveResult(capture, resultCode, result);
        idleUntil(activity::isFinishing);
        return activity;
    }

    private static Intent scanned(String text) {
        return new Intent().putExtra(Intents.Scan.RESULT, text);
    }

    @Test
    public void theOrdersCodeCompletesIt() throws Exception {
        scan(Activity.RESULT_OK, scanned("BGK7Q2M"));
        assertEquals("Order #20451 completed", ShadowToast.getTextOfLatestToast());
        // Completion shows in the records as the order's orderStatus becoming "2".
        assertEquals("2", UserSteps.order(UserSteps.read(), "20451").get("orderStatus").getAsString());
    }

    @Test
    public void anotherOrdersCodeIsRefused() {
        scan(Activity.RESULT_OK, scanned("BGK4X8T"));
        assertEquals("Order id does not match this order", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCancelledScanClosesWithNothingSent() {
        QRCodeScannerActivity activity = scan(Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
        // A null latest toast shows that a cancelled scan raises no message at all.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
