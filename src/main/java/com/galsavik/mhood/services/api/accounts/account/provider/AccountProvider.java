package com.galsavik.mhood.services.api.accounts.account.provider;

import android.content.Context;

import com.galsavik.mhood.services.api.accounts.account.AccountInfo;

/**
 * Forwards to the account provider chosen for the context, like AuthenticationProvider does for
 * sign-in.
 */
public class AccountProvider {
	private final AccountProviderInterface provider;

	public AccountProvider(Context context) {
		this.provider = AccountProviderFactory.createProvider(context);
	}

	public AccountInfo getAccountInfoFromPersistence() {
		return provider.getAccountInfoFromPersistence();
	}
}
