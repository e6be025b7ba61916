/*
 * Created in the activity's onCreate as otpCallback and handed by OtpRequestClickListener to each
 * OTPTask, so its methods run after a resend request. Its methods only touch the activity's dialog
 * and toast; no field of the activity changes.
 */
package com.galsavik.mhood.services.api.accounts.authentication;

import android.widget.Toast;

/**
 * OTP callback for OTPTask in the resend flow. Every outcome dismisses the progress dialog,
 * and a failed send also shows its message. passwordChangeFailure does nothing.
 */
final class PasswordResultCallback implements LoginTasks.PasswordOperationCallback {

        private VerifyContactFieldActivity activity;

        PasswordResultCallback(VerifyContactFieldActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void otpSent() {
            activity.dismissProgressDialog(activity.getFragmentManager());
        }

        @Override
        public final void otpSendFailed(final String errorMsg) {
            activity.dismissProgressDialog(activity.getFragmentManager());
            // The failure text comes from the task and is shown unchanged, after the dialog is
            // gone.
            Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
        }

        @Override
        public final void passwordResetSuccess() {
            activity.dismissProgressDialog(activity.getFragmentManager());
        }

        @Override
        public final void passwordResetFailure(String errorString) {
            // Unlike otpSendFailed, this method ignores the failure text.
            activity.dismissProgressDialog(activity.getFragmentManager());
        }

        @Override
        public final void passwordChangeSuccess() {
			activity.dismissProgressDialog(activity.getFragmentManager());
        }

        @Override
        public final void passwordChangeFailure(String errorMessage) {

        }
    }
