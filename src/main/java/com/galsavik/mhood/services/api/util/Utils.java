/*
 * Static helpers for device identifiers, update detection, string cleanup, elapsed-time and date
 * formatting, environment checks and encryption. downloadWhiteListApps fetches a whitelist JSON on
 * its own thread and stores it in JioPreferences. getDecryptedStringForKey pairs encrypted
 * preference values with JioEnvironmentConfig. A stored value is decrypted through JioEncryption,
 * while an absent one is replaced by the config's plain default for that key.
 */
package com.galsavik.mhood.services.api.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import com.galsavik.mhood.libcommon.R;
import com.galsavik.mhood.services.api.common.JioEnvironmentConfig;
import com.galsavik.mhood.services.api.network.RestClient;
import com.galsavik.mhood.services.encryption.JioEncryption;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import unnamed.ErrorLogger;

public class Utils {

    // version handling related constants
    public static final String PREFERENCES_KEY_VERSION_CODE = "JIO_VERSION_CODE";

    public static final String IDENTIFIER = "identifier";

    public static final String PREF_AUDIOTONE_NONE = "None";

    public static final String PREF_AUDIOTONE_MHOOD = "MHood";
    
    public static final String PREF_JIOAPPS_WHITELIST_JSON = "jioapps_whitelsit_json";
    
    public static final String PULL_PENDING_EVENT_COUNT = "pull_pending_events_count";


    /**
     * ANDROID_ID is hashed into a name-based UUID, so the same id always yields the same
     * 36-character string.
     */
    public static String getDeviceUid(Context context) {
        String android_id = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        // return the device uid as a 128 bit UUID Java
        UUID deviceUuid = null;

        try {
            deviceUuid = UUID.nameUUIDFromBytes(android_id.getBytes("utf8"));
        } catch (UnsupportedEncodingException e) {
            ErrorLogger.logError(Utils.class, "Failed convert to uuid");
        }

        // If the UTF-8 conversion fails, the raw ANDROID_ID is returned instead of a UUID string.
        return (deviceUuid != null) ? deviceUuid.toString() : android_id;
    }

    public static String getDeviceWiFiMac(Context context) {
        WifiManager m = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo connInfo = m.getConnectionInfo();

        // Returns null when the Wi-Fi manager has no connection info.
        return (connInfo != null) ? connInfo.getMacAddress() : null;
    }

    public static boolean hasBeenUpdated(Context context) {
        boolean wasUpdated = false;
        int sdkVersion = Build.VERSION.SDK_INT;


        //get the previous version.
        SharedPreferences sharedPrefs = context.getSharedPreferences("version_preferences", android.content.Context.MODE_MULTI_PROCESS);
        // The default of -1 means a first run, with nothing stored yet, counts as an update for
        // any non-negative versionCode.
        int lastVersionCode = sharedPrefs.getInt(PREFERENCES_KEY_VERSION_CODE, -1);

        try {
            int currentVersionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA).versionCode;
            // This method only reads the stored code and never writes it back, so it keeps
            // returning the same answer until PREFERENCES_KEY_VERSION_CODE is stored with the
            // current code.
            wasUpdated = (lastVersionCode < currentVersionCode);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the method reports no update.
            ErrorLogger.logError(Utils.class, "", e);
        }

