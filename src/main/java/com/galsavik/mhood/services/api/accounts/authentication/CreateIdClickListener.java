/*
 * Handles taps on the create-ID button. It disables the button while it checks connectivity, then
 * shows the offline dialog, starts a captive-portal check whose listener continues the flow, or
 * opens SignUpActivity directly.
 */
package com.galsavik.mhood.services.api.accounts.authentication;

import android.content.Intent;
import android.view.View;

import com.galsavik.mhood.services.api.util.CommonUtils;

final class CreateIdClickListener implements View.OnClickListener {
    final LoginActivity activity;

    CreateIdClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.createIdButton.setEnabled(false);
        if (!CommonUtils.networkAvailable(activity.getApplicationContext())) {
            activity.showLoginDialog(4);
            activity.createIdButton.setEnabled(true);
            return;
        }
        // Only connections that CommonUtils does not report as 2G/3G get the captive-portal check;
        // on 2G/3G sign-up starts at once.
        if (!CommonUtils.isDeviceConnectedTo2Gor3G(activity.getApplicationContext())) {
            CommonUtils.isCaptivePortalConnectionAsynchronous(
                    new CreateIdCaptivePortalListener(this));
        } else {
            Intent intent = new Intent(activity, SignUpActivity.class);
            // A trimmed user name of "test", in any letter case, adds MODE=TEST to the sign-up
            // intent.
            if (activity.usernameField.getText().toString().trim().equalsIgnoreCase("TEST")) {
                intent.putExtra("MODE", "TEST");
            }
            activity.startActivityForResult(intent, LoginActivity.REQUEST_CODE_SIGNUP);
            activity.createIdButton.setEnabled(true);
        }
    }
}
