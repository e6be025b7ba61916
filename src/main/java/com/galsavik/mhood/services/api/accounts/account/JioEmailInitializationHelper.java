package com.galsavik.mhood.services.api.accounts.account;

/**
 * Sets the access flags of a {@link JioEmail} from outside its package.
 */
public final class JioEmailInitializationHelper {

	private JioEmailInitializationHelper() {
	}

	public static void initializePermitted(JioEmail field, boolean verifiedPermitted,
			boolean defaultPermitted, boolean typePermitted, boolean addressPermitted) {
		field.initializePermitted(verifiedPermitted, defaultPermitted, typePermitted, addressPermitted);
	}
}
