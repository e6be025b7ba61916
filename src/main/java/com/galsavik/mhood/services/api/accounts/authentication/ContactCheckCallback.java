/*
 * Runs the second step of a contact submission, after the server has answered whether the contact
 * is new. On success it shows an update progress dialog and runs UpdateContactFieldTask with the
 * active user and the contact and type held by the activity. The activity's contactUpdateSuccess
 * or contactUpdateFailure then takes over. The instance is kept in the activity's
 * contactNewCallback, so onActivityResult can rerun the same check after a successful login, still
 * with the active user looked up at submit time.
 */
package com.galsavik.mhood.services.api.accounts.authentication;

import android.content.Intent;

import com.galsavik.mhood.services.api.accounts.account.PublicAPIConstants;
import com.galsavik.mhood.services.api.accounts.account.provider.AccountProviderInterface;
import com.galsavik.mhood.services.api.common.JioError;
import com.galsavik.mhood.services.api.common.JioErrorConstants;
import com.galsavik.mhood.services.api.common.JioException;

import java.util.ArrayList;
import java.util.List;

final class ContactCheckCallback implements LoginTasks.OperationCallback {
        private VerifyContactFieldActivity activity;
        private AccountProviderInterface accountProvider;
        private String activeUser;
        ContactCheckCallback (VerifyContactFieldActivity activity,
                                     AccountProviderInterface accountProvider,
                                     String activeUser) {
            this.activity = activity;
            this.accountProvider = accountProvider;
            this.activeUser = activeUser;
        }
        public final void onOperationProgressStarted() {
            int progressId = 53;
            activity.showProgressDialog(progressId, activity,
                    activity.getFragmentManager(), null, "Checking if the contact is new.", false);
        }

        public final void onOperationProgressEnded() {

            activity.dismissProgressDialog(activity.getFragmentManager());
        }

        /**
         * The response value is never inspected. Reaching this method counts as the contact being
         * free, so the update starts at once under a second progress dialog.
         */
        public final <T> void onSuccessResponse(T response) {
            int progressId = 54;

            activity.showProgressDialog(progressId, activity,
                    activity.getFragmentManager(), null, "Updating contact to server.", false);
            LoginTasks.UpdateContactFieldTask updateContactFieldTask =
                    new LoginTasks.UpdateContactFieldTask(accountProvider,
                    activeUser, activity.contact, activity, activity.contactType);
            updateContactFieldTask.execute();
        }

        @Override
        public final void onException(Throwable e) {
            // Only a JioException with exactly one error, and that error carrying the
            // contact-exists code, gets a reaction. In that case the dialog is closed and the
            // validation error for the contact type is shown: 10024 for a phone number, 10026 for
            // email. Any other failure, such as two errors, an empty list or a plain Throwable,
            // shows nothing from this method.
            if (e != null && e instanceof JioException) {
                List<JioError> errors = new ArrayList<JioError>();

                JioException exception = (JioException)e;
                errors = exception.getErrors();
                boolean isContactValidation = true;
                if (errors == null || errors.size() != 1) {
                    isContactValidation = false;
                }
                if (isContactValidation) {
                    if (errors.get(0).getCode()
                            == JioErrorConstants.ERROR_CODE_CONTACT_EXISTS) {
                        activity.dismissProgressDialog(activity.getFragmentManager());
                        if (activity.contactType == PublicAPIConstants.CONTACT_TYPE_PHONE_NUMBER) {
                            activity.showValidationError(10024);
                        } else if (activity.contactType == PublicAPIConstants.CONTACT_TYPE_EMAIL) {
                            activity.showValidationError(10026);
                        }
                    }
                }
            }
        }

        public final void onActivityRequest(Intent requestIntent, int requestCode) {

        }
    }
