package com.galsavik.mhood.services.api.accounts.authentication;

import android.app.Activity;

import com.galsavik.mhood.services.api.common.JioErrorConstants;

/**
 * Request and result codes, broadcast actions and result keys of the sign-in library; the error
 * codes come with it.
 */
public interface PublicAPIConstants extends JioErrorConstants {
	int REQUEST_CODE_LOGIN = 5001;
	int REQUEST_SSO_TOKEN_RETRY = 5002;

	int RESULT_LOGIN_SUCCESS = Activity.RESULT_OK;
	int RESULT_LOGIN_CANCELLED = Activity.RESULT_CANCELED;
	int RESULT_LAUNCH_lOGIN_ACTIVITY = Activity.RESULT_FIRST_USER + 1;
	int RESULT_FOR_OTP_ACTIVITY = Activity.RESULT_FIRST_USER + 2;
	int RESULT_FOR_OTP_ACTIVITY_CANCELLED = Activity.RESULT_FIRST_USER + 3;
	int RESULT_LOGOUT_SUCCESS = Activity.RESULT_FIRST_USER + 4;
	int RESULT_LOGOUT_ELVATION = Activity.RESULT_FIRST_USER + 5;

	/** SSO level of a zero-login (network-authenticated) session. */
	int ZLA_LEVEL = 10;

	String ACTION_LOGIN_FINISHED = "com.galsavik.mhood.sso.LOGIN_FINISHED";
	String ACTION_LOGOUT_FINISHED = "com.galsavik.mhood.sso.LOGOUT_FINISHED";
	String ACTION_SSO_TOKEN_CHANGED = "com.galsavik.mhood.sso.SSO_TOKEN_CHANGED";

	String INTENT_EXTRA_JIO_RESULT = "jio_result";

	String KEY_SSO_TOKEN = "sso_token";
	String KEY_LB_COOKIE = "lb_cookie";
	String KEY_USER_EMAIL = "user_email";
	String KEY_USER_PHONE = "user_phone";
	String KEY_ZLA_ON_WIFI = "zla_on_wifi";
	String KEY_OP_SUCCESS_RESULT = "op_success";
	String KEY_ACTVITY = "activity";
}
