package com.galsavik.mhood.services.api.accounts.authentication.provider;

/*
 * STAND-IN for the sign-in (IDAM) server side, which can't be had here. It is the concrete
 * provider AuthenticationProviderFactory hands out: instead of sending requests to a sign-in
 * server, it keeps the accounts it was given, the one-time passwords it sent and the sessions it
 * opened in this process, and answers each request by the rules the screens expect (wrong
 * password or OTP: an authentication error; unknown user: no active user).
 */

import android.content.Context;
import android.os.Bundle;

import com.galsavik.mhood.services.api.accounts.account.JioUser;
import com.galsavik.mhood.services.api.accounts.authentication.AuthenticationManagerImplementation;
import com.galsavik.mhood.services.api.common.JioErrorConstants;
import com.galsavik.mhood.services.api.common.JioErrorResponse;
import com.galsavik.mhood.services.api.common.JioResponse;
import com.galsavik.mhood.services.api.common.JioSuccessResponse;
import com.galsavik.mhood.services.api.util.JioErrorUtil;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class StandInAuthenticationProvider extends IDAMAuthenticationProvider {

	/** user id -> password of the accounts this stand-in holds. */
	private static final Map<String, String> PASSWORDS = new HashMap<>();
	/** contact or user id -> the last one-time password sent to it. */
	private static final Map<String, String> OTPS = new HashMap<>();
	/** open sessions: sso token -> user id. */
	private static final Map<String, String> SESSIONS = new HashMap<>();

	private static final SecureRandom RANDOM = new SecureRandom();

	public StandInAuthenticationProvider(Context context) {
		super(context);
	}

	/** Gives the stand-in an account, as the server would hold one after sign-up. */
	public static synchronized void registerAccount(String userId, String password) {
		PASSWORDS.put(userId, password);
	}

	/** The one-time password last sent to a contact (what the user reads off the SMS). */
	public static synchronized String sentOtp(String contact) {
		return OTPS.get(contact);
	}

	private static JioResponse authError() {
		return new JioErrorResponse(JioErrorConstants.ERROR_CODE_AUTHENTICATION,
				"The user id or password is not correct.");
	}

	private static boolean otpMatches(String contact, String otp) {
		return otp != null && otp.equals(OTPS.get(contact));
	}

	private JioResponse openSession(String userId) {
		String token = UUID.randomUUID().toString();
		SESSIONS.put(token, userId);
		JSONObject session = new JSONObject();
		try {
			session.put("ssoToken", token);
			session.put("userId", userId);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		handleSessionDetails(session);
		return new JioSuccessResponse(Boolean.TRUE, 3);
	}

	@Override
	protected List<NameValuePair> getHeaders(Context context, String token) {
		List<NameValuePair> headers = new ArrayList<>();
		if (token != null) {
			headers.add(new BasicNameValuePair(HEADER_PARAMETER_SSO_TOKEN, token));
		}
		return headers;
	}

	@Override
	protected void refreshURLs() {
		// No server: nothing to point at.
	}

	@Override
	protected void handleSessionDetails(JSONObject sessionDetails) {
		getJioPreferences().putString(AuthenticationManagerImplementation.PREFS_SSO_TOKEN,
				sessionDetails.optString("ssoToken", null));
		getJioPreferences().putString(AuthenticationManagerImplementation.PREFS_ACTIVE_USER,
				sessionDetails.optString("userId", null));
	}

	@Override
	public synchronized JioResponse performLogin(String username, String password) {
		String stored = PASSWORDS.get(username);
		if (stored == null || !stored.equals(password)) {
			return authError();
		}
		return openSession(username);
	}

	@Override
	public JioResponse performLogin(String username, String password, String entitlement) {
		return performLogin(username, password);
	}

	@Override
	public synchronized JioResponse performLogout() {
		SESSIONS.remove(getStoredSSOToken());
		getJioPreferences().remove(AuthenticationManagerImplementation.PREFS_SSO_TOKEN);
		getJioPreferences().remove(AuthenticationManagerImplementation.PREFS_ACTIVE_USER);
		return new JioSuccessResponse(Boolean.TRUE, 3);
	}

	@Override
	public synchronized JioResponse getOTP(String contact, String userName, int type) {
		String key = contact != null ? contact : userName;
		if (key == null) {
			return JioErrorUtil.getJioResponse(JioErrorConstants.ERROR_CODE_MISSING_ELEMENT);
		}
		OTPS.put(key, String.format("%06d", RANDOM.nextInt(1000000)));
		return new JioSuccessResponse(Boolean.TRUE, 3);
	}

	@Override
	public JioResponse getOTPForgotJioId(String mobileNumber) {
		return getOTP(mobileNumber, null, 0);
	}

	@Override
	public synchronized JioResponse performVerifyOTPContactField(String contact, String otp, String id) {
		return otpMatches(contact, otp) ? new JioSuccessResponse(Boolean.TRUE, 3) : authError();
	}

	@Override
	public synchronized JioResponse performVerifyOTPRetrieveJioId(String contact, String otp) {
		return otpMatches(contact, otp) ? new JioSuccessResponse(contact, 2) : authError();
	}

	@Override
	public synchronized JioResponse performAccountActivation(String userId, String otp) {
		if (!otpMatches(userId, otp)) {
			return authError();
		}
		OTPS.remove(userId);
		return new JioSuccessResponse(Boolean.TRUE, 3);
	}

	/** Activates with the OTP sent for userId and keeps the account under the id and password chosen. */
	@Override
	public synchronized JioResponse performCAFAccountActivation(String userId, String otp,
			String chosenId, String newPassword) {
		JioResponse response = performAccountActivation(userId, otp);
		if (response.isSuccess()) {
			PASSWORDS.put(chosenId, newPassword);
		}
		return response;
	}

	@Override
	public synchronized JioResponse resetPwd(String userId, String otp, String password) {
		if (!otpMatches(userId, otp)) {
			return authError();
		}
		OTPS.remove(userId);
		PASSWORDS.put(userId, password);
		return new JioSuccessResponse(Boolean.TRUE, 3);
	}

	@Override
	public synchronized JioResponse changePwd(String jToken, String password) {
		String userId = SESSIONS.get(jToken);
		if (userId == null) {
			return JioErrorUtil.getJioResponse(JioErrorConstants.ERROR_CODE_INVALID_TOKEN);
		}
		PASSWORDS.put(userId, password);
		return new JioSuccessResponse(Boolean.TRUE, 3);
	}

	@Override
	public synchronized JioResponse verifySSOToken(String ssoToken) {
		String userId = SESSIONS.get(ssoToken);
		return userId != null ? new JioSuccessResponse(userId, 2)
				: JioErrorUtil.getJioResponse(JioErrorConstants.ERROR_CODE_INVALID_TOKEN);
	}

	@Override
	public synchronized JioResponse verifyService(String ssoToken, String serviceName) {
		return SESSIONS.containsKey(ssoToken) ? new JioSuccessResponse(ssoToken, 2)
				: JioErrorUtil.getJioResponse(JioErrorConstants.ERROR_CODE_AUTHORIZATION_FAILED);
	}

	@Override
	public JioResponse performOTTSubscription(JSONObject customerId) {
		return JioErrorUtil.getJioResponse(JioErrorConstants.ERROR_CODE_VALUE_NOT_AVAILABLE);
	}

	@Override
	public JioResponse findCustomer(String email, String alternateId) {
		return JioErrorUtil.getJioResponse(JioErrorConstants.ERROR_CODE_VALUE_NOT_AVAILABLE);
	}

	/** Looks a user up by id; every account this stand-in holds is active. */
	@Override
	public synchronized JioResponse getJiouser(String id, int regexType) {
		if (id == null || !PASSWORDS.containsKey(id)) {
			return JioErrorUtil.getJioResponse(JioErrorConstants.ERROR_CODE_VALUE_NOT_AVAILABLE);
		}
		JioUser user = new JioUser(true);
		user.setActive(true);
		user.setUserId(id);
		user.setUnique(id);
		Bundle result = new Bundle(1);
		result.putParcelable(JioSuccessResponse.KEY_RESULT, user);
		return new JioSuccessResponse(result, 16);
	}

	/** Sets the password of an account once the OTP sent for it is given back. */
	@Override
	public synchronized JioResponse performCreatePasswordUnique(String uid, String unique, String otp,
			String newPassword) {
		String userId = uid != null ? uid : unique;
		if (!otpMatches(userId, otp)) {
			return authError();
		}
		OTPS.remove(userId);
		PASSWORDS.put(userId, newPassword);
		return new JioSuccessResponse(Boolean.TRUE, 3);
	}

	@Override
	public JioResponse getCustomerInfo(String email, String alternateId) {
		return findCustomer(email, alternateId);
	}

	@Override
	public JioResponse getCustomerInfoByCRMID(String crmId) {
		return findCustomer(null, crmId);
	}

	/** Whether a user id is still free; when taken, ids that are free are suggested. */
	@Override
	public synchronized JioResponse getUniqueUser(String userId, String contact) {
		Bundle result = new Bundle();
		if (!PASSWORDS.containsKey(userId)) {
			result.putString("status", "available");
			result.putString("availableIdentifiers", userId);
			result.putString("suggestedIdentifiers", "");
		} else {
			StringBuilder suggested = new StringBuilder();
			for (int i = 1; suggested.length() == 0 || suggested.toString().split(",").length < 3; i++) {
				if (!PASSWORDS.containsKey(userId + i)) {
					suggested.append(suggested.length() == 0 ? "" : ",").append(userId).append(i);
				}
			}
			result.putString("status", "unavailable");
			result.putString("availableIdentifiers", "");
			result.putString("suggestedIdentifiers", suggested.toString());
		}
		return new JioSuccessResponse(result, 4);
	}

	// Request bodies: this stand-in answers in process, so no request is ever built for a server.

	@Override
	JSONObject createLoginRequest(String username, String password) {
		return null;
	}

	@Override
	JSONObject createOtpRequest(String contactNumber, String countryCode, int contactType) {
		return null;
	}

	@Override
	JSONObject createSsoTokenVerificationRequest(String ssoToken) {
		return null;
	}

	@Override
	JSONObject createCustomerRequest(String email, String alternateId) {
		return null;
	}

	@Override
	JSONObject createServiceVerificationRequest(String serviceName) {
		return null;
	}

	@Override
	JSONObject createOttSubscriptionRequest(JSONObject customerId) {
		return null;
	}

	@Override
	JSONObject createForgotJioIdRequest(String contact) {
		return null;
	}

	@Override
	JSONObject createJioIdRetrievalRequest(String contact, String otp) {
		return null;
	}

	@Override
	JSONObject createOtpVerificationRequest(String contact, String otp) {
		return null;
	}

	@Override
	JSONObject createChangePasswordRequest(String ssOToken, String password) {
		return null;
	}

	@Override
	JSONObject createAccountActivationRequest(String id, String OTP, String password) {
		return null;
	}

	@Override
	JSONObject createZlaRefreshRequest() {
		return null;
	}

	@Override
	JSONObject createTokenBasedAuthRequest() {
		return null;
	}
}
