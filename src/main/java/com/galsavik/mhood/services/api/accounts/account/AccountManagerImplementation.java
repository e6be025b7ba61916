/*
 * Passes account requests to a provider object that AccountProviderFactory builds fresh for the
 * application context, and returns that provider's JioResponse unchanged. One shared instance,
 * created lazily, holds only the application context. The static helpers take a context of their
 * own and also build a new provider on each call. The subscription id and display name are read
 * locally from preferences and the user model rather than through a provider, and account update
 * is refused outright.
 */
package com.galsavik.mhood.services.api.accounts.account;

import android.content.Context;

import com.galsavik.mhood.libcommon.CommonConstants;
import com.galsavik.mhood.libcommon.model.UserModel;
import com.galsavik.mhood.services.api.accounts.account.provider.AccountProviderFactory;
import com.galsavik.mhood.services.api.accounts.account.provider.AccountProviderInterface;
import com.galsavik.mhood.services.api.accounts.profile.ProfileInfo;
import com.galsavik.mhood.services.api.authorization.JioSecurityException;
import com.galsavik.mhood.services.api.common.JioError;
import com.galsavik.mhood.services.api.common.JioErrorResponse;
import com.galsavik.mhood.services.api.common.JioResponse;
import com.galsavik.mhood.services.api.util.JioPreferences;

import org.json.JSONObject;

public class AccountManagerImplementation implements PublicAPIConstants {

	public static final String KEY_NOTIFICATION_ID = AccountStaticsCls.KEY_NOTIFICATION_ID;
	public static final int NOTIFICATION_LOGIN_ID = AccountStaticsCls.NOTIFICATION_LOGIN_ID;
	
	private static AccountManagerImplementation sInstance = null;
	private Context mContext = null;

	/**
	 * Creates the shared instance on the first call; later calls return it and ignore the context
	 * they pass.
	 */
	public static AccountManagerImplementation getsInstance(Context context) {
		if (sInstance == null) {
			sInstance = new AccountManagerImplementation(context);
		}
		return sInstance;
	}
	
	public JioResponse retrieveAccountReloaded(boolean notify) {
		return getAccountProvider().retrieveAccountReloaded(notify);
	}
	
	public JioResponse retrieveAccount(boolean verify, boolean notify) {
		return getAccountProvider().retrieveAccount(verify, notify);
	}
	
	/**
	 * Always returns an error response with code "-1", whatever the arguments; the provider is
	 * never consulted.
	 */
	public JioResponse updateAccount(AccountInfo accountInfo, boolean notify) {
		// Account update is not allowed
		return new JioErrorResponse(new JioError("-1", "Calling this API is not allowed"));
	}
	
	public JioResponse verifyContactField(int field, boolean displayNotification) {
		return getAccountProvider().verifyContactField(field, displayNotification);
	}
	
	/**
	 * Takes the contact field out of the wrapper and passes it to the provider's
	 * verifyContactField, the same route the int-based request takes.
	 */
	public JioResponse verifyContact(JioContactFieldParcelableWrapper jioContact, boolean displayNotification) {
		new StringBuilder("contact: ").append(jioContact);
		return getAccountProvider().verifyContactField(jioContact.getJioContactField(), displayNotification);
	}
	
	/**
	 * Builds a provider for the given context and lets it fill info from jsonObject, passing
	 * shallContainContacts through untouched.
	 */
	public static void populateAccountInfo(Context context, AccountInfo info, JSONObject jsonObject, boolean shallContainContacts) {
		AccountProviderInterface backend = AccountProviderFactory.createProvider(context);
 		backend.populateAccountInfo(info, jsonObject,shallContainContacts);
	}
	
	public static void persistSessionDetails(Context context, AccountInfo accountInfo, ProfileInfo profileInfo) {
		AccountProviderInterface backend = AccountProviderFactory.createProvider(context); 
		backend.persistSessionDetails(accountInfo,profileInfo);
	}
	
	public static AccountInfo createAccountInfo() {
		return new AccountInfo();
	}
	
	public static JioPhoneNumber createJioPhoneNumber() {
		return new JioPhoneNumber();
	}
	
	public static JioEmail createJioEmail() {
		return new JioEmail();
	}
	
	public static JioAddress createJioAddress() {
		return new JioAddress();
	}
	
	public static void setAccountInfoUnique(AccountInfo accountInfo, String uniqueId) throws JioSecurityException {
		accountInfo.setUnique(uniqueId);
	}
	
	/**
	 * Returns the stored CRM id preference as the subscription id, without calling any provider.
	 */
	public String getSubscriptionId() {
		JioPreferences prefs = JioPreferences.getInstance(mContext);
		return prefs.getString(CommonConstants.PREF_CRM_ID);
	}

	public String getDisplayName() {
		return new UserModel(mContext).getCommonName();
	} 
	 
	/**
	 * No provider is cached, so every request builds a new one from the factory.
	 */
	private AccountProviderInterface getAccountProvider() {
		return AccountProviderFactory.createProvider(mContext);
	}
	
	private AccountManagerImplementation(Context context) {
		mContext = context.getApplicationContext(); // ...to avoid leaks
	}
	
	public JioResponse getZLAAccountInfo() {
		return getAccountProvider().getZLAAccountInfo();
	}

}
