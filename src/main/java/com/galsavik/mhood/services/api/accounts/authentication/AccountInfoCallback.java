/*
 * Stores the account info fetched when the screen opens, so later OTP requests can read its uid
 * without fetching it again. Only a non-null AccountInfo response is kept; progress and error
 * events are ignored.
 */
package com.galsavik.mhood.services.api.accounts.authentication;

import android.content.Intent;

import com.galsavik.mhood.services.api.accounts.account.AccountInfo;

final class AccountInfoCallback implements LoginTasks.OperationCallback {
        private VerifyContactFieldActivity activity;
        AccountInfoCallback(VerifyContactFieldActivity activity) {
            this.activity = activity;
        }
        public final void onOperationProgressStarted() {
        }

        public final void onOperationProgressEnded() {
        }

        public final <T> void onSuccessResponse(T response) {
            if (null != response && response instanceof AccountInfo) {
                activity.accountInfo = (AccountInfo) response;
            }
        }

        /**
         * The request code is fixed at 20001, whatever requestCode holds, because onActivityResult
         * only reacts to 20001.
         */
        public final void onActivityRequest(Intent requestIntent, int requestCode) {
           activity.startActivityForResult(requestIntent,
                    20001);
        }

        public final void onException(Throwable e) {
        }
    }
