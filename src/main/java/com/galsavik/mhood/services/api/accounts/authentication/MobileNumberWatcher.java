/*
 * Keeps the submit button enabled only while the mobile number field holds text other than
 * whitespace, checked after every change. The country code field is not looked at, so a country
 * code alone leaves the button disabled.
 */
package com.galsavik.mhood.services.api.accounts.authentication;

import android.text.Editable;
import android.text.TextWatcher;

final class MobileNumberWatcher implements TextWatcher {

				private VerifyContactFieldActivity activity;

				MobileNumberWatcher(VerifyContactFieldActivity activity) {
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
					String str = activity.mobileNumberEntry.getText().toString();
					if (str.trim().length() > 0) {
						activity.submitButton.setEnabled(true);
					}
					else {
						activity.submitButton.setEnabled(false);
					}
				}
			}
