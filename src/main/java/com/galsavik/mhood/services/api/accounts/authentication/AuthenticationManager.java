/*
 * Public entry point to authentication: public methods usually first check API access through the
 * shared JSSSsoService, then forward to the AuthenticationManagerImplementation singleton and
 * unwrap the JioResponse it returns. Query methods call process() and cast its Object result, and
 * asynchronous ones pass a JioResponseHandler to process(handler). The synchronous getSSOToken
 * variants pack the token, or an Intent for a needed activity, into a Bundle. Many methods log
 * unexpected exceptions through ErrorLogger and wrap them in JioException, while a JioException is
 * rethrown as is. The instance is a lazily created singleton holding the application context.
 */
package com.galsavik.mhood.services.api.accounts.authentication;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.galsavik.mhood.libsso.JSSSsoService;
import com.galsavik.mhood.libsso.utils.ZLAUtils;
import com.galsavik.mhood.services.api.accounts.account.JioContacts;
import com.galsavik.mhood.services.api.common.JioActivityResponse;
import com.galsavik.mhood.services.api.common.JioException;
import com.galsavik.mhood.services.api.common.JioResponse;
import com.galsavik.mhood.services.api.common.JioResponseHandler;
import com.galsavik.mhood.services.api.util.JioPreferences;

import unnamed.ErrorLogger;

/**
 * This Manager gives access to different authentication features Eg: login,
 * logout. This manager is supposed to be UI Interface independent. Implemented
 * as singleton
 */
public class AuthenticationManager implements PublicAPIConstants{

    /**
     * class name
     */
    private static final Class TAG = AuthenticationManager.class;

    /**
     * Singleton instance
     */
    private static AuthenticationManager sInstance = null;

    /**
     * Application context
     */
    private Context mContext = null;

    /**
     * Used only for the canAccessAPI gate that opens the public methods.
     */
    private JSSSsoService mService;

    /**
     * Private constructor
     */
    private AuthenticationManager(Context context) {
        // Keeps the application context so the singleton does not hold on to the caller's
        // shorter-lived context.
        mContext = context.getApplicationContext();
        mService = JSSSsoService.getInstance(context);
    }

    /**
     * Gives the singleton instance of <code>AuthenticationManager</code>
     * 
     * @param context
     *            the context from where this call was initiated
     * @return
     */
    public static AuthenticationManager getInstance(Context context) {
        // Lazy creation without synchronization. The context from the first call is the one kept,
        // and later contexts are ignored.
        if (sInstance == null) {
            sInstance = new AuthenticationManager(context);
        }

        return sInstance;
    }
    
    /**
     * Checks for any live user session
     * 
     * @return true if a user session is active
     */
    public boolean isUserSessionActive() throws JioException {
        // The access check runs outside the try, so anything it throws reaches the caller without
        // being logged or wrapped. The same holds in the other methods that call it.
        mService.canAccessAPI();
        
        try {
            // Here the single catch also takes a JioException thrown inside and wraps it in a new
            // one.
            return AuthenticationManagerImplementation.getInstance(mContext)
                    .sessionActive();
        } catch (Exception e) {
            ErrorLogger.logException(TAG, "isUserSessionActive", e);
            throw new JioException(e);
        }
    }

    /**
     * 
     * @return the current login User
     */
    public String getActiveUser() throws JioException {
        mService.canAccessAPI();
        
        // A JioException from inside the try is rethrown unchanged. Any other exception is logged
        // and wrapped in a JioException. The method declares the checked JioException.
        try {
            // process() returns Object. A result that is not a String makes the cast throw
            // ClassCastException, which is logged and wrapped below.
            String activeUser = (String) AuthenticationManagerImplementation
                    .getInstance(mContext).getActiveUser().process();

            return activeUser;
        } catch (JioException je) {
            throw je;
        } catch (Exception e) {
            ErrorLogger.logException(TAG, "getActiveUser", e);
            throw new JioException(e);
        }

    }

