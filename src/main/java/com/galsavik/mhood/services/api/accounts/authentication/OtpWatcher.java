/*
 * Keeps both ways of verifying by hand, the OTP button and the verify menu item, in step with the
 * OTP field. Each edit enables both when the field holds text other than whitespace and disables
 * both otherwise.
 */
package com.galsavik.mhood.services.api.accounts.authentication;

import android.text.Editable;
import android.text.TextWatcher;

final class OtpWatcher implements TextWatcher {

				private VerifyContactFieldActivity activity;

				OtpWatcher(VerifyContactFieldActivity activity) {
					this.activity = activity;
				}

				@Override
				public final void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public final void onTextChanged(CharSequence s, int start,
						int before, int count) {

				}

				@Override
				public final void afterTextChanged(Editable s) {
					String str = activity.otpEntry.getText().toString();
					if (str.trim().length() > 0) {
						activity.otpSubmitButton.setEnabled(true);
						activity.verifyEnabled = true;
						// getMenuItems reads verifyEnabled for the verify item, so the flag must
						// change before the refresh.
						activity.refreshMenuItems();
					} else {
						activity.otpSubmitButton.setEnabled(false);
						activity.verifyEnabled = false;
						activity.refreshMenuItems();
					}
				}
			}
