package com.galsavik.mhood.services.api.accounts.account.provider;

/*
 * STAND-IN for the account side of the sign-in (IDAM) server, which can't be had here. It is the
 * concrete provider AccountProviderFactory hands out: it keeps, in this process, the account of
 * each user signed in through StandInAuthenticationProvider and the contact fields added to it,
 * and answers only for a session that provider opened.
 */

import android.content.Context;

import com.galsavik.mhood.services.api.accounts.account.AccountInfo;
import com.galsavik.mhood.services.api.accounts.account.AccountManagerImplementation;
import com.galsavik.mhood.services.api.accounts.account.JioContactField;
import com.galsavik.mhood.services.api.accounts.account.JioEmail;
import com.galsavik.mhood.services.api.accounts.account.JioPhoneNumber;
import com.galsavik.mhood.services.api.accounts.account.PublicAPIConstants;
import com.galsavik.mhood.services.api.accounts.authentication.provider.AuthenticationProviderFactory;
import com.galsavik.mhood.services.api.accounts.profile.ProfileInfo;
import com.galsavik.mhood.services.api.authorization.JioSecurityException;
import com.galsavik.mhood.services.api.common.JioErrorConstants;
import com.galsavik.mhood.services.api.common.JioException;
import com.galsavik.mhood.services.api.common.JioResponse;
import com.galsavik.mhood.services.api.common.JioSuccessResponse;
import com.galsavik.mhood.services.api.util.JioConstants;
import com.galsavik.mhood.services.api.util.JioErrorUtil;
import com.galsavik.mhood.services.api.util.JioPreferences;

