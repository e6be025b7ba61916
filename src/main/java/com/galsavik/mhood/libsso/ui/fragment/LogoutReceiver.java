/*
 * Handles the logout-finished broadcast that the fragment registers in onCreate. It cancels loader
 * 0 and posts message 1 to the fragment's handler. It then unregisters itself and clears the
 * fragment's reference, so onDestroy does not unregister it a second time. Last, it passes the
 * user id to the SSO service's logout listener.
 */
package com.galsavik.mhood.libsso.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.os.Message;

import com.galsavik.mhood.libsso.JSSSsoService;
import com.galsavik.mhood.libsso.loader.AccountsLoader;
import com.galsavik.mhood.services.api.accounts.account.LogoutListener;
import com.galsavik.mhood.services.api.accounts.account.UserInfo;

import unnamed.ErrorLogger;

class LogoutReceiver extends BroadcastReceiver {
	private MyAccountFragment fragment;

	LogoutReceiver(MyAccountFragment fragment) {
		this.fragment = fragment;
	}

	public void onReceive(Context context, Intent intent) {
		Loader<Object> loader = fragment.getActivity().getLoaderManager()
				.getLoader(0);
		// In the fragment, loader 0 is only created through AccountsLoaderCallbacks, which builds
		// an AccountsLoader, so the cast matches that loader.
		if (loader != null)
			((AccountsLoader) loader).cancelLoad();
		// What 1 has no case of its own in processCustomMessage, so it reaches the default branch
		// there, which closes the progress dialog and finishes the activity.
		Message msg = fragment.mHandler.obtainMessage(1);
		fragment.mHandler.sendMessage(msg);
		String packageName = context.getPackageName();
		fragment.whiteListManager.isWhiteListedApp(packageName);
		fragment.getActivity().unregisterReceiver(this);
		fragment.logoutReceiver = null;
		JSSSsoService ssoService = JSSSsoService.getInstance(fragment
				.getActivity());
		if (ssoService == null) {
			ErrorLogger
					.logError(fragment.getClass(),
							"JSSO service is null, can't send callback!");
		} else {
			LogoutListener loginListener = ssoService.getLogoutListener();
			if (loginListener == null) {
				ErrorLogger
						.logError(fragment.getClass(),
								"LoginResult is null, can't send callback!");
			} else {
				// userId holds the uid from a successful fetch or the id read from preferences in
				// openResetPassword; it stays empty if neither has run.
				UserInfo userInfo = new UserInfo(fragment.userId);
				loginListener.onLogout(userInfo);
			}

		}

	}
}
