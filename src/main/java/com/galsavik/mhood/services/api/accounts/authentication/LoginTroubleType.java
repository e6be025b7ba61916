package com.galsavik.mhood.services.api.accounts.authentication;

/**
 * Why the user opens the OTP screen from sign-in: a forgotten password (the sign-in screen's
 * "trouble logging in"), a forgotten user id, both, or an account that has no password yet.
 */
public enum LoginTroubleType {
	FORGOT_PASSWORD,
	FORGOT_JIO_ID,
	FORGOT_JIO_ID_AND_PASSWORD,
	CREATE_PASSWORD
}
