/*
 * Wraps authentication and account API calls in Android AsyncTasks, so each network call runs off
 * the UI thread and its outcome is reported back on it. In doInBackground a task calls one
 * AuthenticationProviderInterface or AccountProviderInterface method and keeps the outcome in its
 * own fields; onPostExecute then reads those fields and calls a callback interface or a concrete
 * activity. Most tasks call response.process() in the background, catch JioException to pick a
 * user message or set static flags on LoginActivity, and branch on response.isSuccess(). The
 * OperationCallback tasks instead build a JioResponseHandler in the background and call
 * process(handler) in onPostExecute, with progress-started and progress-ended calls around the
 * work. AsyncTask runs each instance once and orders its background writes before onPostExecute,
 * so the shared fields need no locking.
 */
package com.galsavik.mhood.services.api.accounts.authentication;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.galsavik.mhood.libsso.R;
import com.galsavik.mhood.services.api.util.CommonUtils;
import com.galsavik.mhood.libsso.utils.ZLAUtils;
import com.galsavik.mhood.services.api.accounts.account.JioContactField;
import com.galsavik.mhood.services.api.accounts.account.provider.AccountProviderInterface;
import com.galsavik.mhood.services.api.accounts.authentication.provider.AuthenticationProviderInterface;
import com.galsavik.mhood.services.api.common.JioError;
import com.galsavik.mhood.services.api.common.JioErrorConstants;
import com.galsavik.mhood.services.api.common.JioException;
import com.galsavik.mhood.services.api.common.JioResponse;
import com.galsavik.mhood.services.api.common.JioResponseHandler;
import com.galsavik.mhood.services.api.util.JioErrorUtil;
import com.galsavik.mhood.services.api.util.PreferenceUtils;

import java.util.List;

import unnamed.ErrorLogger;

/**
 * Holds only nested callback interfaces and static task classes and has no state of its own; each
 * task gets its API object and its listener through its constructor.
 */
public class LoginTasks {

    interface CreatePasswordCallback {
        void onCreatePasswordUniqueSuccess();
        void onCreatePasswordUniqueFailure(String errorMessage);
    }

    /**
     * Both methods receive the raw JioResponse from GetJiouserTask, so the implementer reads any
     * data or error details from the response itself.
     */
    public interface GetJiouserCallBack {
        public void onGetJiouserSuccess(JioResponse response);
        public void onGetJiouserFailure(JioResponse response);
    }

    /**
     * The failure method carries two kinds of text: FindUniqueJioID passes either the suggested
     * identifiers string when the ID is taken, or an error message when the call itself failed.
     */
    public interface findUniqueIDCallback {
        public void onFindUniqueIdSuccess();
        public void onFindUniqueIdFailure(String errorMessage);
    }

    interface ActivationCallback {
        void activationSuccess();
        void activationFailure(String errorMessage);
    }

    /**
     * VerifyContactFieldOTPTask passes the unprocessed JioResponse to both methods, so reading its
     * data or errors is left to the implementer.
     */
    interface OtpResultCallback {
        void onOtpSuccess(JioResponse response);
        void onOtpFailure(JioResponse response) ;
    }

    interface RetrieveJioIdCallback {
        void retrieveJioIdSuccess(String jioId);
        void retrieveJioIdFailure(String errorMessage);
    }

    /**
     * One listener serves two tasks: RestPwdTask reports through the reset pair and OTPTask, when
     * built with this type, through the OTP pair.
     */
    interface PasswordOperationCallback {
        void passwordResetSuccess();
        void passwordResetFailure(String errorMessage);
        void passwordChangeSuccess();
        void passwordChangeFailure(String errorMessage);
        void otpSent();
        void otpSendFailed(String errorMessage);
    }

    /**
     * LoginTask and LogoutTask report here; the code given to loginFailed is the first error's
     * code, or the second error's code when it marks a temporary account lock.
     */
    interface LoginStateCallback {
        void loginSucceeded();
        void loginFailed(String errorCode);
        void logoutSucceeded();
        void logoutFailed();
    }

    /**
     * Chosen by OTPTask's public constructor; when set, it takes precedence over
     * PasswordOperationCallback in OTPTask.onPostExecute.
     */
    public interface OTPCallBack {
        void otpSent();

        void otpSendFailed(String errorMessage);
    }

    public interface FindCustomerCallback {
        public void onFindCustomerSuccess(Bundle user);
        public void onFindCustomerFailure(String errorMessage);
    }

    /**
     * For the handler-based tasks the order is fixed: onOperationProgressStarted in onPreExecute,
     * onOperationProgressEnded first in onPostExecute, then onSuccessResponse or onActivityRequest
     * through the handler, or onException if processing throws. The type of the data given to
     * onSuccessResponse depends on the API call.
     */
    public interface OperationCallback {
        void onActivityRequest(Intent intent, int requestCode);

        void onException(Throwable throwable);

        void onOperationProgressEnded();

        void onOperationProgressStarted();

        <T> void onSuccessResponse(T data);
    }

    /**
     * Starts a login with no credentials passed in: any execute arguments are ignored, and the
     * result goes straight to the LoginActivity given in the constructor.
     */
    public static class ZLALoginTask extends AsyncTask<String, Void, Void> {

        private AuthenticationProviderInterface loginApi;
        private LoginActivity activity;
        private boolean success = false;
        /**
         * Stays null when process() does not throw or the exception holds no errors, so
         * loginFailed can receive null.
         */
        private String errorCode;

