package com.alravel.business.comman;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alravel.business.R;
import com.alravel.business.model.TransactionList;
import com.alravel.business.model.UserInfo;

import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Foreground service started by MainActivity. Every 30 seconds it reads the business's open
 * orders and, when an order id shows up that the previous check did not have, sends the local
 * broadcast "SWITCH_CHILD_SUCCESSFULLY" that MainActivity turns into the alert sound and the
 * "New Order" dialog.
 */
public class PermissionListenerService extends Service {

    public static final String ACTION_NEW_ORDER = "SWITCH_CHILD_SUCCESSFULLY";
    static final long CHECK_INTERVAL_MS = 30 * 1000;
    private static final String CHANNEL_ID = "order_listener";
    private static final int NOTIFICATION_ID = 1001;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Order ids seen by the last successful check; null until the first one, which only records
     * what is there.
     */
    Set<String> previousIds;
    private boolean running;

    private final Runnable checkRunnable = new Runnable() {
        @Override
        public void run() {
            // The next check is scheduled first, so the checks keep a 30 second rhythm whether or
            // not this one succeeds.
            handler.postDelayed(this, CHECK_INTERVAL_MS);
            checkOrders();
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForeground(NOTIFICATION_ID, buildNotification());
        // A second start must not add a second chain of checks.
        if (!running) {
            running = true;
            handler.post(checkRunnable);
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(checkRunnable);
        running = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private android.app.Notification buildNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Order listener",
                    NotificationManager.IMPORTANCE_LOW);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("Listening for new orders")
                .setOngoing(true)
                .build();
    }

    private void checkOrders() {
        // Same client and body as HomeFragment's order list.
        WebserviceInterface callApiService = new Retrofit
                .Builder()
                .baseUrl(WebserviceInterface.PROVIDER_URL_BASE)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(WebserviceInterface.class);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("provider_id", PrefManager.getCustUserInfo().getProviderId());
            jsonObject.put("fcmtoken", PrefManager.getFCMDeviceToken());
            jsonObject.put("device_type", "android");
            callApiService.getProviderLatestTransactionList(jsonObject.toString()).enqueue(new Callback<UserInfo>() {
                @Override
                public void onResponse(@NonNull Call<UserInfo> call, @NonNull Response<UserInfo> response) {
                    UserInfo userInfo = response.body();
                    // Only a "200" reply counts as a check; anything else leaves the last one as it is.
                    if (!running || userInfo == null || !"200".equalsIgnoreCase(userInfo.getCode())) {
                        return;
                    }
                    Set<String> ids = new HashSet<>();
                    if (userInfo.getTransactionList() != null) {
                        for (TransactionList transaction : userInfo.getTransactionList()) {
                            ids.add(transaction.getTransid());
                        }
                    }
                    boolean hasNewOrder = previousIds != null && !previousIds.containsAll(ids);
                    previousIds = ids;
                    if (hasNewOrder) {
                        LocalBroadcastManager.getInstance(getApplicationContext())
                                .sendBroadcast(new Intent(ACTION_NEW_ORDER));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<UserInfo> call, @NonNull Throwable t) {
                    call.cancel();
                }
            });
        } catch (Exception e) {
        }
    }
}
