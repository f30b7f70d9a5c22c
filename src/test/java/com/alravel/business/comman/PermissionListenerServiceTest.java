/*
 * Tests PermissionListenerService, which checks the orders for a logged-in provider. Its first
 * check only fills previousIds from the orders already present, and it sends no ACTION_NEW_ORDER
 * broadcast. Once an order with an unseen transid is added to the records, a later check leads an
 * open MainActivity to play its sound and show a New Order dialog. startService() builds and
 * starts the service directly. The tests wait for previousIds to be set, to know the first check
 * is done, before they change the records.
 */
package com.alravel.business.comman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alravel.business.AppTestBase;
import com.alravel.business.UserSteps;
import com.alravel.business.home.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

public class PermissionListenerServiceTest extends AppTestBase {

    private static PermissionListenerService startService() {
        // startForegroundService only records the intent under Robolectric, so the service is built here.
        return Robolectric.buildService(PermissionListenerService.class).create().startCommand(0, 1).get();
    }

    @Test
    public void startsInForegroundAndFirstCheckOnlyRecordsTheOpenOrders() {
        loggedIn();
        AtomicInteger broadcasts = new AtomicInteger();
        // Counts every ACTION_NEW_ORDER local broadcast, so the test can show that the first check
        // sends none.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.incrementAndGet();
            }
        }, new IntentFilter(PermissionListenerService.ACTION_NEW_ORDER));

        PermissionListenerService service = startService();
        // Starting the service must put it in the foreground, which leaves a foreground
        // notification on its shadow.
        assertNotNull(shadowOf(service).getLastForegroundNotification());

        // previousIds stays null until the first check completes.
        idleUntil(() -> service.previousIds != null);
        assertFalse(service.previousIds.isEmpty());
        assertEquals(0, broadcasts.get());
    }

    @Test
    public void orderAddedWhileMainScreenIsOpenPlaysSoundAndShowsNewOrderUntilOk() throws Exception {
        loggedIn();
        // Listing the store version as 1.2 keeps the update check from prompting, so the latest
        // alert can only come from the order.
        UserSteps.edit(root -> root.getAsJsonObject("store").addProperty("latestVersion", "1.2"));
        // Robolectric's shadow player needs media info for each data source. Every source here
        // reports a 600000 ms length and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opening the main screen asks for the service to start, and under Robolectric that only
        // records the intent.
        assertEquals(PermissionListenerService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        // The player field is read by reflection so the test can check playback.
        Field field = MainActivity.class.getDeclaredField("player");
        field.setAccessible(true);
        MediaPlayer player = (MediaPlayer) field.get(activity);
        PermissionListenerService service = startService();
        idleUntil(() -> service.previousIds != null);
        shadowOf(Looper.getMainLooper()).idle();
        // After the first check and an idle looper, the sound is still off, so recording the
        // existing orders alone does not start it.
        assertFalse(player.isPlaying());

        UserSteps.edit(root -> {
            // A deep copy of the first order with transid 20999 gives an order the service has not
            // seen, while the original stays untouched.
            JsonObject order = root.getAsJsonArray("orders").get(0).getAsJsonObject().deepCopy();
            order.addProperty("transid", "20999");
            root.getAsJsonArray("orders").add(order);
        });
        // Thirty seconds of looper time lets delayed work, such as the service's next check, run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "New Order".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        assertTrue(player.isPlaying());

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Pressing OK on the alert stops the sound.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(player.isPlaying());
    }
}
