/*
 * Handles the resend-OTP button by making sure account info is present and then requesting a new
 * activation OTP for the activity's contact. When the activity has no AccountInfo yet, a
 * GetAccountInfoTask is started and kept in accountInfoTask; otherwise the stored info is passed
 * straight to the same callback. That callback stores the info, runs OTPTask with the activity's
 * authProvider and otpCallback, and shows a progress dialog that PasswordResultCallback dismisses
 * when the task reports back.
 */
package com.galsavik.mhood.services.api.accounts.authentication;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.galsavik.mhood.libsso.utils.ZLAUtils;
import com.galsavik.mhood.services.api.accounts.account.AccountInfo;
import com.galsavik.mhood.services.api.accounts.authentication.provider.AuthenticationProviderFactory;
import com.galsavik.mhood.services.api.accounts.authentication.provider.AuthenticationProviderInterface;
import com.galsavik.mhood.services.api.authorization.JioSecurityException;

final class OtpRequestClickListener implements View.OnClickListener {

		final VerifyContactFieldActivity activity;

		final public void onClick(View actv) {
			// Show Progress while Otp is send.
			final LoginTasks.OperationCallback accountInfo = new LoginTasks.OperationCallback() {
				
				@Override
				public <T> void onSuccessResponse(T response) {
					if (null != response && response instanceof AccountInfo) {
						activity.accountInfo = (AccountInfo) response;
						try {
							// The task receives uid, contact and OTP type as three strings in that
							// order. The contact is whatever the last submit or the launching
							// intent put in activity.contact.
							LoginTasks.OTPTask otpTask = new LoginTasks.OTPTask(
									activity.authProvider,
									activity.otpCallback);
							otpTask.execute(new String[] {
									activity.accountInfo.getUid(),
									activity.contact,
									String.valueOf(LoginConstants.OTP_TYPE_ACCOUNT_ACTIVATION) });
							activity.showProgressDialog(activity.otpProgressId, activity,
									activity.getFragmentManager(), "Verify Contact Field",
									"Requesting for new OTP.", true);

						} catch (JioSecurityException e) {

							ZLAUtils.printStackTrace(getClass(), e);
							Toast.makeText(activity, "Unable to request a new OTP.",
									Toast.LENGTH_SHORT).show();
						}
					}
				}

				@Override
				public void onOperationProgressStarted() {

				}

				@Override
				public void onOperationProgressEnded() {

				}

				@Override
				public void onException(Throwable e) {

				}

				@Override
				public void onActivityRequest(Intent requestIntent,
						int requestCode) {

				}
			};
			if (activity.accountInfo == null) {
				AuthenticationProviderInterface authProvider = AuthenticationProviderFactory
						.createProvider(activity.getApplicationContext());

				activity.accountInfoTask = new LoginTasks.GetAccountInfoTask(activity,
						authProvider, activity.accountProvider, accountInfo);
				activity.accountInfoTask.execute();
			} else {
				accountInfo.onSuccessResponse(activity.accountInfo);
			}

		}

		OtpRequestClickListener(VerifyContactFieldActivity activity) {
			this.activity = activity;

		}
	}
