/*
 * Accepts a broadcast carrying a json string in the "data" extra, ignores it when the
 * "producerPckgName" extra names this app itself, and passes the "user" and "ad" objects to
 * whatever handlers DataHandlerRegistry returns for those keys.
 */
package com.dorvero.android.ads.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

import unnamed.DataHandler;
import unnamed.DataHandlerRegistry;

/**
 * Receives data from other apps and hands the user data and ad data in it to their handlers.
 */
public class DataReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			String producerPckgName = intent
					.getStringExtra("producerPckgName");
			// An absent or empty producer name skips the self-check, so such broadcasts are still
			// processed.
			if (producerPckgName != null
					&& !TextUtils.isEmpty(producerPckgName)) {
				PackageInfo packageInfo = context.getPackageManager()
						.getPackageInfo(context.getPackageName(), 0);
				String ownPckgName = packageInfo.packageName;
				if (producerPckgName.equalsIgnoreCase(ownPckgName)) {
					return;
				}
			}
			// A new registry is built for every broadcast; a null handler for a key just means
			// that section is skipped.
			DataHandlerRegistry handlerRegistry = new DataHandlerRegistry();

			String jsonString = intent
					.getStringExtra("data");

			if (jsonString != null && !TextUtils.isEmpty(jsonString)) {
				JSONObject jsonObject = new JSONObject(jsonString);
				if (jsonObject.has("user")) {
					DataHandler dataHandler = handlerRegistry.getHandler("user");
					if (dataHandler != null) {
						dataHandler.handleData(context,jsonObject.optJSONObject("user"));
					}
				}
				if (jsonObject.has("ad")) {
					DataHandler dataHandler = handlerRegistry.getHandler("ad");
					if (dataHandler != null) {
						dataHandler.handleData(context,jsonObject.optJSONObject("ad"));
					}
				}
			}

		} catch (Exception e) {
			// Parse failures and handler exceptions are only logged; the broadcast is otherwise
			// ignored.
			Log.d("vmax", "Exception in DataReceiver");
		}

	}

}
