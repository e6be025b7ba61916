/*
 * Builds the server URLs, API keys and HTTP header lists that REST calls need, taking most values
 * from the environment configuration stored in the JIO_ENVIRONMENT_CONFIG shared preferences. Most
 * readers open those preferences, wrap them in a fresh JioEnvironmentConfig and return one getter
 * or a concatenation of getters, so nothing is cached and each call reflects whatever is stored at
 * that moment. The header builders combine these readers with fixed device constants, the
 * lb-cookie kept in JioPreferences, the device id from Utils and a caller-supplied SSO token, and
 * each returns a new list in a fixed order.
 */
package com.galsavik.mhood.services.api.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.galsavik.mhood.libcommon.JSSCommonService;
import com.galsavik.mhood.services.api.util.JioConstants;
import com.galsavik.mhood.services.api.util.JioPreferences;
import com.galsavik.mhood.services.api.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RestCommon {
	/**
	 * Version strings for the IDAM path segment; isSupportedIDAMVersion accepts only
	 * IDAM_VERSION_3.
	 */
	public static final String IDAM_VERSION_2 = "v2";
	public static final String IDAM_VERSION_3 = "v3";
		
	public static final String REST_PANEL_SERVER_PATH = "/servers-panelwebservice/rest";
	public static final String HEADER_X_API_KEY_NAME = "X-API-Key";
	public static final String HEADER_SSO_TOKEN_KEY_NAME = "sso-token";
	public static final String HEADER_LB_COOKIE_KEY_NAME = "lb-cookie";
	/**
	 * Fixed device values sent only by getHeaders and getCAFHeaders.
	 */
	public static final String HEADER_DEVICE_OS_KEY = "x-device-os";
	public static final String HEADER_DEVICE_OS_VALUE = "ANDROID";
	public static final String HEADER_DEVICE_TYPE_KEY = "x-device-type";
	public static final String HEADER_DEVICE_TYPE_VALUE = "PHONE";
	public static final String PARAM_USER_IDENTIFIER = "identifier";
	public static final String REST_MZONE_SERVER_PATH = "/servers-mzoneWebService/rest";
	public static final String HEADER_APP_NAME = "app-name";

	/**
	 * Joins the stored SECO URL and IDAM version with a single slash, so SECO URL S with version
	 * v3 gives S/v3; Java string concatenation turns a null part into the text "null" rather than
	 * failing.
	 */
	public static final String getAPIBase(final Context context) {
		// MODE_MULTI_PROCESS makes Android recheck the file when it is opened, so values written
		// by another process are seen; every reader in this class uses this same file name and
		// mode.
		SharedPreferences sharedPreferences = context
				.getSharedPreferences(
						"JIO_ENVIRONMENT_CONFIG",
						Context.MODE_MULTI_PROCESS);
		JioEnvironmentConfig config = new JioEnvironmentConfig(context,
				sharedPreferences);
		String strURL = config.getSECOURL()
				+ "/"
				+ config.getIDAMVersion();
		return strURL;
	}

	/**
	 * Same stored SECO URL as getAPIBase but without the version segment.
	 */
	public static final String getAPIHost(final Context context) {
		SharedPreferences sharedPreferences = context
				.getSharedPreferences(
						"JIO_ENVIRONMENT_CONFIG",
						Context.MODE_MULTI_PROCESS);
		JioEnvironmentConfig config = new JioEnvironmentConfig(context, sharedPreferences);
		String strURL = config.getSECOURL();
		return strURL;
	}

	/**
	 * When the stored SECO mhood path is non-null and non-empty the result is SECO URL/IDAM
	 * version/path, so S, v3 and p give S/v3/p; otherwise the stored mhood server is returned as
	 * is, with no version added.
	 */
	@SuppressLint("InlinedApi")
	public static String getRestBackend(final Context context) {
		SharedPreferences sharedPreferences = context
				.getSharedPreferences(
						"JIO_ENVIRONMENT_CONFIG",
						Context.MODE_MULTI_PROCESS);
		JioEnvironmentConfig config = new JioEnvironmentConfig(context, sharedPreferences);
		String strURL = null;
		if(config.getSECOMHoodURL() != null && !config.getSECOMHoodURL().isEmpty()) {
		    strURL = config.getSECOURL()
				+ "/"
				+ config.getIDAMVersion()
				+ "/"
				+ config.getSECOMHoodURL();
        }
        else {
		    strURL = config.getMHoodServer();
		}
		return strURL;
	}

	/**
	 * Delegates unchanged, so this and getRestBackend always return the same value.
	 */
	public static String getGlobalRestBackend(final Context context) {
		return getRestBackend(context);
	}

	public static String getUserRegistrationUrl(Context context) {
		SharedPreferences preference = context.getSharedPreferences(
				"JIO_ENVIRONMENT_CONFIG",Context.MODE_MULTI_PROCESS);
		JioEnvironmentConfig config = new JioEnvironmentConfig(context,preference);
		// Appends a fixed portal path to the stored JioID create URL; a create URL C gives
		// C/WifiAAAPortal/m/createJioUser.jsp.
		String userRegistrationURL = config.getJioIDCreateUrl() + "/WifiAAAPortal/m/createJioUser.jsp";
		return userRegistrationURL.toString();
	}

    public static final String getIDAMVersion(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"JIO_ENVIRONMENT_CONFIG",
				Context.MODE_MULTI_PROCESS);
		JioEnvironmentConfig config = new JioEnvironmentConfig(context,
				sharedPreferences);
		return config.getIDAMVersion();
	}
	
	/**
	 * Case-insensitive match against IDAM_VERSION_3: "v3" and "V3" return true, while "v2", any
	 * other text and null return false.
	 */
	public static boolean isSupportedIDAMVersion(String version) {
		if(null != version) {
			return IDAM_VERSION_3.equalsIgnoreCase(version);
		}
		
		return false;
	}

	/**
	 * Read fresh on each call; this key fills the X-API-Key header in most of the builders below.
	 */
	public static final String getHeaderXAPIKeyValue(final Context context) {		
		SharedPreferences sharedPreferences = context
				.getSharedPreferences(
						"JIO_ENVIRONMENT_CONFIG",
						Context.MODE_MULTI_PROCESS);
		JioEnvironmentConfig config = new JioEnvironmentConfig(context, sharedPreferences);
		String strURL = config.getXAPIKey();
		return strURL;
	}

	public static String getApplicationName(Context context) {
		String app_name = JSSCommonService.getInstance(context).getApp_name();
		return app_name;
	}

	/**
	 * Prefixes the application name from the JSSCommonService singleton with a fixed label, so app
	 * name A gives RJIL_JioSettings-A; this is the value of the app-name header.
	 */
	public static final String getAppNameParams(Context context)
	{
		String app_name = RestCommon.getApplicationName(context);
		return "RJIL_JioSettings-" + app_name;
	}

	public static final String getXmppUrlValue(final Context context) {
		SharedPreferences sharedPreferences = context
				.getSharedPreferences(
						"JIO_ENVIRONMENT_CONFIG",
						Context.MODE_MULTI_PROCESS);
		JioEnvironmentConfig config = new JioEnvironmentConfig(context, sharedPreferences);
		String strURL = config.getXmppUrl();
		return strURL;
	}
	
	/**
	 * headers will be constructed by adding X-API-Key, device OS, device type,
	 * lb-cookie and app-name
	 * 
	 * @return list of headers
	 */
	public static List<NameValuePair> getHeaders(final Context context) {
		// The lb-cookie comes from JioPreferences, not from the environment preferences, so it
		// follows whatever was last saved under PREFS_LB_COOKIE.
		final JioPreferences pref = JioPreferences.getInstance(context);
		final List<NameValuePair> headerDataList = new ArrayList<NameValuePair>();
		headerDataList.add(new BasicNameValuePair(HEADER_X_API_KEY_NAME,
				getHeaderXAPIKeyValue(context)));
		headerDataList.add(new BasicNameValuePair(HEADER_DEVICE_OS_KEY,
				HEADER_DEVICE_OS_VALUE));
		headerDataList.add(new BasicNameValuePair(HEADER_DEVICE_TYPE_KEY,
				HEADER_DEVICE_TYPE_VALUE));
		headerDataList.add(new BasicNameValuePair(HEADER_LB_COOKIE_KEY_NAME,
				pref.getString(JioConstants.PREFS_LB_COOKIE)));
		headerDataList
				.add(new BasicNameValuePair(HEADER_APP_NAME, getAppNameParams(context)));
		return headerDataList;
	}

	/**
	 * headers will be constructed by adding X-API-Key, device OS and device type
	 * 
	 * @return list of headers
	 */
	public static List<NameValuePair> getCAFHeaders(final Context context) {
		// The first three entries of getHeaders in the same order, without lb-cookie or app-name.
		final List<NameValuePair> headerDataList = new ArrayList<NameValuePair>();
		headerDataList.add(new BasicNameValuePair(HEADER_X_API_KEY_NAME,
				getHeaderXAPIKeyValue(context)));
		headerDataList.add(new BasicNameValuePair(HEADER_DEVICE_OS_KEY,
				HEADER_DEVICE_OS_VALUE));
		headerDataList.add(new BasicNameValuePair(HEADER_DEVICE_TYPE_KEY,
				HEADER_DEVICE_TYPE_VALUE));

		return headerDataList;
	}

	
	/**
	 * Uses the separate key from getTibcoKey instead of the main X-API key, and passes ssoToken
	 * through unchanged.
	 */
	public static List<NameValuePair> getTibcoHeaders(final Context context,String ssoToken) {
		final List<NameValuePair> headerDataList = new ArrayList<NameValuePair>();
		headerDataList.add(new BasicNameValuePair(HEADER_X_API_KEY_NAME,
				getTibcoKey(context)));
		headerDataList.add(new BasicNameValuePair(HEADER_SSO_TOKEN_KEY_NAME,
				ssoToken));

		return headerDataList;
	}
	
	/**
	 * Header names here are upper-case literals rather than the class constants, so the server
	 * sees SSOTOKEN, LBCOOKIE and X-API-KEY instead of sso-token, lb-cookie and X-API-Key.
	 */
	public static List<NameValuePair> getGLHeaders(final Context context, String ssoToken) {
		JioPreferences pref = JioPreferences.getInstance(context);
		final List<NameValuePair> headerDataList = new ArrayList<NameValuePair>();
		headerDataList.add(new BasicNameValuePair("SSOTOKEN", ssoToken));
		headerDataList.add(new BasicNameValuePair("LBCOOKIE", pref.getString(JioConstants.PREFS_LB_COOKIE)));
		headerDataList.add(new BasicNameValuePair("CORECONTAINERUUID", Utils.getDeviceUid(context)));
		headerDataList.add(new BasicNameValuePair("X-API-KEY", getHeaderXAPIKeyValue(context)));
		headerDataList.add(new BasicNameValuePair("JIOWORLD-API-KEY", getJioWorldAPIKey(context)));
		return headerDataList;
	}
	
	/**
	 * getGLHeaders without the SSO token and lb-cookie entries; the remaining three come in the
	 * same order.
	 */
	public static List<NameValuePair> getGlobalSettingsHeaders(final Context context) {
		final List<NameValuePair> headerDataList = new ArrayList<NameValuePair>();
		headerDataList.add(new BasicNameValuePair("CORECONTAINERUUID", Utils.getDeviceUid(context)));
		headerDataList.add(new BasicNameValuePair("X-API-KEY", getHeaderXAPIKeyValue(context)));
		headerDataList.add(new BasicNameValuePair("JIOWORLD-API-KEY", getJioWorldAPIKey(context)));
		return headerDataList;
	}


	/**
	 * Order is X-API-Key, sso-token, app-name, lb-cookie; no device OS or type entries are added.
	 */
	public static List<NameValuePair> getAllHeaders(final Context context, String ssoToken) {
		JioPreferences pref = JioPreferences.getInstance(context);
		final List<NameValuePair> headerDataList = new ArrayList<NameValuePair>();
		headerDataList.add(new BasicNameValuePair(HEADER_X_API_KEY_NAME, getHeaderXAPIKeyValue(context)));
		headerDataList.add(new BasicNameValuePair(HEADER_SSO_TOKEN_KEY_NAME,ssoToken));
		headerDataList.add(new BasicNameValuePair(HEADER_APP_NAME, getAppNameParams(context)));
		headerDataList.add(new BasicNameValuePair(HEADER_LB_COOKIE_KEY_NAME,pref.getString(JioConstants.PREFS_LB_COOKIE)));

		return headerDataList;
	}

	/**
	 *
	 * @param context
	 * @return list of Headers
	 */
	public static List<NameValuePair> getLBCookieHeaders(final Context context) {
		// Single-entry list carrying only the saved lb-cookie.
		final JioPreferences pref = JioPreferences.getInstance(context);
		final List<NameValuePair> headerDataList = new ArrayList<NameValuePair>();
		headerDataList.add(new BasicNameValuePair(HEADER_LB_COOKIE_KEY_NAME,
				pref.getString(JioConstants.PREFS_LB_COOKIE)));
		return headerDataList;
	}
	

	/**
	 * Same layout as getAPIBase but rooted at the stored Tibco URL: T with version v3 gives T/v3.
	 */
	public static String getTibcoBaseUrl(final Context context) {
		SharedPreferences sharedPreferences = context
				.getSharedPreferences(
						"JIO_ENVIRONMENT_CONFIG",
						Context.MODE_MULTI_PROCESS);
		JioEnvironmentConfig config = new JioEnvironmentConfig(context,
				sharedPreferences);
		String strURL = config.getTibcoUrl()
				+ "/"
				+ config.getIDAMVersion();
		return strURL;
	}
	
	public static String getTibcoV4BaseUrl(final Context context) {
		SharedPreferences sharedPreferences = context
				.getSharedPreferences(
						"JIO_ENVIRONMENT_CONFIG",
						Context.MODE_MULTI_PROCESS);
		JioEnvironmentConfig config = new JioEnvironmentConfig(context,
				sharedPreferences);
		// Case-insensitive match on the stored build environment: "DEV1" or "dev1" gives T/v5 and
		// any other value T/v4, ignoring the stored IDAM version; getJioBuildEnv must not return
		// null here because compareToIgnoreCase is called on it.
		if( config.getJioBuildEnv().compareToIgnoreCase("DEV1") == 0 )
			return  config.getTibcoUrl() + "/v" + "5";
		else
			return  config.getTibcoUrl() + "/v" + "4";
	}

	/**
	 * Separate key used only by getTibcoHeaders.
	 */
	public static String getTibcoKey(final Context context) {		
		SharedPreferences sharedPreferences = context
				.getSharedPreferences(
						"JIO_ENVIRONMENT_CONFIG",
						Context.MODE_MULTI_PROCESS);
		JioEnvironmentConfig config = new JioEnvironmentConfig(context, sharedPreferences);
		String strURL = config.getTibcoKey();
		return strURL;
	}

	/**
	 * Returns the same fixed literal whatever the context, so every JIOWORLD-API-KEY header built
	 * here carries this one value.
	 */
	public static String getJioWorldAPIKey(final Context context) {
		return "123456";
	}

	/**
	 * Built from JioEnvironmentConstants.BASE_URL instead of the stored SECO URL; only the IDAM
	 * version is read from preferences, so version v3 gives BASE_URL/v3/mhood/dev.
	 */
	public static String getRestBackendForEnvironmentConfigs(Context mContext) {
		SharedPreferences sharedPreferences = mContext.getSharedPreferences("JIO_ENVIRONMENT_CONFIG", Context.MODE_MULTI_PROCESS);
		JioEnvironmentConfig config = new JioEnvironmentConfig(mContext, sharedPreferences);
		String serverConfig = JioEnvironmentConstants.BASE_URL + "/" + config.getIDAMVersion() + "/" + "mhood/dev";
		return serverConfig;
	}

	/**
	 * Same header names as getGlobalSettingsHeaders, but X-API-KEY comes from
	 * JioEnvironmentConstants.API_KEY, so the result does not depend on the stored key.
	 */
	public static List<NameValuePair> getGlobalSettingsHeadersForEnvironmentConfigs(Context mContext) {
		final List<NameValuePair> headerDataList = new ArrayList<NameValuePair>();
		headerDataList.add(new BasicNameValuePair("CORECONTAINERUUID", Utils.getDeviceUid(mContext)));
		headerDataList.add(new BasicNameValuePair("X-API-KEY", JioEnvironmentConstants.API_KEY));
		headerDataList.add(new BasicNameValuePair("JIOWORLD-API-KEY", getJioWorldAPIKey(mContext)));
		return headerDataList;
	}	
		
	/**
	 * This and the next three readers each return one stored URL without changing it.
	 */
	public static String getJioRegUrl(final Context context) {
		SharedPreferences sharedPreferences = context
				.getSharedPreferences(
						"JIO_ENVIRONMENT_CONFIG",
						Context.MODE_MULTI_PROCESS);
		JioEnvironmentConfig config = new JioEnvironmentConfig(context, sharedPreferences);
		String strURL = config.getJioRegUrl();
		return strURL;
	}
	
	public static String getForgotPasswordUrl(Context context) {
		SharedPreferences sharedPreferences = context
				.getSharedPreferences(
						"JIO_ENVIRONMENT_CONFIG",
						Context.MODE_MULTI_PROCESS);
		JioEnvironmentConfig config = new JioEnvironmentConfig(context, sharedPreferences);
		String strURL = config.getJioForgotPasswordUrl();
		return strURL;
	}
	
	public static String getJioIdUrl(Context context) {
		SharedPreferences sharedPreferences = context
				.getSharedPreferences(
						"JIO_ENVIRONMENT_CONFIG",
						Context.MODE_MULTI_PROCESS);
		JioEnvironmentConfig config = new JioEnvironmentConfig(context, sharedPreferences);
		String strURL = config.getJioIdUrl();
		return strURL;
	}
	
	public static String getZLAUrl(Context context) {
		SharedPreferences sharedPreferences = context
				.getSharedPreferences(
						"JIO_ENVIRONMENT_CONFIG",
						Context.MODE_MULTI_PROCESS);
		JioEnvironmentConfig config = new JioEnvironmentConfig(context, sharedPreferences);
		String strURL = config.getZlaUrl();
		return strURL;
	}
}
