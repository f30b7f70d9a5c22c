/*
 * Checks UpdateChecker against the store listing kept in the records file. check() runs one update
 * check with a given remind interval and waits for its callback. It keeps the three callback
 * values (success, update found, version) in result. Tests change the store entry with setStore()
 * before a check, to make the listed version equal or the package unlisted. Robolectric's shadow
 * dialogs count the update prompts shown across repeated checks in one test.
 */
package com.alravel.business.appUpdateChecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.alravel.business.AppTestBase;
import com.alravel.business.UserSteps;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;


public class UpdateCheckerTest extends AppTestBase {

    /**
     * A bare activity is enough to host the checker's dialogs and to record the store intent it
     * starts.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private Object[] result;

    private void check(int remindDays) {
        // Cleared first, so the wait below ends on this check's callback and not on a leftover
        // one.
        result = null;
        new UpdateChecker(activity).setRemindDays(remindDays).setRemindLabel("Remind me")
                .setOnCallBack((ok, hasUpdate, version) -> {
                    result = new Object[]{ok, hasUpdate, version};
                    return true;
                })
                .checkUpdate();
        idleUntil(() -> result != null);
    }

    private static void setStore(String key, String value) throws Exception {
        UserSteps.edit(root -> root.getAsJsonObject("store").addProperty(key, value));
    }

    @Test
    public void comparesVersionsPartByPartAsNumbers() {
        // Parts compare as numbers, so 10 is greater than 9. A missing trailing part counts as 0,
        // which makes 1.2 equal to 1.2.0.
        assertTrue(UpdateChecker.compareVersions("1.10", "1.9") > 0);
        assertTrue(UpdateChecker.compareVersions("1.2", "1.3") < 0);
        assertEquals(0, UpdateChecker.compareVersions("1.2", "1.2.0"));
    }

    @Test
    public void newerListingShowsDialogOncePerCheckUntilRemindIsPressed() {
        check(1);
        // The listing's 1.3 is newer, so the callback reports an update with that version and one
        // dialog is shown.
        assertEquals(true, result[1]);
        assertEquals("1.3", result[2]);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button opens the store details page for this package as an ACTION_VIEW
        // intent.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertTrue(opened.getDataString().endsWith("/store/apps/details?id=com.alravel.business"));

        // Pressing the update button does not hold back the next check, which shows a second
        // dialog.
        check(1);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button carries the label given to setRemindLabel.
        assertEquals("Remind me", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // After remind with a one-day interval, the check still reports the update but shows no
        // third dialog.
        check(1);
        assertEquals(true, result[1]);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void equalVersionShowsNothing() throws Exception {
        // With the listed version at 1.2 the check succeeds and finds no update.
        setStore("latestVersion", "1.2");
        check(0);
        assertEquals(true, result[0]);
        assertEquals(false, result[1]);
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void listingTheStoreCannotServeCallsBackAsFailed() throws Exception {
        // The store answers 404 for a package it does not list; a refused connection takes the
        // same failure path in the checker.
        setStore("packageName", "com.example.other");
        check(0);
        // The failure arrives as ok false, no update and a null version, and no dialog is shown.
        assertEquals(false, result[0]);
        assertFalse((Boolean) result[1]);
        assertNull(result[2]);
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }
}
