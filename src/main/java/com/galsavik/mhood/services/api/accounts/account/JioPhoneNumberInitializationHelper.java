package com.galsavik.mhood.services.api.accounts.account;

/**
 * Sets the access flags of a {@link JioPhoneNumber} from outside its package.
 */
public final class JioPhoneNumberInitializationHelper {

	private JioPhoneNumberInitializationHelper() {
	}

	public static void initializePermitted(JioPhoneNumber field, boolean verifiedPermitted,
			boolean defaultPermitted, boolean typePermitted, boolean numberPermitted) {
		field.initializePermitted(verifiedPermitted, defaultPermitted, typePermitted, numberPermitted);
	}
}
