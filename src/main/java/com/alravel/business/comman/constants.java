/*
 * App-wide shared values: the application context, intent keys, result codes, support contacts,
 * source and device labels, version values and the currency prefix. APP_CONTEXT takes whatever
 * MyApplication.getAppContext returns when this class first loads, and PrefManager copies it in
 * turn.
 */
package com.alravel.business.comman;

import android.content.Context;

public class constants {
    public static Context APP_CONTEXT = MyApplication.getAppContext();
    public static final String PACKAGE_NAME = "com.alravel.android";
    /**
     * These keys are built from PACKAGE_NAME, e.g. "com.alravel.android.RECEIVER", not from this
     * code's package.
     */
    public static final String RECEIVER = PACKAGE_NAME + ".RECEIVER";
    public static final String RESULT_DATA_KEY = PACKAGE_NAME + ".RESULT_DATA_KEY";
    public static final String LOCATION_DATA_EXTRA = PACKAGE_NAME + ".LOCATION_DATA_EXTRA";
    /**
     * 0 and 1 tell success and failure apart for whoever reads the RESULT_DATA_KEY result.
     */
    public static final int SUCCESS_RESULT = 0;
    public static final int FAILURE_RESULT = 1;
    public static String CLIENT_SUPPORT_MOBILE="0400000000";
    public static String CLIENT_SUPPORT_EMAIL="support@mail.example";
    public static String SOURCE="alravel";
    public static String SOW_DEVICE_TYPE = "android";
    /**
     * Version values are literals that are not read from the build, so they must be updated by
     * hand.
     */
    public static String SOW_VERSION_NAME = "1.2";
    public static int VERSION_CODE = 3;
    /**
     * A currency prefix that is distinct from the plain "$" used in AppUtil's labels.
     */
    public static String APP_PRICE_UNIT="A$";

}
