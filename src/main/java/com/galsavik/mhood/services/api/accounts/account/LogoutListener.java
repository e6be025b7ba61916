package com.galsavik.mhood.services.api.accounts.account;

/**
 * Told when the user has signed out; registered with JSSSsoService.
 */
public interface LogoutListener {
	void onLogout(UserInfo userInfo);
}
