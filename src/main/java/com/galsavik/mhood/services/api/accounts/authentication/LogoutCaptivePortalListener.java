/*
 * Continues the logout confirmed in dialog 6: with no captive portal it runs LogoutRunnable on the
 * UI thread, otherwise it shows network dialog 4.
 */
package com.galsavik.mhood.services.api.accounts.authentication;

import com.galsavik.mhood.services.api.util.CommonUtils;

final class LogoutCaptivePortalListener implements CommonUtils.IcaptivePortalListener {
    final LoginActivity activity;

    LogoutCaptivePortalListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(boolean captivePortal) {
        // The result is ignored once the activity has stopped running.
        if (activity == null || (activity != null &&
            !activity.mIsRunning)) {
            return;
        }
        if (!captivePortal) {
            activity.runOnUiThread(new LogoutRunnable(this));
        } else {
            activity.showLoginDialog(4);
        }
    }
}
