package com.galsavik.mhood.services.api.accounts.authentication;

import com.galsavik.mhood.libcommon.CommonConstants;
import com.galsavik.mhood.services.api.util.JioConstants;

/**
 * Preference keys and the login notification id that AuthenticationManagerImplementation
 * publishes under readable names; the keys are the ones the rest of the library stores under.
 */
final class AuthenticationManagerImplementationCls {
	static final String ˊ = JioConstants.PREFS_SSO_TOKEN;
	static final String ˋ = JioConstants.PREFS_ACTIVE_USER;
	static final String ˎ = JioConstants.PREFS_LB_COOKIE;
	static final String ˏ = JioConstants.PREFS_AUTH_TOKEN;
	static final String ᐝ = JioConstants.PREFS_UNIQUE_KEY;
	static final String ʻ = CommonConstants.PREFS_EMAIL_KEY;
	static final String ʼ = CommonConstants.PREFS_MOBILE_KEY;
	static final String ʽ = CommonConstants.PREFS_SSO_LEVEL_KEY;
	static final String ͺ = CommonConstants.PREFS_LOGIN_TYPE_KEY;
	static final String ʿ = CommonConstants.PREFS_IMSI_TYPE_KEY;
	static final String ˈ = CommonConstants.PREFS_AUTH_MODE_ZLA_TYPE_KEY;
	static final String ˉ = CommonConstants.PREFS_COMMON_NAME_TYPE;
	static final String ι = "notification_id";
	static final int ʾ = 4001;
	static final String ˌ = CommonConstants.PREFS_JIO_USER_STATUS;
	static final String ˍ = CommonConstants.PREFS_JIO_USER_SUCCESS;

	private AuthenticationManagerImplementationCls() {
	}
}
