/*
 * Defines an abstract account provider that handles sign-on tokens, task dispatch, contact
 * verification, local storage of account data and notifications, while subclasses supply the
 * server calls. Each public operation follows one pattern. It optionally gets an sso token from
 * the provider made by AuthenticationProviderFactory, wraps the matching abstract *Impl method in
 * a small Runnable task, hands the task to the shared TaskExecutor, and then reads the task's
 * public result field. The two verifyContactField overloads first reload the account, then either
 * return the verified contact or build an Intent for VerifyContactFieldActivity, also posting a
 * notification when silent. Account data is stored as Gson JSON in JioPreferences under
 * JIO_MODEL_ACCOUNT_INFO.
 */
package com.galsavik.mhood.services.api.accounts.account.provider;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import com.galsavik.mhood.libcommon.CommonConstants;
import com.galsavik.mhood.libcommon.JSSCommonService;
import com.galsavik.mhood.libsso.R;
import com.galsavik.mhood.libsso.utils.ZLAUtils;
import com.galsavik.mhood.services.api.accounts.account.AccountInfo;
import com.galsavik.mhood.services.api.accounts.account.AccountInfoInitializationHelper;
import com.galsavik.mhood.services.api.accounts.account.AccountManagerImplementation;
import com.galsavik.mhood.services.api.accounts.account.JioAddress;
import com.galsavik.mhood.services.api.accounts.account.JioAddressInitializationHelper;
import com.galsavik.mhood.services.api.accounts.account.JioContactField;
import com.galsavik.mhood.services.api.accounts.account.JioEmail;
import com.galsavik.mhood.services.api.accounts.account.JioEmailInitializationHelper;
import com.galsavik.mhood.services.api.accounts.account.JioPhoneNumber;
import com.galsavik.mhood.services.api.accounts.account.JioPhoneNumberInitializationHelper;
import com.galsavik.mhood.services.api.accounts.account.JioUser;
import com.galsavik.mhood.services.api.accounts.account.PublicAPIConstants;
import com.galsavik.mhood.services.api.accounts.authentication.AuthenticationManagerImplementation;
import com.galsavik.mhood.services.api.accounts.authentication.LoginConstants;
import com.galsavik.mhood.services.api.accounts.authentication.VerifyContactFieldActivity;
import com.galsavik.mhood.services.api.accounts.authentication.provider.AuthenticationProvider;
import com.galsavik.mhood.services.api.accounts.authentication.provider.AuthenticationProviderFactory;
import com.galsavik.mhood.services.api.accounts.authentication.provider.AuthenticationProviderInterface;
import com.galsavik.mhood.services.api.accounts.profile.ProfileInfo;
import com.galsavik.mhood.services.api.authorization.JioSecurityException;
import com.galsavik.mhood.services.api.common.JioActivityResponse;
import com.galsavik.mhood.services.api.common.JioErrorConstants;
import com.galsavik.mhood.services.api.common.JioException;
import com.galsavik.mhood.services.api.common.JioResponse;
import com.galsavik.mhood.services.api.common.JioSuccessResponse;
import com.galsavik.mhood.services.api.network.RestClient;
import com.galsavik.mhood.services.api.util.JioErrorUtil;
import com.galsavik.mhood.services.api.util.JioPreferences;
import com.galsavik.mhood.services.api.util.TaskExecutor;
import com.galsavik.mhood.services.api.util.TaskExecutorFactory;
import com.galsavik.mhood.services.api.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;
import unnamed.ErrorLogger;

/**
 * Subclasses implement the *Impl methods, the URL getters, getHeaders, the request builders,
 * populateAccountInfo, persistSessionDetails and getStoredProfileId; this base class only
 * orchestrates them.
 */
public abstract class IDAMAccountProvider implements AccountProviderInterface {
	
	/**
	 * Preference key under which the Gson JSON of AccountInfo is read, written and removed by the
	 * persistence helpers below.
	 */
	public static final String JIO_MODEL_ACCOUNT_INFO = IDAMAccountProviderCls.ACCOUNT_INFO_KEY;
	/**
	 * Request code attached to every JioActivityResponse that asks the caller to start
	 * VerifyContactFieldActivity.
	 */
	public static final int JIO_CONTACT_VERIFY_REQUEST_CODE = IDAMAccountProviderCls.CONTACT_VERIFY_REQUEST_CODE;
	
	/**
	 * Created once per provider from the given context; subclasses reach it through getRestClient.
	 */
	private final RestClient restClient;
	private final Context context;