    /**
     * 
     * @return the uid of the current Device
     */
    public String getDeviceUid() throws JioException {
        mService.canAccessAPI();
        
        try {
            // The device uid is built by the implementation itself rather than by the
            // authentication provider.
            String deviceUid = (String) AuthenticationManagerImplementation.getInstance(mContext).getDeviceUid().process();

            return deviceUid;

        } catch (JioException je) {
            throw je;
        } catch (Exception e) {
            ErrorLogger.logException(TAG, "getDeviceUid", e);
            throw new JioException(e);
        }
    }

    /**
     * Checks if the earlier ssoToken is updated
     * 
     * @return
     */
    public boolean hasSSOTokenChanged(String ssoToken) throws JioException {
        mService.canAccessAPI();

        try {
            // The Object from process() is cast to Boolean and unboxed, so a null result throws
            // NullPointerException, which the catch logs and wraps.
            boolean isChanged = (Boolean) AuthenticationManagerImplementation
                    .getInstance(mContext).hasSSOTokenChanged(ssoToken)
                    .process();

            return isChanged;
        } catch (JioException je) {
            throw je;
        } catch (Exception e) {
            ErrorLogger.logException(TAG, "hasSSOTokenChanged", e);
            throw new JioException(e);
        }
    }

    /**
     * Tells the Single SignOn Level the JSS is running in
     * 
     * @return
     */
    public String getSSOLevel() throws JioException {
        mService.canAccessAPI();

        try {
            String ssoLevel = (String) AuthenticationManagerImplementation
                    .getInstance(mContext).getSSOLevel().process();

            return ssoLevel;
        } catch (JioException je) {
            throw je;
        } catch (Exception e) {
            ErrorLogger.logException(TAG, "getSSOLevel", e);
            throw new JioException(e);
        }
    }

    /**
     * Checks if ZLA mode is enabled
     * 
     * @return
     */
    public boolean isInZLAMode() throws JioException {
        mService.canAccessAPI();

        try {
            // This catch wraps every exception but does not log it.
            return AuthenticationManagerImplementation.getInstance(mContext).isInZLAMode();
        } catch (Exception e) {
            throw new JioException(e);
        }
    }

    /**
     * Asynch call to request single sign on.
     * 
     * @param responseHandler
     *            the handler to be informed after done with the process
     */
    public void requestSingleSignOn(JioResponseHandler responseHandler) throws JioException {
        mService.canAccessAPI();

        requestSingleSignOn(responseHandler, false);
    }
    
    /**
     * Asynch call to request single sign on.
     * 
     * @param responseHandler the handler to be informed after done with the process
     */
    public void requestSingleSignOnWithNotification(JioResponseHandler responseHandler) throws JioException {
        mService.canAccessAPI();

        requestSingleSignOn(responseHandler, true);
    }
    
    /**
     * Does not repeat the access check, which the two public wrappers above perform. The outcome
     * is delivered to responseHandler through process(handler), not returned.
     */
    private void requestSingleSignOn(JioResponseHandler responseHandler, boolean isNotificationRequierd) throws JioException {
        try {
            AuthenticationManagerImplementation.getInstance(mContext)
                    .requestSingleSignOn(isNotificationRequierd)
                    .process(responseHandler);
        } catch (JioException je) {
            throw je;
        } catch (Exception e) {
            ErrorLogger.logException(TAG, "requestSingleSignOn", e);
            throw new JioException(e);
        }
    }

    /**
     * Asynch call to get the ssotoken
     * 
     * @param responseHandler
     *            the handler to be informed after done with the process
     */
    public void getSSOToken(JioResponseHandler responseHandler) throws JioException {
        mService.canAccessAPI();

        // false asks for no notification, while getSSOTokenWithNotification passes true to the
        // same helper.
        getSSOToken(responseHandler, false);
    }
    
    public void getSSOTokenWithNotification(JioResponseHandler responseHandler) throws JioException {
        mService.canAccessAPI();

        getSSOToken(responseHandler, true);
    }
    
