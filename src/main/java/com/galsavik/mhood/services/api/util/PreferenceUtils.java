package com.galsavik.mhood.services.api.util;

import android.content.Context;

/**
 * Holds the application context the sign-in library works with, set once by
 * {@link #intiPreferenceUtils}, and the time of the last heartbeat from the server.
 */
public class PreferenceUtils {
    private static final PreferenceUtils INSTANCE = new PreferenceUtils();
    private static Context appContext;
    private static long heartBeatRecentTimeStamp;

    private PreferenceUtils() {
    }

    public static PreferenceUtils getInstance() {
        return INSTANCE;
    }

    public void intiPreferenceUtils(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void storeHeartBeatRecentTimeStamp(long timeStamp) {
        heartBeatRecentTimeStamp = timeStamp;
    }

}