	public IDAMAccountProvider(Context context) {
		this.restClient = new RestClient(context);
		this.context = context;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.galsavik.mhood.services.api.accounts.account.provider.AccountProviderInterface
	 * #retrieveAndPersistUnique()
	 */
	@Override
	public JioResponse retrieveAndPersistUnique() {
		// call to authentication module to retrieve the ssoToken
		AuthenticationProviderInterface authenticationProvider = AuthenticationProviderFactory
				.createProvider(context);
		// The token request here always passes false for silent, unlike retrieveAccountReloaded
		// and updateAccount, which forward the caller's flag.
		JioResponse response = authenticationProvider.getSSOToken(false);
		new StringBuilder("response: ").append(response);

		if (response.isSuccess()) {
			Bundle result = null;
			try {
				// On success the processed result is a Bundle whose KEY_SSO_TOKEN entry carries
				// the token that the task passes to the abstract method.
				result = (Bundle) response.process();
			} catch (JioException e) {
			}
			String ssoToken = result
					.getString(AuthenticationManagerImplementation.KEY_SSO_TOKEN);

			RetrieveAndPersistUniqueTask task = new RetrieveAndPersistUniqueTask(
					ssoToken, this);
			TaskExecutor taskExecutor = getTaskExecutor();
			taskExecutor.execute(task);

			// The task's result is read right after execute returns, so the value here is whatever
			// run has stored by then; on token failure the token response itself is returned
			// instead.
			response = task.mResponse;
		}

		return response;
	}

	/**
	 * Carries the token and the provider into the executor and stores the subclass result in
	 * mResponse; it is static, so it holds its provider explicitly.
	 */
	public static class RetrieveAndPersistUniqueTask implements Runnable {
		private final String ssoToken;
		private IDAMAccountProvider provider;

		/**
		 * Public so the launching method can read the result after the executor has run the task;
		 * it stays null until run completes.
		 */
		public JioResponse mResponse;

		public RetrieveAndPersistUniqueTask(String ssoToken,
				IDAMAccountProvider providerImpl) {
			this.ssoToken = ssoToken;
			this.provider = providerImpl;
		}

		@Override
		public void run() {
			this.mResponse = provider.retrieveAndPersistUnique(ssoToken);
		}

	}

	/**
	 * Subclass hook that does the actual server work for the no-argument retrieveAndPersistUnique,
	 * given a token already obtained by this class.
	 */
	public abstract JioResponse retrieveAndPersistUnique(String ssoToken);

	@Override
	public JioResponse retrieveAccountReloaded(boolean silent) {
		// call to authentication module to retrieve the ssoToken
		AuthenticationProviderInterface authenticationProvider = AuthenticationProviderFactory
				.createProvider(context);
		// The silent flag goes straight to the token request, so it decides how the token fetch
		// behaves when no token is at hand.
		JioResponse response = authenticationProvider.getSSOToken(silent);
		new StringBuilder("response: ").append(response);

		if (response.isSuccess()) {
			Bundle result = null;
			try {
				result = (Bundle) response.process();
			} catch (JioException e) {
			}
			String ssoToken = result
					.getString(AuthenticationManagerImplementation.KEY_SSO_TOKEN);

			RetrieveAccountInfoTask task = new RetrieveAccountInfoTask(
					ssoToken, this);
			TaskExecutor taskExecutor = getTaskExecutor();
			taskExecutor.execute(task);

			// Returns the result of refreshAccount when the token step succeeded; otherwise the
			// failing token response passes through unchanged.
			response = task.mResponse;
		}

		return response;
	}

	public static class RetrieveAccountInfoTask implements Runnable {
		private final String ssoToken;
		private IDAMAccountProvider provider;

		public RetrieveAccountInfoTask(String ssoToken,
				IDAMAccountProvider provider) {
			this.ssoToken = ssoToken;
			this.provider = provider;
		}

		public JioResponse mResponse;

		@Override
		public void run() {
			this.mResponse = provider.refreshAccount(ssoToken);
		}
	}

	/**
	 * Subclass hook that fetches fresh account data with the token; retrieveAccount reaches it
	 * through retrieveAccountReloaded whenever no stored copy is used.
	 */
	public abstract JioResponse refreshAccount(String ssoToken);
	
	@Override
	public JioResponse removeUnverifiedContact(List<String> unverifiedContactfields, String requestedContactField, JioContactField contactType) {
		// No token is fetched for this operation; the subclass Impl method is responsible for any
		// authentication it needs.
		RemoveUnverifiedContactImplTask task = new RemoveUnverifiedContactImplTask(this, unverifiedContactfields, requestedContactField, contactType);
		TaskExecutor taskExecutor = getTaskExecutor();
		taskExecutor.execute(task);
		
		return task.mResponse;
	}
	
	public static class RemoveUnverifiedContactImplTask implements Runnable {
		private String contact = "";
		private List<String> contacts;
		private JioContactField contactField;
		private IDAMAccountProvider provider;
		public JioResponse mResponse;

		public RemoveUnverifiedContactImplTask(IDAMAccountProvider provider, List<String> unverifiedContactfields, String requestedContactField,
				JioContactField contactField) {
			this.provider = provider;
			this.contact = requestedContactField;
			this.contacts = unverifiedContactfields;
			this.contactField = contactField;
		}

		@Override
		public void run() {
			mResponse = this.provider.removeUnverifiedContactImpl(contacts, contact, contactField);
		}

	}
	
	/**
	 * Subclass hook run on the executor thread for removeUnverifiedContact;
	 * getJsonBodyUnverifiedContact is the shared helper for building its request body.
	 */
	public abstract JioResponse removeUnverifiedContactImpl(List<String> unverifiedContactfields, String requestedContactField, JioContactField contactType);
	
	/**
	 * This method is for removing verified contact.
	 * @param requestedContactField
	 */
	@Override
	public JioResponse removeVerifiedContact(String requestedContactField) {
		// Same dispatch pattern as the other task wrappers: the verified-contact removal runs on
		// the executor and its result is read from the task afterwards.
		RemoveVerifiedContactImplTask task = new RemoveVerifiedContactImplTask(this, requestedContactField);
		TaskExecutor taskExecutor = getTaskExecutor();
		taskExecutor.execute(task);
		
		return task.mResponse;
	}

	public static class RemoveVerifiedContactImplTask implements Runnable {
		private String contact = "";
		private IDAMAccountProvider provider;
		public JioResponse mResponse;

		public RemoveVerifiedContactImplTask(IDAMAccountProvider provider, String requestedContactField) {
			this.provider = provider;
			this.contact = requestedContactField;
		}

		@Override
		public void run() {
			mResponse = this.provider.removeVerifiedContactImpl(contact);
		}
	}
	
	/**
	 * Subclass hook for removing a verified contact; getJsonBodyVerifiedContact builds the
	 * matching one-element body.
	 */
	public abstract JioResponse removeVerifiedContactImpl(String requestedContactField);
	
	/**
	 * Checks whether the given e-mail id / mobile number is new.
	 * @param identifier
	 */
	@Override
	public JioResponse isContactNew(String identifier) {
		// Runs isContactNewImpl on the executor; the email branch of verifyContactField calls this
		// wrapper, while the phone branch calls isContactNewImpl directly.
		IsContactNewImplTask task = new IsContactNewImplTask(this, identifier);
		TaskExecutor taskExecutor = getTaskExecutor();
		taskExecutor.execute(task);
		
		return task.mResponse;
	}
	
	public static class IsContactNewImplTask implements Runnable {
		private String contact = "";
		private IDAMAccountProvider provider;
		public JioResponse mResponse;

		public IsContactNewImplTask(IDAMAccountProvider provider, String identifier) {
			this.provider = provider;
			this.contact = identifier;
		}

		@Override
		public void run() {
			mResponse = this.provider.isContactNewImpl(contact);
		}

	}
	
	/**
	 * Subclass hook; createParamsIsContactNew builds the query parameters it can send.
	 */
	public abstract JioResponse isContactNewImpl(String identifier);
	
	/**
	 * 
	 * @param useCache : If set to false and data is persisted, then persisted data shall be returned.
	 * Otherwise data shall be retrieved from server.
	 * 
	 * @param silent : Passed on to the ssoToken request when data is retrieved from server.
	 */
	@Override
	public JioResponse retrieveAccount(boolean useCache, boolean silent) {
		AccountInfo accountInfo = null;
		// The stored copy is consulted only when useCache is false; with useCache true the method
		// always goes to the server, which is how verifyContactField forces a fresh account.
		if (!useCache) {
			accountInfo = getAccountInfoFromPersistence(context);
		}
		
		new StringBuilder("accountInfo: ").append(accountInfo);
		
		JioResponse response;
		// A null from persistence (nothing stored) also falls through to the server path, so
		// passing useCache false never yields an empty success.
		if(accountInfo == null) {	
			response = retrieveAccountReloaded(silent);
		} else {
			// send persisted active session's accountinfo to requester. 
			Bundle result = new Bundle(1);
			result.putParcelable(JioSuccessResponse.KEY_RESULT, accountInfo);
			// The stored account is returned as a success wrapped under KEY_RESULT with code 8,
			// without touching the network.
			response = new JioSuccessResponse(result, 8);
		}
		
		new StringBuilder("response: ").append(response);
		return response;
	}
	
	@Override
	public JioResponse updateAccount(AccountInfo accountInfo, boolean silent) {
		// call to authentication module to retrieve the ssoToken
		AuthenticationProviderInterface authenticationProvider = AuthenticationProviderFactory
				.createProvider(context);
		// Obtains a token with the caller's silent flag before the update, because
		// updateAccountImpl needs it for the request.
		JioResponse response = authenticationProvider.getSSOToken(silent);

		if (response.isSuccess()) {
			Bundle result = null;
			try {
				result = (Bundle) response.process();
			} catch (JioException e) {
			}
			String ssoToken = result
					.getString(AuthenticationManagerImplementation.KEY_SSO_TOKEN);

			UpdateAccountInfoTask task = new UpdateAccountInfoTask(ssoToken,
					accountInfo, this);
			TaskExecutor taskExecutor = getTaskExecutor();
			taskExecutor.execute(task);

			// Holds the subclass result after the executor has run the task; this task names its
			// field mReturnValue, not mResponse.
			response = task.mReturnValue;
		}

		return response;
	}

	public static class UpdateAccountInfoTask implements Runnable {

		public JioResponse mReturnValue;
		private final String ssoToken;
		private IDAMAccountProvider provider;
		private AccountInfo accountInfo;

		public UpdateAccountInfoTask(String ssoToken, AccountInfo accountInfo,
				IDAMAccountProvider providerImpl) {
			this.ssoToken = ssoToken;
			this.accountInfo = accountInfo;
			this.provider = providerImpl;
		}

		@Override
		public void run() {
			this.mReturnValue = provider.updateAccountImpl(ssoToken,
					accountInfo);
		}

	}

	/**
	 * Subclass hook that sends the changed AccountInfo to the server with the given token.
	 */
	public abstract JioResponse updateAccountImpl(String ssoToken,
			AccountInfo accountInfo) ;
	
	@Override
	public JioResponse updateContactField(String user, String contact, int contactType, boolean verified) {
		UpdateContactFieldTask task = new UpdateContactFieldTask(this, user, contact, contactType, verified);
		TaskExecutor taskExecutor = getTaskExecutor();
		taskExecutor.execute(task);
		
		return task.mResponse;
	}
	
	/**
	 * Task for updateContactFieldImpl; the verify flag is carried through to the subclass as
	 * given.
	 */
	public static class UpdateContactFieldTask implements Runnable {
		private String contact = "";
		private String userId = "";
		private int contactType;
		private IDAMAccountProvider provider;
		private boolean verify;
		public JioResponse mResponse;

		public UpdateContactFieldTask(IDAMAccountProvider provider, String userId, String contactfield,
				int contactType) {
			this.userId = userId;
			this.contact = contactfield;
			this.contactType = contactType;
			this.provider = provider;
			this.verify = true;
		}
		
		public UpdateContactFieldTask(IDAMAccountProvider provider, String userId, String contactfield,
				int contactType, boolean verify) {
			this.userId = userId;
			this.contact = contactfield;
			this.contactType = contactType;
			this.provider = provider;
			this.verify = verify;
		}

		@Override
		public void run() {
			mResponse = this.provider.updateContactFieldImpl(userId, contact, contactType, verify);
		}

	}
	
	/**
	 * Also called directly, off the executor, by verifyContactField with verify true to register a
	 * new contact before the user is sent to verification.
	 */
	public abstract JioResponse updateContactFieldImpl(String user, String contact, int contactType, boolean verify);
	
	/**
	 * Subclass hooks for the HTTP layer: request headers built from the token, JSON request
	 * builders and the endpoint URLs its Impl methods use.
	 */
	public abstract List<NameValuePair> getHeaders(Context context, String ssoToken);

	public abstract JSONObject createUpdateContactFieldRequest(String user,
			int contactType) ;

	public abstract JSONObject createGetAuthInfoRequest(String ssoToken) ;

	public abstract String getUrlGetAccount() ;
	
	public abstract String getUrlUserGetAccount() ;

	public abstract String getUrlIsContactNew() ;
	
	public abstract String getUrlRemoveVerifiedContact() ;
	
	public abstract String getUrlUpdateAccount() ;

	public Context getContext() {		
		return context;
	}
	
	public RestClient getRestClient() {
		return this.restClient;
	}
	
	/**
	 * Builds the body that replaces the unverified contact list; note that the caller's list is
	 * modified, because updatedMail is removed from it in place.
	 */
	public JSONObject getJsonBodyUnverifiedContact(List<String> unverifiedMails, String updatedMail, JioContactField contactField) throws JioException, JSONException {
		JSONObject updateContactField = new JSONObject();
		JSONArray attrObj = new JSONArray();

		// The list is filtered only when both inputs are present; otherwise attrObj stays empty
		// and an empty array is sent, for example a null updatedMail gives {"unverifiedMails":[]}
		// for an email field.
		if (unverifiedMails != null && unverifiedMails.size() > 0 && updatedMail != null && !updatedMail.isEmpty() ) {
			// Removing the requested contact leaves the remaining entries; for the list [a@x, b@x]
			// and updatedMail a@x the body becomes {"unverifiedMails":["b@x"]}.
			unverifiedMails.remove(updatedMail);

			for (String attributeName : unverifiedMails)
				attrObj.put(attributeName);
		}

		// The JSON key depends on the runtime type of the field: phone numbers map to
		// unverifiedMobiles, emails to unverifiedMails.
		if (contactField != null && (contactField instanceof JioPhoneNumber)) {
			updateContactField.put("unverifiedMobiles", attrObj);
		} else if (contactField != null && (contactField instanceof JioEmail)) {
			updateContactField.put("unverifiedMails", attrObj);
		} else {
			// For a null field or any other type, such as JioAddress, the error response for
			// ERROR_CODE_VALUE_NOT_AVAILABLE is built and processed instead of adding a key.
			JioErrorUtil.getJioResponse(JioErrorConstants.ERROR_CODE_VALUE_NOT_AVAILABLE).process();
		}

		return updateContactField;
	}
	
	/**
	 * Wraps a single contact in a one-element array, for example "a@x" gives
	 * {"verifiedAttribute":["a@x"]}.
	 */
	public JSONObject getJsonBodyVerifiedContact(String contact) throws JSONException {
		JSONObject removeVerifiedContactJson = new JSONObject();
		JSONArray contactField = new JSONArray();
		contactField.put(contact);
		removeVerifiedContactJson.put("verifiedAttribute", contactField);

		return removeVerifiedContactJson;
	}
	
	/**
	 * The parameter shape depends on the environment reported by Utils.isDevEnvironment.
	 */
	public List<NameValuePair> createParamsIsContactNew(String identifier) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		if (Utils.isDevEnvironment(getContext())) {
			if (identifier != null && identifier.contains("@")) {
				params.add(new BasicNameValuePair("emailId", identifier));
			} else if (identifier != null) {
				params.add(new BasicNameValuePair("mobileNumber", identifier));
			} else {
				params.add(new BasicNameValuePair("emailId", "NA"));
			}
		} else {
			// Outside dev there is always one identifier parameter carrying the raw value, which
			// may be null.
			params.add(new BasicNameValuePair("identifier", identifier));
		}
		return params;
	}
	
