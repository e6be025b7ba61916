/*
 * Implementation layer behind AuthenticationManager: most operations ask
 * AuthenticationProviderFactory for a provider on each call and return its answer unchanged,
 * leaving process() to the caller. A few answers come from elsewhere. The device uid is wrapped
 * into a response here, ZLA mode is read through ZLAUtils, and email, mobile and the Wi-Fi flag
 * are read from a fresh UserModel. Its public constants are shared with callers, and
 * AuthenticationManager, for one, reads the lb cookie key. The class keeps a lazily created shared
 * instance holding only the application context.
 */
package com.galsavik.mhood.services.api.accounts.authentication;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.galsavik.mhood.libcommon.model.UserModel;
import com.galsavik.mhood.libsso.utils.ZLAUtils;
import com.galsavik.mhood.services.api.accounts.account.JioContacts;
import com.galsavik.mhood.services.api.accounts.authentication.provider.AuthenticationProviderFactory;
import com.galsavik.mhood.services.api.accounts.authentication.provider.AuthenticationProviderInterface;
import com.galsavik.mhood.services.api.common.JioException;
import com.galsavik.mhood.services.api.common.JioResponse;
import com.galsavik.mhood.services.api.common.JioSuccessResponse;
import com.galsavik.mhood.services.api.util.JioErrorUtil;
import com.galsavik.mhood.services.api.util.Utils;

/**
 * This Manager gives access to different authentication features Eg: login,
 * logout.This manager is supposed to be UI Interface independent.
 * 
 * Implemented as singleton.
 */
public class AuthenticationManagerImplementation implements PublicAPIConstants {

    /**
     * Shared preference key for storing the SSO Token
     */
    public static final String PREFS_SSO_TOKEN = AuthenticationManagerImplementationCls.ˊ;

    /**
     * Shared preference key for storing the active user
     */
    public static final String PREFS_ACTIVE_USER = AuthenticationManagerImplementationCls.ˋ;

    /**
     * AuthenticationManager reads this key from JioPreferences to fetch the lb cookie it returns
     * with a synchronous SSO token.
     */
    public static final String PREFS_LB_COOKIE = AuthenticationManagerImplementationCls.ˎ;

    /**
     * Shared preference key for storing the AuthToken
     */
    public static final String PREFS_AUTH_TOKEN = AuthenticationManagerImplementationCls.ˏ;

    public static final String PREFS_UNIQUE_KEY = AuthenticationManagerImplementationCls.ᐝ;
    public static final String PREFS_EMAIL_KEY = AuthenticationManagerImplementationCls.ʻ;
    public static final String PREFS_MOBILE_KEY = AuthenticationManagerImplementationCls.ʼ;
    public static final String PREFS_SSO_LEVEL_KEY = AuthenticationManagerImplementationCls.ʽ;
    public static final String PREFS_LOGIN_TYPE_KEY = AuthenticationManagerImplementationCls.ͺ;
    public static final String PREFS_IMSI_TYPE_KEY = AuthenticationManagerImplementationCls.ʿ;
    public static final String PREFS_AUTH_MODE_ZLA_TYPE_KEY = AuthenticationManagerImplementationCls.ˈ;
    public static final String PREFS_COMMON_NAME_TYPE = AuthenticationManagerImplementationCls.ˉ;

    public static final String KEY_NOTIFICATION_ID = AuthenticationManagerImplementationCls.ι;

    public static final int NOTIFICATION_LOGIN_ID = AuthenticationManagerImplementationCls.ʾ;

    public static final String PREFS_JIO_USER_STATUS = AuthenticationManagerImplementationCls.ˌ;
    public static final String PREFS_JIO_USER_SUCCESS = AuthenticationManagerImplementationCls.ˍ;



    /**
     * Existing singleton instance
     * */
    private static AuthenticationManagerImplementation sInstance = null;

    /**
     * Application context
     */
    private Context mContext = null;

    /**
     * Constructor
     */
    public AuthenticationManagerImplementation(Context context) {
        // Only the application context is kept, so the shared instance does not retain an activity
        // or other short-lived context.
        mContext = context.getApplicationContext();
    }

    /**
     * singleton instance of <code>AuthenticationManagerImplementation</code>
     * 
     * @param context
     *            Current context
     * @return AuthenticationManagerImplementation
     */
    public static AuthenticationManagerImplementation getInstance(Context context) {

        // Lazily created and unsynchronized, so the first caller's context is the one kept. The
        // constructor is public, so instances outside this shared one can also be made.
        if (sInstance == null) {
            sInstance = new AuthenticationManagerImplementation(context);
        }

        return sInstance;
    }

    /**
     * Request single sign on
     * 
     * @param isNotificationRequired
     * @return
     */
    public JioResponse requestSingleSignOn(boolean isNotificationRequired) {
        // The notification flag is forwarded unchanged to the provider.
        return getAuthenticationProvider().requestSingleSignOn(
                isNotificationRequired);
    }

