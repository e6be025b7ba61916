package com.galsavik.mhood.services.api.accounts.authentication.provider;

import android.content.Context;

/**
 * Hands out the sign-in provider the library talks to.
 */
public final class AuthenticationProviderFactory {

	private AuthenticationProviderFactory() {
	}

	public static AuthenticationProviderInterface createProvider(Context context) {
		return new StandInAuthenticationProvider(context);
	}
}
