/*
 * Keeps a queue of package names in shared preferences and opens the store details page for each
 * one in turn. saveQueue stores the list as a JSON array inside an object under one key.
 * loadAndInstall reads that back, and installNext removes the head, saves the rest and the removed
 * name, then starts the store page. An empty queue clears the install info instead. The static
 * instance field lets other code call these methods once onCreate has run.
 */
package com.galsavik.media.market;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.IBinder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Install the apps in the stack
 */
public class AppInstallerService extends Service {

	/**
	 * Assigned in onCreate and never cleared here, so it refers to the most recently created
	 * service.
	 */
	public static AppInstallerService instance;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to restart the service after it is killed; the queue is not
		// lost because it lives in preferences.
		return START_STICKY;
	}

	public void saveQueue(ArrayList<String> queue) {
		JSONArray array = new JSONArray();
		for (String toBeInstalled : queue) {
			array.put(toBeInstalled);
		}
		JSONObject object = new JSONObject();
		try {
			object.put("apps", array);
		} catch (JSONException ignored) {
		}
		SharedPreferences.Editor editor = getSharedPreferences(
				"JioMarketAppsToInstall",
				MODE_PRIVATE).edit();
		// Clearing first leaves "Apps" as the only key; commit writes synchronously, so an
		// immediate loadAndInstall sees the new list.
		editor.clear();
		editor.putString("Apps", object.toString());
		editor.commit();
	}

	public void loadAndInstall(String justInstalled) {
		ArrayList<String> queue = new ArrayList<String>();
		SharedPreferences preferences = getSharedPreferences(
				"JioMarketAppsToInstall",
				MODE_PRIVATE);
		String jsonString = preferences.getString("Apps", null);
		if (jsonString != null) {
			try {
				JSONObject object = new JSONObject(jsonString);
				JSONArray array = object.getJSONArray("apps");
				for (int i = 0; i < array.length(); i++) {
					String toBeInstalled = (String) array.get(i);
					if (toBeInstalled != null) {
						queue.add(toBeInstalled);
					}
				}
			} catch (JSONException ignored) {
			}
		}

		// Stored text that is malformed or has no "apps" array leaves the queue with only the
		// entries read before the failure, possibly none, and an empty queue clears the install
		// info.
		installNext(queue, justInstalled);
	}

	private void installNext(ArrayList<String> queue, String justInstalled) {
		if (queue.size() > 0) {

			// Open the store page for the first element in queue
			String downloadApk = queue.remove(0);

			Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details" +
					"?id=" + downloadApk));
			// NEW_TASK is required because the activity is started from a service context rather
			// than an activity.
			appIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
					Intent.FLAG_ACTIVITY_NEW_TASK |
					Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
					Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

			// Both values are saved before the store opens, so the next loadAndInstall continues
			// from there; for ["a","b","c"] this opens a's page and stores ["b","c"] and "a".
			saveQueue(queue);
			saveLastInstalling(downloadApk);

			startActivity(appIntent);
		} else {
			clearInstallInfo();
		}
	}

	public void saveLastInstalling(String lastInstalling) {
		SharedPreferences.Editor editor = getSharedPreferences("JioMarketAppsInstallInfo",
				MODE_PRIVATE).edit();
		// Clearing keeps LastInstalling as the only entry in this file.
		editor.clear();
		editor.putString("LastInstalling", lastInstalling);
		editor.commit();
	}

	private void clearInstallInfo() {
		SharedPreferences.Editor editor = getSharedPreferences("JioMarketAppsInstallInfo",
				MODE_PRIVATE).edit();
		editor.clear();
		editor.commit();
	}
}
