package com.galsavik.mhood.libsso.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Start-up check for the older sign-in app, which must be removed before this library can run:
 * finds it, asks the user, and gives the intent that uninstalls it.
 */
public class InitialChecks {
	public static final String OLD_CSF_APP_UNINSTALL_MESSAGE =
			"An older version of the sign-in app is installed. Please uninstall it to continue.";

	/** Package of the older sign-in app. */
	private static final String OLD_CSF_APP_PACKAGE = "com.galsavik.mhood.csf";

	public boolean checkOldCsfApp(Context context) {
		try {
			context.getPackageManager().getPackageInfo(OLD_CSF_APP_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public void dialog(Context context, String message, DialogInterface.OnClickListener onOk) {
		new AlertDialog.Builder(context)
				.setMessage(message)
				.setCancelable(false)
				.setPositiveButton(android.R.string.ok, onOk)
				.show();
	}

	public Intent getOldCsfAppUninstallIntent(Context context) {
		return new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + OLD_CSF_APP_PACKAGE));
	}
}
