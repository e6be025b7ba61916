package com.galsavik.mhood.services.api.accounts.account;

/**
 * The user a sign-in or sign-out callback is about.
 */
public class UserInfo {
	private final String userId;

	public UserInfo(String userId) {
		this.userId = userId;
	}
}
