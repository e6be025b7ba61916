/*
 * Decides whether the installed SSO library version is compatible with the version the backend
 * publishes, and caches the published value. fetchLibVersion is the one path to that value: it
 * reads either a bundled resource or the globalSettings web service. It stores any value it gets,
 * with the current time, through SSOUtils, and falls back to the stored value when it gets none.
 * The synchronous isVersionCompatible reuses the stored value for a day before fetching again,
 * while the listener variant always fetches on a new thread. Every check ends in isCompatible,
 * which compares only major version numbers.
 */
package com.galsavik.mhood.libcommon.version;

import android.content.Context;
import android.text.TextUtils;

import com.galsavik.mhood.libcommon.R;
import com.galsavik.mhood.services.api.common.RestCommon;
import com.galsavik.mhood.services.api.network.RestClient;
import com.galsavik.mhood.services.api.util.CommonUtils;
import com.galsavik.mhood.services.api.util.SSOUtils;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ErrorLogger;

public class SSOVersionManager {
    private static final String KEY_SSO_LIB_VERSION = "sso_lib_version";
    /**
     * Cache lifetime in milliseconds: 24 × 60 × 60 × 1000 = 86400000, one day.
     */
    private static final long VALIDITY_PERIOD = 86400000;

    private static final Class logClass = SSOVersionManager.class;
    private static RestClient restClient;

    /**
     * Bypasses the cache and always goes through fetchLibVersion, so it may block on a network
     * call; when the fetch yields nothing it returns the stored value.
     */
    public String getLibVersion(final Context context, final String key) {
        return fetchLibVersion(context, key);
    }

    public String getSSOLibVersion(final Context context) {
        return getLibVersion(context, context.getString(R.string.commonlib_sso_lib_version));
    }

    public boolean isVersionCompatible(final Context context, final String currentVersion,
                                       final String key) {
        boolean isCompatible = false;
        long lastDownloadTime = SSOUtils.getLastVersionDownloadTime(context);
        long currentTime = System.currentTimeMillis();

        /**
         * The version needs to persisted in the SP for 24hyrs before we download it again. TO do
         * this check,
         * 1. check if the download time is valid in SP (i.e -1).
         * 2. If -1, its only a fetch
         * 3. If not, we check the validity of the timing.
         *    a. If its within 24hrs , we fetch the locally stored version.
         *    b. Fetch from server.
         */
        String fetchedVersion = null;
        // Example: with a download recorded at T, a check at T + 23 h reuses the stored value,
        // while a check at T + 25 h fetches again, as does a stored time of -1. An empty stored
        // value also forces a fetch.
        if ((lastDownloadTime != -1) && (lastDownloadTime + VALIDITY_PERIOD >= currentTime)) {
            fetchedVersion = SSOUtils.getLibVersion(context, key);
            if (TextUtils.isEmpty(fetchedVersion)) {
                fetchedVersion = fetchLibVersion(context, key);
            }
        } else {
            fetchedVersion = fetchLibVersion(context, key);
        }
        // A null fetched version makes the result true; it can occur when both the fetch and the
        // stored value come up empty.
        isCompatible = isCompatible(currentVersion, fetchedVersion);
        return isCompatible;
    }

