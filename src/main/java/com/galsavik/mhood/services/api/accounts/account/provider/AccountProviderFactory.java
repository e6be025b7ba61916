package com.galsavik.mhood.services.api.accounts.account.provider;

import android.content.Context;

/**
 * Hands out the account provider the library talks to.
 */
public final class AccountProviderFactory {

	private AccountProviderFactory() {
	}

	public static AccountProviderInterface createProvider(Context context) {
		return new StandInAccountProvider(context);
	}
}