    /**
     * Shared by the two handler-based getSSOToken wrappers, which have already run the access
     * check.
     */
    private void getSSOToken(JioResponseHandler responseHandler, boolean isNotificationRequierd) throws JioException {
        try {
            AuthenticationManagerImplementation.getInstance(mContext)
                    .getSSOToken(isNotificationRequierd)
                    .process(responseHandler);
        } catch (JioException je) {
            throw je;
        } catch (Exception e) {
            ErrorLogger.logException(TAG, "getSSOToken", e);
            throw new JioException(e);
        }
    }
    
    /**
     * Variant that hands an existing ssoToken to the implementation. The handler receives the
     * outcome.
     */
    public void getSSOToken(String ssoToken, JioResponseHandler responseHandler) throws JioException {
        mService.canAccessAPI();

        getSSOToken(ssoToken, responseHandler, false);
    }
    
    public void getSSOTokenWithNotification(String ssoToken, JioResponseHandler responseHandler) throws JioException {
        mService.canAccessAPI();

        getSSOToken(ssoToken, responseHandler, true);
    }
    
    /**
     * Same flow as the helper above, but passes ssoToken to the implementation's two-argument
     * getSSOToken.
     */
    private void getSSOToken(String ssoToken,
            JioResponseHandler responseHandler, boolean isNotificationRequierd) throws JioException {
        try {
            AuthenticationManagerImplementation.getInstance(mContext).getSSOToken(ssoToken, isNotificationRequierd)
                    .process(responseHandler);
        } catch (JioException je) {
            throw je;
        } catch (Exception e) {
            ErrorLogger.logException(TAG, "getSSOToken", e);
            throw new JioException(e);
        }
    }
    
    /**
     * Synchronous form. The null token makes TextUtils.isEmpty true in the worker, so the
     * implementation fetches a token without one.
     */
    public Bundle getSSOToken() throws JioException {
        mService.canAccessAPI();

        return getSSOToken(false, null);
    }
    
    /**
     * An empty or null ssoToken behaves like getSSOToken(), since the worker tests it with
     * TextUtils.isEmpty.
     */
    public Bundle getSSOToken(String ssoToken) throws JioException {
        mService.canAccessAPI();

        return getSSOToken(false, ssoToken);
    }

    public Bundle getSSOTokenWithNotification() throws JioException {
        mService.canAccessAPI();

        return getSSOToken(true, null);
    }
    
    /**
     * this method will return ssoToken and lbCookie if operation is success and
     * Intent if operation requires an activity
     * 
     * @param isNotificationRequired
     * @return
     */
    public Bundle getSSOToken(boolean isNotificationRequired, String ssoToken) throws JioException {
        // Unlike the three wrappers above, this public method does not call canAccessAPI itself.
        try {
            JioResponse response = null;
            
            // A null or empty token takes the single-argument path. Otherwise the token is
            // forwarded, so a non-empty cached token goes to getSSOToken(token, flag).
            if(TextUtils.isEmpty(ssoToken)) {
                response = AuthenticationManagerImplementation.getInstance(
                        mContext).getSSOToken(isNotificationRequired);
            } else {
                response = AuthenticationManagerImplementation.getInstance(
                        mContext).getSSOToken(ssoToken, isNotificationRequired);
            }
            
            Bundle result = null;
            // There are three outcomes. A success yields its processed result, a failure carrying
            // a request Intent yields that Intent, and any other failure is left to process().
            if (response.isSuccess()) {
                Object res= response.process();
                // Class.forName of String followed by isInstance acts as an instanceof String
                // test. A null result fails it and goes to the Bundle branch.
                Class classType = Class.forName("java.lang.String");
                boolean isObjectOfString =  classType.isInstance(res);
                if(isObjectOfString){
                    result=new Bundle();
                    result.putString(KEY_SSO_TOKEN,(String)res);
                    // The lb cookie is read from preferences under the key the implementation
                    // defines. Together with the token it becomes input to ZLAUtils.createBundles,
                    // whose bundle is the one returned.
                    String lbCookie=JioPreferences.getInstance(mContext).getString(AuthenticationManagerImplementation.PREFS_LB_COOKIE);
                    result.putString(KEY_LB_COOKIE,lbCookie);
                    result=ZLAUtils.createBundles(mContext,(String)res,lbCookie);
                    result.putBoolean(KEY_OP_SUCCESS_RESULT, true);
                }else{
                    // A non-String success result is cast to Bundle and only gets the success flag
                    // added.
                    result = (Bundle) res;
                    result.putBoolean(KEY_OP_SUCCESS_RESULT, true);
                }
            } else if (response instanceof JioActivityResponse) {
                // The caller gets the Intent under KEY_ACTVITY with the success flag false, so it
                // can start that Intent itself.
                Intent intent = ((JioActivityResponse) response)
                        .getRequestIntent();
                result = new Bundle();
                result.putParcelable(KEY_ACTVITY, intent);
                result.putBoolean(KEY_OP_SUCCESS_RESULT, false);

            } else {
                // Called only for its exceptions. A JioException it throws is rethrown below, and
                // if it returns normally the method returns null.
                response.process();
            }

            return result;
        } catch (JioException je) {
            throw je;
        } catch (Exception e) {
            ErrorLogger.logException(TAG, "getSSOToken(sync)", e);
            throw new JioException(e);
        }
    }


