/*
 * Abstract authentication provider that runs login, logout, OTP, password and account-activation
 * operations and keeps the single sign-on session in JioPreferences. Most public entry points wrap
 * a subclass hook in a small Runnable task, run it through the shared TaskExecutor and read the
 * task's response field right after execute returns. performGetSSOToken ties the pieces together:
 * it checks the session, verifies the stored token with the server and, when the token is
 * rejected, renews it through refreshZlaToken, performZlaLogin or tokenBasedAuth before verifying
 * again. Each successful renewal writes the token, lbCookie and SSO level to preferences, and the
 * ZLA paths and tokenBasedAuth then push the session to other white-listed apps through
 * sendSessionToJioApps. Subclasses supply request bodies, the server calls, and the URLs through
 * refreshURLs and the setters.
 */
package com.galsavik.mhood.services.api.accounts.authentication.provider;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.galsavik.mhood.libcommon.CommonConstants;
import com.galsavik.mhood.libcommon.JSSCommonService;
import com.galsavik.mhood.libcommon.SsoMasterManager;
import com.galsavik.mhood.libcommon.model.AuthenticationModel;
import com.galsavik.mhood.libcommon.model.UserModel;
import com.galsavik.mhood.libcommon.model.VersionModel;
import com.galsavik.mhood.libcommon.services.DataService;
import com.galsavik.mhood.libcommon.wrappers.MetaDataReader;
import com.galsavik.mhood.libcommon.wrappers.WhiteListManager;
import com.galsavik.mhood.libsso.JSSSsoService;
import com.galsavik.mhood.libsso.R;
import com.galsavik.mhood.libsso.utils.ZLAUtils;
import com.galsavik.mhood.services.api.accounts.account.AccountInfo;
import com.galsavik.mhood.services.api.accounts.account.AccountManager;
import com.galsavik.mhood.services.api.accounts.account.JioEmail;
import com.galsavik.mhood.services.api.accounts.account.JioPhoneNumber;
import com.galsavik.mhood.services.api.accounts.account.JioUser;
import com.galsavik.mhood.services.api.accounts.account.PublicAPIConstants;
import com.galsavik.mhood.services.api.accounts.account.provider.AccountProvider;
import com.galsavik.mhood.services.api.accounts.account.provider.AccountProviderFactory;
import com.galsavik.mhood.services.api.accounts.authentication.AuthenticationManagerImplementation;
import com.galsavik.mhood.services.api.accounts.authentication.LoginActivity;
import com.galsavik.mhood.services.api.accounts.authentication.LoginConstants;
import com.galsavik.mhood.services.api.accounts.authentication.SSOActionService;
import com.galsavik.mhood.services.api.authorization.JioSecurityException;
import com.galsavik.mhood.services.api.common.JioActivityResponse;
import com.galsavik.mhood.services.api.common.JioError;
import com.galsavik.mhood.services.api.common.JioErrorConstants;
import com.galsavik.mhood.services.api.common.JioException;
import com.galsavik.mhood.services.api.common.JioResponse;
import com.galsavik.mhood.services.api.common.JioSuccessResponse;
import com.galsavik.mhood.services.api.common.RestCommon;
import com.galsavik.mhood.services.api.network.RestClient;
import com.galsavik.mhood.services.api.util.CommonUtils;
import com.galsavik.mhood.services.api.util.JioErrorUtil;
import com.galsavik.mhood.services.api.util.JioPreferences;
import com.galsavik.mhood.services.api.util.TaskExecutor;
import com.galsavik.mhood.services.api.util.TaskExecutorFactory;

import java.io.IOException;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ErrorLogger;

/**
 * Subclasses implement the request builders and perform* hooks. Every request this class sends
 * itself goes through one shared RestClient, and each reads getResponseCode() right after its own
 * send, so that code is correct only if no other request runs on the client in between.
 */