    /**
     * This method will return the SSOToken
     * 
     * @param isNotificationRequired
     * @return JioResponse
     */
    public JioResponse getSSOToken(boolean isNotificationRequired) {
        return getAuthenticationProvider().getSSOToken(
                isNotificationRequired);
    }
    
    
    /**
     * 
     * @param ssoToken
     * @param isNotificationRequired
     * @return the ssotoken from jss
     */
    public JioResponse getSSOToken(String ssoToken,boolean isNotificationRequired) {
        // Same as the one-argument form, but forwards the caller's ssoToken to the provider.
        return getAuthenticationProvider().getSSOToken(ssoToken,
                isNotificationRequired);
    }


    /*
     * (non-Javadoc)
     * @see com.galsavik.mhood.services.api.accounts.authentication.provider.
     * AuthenticationProviderInterface#sessionActive()
     */
    public boolean sessionActive() {

        // Returns a plain boolean rather than a JioResponse, so callers need not call process().
        return getAuthenticationProvider().sessionActive();
    }

    public JioResponse hasSSOTokenChanged(String ssoToken) {

        // AuthenticationManager casts the processed value of this response to Boolean.
        return getAuthenticationProvider().hasSSOTokenChanged(ssoToken);
    }

    public JioResponse getSSOLevel() {
        return getAuthenticationProvider().getSSOLevel();
    }

    /*
     * (non-Javadoc)
     * @see com.galsavik.mhood.services.api.accounts.authentication.provider.
     * AuthenticationProviderInterface#getActiveUser()
     */
    public JioResponse getActiveUser() {

        return getAuthenticationProvider().getActiveUser();
    }

    /**
     * 
     * @return the device uid
     */
    public JioResponse getDeviceUid() {

        // Answered locally through Utils.getDeviceUid rather than by the provider.
        JioResponse response = null;
        String uid = Utils.getDeviceUid(mContext);
        if (uid != null) {
            Bundle bundle = new Bundle(1);
            // The uid is stored under JioSuccessResponse.KEY_RESULT in a one-entry bundle, and
            // AuthenticationManager casts the processed value to String.
            bundle.putString(JioSuccessResponse.KEY_RESULT, uid);
            response = new JioSuccessResponse(bundle, 2);

        } else {
            // A null uid yields the generic unknown-error response instead of a success.
            response = JioErrorUtil
                    .getJioResponse(JioErrorUtil.ERROR_CODE_UNKNOWN_ERROR);
        }
        return response;
    }

    /*
     * (non-Javadoc)
     * @see com.galsavik.mhood.services.api.accounts.authentication.provider.
     * AuthenticationProviderInterface#logout()
     */
    public JioResponse logout() {

        return getAuthenticationProvider().logout();
    }

    /*
     * (non-Javadoc)
     * @see com.galsavik.mhood.services.api.accounts.authentication.provider.
     * AuthenticationProviderInterface#forceLogout()
     */
    public void forceLogout() {

        getAuthenticationProvider().forceLogout();
    }

    /**
     * Checks if ZLA mode is enabled.
     * 
     * @return true, if ZLA mode is enabled
     */
    public boolean isInZLAMode() {
        // Read through ZLAUtils with the stored context, not from the provider.
        return ZLAUtils.isZLAModeEnabled(mContext);
    }

    /*
     * (non-Javadoc)
     * @see com.galsavik.mhood.services.api.accounts.authentication.provider.
     * AuthenticationProviderInterface#login(java.lang.String, java.lang.String, java.lang.String)
     */
    public JioResponse login(String section, String token, String credential) {

        return getAuthenticationProvider().login(section, token, credential);
    }

    /**
     * returns the stored ssotoken
     */
    public String getStoredSSOToken() {
        return getAuthenticationProvider().getStoredSSOToken();
    }

    /**
     * Returns the authentication provider
     * 
     * @return AuthenticationProviderInterface
     */
    private AuthenticationProviderInterface getAuthenticationProvider() {
        // Every provider-backed method goes through here, so each operation asks the factory anew
        // instead of keeping a provider in this instance.
        return AuthenticationProviderFactory.createProvider(mContext);
    }

    public boolean isWifiZLa() {
        // A new UserModel is constructed on each call rather than kept in a field.
        return new UserModel(mContext).isZlaOnWifi();
    }

    public String getUserEmail() {
        String email = new UserModel(mContext).getEmail();
        // An empty string is turned into null, so callers see one value for "not set". For
        // example, "" becomes null.
        return TextUtils.isEmpty(email) ? null : email;
    }

    public String getMobile() {
        String mobile = new UserModel(mContext).getMobile();
        return TextUtils.isEmpty(mobile) ? null : mobile;
    }

    public JioContacts getUserContacts() {
        // Builds a new JioContacts with the application context on every call.
        return new JioContacts(mContext);
    }

    public boolean isJioNetwork() throws JioException{
        // The only method here that declares JioException.
        return getAuthenticationProvider().isJioNetwork();
    }
}
