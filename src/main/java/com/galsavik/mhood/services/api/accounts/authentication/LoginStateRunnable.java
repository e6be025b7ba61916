/*
 * Shows the outcome dialog after a failed login or registration;
 * LoginActivity.processCustomMessage posts it on the main looper. It checks the flags in a fixed
 * order: registration failure, inactive user, inactive CAF user, network exception, authentication
 * error, password not set, account lock. With no flag set it falls back to the generic dialog 1.
 */
package com.galsavik.mhood.services.api.accounts.authentication;

import android.widget.EditText;
import android.widget.TextView;

import com.galsavik.mhood.libsso.R;

final class LoginStateRunnable implements Runnable {
    private LoginActivity activity;

    LoginStateRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        EditText pwd =  (EditText)activity.findViewById(R.id.login_password);
        TextView loginBtn = (TextView) activity.findViewById(R.id.btn_login);
        // The password is cleared except for an inactive user, whose entry is kept.
        if (pwd != null && !LoginActivity.INACTIVE_USER) {
            pwd.getText().clear();
        }
        loginBtn.setEnabled(false);
        if (activity.registrationFailed) {
            // Only the first set flag is consumed and reset in each run, so another pending flag
            // waits for the next failure.
            activity.registrationFailed = false;
            activity.showLoginDialog(LoginActivity.DIALOG_REGISTRATION_FAILURE);
        } else if (LoginActivity.INACTIVE_USER) {
            activity.showLoginDialog(9);
            LoginActivity.INACTIVE_USER = false;
        } else if (LoginActivity.INACTIVE_CAF_USER) {
            activity.showLoginDialog(16);
            LoginActivity.INACTIVE_CAF_USER = false;
        } else if (LoginActivity.NETWORK_EXCEPTION) {
            String title = activity.getResources().getString(
                    R.string.sso_login_error_dialog_title);
            String message = activity.getResources().getString(
                    R.string.sso_login_network_exception_msg);
            activity.showTimeoutError(title, message);
            LoginActivity.NETWORK_EXCEPTION = false;

        } else if (LoginActivity.AUTHENTICATION_ERROR) {
            activity.showLoginDialog(17);
            LoginActivity.AUTHENTICATION_ERROR = false;
        } else if(LoginActivity.PASSWORD_NOT_SET_ERROR) {
            activity.showLoginDialog(20);
            LoginActivity.PASSWORD_NOT_SET_ERROR = false;
        }else if(LoginActivity.ACCOUNT_LOCK_ERROR) {
            activity.showLoginDialog(22);
            LoginActivity.ACCOUNT_LOCK_ERROR = false;
        } else {
            activity.showLoginDialog(1);
        }
        // Clears the finished task so that onDialogTimedOut and onDestroy no longer cancel it.
        activity.loginTask = null;
    }
}
