package com.galsavik.mhood.services.api.accounts.account;

import android.content.Context;
import android.content.Intent;

import com.galsavik.mhood.libcommon.CommonConstants;
import com.galsavik.mhood.libcommon.JSSCommonService;
import com.galsavik.mhood.libsso.JSSSsoService;
import com.galsavik.mhood.libsso.utils.ZLAUtils;
import com.galsavik.mhood.services.api.accounts.authentication.AuthenticationManagerImplementation;
import com.galsavik.mhood.services.api.accounts.authentication.LoginActivity;
import com.galsavik.mhood.services.api.common.JioActivityResponse;
import com.galsavik.mhood.services.api.common.JioException;
import com.galsavik.mhood.services.api.common.JioResponse;
import com.galsavik.mhood.services.api.common.JioResponseHandler;
import com.galsavik.mhood.services.api.common.JioSuccessResponse;
import com.galsavik.mhood.services.api.util.JioPreferences;

import unnamed.ErrorLogger;

/**
 * Class used for the access to the account API, which provides a set of methods that can be used
 * to retrieve current account info, as well as manage it. These methods are asynchronous and
 * always require any of the implementations of the JioResponseHandler interface.
 */
public class AccountManager implements PublicAPIConstants {

	public static final int JIO_CONTACT_VERIFY_REQUEST_CODE = AccountStaticsCls.JIO_CONTACT_VERIFY_REQUEST_CODE;
	public static final String JIO_VERIFIED_CONTACT = AccountStaticsCls.JIO_VERIFIED_CONTACT;

	private static final Class TAG = AccountManager.class;
	
	private JSSSsoService mService;
	private Context mContext = null;

	/**
	 * Single shared instance. getInstance creates it on the first call and returns the same object
	 * afterwards, so any context passed to later calls is ignored.
	 */
	private static AccountManager sInstance;

