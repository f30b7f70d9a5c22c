package com.alravel.business.comman;

import android.app.Application;
import android.content.Context;

/**
 * The manifest's application class. It keeps the application context for code that has no
 * context of its own, such as constants.APP_CONTEXT and PrefManager.
 */
public class MyApplication extends Application {

    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

    /**
     * Null until onCreate has run; classes that copy it while loading keep that first value.
     */
    public static Context getAppContext() {
        return appContext;
    }
}
