/*
 * Changes the signed-in user's password on a worker thread once the provider has produced an SSO
 * token, reading and writing package-private state on ResetPasswordActivity. run asks for the
 * token. On success it copies the stored SSO level into the activity, then either runs
 * ChangePwdTask directly or starts a login first. A login that succeeds while loginStep is 1 makes
 * the activity start a new PasswordChangeThread. Exceptions thrown by getSSOToken are logged, the
 * progress dialog is closed and a generic server-unreachable message goes to
 * passwordChangeFailure.
 */
package com.galsavik.mhood.services.api.accounts.authentication;

import android.content.Intent;

import com.galsavik.mhood.libsso.R;
import com.galsavik.mhood.services.api.accounts.authentication.provider.AuthenticationProvider;
import com.galsavik.mhood.services.api.accounts.authentication.provider.AuthenticationProviderFactory;
import com.galsavik.mhood.services.api.accounts.authentication.provider.AuthenticationProviderInterface;
import com.galsavik.mhood.services.api.common.JioException;
import com.galsavik.mhood.services.api.common.JioResponseHandler;

import unnamed.ErrorLogger;

final class PasswordChangeThread extends Thread {

    final ResetPasswordActivity activity;
    final AuthenticationProvider provider;

    PasswordChangeThread(ResetPasswordActivity activity, AuthenticationProvider authenticationProvider) {
        this.activity = activity;
        this.provider = authenticationProvider;
    }

    @Override
    public final void run() {
        try {
            provider.getSSOToken(new JioResponseHandler() {
                @Override
                public final <T> void onSuccess(T object) {
                    {

                        // Kept on the activity, and the threshold check below reads it from there.
                        activity.storedSsoLevel = provider.getStoredSSOLevel();


                        AuthenticationProviderInterface authProviderRest = AuthenticationProviderFactory.createProvider(activity.getApplicationContext());

                        // A level of 40 or more changes the password at once; for example 40 goes
                        // straight to ChangePwdTask, while 30 takes the login branch.
                        if (activity.storedSsoLevel >= 40) {

                            activity.changePwdTask = new LoginTasks.ChangePwdTask(authProviderRest, activity);
                            // In change mode otpEdit holds the old password, so the task gets the
                            // trimmed old and new passwords in that order.
                            activity.changePwdTask.execute(activity.otpEdit.getText().toString().trim(), activity.newPasswordEdit.getText().toString().trim());
                        } else {

                            // SSO level too low: log in again with the old password first
                            activity.loginStep = 1;

                            LoginTasks.LoginTask loginTask = new LoginTasks.LoginTask(authProviderRest, activity);
                            // Uses userId and otpEdit's text. With loginStep 1, loginSucceeded
                            // starts this thread again and loginFailed turns it into a
                            // password-change failure.
                            loginTask.execute(activity.userId, activity.otpEdit.getText().toString().trim());
                        }
                    }
                }

                @Override
                public final void onActivityRequest(Intent i, final int requestCode) {
                    // The progress dialog is closed before another activity is started for a
                    // result. A result with PublicAPIConstants.REQUEST_CODE_LOGIN is handled in
                    // onActivityResult, which resubmits the form when the login succeeded.
                    activity.dismissProgressDialog(activity.getFragmentManager());
                    activity.startActivityForResult(i, requestCode);
                }
            });
        } catch (JioException e) {
            // Both catch blocks do the same thing: log, close the progress dialog and report the
            // generic server-unreachable text.
            ErrorLogger.error(getClass(), e.getMessage(), e);
            activity.dismissProgressDialog(activity.getFragmentManager());
            activity.passwordChangeFailure(activity.getResources().getString(R.string.sso_jio_signup_unable_to_reach_server));
        } catch (Exception e) {
            ErrorLogger.error(getClass(), e.getMessage(), e);
            activity.dismissProgressDialog(activity.getFragmentManager());
            activity.passwordChangeFailure(activity.getResources().getString(R.string.sso_jio_signup_unable_to_reach_server));
        }
    }
}
