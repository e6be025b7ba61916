/*
 * Answers a broadcast that names a requesting package, but only when that package is another app
 * signed with the same certificate. onReceive reads cached ad header, ad body and user header json
 * from the "data_pref" preferences, plus every entry of "SubscriberId_Pref". It assembles these
 * into payload and sends it back to the requester as a "data" extra through a PendingIntent
 * broadcast. The payload, userData and adData fields are filled during the call. Any exception
 * along the way is logged and the reply is dropped.
 */
package com.dorvero.android.ads.common;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.dorvero.android.ads.util.Constants;

import java.util.Map;

import org.json.JSONObject;

/**
 * Sends the stored user data and ad data as a json object to the package that requested it, when
 * that package is signed with this app's certificate.
 */
public class AppInstallReceiver extends BroadcastReceiver implements Constants.AdDataManager {
    /**
     * Top-level object sent to the requester; it gets a "user" key only when addUser ends true and
     * an "ad" key only when addData ends true.
     */
    public JSONObject payload = new JSONObject();
    public JSONObject userData = new JSONObject();
    public JSONObject adData = new JSONObject();
    /**
     * Assigned inside onReceive, so they are null until a broadcast has been handled.
     */
    public SharedPreferences dataPrefs, subscriberPrefs;


    @Override
    public void onReceive(Context context, Intent intent) {
        try {

            // A missing extra gives null, and the equalsIgnoreCase call below then throws, which
            // the catch turns into a logged return with nothing sent.
            String callingPckg = intent
                    .getStringExtra("requesterPackageName");

            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            String ownPckgName = packageInfo.packageName;

            // Returns when the request came from this same app or from an app whose signing
            // certificate differs; checkSignatures also gives a non-match value for a package that
            // is not installed, so unknown names stop here too.
            if (callingPckg.equalsIgnoreCase(ownPckgName)
                    || context.getPackageManager().checkSignatures(ownPckgName, callingPckg)
                    != PackageManager.SIGNATURE_MATCH) {
                return;
            }


            // Record whether any ad or user section was actually filled; nothing is sent when both
            // stay false.
            boolean addData = false;
            boolean addUser = false;
            dataPrefs = context.getSharedPreferences(
                    "data_pref",
                    Context.MODE_PRIVATE);

            String adStr = null;
            if (dataPrefs.contains("ad_header")) {
                adStr = dataPrefs.getString("ad_header",
                        null);
            }
            // The stored string must parse as a json object whose "ad" object holds "header"; a
            // malformed string makes the JSONObject constructor throw and aborts the whole reply,
            // not just this section.
            if (adStr != null && !TextUtils.isEmpty(adStr)) {
                JSONObject adObj = new JSONObject(adStr);
                if (adObj.has("ad")) {
                    JSONObject adData1 = adObj
                            .optJSONObject("ad");
                    // If "ad" exists but is not an object, optJSONObject returns null and this
                    // has() call throws, again ending in the catch.
                    if (adData1.has("header")) {
                        addData = true;
                        JSONObject headerData = adData1
                                .optJSONObject("header");
                        adData.put("header",
                                headerData);
                    }
                }
            }

            String adBodyStr = null;
            if (dataPrefs.contains("ad_body")) {
                adBodyStr = dataPrefs.getString("ad_body",
                        null);
            }
            // Same shape check as the header, reading "ad"."body" from "ad_body"; both results sit
            // side by side in adData under "header" and "body".
            if (adBodyStr != null && !TextUtils.isEmpty(adBodyStr)) {
                JSONObject adBodyObj = new JSONObject(adBodyStr);
                if (adBodyObj.has("ad")) {
                    JSONObject adData1 = adBodyObj
                            .optJSONObject("ad");
                    if (adData1.has("body")) {
                        addData = true;
                        JSONObject bodyData = adData1
                                .optJSONObject("body");
                        adData.put("body",
                                bodyData);
                    }
                }
            }

            String userStr = null;
            if (dataPrefs.contains("user_header")) {
                userStr = dataPrefs.getString(
                        "user_header", null);
            }
            // The user header is expected at "user"."header" inside the "user_header" string and
            // is stored as userData.header.
            if (userStr != null && !TextUtils.isEmpty(userStr)) {
                JSONObject userObj = new JSONObject(userStr);
                if (userObj.has("user")) {
                    JSONObject headerObject = userObj
                            .optJSONObject("user");
                    if (headerObject
                            .has("header")) {
                        addUser = true;
                        JSONObject userData1 = headerObject
                                .optJSONObject("header");
                        userData.put("header",
                                userData1);
                    }
                }
            }

            subscriberPrefs = context.getSharedPreferences("SubscriberId_Pref",
                    Context.MODE_PRIVATE);
            // Every stored pair is copied unchanged, e.g. two subscriber entries produce
            // body.newInstallUserKeys with those two keys; an empty preference file adds nothing
            // and leaves addUser as the header step set it.
            Map<String, ?> userAllPrefs = subscriberPrefs.getAll();
            if (userAllPrefs.size() > 0){
                JSONObject requestKeys = new JSONObject();
                for (Map.Entry<String, ?> entry : userAllPrefs.entrySet()) {
                    requestKeys.put(entry.getKey(), entry.getValue());
                    addUser = true;
                }
                JSONObject bodyDataObj = new JSONObject();
                bodyDataObj.put("newInstallUserKeys",requestKeys);
                userData.put("body",bodyDataObj);
            }


            if (addUser){
                payload.put("user", userData);
            }
            if (addData) {
                payload.put("ad", adData);
            }

            if (addData || addUser) {
                Intent adIntent = new Intent();
                adIntent.setAction("com.galsavik.ads");
                // The payload is re-parsed from its own text, so the extra carries a plain json
                // string under "data"; setPackage limits delivery to the requester, and
                // FLAG_INCLUDE_STOPPED_PACKAGES lets it reach that app even if it is in the
                // stopped state.
                adIntent.putExtra("data", new JSONObject(payload.toString()).toString());
                adIntent.setPackage(callingPckg);
                adIntent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

                // Request code 5001 with FLAG_UPDATE_CURRENT reuses one PendingIntent slot,
                // replacing any earlier extras with this payload before send fires it.
                PendingIntent adPendingIntent = PendingIntent.getBroadcast(context, 5001, adIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                adPendingIntent.send(5001, new PendingIntent.OnFinished() {
                    // The completion callback does nothing with the result.
                    public void onSendFinished(PendingIntent pendingIntent, Intent intent, int resultCode, String resultData, Bundle resultExtras) {
                        //Ad data sent to app-> callingPckg
                    }
                }, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("vmax", "Exception in AppInstallReceiver");
        }
    }


}
