package com.galsavik.mhood.services.api.accounts.account;

/**
 * Sets the access flags of an {@link AccountInfo} from outside its package, in field order.
 */
public final class AccountInfoInitializationHelper {

	private AccountInfoInitializationHelper() {
	}

	public static void initializePermitted(AccountInfo accountInfo, boolean... permitted) {
		accountInfo.initializePermitted(permitted);
	}
}
