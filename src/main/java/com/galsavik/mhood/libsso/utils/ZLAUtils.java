/*
 * Static helpers for the ZLA sign-in mode, all reading shared state from the JioPreferences
 * singleton. They decide whether ZLA mode is on, build the header lists sent with ZLA and refresh
 * requests, and resolve the logged-in ID from the stored login type. createBundles packs tokens
 * and the stored user details into a Bundle. sendLogoutBroadcast clears stored authentication,
 * cancels the token retry service and then broadcasts the logout result. The network and SIM
 * checks here return fixed or locally derived values and do not query any server.
 */
package com.galsavik.mhood.libsso.utils;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.galsavik.mhood.libcommon.CommonConstants;
import com.galsavik.mhood.libcommon.wrappers.WhiteListManager;
import com.galsavik.mhood.libsso.R;
import com.galsavik.mhood.libsso.ui.activation.NewUserActivity;
import com.galsavik.mhood.services.api.accounts.authentication.AuthenticationManagerImplementation;
import com.galsavik.mhood.services.api.accounts.authentication.SSOActionService;
import com.galsavik.mhood.services.api.common.RestCommon;
import com.galsavik.mhood.services.api.util.CommonUtils;
import com.galsavik.mhood.services.api.util.JioPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import unnamed.ErrorLogger;

import static com.galsavik.mhood.libcommon.CommonConstants.PREFS_JIO_ZLA_WIFI;
import static com.galsavik.mhood.services.api.accounts.authentication.AuthenticationManagerImplementation.ACTION_LOGOUT_FINISHED;
import static com.galsavik.mhood.services.api.accounts.authentication.AuthenticationManagerImplementation.INTENT_EXTRA_JIO_RESULT;
import static com.galsavik.mhood.services.api.accounts.authentication.AuthenticationManagerImplementation.KEY_LB_COOKIE;
import static com.galsavik.mhood.services.api.accounts.authentication.AuthenticationManagerImplementation.KEY_SSO_TOKEN;
import static com.galsavik.mhood.services.api.accounts.authentication.AuthenticationManagerImplementation.KEY_USER_EMAIL;
import static com.galsavik.mhood.services.api.accounts.authentication.AuthenticationManagerImplementation.KEY_USER_PHONE;
import static com.galsavik.mhood.services.api.accounts.authentication.AuthenticationManagerImplementation.KEY_ZLA_ON_WIFI;
import static com.galsavik.mhood.services.api.accounts.authentication.AuthenticationManagerImplementation.PREFS_ACTIVE_USER;
import static com.galsavik.mhood.services.api.accounts.authentication.AuthenticationManagerImplementation.PREFS_AUTH_MODE_ZLA_TYPE_KEY;
import static com.galsavik.mhood.services.api.accounts.authentication.AuthenticationManagerImplementation.PREFS_EMAIL_KEY;
import static com.galsavik.mhood.services.api.accounts.authentication.AuthenticationManagerImplementation.PREFS_IMSI_TYPE_KEY;
import static com.galsavik.mhood.services.api.accounts.authentication.AuthenticationManagerImplementation.PREFS_LOGIN_TYPE_KEY;
import static com.galsavik.mhood.services.api.accounts.authentication.AuthenticationManagerImplementation.PREFS_MOBILE_KEY;
import static com.galsavik.mhood.services.api.accounts.authentication.AuthenticationManagerImplementation.PREFS_SSO_LEVEL_KEY;
import static com.galsavik.mhood.services.api.common.RestCommon.HEADER_LB_COOKIE_KEY_NAME;
import static com.galsavik.mhood.services.api.common.RestCommon.HEADER_X_API_KEY_NAME;

public class ZLAUtils {

    /**
     * Both URLs are taken as they are from ZLAUtilsCls, so a change there is the only way to
     * change them here.
     */
    public static final String JIO_ID_URL = ZLAUtilsCls.JIO_ID_URL;
    public static final String FORGOT_PASSWORD_URL = ZLAUtilsCls.FORGOT_PASSWORD_URL;

    public static boolean ZLA_MODE = true;

    /**
     * ZLA counts as enabled when either the stored auth-mode flag is true or the stored SSO level
     * equals ZLA_LEVEL. A missing flag reads as false through the default passed in.
     */
    public static boolean isZLAModeEnabled(Context context) {
        JioPreferences jioPreferences = JioPreferences.getInstance(context);
        boolean isZla = jioPreferences.getBoolean(PREFS_AUTH_MODE_ZLA_TYPE_KEY, false);
        boolean isZlaSso =
                jioPreferences.getInt(PREFS_SSO_LEVEL_KEY) == AuthenticationManagerImplementation.ZLA_LEVEL;
        return isZla || isZlaSso;
    }

    /**
     * Returns true for any context, and the argument is not read.
     */
    public static boolean isJio4GNetwork(Context context) {

        boolean jio4gNetwork = true;
        return jio4gNetwork;
    }