        ZLALoginTask(AuthenticationProviderInterface object, LoginActivity act) {
            loginApi = object;
            activity = act;
        }

        @Override
        protected Void doInBackground(String... params) {
            // The call is made before the try block, so it must return a response; only process()
            // is guarded.
            JioResponse response = loginApi.zlalogin();

            try {
                response.process();
            } catch (JioException exception) {
                // Only the first error is inspected; a null or empty list leaves errorCode null
                // and sets no flag.
                List<JioError> errors = null;
                errors = exception.getErrors();
                if(errors != null && errors.size() > 0) {
                    errorCode = exception.getErrors().get(0).getCode();
                    // The flags are static fields on LoginActivity written from the background
                    // thread; this code only ever sets them to true and never clears them.
                    if(errorCode.equals(JioErrorUtil.ERROR_CODE_USER_INACTIVE)){
                        LoginActivity.INACTIVE_USER = true;
                    }else if(errorCode.equals(JioErrorUtil.ERROR_CODE_CAF_USER_INACTIVE)){
                        LoginActivity.INACTIVE_CAF_USER = true;
                    }else if(errorCode.equals(JioErrorUtil.ERROR_CODE_EXCEPTION) || errorCode.equals(JioErrorUtil.ERROR_CODE_IO) ) {
                        // Both the generic exception code and the I/O code count as a network
                        // problem here, while LoginTask checks only the exception code.
                        LoginActivity.NETWORK_EXCEPTION = true;
                    }else if(errorCode.equals(JioErrorUtil.ERROR_CODE_AUTHENTICATION)){
                        LoginActivity.AUTHENTICATION_ERROR=true;
                    }
                }
            }

            // Success comes from the response itself, not from whether process() threw, and
            // onPostExecute reads it.
            success = response.isSuccess();

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if(isCancelled()) {
                return;
            }

            if(success) {
                activity.loginSucceeded();
            } else {
                activity.loginFailed(errorCode);
            }
        }
    }

    /**
     * Logs in with params[0] and params[1] as the two credentials passed to login, so execute
     * needs at least two arguments.
     */
    public static class LoginTask extends AsyncTask<String, Void, Void> {

        private AuthenticationProviderInterface loginApi;
        private LoginStateCallback callback;
        private boolean success = false;
        private String errorCode;

        LoginTask(AuthenticationProviderInterface object, LoginStateCallback cb) {
            loginApi = object;
            callback = cb;
        }

        @Override
        protected Void doInBackground(String... params) {
            JioResponse response = loginApi.login(params[0], params[1]);

            try {
                response.process();
            } catch (JioException exception) {
                // Expects the exception to hold at least one error; the first error's code is the
                // default failure code.
                errorCode= exception.getErrors().get(0).getCode();
                if(exception.getErrors().get(0).getCode().equals(JioErrorUtil.ERROR_CODE_USER_INACTIVE)){
                    LoginActivity.INACTIVE_USER = true;
                }
                //LOGIN WITH CAF USER ACCOUNT INACTIVE errorMessageCode
                else if(exception.getErrors().get(0).getCode().equals(JioErrorUtil.ERROR_CODE_CAF_USER_INACTIVE)){
                    LoginActivity.INACTIVE_CAF_USER = true;
                }
                else if(exception.getErrors().get(0).getCode().equals(JioErrorUtil.ERROR_CODE_EXCEPTION)){
                    LoginActivity.NETWORK_EXCEPTION = true;
                }
                else if(exception.getErrors().get(0).getCode().equals(JioErrorUtil.ERROR_CODE_AUTHENTICATION)){
                    //Account locked out error code.
                    if(exception.getErrors().size() > 1){
                        // Reached only when the first code is the authentication error and a
                        // second error exists. Example: errors [authentication, temporary-lock]
                        // replace errorCode with the lock code and set ACCOUNT_LOCK_ERROR, while
                        // [authentication, anything else] or a lone authentication error sets
                        // AUTHENTICATION_ERROR and keeps the first code.
                        if (exception.getErrors().get(1).getCode().equals(JioErrorUtil.ERROR_CODE_ACCOUNT_LOCKED_TEMP)) {
                            errorCode = exception.getErrors().get(1).getCode();
                            LoginActivity.ACCOUNT_LOCK_ERROR = true;
                        } else {
                            LoginActivity.AUTHENTICATION_ERROR = true;
                        }
                    }else {
                        LoginActivity.AUTHENTICATION_ERROR = true;
                    }
                }
                else if(exception.getErrors().get(0).getCode().equals(JioErrorUtil.ERROR_CODE_PASSWORD_NOT_SET) && (exception.getErrors().get(0).getMessage().equals(JioErrorUtil.ERROR_MSG_PASSWORD_NOT_SET))){
                    // Needs both the code and the exact message to match; the code alone sets no
                    // flag and leaves only errorCode for the caller.
                    LoginActivity.PASSWORD_NOT_SET_ERROR = true;
                }
            }

            success = response.isSuccess();

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if(isCancelled()) {
                return;
            }

            if(success) {
                callback.loginSucceeded();
            } else {
                callback.loginFailed(errorCode);
            }
        }
    }

    /**
     * Signs out through forceLogout and reports to the LoginStateCallback.
     */
    public static class LogoutTask extends AsyncTask<Void, Void, Void> {

        private AuthenticationProviderInterface loginApi;
        private LoginStateCallback callback;
        private boolean loggedOut;