public abstract class IDAMAuthenticationProvider
		implements AuthenticationProviderInterface {

	public static final String HEADER_PARAMETER_SSO_TOKEN = "sso-token";

	/**
	 * JSON key for the SSO token. tokenBasedAuth uses it to read the token from the server reply,
	 * and createSSOTokenRequest uses it to write the token into request bodies.
	 */
	private static String ssoTokenKey = "ssoToken";

	protected abstract List<NameValuePair> getHeaders(Context context,
													  String token);

	/**
	 * Called at the start of tokenBasedAuth, refreshZlaToken, getJiouser and
	 * performCreatePasswordUnique so that the URL fields below are set through the setters before
	 * those requests read them.
	 */
	protected abstract void refreshURLs();

	abstract JSONObject createLoginRequest(String username,
										   String password);

	abstract JSONObject createOtpRequest(String contactNumber,
										 String countryCode, int contactType);

	abstract JSONObject createSsoTokenVerificationRequest(
			String ssoToken);

	abstract JSONObject createCustomerRequest(String email,
											  String alternateId);

	abstract JSONObject createServiceVerificationRequest(
			String serviceName);

	abstract JSONObject createOttSubscriptionRequest(
			JSONObject customerId);

	abstract JSONObject createForgotJioIdRequest(String contact);

	abstract JSONObject createJioIdRetrievalRequest(String contact,
													String otp);

	abstract JSONObject createOtpVerificationRequest(String contact,
													 String otp);

	abstract JSONObject createChangePasswordRequest(String ssOToken,
													String password);

	abstract JSONObject createAccountActivationRequest(String id,
													   String OTP, String password);

	/**
	 * Receives the whole server reply after the token, lbCookie and SSO level have been stored;
	 * tokenBasedAuth and performCreatePasswordUnique call it.
	 */
	protected abstract void handleSessionDetails(JSONObject sessionDetails);

	/**
	 * Body that refreshZlaToken posts to the token-based-auth URL together with the ZLA refresh
	 * headers.
	 */
	abstract JSONObject createZlaRefreshRequest();

	/**
	 * Body that tokenBasedAuth posts to the token-based-auth URL.
	 */
	abstract JSONObject createTokenBasedAuthRequest();

	/**
	 * One client for every request sent from this class. Response codes are read from it after
	 * each send, so a code always belongs to whichever request ran last.
	 */
	private final RestClient restClient;

	private final Context context;

	private final JioPreferences jioPreferences;

	/**
	 * Endpoint URLs. They are set through the public setters and stay null until a setter has run.
	 */
	private String urlLogin;

	private String urlGetOtp;

	private String urlTokenBasedAuth;

	private String urlSsoTokenVerification;

	private String urlUserInfo;

	private String urlUpdateCustomer;

	private String urlCustomerOttLeads;

	private String urlLogout;

	private String urlAuthToken;

	private String urlServiceVerification;

	private String urlActivateAccount;

	private String urlResetPwd;

	private String urlSessionDetails;

	private String urlJioUserGet;

	/**
	 * Builds the shared RestClient and JioPreferences from the given context. The context itself
	 * is kept for intents, broadcasts and system services.
	 */
	public IDAMAuthenticationProvider(Context ctx) {
		context = ctx;
		restClient = new RestClient(context);
		jioPreferences = JioPreferences.getInstance(context);
	}

	@Override
	public JioResponse login(String username, String password) {
		JioResponse response = null;
		LoginTask loginTask = new LoginTask(username, password);
		TaskExecutor executor = getTaskExecutor();
		executor.execute(loginTask);
		boolean isDebug = JSSSsoService.sIsDebug;
		response = loginTask.mResponse;
		return response;
	}

	@Override
	public JioResponse zlalogin() {
		JioResponse response = null;
		response = performZlaLogin();
		return response;
	}

	@Override
	public JioResponse login(String username, String password,
							 String entitlement) {
		// Same as the two-argument login, except that the entitlement is passed on to the
		// three-argument performLogin.
		JioResponse response = null;
		LoginTaskWithEntitlement loginTask = new LoginTaskWithEntitlement(
				username, password, entitlement);
		TaskExecutor executor = getTaskExecutor();
		executor.execute(loginTask);
		boolean isDebug = JSSSsoService.sIsDebug;
		response = loginTask.mResponse;
		return response;
	}

	@Override
	public JioResponse logout() {
		// LogoutTask skips the server call and reports success when no network is available. The
		// logout broadcast is sent afterwards whatever the response says.
		LogoutTask logoutTask = new LogoutTask();
		TaskExecutor executor = getTaskExecutor();
		executor.execute(logoutTask);
		JioResponse response = logoutTask.mResponse;

		if (response.isSuccess()) {
		}
		ZLAUtils.sendLogoutBroadcast(context);

		return response;
	}

	@Override
	public void forceLogout() {
		// Same steps as logout, but the task's response is ignored, so the broadcast goes out even
		// when the server logout failed.
		LogoutTask logoutTask = new LogoutTask();
		TaskExecutor executor = getTaskExecutor();
		executor.execute(logoutTask);
		ZLAUtils.sendLogoutBroadcast(context);
	}

	@Override
	public JioResponse sendOTP(String contactNumber, String countryCode,
							   int contactType) {
		// The country code reaches getOTP by position, as the parameter named userName there. Keep
		// the argument order when changing either side.
		JioResponse response = null;
		OTPTask otpTask = new OTPTask(contactNumber, countryCode, contactType);
		TaskExecutor executor = getTaskExecutor();
		executor.execute(otpTask);
		response = otpTask.mResponse;
		return response;
	}

	@Override
	public JioResponse sendOTPForgotJioId(String contact) {
		JioResponse response = null;
		OTPForgotJioIdTask otpForgotJioTask = new OTPForgotJioIdTask(contact);
		TaskExecutor executor = getTaskExecutor();
		executor.execute(otpForgotJioTask);
		response = otpForgotJioTask.mResponse;
		return response;
	}

	@Override
	public JioResponse retrieveJioId(String contact, String otp) {
		JioResponse response = null;
		RetrieveJioIdTask retrieveJioIdTask = new RetrieveJioIdTask(contact,
				otp);
		TaskExecutor executor = getTaskExecutor();
		executor.execute(retrieveJioIdTask);
		response = retrieveJioIdTask.mResponse;
		return response;
	}

	@Override
	public JioResponse activateAccount(String id, String password) {
		// id and password reach performAccountActivation by position, as the parameters named
		// ssoToken and otp there.
		JioResponse response = null;
		AccountActivationTask accountActivationTask = new AccountActivationTask(
				id, password);
		TaskExecutor executor = getTaskExecutor();
		executor.execute(accountActivationTask);
		response = accountActivationTask.mResponse;
		return response;
	}

	@Override
	public JioResponse activateAccountThroughCAF(String userId, String password,
												 String securityKey, String displayName) {
		// securityKey and displayName travel by position. They become cafNumber and cafCode in the
		// task, then securityKeyToDisplay and displayName in performCAFAccountActivation, so order
		// is what matters.
		JioResponse response = null;
		AccountActivationTaskThroughCAF accountActivationTask =
				new AccountActivationTaskThroughCAF(userId, password, securityKey, displayName);
		TaskExecutor executor = getTaskExecutor();
		executor.execute(accountActivationTask);
		response = accountActivationTask.mResponse;
		return response;
	}

	@Override
	public JioResponse resetPassword(String id, String OTP, String password) {
		// id is passed on as the parameter resetPwd names ssoToken.
		JioResponse response = null;
		ResetPasswordTask resetPwdTask = new ResetPasswordTask(id, OTP,
				password);
		TaskExecutor executor = getTaskExecutor();
		executor.execute(resetPwdTask);
		response = resetPwdTask.mResponse;
		return response;
	}

	@Override
	public JioResponse changePassword(String jToken, String password) {
		JioResponse response = null;
		ChangePasswordTask changePasswordTask;
		changePasswordTask = new ChangePasswordTask(jToken, password);
		TaskExecutor executor = getTaskExecutor();
		executor.execute(changePasswordTask);
		response = changePasswordTask.mResponse;

		return response;
	}

	/**
	 * Runs performLogout on the current thread instead of through the executor, then broadcasts
	 * logout. tokenBasedAuth and the renewal paths of performGetSSOToken call this variant, and
	 * those can themselves be running inside executor tasks such as GetSSOTokenTask.
	 */
	public void forceSingleThreadedLogout() {
		performLogout();
		ZLAUtils.sendLogoutBroadcast(context);
	}

	/**
	 * Runnable wrapper whose run() stores the provider's result in mResponse. The other task
	 * classes below follow the same shape: their result field stays null until run() completes,
	 * and the entry point reads it after execute.
	 */
	public class LoginTask implements Runnable {

		public JioResponse mResponse;

		private final String username;

		private final String password;

		private IDAMAuthenticationProvider provider;

		public LoginTask(String username, String password) {
			provider = IDAMAuthenticationProvider.this;
			this.username = username;
			this.password = password;
		}

		@Override
		public void run() {
			mResponse = provider.performLogin(username, password);
		}
	}

	public class LoginTaskWithEntitlement implements Runnable {

		public JioResponse mResponse;

		private final String username;

		private final String password;

		private IDAMAuthenticationProvider provider;

		private final String entitlement;

		public LoginTaskWithEntitlement(String username, String password,
										String entitlement) {
			provider = IDAMAuthenticationProvider.this;
			this.username = username;
			this.password = password;
			this.entitlement = entitlement;
		}

		@Override
		public void run() {
			mResponse = provider.performLogin(username, password, entitlement);
		}
	}

	public class LogoutTask implements Runnable {

		public JioResponse mResponse;

		private IDAMAuthenticationProvider provider;

		protected LogoutTask() {
			provider = IDAMAuthenticationProvider.this;
		}

		@Override
		public void run() {
			// Without a network connection the server logout is skipped and a plain success
			// response is reported. The caller gets success in both cases.
			boolean result = CommonUtils
					.networkAvailable(provider.getContext()
							.getApplicationContext());

			if (result) {
				mResponse = provider.performLogout();
			} else {
				mResponse = new JioSuccessResponse();
			}
		}
	}

	public class OTPTask implements Runnable {

		public JioResponse mResponse;

		private final String contactNumber;

		private final String countryCode;

		private int contactType;

		private IDAMAuthenticationProvider provider;

		public OTPTask(String contactNumber, String countryCode,
					   int contactType) {
			provider = IDAMAuthenticationProvider.this;
			this.contactNumber = contactNumber;
			this.countryCode = countryCode;
			this.contactType = contactType;
		}

		@Override
		public void run() {
			mResponse = provider.getOTP(contactNumber, countryCode,
					contactType);
		}
	}

	public class OTPForgotJioIdTask implements Runnable {
		public JioResponse mResponse;

		private final String mobileNumber;

		private IDAMAuthenticationProvider provider;

		public OTPForgotJioIdTask(String mobileNumber) {
			provider = IDAMAuthenticationProvider.this;
			this.mobileNumber = mobileNumber;
		}

		@Override
		public void run() {
			mResponse = provider.getOTPForgotJioId(mobileNumber);
		}
	}

	public class RetrieveJioIdTask implements Runnable {
		public JioResponse mResponse;

		private final String mobileNumber;

		private final String otp;

		private IDAMAuthenticationProvider provider;

		public RetrieveJioIdTask(String mobileNumber, String otp) {
			provider = IDAMAuthenticationProvider.this;
			this.mobileNumber = mobileNumber;
			this.otp = otp;
		}

		@Override
		public void run() {
			mResponse = provider.performVerifyOTPRetrieveJioId(mobileNumber,
					otp);
		}
	}

	/**
	 * verifyOTP builds this task. The contact type stays in verifyOTP and is not passed to
	 * performVerifyOTPContactField.
	 */
	public class VerifyOTPTask implements Runnable {
		public JioResponse mResponse;

		private String contact;

		private String otp;

		private String id;

		private IDAMAuthenticationProvider provider;

		public VerifyOTPTask(String contact, String otp, String id) {
			provider = IDAMAuthenticationProvider.this;
			this.contact = contact;
			this.otp = otp;
			this.id = id;
		}

		@Override
		public void run() {
			mResponse = provider.performVerifyOTPContactField(contact, otp, id);
		}
	}

	public class AccountActivationTask implements Runnable {
		public JioResponse mResponse;

		private final String id;

		private final String password;

		private IDAMAuthenticationProvider provider;

		public AccountActivationTask(String id, String password) {
			provider = IDAMAuthenticationProvider.this;
			this.id = id;
			this.password = password;
		}

		@Override
		public void run() {
			mResponse = provider.performAccountActivation(id, password);
		}
	}

	public class AccountActivationTaskThroughCAF implements Runnable {
		public JioResponse mResponse;

		private final String userId;

		private final String password;

		private IDAMAuthenticationProvider provider;

		private final String cafNumber;

		private final String cafCode;

		public AccountActivationTaskThroughCAF(String userId, String password, String cafNumber, String cafCode) {
			this.provider = IDAMAuthenticationProvider.this;
			this.userId = userId;
			this.password = password;
			this.cafNumber = cafNumber;
			this.cafCode = cafCode;
		}

		@Override
		public void run() {
			mResponse = this.provider.performCAFAccountActivation(userId, password, cafNumber, cafCode);
		}
	}

	public class ResetPasswordTask implements Runnable {
		public JioResponse mResponse;

		private final String id;

		private final String OTP;

		private final String password;

		private IDAMAuthenticationProvider provider;

		public ResetPasswordTask(String id, String OTP, String password) {
			provider = IDAMAuthenticationProvider.this;
			this.id = id;
			this.OTP = OTP;
			this.password = password;
		}

		@Override
		public void run() {
			mResponse = provider.resetPwd(id, OTP, password);
		}
	}

	public class ChangePasswordTask implements Runnable {
		public JioResponse mResponse;

		private final String ssoToken;

		private final String password;

		private IDAMAuthenticationProvider provider;

		public ChangePasswordTask(String ssoToken, String password) {
			provider = IDAMAuthenticationProvider.this;
			this.ssoToken = ssoToken;
			this.password = password;
		}

		@Override
		public void run() {
			mResponse = provider.changePwd(ssoToken, password);
		}
	}

	@Override
	public JioResponse requestSingleSignOn(boolean isInForeground) {
		// Uses the same GetSSOTokenTask as getSSOToken, but on success the result is replaced with
		// an empty JioSuccessResponse. The token bundle is dropped and callers learn only that
		// sign-on succeeded; any response whose isSuccess() is false passes through unchanged.
		GetSSOTokenTask singleSignOnTask = new GetSSOTokenTask(isInForeground);
		TaskExecutor executor = getTaskExecutor();
		executor.execute(singleSignOnTask);
		JioResponse response = singleSignOnTask.response;
		if (response.isSuccess()) {
			response = new JioSuccessResponse();
		}
		StringBuilder builder = new StringBuilder();
		builder.append("response: ").append(response);
		return response;
	}

	@Override
	public JioResponse getSSOToken(boolean isInForeground) {
		// Returns the task's response as it is, including the bundle that ZLAUtils.createBundles
		// builds on success.
		GetSSOTokenTask ssoTokenTask = new GetSSOTokenTask(isInForeground);
		TaskExecutor executor = getTaskExecutor();
		executor.execute(ssoTokenTask);
		JioResponse response = ssoTokenTask.response;
		final long ident = Binder.clearCallingIdentity();
		Binder.restoreCallingIdentity(ident);
		StringBuilder builder = new StringBuilder();
		builder.append("response: ").append(response);
		return response;
	}

	public class GetSSOTokenTask implements Runnable {

		/**
		 * Private, but the enclosing class can still read it, and it does so after execute
		 * returns.
		 */
		private JioResponse response;

		private final boolean isInForeground;

		private IDAMAuthenticationProvider provider;

		public GetSSOTokenTask(boolean isInForeground) {
			provider = IDAMAuthenticationProvider.this;
			this.isInForeground = isInForeground;
		}

		@Override
		public void run() {
			response = provider.performGetSSOToken(isInForeground);
		}
	}

	protected JioResponse performGetSSOToken(boolean isInForeground) {
		// Checks three cases in order. With no active session it returns a login-activity
		// response. With ZLA on and a SIM that no longer matches, it logs out and returns the same
		// login response. Otherwise it checks the stored token with verifySSOToken. A token
		// rejected as invalid or as failed verification is renewed, and after a successful renewal
		// this method calls itself to verify the new token. Other verification errors are only
		// logged.
		JioResponse response = null;
		try {
			String ssoToken = getStoredSSOToken();
			boolean isUserSessionActive = false;
			try {
				// A JioException while checking the session is logged, and the session is then
				// treated as inactive, which sends the caller to login.
				isUserSessionActive = new AuthenticationProvider(this)
						.isUserSessionActive();
			} catch (JioException jioException) {
				ErrorLogger.log(getClass(), "exception : ", jioException);
			}
			if (!isUserSessionActive) {
				Intent loginIntent = new Intent(context, LoginActivity.class);
				response = new JioActivityResponse(loginIntent,
						AuthenticationManagerImplementation.REQUEST_CODE_LOGIN);
				// The login notification is posted only for foreground callers; background callers
				// get just the activity response.
				if (isInForeground) {
					notifyActivityRequested();
				}
			} else if (JSSCommonService.getInstance(context).isZLAConfig()
					&& (ZLAUtils.isZLAModeEnabled(context) && !ZLAUtils
					.isSameSIMForZLA(context))) {
				// With ZLA configured and enabled but a SIM that no longer matches, the logout
				// broadcast ends the session before a new login is requested.
				ZLAUtils.sendLogoutBroadcast(context);
				Intent loginIntent = new Intent(context, LoginActivity.class);
				response = new JioActivityResponse(loginIntent,
						AuthenticationManagerImplementation.REQUEST_CODE_LOGIN);
			} else {
				// The success bundle uses the ssoToken read at the top. After a renewal, the
				// recursive call reads the newly stored token instead.
				JioResponse verificationResponse = verifySSOToken(ssoToken);
				if (verificationResponse.isSuccess()) {
					String lbCookie = JioPreferences.getInstance(getContext())
							.getString(
									AuthenticationManagerImplementation.PREFS_LB_COOKIE);

					Bundle result = ZLAUtils.createBundles(getContext(),
							lbCookie, ssoToken);
					response = new JioSuccessResponse(result, 0);
				} else {
					try {
						// process() is called for its JioException; the error codes in that
						// exception decide whether the token is renewed.
						verificationResponse.process();
					} catch (JioException exception) {
						if (exception.hasError(JioErrorConstants.ERROR_CODE_VERIFICATION_FAILED)
								|| exception
								.hasError(JioErrorConstants.ERROR_CODE_INVALID_TOKEN)) {
							StringBuilder builder = new StringBuilder();
							builder.append(
									"SSO Token verification error; errorCode: ")
									.append(verificationResponse);
							// ZLA renewal tries refreshZlaToken first. Only when that fails and
							// ZLAUtils.isJio4GNetwork holds does it attempt a full
							// performZlaLogin. Without ZLA, tokenBasedAuth is used instead.
							if (JSSCommonService.getInstance(context).isZLAConfig()
									&& ZLAUtils.isZLAModeEnabled(context)) {
								JioResponse zlaRefreshtokenResp = refreshZlaToken();
								if (!zlaRefreshtokenResp.isSuccess()
										&& ZLAUtils.isJio4GNetwork(context)) {
									response = performZlaLogin();
									if (response.isSuccess()) {
										// After a successful ZLA login, the jToken retry service
										// is cancelled.
										SSOActionService.cancelJTokenRetryService(context);
									} else {
										// Force single threaded logout in case of
										// Authentication error received from server
										try {
											// The failed refresh response is processed again to
											// get at its errors. That response is returned unless
											// one error carries ERROR_CODE_AUTHENTICATION,
											// compared ignoring case. Such an error forces a local
											// logout, cancels the retry service and returns a
											// login-activity response instead.
											zlaRefreshtokenResp.process();
											response = zlaRefreshtokenResp;
										} catch (JioException je) {
											response = zlaRefreshtokenResp;
											List<JioError> errors = je.getErrors();
											if (errors != null && errors.size() > 0) {
												for (JioError jioError : errors) {
													if (jioError.getCode() != null
															&& jioError.getCode()
															.equalsIgnoreCase(
																	JioErrorConstants.ERROR_CODE_AUTHENTICATION)) {
														forceSingleThreadedLogout();
														Intent loginIntent = new Intent();
														loginIntent
																.setClassName(
																		context,
																		"com.galsavik.mhood.services.api.accounts.authentication.LoginActivity");
														SSOActionService
																.cancelJTokenRetryService(context);
														response = new JioActivityResponse(
																loginIntent,
																AuthenticationManagerImplementation.REQUEST_CODE_LOGIN);
														// Stops at the first matching error, so the logout
														// and the login intent happen once even when several
														// errors share the code.
														break;
													}
												}
											}
										}
									}

								} else {
									response = zlaRefreshtokenResp;
								}
							} else {
								response = tokenBasedAuth();
							}
							// Recursion follows only a successful renewal. A failed renewal
							// returns its own response, for example the login-activity response or
							// the jToken retry error.
							if (response.isSuccess()) {
								response = performGetSSOToken(isInForeground);
							}
						} else {
							ErrorLogger.log(getClass(),
									"SSO Token verification error; errorCode: "
											+ verificationResponse);
						}
					}
				}
			}
		} catch (SecurityException e) {
			// Turns a permission SecurityException into a permission error. From a message such as
			// "Permission Denial: requires android.permission.READ_PHONE_STATE." it takes the text
			// from "android.permission" up to, but not including, the message's last character,
			// giving "android.permission.READ_PHONE_STATE". A message without that text is
			// rethrown.
			SecurityException s = e;
			while (true) {
				String msg = s.getMessage();
				if (msg.contains("android.permission")) {
					try {
						String sub = msg.substring(msg
										.indexOf("android.permission"),
								msg.length() - 1);
						// Builds a one-element String array reflectively, to serve as the params
						// argument of JioErrorUtil.getPermissionError.
						String[] params = (String[]) Array.newInstance(
								Class.forName("java.lang.String"),
								1);
						params[0] = sub;
						response = JioErrorUtil.getPermissionError(params);
						return response;
					} catch (SecurityException e2) {
						// The loop repeats only if the block above raises another
						// SecurityException; that exception's message is then examined the same
						// way.
						s = e2;
					} catch (ClassNotFoundException e2) {
						throw new NoClassDefFoundError(e2.getMessage());
					}
				} else {
					throw s;
				}
			}
		}
		return response;
	}

	@Override
	public JioResponse getSSOToken(String serviceName, boolean isInForeground) {
		GetSSOTokenWithEntitlementTask singleSignOnTaskWithEntitlement = new GetSSOTokenWithEntitlementTask(
				serviceName, isInForeground);
		TaskExecutor executor = getTaskExecutor();
		executor.execute(singleSignOnTaskWithEntitlement);
		JioResponse response = singleSignOnTaskWithEntitlement.response;
		final long ident = Binder.clearCallingIdentity();
		Binder.restoreCallingIdentity(ident);
		StringBuilder builder = new StringBuilder();
		builder.append("response: ").append(response);
		return response;
	}

	public class GetSSOTokenWithEntitlementTask implements Runnable {

		private JioResponse response;

		private final boolean isInForeground;

		private final String serviceName;

		private IDAMAuthenticationProvider provider;

		public GetSSOTokenWithEntitlementTask(String serviceName,
											  boolean isInForeground) {
			provider = IDAMAuthenticationProvider.this;
			this.serviceName = serviceName;
			this.isInForeground = isInForeground;
		}

		@Override
		public void run() {
			response = provider.performGetSSOToken(serviceName, isInForeground);
		}
	}

	protected JioResponse performGetSSOToken(String serviceName,
											 boolean isInForeground) {
		// Same steps as performGetSSOToken(boolean), except that the token is checked against the
		// named service with verifyService. Only ERROR_CODE_INVALID_TOKEN starts a renewal here;
		// ERROR_CODE_AUTHORIZATION_FAILED and other errors are logged without renewal.
		JioResponse response = null;
		try {
			String ssoToken = getStoredSSOToken();
			boolean isUserSessionActive = false;
			try {
				isUserSessionActive = new AuthenticationProvider(this)
						.isUserSessionActive();
			} catch (JioException jioException) {
				ErrorLogger.log(getClass(), "", jioException);
			}
			if (!isUserSessionActive) {
				Intent loginIntent = new Intent(context, LoginActivity.class);
				response = new JioActivityResponse(loginIntent,
						AuthenticationManagerImplementation.REQUEST_CODE_LOGIN);
				if (isInForeground) {
					notifyActivityRequested();
				}
			} else if (JSSCommonService.getInstance(context).isZLAConfig()
					&& (ZLAUtils.isZLAModeEnabled(context) && !ZLAUtils
					.isSameSIMForZLA(context))) {
				ZLAUtils.sendLogoutBroadcast(context);
				Intent loginIntent = new Intent(context, LoginActivity.class);
				response = new JioActivityResponse(loginIntent,
						AuthenticationManagerImplementation.REQUEST_CODE_LOGIN);
			} else {
				JioResponse verificationResponse = verifyService(ssoToken,
						serviceName);
				StringBuilder builder = new StringBuilder();
				builder.append("verificationResponse: ").append(
						verificationResponse);
				if (verificationResponse.isSuccess()) {
					String lbCookie = JioPreferences.getInstance(getContext())
							.getString(
									AuthenticationManagerImplementation.PREFS_LB_COOKIE);

					Bundle result = ZLAUtils.createBundles(getContext(),
							lbCookie, ssoToken);
					response = new JioSuccessResponse(result, 0);
				} else {
					try {
						verificationResponse.process();
					} catch (JioException exception) {
						if (exception
								.hasError(JioErrorConstants.ERROR_CODE_INVALID_TOKEN)) {
							StringBuilder builder1 = new StringBuilder();
							builder1.append(
									"Service verification error (SSO token expired); errorCode: ")
									.append(verificationResponse)
									.append(", serviceId: \"")
									.append(serviceName).append("\"");
							if (JSSCommonService.getInstance(context)
									.isZLAConfig()
									&& ZLAUtils.isZLAModeEnabled(context)) {
								// Same renewal order as in the service-less variant: ZLA refresh
								// first, then a full ZLA login on isJio4GNetwork, then a check for
								// an authentication error that forces logout.
								JioResponse zlaRefreshtokenResp = refreshZlaToken();
								if (!zlaRefreshtokenResp.isSuccess()
										&& ZLAUtils.isJio4GNetwork(context)) {
									response = performZlaLogin();
									if (response.isSuccess()) {
										SSOActionService
												.cancelJTokenRetryService(context);
									} else {
										try {
											zlaRefreshtokenResp.process();
											response = zlaRefreshtokenResp;
										} catch (JioException je) {
											response = zlaRefreshtokenResp;
											List<JioError> errors = je
													.getErrors();
											if (errors != null
													&& errors.size() > 0) {
												for (JioError jioError : errors) {
													if (jioError.getCode() != null
															&& jioError
															.getCode()
															.equalsIgnoreCase(
																	JioErrorConstants.ERROR_CODE_AUTHENTICATION)) {
														forceSingleThreadedLogout();
														Intent loginIntent = new Intent();
														loginIntent
																.setClassName(
																		context,
																		"com.galsavik.mhood.services.api.accounts.authentication.LoginActivity");
														SSOActionService
																.cancelJTokenRetryService(context);
														response = new JioActivityResponse(
																loginIntent,
																AuthenticationManagerImplementation.REQUEST_CODE_LOGIN);
														break;
													}
												}
											}

										}
									}
								} else {
									response = zlaRefreshtokenResp;
								}
							} else {
								response = tokenBasedAuth();
							}
							// After a successful renewal, the same service is verified again using
							// the newly stored token.
							if (response.isSuccess()) {
								response = performGetSSOToken(serviceName,
										isInForeground);
							}
						} else if (exception
								.hasError(JioErrorConstants.ERROR_CODE_AUTHORIZATION_FAILED)) {
							// Authorization failures are only logged; no token renewal is
							// attempted for them.
							StringBuilder builder1 = new StringBuilder();
							builder1.append(
									"Service verification error; errorCode: ")
									.append(verificationResponse);
							ErrorLogger.log(getClass(), builder1.toString());
						} else {
							StringBuilder builder1 = new StringBuilder();
							builder1.append(
									"Service verification error; errorCode: ")
									.append(verificationResponse);
							ErrorLogger.log(getClass(), builder1.toString());
						}
					}
				}
			}
		} catch (SecurityException e) {
			// Same permission-message extraction as in performGetSSOToken(boolean): the text from
			// "android.permission" up to the message's last character, or a rethrow when that text
			// is absent.
			SecurityException s = e;
			while (true) {
				String msg = s.getMessage();
				if (msg.contains("android.permission")) {
					try {
						String sub = msg.substring(msg
										.indexOf("android.permission"),
								msg.length() - 1);
						String[] params = (String[]) Array.newInstance(
								Class.forName("java.lang.String"),
								1);
						params[0] = sub;
						response = JioErrorUtil.getPermissionError(params);
						return response;
					} catch (SecurityException e2) {
						s = e2;
					} catch (ClassNotFoundException e2) {
						throw new NoClassDefFoundError(e2.getMessage());
					}
				} else {
					throw s;
				}
			}
		}

		return response;
	}

	@Override
	public JioResponse getActiveUser() {
		// A stored token is the sole test for an active user. The value returned comes from
		// PREFS_ACTIVE_USER, which getJiouser and performCreatePasswordUnique write, and it is
		// returned under KEY_RESULT with the same code 2 that getSSOLevel uses for its string
		// result.
		JioResponse response = null;
		String ssoToken = getStoredSSOToken();
		boolean valid = ssoToken != null;
		if (!valid) {
			response = JioErrorUtil
					.getJioResponse(JioErrorUtil.ERROR_CODE_NO_ACTIVE_USER);
		} else {
			String activeUser = jioPreferences
					.getString(AuthenticationManagerImplementation.PREFS_ACTIVE_USER);
			Bundle data = new Bundle(1);
			data.putString(JioSuccessResponse.KEY_RESULT, activeUser);
			response = new JioSuccessResponse(data, 2);
		}
		return response;
	}

	@Override
	public boolean sessionActive() {
		// Returns whether a token is stored, except that with ZLA configured, ZLA mode on and a
		// different SIM it returns false even when a token exists. Example: configured, enabled,
		// isSameSIMForZLA false and a token present gives false; with the same SIM it gives true.
		boolean hasToken = getStoredSSOToken() != null;
		return ((!JSSCommonService.getInstance(context).isZLAConfig()) || (!ZLAUtils
				.isZLAModeEnabled(context)) || ZLAUtils
				.isSameSIMForZLA(context)) ? hasToken : false;
	}

	protected void notifyActivityRequested() {
		// Posts a notification that opens LoginActivity. The fixed NOTIFICATION_LOGIN_ID means a
		// repeated request replaces the earlier notification instead of adding another, and the
		// same id is put in the intent extra.
		try {
			// From JELLY_BEAN on, a TaskStackBuilder adds LoginActivity's parent stack, so Back
			// from the opened activity follows that stack. Older versions use a plain
			// PendingIntent.getActivity and the older getNotification() call.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				Notification.Builder builder = new Notification.Builder(context)
						.setSmallIcon(R.drawable.sso_jio_icon)
						.setContentTitle("JIO Login")
						.setContentText("Login is requested. Touch to Login");
				Intent notificationIntent = new Intent(context,
						LoginActivity.class);
				notificationIntent
						.putExtra(
								AuthenticationManagerImplementation.KEY_NOTIFICATION_ID,
								AuthenticationManagerImplementation.NOTIFICATION_LOGIN_ID);
				TaskStackBuilder stackBuilder = TaskStackBuilder
						.create(context);
				stackBuilder.addParentStack(LoginActivity.class);
				stackBuilder.addNextIntent(notificationIntent);
				// FLAG_UPDATE_CURRENT keeps one PendingIntent for request code 0 and refreshes its
				// extras.
				PendingIntent pendingIntent = stackBuilder.getPendingIntent(0,
						PendingIntent.FLAG_UPDATE_CURRENT);
				builder.setContentIntent(pendingIntent);
				NotificationManager notificationManager = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				notificationManager
						.notify(AuthenticationManagerImplementation.NOTIFICATION_LOGIN_ID,
								builder.build());
			} else {
				Notification.Builder builder = new Notification.Builder(context)
						.setSmallIcon(R.drawable.sso_jio_icon)
						.setContentTitle("JIO Login")
						.setContentText("Login is requested. Touch to Login");
				Intent notificationIntent = new Intent(context,
						LoginActivity.class);
				notificationIntent
						.putExtra(
								AuthenticationManagerImplementation.KEY_NOTIFICATION_ID,
								AuthenticationManagerImplementation.NOTIFICATION_LOGIN_ID);
				PendingIntent intent = PendingIntent.getActivity(context, 0,
						notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				builder.setContentIntent(intent);
				NotificationManager notificationManager = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				notificationManager
						.notify(AuthenticationManagerImplementation.NOTIFICATION_LOGIN_ID,
								builder.getNotification());
			}
		} catch (Exception ex) {
			// Any failure while posting is only logged, so the caller still returns its
			// login-activity response.
			ErrorLogger.log(getClass(), "", ex);
		}

	}

	@Override
	public void performTokenBasedAuth() {
		// Chooses by ZLA mode alone, without the isZLAConfig check used elsewhere, and discards
		// the response. Callers see the effect only through the stored preferences and the
		// broadcasts.
		if (ZLAUtils.isZLAModeEnabled(context)) {
			refreshZlaToken();
		} else {
			tokenBasedAuth();
		}
	}

	/**
	 * Posts createTokenBasedAuthRequest() to the token-based-auth URL. HTTP 400 forces a local
	 * logout and returns a login-activity response. Codes 401 to 599 schedule the jToken retry
	 * service and end as ERROR_CODE_JTOKEN_RETRY through the JioException handler below. Any other
	 * non-success code is converted from the error body with convertIDAMError.
	 */
	public JioResponse tokenBasedAuth() {
		// Must run before getURLTokenBasedAuth() below so that the URL field is filled.
		refreshURLs();
		JioResponse response = null;
		JSONObject object = createTokenBasedAuthRequest();
		String responseString = null;
		List<NameValuePair> headerParams = RestCommon
				.getHeaders(context);
		try {
			StringBuilder builder = new StringBuilder();
			builder.append("tokenBasedAuth(); request: ").append(object);
			responseString = restClient.sendRequest(object,
					getURLTokenBasedAuth(), headerParams);
			int responseCode = restClient.getResponseCode();
			if (!RestClient.isSuccess(responseCode)) {
				// Force single threaded logout in case of Authentication error
				// received from server
				if (responseCode == 400) {
					forceSingleThreadedLogout();
					Intent loginIntent = new Intent();
					loginIntent
							.setClassName(
									context,
									"com.galsavik.mhood.services.api.accounts.authentication.LoginActivity");
					response = new JioActivityResponse(
							loginIntent,
							AuthenticationManagerImplementation.REQUEST_CODE_LOGIN);
				} else if (responseCode > 400 && responseCode <= 599) {
					SSOActionService.setJTokenRetryService(context);
					List<JioError> errors = new ArrayList<JioError>();
					errors.add(new JioError(
							String.valueOf(AuthenticationManagerImplementation.REQUEST_SSO_TOKEN_RETRY),
							"Retrying"));
					// Thrown only to reach the JioException handler, which logs it and returns the
					// retry error code.
					throw new JioException(errors);
				} else {
					response = JioErrorUtil.convertIDAMError(responseString);
				}
			} else {
				// A successful reply cancels any scheduled retry before the body is parsed.
				SSOActionService.cancelJTokenRetryService(context);
				JSONObject responseObject = new JSONObject(responseString);
				// ssoToken and ssoLevel are required: getString and getInt throw when they are
				// absent, which gives a generic error response through the last handler. lbCookie
				// falls back to null.
				String ssoToken = responseObject.getString(ssoTokenKey);
				String lbCookie = responseObject.optString("lbCookie", null);
				int ssoLevel = responseObject.getInt("ssoLevel");
				boolean hasTokenChanged = false;
				// The change check compares against the old token that is still stored, so it must
				// run before the putString below. Run afterwards, it would always report no
				// change.
				try {
					hasTokenChanged = new AuthenticationProvider(this)
							.hasSSOTokenChanged(ssoToken);
				} catch (JioException e) {
					ErrorLogger.log(getClass(), "", e);
				}
				if (hasTokenChanged) {
					context.sendBroadcast(new Intent(
							AuthenticationManagerImplementation.ACTION_SSO_TOKEN_CHANGED));
				}
				jioPreferences
						.putString(
								AuthenticationManagerImplementation.PREFS_SSO_TOKEN,
								ssoToken);
				jioPreferences
						.putString(
								AuthenticationManagerImplementation.PREFS_LB_COOKIE,
								lbCookie);
				jioPreferences
						.putInt(AuthenticationManagerImplementation.PREFS_SSO_LEVEL_KEY,
								ssoLevel);
				handleSessionDetails(responseObject);
				// Passes false, so other apps receive the auth and user models but no SSO owner
				// intent, and this package is not persisted as master.
				sendSessionToJioApps(false);
				Bundle result = ZLAUtils.createBundles(context, lbCookie,
						ssoToken);
				response = new JioSuccessResponse(result, 0);
			}
		} catch (JioException jioException) {
			ErrorLogger.log(getClass(),
					"jToken Auth token authentication failed", jioException);
			response = JioErrorUtil.getJioResponse(JioErrorUtil.ERROR_CODE_JTOKEN_RETRY);
		} catch (Exception exception) {
			ErrorLogger.log(getClass(), "Auth token authentication failed",
					exception);
			response = JioErrorUtil.getJioResponse(exception);
		}
		return response;
	}

	private void sendSessionToJioApps(boolean broadcastOwnerIntent) {
		// Pushes the current session to every installed white-listed app except this package, by
		// starting each app's DataService with an AuthenticationModel and a UserModel. With
		// broadcastOwnerIntent true, this package is first persisted as SSO master, but only if it
		// is white-listed itself. Each app then also gets the owner intent carrying this package's
		// VersionModel, which stays null when this package is not white-listed.
		AuthenticationModel authenticationModel = new AuthenticationModel(
				getContext());
		WhiteListManager whiteListManager = new WhiteListManager(getContext());
		List<String> listWhiteListedAppWithSSODataSvc = whiteListManager
				.getAllInstalledWhiteListedJioApps();
		VersionModel versionModel = null;
		if (broadcastOwnerIntent) {
			if (whiteListManager.isWhiteListedApp(getContext()
					.getPackageName())) {
				SsoMasterManager ssoMasterManager = SsoMasterManager
						.getsInstance(getContext());
				ssoMasterManager.persistMaster(getContext().getPackageName());
				versionModel = (VersionModel) MetaDataReader.getVersion(getContext(),
						getContext().getPackageName());
			}
		}
		// Each listed package is checked again with isWhiteListedApp before any service is started
		// for it.
		for (String packageName : listWhiteListedAppWithSSODataSvc) {
			if (!packageName.equals(getContext().getPackageName())
					&& whiteListManager.isWhiteListedApp(packageName)) {
				if (broadcastOwnerIntent) {
					Intent intentSSOSelection = new Intent(
							CommonConstants.INTENT_ACTION_SSO_OWNER);
					intentSSOSelection.putExtra(
							CommonConstants.EXTRA_VERSION_MODEL, versionModel);
					intentSSOSelection.setComponent(new ComponentName(
							packageName, DataService.class.getName()));
					getContext().startService(intentSSOSelection);
				}
				// The same AuthenticationModel instance goes to every package, while a new
				// UserModel is built for each package below.
				Intent intentAuthentication = new Intent(
						CommonConstants.INTENT_ACTION_AUTH_DETAILS);
				intentAuthentication.setComponent(new ComponentName(packageName,
						DataService.class.getName()));
				intentAuthentication.putExtra(
						CommonConstants.EXTRA_AUTH_MODEL,
						authenticationModel);
				getContext().startService(intentAuthentication);
				boolean isDebug = JSSSsoService.sIsDebug;
				Intent intentUserModel = new Intent(
						CommonConstants.INTENT_ACTION_USER_MODEL);
				intentUserModel.setComponent(new ComponentName(packageName,
						DataService.class.getName()));
				UserModel userModel = new UserModel(getContext());
				StringBuilder sb = new StringBuilder();
				sb.append("userModel ----> ").append(userModel);

				intentUserModel
						.putExtra(CommonConstants.EXTRA_USER_MODEL, userModel);
				getContext().startService(intentUserModel);
			}
		}
	}

	/**
	 * createGetAuthTokenRequest and createLogoutRequest both produce this same single-field body.
	 */
	protected JSONObject createGetAuthTokenRequest(String ssoToken) {
		return createSSOTokenRequest(ssoToken);
	}

	protected JSONObject createLogoutRequest(String ssoToken) {
		return createSSOTokenRequest(ssoToken);
	}

	/**
	 * Returns an object holding the token under ssoTokenKey. It returns null when the token is
	 * null or the JSON put fails, so callers must handle a null body.
	 */
	protected JSONObject createSSOTokenRequest(String ssoToken) {
		JSONObject object = null;
		if (ssoToken == null) {
			ErrorLogger.log(getClass(), "SSO token is null");
		} else {
			object = new JSONObject();
			try {
				object.put(IDAMAuthenticationProvider.ssoTokenKey, ssoToken);
			} catch (JSONException jsonException) {
				ErrorLogger.log(getClass(),
						"Failed to create logout JSON request", jsonException);
				object = null;
			}
		}
		return object;
	}

	@Override
	public String getStoredSSOToken() {
		// Reads the token from JioPreferences on every call. Whether this value is present is what
		// getActiveUser and sessionActive treat as having a session.
		String ssoToken = jioPreferences
				.getString(AuthenticationManagerImplementation.PREFS_SSO_TOKEN);
		return ssoToken;
	}

	@Override
	public int getStoredSSOLevel() {
		int sLevel = jioPreferences
				.getInt(AuthenticationManagerImplementation.PREFS_SSO_LEVEL_KEY);
		return sLevel;
	}

	@Override
	public JioResponse hasSSOTokenChanged(String ssoToken) {
		// Reports true when no token is stored or when the stored token differs from the argument.
		// Example: stored "a" with argument "a" gives false; stored "a" with argument null gives
		// true, because equals(null) is false.
		String storedToken = getStoredSSOToken();
		boolean hasChanged = true;
		if (storedToken != null) {
			hasChanged = !storedToken.equals(ssoToken);
		}
		Bundle result = new Bundle(1);
		result.putBoolean(JioSuccessResponse.KEY_RESULT, hasChanged);
		JioResponse response = new JioSuccessResponse(result, 3);
		return response;
	}

	@Override
	public JioResponse getSSOLevel() {
		// Returns the SSO level as a string. In ZLA mode it comes from UserModel, where
		// Integer.MIN_VALUE means no level. Otherwise the persisted AccountInfo's level is used,
		// falling back to the CommonConstants.PREFS_SSO_LEVEL_KEY preference when the account has
		// no level or there is no account. Example: a preference value of 2 gives "2"; -1 gives
		// ERROR_CODE_NO_ACTIVE_USER.
		String userCategory = null;
		if (JSSCommonService.getInstance(getContext()).isZLAConfig()
				&& ZLAUtils.isZLAModeEnabled(getContext())) {
			UserModel userModel = new UserModel(getContext());
			if (userModel.getSSOLevel() != Integer.MIN_VALUE) {
				userCategory = String.valueOf(userModel.getSSOLevel());
			}
		} else {
			AccountProvider accountProvider = new AccountProvider(getContext());
			AccountInfo accountInfo = accountProvider
					.getAccountInfoFromPersistence();
			if (accountInfo != null) {
				try {
					userCategory = accountInfo.getSsoLevel();
					if (userCategory == null) {
						int ssoLevel = JioPreferences.getInstance(getContext())
								.getInt(CommonConstants.PREFS_SSO_LEVEL_KEY);
						if (ssoLevel >= 0) {
							userCategory = String.valueOf(ssoLevel);
						}
					}
				} catch (JioSecurityException e) {
				} catch (Exception e) {
					// A JioSecurityException is ignored without logging and other exceptions are
					// logged. Either way the method carries on with whatever userCategory held at
					// that point.
					ErrorLogger.log(getClass(), "", e);
				}
			} else {
				int ssoLevel = JioPreferences.getInstance(getContext())
						.getInt(CommonConstants.PREFS_SSO_LEVEL_KEY);
				if (ssoLevel >= 0) {
					userCategory = String.valueOf(ssoLevel);
				}
			}
		}
		JioResponse response = null;
		if (userCategory != null) {
			Bundle data = new Bundle(1);
			data.putString(JioSuccessResponse.KEY_RESULT, userCategory);
			response = new JioSuccessResponse(data, 2);
		} else {
			response = JioErrorUtil
					.getJioResponse(JioErrorUtil.ERROR_CODE_NO_ACTIVE_USER);
		}
		return response;
	}

	public TaskExecutor getTaskExecutor() {
		// Obtained from the factory singleton on every call. Each blocking entry point above reads
		// its task's result as soon as this executor's execute returns.
		return TaskExecutorFactory.getInstance().getTaskExecutor();
	}

	@Override
	public JioResponse verifyOTP(String contactField, String otp,
								 String id, int type) {
		// After a successful OTP check, reloads the account and returns only the verified entries
		// of the requested contact type: phone numbers with code 13, or emails with code 14. For
		// any other type, the reloaded account response is returned as it is.
		JioResponse response = null;
		VerifyOTPTask verifyOTPTask = new VerifyOTPTask(contactField, otp, id);
		TaskExecutor taskExecutor = getTaskExecutor();
		taskExecutor.execute(verifyOTPTask);
		response = verifyOTPTask.mResponse;
		if (response.isSuccess()) {
			response = AccountProviderFactory.createProvider(context)
					.retrieveAccountReloaded(false);
			try {
				if (response.isSuccess()) {
					AccountInfo accountInfo = (AccountInfo) response.process();
					if (type == PublicAPIConstants.CONTACT_TYPE_PHONE_NUMBER) {
						List<JioPhoneNumber> phoneNumberList = accountInfo
								.getPhoneNumbers();
						ArrayList newList = new ArrayList<>();
						for (JioPhoneNumber phoneNumber : phoneNumberList) {
							try {
								// An entry whose isVerified() throws is skipped instead of failing
								// the whole list.
								if (phoneNumber.isVerified()) {
									newList.add(phoneNumber);
								}
							} catch (Exception ex) {
							}
						}
						Bundle result = new Bundle(1);
						result.putParcelableArrayList(
								JioSuccessResponse.KEY_RESULT, newList);
						response = new JioSuccessResponse(result, 13);
					} else if (type == PublicAPIConstants.CONTACT_TYPE_EMAIL) {
						List<JioEmail> jioEmailList = accountInfo.getEmails();
						ArrayList newList = new ArrayList<>();
						for (JioEmail jioEmail : jioEmailList) {
							try {
								if (jioEmail.isVerified()) {
									newList.add(jioEmail);
								}
							} catch (Exception ex) {
							}
						}
						Bundle result = new Bundle(1);
						result.putParcelableArrayList(
								JioSuccessResponse.KEY_RESULT, newList);
						response = new JioSuccessResponse(result, 14);
					}
				}
			} catch (Exception ex) {
				// A failure while reading the account becomes an error built from the exception
				// message.
				response = JioErrorUtil.getJioResponse(ex.getMessage());
			}
		}
		return response;
	}

	/**
	 * Server operations the subclass performs. The task classes above call most of these from
	 * inside executor tasks, while performGetSSOToken calls verifySSOToken and verifyService
	 * directly.
	 */
	public abstract JioResponse performLogout();

	public abstract JioResponse performLogin(String username, String password);

	public abstract JioResponse performLogin(String username, String password,
											 String entitlement);

	public abstract JioResponse performVerifyOTPContactField(String contact,
															 String otp, String id);

	public abstract JioResponse performVerifyOTPRetrieveJioId(String contact,
															  String otp);

	public abstract JioResponse performAccountActivation(String ssoToken,
														 String otp);

	public abstract JioResponse performCAFAccountActivation(String ssoToken,
															 String otp,
															 String securityKeyToDisplay,
															 String displayName);

	public abstract JioResponse resetPwd(String ssoToken, String OTP,
										 String password);

	public abstract JioResponse changePwd(String jToken, String password);

	public abstract JioResponse getOTP(String contact, String userName,
									   int type);

	public abstract JioResponse getOTPForgotJioId(String mobileNumber);

	public abstract JioResponse performOTTSubscription(JSONObject customerId);

	@Override
	public abstract JioResponse verifySSOToken(String ssoToken);

	@Override
	public abstract JioResponse verifyService(String ssoToken,
											  String serviceName);

	public abstract JioResponse findCustomer(String email, String alternateId);

	public String getURLLogin() {
		return urlLogin;
	}

	public void setURLLogin(String urlLogin) {
		this.urlLogin = urlLogin;
	}

	public void setURLGetOTP(String urlGetOtp) {
		this.urlGetOtp = urlGetOtp;
	}

	public String getURLGetOTP() {
		return urlGetOtp;
	}

	/**
	 * The activate-account URL is also the endpoint that performCreatePasswordUnique posts to.
	 */
	public String getmURLActivateAccount() {
		return urlActivateAccount;
	}

	public void setmURLActivateAccount(String urlActivateAccount) {
		this.urlActivateAccount = urlActivateAccount;
	}

	public String getmURLResetPwd() {
		return urlResetPwd;
	}

	public void setmURLResetPwd(String urlResetPwd) {
		this.urlResetPwd = urlResetPwd;
	}

	public String getURLLogout() {
		return urlLogout;
	}

	public void setURLLogout(String urlLogout) {
		this.urlLogout = urlLogout;
	}

	public String getURLAuthToken() {
		return urlAuthToken;
	}

	public void setURLAuthToken(String urlAuthToken) {
		this.urlAuthToken = urlAuthToken;
	}

	public String getURLServiceVerification() {
		return urlServiceVerification;
	}

	public void setURLServiceVerification(String urlServiceVerification) {
		this.urlServiceVerification = urlServiceVerification;
	}

	public String getURLTokenBasedAuth() {
		return urlTokenBasedAuth;
	}

	public void setURLTokenBasedAuth(String urlTokenBasedAuth) {
		this.urlTokenBasedAuth = urlTokenBasedAuth;
	}

	public String getURLSSOTokenVerification() {
		return urlSsoTokenVerification;
	}

	public void setURLSSOTokenVerification(String urlSsoTokenVerification) {
		this.urlSsoTokenVerification = urlSsoTokenVerification;
	}

	public String getUserInfoURL() {
		return urlUserInfo;
	}

	public void setURLGetUserInfo(String urlUserInfo) {
		this.urlUserInfo = urlUserInfo;
	}

	public String getURLUpdateCustomer() {
		return urlUpdateCustomer;
	}

	public String getURLCustomerOttLeads() {
		return urlCustomerOttLeads;
	}

	public void setURLUpdateCustomer(String urlUpdateCustomer) {
		this.urlUpdateCustomer = urlUpdateCustomer;
	}

	public void setURLCustomerOttLeads(String urlCustomerOttLeads) {
		this.urlCustomerOttLeads = urlCustomerOttLeads;
	}

	public void setURLSessionDetails(String urlSessionDetails) {
		this.urlSessionDetails = urlSessionDetails;
	}
	/**
	 * Endpoint that getJiouser posts to.
	 */
	public void setURLJiouserGet(String url)
	{
		this.urlJioUserGet = url;
	}
	public String getURLJiouserGet()
	{
		return this.urlJioUserGet;
	}
	public RestClient getRestClient() {
		return restClient;
	}

	public JioPreferences getJioPreferences() {
		return jioPreferences;
	}

	public Context getContext() {
		return context;
	}

	/****************************************************
	 ****************************************************
	 ***** private methods for ZLA
	 ****************************************************
	 */
	private JioResponse performZlaLogin() {
		// Logs in with a GET to the ZLA URL using the ZLA headers. 5xx becomes an HTTP error and
		// 4xx an IDAM error. On 2xx it stores the tokens, lbCookie, SSO level and user fields,
		// sets the ZLA auth mode and the Wi-Fi flag, and fetches the user record by subscription
		// id. It then sends the login-finished broadcast and pushes the session to other apps.
		JioResponse response = null;
		try {
			List<NameValuePair> headerParams = ZLAUtils
					.getZLAHeaders(context);
			String responseString = restClient.sendRequestGET(null,
					RestCommon.getZLAUrl(context),
					headerParams);
			int responseCode = restClient.getResponseCode();

			// server responses
			if (responseCode >= 500 && responseCode < 600) {
				response = JioErrorUtil.convertHTTPError(responseCode);
			} else if (responseCode >= 400 && responseCode < 500) {
				response = JioErrorUtil.convertIDAMError(responseString);
			} else if (responseCode >= 200 && responseCode < 300) {
				// server response
				try {
					JSONObject jsonObject = new JSONObject(responseString);

					String ssoToken = jsonObject.optString("ssoToken", null);
					String jToken = jsonObject.optString("jToken", null);
					String lbCookie = jsonObject.optString("lbCookie", null);
					JSONObject sessionAttributes = jsonObject
							.optJSONObject("sessionAttributes");

					// Tokens are stored before sessionAttributes.user is read. A reply that lacks
					// that object therefore still overwrites them, and then ends as an error
					// response through the handler below.
					jioPreferences
							.putString(
									AuthenticationManagerImplementation.PREFS_SSO_TOKEN,
									ssoToken);
					jioPreferences
							.putString(
									AuthenticationManagerImplementation.PREFS_AUTH_TOKEN,
									jToken);
					jioPreferences
							.putString(
									AuthenticationManagerImplementation.PREFS_LB_COOKIE,
									lbCookie);

					JSONObject userObj = sessionAttributes.getJSONObject("user");

					// Optional fields are stored only when present, so a missing field keeps its
					// previously stored value.
					if (jsonObject.has("ssoLevel")) {
						int ssoLevel = jsonObject.getInt("ssoLevel");
						jioPreferences
								.putInt(AuthenticationManagerImplementation.PREFS_SSO_LEVEL_KEY,
										ssoLevel);
					}

					if (userObj.has("commonName")) {
						String nickName = userObj.optString("commonName", null);
						jioPreferences
								.putString(
										AuthenticationManagerImplementation.PREFS_COMMON_NAME_TYPE,
										nickName);
					}

					if (userObj.has("subscriberId")) {
						String crmId = userObj.optString("subscriberId", null);
						jioPreferences.putString(
								CommonConstants.PREF_CRM_ID, crmId);
					}
					if (userObj.has("mobile")) {
						String mobileNbr = userObj.optString("mobile", null);
						jioPreferences
								.putString(
										AuthenticationManagerImplementation.PREFS_MOBILE_KEY,
										mobileNbr);
					}

					if (userObj.has("mail")) {
						String emailId = userObj.optString("mail", null);
						jioPreferences
								.putString(
										AuthenticationManagerImplementation.PREFS_EMAIL_KEY,
										emailId);
					}

					jioPreferences
							.putBoolean(
									AuthenticationManagerImplementation.PREFS_AUTH_MODE_ZLA_TYPE_KEY,
									true);

					boolean isZlaOnWifiNetwork = ZLAUtils
							.isZlaOnWifiNetwork(context);
					jioPreferences.putBoolean(
							CommonConstants.PREFS_JIO_ZLA_WIFI,
							isZlaOnWifiNetwork);

					Bundle result = ZLAUtils.createBundles(context, lbCookie,
							ssoToken);
					// Unlike the other success bundles, this one also carries the SSO token under
					// KEY_SSO_TOKEN.
					result.putString(
							AuthenticationManagerImplementation.KEY_SSO_TOKEN,
							ssoToken);

					response = new JioSuccessResponse(result, 0);
					try {
						AccountManager accountManager = AccountManager
								.getInstance(context);
						String subscriptionId = accountManager
								.getSubscriptionId();
						// getJiouser reports HTTP and parse errors in its returned response; a
						// JioException from this block, such as one from getSubscriptionId, is
						// only logged.
						getJiouser(subscriptionId,
								LoginConstants.GET_JIO_USER_TYPE_CRMID);
					} catch (JioException je) {
						ErrorLogger.log(getClass(),"Error while getting user info"+je.getMessage());
					} finally {
						// These run in finally, so other apps are told about the login even when
						// the user lookup threw. Passing true also makes this package the SSO
						// master when it is white-listed.
						sendLoginFinishedBroadcast();
						sendSessionToJioApps(true);
					}
				} catch (Exception ex) {
					response = JioErrorUtil.getJioResponse(ex);
				}
			}
		} catch (Exception e) {
			response = JioErrorUtil.getJioResponse(e);
		}

		return response;
	}

	private void sendLoginFinishedBroadcast() {
		Intent intent = new Intent(
				AuthenticationManagerImplementation.ACTION_LOGIN_FINISHED);
		intent.putExtra(AuthenticationManagerImplementation.INTENT_EXTRA_JIO_RESULT,
				true);
		// FLAG_INCLUDE_STOPPED_PACKAGES lets receivers in apps that are in the stopped state get
		// the broadcast too.
		intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		context.sendBroadcast(intent);
	}

	private JioResponse refreshZlaToken() {
		// Posts createZlaRefreshRequest() with the ZLA refresh headers to the same
		// token-based-auth URL that tokenBasedAuth uses. Because 5xx is handled first, the retry
		// branch sees only 401 to 499: for example, 503 becomes an HTTP error, while 401 schedules
		// the retry and returns ERROR_CODE_JTOKEN_RETRY. 400 is converted from the IDAM error
		// body.
		JioResponse response = null;
		refreshURLs();
		try {
			JSONObject object = createZlaRefreshRequest();
			List<NameValuePair> headerParams = ZLAUtils
					.getZLARefereshHeaders(context);
			String responseString = restClient.sendRequest(object,
					getURLTokenBasedAuth(), headerParams);
			int responseCode = restClient.getResponseCode();

			// server responses
			if (responseCode >= 500 && responseCode < 600) {
				response = JioErrorUtil.convertHTTPError(responseCode);
			} else if (responseCode == 400) {
				response = JioErrorUtil.convertIDAMError(responseString);
			} else if (responseCode > 400 && responseCode <= 599) {
				SSOActionService.setJTokenRetryService(context);
				List<JioError> errors = new ArrayList<JioError>();
				errors.add(new JioError(
						String.valueOf(AuthenticationManagerImplementation.REQUEST_SSO_TOKEN_RETRY), "Retrying"));
				throw new JioException(errors);
			} else if (responseCode >= 200 && responseCode < 300) {
				// server response
				try {
					SSOActionService.cancelJTokenRetryService(context);
					JSONObject jsonObject = new JSONObject(responseString);
					String ssoToken = jsonObject.optString("ssoToken", null);

					// A reply without ssoLevel stores -1.
					int ssoLevel = jsonObject.optInt("ssoLevel", -1);
					String lbCookie = jsonObject.optString("lbCookie", null);
					JSONObject sessionAttributes = jsonObject
							.optJSONObject("sessionAttributes");

					// The token is stored without the hasSSOTokenChanged check that tokenBasedAuth
					// makes, so no ACTION_SSO_TOKEN_CHANGED broadcast is sent from here.
					jioPreferences
							.putString(
									AuthenticationManagerImplementation.PREFS_SSO_TOKEN,
									ssoToken);
					jioPreferences
							.putInt(AuthenticationManagerImplementation.PREFS_SSO_LEVEL_KEY,
									ssoLevel);
					jioPreferences
							.putString(
									AuthenticationManagerImplementation.PREFS_LB_COOKIE,
									lbCookie);

					Bundle result = ZLAUtils.createBundles(context, lbCookie,
							ssoToken);
					response = new JioSuccessResponse(result, 0);
					// The session is pushed with broadcastOwnerIntent true, as after a full ZLA
					// login.
					sendSessionToJioApps(true);
				} catch (Exception ex) {
					response = JioErrorUtil.getJioResponse(ex);
				}
			}
		} catch (JioException jioException) {
			ErrorLogger.log(getClass(),
					"jToken Auth token authentication failed", jioException);
			response = JioErrorUtil.getJioResponse(JioErrorUtil.ERROR_CODE_JTOKEN_RETRY);
		} catch (Exception e) {
			response = JioErrorUtil.getJioResponse(e);
		}

		return response;

	}

	@Override
	public boolean isJioNetwork() throws JioException {
		// process() either returns the boolean from fetchJioNetworkStatus or throws the
		// JioException declared here for its error responses.
		JioResponse response = fetchJioNetworkStatus();
		return (Boolean) response.process();
	}

	private JioResponse fetchJioNetworkStatus() {
		// Sends the same GET as performZlaLogin but stores nothing. The answer is true only for a
		// 2xx reply whose body has a jToken. Any other status gives false rather than an error;
		// only I/O failures and other exceptions, such as JSON parsing errors, become error
		// responses.
		JioResponse jioResponse = null;
		List<NameValuePair> headerParams = ZLAUtils
				.getZLAHeaders(context);
		try {
			String responseString = restClient.sendRequestGET(null,
					RestCommon.getZLAUrl(context),
					headerParams);

			int responseCode = restClient.getResponseCode();
			if (responseCode >= 200 && responseCode < 300) {
				// Successful response
				JSONObject jsonObject = new JSONObject(responseString);
				String jToken = jsonObject.optString("jToken", null);
				boolean isJioNetwork = false;
				if (jToken != null) {
					isJioNetwork = true;
				}
				Bundle result = new Bundle();
				result.putBoolean(JioSuccessResponse.KEY_RESULT, isJioNetwork);
				jioResponse = new JioSuccessResponse(result, 3);
			} else {
				Bundle result = new Bundle();
				result.putBoolean(JioSuccessResponse.KEY_RESULT, false);
				jioResponse = new JioSuccessResponse(result, 3);
			}
		} catch (IOException ioException) {
			jioResponse = JioErrorUtil.getJioResponse(
					JioErrorUtil.ERROR_CODE_IO);
		} catch (Exception e) {
			jioResponse = JioErrorUtil.getJioResponse(e);
		}
		return jioResponse;
	}


	@Override
	public JioResponse getJiouser(String id, int regexType) {
		// Posts createGetJiouserRequest(id, regexType) to the jio-user URL. On 2xx it builds a
		// JioUser and stores its status, customer id, user id, unique value and success flag. The
		// locals below hold the same objects as the fields. Codes outside 2xx, 4xx and 5xx, such
		// as 3xx, become HTTP errors.
		Context ctx = getContext();
		RestClient restClient = getRestClient();
		JioPreferences jioPreferences = getJioPreferences();
		JioUser jioUser = null;
		JioResponse response = null;
		refreshURLs();
		JSONObject object = createGetJiouserRequest(id, regexType);
		List<NameValuePair> headerParams = RestCommon.getHeaders(ctx);
		try {
			String responseString = null;
			String url = getURLJiouserGet();
			responseString = getRestClient().sendRequest(object, url,
					headerParams);
			int responseCode = restClient.getResponseCode();

			// server responses
			if (responseCode >= 500 && responseCode < 600) {
				response = JioErrorUtil.convertHTTPError(responseCode);
			} else if (responseCode >= 400 && responseCode < 500) {
				response = JioErrorUtil.convertIDAMError(responseString);
			} else if (responseCode >= 200 && responseCode < 300) {
				// server response
				try {
					JSONObject jsonObject = new JSONObject(responseString);

					boolean success = jsonObject.optBoolean("success", false);
					String unique = jsonObject.optString("unique", null);
					String userStatus = jsonObject.optString("status", null);
					String userID = jsonObject.optString("userId", null);
					String crmID = jsonObject.optString("customerId", null);

					jioUser = new JioUser(success);
					jioUser.setUnique(unique);
					jioUser.setUserId(userID);
					// The status counts as active only when it equals "active" ignoring case.
					// Anything else, including a missing status, stores false.
					if ((!TextUtils.isEmpty(userStatus))
							&& (userStatus
							.equalsIgnoreCase("active"))) {
						jioPreferences
								.putBoolean(
										AuthenticationManagerImplementation.PREFS_JIO_USER_STATUS,
										true);
						jioUser.setActive(true);
					} else {
						jioPreferences
								.putBoolean(
										AuthenticationManagerImplementation.PREFS_JIO_USER_STATUS,
										false);
						jioUser.setActive(false);
					}
					// A missing customer id falls back to the stored CRM id, so the stored value
					// is never cleared here.
					if (!TextUtils.isEmpty(crmID)) {
						jioPreferences.putString(CommonConstants.PREF_CRM_ID,
								crmID);
					} else {
						crmID = jioPreferences
								.getString(CommonConstants.PREF_CRM_ID);
					}
					jioUser.setCustomerId(crmID);
					// PREFS_ACTIVE_USER is written with userID even when the reply has no userId.
					jioPreferences
							.putString(
									AuthenticationManagerImplementation.PREFS_ACTIVE_USER,
									userID);
					jioPreferences
							.putString(
									AuthenticationManagerImplementation.PREFS_UNIQUE_KEY,
									unique);
					jioPreferences
							.putBoolean(
									AuthenticationManagerImplementation.PREFS_JIO_USER_SUCCESS,
									success);

					Bundle result = new Bundle(1);
					result.putParcelable(JioSuccessResponse.KEY_RESULT,
							jioUser);
					response = new JioSuccessResponse(result, 16);
				} catch (Exception e) {
					response = JioErrorUtil.getJioResponse(e);
				}
			} else {
				response = JioErrorUtil
						.convertHTTPError(responseCode);
			}
		} catch (Exception e) {
			response = JioErrorUtil.getJioResponse(e);
		}
		return response;
	}

	@Override
	public JioResponse performCreatePasswordUnique(String uid, String unique,
												   String otp, String newPassword) {
		// Posts the unique-based reset request to the activate-account URL and, on 2xx, stores the
		// new session. All JSON reads happen before any write, and sessionAttributes.user.unique
		// is required, so a malformed reply stores nothing and returns an error built from the
		// exception message. optInt gives 0 when ssoLevel is absent.
		JioPreferences jioPreferences = getJioPreferences();
		Context ctx = getContext();
		RestClient restClient = getRestClient();
		JioResponse response = null;
		refreshURLs();
		JSONObject object = createResetPasswordUniqueRequest(uid, unique, otp,
				newPassword);
		List<NameValuePair> headerParams = RestCommon.getHeaders(ctx);
		try {
			String responseString = null;
			String url = getmURLActivateAccount();
			responseString = getRestClient().sendRequest(object, url,
					headerParams);
			int responseCode = restClient.getResponseCode();

			// server responses
			if (responseCode >= 500 && responseCode < 600) {
				response = JioErrorUtil.convertHTTPError(responseCode);
			} else if (responseCode >= 400 && responseCode < 500) {
				response = JioErrorUtil.convertIDAMError(responseString);
			} else if (responseCode >= 200 && responseCode < 300) {
				// server response
				try {
					JSONObject jsonObject = new JSONObject(responseString);

					String ssoToken = jsonObject.optString("ssoToken", null);
					String jToken = jsonObject.optString("jToken", null);
					String lbCookie = jsonObject.optString("lbCookie", null);

					int ssoLevel = jsonObject.optInt("ssoLevel");

					JSONObject sessionAttributes = jsonObject
							.getJSONObject("sessionAttributes");
					JSONObject userJsonObject = sessionAttributes
							.getJSONObject("user");
					String unique1 = userJsonObject.get("unique").toString();
					String activeUser = userJsonObject.optString("uid", null);

					jioPreferences
							.putString(
									AuthenticationManagerImplementation.PREFS_SSO_TOKEN,
									ssoToken);
					jioPreferences
							.putString(
									AuthenticationManagerImplementation.PREFS_AUTH_TOKEN,
									jToken);
					jioPreferences
							.putString(
									AuthenticationManagerImplementation.PREFS_ACTIVE_USER,
									activeUser);
					jioPreferences
							.putString(
									AuthenticationManagerImplementation.PREFS_LB_COOKIE,
									lbCookie);
					jioPreferences
							.putString(
									AuthenticationManagerImplementation.PREFS_UNIQUE_KEY,
									unique1);
					jioPreferences
							.putInt(AuthenticationManagerImplementation.PREFS_SSO_LEVEL_KEY,
									ssoLevel);
					// Unlike tokenBasedAuth, the success response carries no bundle, and no
					// session push to other apps follows.
					handleSessionDetails(jsonObject);
					response = new JioSuccessResponse();
				} catch (Exception e) {
					response = JioErrorUtil.getJioResponse(e
							.getMessage());
				}
			} else {
				response = JioErrorUtil
						.convertHTTPError(responseCode);
			}
		} catch (Exception e) {
			response = JioErrorUtil.getJioResponse(e);
		}
		return response;
	}

	protected JSONObject createGetJiouserRequest(String id, int regexType) {
		// For the CRMID type the id goes under CUSTOMER_ID; for any other type it goes under
		// USERID.
		JSONObject object = new JSONObject();
		try {
			if (regexType == LoginConstants.GET_JIO_USER_TYPE_CRMID) {
				object.put(LoginConstants.CUSTOMER_ID, id);
			} else {
				object.put(LoginConstants.USERID, id);
			}
		} catch (JSONException jsonException) {
			ErrorLogger.log(getClass(),
					"Failed to create jio user JSON request", jsonException);
		}
		return object;
	}

	protected JSONObject createResetPasswordUniqueRequest(String uid,
														  String unique, String otp, String newPassword) {
		// An empty or null uid makes the request identify the user by unique instead; otherwise
		// uid is sent under both LOGIN_UID and NEW_ID. A JSON failure is logged and the partly
		// built object is still returned.
		JSONObject object = new JSONObject();
		try {
			// Passing null leaves jToken out of the device info.
			JSONObject deviceInfoObject = createDeviceInfo(null);
			if (TextUtils.isEmpty(uid)) {
				object.put(LoginConstants.LOGIN_UNIQUE, unique);
			} else {
				object.put(LoginConstants.LOGIN_UID, uid);
				object.put(LoginConstants.NEW_ID, uid);
			}
			object.put(LoginConstants.RESET_OTP, otp);
			object.put(LoginConstants.RESET_PASSWORD, newPassword);
			object.put(LoginConstants.LOGIN_OPT_REMEMBER, "T");
			object.put(LoginConstants.LOGIN_OPT_SESSION_DETAILS, "T");
			object.put(LoginConstants.LOGIN_OTP_REALM, "jio");
			object.put(LoginConstants.UPGRADE_AUTH, "Y");
			object.put(LoginConstants.LOGIN_DEVICE_INFO, deviceInfoObject);


		} catch (JSONException jsonException) {
			ErrorLogger.log(getClass(), "Failed to create login JSON request",
					jsonException);
		}
		return object;
	}

	/**
	 * contains user device related inforamtion.
	 *
	 * @param authToken
	 * @return
	 */
	protected JSONObject createDeviceInfo(String authToken) {
		// Nests createInfo(false) under info and adds a fixed consumption device name.
		JSONObject object = new JSONObject();
		try {
			JSONObject infoObject = createInfo(false);
			object.put("info", infoObject);
			//if authtoken is not null then put it in JSON object.
			if (authToken != null) {
				object.put("jToken", authToken);
			}
			object.put("consumptionDeviceName", "mHood");
			StringBuilder sb = new StringBuilder();
			sb.append("deviceInfoObject: ").append(object);
			
		} catch (JSONException jsonException) {
			ErrorLogger.log(getClass(), "Failed to create login JSON request",
					jsonException);
		}
		return object;
	}

	/**
	 * contains information about the device.
	 *
	 * @param appsPlatFormSubType not used
	 * @return
	 */
	protected JSONObject createInfo(boolean appsPlatFormSubType) {
		Context context = getContext();
		// Combines the platform and build objects with the device's Settings.Secure.ANDROID_ID
		// value.
		JSONObject object = new JSONObject();
		try {
			object.put("type", "android");
			JSONObject platformObject = createPlatformInfo();
			object.put("platform", platformObject);
			JSONObject buildObject = createDeviceBuildInfo();
			object.put("build", buildObject);
			String androidId = Settings.Secure.getString(
					context.getContentResolver(), Settings.Secure.ANDROID_ID);

			object.put("androidId", androidId);

			StringBuilder sb = new StringBuilder();
			sb.append("infoObject: ").append(object);

		} catch (JSONException jsonException) {
			ErrorLogger.log(getClass(), "Failed to create info", jsonException);
		}
		return object;
	}

	/**
	 * contains platform details.
	 *
	 * @return
	 */
	protected JSONObject createPlatformInfo() {
		JSONObject object = new JSONObject();
		try {
			object.put("name", "android");
			StringBuilder sb = new StringBuilder();
			sb.append("platformObject: ").append(object);

		} catch (JSONException jsonException) {
			ErrorLogger.log(getClass(), "Failed to create platform info",
					jsonException);
		}
		return object;
	}

	/**
	 * provides details about details about build version.
	 *
	 * @return JSON object
	 */
	protected JSONObject createDeviceBuildInfo() {
		JSONObject object = new JSONObject();
		// Copies android.os.Build fields; serial is always sent as the literal "Unknown".
		try {
			object.put("board", Build.BOARD);
			object.put("cpuAbi", Build.CPU_ABI);
			object.put("device", Build.DEVICE);
			object.put("host", Build.HOST);
			object.put("manufacturer", Build.MANUFACTURER);
			object.put("model", Build.MODEL);
			object.put("product", Build.PRODUCT);
			object.put("type", Build.TYPE);
			object.put("user", Build.USER);
			object.put("serial", "Unknown");

			StringBuilder sb = new StringBuilder();
			sb.append("buildObject: ").append(object);

		} catch (JSONException jsonException) {
			ErrorLogger.log(getClass(), "Failed to create device build info",
					jsonException);
		}
		return object;
	}

}
