package com.galsavik.mhood.services.api.accounts.authentication;

/**
 * Why the user opens the OTP screen from sign-in: a forgotten password (the sign-in screen's
 * "trouble logging in"), or an account that has no password yet.
 */
public enum LoginTroubleType {
	FORGOT_PASSWORD,
	CREATE_PASSWORD
}