        LogoutTask(AuthenticationProviderInterface object, LoginStateCallback cb) {
            loginApi = object;
            callback = cb;
        }

        @Override
        protected Void doInBackground(Void... params) {
            loginApi.forceLogout();

            // Set once forceLogout returns; the call's outcome is not inspected.
            loggedOut = true;

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if(isCancelled()) {
                return;
            }

            if(loggedOut) {
                callback.logoutSucceeded();
            } else {
                callback.logoutFailed();
            }
        }
    }

    /**
     * Looks up a user ID with params[0] and params[1] and sends the "userId" entry of the returned
     * Bundle to OTPWaitingActivity.
     */
    public static class RetrieveJioIdTask extends AsyncTask<String, Void, Void> {

        private String [] errorMessages;

        private AuthenticationProviderInterface loginApi;
        private OTPWaitingActivity activity;
        /**
         * Kept as a field because onPostExecute decides success from response.isSuccess() rather
         * than from a stored flag.
         */
        private JioResponse response;
        private Bundle result;

        RetrieveJioIdTask(AuthenticationProviderInterface object, OTPWaitingActivity activi) {
            loginApi = object;
            activity = activi;
        }

        @Override
        protected Void doInBackground(String... params) {
            response = loginApi.retrieveJioId(params[0],params[1]);

            try {
                // result is assigned only when process() returns, so on the success path the
                // Bundle must have come back here.
                result =  (Bundle) response.process();
            } catch (JioException exception) {
                // Chooses the message source. If the first error code is not the generic exception
                // code (compared ignoring case) and its message lacks "I/O error", the exception's
                // user descriptions are used; otherwise a fixed unreachable-server text is used.
                // Example: an error with another code but the message "I/O error on GET" still
                // gets the fixed text.
                if(exception.getErrors().get(0).getCode().compareToIgnoreCase(JioErrorUtil.ERROR_CODE_EXCEPTION)!=0 && !(exception.getErrors().get(0).getMessage().contains("I/O error"))){
                    errorMessages = exception.getUserErrorDescription();
                }else{
                    errorMessages = new String[1];
                    errorMessages[0] = "Unable to reach server. Please try again later.";

                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if(isCancelled()) {
                return;
            }

            if(response.isSuccess()) {
                activity.retrieveJioIdSuccess((this.result.getString("userId")));
            } else {
                // Only the first message is shown, so for a failure the array must have been
                // filled by the catch block above.
                activity.retrieveJioIdFailure(errorMessages[0]);
            }
        }
    }

    /**
     * Fetches customer details and passes the resulting Bundle to a FindCustomerCallback; the
     * comment in doInBackground explains how the arguments pick the lookup.
     */
    public static class FindCustomerByCrmIDTask extends AsyncTask<String, Void, Void> {

        private String [] errorMessages;

        private AuthenticationProviderInterface loginApi;
        private FindCustomerCallback callback;
        private  boolean success = false;
        private Bundle customerBundle;

        public FindCustomerByCrmIDTask(AuthenticationProviderInterface object, FindCustomerCallback callback) {
            loginApi = object;
            this.callback = callback;
        }

        @Override
        protected Void doInBackground(String... params) {
            // Starts as an error response so that process() and isSuccess() below always have a
            // response to act on, even when no lookup is made.
            JioResponse response = JioErrorUtil.getJioResponse(JioErrorConstants.ERROR_CODE_VALUE_NOT_AVAILABLE);

            // With two or more params, getCustomerInfo is called with the first two. With one, the
            // lookup is by CRM ID. A null in a used param makes no call and leaves the
            // value-not-available error, reported as a failure.
            if(params.length > 1) {
                if((params[0] != null) && (params[1] != null)) {
                    response = loginApi.getCustomerInfo(params[0], params[1]);
                }
            }
            else {
                if(params[0] != null) {
                    response = loginApi.getCustomerInfoByCRMID(params[0]);
                }
            }

            try {
                // On success the processed payload is cast to Bundle and given to
                // onFindCustomerSuccess; on failure the first user error description goes to the
                // callback.
                customerBundle = (Bundle) response.process();
            } catch (JioException exception) {
                errorMessages = exception.getUserErrorDescription();
            }

            success = response.isSuccess();

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if(isCancelled()) {
                return;
            }

            if(success) {
                callback.onFindCustomerSuccess(customerBundle);
            } else {
                callback.onFindCustomerFailure(errorMessages[0]);
            }
        }

    }

    /**
     * Changes a password with params[0] and params[1] and reports to ResetPasswordActivity through
     * its passwordChange methods.
     */
    public static class ChangePwdTask  extends AsyncTask<String, Void, Void> {

        private String [] errorMessages;

        private AuthenticationProviderInterface loginApi;
        private ResetPasswordActivity activity;
        private boolean success = false;

        ChangePwdTask(AuthenticationProviderInterface object, ResetPasswordActivity activi) {
            loginApi = object;
            activity = activi;
        }

        @Override
        protected Void doInBackground(String... params) {

            JioResponse response = loginApi.changePassword(params[0], params[1]);

            try {
                response.process();

            } catch (JioException exception) {
                // An I/O or generic exception code as the first error is shown as a localized
                // unreachable-server string read through the PreferenceUtils app context; any
                // other code uses the exception's own user descriptions.
                if((exception.getErrors().get(0).getCode().equals(JioErrorUtil.ERROR_CODE_IO)) || (exception.getErrors().get(0).getCode().equals(JioErrorUtil.ERROR_CODE_EXCEPTION))){
                    errorMessages = new String[1];
                    errorMessages[0] = PreferenceUtils.getInstance().getAppContext().getString(R.string.sso_jio_signup_unable_to_reach_server);
                }else {
                    errorMessages = exception.getUserErrorDescription();
                }

            }

            success = response.isSuccess();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if(isCancelled()) {
                return;
            }

            if(success) {
                activity.passwordChangeSuccess();
            } else {
                activity.passwordChangeFailure(errorMessages[0]);
            }
        }
    }

    /**
     * Activates an account through activateAccountThroughCAF with four arguments, params[0] to
     * params[3], and reports to ChangePasswordActivity.
     */
    public static class CAFAccountActivateTask  extends AsyncTask<String, Void, Void> {

        private String [] errorMessages;

        private AuthenticationProviderInterface loginApi;
        private ChangePasswordActivity activity;
        private boolean success = false;

        CAFAccountActivateTask(AuthenticationProviderInterface object, ChangePasswordActivity activi) {
            loginApi = object;
            activity = activi;
        }




        @Override
        protected Void doInBackground(String... params) {

            JioResponse response = loginApi.activateAccountThroughCAF(params[0], params[1], params[2], params[3]);
            try {
                response.process();
            } catch (JioException exception) {
                // Any failure message is the first entry of the exception's user descriptions,
                // with no special case for network errors.
                errorMessages = exception.getUserErrorDescription();
            }

            success = response.isSuccess();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if(isCancelled()) {
                return;
            }

            if(success) {
                activity.activationSuccess();
            } else {
                activity.activationFailure(errorMessages[0]);
            }
        }
    }


    /**
     * Activates an account with params[0] and params[1] and reports to OTPWaitingActivity;
     * failures show the first user error description.
     */
    public static class AccountActivateTask  extends AsyncTask<String, Void, Void> {

        private String [] errorMessages;

        private AuthenticationProviderInterface loginApi;
        private OTPWaitingActivity activity;
        private boolean success = false;

        AccountActivateTask(AuthenticationProviderInterface object, OTPWaitingActivity activi) {
            loginApi = object;
            activity = activi;
        }




        @Override
        protected Void doInBackground(String... params) {

            JioResponse response = loginApi.activateAccount(params[0], params[1]);
            try {
                response.process();
            } catch (JioException exception) {
                errorMessages = exception.getUserErrorDescription();
            }

            success = response.isSuccess();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if(isCancelled()) {
                return;
            }

            if(success) {
                activity.activationSuccess();
            } else {
                activity.activationFailure(errorMessages[0]);
            }
        }
    }


    /**
     * Calls performCreatePasswordUnique with four arguments, params[0] to params[3], and reports
     * to ResetPasswordActivity.
     */
    public static class CreatePasswordUniqueTask  extends AsyncTask<String, Void, Void> {

        private String [] errorMessages;

        private AuthenticationProviderInterface loginApi;
        private ResetPasswordActivity activity;
        private boolean success = false;

        CreatePasswordUniqueTask(AuthenticationProviderInterface object, ResetPasswordActivity activi) {
            loginApi = object;
            activity = activi;
        }




        @Override
        protected Void doInBackground(String... params) {

            JioResponse response = loginApi.performCreatePasswordUnique(params[0], params[1],params[2],params[3]);
            try {
                response.process();
            } catch (JioException exception) {
                errorMessages = exception.getUserErrorDescription();
            }

            success = response.isSuccess();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if(isCancelled()) {
                return;
            }

            if(success) {
                activity.onCreatePasswordUniqueSuccess();
            } else {
                activity.onCreatePasswordUniqueFailure(errorMessages[0]);
            }
        }
    }

    /**
     * Asks whether an identifier is free using params[0] and params[1]; a finished call whose
     * status is not "available" is reported as a failure whose text is the suggested identifiers.
     */
    public static class FindUniqueJioID  extends AsyncTask<String, Void, Void> {

        private String [] errorMessages;

        private AuthenticationProviderInterface loginApi;
        private findUniqueIDCallback callback;
        private boolean success = false;
        /**
         * These values hold only until process() returns a Bundle; the three reads below then
         * replace them with the Bundle's values.
         */
        private String status="unavailable";
        private String availableIds="";
        private String suggestedIds="";

        public FindUniqueJioID(AuthenticationProviderInterface object, findUniqueIDCallback callback) {
            loginApi = object;
            this.callback = callback;
        }




        @Override
        protected Void doInBackground(String... params) {

            JioResponse response = loginApi.getUniqueUser(params[0], params[1]);
            try {
                Bundle result =  (Bundle) response.process();
                status = result.getString("status");
                availableIds = result.getString("availableIdentifiers");
                suggestedIds = result.getString("suggestedIdentifiers");

            } catch (JioException exception) {
                errorMessages = exception.getUserErrorDescription();
            }

            success = response.isSuccess();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if(isCancelled()) {
                return;
            }

            if(success) {
                // The match is exact and case-sensitive; any other status, such as the default
                // "unavailable", sends suggestedIds to the failure method.
                if(status.contentEquals("available"))
                    callback.onFindUniqueIdSuccess();
                else
                    callback.onFindUniqueIdFailure(suggestedIds);
            } else {
                // Reached only when the call failed, so the message comes from the exception's
                // descriptions and not from suggestedIds.
                callback.onFindUniqueIdFailure(errorMessages[0]);
            }
        }
    }
    /**
     * Resets a password with three arguments, params[0] to params[2], and reports through the
     * reset pair of PasswordOperationCallback.
     */
    public static class RestPwdTask  extends AsyncTask<String, Void, Void> {

        private String [] errorMessages;

        private AuthenticationProviderInterface loginApi;
        private PasswordOperationCallback callback;
        private boolean success = false;

        RestPwdTask(AuthenticationProviderInterface object, PasswordOperationCallback callback) {
            loginApi = object;
            this.callback = callback;
        }

        @Override
        protected Void doInBackground(String... params) {

            JioResponse response = loginApi.resetPassword(params[0], params[1],params[2]);
            try {
                response.process();
            } catch (JioException exception) {
                errorMessages = exception.getUserErrorDescription();
            }

            success = response.isSuccess();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if(isCancelled()) {
                return;
            }

            if(success) {
                callback.passwordResetSuccess();
            } else {
                callback.passwordResetFailure(errorMessages[0]);
            }
        }
    }

    /**
     * Sends an OTP for a forgotten ID with the single argument params[0] and reports to
     * OTPActivity.
     */
    public static class OTPForgotJioIdTask  extends AsyncTask<String, Void, Void> {

        private String [] errorMessages;

        private AuthenticationProviderInterface loginApi;
        private OTPActivity activity;
        private boolean success = false;

        OTPForgotJioIdTask(AuthenticationProviderInterface object, OTPActivity activi) {
            loginApi = object;
            activity = activi;
        }




        @Override
        protected Void doInBackground(String... params) {

            JioResponse response = loginApi.sendOTPForgotJioId(params[0]);
            try {
                response.process();
            } catch (JioException exception) {
                String errorCode = exception.getErrors().get(0).getCode();
                String errorMessage = exception.getErrors().get(0).getMessage();
                // Uses JioErrorConstants codes, and also treats a first message containing "timed
                // out" as a network failure. Example: any code with message "connect timed out"
                // shows the localized unreachable-server string.
                if(errorCode.equals(JioErrorConstants.ERROR_CODE_IO) || (errorCode.equals(JioErrorConstants.ERROR_CODE_EXCEPTION) || (errorMessage.contains("timed out")))){
                    errorMessages = new String[1];
                    errorMessages[0] = PreferenceUtils.getAppContext().getResources().getString(R.string.sso_unable_to_reach_server);
                }else {
                    errorMessages = exception.getUserErrorDescription();
                }
            }

            success = response.isSuccess();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if(isCancelled()) {
                return;
            }

            if(success) {
                activity.otpSent();
            } else {
                activity.otpSendFailed(errorMessages[0]);
            }
        }
    }

    /**
     * Sends an OTP and reports through whichever callback its constructor set; only one of
     * otpCallback and passwordCallback is set by each constructor.
     */
    public static class OTPTask extends AsyncTask<String, Void, Void> {

        private String [] errorMessages;

        private AuthenticationProviderInterface loginApi;
        private OTPCallBack otpCallback;
        private PasswordOperationCallback passwordCallback;
        private boolean success = false;

        public OTPTask(AuthenticationProviderInterface object, OTPCallBack callback) {
            loginApi = object;
            this.otpCallback = callback;
        }

        OTPTask(AuthenticationProviderInterface object, PasswordOperationCallback callback) {
            loginApi = object;
            this.passwordCallback = callback;
        }

        @Override
        protected Void doInBackground(String... params) {

            // params[2] is parsed with Integer.parseInt, so the third argument must be a decimal
            // integer string or parsing throws NumberFormatException.
            JioResponse response = loginApi.sendOTP(params[0], params[1], Integer.parseInt(params[2]));

            try {
                response.process();
            } catch (JioException exception) {

                List<JioError> response1 = exception.getErrors();

                // Sized to hold one message per returned error, though onPostExecute shows only
                // index 0.
                errorMessages =  new String[response1.size()];

                for(int i=0; i < response1.size(); i++) {
                    String errorCode=response1.get(i).getCode().toString();

                    // Either of the two literal codes maps to a fixed invalid-credentials message,
                    // matched ignoring case.
                    if(errorCode.toString().equalsIgnoreCase("01008") || errorCode.toString().equalsIgnoreCase("00000")) {

                        errorMessages[i]="The jio ID or login credentials you entered is not valid. Please correct it and try again";

                    }else if(errorCode.equals(JioErrorConstants.ERROR_CODE_IO) || errorCode.equals(JioErrorConstants.ERROR_CODE_EXCEPTION)){
                        // I/O and generic exception codes get the localized unreachable-server
                        // string.
                        errorMessages[i] = PreferenceUtils.getAppContext().getResources().getString(R.string.sso_unable_to_reach_server);
                    }
                    else {

                        // Any other code replaces the whole array with the exception's user
                        // descriptions, and later iterations write into that new array. Example:
                        // errors [I/O, other] first store the unreachable text at index 0, then
                        // the second iteration swaps in the descriptions, so index 0 ends up as a
                        // description.
                        errorMessages = exception.getUserErrorDescription();

                    }
                }
            }

            success = response.isSuccess();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if(isCancelled()) {
                return;
            }

            // The public-constructor listener wins; passwordCallback is used only when no
            // OTPCallBack was given.
            if(otpCallback != null) {
                if (success) {

                    otpCallback.otpSent();

                } else {
                    otpCallback.otpSendFailed(errorMessages[0]);
                }
            }
            else {
                if (success) {

                    passwordCallback.otpSent();

                } else {
                    passwordCallback.otpSendFailed(errorMessages[0]);
                }
            }
        }
    }

    /**
     * Updates one contact field from contactValue to newValue, choosing the API call by
     * contactType, and reports to ContactUpdateCallback.
     */
    public static class UpdateContactFieldTask extends AsyncTask<Void, Void, Void> {
        private AccountProviderInterface accountApi;
        private JioResponse response;
        private ContactUpdateCallback callback;
        private String newValue;
        private String contactValue;
        private int contactType;
        private boolean notify;

        public UpdateContactFieldTask(AccountProviderInterface object, String contactValue, String newValue, ContactUpdateCallback callback, int type) {
            this.contactValue = contactValue;
            this.newValue = newValue;
            accountApi = object;
            this.callback = callback;
            // The five-argument constructor always asks for notification; the six-argument one
            // lets the caller choose.
            notify = true;
            contactType = type;
        }

        public UpdateContactFieldTask(AccountProviderInterface object, String contactValue, String newValue, ContactUpdateCallback callback, boolean value, int type) {
            this.contactValue = contactValue;
            this.newValue = newValue;
            accountApi = object;
            this.callback = callback;
            notify = value;
            contactType = type;
        }


        @Override
        protected Void doInBackground(Void... params) {
            // Only the phone-number and email types make a call, and each branch passes the same
            // constant it matched.
            if (contactType == com.galsavik.mhood.services.api.accounts.account.PublicAPIConstants.CONTACT_TYPE_PHONE_NUMBER) {
                response = accountApi.updateContactField(contactValue, newValue, com.galsavik.mhood.services.api.accounts.account.PublicAPIConstants.CONTACT_TYPE_PHONE_NUMBER, notify);
            }
            else if (contactType == com.galsavik.mhood.services.api.accounts.account.PublicAPIConstants.CONTACT_TYPE_EMAIL) {
                response = accountApi.updateContactField(contactValue, newValue, com.galsavik.mhood.services.api.accounts.account.PublicAPIConstants.CONTACT_TYPE_EMAIL, notify);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The response is not processed here; on failure it is handed back with contactType so
            // the listener can tell which field failed.
            if (response.isSuccess()) {
                callback.contactUpdateSuccess();
            }
            else {
                callback.contactUpdateFailure(response, contactType);
            }
        }
    }

    /**
     * The failure method gets the whole response plus the contact type that UpdateContactFieldTask
     * was built with.
     */
    public interface ContactUpdateCallback {
        void contactUpdateSuccess();
        void contactUpdateFailure(JioResponse jioResponse, int contact_type);
    }

    /**
     * Checks an OTP code with its reference, purpose and type, and gives the unprocessed response
     * to OtpResultCallback.
     */
    public static class VerifyContactFieldOTPTask extends AsyncTask<Void, Void, Void> {
        private AuthenticationProviderInterface loginApi;
        private JioResponse response;
        private String otpPurpose;
        private OtpResultCallback otpCallback;
        private String otpCode;
        private String otpReference;
        private int otpType;

        public VerifyContactFieldOTPTask(AuthenticationProviderInterface object, String otpValue, String otpRef, String purpose, OtpResultCallback callback, int type) {
            otpCode = otpValue;
            otpReference = otpRef;
            loginApi = object;
            otpPurpose = purpose;
            otpCallback = callback;
            otpType = type;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Exceptions from verifyOTP are not caught here, unlike the handler-based tasks below.
            response = loginApi.verifyOTP(otpCode, otpReference, otpPurpose, otpType);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (response.isSuccess()) {
                otpCallback.onOtpSuccess(response);
            } else {
                otpCallback.onOtpFailure(response);
            }
        }
    }

    /**
     * Fetches user data with params[0] and the integer parsed from params[1], and passes the raw
     * response to GetJiouserCallBack.
     */
    public static class GetJiouserTask  extends AsyncTask<String, Void, Void> {

        private AuthenticationProviderInterface loginApi;
        private GetJiouserCallBack callback;
        private JioResponse response;

        public GetJiouserTask(AuthenticationProviderInterface object, GetJiouserCallBack callback) {
            loginApi = object;
            this.callback = callback;
        }

        @Override
        protected Void doInBackground(String... params) {

            response = loginApi.getJiouser(params[0], Integer.parseInt(params[1]));

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // A null callback is allowed; the response is then simply dropped.
            if (isCancelled() || callback == null) {
                return;
            }

            if (response.isSuccess()) {
                callback.onGetJiouserSuccess(response);
            } else {
               callback.onGetJiouserFailure(response);
           }
        }
    }

    /**
     * Verifies a contact field through the account API and delivers the result to an
     * OperationCallback with progress notifications.
     */
    public static class VerifyContactFieldTask extends AsyncTask<Void, Void, Void> {
        private AccountProviderInterface accountApi;
        private JioResponse response;
        /**
         * Package-private so code in this package can reach it; the handler below reads it at call
         * time, so a later change takes effect.
         */
        OperationCallback callback;
        private JioContactField contactField;
        private JioResponseHandler responseHandler;
        private boolean verifyFlag;

        public VerifyContactFieldTask(AccountProviderInterface object, JioContactField cf, boolean vFlag, OperationCallback cb) {
            accountApi = object;
            contactField = cf;
            verifyFlag = vFlag;
            responseHandler = null;
            callback = cb;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if(callback != null) {
                callback.onOperationProgressStarted();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            final VerifyContactFieldTask task = this;
            // Built in the background but used in onPostExecute; it forwards each outcome to the
            // task's current callback only when that callback is not null.
            responseHandler = new JioResponseHandler() {
                @Override
                public final <T>	void	onSuccess(T data) {
                    if(task.callback != null) {
                        task.callback.onSuccessResponse(data);
                    }
                }

                @Override
                public final void	onActivityRequest(Intent intent, int requestCode) {
                    if(task.callback != null) {
                        task.callback.onActivityRequest(intent, requestCode);
                    }
                }
            };

            try {
                // Any exception, not only JioException, is logged and turned into an error
                // response, so onPostExecute always has a response to process.
                response = accountApi.verifyContactField(contactField, verifyFlag);
            }
            catch(Exception e) {
                ZLAUtils.printStackTrace(this.getClass(),e);
                response = JioErrorUtil.getJioResponse(e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if(callback != null) {
                // Progress is ended before the result is delivered, so the listener can close its
                // progress UI before it handles data or an error.
                callback.onOperationProgressEnded();
            }

            try {
                if(responseHandler != null) {
                    // process dispatches success data or an activity request to the handler; if it
                    // throws JioException, that exception goes to onException instead.
                    response.process(responseHandler);
                }
            } catch(JioException e) {
                ZLAUtils.printStackTrace(this.getClass(),e);

                if(callback != null) {
                    callback.onException(e);
                }
            }
        }
    }

    /**
     * Removes the verified contact named by contactValue, with the same handler and progress
     * sequence as VerifyContactFieldTask.
     */
    public static class RemoveVerifiedContactTask extends AsyncTask<Void, Void, Void> {
        private AccountProviderInterface accountApi;
        private JioResponse response;
        OperationCallback callback;
        private JioResponseHandler responseHandler;
        private String contactValue = "";

        public RemoveVerifiedContactTask(AccountProviderInterface object, OperationCallback cb, String contactValue) {
            this.contactValue = contactValue;
            accountApi = object;
            responseHandler = null;
            callback = cb;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if(callback != null) {
                callback.onOperationProgressStarted();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            final RemoveVerifiedContactTask task = this;
            responseHandler = new JioResponseHandler() {
                @Override
                public final <T>	void	onSuccess(T data) {
                    if(task.callback != null) {
                        task.callback.onSuccessResponse(data);
                    }
                }

                @Override
                public final void	onActivityRequest(Intent intent, int requestCode) {
                    if(task.callback != null) {
                        task.callback.onActivityRequest(intent, requestCode);
                    }
                }
            };

            try {
                // A thrown exception becomes an error response, so the handler path below still
                // runs.
                response = accountApi.removeVerifiedContact(contactValue);
            }
            catch(Exception e) {
                ZLAUtils.printStackTrace(this.getClass(),e);
                response = JioErrorUtil.getJioResponse(e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if(callback != null) {
                callback.onOperationProgressEnded();
            }

            try {
                if(responseHandler != null) {
                    response.process(responseHandler);
                }
            } catch(JioException e) {
                ZLAUtils.printStackTrace(this.getClass(),e);

                if(callback != null) {
                    callback.onException(e);
                }
            }
        }
    }

    /**
     * Removes an unverified contact given the list of unverified contacts, the value and the
     * field, using the same handler pattern as the other OperationCallback tasks.
     */
    public static class RemoveUnverifiedContactTask extends AsyncTask<Void, Void, Void> {
        private AccountProviderInterface accountApi;
        private JioResponse response;
        OperationCallback callback;
        private JioResponseHandler responseHandler;
        private JioContactField contactField;
        private List<String> unverifiedContacts;
        private String contactValue = new String();

        public RemoveUnverifiedContactTask(AccountProviderInterface object, OperationCallback cb, List<String> unverifiedContacts, String contactValue, JioContactField contactField) {
            this.contactValue = contactValue;
            accountApi = object;
            responseHandler = null;
            callback = cb;
            this.contactField = contactField;
            this.unverifiedContacts = unverifiedContacts;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if(callback != null) {
                callback.onOperationProgressStarted();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Here the handler is created inside the try block, so an exception during setup
                // is also turned into an error response.
                final RemoveUnverifiedContactTask task = this;
                responseHandler = new JioResponseHandler() {
                    @Override
                    public final <T>	void	onSuccess(T data) {
                        if(task.callback != null) {
                            task.callback.onSuccessResponse(data);
                        }
                    }

                    @Override
                    public final void	onActivityRequest(Intent intent, int requestCode) {
                        if(task.callback != null) {
                            task.callback.onActivityRequest(intent, requestCode);
                        }
                    }
                };

                response = accountApi.removeUnverifiedContact(unverifiedContacts, contactValue, contactField);
            }
            catch(Exception e) {
                ZLAUtils.printStackTrace(this.getClass(),e);
                response = JioErrorUtil.getJioResponse(e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if(callback != null) {
                callback.onOperationProgressEnded();
            }

            try {
                if(responseHandler != null) {
                    response.process(responseHandler);
                }
            } catch(JioException e) {
                ZLAUtils.printStackTrace(this.getClass(),e);

                if(callback != null) {
                    callback.onException(e);
                }
            }
        }
    }

    /**
     * Loads account information for an OperationCallback; its result type is the JioResponse,
     * which onPostExecute receives directly.
     */
    public static class GetAccountInfoTask extends AsyncTask<Void, String, JioResponse> {
        private AccountProviderInterface accountApi;
        private AuthenticationProviderInterface loginApi;
        private JioResponse response = null;
        OperationCallback callback;
        private Context context;
        private JioResponseHandler responseHandler;
        // null means: decide from the network state
        private Boolean forceRefresh = false;

        public GetAccountInfoTask(Context context, AuthenticationProviderInterface object, AccountProviderInterface object1, OperationCallback cb) {
            this.context = context;
            accountApi = object1;
            loginApi = object;
            responseHandler = null;
            // This constructor leaves the refresh choice to doInBackground, which resolves it from
            // the network state.
            forceRefresh = null;
            callback = cb;
        }

        public GetAccountInfoTask(Context context, AuthenticationProviderInterface object, AccountProviderInterface object1, OperationCallback cb,boolean forceRefresh) {
            this.context = context;
            accountApi = object1;
            loginApi = object;
            responseHandler = null;
            // An explicit value skips the network check and the token step in doInBackground.
            this.forceRefresh = forceRefresh;
            callback = cb;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (callback != null) {
                callback.onOperationProgressStarted();
            }
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected JioResponse doInBackground(Void... params) {
            try {
                // The outer-class reference gives the anonymous handler access to the task's
                // callback field.
                final GetAccountInfoTask task = GetAccountInfoTask.this;
                responseHandler = new JioResponseHandler() {
                    @Override
                    public final <T> void onSuccess(T data) {
                        if (task.callback != null) {
                            task.callback.onSuccessResponse(data);
                        }
                    }

                    @Override
                    public final void onActivityRequest(Intent intent, int requestCode) {
                        if (task.callback != null) {
                            task.callback.onActivityRequest(intent, requestCode);
                        }
                    }
                };


                // Resolves the null choice once and writes it back to the field. Example: online
                // gives true and first calls getSSOToken(false); offline gives false and no token
                // call is made.
                if(forceRefresh == null) {
                    if(CommonUtils.networkAvailable(context)) {
                        forceRefresh = true;
                        try {
                            // A failure to get the token is only logged; account retrieval below
                            // still runs.
                            loginApi.getSSOToken(false);
                        } catch(Exception e) {
                            ZLAUtils.printStackTrace(this.getClass(),e);
                        }
                    }
                    else {
                        forceRefresh = false;
                    }
                }

                // The second argument is always false here; only the first varies with
                // forceRefresh.
                response = accountApi.retrieveAccount(forceRefresh,false);
            }
            catch(Exception e) {
                ZLAUtils.printStackTrace(this.getClass(),e);
                response = JioErrorUtil.getJioResponse(e);
            }
            // Returned so AsyncTask hands it to onPostExecute; it is the same object as the
            // response field.
            return response;
        }

        @Override
        protected void onPostExecute(JioResponse response) {
            if (callback != null) {
                callback.onOperationProgressEnded();
            }


            // If retrieveAccount returned null, nothing is processed and the listener gets only
            // onOperationProgressEnded.
            if(response != null) {
                try {
                    this.response.process(responseHandler);
                } catch (JioException e) {
                    ZLAUtils.printStackTrace(this.getClass(), e);
                    // Besides the stack trace, the JioException is also sent to ErrorLogger before
                    // the listener's onException is called.
                    ErrorLogger.logError(this.getClass(), "There is a jioException.", e);

                    if (callback != null) {
                        callback.onException(e);
                    }
                }
            }
        }
    }

    /**
     * Asks whether contactValue is a new contact and reports through the OperationCallback
     * sequence shared by the handler-based tasks.
     */
    public static class IsContactNewTask extends AsyncTask<Void, Void, Void> {
        private AccountProviderInterface accountApi;
        private JioResponse response;
        OperationCallback callback;
        private JioResponseHandler responseHandler;
        private String contactValue = new String();

        public IsContactNewTask(AccountProviderInterface object, OperationCallback cb, String contactValue) {
            this.contactValue = contactValue;
            accountApi = object;
            responseHandler = null;
            callback = cb;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if(callback != null) {
                callback.onOperationProgressStarted();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {

            try {
                final IsContactNewTask task = this;
                responseHandler = new JioResponseHandler() {
                    @Override
                    public final <T>	void	onSuccess(T data) {
                        if(task.callback != null) {
                            task.callback.onSuccessResponse(data);
                        }
                    }

                    @Override
                    public final void	onActivityRequest(Intent intent, int requestCode) {
                        if(task.callback != null) {
                            task.callback.onActivityRequest(intent, requestCode);
                        }
                    }
                };

                // Any exception from the check is logged and turned into an error response, so
                // onPostExecute still has a response to process.
                response = accountApi.isContactNew(contactValue);
            }
            catch(Exception e) {
                ZLAUtils.printStackTrace(this.getClass(),e);
                response = JioErrorUtil.getJioResponse(e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if(callback != null) {
                callback.onOperationProgressEnded();
            }

            try {
                if(responseHandler != null) {
                    response.process(responseHandler);
                }
            } catch(JioException e) {
                ZLAUtils.printStackTrace(this.getClass(),e);

                if(callback != null) {
                    callback.onException(e);
                }
            }
        }
    }
}