	/**
	 * Returns the AccountManager instance.
	 * @param context Android's context
	 * @return the instance of the AccountManager
	 */
	public static AccountManager getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new AccountManager(context);
		}
		return sInstance;
	}

	/**
	 * Retrieves account information and delivers it asynchronously to the given handler.
	 * @param responseHandler handler which will receive the account info
	 * @throws JioException if the API cannot be accessed or the retrieval fails
	 */
	public void getAccount(JioResponseHandler responseHandler) throws JioException {
		// Every public entry point runs the access check first. The private overloads rely on this
		// and do not repeat it.
		mService.canAccessAPI();
		getAccount(responseHandler, false);
	}

	/**
	 * It does exactly the same as {@link #getAccount(JioResponseHandler)}, but additionally
	 * requests a notification to be displayed.
	 * See {@link #getAccount(JioResponseHandler)}.
	 */
	public void getAccountWithNotification(JioResponseHandler responseHandler) throws JioException {
		mService.canAccessAPI();
		getAccount(responseHandler, true);
	}

	/**
	 * A JioException is logged here and passed on.
	 */
	private void getAccount(JioResponseHandler responseHandler, boolean displayNotification) throws JioException {
		try {
			AccountManagerImplementation.getsInstance(mContext).retrieveAccountReloaded(displayNotification).process(responseHandler);
		} catch (JioException e) {
			ErrorLogger.error(TAG, "getAccount", e);
			throw e;
		}
	}

	/**
	 * Requests the verification of the specified contact field. JioResponseHandler is used to
	 * return the response asynchronously.
	 * @param responseHandler handler which will receive the response
	 * @param field constant identifying the contact field that will be verified
	 * @throws JioException if the API cannot be accessed or the request fails
	 */
	public void verifyJioContactField(JioResponseHandler responseHandler, int field) throws JioException {
		mService.canAccessAPI();
		verifyJioContactField(responseHandler, field, false);
	}

	/**
	 * Requests to verify the specified contact field, similar to {@link #verifyJioContactField(JioResponseHandler, int)}
	 * but the field is passed as a JioContactField object.
	 * @param responseHandler handler which will receive the response
	 * @param field JioContactField object that will be verified
	 * @throws JioException if the API cannot be accessed or the request fails
	 */
	public void verifyJioContactField(JioResponseHandler responseHandler, JioContactField field) throws JioException {
		mService.canAccessAPI();
		verifyJioContactField(responseHandler, field, false);
	}

	/**
	 * Unlike getAccount, a JioException is passed on without logging.
	 */
	private void verifyJioContactField(JioResponseHandler responseHandler, int field, boolean displayNotification) throws JioException {
		try {
			AccountManagerImplementation.getsInstance(mContext).verifyContactField(field, displayNotification).process(responseHandler);
		} catch (JioException e) {
			throw e;
		}
	}
	
	private void verifyJioContactField(JioResponseHandler responseHandler, JioContactField field, boolean displayNotification) throws JioException {
		try {
			// The object form goes through the parcelable wrapper. The implementation unwraps it
			// and makes the same provider call as the int form.
			JioContactFieldParcelableWrapper wrapper = new JioContactFieldParcelableWrapper(field);
			AccountManagerImplementation.getsInstance(mContext).verifyContact(wrapper, displayNotification).process(responseHandler);
		} catch (JioException e) {
			throw e;
		}
	}
	
	/**
	 * It does exactly the same as {@link #verifyJioContactField(JioResponseHandler, int)}, but additionally it
	 * requests a notification to be displayed.
	 */
	public void verifyJioContactFieldWithNotification(JioResponseHandler responseHandler,
			int field) throws JioException {
		mService.canAccessAPI();
		verifyJioContactField(responseHandler, field, true);
	}
	
	/**
	 * It does exactly the same as {@link #verifyJioContactField(JioResponseHandler, JioContactField)}, but additionally it
	 * requests a notification to be displayed.
	 */
	public void verifyJioContactFieldWithNotification(JioResponseHandler responseHandler,
			JioContactField field) throws JioException {
		mService.canAccessAPI();
		verifyJioContactField(responseHandler, field, true);		
	}
	
	/**
	 * Determines if the currently logged in user is able to elevate his/her
	 * session by going through a step-up auth
	 * @return boolean 'true' if the session level is below 40, 'false' otherwise
	 */
	public boolean canElevateAccount() throws JioException {
		mService.canAccessAPI();
		int sessionLevel = JioPreferences.getInstance(mContext).getInt(CommonConstants.PREFS_SSO_LEVEL_KEY);
		// Strict comparison: a stored level of 30 allows elevation, while 40 or higher does not.
		return sessionLevel < 40;
	}
	
	/**
	 * Elevates the current session's security level by going through the step-up authentication.
	 * If the current session cannot be elevated any further, the user will NOT be logged-in again.
	 * @param responseHandler handler which will return a {@link JioActivityResponse} object
	 *        that references the activity used for the elevation. If the current session cannot
	 *        be elevated, a {@link JioSuccessResponse} will be issued
	 */
	public void elevateAccount(final JioResponseHandler responseHandler) throws JioException {
		mService.canAccessAPI();
		// Unlike the other single-argument methods, this one defaults displayNotification to true.
		elevateAccount(responseHandler, true);
	}
	
	/**
	 * When the level cannot be raised, the handler gets a plain success response and no login
	 * intent is built. Otherwise it gets the login intent, flagged as a level update, with
	 * REQUEST_CODE_LOGIN. canElevateAccount repeats the access check.
	 */
	public void elevateAccount(final JioResponseHandler responseHandler, boolean displayNotification) throws JioException {
		mService.canAccessAPI();
		JioResponse response = null;
		if (!canElevateAccount()) {
			response = new JioSuccessResponse();
		} else {
			Intent loginIntent = new Intent(mContext, LoginActivity.class);
			loginIntent.putExtra("INTENT_EXTRA_SSO_LEVEL_UPDATE", true);
			loginIntent.putExtra("login_security_dialog", displayNotification);
			response = new JioActivityResponse(loginIntent, AuthenticationManagerImplementation.REQUEST_CODE_LOGIN);
		}
		response.process(responseHandler);
	}
	
	/**
	 * @return String containing jio subscription id
	 */
	public String getSubscriptionId() throws JioException {
		mService.canAccessAPI();
		// Returns null instead of the stored id only when all three conditions hold. The checks
		// short-circuit left to right, so the SIM comparison runs only when the ZLA config and ZLA
		// mode are both on.
		if (JSSCommonService.getInstance(mContext).isZLAConfig() && ZLAUtils.isZLAModeEnabled(mContext) && !ZLAUtils.isSameSIMForZLA(mContext)) {
			return null;
		}
		return AccountManagerImplementation.getsInstance(mContext).getSubscriptionId();
	}

	/**
	 * @return String containing the user's common name
	 */
	public String getDisplayName() throws JioException {
		mService.canAccessAPI();
		return AccountManagerImplementation.getsInstance(mContext).getDisplayName();
	}

	private AccountManager(Context context) {
		// The application context is kept because this object lives in a static field and would
		// otherwise hold an Activity for the life of the process.
		mContext = context.getApplicationContext(); // ...to avoid leaks

		// Used to check whether the API may be accessed
		mService = JSSSsoService.getInstance(context);
	}
	
	/**
	 * Retrieves the ZLA account information and delivers it to the given handler.
	 * @param responseHandler handler which will receive the response
	 */
	public void getZLAAccountInfo(JioResponseHandler responseHandler) throws JioException {
		mService.canAccessAPI();
		
		// Unlike getAccount, nothing here is logged or wrapped. Exceptions from process reach the
		// caller as thrown.
		AccountManagerImplementation.getsInstance(mContext).getZLAAccountInfo().process(responseHandler);
	}

}