    /**
     * Asynch call for logging out.
     * 
     * @param responseHandler
     *            the handler to be informed after done with the process
     */
    public void logout(JioResponseHandler responseHandler) throws JioException {
        // The logout result arrives through responseHandler.
        mService.canAccessAPI();

        try {
            AuthenticationManagerImplementation.getInstance(mContext).logout()
                    .process(responseHandler);
        } catch (JioException je) {
            throw je;
        } catch (Exception e) {
            ErrorLogger.logException(TAG, "logout", e);
            throw new JioException(e);
        }
    }

    /**
     * Performs logout. This method is Synch
     */
    @Deprecated
    public void forceLogout() throws JioException {
        // There is no try here, so exceptions from forceLogout reach the caller unlogged and
        // unwrapped.
        mService.canAccessAPI();

        AuthenticationManagerImplementation.getInstance(mContext).forceLogout();
    }

    /**
     * Sends the login credentials. This is async operation
     * 
     * @param responseHandler
     *            Jiohander to be informed after completion
     */
        public void login(JioResponseHandler responseHandler, String section,
            String token, String credential) throws JioException {
        mService.canAccessAPI();

        try {
            // section, token and credential pass unchanged to the implementation's login, and the
            // handler receives the outcome.
            AuthenticationManagerImplementation.getInstance(mContext)
                    .login(section, token, credential).process(responseHandler);
        } catch (JioException je) {
            throw je;
        } catch (Exception e) {
            ErrorLogger.logException(TAG, "login", e);
            throw new JioException(e);
        }
    }

    /**
     * returns the stored ssotoken
     */
    public String getStoredSSOToken() throws JioException {
        mService.canAccessAPI();

        // Like the methods that follow, this calls the implementation directly without the
        // log-and-wrap handling.
        return AuthenticationManagerImplementation.getInstance(mContext).getStoredSSOToken();
    }

    public boolean isZlaOnWifi()throws JioException {
        mService.canAccessAPI();

        return AuthenticationManagerImplementation.getInstance(mContext).isWifiZLa();
    }

    public String getUserEmail()throws JioException {
        mService.canAccessAPI();

        // The implementation turns an empty stored email into null, so callers need to test for
        // null only.
        return AuthenticationManagerImplementation.getInstance(mContext).getUserEmail();
    }

    public String getMobile() throws JioException {
        mService.canAccessAPI();

        // As with email, an empty mobile number comes back as null.
        return AuthenticationManagerImplementation.getInstance(mContext).
                getMobile();
    }

    public JioContacts getUserContacts() throws JioException{
        mService.canAccessAPI();

        // A new JioContacts is built on each call.
        return AuthenticationManagerImplementation.getInstance(mContext).getUserContacts();
    }

    public boolean isJioNetwork() throws JioException{
        mService.canAccessAPI();

        // A JioException from the network check propagates unwrapped.
        return AuthenticationManagerImplementation.getInstance(mContext).isJioNetwork();
    }
}
