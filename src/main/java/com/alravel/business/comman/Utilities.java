package com.alravel.business.comman;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Utilities {

    /**
     * The store's listing address; the app's package name is appended to it. Read from the system
     * property "alravel.store.url", with the real store's listing as the default.
     */
    public static final String STORE_URL = System.getProperty("alravel.store.url",
            "https://play.google.com/store/apps/details?id=");

    /**
     * False for null, blank, "null" (any case) and "0"; surrounding spaces are ignored. True for
     * everything else.
     */
    public static boolean StringisNotEmpty(String value) {
        if (value == null) {
            return false;
        }
        String trimmed = value.trim();
        return trimmed.length() > 0 && !trimmed.equalsIgnoreCase("null") && !trimmed.equals("0");
    }

    /**
     * Returns true when a network is connected. Otherwise shows an alert saying there is no
     * internet connection and returns false, so the caller requests nothing.
     */
    public static boolean showInternetAlert(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        }
        new AlertDialog.Builder(context)
                .setTitle("No Internet Connection")
                .setMessage("There is no internet connection. Please check your connection and try again.")
                .setPositiveButton("OK", null)
                .show();
        return false;
    }

    /**
     * Opens a share chooser with the app's store link as plain text.
     */
    public static void shareApp(Activity activity) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, STORE_URL + activity.getPackageName());
        activity.startActivity(Intent.createChooser(sendIntent, "Share via"));
    }
}