import android.os.Bundle;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StandInAccountProvider extends IDAMAccountProvider {

	/** user id -> that user's account. */
	private static final Map<String, AccountInfo> ACCOUNTS = new HashMap<>();

	public StandInAccountProvider(Context context) {
		super(context);
	}

	/** The user of an open session, or null. */
	private String userOf(String ssoToken) {
		JioResponse response = AuthenticationProviderFactory.createProvider(getContext()).verifySSOToken(ssoToken);
		try {
			return response.isSuccess() ? (String) response.process() : null;
		} catch (JioException e) {
			return null;
		}
	}

	private synchronized AccountInfo accountOf(String userId) throws JioSecurityException {
		AccountInfo info = ACCOUNTS.get(userId);
		if (info == null) {
			info = AccountManagerImplementation.createAccountInfo();
			setProtectedApiPermissions(info);
			info.setUid(userId);
			info.setAccountId(userId);
			info.setDisplayName(userId);
			ACCOUNTS.put(userId, info);
		}
		return info;
	}

	private static JioResponse accountResponse(AccountInfo info) {
		Bundle result = new Bundle(1);
		result.putParcelable(JioSuccessResponse.KEY_RESULT, info);
		return new JioSuccessResponse(result, 8);
	}

	private static JioResponse noSession() {
		return JioErrorUtil.getJioResponse(JioErrorConstants.ERROR_CODE_INVALID_TOKEN);
	}

	@Override
	public JioResponse refreshAccount(String ssoToken) {
		String userId = userOf(ssoToken);
		if (userId == null) {
			return noSession();
		}
		try {
			AccountInfo info = accountOf(userId);
			persistAccountInfo(getContext(), info);
			return accountResponse(info);
		} catch (JioSecurityException e) {
			return JioErrorUtil.getJioResponse(e);
		}
	}

	@Override
	public JioResponse retrieveAndPersistUnique(String ssoToken) {
		String userId = userOf(ssoToken);
		if (userId == null) {
			return noSession();
		}
		try {
			AccountInfo info = accountOf(userId);
			info.setUnique(userId);
			persistAccountInfo(getContext(), info);
			return new JioSuccessResponse(userId, 2);
		} catch (JioSecurityException e) {
			return JioErrorUtil.getJioResponse(e);
		}
	}

	@Override
	public JioResponse updateAccountImpl(String ssoToken, AccountInfo accountInfo) {
		String userId = userOf(ssoToken);
		if (userId == null) {
			return noSession();
		}
		synchronized (this) {
			ACCOUNTS.put(userId, accountInfo);
		}
		persistAccountInfo(getContext(), accountInfo);
		return accountResponse(accountInfo);
	}

	@Override
	public synchronized JioResponse updateContactFieldImpl(String user, String contact, int contactType, boolean verify) {
		try {
			AccountInfo info = accountOf(user);
			if (contactType == PublicAPIConstants.CONTACT_TYPE_PHONE_NUMBER) {
				JioPhoneNumber number = AccountManagerImplementation.createJioPhoneNumber();
				setProtectedApiPermissions(number);
				number.setNumber(contact);
				number.setVerified(verify);
				info.getPhoneNumbers().add(number);
			} else if (contactType == PublicAPIConstants.CONTACT_TYPE_EMAIL) {
				JioEmail email = AccountManagerImplementation.createJioEmail();
				setProtectedApiPermissions(email);
				email.setAddress(contact);
				email.setVerified(verify);
				info.getEmails().add(email);
			} else {
				return JioErrorUtil.getJioResponse(JioErrorConstants.ERROR_CODE_MISSING_ELEMENT);
			}
			persistAccountInfo(getContext(), info);
			return new JioSuccessResponse(Boolean.TRUE, 3);
		} catch (JioSecurityException e) {
			return JioErrorUtil.getJioResponse(e);
		}
	}

	@Override
	public synchronized JioResponse isContactNewImpl(String identifier) {
		try {
			for (AccountInfo info : ACCOUNTS.values()) {
				for (JioPhoneNumber number : info.getPhoneNumbers()) {
					if (identifier.equals(number.getNumber())) {
						return new JioSuccessResponse(Boolean.FALSE, 3);
					}
				}
				for (JioEmail email : info.getEmails()) {
					if (identifier.equalsIgnoreCase(email.getAddress())) {
						return new JioSuccessResponse(Boolean.FALSE, 3);
					}
				}
			}
			return new JioSuccessResponse(Boolean.TRUE, 3);
		} catch (JioSecurityException e) {
			return JioErrorUtil.getJioResponse(e);
		}
	}

	@Override
	public synchronized JioResponse removeVerifiedContactImpl(String requestedContactField) {
		return removeContact(requestedContactField);
	}

	@Override
	public synchronized JioResponse removeUnverifiedContactImpl(List<String> unverifiedContactfields,
			String requestedContactField, JioContactField contactType) {
		return removeContact(requestedContactField);
	}

	private JioResponse removeContact(String contact) {
		try {
			for (AccountInfo info : ACCOUNTS.values()) {
				for (JioPhoneNumber number : new ArrayList<>(info.getPhoneNumbers())) {
					if (contact.equals(number.getNumber())) {
						info.getPhoneNumbers().remove(number);
					}
				}
				for (JioEmail email : new ArrayList<>(info.getEmails())) {
					if (contact.equalsIgnoreCase(email.getAddress())) {
						info.getEmails().remove(email);
					}
				}
			}
			return new JioSuccessResponse(Boolean.TRUE, 3);
		} catch (JioSecurityException e) {
			return JioErrorUtil.getJioResponse(e);
		}
	}

	@Override
	public void populateAccountInfo(AccountInfo accountInfo, JSONObject json, boolean resetPermission) {
		if (resetPermission) {
			setProtectedApiPermissions(accountInfo);
		}
		try {
			accountInfo.setUid(json.optString("uid", null));
			accountInfo.setAccountId(json.optString("accountId", json.optString("uid", null)));
			accountInfo.setDisplayName(json.optString("displayName", null));
		} catch (JioSecurityException e) {
			// Fields the caller may not write stay unset.
		}
	}

	@Override
	public void persistSessionDetails(AccountInfo accountInfo, ProfileInfo profileInfo) {
		persistAccountInfo(getContext(), accountInfo);
	}

	@Override
	public String getStoredProfileId(String activeUserPhNum) {
		return JioPreferences.getInstance(getContext()).getString(JioConstants.PREFS_PROFILE_ID);
	}

	@Override
	public List<NameValuePair> getHeaders(Context context, String ssoToken) {
		return new ArrayList<>();
	}

	// No server: no request bodies or addresses.

	@Override
	public JSONObject createUpdateContactFieldRequest(String user, int contactType) {
		return null;
	}

	@Override
	public JSONObject createGetAuthInfoRequest(String ssoToken) {
		return null;
	}

	@Override
	public String getUrlGetAccount() {
		return null;
	}

	@Override
	public String getUrlUserGetAccount() {
		return null;
	}

	@Override
	public String getUrlIsContactNew() {
		return null;
	}

	@Override
	public String getUrlRemoveVerifiedContact() {
		return null;
	}

	@Override
	public String getUrlUpdateAccount() {
		return null;
	}
}
