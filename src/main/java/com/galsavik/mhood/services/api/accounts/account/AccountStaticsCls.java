package com.galsavik.mhood.services.api.accounts.account;

/**
 * Values the account managers publish under readable names.
 */
final class AccountStaticsCls {
	static final int JIO_CONTACT_VERIFY_REQUEST_CODE = 5101;
	static final String JIO_VERIFIED_CONTACT = "jio_verified_contact";
	static final String KEY_NOTIFICATION_ID = "notification_id";
	static final int NOTIFICATION_LOGIN_ID = 4001;

	private AccountStaticsCls() {
	}
}