        return wasUpdated;
    }

    public static String getDefaultAppPackageName(Context context, Intent intent) {
        PackageManager pm = context.getPackageManager();
        // MATCH_DEFAULT_ONLY limits resolution to activities that accept the default category;
        // null comes back when nothing resolves.
        ResolveInfo defaultAppInfo = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);

        return (defaultAppInfo != null) ? defaultAppInfo.activityInfo.packageName: null;
    }

    public static void displayShortToastMsg(Context context, String message) {}

    public static void displayLongToastMsg(Context context, String message) {}

    public static void removeToastMsg() {}

    public static String[] toStringArray(Map<String, String> paramsTmp) throws ClassNotFoundException {
        int n = paramsTmp.size();
        // The array is sized to the map, and entries are written in the map's iteration order, so
        // {a=1} gives ["a : 1"].
        String[] array = (String[]) Array.newInstance(Class.forName("java.lang.String"), n);
        int i = 0;
        for (Map.Entry<String, String> entry : paramsTmp.entrySet()) {
            array[i] = entry.getKey() + " : " + entry.getValue();
            i++;
        }
        return array;
    }

    public static String fixQuotedNullString(String str) {
        String fixedStr = str;
        // Turns the literal text "null", in any letter case, into a real null.
        if(fixedStr != null && fixedStr.equalsIgnoreCase("null")) {
            fixedStr = null;
        }
        return fixedStr;
    }

    public static String removeBrackets(String str) {
        String fixedStr = str;
        if(fixedStr != null) {
            // Strips every square bracket and double quote anywhere in the text, so ["a","b"]
            // becomes a,b.
            fixedStr = fixedStr.replaceAll("\\[|\\]","").replace("\"", "");
        }
        return fixedStr;
    }

    /**
     * Null or empty input is returned unchanged.
     */
    public static String titleCase(String inputString) {
        String outputString = inputString;
        if (!TextUtils.isEmpty(inputString)) {
            outputString = "";
            inputString = inputString.trim();
            inputString = inputString.toLowerCase();
            // Splitting on single spaces leaves empty pieces for repeated spaces; these are
            // skipped below, so "  hELLO   wORLD " becomes "Hello World".
            String[] arr= inputString.split(" ");
            for(String str : arr) {
                str = str.trim();
                if(!TextUtils.isEmpty(str)) {
                    String cap = str.substring(0, 1).toUpperCase() + str.substring(1);
                    outputString = outputString + cap + " ";
                }
            }
            outputString = outputString.trim();
        }
        return outputString;
    }
    
    public static void downloadWhiteListApps(final Context context){
    	// When online, each call starts a new thread whose response replaces the stored JSON; an
    	// exception is only logged and leaves the old value in place.
    	if(CommonUtils.networkAvailable(context)){
    	 Runnable run = new Runnable() {
             @Override
             public void run() {
               try {
                   RestClient restClient = new RestClient(context);
                   String jsonResponse = restClient.sendRequest(null, context.getResources().getString(R.string.jio_apps_whiltelist_url), null, 1, 443);
                   JioPreferences.getInstance(context).putString(PREF_JIOAPPS_WHITELIST_JSON,jsonResponse );
               } catch (Exception e) {
                   ErrorLogger.logError(getClass(), "Exception: " + e.getMessage());
               }
             }
           };
           Thread thread = new Thread(run);
           thread.start();
    	}else{
    		// When offline, the stored JSON is cleared to an empty string right away.
    		JioPreferences.getInstance(context).putString(PREF_JIOAPPS_WHITELIST_JSON,"" );
    	}
    }

    public static long elapsedMillis(long nanoSecs) {
        // Despite the parameter name, the argument is subtracted from System.currentTimeMillis(),
        // so it must be a wall-clock millisecond timestamp.
        return (System.currentTimeMillis() - nanoSecs);
    }

    public static String elapsedMillisStr(long nanoSecs) {
        long millis = elapsedMillis(nanoSecs);
        // A timestamp at or after now yields "0" rather than a negative number.
        return (millis > 0) ? String.valueOf(millis) : "0";
    }

    public static String elapsedSecondsStr(long nanoSecs) {
        long millis = elapsedMillis(nanoSecs);

        if (millis > 0) {
            // The conversion truncates, so 1999 ms gives "1".
            long seconds = TimeUnit.MILLISECONDS.toSeconds(millis);
            return String.valueOf(seconds);
        }

        return "0";
    }
    
    public static String getTimeFormat(Context mContext,long timeStamp){
		Date date      = new Date(timeStamp);
		SimpleDateFormat format = new SimpleDateFormat("yyyy");
		String yearStr = format.format(date);
		// timestamps outside the current year are shown as the year alone
		String timeFormat = yearStr;
		int currentYear = Calendar.getInstance().get(Calendar.YEAR);
		// The year is parsed back from the formatted text and compared with Calendar's current
		// year, both in the default time zone.
		int year = Integer.parseInt(yearStr);
		if(currentYear==year){
			// Today's timestamps show only the time, in the device's 12- or 24-hour setting, such
			// as "14:05" or "02:05 PM"; other days of this year show the day and abbreviated
			// month.
			if(DateUtils.isToday(timeStamp)){
				if(DateFormat.is24HourFormat(mContext)){
					format = new SimpleDateFormat("HH:mm");
					timeFormat = format.format(date);
				}else{
					format = new SimpleDateFormat("hh:mm aa");
					timeFormat = format.format(date);
				}
			}else{
				format = new SimpleDateFormat("d MMM");
				timeFormat = format.format(date);
			}
		}
		return timeFormat;
	}
    public static boolean isDevEnvironment(Context context) {
        SharedPreferences jioPrefs = context.getSharedPreferences("JIO_ENVIRONMENT_CONFIG", Context.MODE_MULTI_PROCESS);
        JioEnvironmentConfig environment = new JioEnvironmentConfig(context, jioPrefs);
        // True only when the build environment equals "DEV1" ignoring case, since
        // compareToIgnoreCase returns 0 only on a match.
        return (0 == environment.getJioBuildEnv().compareToIgnoreCase("DEV1"));
    }

    public static String getEncryptedString(Context context, String str) {
        return JioEncryption.getInstance(context).encryptString(str);
    }

    public static String getDecryptedString(Context context, String encryptedStr) {
        return JioEncryption.getInstance(context).decryptString(encryptedStr);
    }

    public static String getDecryptedStringForKey(Context context, SharedPreferences sharedPreferences, String key, JioEnvironmentConfig environmentConfig) {
        String decryptedStr = sharedPreferences.getString(key, null);

        // Both a missing key (null) and an empty string count as absent and fall through to the
        // config defaults.
        if (!TextUtils.isEmpty(decryptedStr)) {
            // Only stored values are decrypted; the defaults below are returned as the config
            // provides them.
            decryptedStr = Utils.getDecryptedString(context, decryptedStr);
        } else {
            //no user environment details stored. return the default from the environment config
            switch (key) {
                case "KEY_X_API_KEY":
                    decryptedStr = environmentConfig.getXAPIKey();
                    break;
                case "KEY_TIBCO_API_KEY":
                    decryptedStr = environmentConfig.getTibcoKey();
                    break;
                case "KEY_TIBCO_URL":
                    decryptedStr = environmentConfig.getTibcoUrl();
                    break;
                case "KEY_SECO_URL":
                    decryptedStr = environmentConfig.getSECOURL();
                    break;
                case "KEY_XMPP_URL":
                    decryptedStr = environmentConfig.getXmppUrl();
                    break;
                case "KEY_SECO_MHOOD_URL":
                    decryptedStr = environmentConfig.getSECOMHoodURL();
                    break;
                case "KEY_MHOOD_SERVER":
                    decryptedStr = environmentConfig.getMHoodServer();
                    break;
                case "KEY_JIOID_CREATE_URL":
                    decryptedStr = environmentConfig.getJioIDCreateUrl();
                    break;
                case "KEY_DESCRIPTION":
                    decryptedStr = environmentConfig.getDescription();
                    break;
                case "KEY_IDAM_VERSION":
                    decryptedStr = environmentConfig.getIDAMVersion();
                    break;
                case "KEY_JIO_BUILD_ENV":
                    decryptedStr = environmentConfig.getJioBuildEnv();
                    break;
                case "KEY_JIOID_PREFIX":
                    decryptedStr = environmentConfig.getJioIDPrefix();
                    break;
            }
        }

        return decryptedStr;
    }
}
