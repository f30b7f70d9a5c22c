/*
 * Exercises two rows of the settings tab after login. The first test checks that both share rows
 * start a chooser around a plain-text send of the store link plus the package name. The second
 * test checks that logout clears the stored login and provider id, starts LoginActivity and
 * finishes MainActivity.
 */
package com.alravel.business.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alravel.business.AppTestBase;
import com.alravel.business.R;
import com.alravel.business.UserSteps;
import com.alravel.business.auth.LoginActivity;
import com.alravel.business.comman.PrefManager;
import com.alravel.business.comman.Utilities;
import com.alravel.business.home.MainActivity;

import org.junit.Test;

public class SettingsFragmentTest extends AppTestBase {

    @Test
    public void bothShareRowsOfferTheStoreLink() {
        loggedIn();
        MainActivity main = UserSteps.tab(R.id.navigation_setting);
        // Each row's click is checked on its own, with the chooser read straight after it. Both
        // rows must produce the same payload.
        for (int row : new int[]{R.id.ll_share_us, R.id.ll_share_alravel_market}) {
            main.findViewById(row).performClick();
            Intent chooser = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // The chooser wraps the real send intent in EXTRA_INTENT, so action, type and text are
            // read from that inner intent.
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("text/plain", send.getType());
            assertEquals(Utilities.STORE_URL + "com.alravel.business", send.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void logoutForgetsTheAccountAndReturnsToTheLoginForm() {
        loggedIn();
        MainActivity main = UserSteps.tab(R.id.navigation_setting);
        while (shadowOf(main).getNextStartedActivity() != null) ;
        // The started-activity queue was drained just before this, so the next started activity
        // read below is the one the logout click caused.
        main.findViewById(R.id.ll_logout).performClick();
        assertFalse(PrefManager.isLoggedIn());
        // After logout the stored account reports an empty provider id rather than the logged-in
        // one.
        assertEquals("", PrefManager.getCustUserInfo().getProviderId());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
