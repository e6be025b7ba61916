/*
 * Starts the logout on the UI thread: it shows progress dialog 52 and runs LogoutTask with
 * LoginActivity as the callback. logoutSucceeded or logoutFailed then reports dialog 3 or 2
 * through the activity handler.
 */
package com.galsavik.mhood.services.api.accounts.authentication;

import com.galsavik.mhood.libsso.R;
import com.galsavik.mhood.services.api.accounts.authentication.provider.AuthenticationProviderFactory;
import com.galsavik.mhood.services.api.accounts.authentication.provider.AuthenticationProviderInterface;

final class LogoutRunnable implements Runnable {
    private LogoutCaptivePortalListener owner;

    LogoutRunnable(LogoutCaptivePortalListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        LoginActivity activity = owner.activity;
        activity.showProgress(52,
            activity.getResources().getString(R.string.sso_logout_title),
            activity.getResources().getString(R.string.sso_logout_progress_message));
        AuthenticationProviderInterface api = AuthenticationProviderFactory
            .createProvider(activity.getApplicationContext());
        // Stored on the activity so that onDestroy can cancel the logout and the logout callbacks
        // can clear it.
        activity.logoutTask = new LoginTasks.LogoutTask(api, activity);
        activity.logoutTask.execute();
    }
}
