/*
 * Exposes a React Native native module that gives JavaScript three network-status string constants
 * and promise-based calls for home-screen card data, connectivity and a notification count, plus a
 * Java-side helper that emits device events. fetchCardData checks connectivity before calling the
 * drive SDK. When offline it rejects with code "100"; otherwise the SDK listener settles the
 * promise, resolving with the response as a WritableMap or rejecting with code "0". The
 * constructor's context is kept in mContext for connectivity checks and error strings.
 */
package com.meldalia.cloud.tej.reactNativeModules;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.vallelia.jio.jiosdk.JioDriveAPI;
import com.vallelia.jio.jiosdk.exception.JioTejException;
import com.meldalia.cloud.tej.common.Util;

import java.util.HashMap;
import java.util.Map;

import jio.cloud.drive.R;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.HomeScreen;
import unnamed.ReactDataUtil;

/**
 * The annotation name and the string returned by getName are identical, and JavaScript looks the
 * module up by that name, so the two must change together.
 */
@ReactModule(name = "BrateRiaHomeScreen")
public class RCTHomeScreen extends ReactContextBaseJavaModule {

    /**
     * Holds the ReactApplicationContext passed to the constructor, used for connectivity checks
     * and for error strings when no activity is attached.
     */
    public Context mContext;

    /**
     * These are the keys of the constants map, and each maps to the same word with a capitalized
     * first letter.
     */
    private static final String JIONETWOKSTATUSUNAVAILABLE = "jioNetworkStatusUnavailable";
    private static final String JIONETWORKSTATUSWIFI = "jioNetworkStatusWifi";
    private static final String JIONETWORKSTATUSWWAN = "jioNetworkStatusWWAN";


    public RCTHomeScreen(ReactApplicationContext reactContext) {
        super(reactContext);
        mContext = reactContext;
    }

    @Override
    public String getName() {
        return "BrateRiaHomeScreen";
    }


    @Override
    public Map<String, Object> getConstants() {
        final Map<String, Object> constants = new HashMap<>();
        constants.put(JIONETWOKSTATUSUNAVAILABLE, "JioNetworkStatusUnavailable");
        constants.put(JIONETWORKSTATUSWIFI, "JioNetworkStatusWifi");
        constants.put(JIONETWORKSTATUSWWAN, "JioNetworkStatusWWAN");


        return constants;
    }

    /**
     * Offline calls are rejected before this method returns; online calls are settled later from
     * the SDK listener's callbacks.
     */
    @ReactMethod
    public void fetchCardData(String cardType, int cardCount, final Promise resultPromise) {
        if (Util.isNetworkConnected(mContext)) {

            JioDriveAPI.Companion.fetchHomeScreenData(this.mContext, cardType, cardCount, new HomeScreen.HomeScreenListener() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // A JSONException while converting the response turns a successful reply
                        // into a rejection with code "0".
                        resultPromise.resolve(ReactDataUtil.toWritableMap(response));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        resultPromise.reject("0", mContext.getString(R.string.something_went_wrong));
                    }
                }

                @Override
                public void onFault(JioTejException error) {
                    // The rejection message comes from the current activity's resources when one
                    // is attached, otherwise from the module context.
                    Activity activity = getCurrentActivity();
                        if (activity != null){
                        try {
                            resultPromise.reject("0", activity.getResources().getString(R.string.something_went_wrong));
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (resultPromise != null)
                                resultPromise.reject("0", activity.getResources().getString(R.string.something_went_wrong));
                        }
                } else {
                        resultPromise.reject("0", mContext.getString(R.string.something_went_wrong));
                }
                }
            });
        } else {
            // Code "100" marks a missing connection, so JavaScript can tell it apart from the "0"
            // used for SDK and conversion failures.
            resultPromise.reject("100", mContext.getString(R.string.no_connectivity) );
        }
    }

    /**
     * Always resolves: networkStatus is 0 when Util reports no connection, else 1.
     */
    @ReactMethod
    public void fetchNetworkStatus(final Promise resultPromise) {
        WritableMap writableMap = new WritableNativeMap();
        if (!Util.isNetworkConnected(mContext)) {
            writableMap.putInt("networkStatus", 0);
        }else {
            writableMap.putInt("networkStatus", 1);
        }
        resultPromise.resolve(writableMap);
    }

    @ReactMethod
    public void fetchNotificationCount(final Promise resultPromise) {
        // Always resolves with count 0, whatever the device state.
        WritableMap writableMap = new WritableNativeMap();
            writableMap.putInt("count", 0);
            resultPromise.resolve(writableMap);
    }

    @ReactMethod
    public void logAnalyticsWithEvent(String pageName, ReadableMap readableMap) {

    }

    @ReactMethod
    public void showNotifications() {

    }
    // Send events to JS through RCTDeviceEventEmitter
    public void sendEvent(ReactContext reactContext,
                           String cardType,
                           @Nullable WritableMap params) {
        // Maps cardType to the event name: "SUGGESTED_BOARD" and "RECENT_FILES" give
        // HandleDeepLink, "LOGOUT" gives HandleLogout, "NETWORK_STATUS" gives
        // NetworkStatusUpdated, exactly "PublicBoardSponsoredContent" keeps the default, and any
        // other value, e.g. "PHOTOS", falls to HandleDeepLink. A null cardType throws on the first
        // equals.
        String componentName = "PublicBoardSponsoredContent";
        if (cardType.equals("SUGGESTED_BOARD")||cardType.equals("RECENT_FILES")) {
            componentName = "HandleDeepLink";
        } else if (cardType.equals("LOGOUT")) {
            componentName = "HandleLogout";
        }else if (cardType.equals("NETWORK_STATUS")) {
            componentName = "NetworkStatusUpdated";
        } else if (!cardType.equals("PublicBoardSponsoredContent")) {
            componentName = "HandleDeepLink";
        }

        // The event is emitted only while the catalyst instance is active; otherwise it is
        // dropped, not queued.
        if (reactContext.hasActiveCatalystInstance()) {
            reactContext
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(componentName, params);
        }
    }

}
