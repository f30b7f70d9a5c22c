/*
 * Exercises the login screen. typeAndTap() signs out, builds the screen, fills both fields and
 * taps login. Each test then waits for one of three outcomes: the screen finishes and starts the
 * main screen, a toast appears, or the fields show errors. A login stored by loggedIn() from the
 * shared base skips the form entirely.
 */
package com.alravel.business.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.alravel.business.AppTestBase;
import com.alravel.business.R;
import com.alravel.business.comman.PrefManager;
import com.alravel.business.home.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTestBase {

    private LoginActivity typeAndTap(String username, String password) {
        // Signing out first makes the form appear even if an earlier step left a login stored.
        PrefManager.signout();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.input_username)).setText(username);
        ((EditText) activity.findViewById(R.id.input_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    private static void assertOpensMain(LoginActivity activity) {
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aStoredLoginGoesStraightToTheMainScreen() {
        loggedIn();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With a stored login the form is never inflated, so looking up the button gives null, and
        // the screen forwards straight to the main screen.
        assertNull(activity.findViewById(R.id.btn_login));
        assertOpensMain(activity);
    }

    @Test
    public void theRightPasswordStoresTheAccountAndOpensTheMainScreen() {
        // The user name has spaces on both sides, so a pass shows it is trimmed before the check.
        // The stored account then carries provider id 1042 and its title.
        LoginActivity activity = typeAndTap(" bluegumkitchen ", "Bluegum#2026");
        idleUntil(activity::isFinishing);
        assertOpensMain(activity);
        assertTrue(PrefManager.isLoggedIn());
        assertEquals("1042", PrefManager.getCustUserInfo().getProviderId());
        assertEquals("Bluegum Kitchen & Coffee", PrefManager.getCustUserInfo().getTitle());
    }

    @Test
    public void aWrongPasswordOrAnEmptyFieldKeepsTheForm() {
        // This password differs from the right one only in the case of its first letter, so the
        // password check is case-sensitive.
        LoginActivity activity = typeAndTap("bluegumkitchen", "bluegum#2026");
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid username or password", ShadowToast.getTextOfLatestToast());
        // A failed login neither finishes the screen nor stores a login.
        assertFalse(activity.isFinishing() || PrefManager.isLoggedIn());

        // A blank user name and an empty password each set a field error. Nothing is started, and
        // no wait is needed before asserting.
        activity = typeAndTap(" ", "");
        assertEquals("enter your username", ((EditText) activity.findViewById(R.id.input_username)).getError());
        assertEquals("enter your password", ((EditText) activity.findViewById(R.id.input_password)).getError());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