    public void isVersionCompatible(final Context context, final String currentVersion,
                                    final String key, final VersionUpdateListener listener) {
        // Always fetches and ignores the one-day cache; both listener callbacks run on this
        // background thread, not on the caller's.
        Thread fetchVersionThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String fetchedVersion = fetchLibVersion(context, key);
                    boolean isCompatible = isCompatible(currentVersion, fetchedVersion);
                    if (listener != null) {
                        listener.onVersionCompatible(isCompatible);
                    }
                } catch (Exception e) {
                    ErrorLogger.logError(logClass, CommonUtils.printStacktrace(e));
                    if (listener != null) {
                        // Reached through unchecked exceptions, such as NumberFormatException from
                        // isCompatible or a null currentVersion, because fetchLibVersion logs its
                        // checked exceptions itself.
                        listener.onError(1);
                    }
                }
            }
        });
        fetchVersionThread.start();
    }

    /**
     * Compares only the text before the first dot. Example: current 2.1.0 against fetched 1.9
     * gives 2 > 1, compatible; current 1.4 against fetched 1.0 has equal majors, compatible;
     * current 1.4 against fetched 2.0 is incompatible. Minor parts are never read.
     */
    public static boolean isCompatible(String currentVersion, String fetchedVersion) {
        boolean isCompatible = true;
        // If there is no fetched version, then we cannot be incompatible
        if (!TextUtils.isEmpty(fetchedVersion)) {
            String[] currentVersions = currentVersion.split("\\.");
            String[] fetchedVersions = fetchedVersion.split("\\.");
            isCompatible = false;
            // An empty major part on either side, as with a current version of "" or ".5", yields
            // false. parseInt runs only when the majors differ, and it throws
            // NumberFormatException if either one is not an integer.
            if (!TextUtils.isEmpty(currentVersions[0]) &&
                    !TextUtils.isEmpty(fetchedVersions[0])) {
                isCompatible = currentVersions[0].equals(fetchedVersions[0]) ||
                        ((Integer.parseInt(currentVersions[0])) > (Integer.parseInt(fetchedVersions[0])));
            }
        }
        return isCompatible;
    }

    public String getLastSavedVersion(final Context context, final String key) {
        return SSOUtils.getLibVersion(context, key);
    }

    public String getLastSavedSSOVersion(final Context context) {
        return getLastSavedVersion(context, KEY_SSO_LIB_VERSION);
    }

    /**
     * Uses only stored values and makes no network call; if nothing is stored, the check is true.
     */
    public boolean isSSOVersionCompatible(final Context context) {
        return isCompatible(SSOUtils.getCurrentLibraryVersion(context), getLastSavedSSOVersion(context));
    }

    private static String fetchLibVersion(Context context, final String key) {
        String version = null;
        RestClient restClient = new RestClient(context);
        boolean envWisePatternPortalSSOEnabled = false;

        try {
            // When the enable_local_sso_version flag is true, the bundled sdk_sso_droid string is
            // taken as the version and no request is made.
            envWisePatternPortalSSOEnabled = context.getResources().getBoolean(R.bool.enable_local_sso_version);
            if (!envWisePatternPortalSSOEnabled) {
                List<NameValuePair> globalSettingsHeaders = getGlobalSettingsHeaders(context);

                String urlToCall = new StringBuilder()
                        .append(RestCommon.getRestBackend(context))
                        .append("/jioworld-webservice/globalSettings/search?section=SDK_SSO_DROID").toString();

                String jsonResponse = restClient.sendRequestGET(null, urlToCall, globalSettingsHeaders);
                int responseCode = restClient.getResponseCode();

                // Any other status leaves version null, so the stored value is returned below.
                if (responseCode == 200 || responseCode == 201) {
                    JSONObject globalSettingsObj = new JSONObject(jsonResponse);
                    JSONArray sections = globalSettingsObj.getJSONArray("sections");
                    int length = sections.length();

                    // Only the first section that carries a data object is read. If that object
                    // lacks the key, getString throws JSONException, which the catch below logs,
                    // leaving version null.
                    for (int i = 0; i < length; i++) {
                        JSONObject section = sections.getJSONObject(i);
                        JSONObject dataObj = section.optJSONObject("data");
                        if (dataObj != null) {
                            version = dataObj.getString(key);
                            break;
                        }
                    }
                }
            } else {
                version = context.getResources().getString(R.string.sdk_sso_droid);
            }
        } catch (ConnectTimeoutException e) {
            ErrorLogger.logError(logClass, CommonUtils.printStacktrace(e));
        } catch (UnrecoverableKeyException e) {
            ErrorLogger.logError(logClass, CommonUtils.printStacktrace(e));
        } catch (NoSuchAlgorithmException e) {
            ErrorLogger.logError(logClass, CommonUtils.printStacktrace(e));
        } catch (IOException e) {
            ErrorLogger.logError(logClass, CommonUtils.printStacktrace(e));
        } catch (KeyManagementException e) {
            ErrorLogger.logError(logClass, CommonUtils.printStacktrace(e));
        } catch (KeyStoreException e) {
            ErrorLogger.logError(logClass, CommonUtils.printStacktrace(e));
        } catch (JSONException e) {
            ErrorLogger.logError(logClass, CommonUtils.printStacktrace(e));
        }

        // Any value obtained, including the bundled resource, is stored and restamps the download
        // time that starts the one-day cache in isVersionCompatible. Otherwise the last stored
        // value, possibly null, is returned.
        if (version != null) {
            SSOUtils.saveLibVersion(context, key, version);
            SSOUtils.saveLastVersionDownloadTime(context, System.currentTimeMillis());
        } else {
            version = SSOUtils.getLibVersion(context, key);
        }

        return version;
    }

    /**
     * Builds the three headers for the globalSettings request: X-API-KEY comes from RestCommon,
     * and the other two are fixed literals.
     */
    public static List<NameValuePair> getGlobalSettingsHeaders(Context context) {
        List<NameValuePair> globalSettingsHeaders = new ArrayList<>();
        globalSettingsHeaders.add(new BasicNameValuePair("X-API-KEY",
                RestCommon.getHeaderXAPIKeyValue(context)));
        globalSettingsHeaders.add(new BasicNameValuePair("JIOWORLD-API-KEY",
                "123456"));
        globalSettingsHeaders.add(new BasicNameValuePair("LBCOOKIE",
                "3"));
        return globalSettingsHeaders;
    }
}
