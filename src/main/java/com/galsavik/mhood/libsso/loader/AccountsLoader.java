package com.galsavik.mhood.libsso.loader;

import android.content.AsyncTaskLoader;
import android.content.Context;

import com.galsavik.mhood.services.api.accounts.account.provider.AccountProviderFactory;

/**
 * Loads the signed-in account for the account screen, from the stored copy or the provider.
 */
public class AccountsLoader extends AsyncTaskLoader<Object> {

	public AccountsLoader(Context context) {
		super(context);
	}

	@Override
	protected void onStartLoading() {
		forceLoad();
	}

	@Override
	public Object loadInBackground() {
		return AccountProviderFactory.createProvider(getContext()).retrieveAccount(false, true);
	}
}
