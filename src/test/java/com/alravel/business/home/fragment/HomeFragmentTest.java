/*
 * Drives the home tab's open-orders list through MainActivity with the order data held in the
 * shared JSON. Each test edits that data with set before or after start builds the activity.
 * Afterwards it reaches the list through row and answers dialogs through submit. start must run
 * first, because row, and every test that reads activity, home or list, relies on the fields it
 * fills.
 */
package com.alravel.business.home.fragment;

import static com.alravel.business.UserSteps.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alravel.business.AppTestBase;
import com.alravel.business.QRCodeScannerActivity;
import com.alravel.business.R;
import com.alravel.business.UserSteps;
import com.alravel.business.home.MainActivity;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HomeFragmentTest extends AppTestBase {
    private MainActivity activity;
    private HomeFragment home;
    private RecyclerView list;

    /**
     * Builds MainActivity after logging in and keeps the home fragment (tag "1") and its list. It
     * blocks until the adapter holds exactly rows items, so a wrong count stalls the wait.
     */
    private void start(int rows) {
        loggedIn();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("1");
        list = activity.findViewById(R.id.recycle_view_history_list);
        idleUntil(() -> list.getAdapter().getItemCount() == rows);
    }

    /**
     * The list is laid out at a fixed 1080x1920 size before lookup. Without a layout pass,
     * findViewHolderForAdapterPosition returns null for rows that were never bound, and the
     * chained call would throw.
     */
    private View row(int i, int id) {
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(i).itemView.findViewById(id);
    }

    /**
     * Changes one property of one order, found by its transaction id, in the shared data. Screens
     * opened or refreshed afterwards see the change.
     */
    private static void set(String transid, String key, String value) throws Exception {
        UserSteps.edit(root -> UserSteps.order(root, transid).addProperty(key, value));
    }

    /**
     * Acts on whichever dialog opened most recently, so it must follow the click or call that
     * shows the wanted dialog. It returns that dialog so callers can check whether it stayed open.
     */
    private static Dialog submit(int field, int button, String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(field)).setText(text);
        dialog.findViewById(button).performClick();
        return dialog;
    }

    private static void awaitToast(String text) {
        idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theOpenOrdersShowNewestFirst() {
        start(3);
        // Row 0 is 20452, row 1 is 20451 and row 2 belongs to 20453. This is the order the later
        // tests rely on when they pick rows by index.
        UserSteps.shows(row(0, R.id.ll_listview), new int[]{R.id.tv_transaction_id, R.id.tv_service_customer_name,
                        R.id.tv_service_price, R.id.tv_service_booked_date, R.id.tv_source},
                "#20452", "Chloe Martin", "A$50.40", "12:30 PM 2026-12-16", "Source Website");
        assertEquals("#20451", text(row(1, R.id.tv_transaction_id)));
        assertEquals("Aarav Sharma", text(row(2, R.id.tv_service_customer_name)));
    }

    @Test
    public void noOpenOrdersShowTheEmptyViewAndTheCardOrAPullReloads() throws Exception {
        // Status "2" on all three orders leaves no open order, so the screen starts empty.
        for (String id : new String[]{"20451", "20452", "20453"}) set(id, "orderStatus", "2");
        start(0);
        View empty = activity.findViewById(R.id.empty_ll);
        idleUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());

        set("20453", "orderStatus", "1");
        // With 20453 set back to status "1", a tap on the new-service card must reload the list.
        // The wait then expects one row and the empty view hidden again.
        activity.findViewById(R.id.card_view_home_new_service).performClick();
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, empty.getVisibility());

        set("20451", "orderStatus", "1");
        // A second reopened order, loaded this time by a pull-to-refresh, must come first: 20451
        // ranks above 20453, matching the order in the first test.
        home.onRefresh();
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("#20451", text(row(0, R.id.tv_transaction_id)));
    }

    @Test
    public void theMessageButtonSendsAMessageOfThreeCharactersOrMore() throws Exception {
        start(3);
        row(1, R.id.ll_customer_message).performClick();
        // " hi " is four characters but only two once trimmed. Its rejection shows the length rule
        // applies to the trimmed text. The dialog stays open for another try.
        Dialog dialog = submit(R.id.edtMessage, R.id.btn_message_send, " hi ");
        assertEquals("Write a message!", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        submit(R.id.edtMessage, R.id.btn_message_send, "Your order is on its way");
        awaitToast("Message sent");
        JsonArray sent = UserSteps.read().getAsJsonArray("customerMessages");
        assertEquals(1, sent.size());
        // The regex drops the date field and everything after it up to the last brace. The
        // comparison then holds whatever time the message was stamped, but only while date is the
        // last key.
        assertEquals("{\"username\":\"liam.oconnor\",\"source\":\"App\",\"message\":\"Your order is on its way\"}",
                sent.get(0).toString().replaceAll(",\"date\":.*}", "}"));
    }

    @Test
    public void theStatusButtonAsksForTheCameraThenOpensTheScanner() {
        start(3);
        ShadowActivity shadow = shadowOf(activity);
        // Records the last permission request and drains the started-activity queue. The checks
        // that follow then see only what the next click causes.
        Object asked = shadow.getLastRequestedPermission();
        while (shadow.getNextStartedActivity() != null) ;
        row(1, R.id.ll_service_status).performClick();
        // assertNotSame shows a fresh request was made. The null next activity shows the scanner
        // was not opened while the camera was still denied.
        assertNotSame(asked, shadow.getLastRequestedPermission());
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, shadow.getLastRequestedPermission().requestedPermissions);
        assertNull(shadow.getNextStartedActivity());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        row(1, R.id.ll_service_status).performClick();
        Intent scanner = shadow.getNextStartedActivity();
        assertEquals(QRCodeScannerActivity.class.getName(), scanner.getComponent().getClassName());
        // The scanner intent carries row 1's username and transaction id, which belong to order
        // 20451.
        assertEquals("liam.oconnor", scanner.getStringExtra("USERNAME"));
        assertEquals("20451", scanner.getStringExtra("TRANSID"));
    }

    @Test
    public void aTypedCodeCompletesOnlyItsOwnOrder() throws Exception {
        set("20453", "orderid", "D3");
        // Order 20453 was given an order id of "D3" before the activity starts, so its status
        // dialog has a code to compare against.
        start(3);
        home.showStatusDialog("aarav.sharma", "20453");
        // Typing " D3 " into 20453's dialog gives the "valid order id" toast, and the dialog stays
        // shown. The input is turned away even though it is that order's own id once trimmed.
        assertTrue(submit(R.id.edtServiceCode, R.id.btnsubmit, " D3 ").isShowing());
        assertEquals("Enter valid a order id !", ShadowToast.getTextOfLatestToast());

        home.showStatusDialog("liam.oconnor", "20451");
        submit(R.id.edtServiceCode, R.id.btnsubmit, "BGK4X8T");
        awaitToast("Order id does not match this order");

        home.showStatusDialog("liam.oconnor", "20451");
        // The right code for 20451 completes it, so only two open orders remain. 20453 then moves
        // up from row 2 to row 1.
        submit(R.id.edtServiceCode, R.id.btnsubmit, "BGK7Q2M");
        awaitToast("Order #20451 completed");
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("#20453", text(row(1, R.id.tv_transaction_id)));
    }
}
