package com.galsavik.mhood.services.api.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Patterns;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.regex.Pattern;

import unnamed.ErrorLogger;

/**
 * Checks the sign-in screens share: input formats (email, mobile number, id, password), the
 * network the device is on, and the app's registered name.
 */
public class CommonUtils {
    private static final Pattern MOBILE_NUMBER = Pattern.compile("^\\+91[1-9][0-9]{9}$");
    private static final Pattern JIO_ID = Pattern.compile("^[A-Za-z][A-Za-z0-9._-]{2,49}$");
    private static final int PASSWORD_MIN_LENGTH = 8;
    private static final int PASSWORD_MAX_LENGTH = 32;

    private static boolean verifiedContactForAccountStatus;

    /**
     * Told on a background thread whether the network reaches the internet, not a captive portal.
     */
    public interface IcaptivePortalListener {
        void onResponse(boolean isConnected);
    }

    public static String printStacktrace(Throwable e) {
        StringWriter writer = new StringWriter();
        e.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    public static void printStackTrace(Class clssz, Exception ex) {
        ErrorLogger.logError(clssz, printStacktrace(ex));
    }

    public static boolean isEmailValid(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isMobileNumberValid(String number) {
        return number != null && MOBILE_NUMBER.matcher(number).matches();
    }

    public static boolean isJioIdValid(String id) {
        return id != null && JIO_ID.matcher(id).matches();
    }

    /**
     * 0 when the password is fine; else 1: no letter, 2: no digit, 5: neither, 3: length outside
     * 8 to 32 characters.
     */
    public static int isPasswordValid(String password) {
        boolean letter = false;
        boolean digit = false;
        for (int i = 0; i < password.length(); i++) {
            char c = password.charAt(i);
            letter |= Character.isLetter(c);
            digit |= Character.isDigit(c);
        }
        if (!letter && !digit) {
            return 5;
        }
        if (!letter) {
            return 1;
        }
        if (!digit) {
            return 2;
        }
        if (password.length() < PASSWORD_MIN_LENGTH || password.length() > PASSWORD_MAX_LENGTH) {
            return 3;
        }
        return 0;
    }

    public static boolean networkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isDeviceConnectedTo2Gor3G(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected() || info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return false;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_NR:
                return false;
            default:
                return true;
        }
    }

    /**
     * The connected Wi-Fi network's name, or null when the device is not on Wi-Fi.
     */
    public static String getWifiId(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected() || info.getType() != ConnectivityManager.TYPE_WIFI) {
            return null;
        }
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifi == null ? null : wifi.getConnectionInfo();
        return wifiInfo == null ? null : wifiInfo.getSSID();
    }

    public static boolean isConnectedOnRegisteredNetwork(Context context) {
        String wifiId = getWifiId(context);
        return wifiId != null && wifiId.toLowerCase().contains(CommonUtilsCls.networkName);
    }

    /**
     * Asks the system on a background thread whether the active network is held by a captive
     * portal (its sign-in page instead of the internet); callers go on only when it is not.
     */
    public static void isCaptivePortalConnectionAsynchronous(final IcaptivePortalListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean captivePortal = false;
                Context context = PreferenceUtils.getAppContext();
                ConnectivityManager cm = context == null ? null
                        : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                Network network = cm == null ? null : cm.getActiveNetwork();
                NetworkCapabilities caps = network == null ? null : cm.getNetworkCapabilities(network);
                if (caps != null) {
                    captivePortal = caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_CAPTIVE_PORTAL);
                }
                listener.onResponse(captivePortal);
            }
        }).start();
    }

    /**
     * The name this app is registered under with the sign-in service, empty when not listed.
     */
    public static String getAppName(Context context) {
        String name = CommonUtilsCls.appNameByPackage.get(context.getPackageName());
        return name == null ? CommonUtilsCls.empty : name;
    }

    public static void setVerifiedContactForAccountStatus(boolean value) {
        verifiedContactForAccountStatus = value;
    }
}
