/*
 * Runs on the UI thread once a captive portal is detected: it shows network dialog 4 if the
 * activity still runs and re-enables the create-ID button in either case.
 */
package com.galsavik.mhood.services.api.accounts.authentication;

final class CreateIdErrorRunnable implements Runnable {
    private CreateIdCaptivePortalListener owner;

    CreateIdErrorRunnable(CreateIdCaptivePortalListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        LoginActivity activity = owner.clickListener.activity;
        if (activity.mIsRunning) {
            activity.showLoginDialog(4);
        }
        activity.createIdButton.setEnabled(true);
    }
}
