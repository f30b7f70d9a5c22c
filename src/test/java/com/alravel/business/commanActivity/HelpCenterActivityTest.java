/*
 * Taps each row of the help screen in turn and checks the intent it starts, then checks that the
 * up button finishes the screen. The arrays rows, actions and uris pair by index. Four rows open a
 * web address with ACTION_VIEW, one dials with ACTION_DIAL and one starts an email with
 * ACTION_SENDTO.
 */
package com.alravel.business.commanActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alravel.business.AppTestBase;
import com.alravel.business.R;
import com.alravel.business.comman.WebserviceInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class HelpCenterActivityTest extends AppTestBase {

    @Test
    public void rowsHandTheirIntentsOnAndUpCloses() {
        HelpCenterActivity activity = Robolectric.buildActivity(HelpCenterActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        int[] rows = {R.id.tv_about_us, R.id.tv_contact_us, R.id.tv_terms, R.id.tv_privacy, R.id.tv_call_support, R.id.tv_email_support};
        String[] actions = {Intent.ACTION_VIEW, Intent.ACTION_VIEW, Intent.ACTION_VIEW, Intent.ACTION_VIEW, Intent.ACTION_DIAL, Intent.ACTION_SENDTO};
        String[] uris = {WebserviceInterface.URL_ABOUT_ALRAVEL, WebserviceInterface.URL_CONTACT,
                WebserviceInterface.URL_TERMS_AND_CONDITIONS, WebserviceInterface.URL_PRIVACY,
                "tel:0400000000", "mailto:support@mail.example"};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            // getNextStartedActivity takes each intent off the queue, so every pass of the loop
            // sees only the row it just tapped.
            Intent started = shadow.getNextStartedActivity();
            assertEquals(actions[i], started.getAction());
            assertEquals(uris[i], started.getDataString());
        }

        // android.R.id.home is the action bar's up arrow.
        shadow.clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
