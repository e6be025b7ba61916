/*
 * Shows and cancels an ongoing notification that warns of a version incompatibility, and keeps
 * small settings in a private preferences file. The notification is posted and cancelled under the
 * same id, 1001, so it stays until removeNotifForVersionIncompatibility runs. The file holds
 * per-package version strings and download flags, a last-download time and a theme resource id.
 * getLibVersion falls back to the app's own "major.minor" version, which getCurrentLibraryVersion
 * reads from metadata once and caches for the life of the process.
 */
package com.galsavik.mhood.services.api.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;

import com.galsavik.mhood.libcommon.R;
import com.galsavik.mhood.libcommon.model.VersionModel;
import com.galsavik.mhood.libcommon.wrappers.MetaDataReader;

public class SSOUtils {

	/**
	 * Every accessor in this class reads and writes this one file, so the fixed keys and the
	 * package-name keys share a single namespace.
	 */
	private static final String PREFS_NAME = "version";

	/**
	 * Stays null until the metadata read returns a version, so a failed read is retried on the
	 * next call.
	 */
	private static String cachedLibraryVersion = null;

	public static void showNotifForVersionIncompatibility(Context context) {
		int iconResId = context.getApplicationInfo().icon;
		// An icon id of zero means the application declares no icon, and a notification cannot be
		// built without a small icon.
		if (iconResId <= 0) {
			iconResId = R.drawable.commonlib_back;
		}
		String appName = getApplicationName(context);
		if (TextUtils.isEmpty(appName)) {
			appName = context.getResources().getString(
					R.string.commonlib_version_incompatible_title);
		}
		// Ongoing plus no auto-cancel means the user cannot swipe or tap it away; only the cancel
		// call with the same id removes it.
		Notification.Builder mBuilder = new Notification.Builder(context)
				.setSmallIcon(iconResId)
				.setContentTitle(appName)
				.setContentText(
						context.getResources().getString(
								R.string.commonlib_version_incompatible_text))
				.setAutoCancel(false).setOngoing(true);
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Notification.Builder.build() exists only from API 16, so older releases use the older
		// getNotification().
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			mNotificationManager
					.notify(1001, mBuilder.build());
		} else {
			mNotificationManager.notify(1001,
					mBuilder.getNotification());
		}
	}

	public static String getApplicationName(Context context) {
		ApplicationInfo applicationInfo = context.getApplicationInfo();
		// A zero labelRes means the label is plain text, which may itself be null, so callers must
		// handle a null name.
		if (applicationInfo.labelRes == 0) {
			return applicationInfo.nonLocalizedLabel == null ? null
					: applicationInfo.nonLocalizedLabel.toString();
		}
		return context.getString(applicationInfo.labelRes);
	}

	public static void removeNotifForVersionIncompatibility(Context context) {
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.cancel(1001);
	}

	public static void saveLibVersion(Context context, String packageName,
			String version) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(packageName, version);
		// commit() writes to disk synchronously on the calling thread; its success flag is
		// ignored.
		editor.commit();
	}

	public static String getLibVersion(Context context, String packageName) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		// With nothing stored for the package, the app's own current version is returned, which is
		// null if the metadata could not be read.
		return settings.getString(packageName,
				getCurrentLibraryVersion(context));
	}

	public static void saveDownloadKey(Context context, String packageName,
			boolean isInitiated) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(packageName, isInitiated);
		editor.commit();
	}

	public static boolean getDownloadKey(Context context, String packageName) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		// A package never saved reads as false.
		return settings.getBoolean(packageName, false);
	}

	public static String getCurrentLibraryVersion(Context context) {
		if (cachedLibraryVersion == null) {
			VersionModel currentLibVersion = (VersionModel) MetaDataReader
					.getVersion(context, context.getPackageName());
			if (currentLibVersion != null) {
				// For example, major 2 and minor 5 become "2.5".
				cachedLibraryVersion = currentLibVersion.getMajorNum() + "."
						+ currentLibVersion.getMinorNum();

			}

		}

		return cachedLibraryVersion;
	}

	public static void saveLastVersionDownloadTime(Context context,
			long timeStamp) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putLong("version_download_time", timeStamp);
		editor.commit();
	}

	public static long getLastVersionDownloadTime(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		// -1 means no download time was ever saved.
		return settings.getLong("version_download_time", -1);
	}
	
	public static void saveThemeResId(Context context, int themeResId) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("theme_res_id", themeResId);
		editor.commit();
	}

	public static int getThemeResId(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		// -1 means no theme was saved, since it is not a valid resource id.
		return settings.getInt("theme_res_id", -1);
	}
}
