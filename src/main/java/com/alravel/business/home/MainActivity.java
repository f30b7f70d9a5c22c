/*
 * Hosts three tab fragments in one container and switches between them by hiding and showing,
 * never replacing, so each tab keeps its state; `active` names the visible one. On creation it
 * asks for camera permission, checks for an app update when Utilities.showInternetAlert returns
 * true, starts PermissionListenerService if it is not already running, and prepares a notification
 * sound. Push extras arriving through the launch intent or onNewIntent, and local
 * "SWITCH_CHILD_SUCCESSFULLY" broadcasts registered in onStart, both end in showFCMDialog, which
 * keeps at most one alert on screen. The broadcast path also loops the sound until OK is pressed.
 */
package com.alravel.business.home;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alravel.business.R;
import com.alravel.business.appUpdateChecker.UpdateChecker;
import com.alravel.business.comman.MyApplication;
import com.alravel.business.comman.PermissionListenerService;
import com.alravel.business.comman.Utilities;
import com.alravel.business.home.fragment.DashboardFragment;
import com.alravel.business.home.fragment.HomeFragment;
import com.alravel.business.home.fragment.SettingsFragment;
import com.alravel.business.profile.NotificationActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class MainActivity extends AppCompatActivity {

    /**
     * Fresh tab instances; in a recreated activity onCreate swaps them for the fragments the
     * manager restored, found by their tags "1", "2" and "3".
     */
    Fragment homeFragment = new HomeFragment();
    Fragment dashboardFragment = new DashboardFragment();
    Fragment settingsFragment = new SettingsFragment();
    final FragmentManager fm = getSupportFragmentManager();
    /**
     * Each navigation switch hides this fragment before showing the chosen tab, so it must always
     * name the fragment currently visible.
     */
    Fragment active = homeFragment;
    /**
     * Time in ms of the last back press that did not exit. It starts at 0, so the first press only
     * shows the toast.
     */
    private long mBackPressed;
    private static final int TIME_INTERVAL = 2000;
    private static final int MY_PERMISSIONS_REQUEST_CAMERA = 0;
    /**
     * Kept so a newer alert can dismiss the one still on screen.
     */
    AlertDialog fcmDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.toolbar));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        BottomNavigationView bottomNavigationView = findViewById(R.id.navigation);
        bottomNavigationView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // Settings and dashboard are added hidden and home is added last and left visible, so home
        // shows at start and matches the initial value of active. A recreated activity takes back
        // the tabs restored from its saved state instead, and the one left visible is active.
        if (savedInstanceState == null) {
            fm.beginTransaction().add(R.id.main_container, settingsFragment, "3").hide(settingsFragment).commit();
            fm.beginTransaction().add(R.id.main_container, dashboardFragment, "2").hide(dashboardFragment).commit();
            fm.beginTransaction().add(R.id.main_container, homeFragment, "1").commit();
        } else {
            homeFragment = fm.findFragmentByTag("1");
            dashboardFragment = fm.findFragmentByTag("2");
            settingsFragment = fm.findFragmentByTag("3");
            for (Fragment tab : new Fragment[]{homeFragment, dashboardFragment, settingsFragment}) {
                // If more than one tab is visible, the last one in this order becomes active.
                if (!tab.isHidden()) active = tab;
            }
        }
        getPermission();
        if (Utilities.showInternetAlert(this)) {
            AppUpdateChecker();
        }

        // The service is started only when it is missing from the running list, so a recreated
        // activity does not start it again. startForegroundService requires the service to call
        // startForeground shortly after starting.
        if (!isMyServiceRunning(MyApplication.getAppContext(), PermissionListenerService.class)) {
            ContextCompat.startForegroundService(this, new Intent(MainActivity.this, PermissionListenerService.class));
        }

        // Created once per activity and released in onDestroy. It can be null if creation fails,
        // which is why every use checks for null.
        player = MediaPlayer.create(this, Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.notification));
    }

    /**
     * Looping alert sound shared by the broadcast receiver and the dialog's OK button; null after
     * onDestroy.
     */
    MediaPlayer player;


    @Override
    public void onDestroy() {
        // The receiver is registered on the application context, so it would outlive this screen.
        LocalBroadcastManager.getInstance(MyApplication.getAppContext()).unregisterReceiver(mMessageReceiver);
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the update check on each resume, not only at creation.
        if (Utilities.showInternetAlert(this)) {
            AppUpdateChecker();
        }
        try {
            // getIntent() is still the launch intent here, because onNewIntent does not replace
            // it; FCMIntentData removes consumed keys from that intent so a later resume does not
            // show the same alert again.
            FCMIntentData(getIntent());
        } catch (Exception e) {
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is read directly, but the removals inside FCMIntentData act on
        // getIntent(), the launch intent, not on this one.
        FCMIntentData(intent);
    }

    private void FCMIntentData(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Log.d("jordannn", "Extras received at onNewIntent:  Key: " + key + " Value: " + extras.get(key));
            }
            String title = extras.getString("title");
            String body = extras.getString("body");

            String new_body = extras.getString("MESSAGE_DATA");
            String new_title = extras.getString("MESSAGE_TYPE");

            // The title/body pair wins over the MESSAGE_TYPE/MESSAGE_DATA pair, and body must be
            // non-empty. Example: extras {title: "Hi", body: "Order 5"} show "Hi"/"Order 5" once;
            // removing "body" makes the next resume show nothing, since "title" alone matches
            // neither branch.
            if (body != null && body.length() > 0) {
                getIntent().removeExtra("body");
                showFCMDialog(title, body);
            } else if (new_title != null || new_body != null) {
                // Extras without a body or either message key, such as those left once the body
                // is consumed, show nothing. These keys are consumed from the launch intent the
                // same way, so a later resume cannot replace a newer push's dialog with them.
                getIntent().removeExtra("MESSAGE_TYPE");
                getIntent().removeExtra("MESSAGE_DATA");
                // Either value may be null here, and the dialog is then built with a null title or
                // message.
                showFCMDialog(new_title, new_body);
            }

        }
    }


    private void showFCMDialog(String title, String msg) {
        // Only one dialog at a time: any dialog still showing is dismissed before fcmDialog is
        // replaced.
        if (fcmDialog != null && fcmDialog.isShowing()) {
            fcmDialog.dismiss();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(msg);
        // Not cancelable, so only OK closes the dialog, and only OK stops the looping sound.
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();

                if (player != null && player.isPlaying()) {
                    Log.e("papa", "pause dialog");
                    // Pause plus seekTo(0) rather than stop keeps the player prepared, so the next
                    // alert can start() it again from the beginning.
                    player.pause();
                    player.seekTo(0);
                }
            }
        });
        fcmDialog = builder.create();
        if (fcmDialog != null && !fcmDialog.isShowing()) {
            fcmDialog.show();
        }
    }




    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main_menu, menu);
        return super.onCreateOptionsMenu(menu);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == R.id.action_notification) {
            // The notification screen opens only when showInternetAlert returns true, yet the item
            // counts as handled either way.
            if (Utilities.showInternetAlert(this)) {
                startActivity(new Intent(getApplicationContext(), NotificationActivity.class));
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    private void AppUpdateChecker() {

        try {
            new UpdateChecker(this)
                    .setRemindDays(0)
                    .setRemindLabel("Remind me")
                    .setOnCallBack((v, hasUpdate, newVersion) -> {
                        // The callback only prints the check result.
                        System.out.println("is success=" + v + " is update available=" + hasUpdate + " new version is" + newVersion);
                        return true;
                    })
                    .checkUpdate();
        } catch (Exception e) {
        }

    }

    @Override
    public void onBackPressed() {
        // Example: a press at 10000 ms shows the toast and stores 10000; a press at 11500 falls
        // inside the window (12000 > 11500) and exits; a press at 12500 instead shows the toast
        // again and restarts the window.
        if (mBackPressed + TIME_INTERVAL > System.currentTimeMillis()) {
            super.onBackPressed();
            return;
        } else {
            Toast.makeText(getBaseContext(), "Press again to exit.", Toast.LENGTH_SHORT).show();
        }
        mBackPressed = System.currentTimeMillis();
    }


    public void getPermission() {
        // Asks only when camera permission is not yet granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                    MY_PERMISSIONS_REQUEST_CAMERA);
        }
    }

    // Plays the alert sound and shows a dialog when a new order arrives
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any matching broadcast first silences and rewinds a sound already playing, so a
            // repeated order alert restarts it instead of overlapping.
            if (player != null && player.isPlaying()) {
                Log.e("papa", "stop");
                player.pause();
                player.seekTo(0);
            }
            // Only this action loops the sound and shows the order dialog.
            if (intent.getAction().equalsIgnoreCase("SWITCH_CHILD_SUCCESSFULLY")) {

                if (player != null && !player.isPlaying()) {
                    Log.e("papa", "start");
                    player.setLooping(true);
                    player.start();
                }
                showFCMDialog("New Order", "You have received new order");
            }

        }
    };


    @Override
    protected void onStart() {
        super.onStart();
        //Register mMessageReceiver to receive messages.
        IntentFilter filter = new IntentFilter();
        filter.addAction("SWITCH_CHILD_SUCCESSFULLY");
        // Unregistering first avoids a second registration when onStart runs again before
        // onDestroy, which would deliver each broadcast twice.
        LocalBroadcastManager.getInstance(MyApplication.getAppContext()).unregisterReceiver(mMessageReceiver);
        LocalBroadcastManager.getInstance(MyApplication.getAppContext()).registerReceiver(mMessageReceiver,
                filter);
    }

    public static boolean isMyServiceRunning(Context context, Class<?> serviceClass) {
        // Integer.MAX_VALUE asks for the whole list; the class is matched by its full name, and an
        // empty list returns false.
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }


    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = item -> {
        // Picking the tab already active hides and shows the same fragment in one transaction,
        // which leaves it visible. Returning true marks the item selected in the bar; any other id
        // returns false and leaves the selection unchanged.
        switch (item.getItemId()) {
            case R.id.navigation_home:
                fm.beginTransaction().hide(active).show(homeFragment).commit();
                active = homeFragment;
                Log.e("jordann", "navigation_home");
                return true;
            case R.id.navigation_dashboard:
                fm.beginTransaction().hide(active).show(dashboardFragment).commit();
                active = dashboardFragment;
                Log.e("jordann", "navigation_dashboard");
                return true;
            case R.id.navigation_setting:
                fm.beginTransaction().hide(active).show(settingsFragment).commit();
                active = settingsFragment;
                Log.e("jordann", "navigation_setting");
                return true;
        }
        return false;
    };


}
