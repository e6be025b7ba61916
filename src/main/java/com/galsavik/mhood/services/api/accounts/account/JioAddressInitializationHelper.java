package com.galsavik.mhood.services.api.accounts.account;

/**
 * Sets the access flags of a {@link JioAddress} from outside its package.
 */
public final class JioAddressInitializationHelper {

	private JioAddressInitializationHelper() {
	}

	public static void initializePermitted(JioAddress address, boolean verifiedPermitted,
			boolean defaultPermitted, boolean typePermitted, boolean homePostalAddressPermitted,
			boolean cityPermitted, boolean localityPermitted, boolean postalCodePermitted,
			boolean countryPermitted) {
		address.initializePermitted(verifiedPermitted, defaultPermitted, typePermitted,
				homePostalAddressPermitted, cityPermitted, localityPermitted, postalCodePermitted,
				countryPermitted);
	}
}
