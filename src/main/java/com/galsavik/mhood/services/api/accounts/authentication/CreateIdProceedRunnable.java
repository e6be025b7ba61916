/*
 * Runs on the UI thread when no captive portal was found and opens SignUpActivity for a result, as
 * CreateIdClickListener does on 2G/3G. The result returns to LoginActivity.onActivityResult under
 * REQUEST_CODE_SIGNUP.
 */
package com.galsavik.mhood.services.api.accounts.authentication;

import android.content.Intent;

final class CreateIdProceedRunnable implements Runnable {
    private CreateIdCaptivePortalListener owner;

    CreateIdProceedRunnable(CreateIdCaptivePortalListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        LoginActivity activity = owner.clickListener.activity;
        Intent intent = new Intent(activity, SignUpActivity.class);
        if (activity.usernameField.getText().toString().trim().equalsIgnoreCase("TEST")) {
            intent.putExtra("MODE", "TEST");
        }
        activity.startActivityForResult(intent, LoginActivity.REQUEST_CODE_SIGNUP);
        activity.createIdButton.setEnabled(true);
    }
}