    public static boolean isZlaOnWifiNetwork(Context context) {

        // The result is true only when the device is not on 2G or 3G and CommonUtils reports a
        // non-null Wi-Fi id. The Wi-Fi lookup runs only if the first check passed.
        boolean zlaOnWifi =
                CommonUtils.isDeviceConnectedTo2Gor3G(context) ? false : true;
        if (zlaOnWifi) {
            zlaOnWifi =
                    CommonUtils.getWifiId(context) == null ? false : true;
        }
        return zlaOnWifi;
    }

    /**
     * Returns ZLA headers for server request
     */
    public static List<NameValuePair> getZLAHeaders(final Context context) {
        // The headers identify the device: a manufacturer-model pair, a fixed "android" type and
        // name, the app name parameters and the ANDROID_ID. For example, manufacturer "ABC" and
        // model "Z1" give "ABC-Z1".
        List<NameValuePair> zlaHeaders = new ArrayList<NameValuePair>();
        zlaHeaders.add(new BasicNameValuePair("x-consumption-device-name",
                Build.MANUFACTURER + "-" + Build.MODEL));
        zlaHeaders.add(new BasicNameValuePair("x-device-type", "android"));
        zlaHeaders.add(new BasicNameValuePair("x-device-name", "android"));
        zlaHeaders.add(new BasicNameValuePair(RestCommon.HEADER_APP_NAME,
                RestCommon.getAppNameParams(context)));
        // Whatever Settings.Secure returns for ANDROID_ID is passed into the header unchanged.
        String deviceId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        zlaHeaders.add(new BasicNameValuePair("x-android-id", deviceId));

        WifiManager wm = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        // Connection info is queried but not added to the headers
        wm.getConnectionInfo();
        return zlaHeaders;
    }

    /**
     * The list holds the API key first, then the LB cookie if one is stored, then the app name.
     * Callers receive them in that order.
     */
    public static List<NameValuePair> getZLARefereshHeaders(final Context context) {

        List<NameValuePair> headers = new ArrayList<NameValuePair>();
        headers.add(new BasicNameValuePair(HEADER_X_API_KEY_NAME, RestCommon
                .getHeaderXAPIKeyValue(context)));
        String lbCookie = JioPreferences.getInstance(context).getString(
                AuthenticationManagerImplementation.PREFS_LB_COOKIE);
        // When the stored cookie is null or empty, its header is left out rather than sent with an
        // empty value.
        if (!TextUtils.isEmpty(lbCookie)) {
            headers.add(new BasicNameValuePair(HEADER_LB_COOKIE_KEY_NAME, lbCookie));
        }
        headers.add(new BasicNameValuePair(RestCommon.HEADER_APP_NAME, RestCommon
                .getAppNameParams(context)));
        return headers;
    }

    public static String getSIMIMSI(Context context) {
        String simid = "";
        return simid;
    }

    public static boolean isSameSIMForZLA(Context context) {
        if (!isSimReady(context) || !JioPreferences.getInstance(context).getBoolean(
                PREFS_JIO_ZLA_WIFI, false)) {
            // The outcome of these checks is not used; the SIM is always treated as the same.
        }
        return true;

    }

    /**
     * Returns true for any context, so callers that gate on it always go ahead.
     */
    public static boolean isSimReady(final Context context) {
        return true;
    }

    public static String getStoredImsi(final Context context) {
        String imsi = JioPreferences.getInstance(context).getString(
                PREFS_IMSI_TYPE_KEY);
        // A null or empty stored value comes back as an empty string, so callers never receive
        // null.
        if (TextUtils.isEmpty(imsi)) {
            return "";
        }
        return imsi;
    }

    /**
     * Launches the RTSS activation screen for filtered packages, otherwise the new user screen.
     */
    public static void launchRegisterIDURL(Context context) {
        // Packages listed in sso_activate_button_apps get an external activation activity,
        // addressed by explicit package and class name. Every other package opens NewUserActivity
        // inside this library.
        if (isFilteredPackageForActivateButton(context)) {
            Intent intent = new Intent();
            intent.setClassName("com.reliance.jio.rtss",
                    "com.reliance.jio.rtss.activities.FirstTimeActivationActivity");
            // Launch failures are logged and swallowed, so the caller gets no signal.
            // ActivityNotFoundException is caught before the general Exception so that a missing
            // target activity logs its own message.
            try {
                context.startActivity(intent);
            } catch (final ActivityNotFoundException e) {
                ErrorLogger.log(ZLAUtils.class, "RTSS activity not found!  : "
                        + e.getMessage());
            } catch (final Exception e) {
                ErrorLogger.log(ZLAUtils.class,
                        "RTSS activity exception during launch  : " + e.getMessage());
            }
        } else {
            Intent selectUserIntent = new Intent(context, NewUserActivity.class);
            context.startActivity(selectUserIntent);
        }
    }

