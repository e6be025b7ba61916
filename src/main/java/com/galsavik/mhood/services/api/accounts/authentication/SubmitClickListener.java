/*
 * Validates the contact the user typed, then starts the check of whether the server already knows
 * it. A phone number is built from the trimmed country code and number, an email from the trimmed
 * address, and either value goes into activity.contact, which the update, OTP request and OTP
 * verification later read. With a network, the button is disabled and an IsContactNewTask runs
 * with a new ContactCheckCallback kept on the activity. Without one, a dialog is shown and the
 * button comes back after 2.5 seconds.
 */
package com.galsavik.mhood.services.api.accounts.authentication;

import android.view.View;

import com.galsavik.mhood.services.api.accounts.account.PublicAPIConstants;
import com.galsavik.mhood.services.api.accounts.account.provider.AccountProviderFactory;
import com.galsavik.mhood.services.api.accounts.account.provider.AccountProviderInterface;
import com.galsavik.mhood.services.api.accounts.authentication.provider.AuthenticationProvider;
import com.galsavik.mhood.services.api.util.CommonUtils;

final class SubmitClickListener implements View.OnClickListener {
        private VerifyContactFieldActivity activity;

        SubmitClickListener(VerifyContactFieldActivity activity) {

            this.activity = activity;

        }
        public final void onClick(View v) {
            AuthenticationProvider authProvider =
                    new AuthenticationProvider(activity);
            AccountProviderInterface accountProvider = AccountProviderFactory
                    .createProvider(activity);
            if (activity.contactType == PublicAPIConstants.CONTACT_TYPE_PHONE_NUMBER) {
                // The joined string must be 13 digits or '+'. The trimmed number must not start
                // with '0', e.g. "+12"+"9876543210" passes but "+12"+"0987654321" fails.
                StringBuilder phoneBuilder = new StringBuilder();
                phoneBuilder.append(activity.mobileCountry.getText().
                        toString().trim());
                phoneBuilder.append(activity.mobileNumberEntry.
                        getText().toString().trim());
                activity.contact = phoneBuilder.toString();

                String myString = activity.contact;
                activity.matcher = activity.pattern.matcher(myString);
                // The zero test reads the number field alone, because the joined string starts
                // with the country code.
                if (activity.matcher.matches()
                        && !activity.mobileNumberEntry.getText().toString().trim().startsWith("0")) {
                } else {
                    activity.showValidationError(10023);
                    return;
                }
            } else if (activity.contactType == PublicAPIConstants.CONTACT_TYPE_EMAIL) {
                // For a contact type that is neither phone nor email, no validation runs and
                // contact keeps its earlier value into the network step.
                activity.contact = activity.emailEntry.getText().toString().trim();
                if (!CommonUtils.isEmailValid(activity.contact)) {
                    activity.showValidationError(10025);
                    return;
                }
            }
            if (CommonUtils.networkAvailable((activity.
                    getApplicationContext()))) {
                // The button comes back through the activity's contactUpdateFailure or
                // onOtpFailure; ContactCheckCallback does not enable it.
                activity.submitButton.setEnabled(false);
                String actUser = null;
                try {
                    actUser  =
                            authProvider.getActiveUser();
                    // Kept on the activity so onActivityResult can rerun the check with it after a
                    // successful login.
                    activity.contactNewCallback =
                            new ContactCheckCallback(activity, accountProvider, actUser);
                    LoginTasks.IsContactNewTask isContactNewTask = new LoginTasks.IsContactNewTask(accountProvider,
                            activity.contactNewCallback, activity.contact);
                    isContactNewTask.execute();
                } catch (Exception e) {
                }
            } else {
                activity.showNetworkError();
                // Posting on the button's queue runs the code on the UI thread 2500 ms later,
                // after the network dialog has been requested.
                activity.submitButton.postDelayed(new Runnable() {
                    public final void run() {
                        activity.submitButton.setEnabled(true);
                    }
                }, 2500);
            }
        }
    }
