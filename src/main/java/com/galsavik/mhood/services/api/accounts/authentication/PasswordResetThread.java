/*
 * Starts a password reset or password creation on a worker thread after the provider has produced
 * an SSO token. onSuccess and onActivityRequest make the same choice. With a verified OTP and a
 * non-empty userId they run RestPwdTask; otherwise they run CreatePasswordUniqueTask, which also
 * carries uniqueId. The task inputs come from fields that ResetPasswordActivity filled in
 * onCreate, plus the trimmed OTP and new-password fields. An exception from getSSOToken closes the
 * progress dialog and reports a generic server-unreachable message through passwordResetFailure.
 */
package com.galsavik.mhood.services.api.accounts.authentication;

import android.content.Intent;
import android.text.TextUtils;

import com.galsavik.mhood.libsso.R;
import com.galsavik.mhood.services.api.accounts.authentication.provider.AuthenticationProvider;
import com.galsavik.mhood.services.api.accounts.authentication.provider.AuthenticationProviderFactory;
import com.galsavik.mhood.services.api.accounts.authentication.provider.AuthenticationProviderInterface;
import com.galsavik.mhood.services.api.common.JioException;
import com.galsavik.mhood.services.api.common.JioResponseHandler;

import unnamed.ErrorLogger;

final class PasswordResetThread extends Thread {

    final ResetPasswordActivity activity;
    /**
     * Used only in run, to request the token.
     */
    private AuthenticationProvider authenticationProvider;

    PasswordResetThread(ResetPasswordActivity activity, AuthenticationProvider authenticationProvider) {
        this.activity = activity;
        this.authenticationProvider = authenticationProvider;
    }

    @Override
    public final void run() {

        try {
            authenticationProvider.getSSOToken(new JioResponseHandler() {
                @Override
                public final <T> void onSuccess(T object) {

                    // Each callback builds its own REST provider from the application context.
                    AuthenticationProviderInterface authProviderRest = AuthenticationProviderFactory.createProvider(activity.getApplicationContext());

                    // otpVerified and userId come from the launch intent. For example, a verified
                    // OTP with userId present resets by userId, while an empty userId falls
                    // through to the create path even when the OTP is verified.
                    if (activity.otpVerified && !TextUtils.isEmpty(activity.userId)) {

                        activity.restPwdTask = new LoginTasks.RestPwdTask(authProviderRest, activity);
                        // Arguments are userId, the trimmed OTP and the trimmed new password, in
                        // that order.
                        activity.restPwdTask.execute(activity.userId, activity.otpEdit.getText().toString().trim(), activity.newPasswordEdit.getText().toString().trim());
                    } else {

                        // Gets userId, uniqueId, the trimmed OTP and the trimmed new password, in
                        // that order.
                        LoginTasks.CreatePasswordUniqueTask createpwUniqueTask = new LoginTasks.CreatePasswordUniqueTask
                                (authProviderRest, activity);
                        createpwUniqueTask.execute(activity.userId, activity.uniqueId, activity.otpEdit.getText().toString().trim(),
                                activity.newPasswordEdit.getText().toString().trim());
                    }
                }

                @Override
                public final void onActivityRequest(Intent i, int requestCode) {

                    // The intent and request code are not used; the same task choice as onSuccess
                    // is made here.
                    AuthenticationProviderInterface authProviderRest = AuthenticationProviderFactory.createProvider(activity.getApplicationContext());
                    if (activity.otpVerified && !TextUtils.isEmpty(activity.userId)) {

                        activity.restPwdTask = new LoginTasks.RestPwdTask(authProviderRest, activity);
                        activity.restPwdTask.execute(activity.userId, activity.otpEdit.getText().toString().trim(), activity.newPasswordEdit.getText().toString().trim());
                    } else {
                        LoginTasks.CreatePasswordUniqueTask createpwUniqueTask = new LoginTasks.CreatePasswordUniqueTask
                                (authProviderRest, activity);
                        createpwUniqueTask.execute(activity.userId, activity.uniqueId, activity.otpEdit.getText().toString().trim(),
                                activity.newPasswordEdit.getText().toString().trim());
                    }
                }
            });
        }
        catch (JioException e) {
            // Both catch blocks behave the same. passwordResetFailure hands the text to the
            // activity's handler, which clears the password fields and shows the OTP error dialog.
            ErrorLogger.error(getClass(), e.getMessage(), e);
            activity.dismissProgressDialog(activity.getFragmentManager());
            activity.passwordResetFailure(activity.getResources().getString(R.string.sso_jio_signup_unable_to_reach_server));
        } catch (Exception e) {
            ErrorLogger.error(getClass(), e.getMessage(), e);
            activity.dismissProgressDialog(activity.getFragmentManager());
            activity.passwordResetFailure(activity.getResources().getString(R.string.sso_jio_signup_unable_to_reach_server));
        }
    }
}