	@Override
	public JioResponse verifyContactField(int contactType, boolean silent) {
		JioResponse response;
		try {
			// before verify, get the latest account info from server
			response = retrieveAccount(true, silent);
			if (response.isSuccess()) {
				AccountInfo accountInfo = (AccountInfo) response.process();
				if (contactType == PublicAPIConstants.CONTACT_TYPE_PHONE_NUMBER) {
					ArrayList<JioPhoneNumber> singleElementList = new ArrayList<JioPhoneNumber>();
					List<JioPhoneNumber> phNumbers = accountInfo
							.getPhoneNumbers();
					// Only the first verified phone number is taken, so the success list holds at
					// most one element even if several are verified.
					for (JioPhoneNumber equivalentNumber : phNumbers) {
						if (equivalentNumber.isVerified()) {
							singleElementList.add(equivalentNumber);
							break;
						}
					}
					// found success
					if (singleElementList.size() > 0) {
						Bundle result = new Bundle(1);
						result.putParcelableArrayList(
								JioSuccessResponse.KEY_RESULT,
								singleElementList);
						// Success with code 13 for phone numbers; the email branch uses 14 with
						// the same single-element list shape.
						response = new JioSuccessResponse(result, 13);
						return response;
					} else {
						// With no verified contact the caller gets an activity response that names
						// VerifyContactFieldActivity by class name and passes the requested
						// contact type as the ContactType extra.
						Intent i = new Intent();
						i.setClassName(getContext(),
								"com.galsavik.mhood.services.api.accounts.authentication.VerifyContactFieldActivity");
						i.putExtra("ContactType", contactType);
						response = new JioActivityResponse(i, JIO_CONTACT_VERIFY_REQUEST_CODE);
						// In silent mode the same Intent is also posted as a notification, so the
						// user can start verification later; the activity response is returned
						// either way.
						if (silent) {
							showVerifyContactNotification(i);
						}
						return response;
					}
				} else if (contactType == PublicAPIConstants.CONTACT_TYPE_EMAIL) {
					ArrayList<JioEmail> singleElementList = new ArrayList<JioEmail>();
					List<JioEmail> emails = accountInfo.getEmails();
					for (JioEmail email : emails) {
						if (email.isVerified()) {
							singleElementList.add(email);
							break;
						}
					}
					// found success
					if (singleElementList.size() > 0) {
						Bundle result = new Bundle(1);
						result.putParcelableArrayList(
								JioSuccessResponse.KEY_RESULT,
								singleElementList);
						response = new JioSuccessResponse(result, 14);
						return response;
					} else {
						Intent i = new Intent();
						i.setClassName(getContext(),
								"com.galsavik.mhood.services.api.accounts.authentication.VerifyContactFieldActivity");
						i.putExtra("ContactType", contactType);
						response = new JioActivityResponse(i, JIO_CONTACT_VERIFY_REQUEST_CODE);
						if (silent) {
							showVerifyContactNotification(i);
						}
						return response;
					}
				} else if (contactType == PublicAPIConstants.CONTACT_TYPE_ADDRESS) {
					response = JioErrorUtil
							.getJioResponse(JioErrorConstants.ERROR_CODE_VALUE_NOT_AVAILABLE);
					return response;
				}
			}
		} catch (Exception e) {
			ErrorLogger.log(getClass(), "", e);
			response = JioErrorUtil.getJioResponse(e);
		}

		// Reached on a failed account reload, an unknown contact type or a caught exception;
		// exceptions are logged and turned into an error response.
		return response;
	}
	
