package com.galsavik.mhood.services.api.accounts.authentication.provider;

import com.galsavik.mhood.services.api.common.JioException;
import com.galsavik.mhood.services.api.common.JioResponse;

/**
 * Sign-in operations of a provider; {@link AuthenticationProviderFactory} hands out the one in use.
 */
public interface AuthenticationProviderInterface {

	JioResponse login(String username, String password);

	JioResponse zlalogin();

	JioResponse login(String username, String password, String entitlement);

	JioResponse logout();

	void forceLogout();

	JioResponse sendOTP(String contactNumber, String countryCode, int contactType);

	JioResponse sendOTPForgotJioId(String contact);

	JioResponse retrieveJioId(String contact, String otp);

	JioResponse activateAccount(String id, String password);

	JioResponse activateAccountThroughCAF(String userId, String password, String securityKey, String displayName);

	JioResponse resetPassword(String id, String OTP, String password);

	JioResponse changePassword(String jToken, String password);

	JioResponse requestSingleSignOn(boolean isInForeground);

	JioResponse getSSOToken(boolean isInForeground);

	JioResponse getSSOToken(String serviceName, boolean isInForeground);

	JioResponse getActiveUser();

	boolean sessionActive();

	void performTokenBasedAuth();

	String getStoredSSOToken();

	int getStoredSSOLevel();

	JioResponse hasSSOTokenChanged(String ssoToken);

	JioResponse getSSOLevel();

	JioResponse verifyOTP(String contactField, String otp, String id, int type);

	boolean isJioNetwork() throws JioException;

	JioResponse getJiouser(String id, int regexType);

	JioResponse performCreatePasswordUnique(String uid, String unique, String otp, String newPassword);

	JioResponse verifySSOToken(String ssoToken);

	JioResponse verifyService(String ssoToken, String serviceName);

	JioResponse getCustomerInfo(String email, String alternateId);

	JioResponse getCustomerInfoByCRMID(String crmId);

	JioResponse getUniqueUser(String userId, String contact);
}
