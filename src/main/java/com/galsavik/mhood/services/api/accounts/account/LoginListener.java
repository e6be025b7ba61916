package com.galsavik.mhood.services.api.accounts.account;

/**
 * Told by the sign-in screen how a sign-in ended; registered with JSSSsoService.
 */
public interface LoginListener {
	void onLoginSucceed(UserInfo userInfo);

	void onLoginFailed(String errorCode, UserInfo userInfo);
}