	@Override
	public JioResponse verifyContactField(JioContactField contact, boolean silent) {
		new StringBuilder("contact: ").append(contact);

		JioResponse response;
		try {
			// before verify, get the latest account info from server
			response = retrieveAccount(true, silent);
			if (response.isSuccess()) {
				AccountInfo accountInfo = (AccountInfo) response.process();
				// contact is phone number
				if (contact instanceof JioPhoneNumber) {
					// numbers of the account
					List<JioPhoneNumber> phNumbers = accountInfo
							.getPhoneNumbers();
					JioPhoneNumber item = (JioPhoneNumber) contact;
					// The item's permitted flags are all set to true before getNumber is read from
					// it.
					JioPhoneNumberInitializationHelper.initializePermitted(item, true, true, true, true);
					String rawInput = item.getNumber();
					// default to India country code.
					StringBuilder finalInput = new StringBuilder();
					// Normalization example: a 10-character input such as 9876543210 becomes
					// +919876543210.
					if (rawInput.length() == 10) {
						finalInput.append("+91").append(rawInput);
					} else if (rawInput.charAt(0) == '0') {
						finalInput.append("+91").append(
								rawInput.substring(1));
					} else {
						// Any other input gains a plus sign only when it lacks one: 919876543210
						// becomes +919876543210 and +447700900000 stays as is.
						if (rawInput.charAt(0) != '+') {
							finalInput.append("+");
						}
						finalInput.append(rawInput);
					}
					ArrayList<JioPhoneNumber> singleElementList = new ArrayList<JioPhoneNumber>();
					for (JioPhoneNumber equivalentNumber : phNumbers) {
						try {
						// Matching uses the platform's loose PhoneNumberUtils.compare rather than
						// string equality, and a match counts only when the stored number is also
						// verified.
						if (PhoneNumberUtils.compare(equivalentNumber.getNumber(),
								finalInput.toString())
								&& equivalentNumber.isVerified()) {
							singleElementList.add(equivalentNumber);
							break;
						}
						}  catch (JioSecurityException jex) {
							ErrorLogger.log(getClass(),
									"JioSecurityException caught!", jex);
							return JioErrorUtil.getJioResponse(jex);
						}
					}
					// found success
					if (singleElementList.size() > 0) {
						Bundle result = new Bundle(1);
						result.putParcelableArrayList(
								JioSuccessResponse.KEY_RESULT,
								singleElementList);
						response = new JioSuccessResponse(result, 13);
						return response;
					} else {
						// The active user from the authentication provider becomes the user
						// argument for registering the new number.
						AuthenticationProvider authenticationProvider = new AuthenticationProvider(getContext());
						String user = authenticationProvider.getActiveUser();
						
						// The normalized number, not the raw input, is checked and registered, so
						// the server and the Intent's contact extra see the same +-prefixed form.
						response = isContactNewImpl(finalInput.toString());
						if (response.isSuccess()) {
							// The number is added with verify true only after it is confirmed as
							// new; a failure at either step returns that step's response.
							response = updateContactFieldImpl(user, finalInput.toString(), PublicAPIConstants.CONTACT_TYPE_PHONE_NUMBER, true);
							if (response.isSuccess()) {
								Intent i = new Intent();
								i.setClassName(getContext(),
										"com.galsavik.mhood.services.api.accounts.authentication.VerifyContactFieldActivity");
								i.putExtra("ContactType", PublicAPIConstants.CONTACT_TYPE_PHONE_NUMBER);
								// NoUserInput and contact tell the activity which contact to
								// verify, so the user does not type it again.
								i.putExtra("NoUserInput", true);
								i.putExtra("contact", finalInput.toString());
								response = new JioActivityResponse(i, JIO_CONTACT_VERIFY_REQUEST_CODE);
								if (silent) {
									showVerifyContactNotification(i);
								}
								return response;
							}
						}
						// Reached when the contact is not new or the update failed; the failing
						// response is passed back as is.
						return response;
					}
				}

				// contact is email
				else if (contact instanceof JioEmail) {
					// e-mails of the account
					List<JioEmail> emails = accountInfo
							.getEmails();
					JioEmail item = (JioEmail) contact;
					JioEmailInitializationHelper.initializePermitted(item, true, true, true, true);
					String rawInput = item.getAddress();

					ArrayList<JioEmail> singleElementList = new ArrayList<JioEmail>();
					for (JioEmail equivalentEmail : emails) {
						try {
						// Email matching is exact, case-sensitive string equality on the raw
						// address with no normalization, plus the verified check.
						if (equivalentEmail.getAddress().equals(rawInput)
								&& equivalentEmail.isVerified()) {
							singleElementList.add(equivalentEmail);
							break;
						}
						} catch (JioSecurityException jex) {
							ErrorLogger.log(getClass(),
									"JioSecurityException caught!", jex);
							return JioErrorUtil.getJioResponse(jex);
						}
					}
					// found success
					if (singleElementList.size() > 0) {
						Bundle result = new Bundle(1);
						result.putParcelableArrayList(
								JioSuccessResponse.KEY_RESULT,
								singleElementList);
						response = new JioSuccessResponse(result, 14);
						return response;
					} else {
						AuthenticationProvider authenticationProvider = new AuthenticationProvider(getContext());
						String user = authenticationProvider.getActiveUser();
						
						// Unlike the phone branch, this goes through the executor-backed
						// isContactNew wrapper before calling updateContactFieldImpl directly.
						response = isContactNew(rawInput);
						if (response.isSuccess()) {
							response = updateContactFieldImpl(user, rawInput, PublicAPIConstants.CONTACT_TYPE_EMAIL, true);
							if (response.isSuccess()) {
								Intent i = new Intent();
								i.setClassName(getContext(),
										"com.galsavik.mhood.services.api.accounts.authentication.VerifyContactFieldActivity");
								i.putExtra("ContactType", PublicAPIConstants.CONTACT_TYPE_EMAIL);
								i.putExtra("NoUserInput", true);
								i.putExtra("contact", rawInput);
								response = new JioActivityResponse(i, JIO_CONTACT_VERIFY_REQUEST_CODE);
								if (silent) {
									showVerifyContactNotification(i);
								}
								return response;
							}
						}
						return response;
					}
				}
				
				else if (contact instanceof JioAddress) {
					response = JioErrorUtil
							.getJioResponse(JioErrorConstants.ERROR_CODE_VALUE_NOT_AVAILABLE);
					return response;
				}
			}
		} catch (Exception e) {
			ErrorLogger.log(getClass(), "", e);
			response = JioErrorUtil.getJioResponse(e);
		}

		return response;
	}
	
