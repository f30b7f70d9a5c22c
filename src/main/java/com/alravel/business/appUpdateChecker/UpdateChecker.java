/*
 * Fetches the store listing for this app's package on a background thread, pulls the first
 * softwareVersion value out of the page with a regex and posts it back to the main thread. There
 * onResult reads the installed versionName, compares the two part by part, asks the callback and
 * shows a dialog only when there is an update, the callback allows it, the remind window has
 * passed and the activity is not finishing. The remind button stores today's day number in private
 * preferences, which later checks compare with remindDays. The setters only store fields that
 * onResult reads when the result arrives.
 */
package com.alravel.business.appUpdateChecker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.alravel.business.comman.Utilities;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the app's store listing, compares its version with the installed one and offers the
 * update in a dialog. Used as a builder: new UpdateChecker(activity).setRemindDays(..)
 * .setRemindLabel(..).setOnCallBack(..).checkUpdate().
 */
public class UpdateChecker {

    /**
     * Called on the main thread after every check. A failed read gives (false, false, null).
     * Returning false keeps the update dialog from showing.
     */
    public interface OnCallBack {
        boolean onCallBack(boolean isSuccessful, boolean hasUpdate, String newVersion);
    }

    private static final String PREFS = "UpdateChecker";
    private static final String KEY_REMIND_DAY = "remindDay";
    /**
     * Captures the text of the first element carrying itemprop="softwareVersion", without
     * surrounding spaces: `itemprop="softwareVersion"> 2.3.1 <` gives "2.3.1".
     */
    private static final Pattern VERSION_PATTERN =
            Pattern.compile("itemprop=\"softwareVersion\"[^>]*>\\s*([^<]+?)\\s*<");

    private final Activity activity;
    /**
     * Starts at 0, so without setRemindDays the dialog appears on every check that finds an
     * update.
     */
    private int remindDays;
    private String remindLabel = "Remind me";
    private OnCallBack onCallBack;

    public UpdateChecker(Activity activity) {
        this.activity = activity;
    }

    /**
     * Days the dialog stays away after the remind button was pressed; 0 shows it on every check.
     */
    public UpdateChecker setRemindDays(int remindDays) {
        this.remindDays = remindDays;
        return this;
    }

    public UpdateChecker setRemindLabel(String remindLabel) {
        this.remindLabel = remindLabel;
        return this;
    }

    public UpdateChecker setOnCallBack(OnCallBack onCallBack) {
        this.onCallBack = onCallBack;
        return this;
    }

    public void checkUpdate() {
        final String listingUrl = Utilities.STORE_URL + activity.getPackageName();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // The listing is read on a new thread, since network calls are not allowed on the main
        // thread; each checkUpdate starts another one.
        new Thread(() -> {
            String latest = readLatestVersion(listingUrl);
            // The callback and the dialog touch the UI, so the result is handed back to the main
            // looper.
            mainHandler.post(() -> onResult(latest, listingUrl));
        }).start();
    }

    private void onResult(String latest, String listingUrl) {
        String installed = null;
        try {
            // A missing package or a null versionName leaves installed null, which counts as a
            // failed check below.
            installed = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (Exception ignored) {
        }
        if (latest == null || installed == null) {
            if (onCallBack != null) {
                onCallBack.onCallBack(false, false, null);
            }
            return;
        }
        boolean hasUpdate = compareVersions(latest, installed) > 0;
        // With no callback the dialog is allowed; the callback runs even when there is no update,
        // and its return value only matters when there is one.
        boolean showDialog = onCallBack == null || onCallBack.onCallBack(true, hasUpdate, latest);
        // The result can arrive after the activity has started finishing; the dialog is skipped
        // then.
        if (hasUpdate && showDialog && remindWindowPassed() && !activity.isFinishing()) {
            showUpdateDialog(latest, listingUrl);
        }
    }

    private void showUpdateDialog(String latest, String listingUrl) {
        // The dialog cannot be cancelled, so one of the buttons has to close it; Update records
        // nothing, so the next check offers it again.
        new AlertDialog.Builder(activity)
                .setTitle("Update available")
                .setMessage("A new version (" + latest + ") of this app is available.")
                .setCancelable(false)
                .setPositiveButton("Update", (dialog, which) ->
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(listingUrl))))
                .setNegativeButton(remindLabel, (dialog, which) ->
                        prefs().edit().putLong(KEY_REMIND_DAY, today()).apply())
                .show();
    }

    private boolean remindWindowPassed() {
        if (remindDays <= 0 || !prefs().contains(KEY_REMIND_DAY)) {
            return true;
        }
        // Remind pressed on day 19000 with remindDays 3: day 19002 gives 2 and stays quiet, day
        // 19003 gives 3 and shows again.
        return today() - prefs().getLong(KEY_REMIND_DAY, 0) >= remindDays;
    }

    private SharedPreferences prefs() {
        return activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static long today() {
        // Days since the epoch in UTC, so a new day starts at UTC midnight, not at local midnight.
        return TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis());
    }

    /**
     * Runs off the main thread. Returns the listing's version, or null when the listing cannot be
     * read or shows no version.
     */
    private static String readLatestVersion(String listingUrl) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(listingUrl).openConnection();
            // Each wait has its own 15 second limit; running out throws, and the catch turns that
            // into null.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            Matcher matcher = VERSION_PATTERN.matcher(new String(out.toByteArray(), StandardCharsets.UTF_8));
            // Only the first match counts; a page without one gives null.
            return matcher.find() ? matcher.group(1) : null;
        } catch (Exception e) {
            return null;
        } finally {
            // Runs on every path, including the early return for a non-200 status.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Compares part by part as numbers, so "1.10" is newer than "1.9"; a missing part counts as 0.
     * Returns a positive number when a is newer than b.
     */
    static int compareVersions(String a, String b) {
        String[] left = a.trim().split("\\.");
        String[] right = b.trim().split("\\.");
        // Loops to the longer length: "1.10" against "1.9" gives 1 = 1, then 10 > 9, positive;
        // "1.2.3" against "1.2" compares 3 with 0; "2.0" against "2" gives 0.
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            int l = i < left.length ? number(left[i]) : 0;
            int r = i < right.length ? number(right[i]) : 0;
            if (l != r) {
                return Integer.compare(l, r);
            }
        }
        return 0;
    }

    private static int number(String part) {
        // Non-digits are dropped before parsing: "3-beta" is 3, "rc" is 0.
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
