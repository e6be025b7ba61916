package com.galsavik.mhood.services.api.accounts.account;

/**
 * Kinds of contact field an account holds.
 */
public interface PublicAPIConstants {
	int CONTACT_TYPE_PHONE_NUMBER = 1;
	int CONTACT_TYPE_EMAIL = 2;
	int CONTACT_TYPE_ADDRESS = 3;

}
