package com.galsavik.mhood.services.api.accounts.authentication;

/**
 * OTP purposes, user lookup kinds and the field names of sign-in requests.
 */
public final class LoginConstants {
	public static final int OTP_TYPE_ACCOUNT_ACTIVATION = 1;
	public static final int OTP_TYPE_RESET_PASSWORD = 2;
	public static final int OTP_TYPE_CREATE_PASSWORD = 3;

	public static final int GET_JIO_USER_TYPE_USERID = 1;
	public static final int GET_JIO_USER_TYPE_CRMID = 2;

	public static final String USERID = "userId";
	public static final String CUSTOMER_ID = "customerId";
	public static final String LOGIN_UID = "uid";
	public static final String LOGIN_UNIQUE = "unique";
	public static final String NEW_ID = "newId";
	public static final String RESET_OTP = "otp";
	public static final String RESET_PASSWORD = "password";
	public static final String LOGIN_OPT_REMEMBER = "rememberUser";
	public static final String LOGIN_OPT_SESSION_DETAILS = "returnSessionDetails";
	public static final String LOGIN_OTP_REALM = "realm";
	public static final String UPGRADE_AUTH = "upgradeAuth";
	public static final String LOGIN_DEVICE_INFO = "deviceInfo";

	private LoginConstants() {
	}
}
