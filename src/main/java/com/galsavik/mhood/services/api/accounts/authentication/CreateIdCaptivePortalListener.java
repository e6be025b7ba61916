/*
 * Receives the result of the asynchronous captive-portal check started by CreateIdClickListener.
 * On the UI thread it either opens sign-up through CreateIdProceedRunnable or shows the network
 * dialog through CreateIdErrorRunnable.
 */
package com.galsavik.mhood.services.api.accounts.authentication;

import com.galsavik.mhood.services.api.util.CommonUtils;

final class CreateIdCaptivePortalListener implements CommonUtils.IcaptivePortalListener {
    final CreateIdClickListener clickListener;

    CreateIdCaptivePortalListener(CreateIdClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onResponse(boolean captivePortal) {
        // Ignores the result once the activity is null or has stopped running, and the create-ID
        // button then stays disabled.
        if ((clickListener.activity == null || (clickListener.activity != null && !clickListener.activity.mIsRunning))) {
            return;
        }
        if (!captivePortal) {
            clickListener.activity.runOnUiThread(new CreateIdProceedRunnable(this));
        } else {
            clickListener.activity.runOnUiThread(new CreateIdErrorRunnable(this));

        }
    }
}