	/**
	 * Posts a notification whose tap launches the given verification Intent; any exception is only
	 * logged, so callers still return their activity response.
	 */
	private void showVerifyContactNotification(Intent i) {
		try {
			// Jelly Bean and later build a back stack from VerifyContactFieldActivity's declared
			// parents; earlier versions use a plain activity PendingIntent and getNotification.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
				// Create submit notification.
				Notification.Builder submitNotification = new Notification.Builder(
						context)
						.setSmallIcon(R.drawable.sso_jio_icon)
						.setContentTitle("Verify Contact")
						.setContentText(
								"Contact Verification requested. Touch to Verify");
				// The Intent is copied so the notification-id extra is not added to the Intent
				// that is also returned to the caller.
				Intent notificationLogin = new Intent(i);
				notificationLogin
						.putExtra(
								AccountManagerImplementation.KEY_NOTIFICATION_ID,
								AccountManagerImplementation.NOTIFICATION_LOGIN_ID);

				TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
		        stackBuilder.addParentStack(VerifyContactFieldActivity.class);
		        stackBuilder.addNextIntent(notificationLogin);
		        // Request code 0 with FLAG_UPDATE_CURRENT means a later notification reuses this
		        // PendingIntent and replaces its extras with the newest contact's.
		        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0,
		            PendingIntent.FLAG_UPDATE_CURRENT);
		        
				submitNotification.setContentIntent(resultPendingIntent);

				// Add as notification
				NotificationManager manager = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				// A fixed notification id is used, so each new verification request replaces the
				// previous notification rather than adding another.
				manager.notify(
						AccountManagerImplementation.NOTIFICATION_LOGIN_ID,
						submitNotification.build());
			} else {
				// Create submit notification.
				Notification.Builder submitNotification = new Notification.Builder(
						context)
						.setSmallIcon(R.drawable.sso_jio_icon)
						.setContentTitle("Verify Contact")
						.setContentText(
								"Contact Verification requested. Touch to Verify");
				Intent notificationLogin = new Intent(i);
				notificationLogin
						.putExtra(
								AccountManagerImplementation.KEY_NOTIFICATION_ID,
								AccountManagerImplementation.NOTIFICATION_LOGIN_ID);
				// On older versions there is no synthetic back stack, so pressing back from the
				// activity does not return to a parent screen.
				PendingIntent pIntent = PendingIntent.getActivity(context, 0,
						notificationLogin, PendingIntent.FLAG_UPDATE_CURRENT);
				submitNotification.setContentIntent(pIntent);

				// Add as notification
				NotificationManager manager = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				manager.notify(
						AuthenticationManagerImplementation.NOTIFICATION_LOGIN_ID,
						submitNotification.getNotification());
			}
		} catch (Exception e) {
			ErrorLogger.log(this.getClass(), "", e);
		}
	}
	
	/**
	 * 
	 * Populates the account info instance from json.
	 * 
	 * @param accountInfo
	 *            account info to be populated.
	 * @param json
	 *            json of account info.
	 * @param resetPermission
	 * 			  reset permissions to true?
	 */
	@Override
	public abstract void populateAccountInfo(AccountInfo accountInfo, JSONObject json, boolean resetPermission);
	
	/**
	 * Helpers for subclasses that set every permission flag of the model to true, so all its
	 * getters can be used after population.
	 */
	protected void setProtectedApiPermissions(
			AccountInfo accountInfo) {
		AccountInfoInitializationHelper.initializePermitted(accountInfo, true, true, true, true, 
				true, true, true, true, true, true, true, true, true, true,
				true, true, true, true, true,
				true, true, true, true, true, true, true, true,
				true, true, true, true, true, true, true); 
	}
	
	protected void setProtectedApiPermissions(
			JioPhoneNumber jioPhoneNumber) {
		JioPhoneNumberInitializationHelper.initializePermitted(jioPhoneNumber, true,
				true, true, true);
		
	}
	
	protected void setProtectedApiPermissions(
			JioEmail jioEmail) {
		JioEmailInitializationHelper.initializePermitted(jioEmail, true,
				true, true, true);
		
	}
	
	protected void setProtectedApiPermissions(
			JioAddress jioAddress) {
		JioAddressInitializationHelper.initializePermitted(jioAddress, true,
				true, true, true, true, true, true, true);
		
	}
	
	/**
	 * Returns null when nothing is stored under the key; otherwise Gson rebuilds the AccountInfo
	 * from the stored JSON.
	 */
	public static AccountInfo getAccountInfoFromPersistence(Context context) {
		JioPreferences prefs = JioPreferences.getInstance(context);
		Gson mapper = new Gson();
		String jsonString = prefs.getString(JIO_MODEL_ACCOUNT_INFO);
		AccountInfo accountInfo = null;
		if (jsonString != null) {
			accountInfo = mapper.fromJson(jsonString, AccountInfo.class);
		}
		return accountInfo;
	}
	
	@Override
	public AccountInfo getAccountInfoFromPersistence() {
		return getAccountInfoFromPersistence(getContext());
	}
	
	/**
	 * Writes the account as Gson JSON; a security exception from the preferences is logged and the
	 * call returns normally.
	 */
	public static void persistAccountInfo(Context context, AccountInfo accountInfo) {
		try {
		JioPreferences prefs = JioPreferences
				.getInstance(context);
		// A null account or one with an empty account id clears the stored entry instead of
		// writing it, so persisting such a value acts as a logout of the cached account.
		if (accountInfo == null || TextUtils.isEmpty(accountInfo.getAccountId())) {
			removePersistedAccountInfo(context);
		} else {
			Gson mapper = new Gson();
			String jsonString = mapper.toJson(accountInfo);
			prefs.putString(JIO_MODEL_ACCOUNT_INFO, jsonString);
		}
		} catch (JioSecurityException e) {
			ErrorLogger.log(IDAMAccountProvider.class, "Failed to persist the account data", e);
		}
	}
	
	/**
	 * It Removes the accountinfo instance from JioPreferences, both Normal/Encrypted way.
	 */
	public static void removePersistedAccountInfo(Context context) {
		JioPreferences prefs = JioPreferences.getInstance(context);
		// The encrypted entry is checked first; if both forms exist, only the encrypted one is
		// removed in this call.
		if(prefs.isEncryptedKeyExists(JIO_MODEL_ACCOUNT_INFO)) {
			prefs.removeEncrypted(JIO_MODEL_ACCOUNT_INFO);
		} else if(prefs.isKeyExists(JIO_MODEL_ACCOUNT_INFO)) {
			prefs.remove(JIO_MODEL_ACCOUNT_INFO);
		}
	}
	
	@Override
	public abstract void persistSessionDetails(AccountInfo accountInfo, ProfileInfo profileInfo);

	@Override
	public abstract String getStoredProfileId(String activeUserPhNum);

	
	/**
	 * Asks the factory singleton for an executor on each call rather than caching one in the
	 * provider.
	 */
	public TaskExecutor getTaskExecutor() {
		TaskExecutorFactory taskExecutorFactory = TaskExecutorFactory
				.getInstance();
		TaskExecutor taskExecutor = taskExecutorFactory.getTaskExecutor();
		return taskExecutor;
	}
	
	/**
	 * Inner, not static, because run uses the enclosing provider's context to create the
	 * authentication provider.
	 */
	public class GetJioUserTask implements Runnable {
		public JioResponse mResponse;
		private final String identifier;
		private final int type;

		public GetJioUserTask(String identifier, int type) {
			this.type = type;
			this.identifier = identifier;
		}

		@Override
		public void run() {
			// Delegates the user lookup to the authentication provider, with type telling how
			// identifier is to be read.
			mResponse = AuthenticationProviderFactory.createProvider(context).getJiouser(identifier, type);
		}

	}
	
	@Override
	public JioResponse getZLAAccountInfo() {
		JioResponse response;
		try {
			AuthenticationProvider authenticationProvider = new AuthenticationProvider(
					context);
			JioPreferences prefs = JioPreferences
					.getInstance(context);

			// Without an active session the stored authentication is cleared and the
			// no-active-user error is returned.
			if (authenticationProvider.isUserSessionActive()) {
				// When the ZLA config and ZLA mode are both on and ZLAUtils reports a different
				// SIM, stored authentication is wiped and no user is returned.
				if(JSSCommonService.getInstance(context).isZLAConfig()) {
					if(ZLAUtils.isZLAModeEnabled(context)) {
						if(!ZLAUtils.isSameSIMForZLA(context)) {
							prefs.clearAuthentication();
							response = JioErrorUtil
									.getJioResponse(JioErrorUtil.ERROR_CODE_NO_ACTIVE_USER);
							return response;
						}
					}
				}

				// Cached user data is used only if the stored success flag is true and a non-empty
				// unique value exists; both come from earlier preference writes.
				boolean retainUser = prefs.getBoolean(
						AuthenticationManagerImplementation.PREFS_JIO_USER_SUCCESS, false);
				String unique = prefs
						.getString(AuthenticationManagerImplementation.PREFS_UNIQUE_KEY);
				String crmId = prefs.getString(CommonConstants.PREF_CRM_ID);

				if (retainUser && TextUtils.isEmpty(unique) == false) {
					JioUser jioUser = new JioUser(retainUser);
					jioUser.setActive(prefs.getBoolean(
							AuthenticationManagerImplementation.PREFS_JIO_USER_STATUS,
							false));
					jioUser.setCustomerId(crmId);

					jioUser.setUnique(unique);
					jioUser.setUserId(prefs
							.getString(AuthenticationManagerImplementation.PREFS_ACTIVE_USER));

					Bundle result = new Bundle(1);
					result.putParcelable(JioSuccessResponse.KEY_RESULT, jioUser);
					// The cached JioUser is built purely from preferences, namely active status,
					// customer id from the CRM id, unique and active user id, and is returned with
					// code 16.
					response = new JioSuccessResponse(result, 16);
				} else {
					// With no usable cache the user is looked up on the executor by CRM id; a
					// missing CRM id is still passed as is.
					GetJioUserTask task = new GetJioUserTask(crmId,
							LoginConstants.GET_JIO_USER_TYPE_CRMID);
					TaskExecutor taskExecutor = getTaskExecutor();
					taskExecutor.execute(task);

					response = task.mResponse;
				}
			} else {
				prefs.clearAuthentication();
				response = JioErrorUtil
						.getJioResponse(JioErrorUtil.ERROR_CODE_NO_ACTIVE_USER);
			}
		} catch (JioException ex) {
			response = JioErrorUtil.getJioResponse(ex);
		} catch (Exception ex) {
			response = JioErrorUtil.getJioResponse(ex);
		}

		return response;
	}
}
