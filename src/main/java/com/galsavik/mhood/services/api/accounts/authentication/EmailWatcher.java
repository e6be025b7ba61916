/*
 * Enables the submit button only while the email field holds text other than whitespace, checked
 * again after every edit. It reads the field through the activity rather than the Editable it is
 * given.
 */
package com.galsavik.mhood.services.api.accounts.authentication;

import android.text.Editable;
import android.text.TextWatcher;

final class EmailWatcher implements TextWatcher {

				private VerifyContactFieldActivity activity;

				EmailWatcher(VerifyContactFieldActivity activity) {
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
					String str = activity.emailEntry.getText().toString();
					// Input made only of spaces counts as empty, so "   " disables the button.
					if (str.trim().length() > 0) {
						activity.submitButton.setEnabled(true);
					}
					else {
						activity.submitButton.setEnabled(false);
					}
				}
			}
