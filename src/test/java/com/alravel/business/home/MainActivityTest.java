/*
 * Exercises the main screen's tabs, its back-twice exit, push-message dialogs from intent extras,
 * recreation, the offline alert, and sound release on destroy. Every test starts logged in with
 * the store listing at 1.2, which UpdateCheckerTest shows raises no update prompt. That leaves the
 * order and push dialogs as the only alerts to inspect. assertDialog() checks that the latest
 * alert is showing with the given title and message.
 */
package com.alravel.business.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alravel.business.AppTestBase;
import com.alravel.business.R;
import com.alravel.business.UserSteps;
import com.alravel.business.comman.MyApplication;
import com.alravel.business.comman.Utilities;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTestBase {

    @Before
    public void noUpdateDialog() throws Exception {
        loggedIn();
        UserSteps.edit(root -> root.getAsJsonObject("store").addProperty("latestVersion", "1.2"));
    }

    private static void assertDialog(String title, String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        assertEquals(message, shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void theNavigationShowsOneTabAtATimeAndBackTwiceExits() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentManager fm = activity.getSupportFragmentManager();
        int[] items = {R.id.navigation_dashboard, R.id.navigation_setting, R.id.navigation_home};
        for (int i = 0; i < 3; i++) {
            activity.findViewById(items[i]).performClick();
            // Fragment transactions are committed later, so they are run here before visibility is
            // checked.
            fm.executePendingTransactions();
            for (int tab = 1; tab <= 3; tab++) {
                // Fragments are tagged "1" to "3". Tapping dashboard, setting and home in that
                // order should show tags 2, 3 and 1, which (i + 1) % 3 + 1 gives for i = 0, 1 and
                // 2.
                assertEquals(tab == (i + 1) % 3 + 1, fm.findFragmentByTag("" + tab).isVisible());
            }
        }
        // The first back press only shows a toast. A second one finishes the activity.
        activity.onBackPressed();
        assertEquals("Press again to exit.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pushExtrasShowInADialogOnceAtStartAndOnANewIntent() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("title", "Order ready").putExtra("body", "Order #20451 is ready")).setup();
        assertDialog("Order ready", "Order #20451 is ready");
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        shown.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Pausing and resuming does not raise the dialog again, since the latest alert is still
        // the one already dismissed.
        main.pause().resume();
        assertSame(shown, ShadowAlertDialog.getLatestAlertDialog());

        // The MESSAGE_TYPE and MESSAGE_DATA extras supply the title and message just as title and
        // body do.
        main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("MESSAGE_TYPE", "New Order").putExtra("MESSAGE_DATA", "Order #20454 placed")).setup();
        assertDialog("New Order", "Order #20454 placed");
        // A new intent delivered to the running screen replaces its extras, and the next resume
        // shows a dialog for them.
        main.newIntent(new Intent().putExtra("MESSAGE_TYPE", "New Order").putExtra("MESSAGE_DATA", "Order #20455 placed"));
        main.pause().resume();
        assertDialog("New Order", "Order #20455 placed");
    }

    @Test
    public void aRecreatedMainScreenKeepsItsThreeTabsAndTheOneShown() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.navigation_dashboard).performClick();
        // After recreate the fragment manager holds the same three fragments rather than added
        // copies, and the dashboard stays shown.
        main.recreate();
        FragmentManager fm = main.get().getSupportFragmentManager();
        fm.executePendingTransactions();
        assertEquals(3, fm.getFragments().size());
        assertTrue(fm.findFragmentByTag("2").isVisible());
        main.get().findViewById(R.id.navigation_setting).performClick();
        fm.executePendingTransactions();
        assertFalse(fm.findFragmentByTag("2").isVisible());
        assertTrue(fm.findFragmentByTag("3").isVisible());
    }

    @Test
    public void withoutANetworkTheBellShowsTheAlertAndOpensNothing() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        while (shadowOf(activity).getNextStartedActivity() != null) ;
        // A null active network is how the connectivity shadow reports being offline.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        shadowOf(activity).clickMenuItem(R.id.action_notification);
        assertDialog("No Internet Connection", "There is no internet connection. Please check your connection and try again.");
        assertNull(shadowOf(activity).getNextStartedActivity());
        // showInternetAlert returns false while there is no network.
        assertFalse(Utilities.showInternetAlert(activity));
    }

    @Test
    public void aClosedMainScreenReleasesItsSoundAndNoLongerAnswersTheNewOrderBroadcast() {
        // The shadow player needs media info before the main screen can load its sound.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MediaPlayer player = main.get().player;
        main.destroy();
        // Destroying the screen releases the player, which its shadow records as the END state.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        // Sending this local broadcast after destroy shows that the screen's receiver is gone,
        // since no alert appears.
        LocalBroadcastManager.getInstance(MyApplication.getAppContext()).sendBroadcast(new Intent("SWITCH_CHILD_SUCCESSFULLY"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
