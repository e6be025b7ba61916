/*
 * Exposes the JS module "ReferralCard", whose single promise method reports whether the referral
 * card should be shown. The answer is the android_show_referrals boolean from the remote config
 * held by JioFileCache, wrapped by getJsonMap into a one-key shouldDisplay map.
 */
package com.meldalia.cloud.tej.reactNativeModules;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

import com.vallelia.jio.jiosdk.sync.JioFileCache;

public class RCTReferralCard extends ReactContextBaseJavaModule{

    public RCTReferralCard(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "ReferralCard";
    }

    private WritableMap getJsonMap(boolean shouldShow) {
        WritableMap map = new WritableNativeMap();
        map.putBoolean("shouldDisplay", shouldShow);
        return map;
    }

    @ReactMethod
    public void shouldDisplayReferralCode(final Promise promise) {
        // Both branches resolve the same map shape and differ only in the flag value.
        if(JioFileCache.getInstance().getRemoteConfig().getBoolean("android_show_referrals")){
            promise.resolve(getJsonMap(true));
        }else {
            promise.resolve(getJsonMap(false));
        }
    }
}
