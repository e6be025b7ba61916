package com.galsavik.mhood.services.api.accounts.account.provider;

import com.galsavik.mhood.services.api.util.JioConstants;

/**
 * Values IDAMAccountProvider publishes under readable names.
 */
final class IDAMAccountProviderCls {
	/** Preference key of the stored account, the one the profile hand-over reads. */
	static final String ACCOUNT_INFO_KEY = JioConstants.JIO_MODEL_ACCOUNT_INFO;
	static final int CONTACT_VERIFY_REQUEST_CODE = 5101;

	private IDAMAccountProviderCls() {
	}
}
