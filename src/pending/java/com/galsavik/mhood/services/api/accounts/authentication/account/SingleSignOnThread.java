/*
 * Runs a single sign-on request off the UI thread for an AuthenticationActivity. On success, the
 * handler fetches the account through AccountProviderFactory to get its uid, adds an Android
 * Account of the requested type through AccountManager, and finishes the activity with the account
 * name and type as its result. Activity requests raised during sign-on are forwarded to the
 * activity's startActivityForResult. A JioException from the request finishes the activity:
 * directly for an IO error, or after a forced logout for any other error.
 */
package com.galsavik.mhood.services.api.accounts.authentication.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;

import com.galsavik.mhood.services.api.accounts.account.AccountInfo;
import com.galsavik.mhood.services.api.accounts.account.provider.AccountProviderFactory;
import com.galsavik.mhood.services.api.accounts.authentication.AuthenticationManagerImplementation;
import com.galsavik.mhood.services.api.accounts.authentication.provider.AuthenticationProvider;
import com.galsavik.mhood.services.api.authorization.JioSecurityException;
import com.galsavik.mhood.services.api.common.JioException;
import com.galsavik.mhood.services.api.common.JioResponse;
import com.galsavik.mhood.services.api.common.JioResponseHandler;

import unnamed.ErrorLogger;

final class SingleSignOnThread extends Thread {
    final AuthenticationActivity activity;

    SingleSignOnThread(AuthenticationActivity authenticationActivity) {
        this.activity = authenticationActivity;
    }

    @Override
    public final void run() {
        try {
            new AuthenticationProvider(this.activity).requestSingleSignOn(new JioResponseHandler() {
                @Override
                public final <T> void onSuccess(T t) {
                    // Passes false, false to retrieveAccount, and only a successful response is
                    // processed further.
                    JioResponse retrieveAccount = AccountProviderFactory.createProvider(SingleSignOnThread.this.activity).retrieveAccount(false, false);
                    if (retrieveAccount.isSuccess()) {
                        try {
                            String uid = ((AccountInfo) retrieveAccount.process()).getUid();
                            // The account type comes from the PARAM_AUTHTOKEN_TYPE intent extra
                            // and falls back to AccountAuthenticator.ACCOUNT_TYPE when that extra
                            // is absent.
                            String stringExtra = SingleSignOnThread.this.activity.getIntent().getStringExtra(AuthenticationActivity.PARAM_AUTHTOKEN_TYPE);
                            if (stringExtra == null) {
                                stringExtra = AccountAuthenticator.ACCOUNT_TYPE;
                            }
                            // addAccountExplicitly returns false when the account cannot be added,
                            // for example if it already exists; no result is set then, but
                            // finish() below still runs.
                            if (AccountManager.get(SingleSignOnThread.this.activity).addAccountExplicitly(new Account(uid, stringExtra), ";laksd9sd", null)) {
                                Intent intent = new Intent();
                                intent.putExtra("authAccount", uid);
                                intent.putExtra("accountType", stringExtra);
                                // The authtoken extra holds the same account type string as
                                // accountType.
                                intent.putExtra("authtoken", stringExtra);
                                SingleSignOnThread.this.activity.setAccountAuthenticatorResult(intent.getExtras());
                                // -1 is Activity.RESULT_OK.
                                SingleSignOnThread.this.activity.setResult(-1, intent);
                            }
                            SingleSignOnThread.this.activity.finish();
                        } catch (JioException e) {
                            ErrorLogger.logError(getClass(), "", e);
                            SingleSignOnThread.this.activity.finish();
                        } catch (JioSecurityException e2) {
                            ErrorLogger.logWarning(getClass(), "", e2);
                        }
                    }
                }

                @Override
                public final void onActivityRequest(Intent intent, int i) {
                    // The launched activity's result is delivered to the activity, not back to
                    // this thread.
                    SingleSignOnThread.this.activity.startActivityForResult(intent, i);
                }
            });
        } catch (JioException e) {
            ErrorLogger.logError(getClass(), "", e);
            // An IO error only finishes the activity, while any other error first clears the
            // session with forceLogout.
            if (e.hasError(AuthenticationManagerImplementation.ERROR_CODE_IO)) {
                this.activity.finish();
                return;
            }
            new AuthenticationProvider(this.activity).forceLogout();
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                }
            });
            this.activity.finish();
        }
    }
}
