/*
 * Static wrappers over SharedPreferences files that hold the login flag, the user profile, a
 * verified mobile number, the push token, device details and a device id. Each getter reads one
 * named file and falls back to "" or false when a key is absent, while each setter writes the
 * matching keys to that same file. The context is copied from constants.APP_CONTEXT when the class
 * loads, so it must already be set before the first call.
 */
package com.alravel.business.comman;

import android.content.Context;
import android.content.SharedPreferences;

import com.alravel.business.model.DeviceDetail;
import com.alravel.business.model.UserInfo;

public class PrefManager {

    // Constant Keys for SharedPreferences

    public static final String IS_LOGGED_IN = "isLoggedIn";

    private static final String NIGHT_MODE = "night_mode";

    // End Constants

    // Context for SharedPreferences
    private static Context context = constants.APP_CONTEXT;

    // Private mode for SharedPreferences
    public static int PRIVATE_MODE = 0;

    /**
     * A mutable static shared across callers; it starts null, unlike PrimaryCustomerAddress.
     */
    public static String PrimeryCatIdIntent;
    public static String PrimaryCustomerAddress;

    static {
        // Starts empty rather than null, so it can be compared or concatenated before anything is
        // assigned.
        PrimaryCustomerAddress = "";
    }

    /**
     * Compares the argument, ignoring case, with the one stored number, so only the last number
     * saved counts as verified. A null argument returns false.
     */
    public static boolean isMobileVerified(String mobileString) {
        SharedPreferences pref = context.getSharedPreferences("G_MOBILE_VERIFY", PRIVATE_MODE);
        if (pref.getString("MOBILE", "").equalsIgnoreCase(mobileString)) {
            return true;
        }
        return false;
    }

    /**
     * Overwrites the previously saved number. commit writes synchronously before returning.
     */
    public static void setMobileVerified(String mobileString) {
        SharedPreferences.Editor prefsEditor = context.getSharedPreferences("G_MOBILE_VERIFY", PRIVATE_MODE).edit();
        prefsEditor.putString("MOBILE", mobileString);
        prefsEditor.commit();
    }

    /**
     * Builds a new UserInfo on each call, so a signed-out user yields an object with "" and false
     * fields, not null. The keys (note "Mobile" with a capital letter, and "userId" holding the
     * username) must match setCustUserInfo exactly.
     */
    public static UserInfo getCustUserInfo() {
        SharedPreferences pref = context.getSharedPreferences("G_PRO_CUST_USER_INFO", PRIVATE_MODE);
        UserInfo userInfo = new UserInfo();
        userInfo.setUsername(pref.getString("userId",""));
        userInfo.setProviderId(pref.getString("providerId",""));
        userInfo.setAbn(pref.getString("providerABN",""));
        userInfo.setTitle(pref.getString("providerTitle",""));
        userInfo.setName(pref.getString("name", ""));
        userInfo.setEmail(pref.getString("email", ""));
        userInfo.setMobile(pref.getString("Mobile", ""));
        userInfo.setAddress(pref.getString("address", ""));
        userInfo.setMobileVeified(pref.getBoolean("isMobileVerify", false));
        userInfo.setLastLoginTimeStamp(pref.getString("lastlogintimestamp",""));
        return userInfo;
    }

    /**
     * Saving the profile also sets IS_LOGGED_IN to true, so this call is what marks the user as
     * logged in.
     */
    public static void setCustUserInfo(UserInfo userInfo) {
        SharedPreferences.Editor prefsEditor = context.getSharedPreferences("G_PRO_CUST_USER_INFO", PRIVATE_MODE).edit();
        prefsEditor.putString("userId", userInfo.getUsername());
        prefsEditor.putString("providerId", userInfo.getProviderId());
        prefsEditor.putString("providerABN", userInfo.getAbn());
        prefsEditor.putString("providerTitle", userInfo.getTitle());
        prefsEditor.putString("name", userInfo.getName());
        prefsEditor.putString("email", userInfo.getEmail());
        prefsEditor.putString("Mobile", userInfo.getMobile());
        prefsEditor.putString("address", userInfo.getAddress());
        prefsEditor.putBoolean("isMobileVerify", userInfo.isMobileVeified());
        prefsEditor.putBoolean(IS_LOGGED_IN, true);
        prefsEditor.putString("lastlogintimestamp", userInfo.getLastLoginTimeStamp());
        prefsEditor.commit();
    }

    /**
     * The flag lives in the profile file, so it is true only between setCustUserInfo and signout.
     */
    public static boolean isLoggedIn() {
        return context.getSharedPreferences("G_PRO_CUST_USER_INFO", PRIVATE_MODE).getBoolean(IS_LOGGED_IN, false);
    }

    public static void signout() {
        // Clears every key in the profile file, including the login flag. It leaves the verified
        // mobile, FCM token, device info and device id files untouched.
        context.getSharedPreferences("G_PRO_CUST_USER_INFO", PRIVATE_MODE).edit().clear().commit();
    }

    /**
     * Defaults to "not found" rather than "", so an emptiness check will not detect a missing
     * token.
     */
    public static String getFCMDeviceToken() {
        SharedPreferences prefs = context.getSharedPreferences("G_PRO_APP_FCM_TOKEN", PRIVATE_MODE);
        return prefs.getString("_FCM_TOKEN", "not found");
    }

    public static void setFCMDeviceToken(String deviceToken) {
        SharedPreferences.Editor prefsEditor = context.getSharedPreferences("G_PRO_APP_FCM_TOKEN", PRIVATE_MODE).edit();
        prefsEditor.putString("_FCM_TOKEN", deviceToken);
        // apply writes to disk asynchronously, unlike the commit calls elsewhere, although reads
        // in the same process see the new value at once.
        prefsEditor.apply();
    }

    public static DeviceDetail getDeviceInfo() {
        SharedPreferences pref = context.getSharedPreferences("_SAS_Device_INFO", PRIVATE_MODE);
        DeviceDetail deviceDetail = new DeviceDetail();
        deviceDetail.setCountryCode(pref.getString("countryCode", ""));
        deviceDetail.setDeviceType(pref.getString("DeviceType", ""));
        return deviceDetail;
    }

    public static void setDeviceInfo(DeviceDetail deviceDetail) {
        SharedPreferences.Editor prefsEditor = context.getSharedPreferences("_SAS_Device_INFO", PRIVATE_MODE).edit();
        prefsEditor.putString("countryCode", deviceDetail.getCountryCode());
        prefsEditor.putString("DeviceType", deviceDetail.getDeviceType());
        prefsEditor.commit();
    }

    /**
     * Returns "" until setUniqueDeviceId has been called.
     */
    public static String getUniqueDeviceId() {
        SharedPreferences prefs = context.getSharedPreferences("G_APP_UNIQUE_DEVICE_ID", PRIVATE_MODE);
        return prefs.getString("_UNIQUE_DEVICE_ID", "");
    }

    public static void setUniqueDeviceId(String id) {
        SharedPreferences.Editor prefsEditor = context.getSharedPreferences("G_APP_UNIQUE_DEVICE_ID", PRIVATE_MODE).edit();
        prefsEditor.putString("_UNIQUE_DEVICE_ID", id);
        prefsEditor.apply();
    }
}
