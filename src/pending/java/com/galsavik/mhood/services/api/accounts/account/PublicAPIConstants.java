package com.galsavik.mhood.services.api.accounts.account;

/**
 * Kinds of contact field an account holds.
 */
public final class PublicAPIConstants {
	public static final int CONTACT_TYPE_PHONE_NUMBER = 1;
	public static final int CONTACT_TYPE_EMAIL = 2;
	public static final int CONTACT_TYPE_ADDRESS = 3;

	private PublicAPIConstants() {
	}
}