    /**
     * @return true if this app's package is listed in sso_activate_button_apps, false otherwise
     */
    public static boolean isFilteredPackageForActivateButton(final Context context) {

        // Both the string array and the package name come from the application context, so the
        // result depends only on the app. List.contains compares names by exact, case-sensitive
        // equality.
        final Context appContext = context.getApplicationContext();
        final String whiteListedPackages[] = appContext.getResources().getStringArray(
                R.array.sso_activate_button_apps);
        final String pkgName = appContext.getPackageName();
        final List<String> whiteListedPackagesList =
                Arrays.asList(whiteListedPackages);
        return whiteListedPackagesList.contains(pkgName);
    }

    public static String getLoggedInID(Context context) {
        String loggedInID = "";
        JioPreferences jioPreferences = JioPreferences.getInstance(context);
        String loginType = jioPreferences.getString(PREFS_LOGIN_TYPE_KEY);
        // The login type picks the preference that holds the ID, and matching ignores case.
        // "phone" reads the mobile key and "email" reads the email key. "jioid", an empty type and
        // any unknown type all read the active-user key. A null stored value becomes an empty
        // string in every branch.
        if (TextUtils.isEmpty(loginType)) {
            loggedInID =
                    jioPreferences.getString(PREFS_ACTIVE_USER) == null ? ""
                            : jioPreferences.getString(PREFS_ACTIVE_USER);

        } else {
            if (loginType.equalsIgnoreCase("jioid")) {
                loggedInID =
                        jioPreferences.getString(PREFS_ACTIVE_USER) == null ? ""
                                : jioPreferences.getString(PREFS_ACTIVE_USER);
            } else if (loginType.equalsIgnoreCase("phone")) {

                loggedInID =
                        jioPreferences.getString(PREFS_MOBILE_KEY) == null ? ""
                                : jioPreferences.getString(PREFS_MOBILE_KEY);

                // A leading "+91" is stripped, so "+9112345" yields "12345". Numbers without that
                // prefix are returned as stored.
                if (loggedInID.startsWith("+91")) {
                    loggedInID = loggedInID.substring(3);
                }

            } else if (loginType.equalsIgnoreCase("email")) {
                loggedInID =
                        jioPreferences.getString(PREFS_EMAIL_KEY) == null ? ""
                                : jioPreferences.getString(PREFS_EMAIL_KEY);

            } else {
                loggedInID =
                        jioPreferences.getString(PREFS_ACTIVE_USER) == null ? ""
                                : jioPreferences.getString(PREFS_ACTIVE_USER);
            }
        }

        return loggedInID;
    }

    public static void sendLogoutBroadcast(Context context) {
        // Authentication is cleared and the retry service cancelled before the broadcast is sent,
        // so this work is done by the time ACTION_LOGOUT_FINISHED is delivered.
        JioPreferences.getInstance(context).clearAuthentication();
        SSOActionService.cancelJTokenRetryService(context);
        context.getPackageName();
        Intent intent = new Intent(ACTION_LOGOUT_FINISHED);
        intent.putExtra(INTENT_EXTRA_JIO_RESULT, true);
        // setFlags replaces every earlier flag, so it has to come before addFlags. Swapping the
        // two calls would drop FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        WhiteListManager wlm = new WhiteListManager(context);
        // For an app on the white list the broadcast goes to any matching receiver, including
        // those in other packages. Otherwise setPackage limits delivery to this app's own
        // receivers.
        if (wlm.isWhiteListedApp(context.getPackageName())) {
            context.sendBroadcast(intent);
        } else {
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }
    }

    public static void printStackTrace(Class clssz, Exception ex) {
        CommonUtils.printStackTrace(clssz, ex);
    }

    public static Bundle createBundles(final Context cnxt, String lbCookieValue,
                                       final String jioTokenValue) {
        // The capacity of 2 is only an initial size, and the bundle grows to hold up to five
        // entries. Token and cookie are stored only when non-null, and email and phone only when
        // non-empty. The ZLA-on-Wi-Fi flag is always put, with false as its default.
        Bundle authBundle = new Bundle(2);
        if (jioTokenValue != null) {
            authBundle.putString(KEY_SSO_TOKEN, jioTokenValue);
        }
        if (lbCookieValue != null) {
            authBundle.putString(KEY_LB_COOKIE, lbCookieValue);
        }
        String emailId =
                JioPreferences.getInstance(cnxt)
                        .getString(PREFS_EMAIL_KEY);

        String mobileNumber =
                JioPreferences.getInstance(cnxt)
                        .getString(PREFS_MOBILE_KEY);

        boolean isZlaWifi =
                JioPreferences.getInstance(cnxt).getBoolean(
                        CommonConstants.PREFS_JIO_ZLA_WIFI, false);

        if (!TextUtils.isEmpty(emailId)) {
            authBundle.putString(KEY_USER_EMAIL, emailId);
        }
        if (!TextUtils.isEmpty(mobileNumber)) {
            authBundle.putString(KEY_USER_PHONE, mobileNumber);
        }
        authBundle.putBoolean(KEY_ZLA_ON_WIFI, isZlaWifi);

        return authBundle;
    }
}
