package com.galsavik.mhood.services.api.accounts.account.provider;

import com.galsavik.mhood.services.api.accounts.account.AccountInfo;
import com.galsavik.mhood.services.api.accounts.account.JioContactField;
import com.galsavik.mhood.services.api.accounts.profile.ProfileInfo;
import com.galsavik.mhood.services.api.common.JioResponse;

import org.json.JSONObject;

import java.util.List;

/**
 * Account operations of a provider; {@link AccountProviderFactory} hands out the one in use.
 */
public interface AccountProviderInterface {

	JioResponse retrieveAndPersistUnique();

	JioResponse retrieveAccountReloaded(boolean silent);

	JioResponse removeUnverifiedContact(List<String> unverifiedContactfields, String requestedContactField, JioContactField contactType);

	JioResponse removeVerifiedContact(String requestedContactField);

	JioResponse isContactNew(String identifier);

	JioResponse retrieveAccount(boolean useCache, boolean silent);

	JioResponse updateAccount(AccountInfo accountInfo, boolean silent);

	JioResponse updateContactField(String user, String contact, int contactType, boolean verified);

	JioResponse verifyContactField(int contactType, boolean silent);

	JioResponse verifyContactField(JioContactField contact, boolean silent);

	AccountInfo getAccountInfoFromPersistence();

	JioResponse getZLAAccountInfo();

	void populateAccountInfo(AccountInfo accountInfo, JSONObject json, boolean resetPermission);

	void persistSessionDetails(AccountInfo accountInfo, ProfileInfo profileInfo);

	String getStoredProfileId(String activeUserPhNum);
}
