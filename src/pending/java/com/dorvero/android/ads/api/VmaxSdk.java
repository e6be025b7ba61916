package com.dorvero.android.ads.api;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorvero.android.ads.util.Constants;
import com.dorvero.android.ads.util.CountryAttributes;
import com.dorvero.android.ads.util.CountryNames;
import com.dorvero.android.ads.util.DiskLruCache;
import com.dorvero.android.ads.util.FileUtils;
import com.dorvero.android.ads.util.Utility;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONObject;

public class VmaxSdk implements Constants.AdDataManager {
	public static VmaxSdk instance = null;

	public static enum Environment {

		PRODUCTION("https://jioads.akamaized.net/j/ap/"), 
		SIT("https://jioads.akamaized.net/j/ap/sit/"), 
		REPLICA("https://jioads.akamaized.net/j/ap/replica/"), 
		DISABLE("None");

		private String environment;

		Environment(String environment) {
			this.environment = environment;
		}

		public String getUrl() {
			return environment;
		}
	}

	public enum RequestType {
		REQUEST_TYPE_VMAP("VMAP");

		private String requestType;

		RequestType(String requestType) {
			this.requestType = requestType;
		}
	}

	public static enum Gender {
		GENDER_MALE("M"),
		GENDER_FEMALE("F");

		private String gender;

		Gender(String gender) {
			this.gender = gender;
		}

		public String getValue() {
			return gender;
		}
	}

	public static enum UserAge {
		AGE_18to24("AG1"),
		AGE_25to34("AG2"),
		AGE_35to44("AG3"),
		AGE_45to54("AG4"),
		AGE_55to64("AG5"),
		AGE_ABOVE65("AG6");

		private String age;

		UserAge(String age) {
			this.age = age;
		}

		public String getValue() {
			return age;
		}
	}
	public static enum ContentVideoPlayer {
		EXO_PLAYER("ExoPlayer"),
		JW_PLAYER("JwPlayer"),
		OTHER("Other");

		private String contentVideoPlayer;

		ContentVideoPlayer(String contentVideoPlayer) {
			this.contentVideoPlayer = contentVideoPlayer;
		}

		public String getValue() {
			return contentVideoPlayer;
		}
	}

	public static enum ContentVideoHandler {
		IMA_SDK("Ima"),
		OTHER("Other");


		private String contentVideoHandler;

		ContentVideoHandler(String contentVideoHandler) {
			this.contentVideoHandler = contentVideoHandler;
		}

		public String getValue() {
			return contentVideoHandler;
		}
	}

	public static enum ViewabilityPartner {
		IAS("1"),
		MOAT("2");

		private String viewabilityPartner;

		ViewabilityPartner(String viewabilityPartner) {
			this.viewabilityPartner = viewabilityPartner;
		}

		public String getValue() {
			return viewabilityPartner;
		}
	}

	public static Environment environment = Environment.PRODUCTION;

	public static boolean allowUserTaggingHit = true;
	public static boolean isMappingDone = false;

	public String loginId = null;
	public Gender userGender;
	public UserAge userAge;

	public String userDidIAP = null;
	public String userDidIncent = null;
	public Map<String, String> globalCustomData;
	public static CountDownTimer timeoutTimer;

	public static WebView webView;

	public String getLoginId() {
		return loginId;
	}

	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}

	public static Environment getEnvironment() {
		return environment;
	}

	public static void setEnvironment(Environment environment) {
		VmaxSdk.environment = environment;
	}

	public String getUserDidIAP() {
		return userDidIAP;
	}

	public void setUserDidIAP(Boolean userDidIAP) {
		try {
			this.userDidIAP = String.valueOf(userDidIAP);
		} catch (Exception e) {

		}
	}

	public String getUserDidIncent() {
		return userDidIncent;
	}

	public void setUserDidIncent(Boolean userDidIncent) {
		try {
			this.userDidIncent = String.valueOf(userDidIncent);
		} catch (Exception e) {

		}
	}

	public Gender getUserGender() {
		return userGender;
	}

	public void setUserGender(Gender gender) {
		this.userGender = gender;
	}

	public UserAge getUserAge() {
		return userAge;
	}

	public void setUserAge(UserAge userAge) {
		this.userAge = userAge;
	}

	public boolean isAdAllowed() {
		return this.adAllowed;
	}

	public void setCustomData(Map<String, String> globalCustomData) {
		this.globalCustomData = globalCustomData;
	}

	public void initWithRewardedInterstitial(Context context, String key) {
		if (VmaxSdk.initialized == false) {
			VmaxSdk.initialized = true;
			VmaxAdView.rewardedInterstitialKey = key;
			VmaxAdView.initRewardedInterstitial(context, key);
		} else {
			Log.d("vmax", "VMAX SDK already initialized");
		}
	}

	public String userCity = "";
	public String userEmail = "";

	public void setUserCity(String userCity) {
		this.userCity = userCity;
	}

	public String getUserCity() {
		return userCity;
	}

	public void setUserEmail(String userEmail) {
		this.userEmail = Utility.emailValidation(userEmail);
	}

	public String getUserEmail() {
		return userEmail;
	}

	public static WebView getWebView() {
		return webView;
	}

	public static void createTimeoutTimer() {
		timeoutTimer = new CountDownTimer(timeoutMillis, 10000) {
			public void onTick(long millisUntilFinished) {

			}

			public void onFinish() {
				if (getWebView() != null) {
					getWebView().removeJavascriptInterface("telcoSubscriberId");
				}
			}
		};

		timeoutTimer.start();
	}

	public static Long extractTime;
	public static boolean initialized = false;
	public static String imei = null;
	public static String macAddress = null;
	public static int timeoutMillis = 60000; // 1 minute
	public static long subscriberIdExpiryMillis = 2592000000L; // 30 days


	public static synchronized VmaxSdk getInstance() {
		if (null == instance) {
			instance = new VmaxSdk();
		}
		return instance;
	}

	public static void syncSubscriberId(final Context context) {
		
		try {
			
			String subscriberId = VmaxAdView.subscriber_Id;
			if ((subscriberId != null) && (!TextUtils.isEmpty(subscriberId))) return;
			
			String mAdvertisingId2 = VmaxAdView.mAdvertisingId;
			if (mAdvertisingId2 != null && !TextUtils.isEmpty(mAdvertisingId2)) {
					String subscriberKey = null,subscriberMappingKey = null;
					String subscriberTimeKey = null;
					String fallBackSubscriberKey = null,fallBackSubscriberMappingKey = null;
					String fallBackSubscriberTimeKey = null;
					String imsi = null;
					
					
					SharedPreferences subscriberIdPref = context.getSharedPreferences("SubscriberId_Pref", 0);
					
					if(Utility.isPermitted(context,"android.permission.READ_PHONE_STATE")){
						imsi = Utility.getIMSI(context);
						imsi = Utility.getSHA2Imsi(imsi);
					}
					
					
					String countryCode = Utility.getSimOperator(context);
					String connectionType = Utility.getNetworkState(context);
					
					// true while a fresh lookup has been started, so the mapping check below is skipped
					boolean fetch = true;
					boolean hasFallback = false;
					
					
					if (Integer.parseInt(connectionType) == 1) {
						if(imsi != null && !(TextUtils.isEmpty(imsi))){
							subscriberKey = "uid_"+mAdvertisingId2+"_"+imsi;
							VmaxAdView.subscriber_Id = subscriberIdPref.getString(subscriberKey, null);
							subscriberMappingKey = "uidMapping_"+mAdvertisingId2+"_"+imsi;
							isMappingDone = subscriberIdPref.getBoolean(subscriberMappingKey, false);
						}
					
						if (((imsi == null) || (TextUtils.isEmpty(imsi)) || (VmaxAdView.subscriber_Id == null)) && (countryCode != null) && (!(TextUtils.isEmpty(countryCode)))) {
							subscriberKey = "uid_" + mAdvertisingId2 + "_" + countryCode;
							VmaxAdView.subscriber_Id = subscriberIdPref.getString(subscriberKey, null);
							
							subscriberMappingKey = "uidMapping_"+mAdvertisingId2+"_"+countryCode;
							isMappingDone = subscriberIdPref.getBoolean(subscriberMappingKey, false);
						}
						
						// fall back to any stored subscriberId
						if ((VmaxAdView.subscriber_Id == null) || (TextUtils.isEmpty(VmaxAdView.subscriber_Id))) {
							Iterator<? extends Map.Entry<String, ?>> iterator = subscriberIdPref.getAll()
									.entrySet().iterator();
							while (iterator.hasNext()) {
								Map.Entry pairs = (Map.Entry) iterator.next();
								if (((String) pairs.getKey()).startsWith("uid_")) {
									VmaxAdView.subscriber_Id = pairs.getValue().toString();
									break;
								}
							}
						}
						fetch = false;
					} else {
						if((imsi != null) && !(TextUtils.isEmpty(imsi))){
							
							subscriberKey = "uid_"+mAdvertisingId2+"_"+imsi;
							subscriberTimeKey = "uidTime_"+mAdvertisingId2+"_"+imsi;
							
							VmaxAdView.subscriber_Id = subscriberIdPref.getString(subscriberKey, null);
							subscriberMappingKey = "uidMapping_"+mAdvertisingId2+"_"+imsi;
							isMappingDone = subscriberIdPref.getBoolean(subscriberMappingKey, false);
							
							fallBackSubscriberKey = "uid_"+mAdvertisingId2+"_"+countryCode;
							fallBackSubscriberTimeKey = "uidTime_"+mAdvertisingId2+"_"+countryCode;
							fallBackSubscriberMappingKey = "uidMapping_"+mAdvertisingId2+"_"+countryCode;
							hasFallback = true;
							
						}else{
							subscriberKey = "uid_"+mAdvertisingId2+"_"+countryCode;
							subscriberTimeKey = "uidTime_"+mAdvertisingId2+"_"+countryCode;
							
							VmaxAdView.subscriber_Id = subscriberIdPref.getString(subscriberKey, null);
							subscriberMappingKey = "uidMapping_"+mAdvertisingId2+"_"+countryCode;
							isMappingDone = subscriberIdPref.getBoolean(subscriberMappingKey, false);
						}
						
						
						if((VmaxAdView.subscriber_Id != null) && !hasFallback){
							Long elapsedTime = subscriberIdPref.getLong(subscriberTimeKey, 0L);
							if(System.currentTimeMillis() >= (elapsedTime + subscriberIdExpiryMillis)){
								// Expired user case
								VmaxAdView.subscriber_Id = null;
								
								initSubscriberBridge(context, subscriberKey,
										subscriberTimeKey, fallBackSubscriberKey,
										fallBackSubscriberTimeKey, subscriberIdPref, subscriberMappingKey,
										fallBackSubscriberMappingKey);
							}else{
								fetch = false;
							}
						}else if (VmaxAdView.subscriber_Id == null){
							// First time user case
							initSubscriberBridge(context, subscriberKey,
									subscriberTimeKey, fallBackSubscriberKey,
									fallBackSubscriberTimeKey, subscriberIdPref, subscriberMappingKey,
									fallBackSubscriberMappingKey);
							
						}else{
							fetch = false;
						}
					}
					
					if(fetch == false){
						if ((VmaxAdView.subscriber_Id != null)	&& !(TextUtils.isEmpty(VmaxAdView.subscriber_Id))) {				
							boolean mappingDoneNewKeys = subscriberIdPref.getBoolean(
									"newKeysMappingDone", false);
							if(!isMappingDone || !mappingDoneNewKeys){
								initSubscriberBridge(context, subscriberKey,
										subscriberTimeKey, fallBackSubscriberKey,
										fallBackSubscriberTimeKey, subscriberIdPref, subscriberMappingKey,
										fallBackSubscriberMappingKey);
							}
						}
					}
					
					
				
			}			
		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@SuppressLint("JavascriptInterface")
	public static void initSubscriberBridge(Context context,String subscriberKey,String subscriberTimeKey, String fallBackSubscriberKey, String fallBackSubscriberTimeKey,
			SharedPreferences subscriberIdPref, String subscriberMappingKey, String fallBackSubscriberMappingKey){

		initWebView(context);
		
		SubscriberIdBridge subscriberIdJSBridge = new SubscriberIdBridge(context, subscriberKey, subscriberTimeKey,
				fallBackSubscriberKey, fallBackSubscriberTimeKey,
				subscriberIdPref, subscriberMappingKey,
				fallBackSubscriberMappingKey);
			
		webView.addJavascriptInterface(subscriberIdJSBridge,"telcoSubscriberId");
		
		SubscriberIdTask subscriberIdAsyncTask = new SubscriberIdTask(context, webView);
		
		subscriberIdAsyncTask.execute();
	
	}
	
	public static void initWebView(Context context) {
		webView = new WebView(context);
		WebSettings webSettings = webView.getSettings();
		if (Build.VERSION.SDK_INT >= 16) {
			webSettings.setAllowUniversalAccessFromFileURLs(false);
			webSettings.setAllowFileAccessFromFileURLs(false);
		}

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				if (getTimer() != null) {
					getTimer().cancel();
				}
			}
		});

		webSettings.setJavaScriptEnabled(true);
	}
	
	/**
	 * Method to get CountdownTimer Instance. This timer is started once the
	 * subscriberId page is loaded; when it finishes, the subscriberId
	 * Javascript interface is removed from the webview
	 * 
	 * @return CountdownTimer
	 */
	public static CountDownTimer getTimer() {
		return timeoutTimer;
	}
	
	
	public static class SubscriberIdBridge {

		public String subscriberKey = null;
		public String subscriberTimeKey = null;
		public String mappingKey = null;
		public String countryKey = null;
		public String countryTimeKey = null;
		public String fallbackKey = null;
		public Context context = null;
		public SharedPreferences pref = null;

		public SubscriberIdBridge(Context context, String subscriberKey,
				String subscriberTimeKey, String countryKey,
				String countryTimeKey, SharedPreferences pref, String mappingKey, String fallbackKey) {
			this.subscriberKey = subscriberKey;
			this.subscriberTimeKey = subscriberTimeKey;
			this.countryKey = countryKey;
			this.countryTimeKey = countryTimeKey;
			this.pref = pref;
			this.mappingKey = mappingKey;
			this.fallbackKey = fallbackKey;
			this.context = context;
		}

		/**
		 * Javascript bridge to set subscriberId
		 */

		@JavascriptInterface
		public void setSubscriberid(String subscriberId) {

			try {
				if (VmaxSdk.getTimer() != null) {
					VmaxSdk.getTimer().cancel();
				}
				VmaxAdView.subscriber_Id = subscriberId;

				Log.d("vmax", "SubscriberId: " + VmaxAdView.subscriber_Id);

				if ((VmaxAdView.subscriber_Id != null)
						&& !(TextUtils.isEmpty(VmaxAdView.subscriber_Id))) {
					SharedPreferences.Editor editor = pref.edit();

					extractTime = System.currentTimeMillis();

					editor.putString(subscriberKey, VmaxAdView.subscriber_Id);
					editor.putLong(subscriberTimeKey, extractTime);

					if ((countryKey != null) && (countryTimeKey != null)) {
						editor.putString(countryKey,
								VmaxAdView.subscriber_Id);
						editor.putLong(countryTimeKey, extractTime);
					}

					if ((macAddress != null)
							&& !(TextUtils.isEmpty(macAddress))) {
						editor.putString(
								"unknown_mac_"
										+ VmaxAdView.subscriber_Id,
								macAddress);
					}

					if (((imei != null)) && !(TextUtils.isEmpty(imei))) {
						editor.putString(
								"unknown_imei_"
										+ VmaxAdView.subscriber_Id, imei);
					}

					editor.commit();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		@JavascriptInterface
		public void setMappingState(boolean state) {
			// to set user mapping state with user id
			try {
				Log.d("vmax", "setMappingState: " + state);
				SharedPreferences.Editor editor = pref.edit();
				if(mappingKey!=null)
					editor.putBoolean(mappingKey, state);
				if(fallbackKey!=null)
					editor.putBoolean(fallbackKey, state);
				editor.putBoolean("newKeysMappingDone", state);
				editor.commit();
				String advtId;
				if(VmaxAdView.subscriber_Id != null || state==true) {
					String mccmnc=null,iSHA2=null,advId=null;
					try {
						if(subscriberKey!=null)
						{
							List<String> list = Arrays.asList(subscriberKey.split("_"));
							advId = list.size()> 1 ? list.get(1):null;
							if(countryKey!=null && countryTimeKey!=null){
								iSHA2 = list.size()> 2 ? list.get(2):null;
								list = Arrays.asList(countryKey.split("_"));
								mccmnc = list.size()> 2 ? list.get(2):null;
							} else {
								mccmnc = list.get(2);
							}
						}

						// user.body.userKeys
						JSONObject privdataObject = new JSONObject();
						JSONObject userObject     = new JSONObject();
						JSONObject bodyObject = new JSONObject();
						JSONObject userKeysObject = new JSONObject();

						userKeysObject.put("uidMappingFlag",state);
						userKeysObject.put("uid",VmaxAdView.subscriber_Id);
						userKeysObject.put("extractTime",extractTime);
						if (iSHA2 != null)
							userKeysObject.put("imsiSHA2", iSHA2);
						if (mccmnc != null)
							userKeysObject.put("mccmnc", mccmnc);
						if ((advtId = advId) != null)
							userKeysObject.put("advid", advtId);

						Map<String,?> keys = pref.getAll();
						if(keys.size()>0) {
							for(Map.Entry<String,?> entry : keys.entrySet()) {
								String key = entry.getKey();
								if ((key !=null) && (!(TextUtils.isEmpty(key)))) {
									if(key.contains("unknown_")){
										List<String> list = Arrays.asList(key.split("_"));
										if(list.size()> 1)
										{
											userKeysObject.put(list.get(1),entry.getValue());
										}
									}

								}
							}
						}

						bodyObject.put("userKeys",userKeysObject);
						userObject.put("body",bodyObject);
						privdataObject.put("user",userObject);

						/**
						 * Data broadcast after mapping
						 * **/
						Utility.sendDataBroadCast(context, privdataObject.toString());

					} catch (Exception e){
						Log.e("vmax","Error while broadcasting userdate");
					}
				}
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Async task to download the operator's subscriberId script and create
	 * subscriberId.html which will be saved in cache directory
	 */
	public static class SubscriberIdTask extends
			AsyncTask<Void, Void, DiskLruCache> {

		public WebView webView;
		public Context context;
		public final String fileName = "subscriberId.html";
		public String urlPrefix = "file://";

		public SubscriberIdTask(Context context, WebView webView) {
			this.webView = webView;
			this.context = context;
		}

		@Override
		protected DiskLruCache doInBackground(Void... params) {

			try {
				/**
				 * Download <sim operator>.js file from below url
				 */

				String url = getEnvironment().getUrl()
						+ Utility.getSimOperator(context) + ".js";

				Log.d("vmax", "Telco subscriberId Url: " + url);

				URL obj = new URL(url);
				HttpURLConnection conn = (HttpURLConnection) obj
						.openConnection();

				conn.setConnectTimeout(20 * 1000); // 20 sec
				conn.setRequestMethod("GET");
				conn.setReadTimeout(20 * 1000); // 20 sec
				conn.connect();

				InputStream in = conn.getInputStream();

				BufferedReader reader = new BufferedReader(
						new InputStreamReader(in));
				String line = null;
				StringBuilder jsBuilder = new StringBuilder();
				while ((line = reader.readLine()) != null) {
					jsBuilder.append(line + "\r\n");
				}

				in.close();

				// Get SHA2MSISDN to send user parameters
				String sha2MSISDN = Utility.getSHA2MSISDN(Utility
						.getMSISDN(context));
				// Get SHA2IMSI to send user parameters
				String sha2Imsi = Utility.getSHA2Imsi(Utility.getIMSI(context));

				imei = Utility.getIMEI(context);
				macAddress = Utility.getWifiMacAddress(context);

				Map<String, Object> userKeyMap = new HashMap<String, Object>();
				if ((VmaxAdView.mAdvertisingId != null)
						&& !(TextUtils.isEmpty(VmaxAdView.mAdvertisingId)))
					userKeyMap.put("ifa", VmaxAdView.mAdvertisingId);
				if ((sha2MSISDN != null) && !(TextUtils.isEmpty(sha2MSISDN)))
					userKeyMap.put("sha2Msisdn", sha2MSISDN);
				if ((sha2Imsi != null) && !(TextUtils.isEmpty(sha2Imsi)))
					userKeyMap.put("sha2Imsi", sha2Imsi);
				if ((imei != null) && !(TextUtils.isEmpty(imei)))
					userKeyMap.put("imei", imei);
				if ((macAddress != null) && !(TextUtils.isEmpty(macAddress)))
					userKeyMap.put("macId", macAddress);
				
				
				
				try {
					SharedPreferences subscriberIdPref = context.getSharedPreferences("SubscriberId_Pref", 0);
					Iterator<? extends Map.Entry<String, ?>> iterator = subscriberIdPref.getAll()
							.entrySet().iterator();
					while (iterator.hasNext()) {
						Map.Entry pairs = (Map.Entry) iterator.next();
						if (((String) pairs.getKey()).contains("unknown_")) {
							String key = (String) pairs.getKey();
							String[] splitKey = key.split("_");
							if(splitKey.length>1){
								String paramKey = splitKey[1];
								if( (VmaxSdk.imei == null && paramKey.equalsIgnoreCase("imei")) ||(VmaxSdk.macAddress == null && paramKey.equalsIgnoreCase("macId"))){
									userKeyMap.put(paramKey, pairs.getValue().toString());
								}
							}
							
						}
					}
				} catch (Exception e) {
				}

				JSONObject jsonObject = new JSONObject(userKeyMap);
				String finalJsonString = jsonObject.toString();
				finalJsonString += ";";

				// Header parameters stored in data_pref
				String headerObjectString = null;
				try {
					SharedPreferences dataPref = context.getSharedPreferences(
							"data_pref", 0);
					String userDataJson = dataPref.getString("user_header",
							null);
					if ((userDataJson != null)
							&& !(TextUtils.isEmpty(userDataJson))) {
						JSONObject dataJsonObject = new JSONObject(userDataJson);
						if (dataJsonObject.has("user")) {
							JSONObject userObject = dataJsonObject
									.optJSONObject("user");
							if (userObject.has("header")) {
								Map<String, Object> headerParams = new HashMap<String, Object>();

								JSONObject headerObject = userObject
										.optJSONObject("header");

								Iterator<String> keys = headerObject.keys();
								JSONObject pParamJsonObject = null;
								while (keys.hasNext()) {
									String key = (String) keys.next();
									pParamJsonObject = (JSONObject) headerObject
											.get(key);
									Iterator<String> pParamObjKeys = pParamJsonObject
											.keys();
									while (pParamObjKeys.hasNext()) {
										String pPrampKey = (String) pParamObjKeys
												.next();
										String pParamVal = pParamJsonObject
												.get(pPrampKey).toString();
										headerParams.put(pPrampKey,
												pParamVal);

									}
								}
								if (headerParams.size() > 0) {
									JSONObject headerJsonObject = new JSONObject(
											headerParams);
									headerObjectString = headerJsonObject
											.toString();

									headerObjectString += ";";
								}
							}
						}
					}
				} catch (Exception e) {
					headerObjectString = null;
				}

				String _HeaderDataJS = "";
				if ((headerObjectString != null)
						&& !(TextUtils.isEmpty(headerObjectString))) {
					_HeaderDataJS = " var header =" + headerObjectString;
				}
				String _SPDataJS = "var data =" + finalJsonString
						+ " var platform =\"Android\";";
				if ((VmaxAdView.subscriber_Id != null)
						&& !(TextUtils.isEmpty(VmaxAdView.subscriber_Id)))
					_SPDataJS += " var uid=\"" + VmaxAdView.subscriber_Id + "\";";
				StringBuilder content;
				if (_HeaderDataJS != null && !TextUtils.isEmpty(_HeaderDataJS))
					content = new StringBuilder(
							"<!DOCTYPE html><body><script>" + _SPDataJS
									+ _HeaderDataJS + "</script><script>"
									+ jsBuilder.toString()
									+ "</script></body></html>");
				else
					content = new StringBuilder(
							"<!DOCTYPE html><body><script>" + _SPDataJS
									+ "</script><script>" + jsBuilder.toString()
									+ "</script></body></html>");

				DiskLruCache cache = FileUtils.saveFileInCache(
						content.toString(), fileName, context);

				return cache;
			} catch (Exception e) {
				Log.e("vmax", "js not found error");
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(final DiskLruCache cache) {

			// Load subscriberId.html file to webview
			super.onPostExecute(cache);
			if (cache != null) {
				try {
					((Activity) context).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							try {
								webView.loadUrl(urlPrefix
										+ cache.getHTMLFilePath(fileName));
								startTimeoutTimer();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static void startTimeoutTimer() {
		createTimeoutTimer();
	}

	public static String getSDKVersion() {
		return "A-AN-3.8.10";
	}

	public static void calculateSubscriberId(final Context context) {
		try {
			if (environment == Environment.DISABLE)
				return;

			SharedPreferences pref = context.getSharedPreferences("firstTimeCheckPref",
					0);
			boolean isFirstTimeInstallCase = pref.getBoolean(
					"isFirstTimeInstallCase", true);
			if (isFirstTimeInstallCase) {
				SharedPreferences.Editor editor = pref.edit();
				editor.putBoolean("isFirstTimeInstallCase", false);

				// The commit() method saves this synchronously
				editor.commit();

				PackageInfo pInfo = null;
				try {
					pInfo = context.getPackageManager().getPackageInfo(
							context.getPackageName(), 0);
				} catch (Exception e1) {
					e1.printStackTrace();
				}

				final Intent intent = new Intent();
				intent.setAction("com.galsavik.ads.package_added");
				intent.putExtra("requesterPackageName", pInfo.packageName);
				intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

				/*
				 * Announce the install, then start the subscriberId lookup
				 * after 5 sec
				 */
				((Activity) context).runOnUiThread(new Runnable() {
					public void run() {
						try {
							PendingIntent sender = PendingIntent.getBroadcast(context, 5003, intent, PendingIntent.FLAG_UPDATE_CURRENT);
							sender.send(5003, new PendingIntent.OnFinished() {
								
								@Override
								public void onSendFinished(
										PendingIntent pendingIntent,
										Intent intent, int resultCode, String resultData,
										Bundle resultExtras) {
								}
							}, null);
							
							Handler handler = new Handler( );
							handler.postDelayed( new Runnable( ) {
							public void run( ) {
								if (getEnvironment() != Environment.DISABLE) {
									syncSubscriberId(context);
								}
							  }
							},5000 );
							
						} catch (Exception e) {

						}
					}
				});

			} else if (getEnvironment() != Environment.DISABLE) {
				((Activity) context).runOnUiThread(new Runnable() {
					public void run() {
						syncSubscriberId(context);
					}
				});
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	
	public boolean adAllowed = true;
	public int startAfterCountDefault = 0;

	// Block ads section
	public boolean blockEnabled = false;
	public Vector<CountryNames> blockCountries = null;
	public CountryAttributes blockAttributes = null;
	public boolean blockDefault = false;
	public boolean adShownForCountry = false;
	public String countryPrefKey = "isAdShownBasedOnCountry";
	public String countryCode = null;
	public SharedPreferences countryPrefs;

	public void refreshStartAfterCount(Context context) {
		try {
			SharedPreferences pref = null;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				pref = context.getSharedPreferences("vmax_startAfterCount",
						Context.MODE_MULTI_PROCESS);
			else
				pref = context.getSharedPreferences("vmax_startAfterCount",
						Context.MODE_PRIVATE);

			if (pref.contains("startAfterCount_start")) {
				int startAnimationCount = pref.getInt("startAfterCount_start",
						startAfterCountDefault);
				if (startAnimationCount >= 1) {
					adAllowed = false;
				} else {
					adAllowed = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			adAllowed = true;
		}
	}

	public void decrementStartAfterCount(Context context) {
		if (context == null)
			return;
		try {
			SharedPreferences pref = null;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				pref = context.getSharedPreferences("vmax_startAfterCount",
						Context.MODE_MULTI_PROCESS);
			else
				pref = context.getSharedPreferences("vmax_startAfterCount",
						Context.MODE_PRIVATE);

			if (pref.contains("startAfterCount_start")) {
				int startAnimationCount = pref.getInt("startAfterCount_start",
						startAfterCountDefault);
				if (startAnimationCount >= 1) {
					pref.edit()
							.putInt("startAfterCount_start",
									startAnimationCount - 1).commit();
					adAllowed = false;

				} else {
					adAllowed = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			adAllowed = true;
		}
	}

	public void applyCountryFilter(Context context) {
		try {
			if ((countryCode != null) && (!(countryCode.trim().equals("")))) {
				applyCountryBlock(context, blockCountries, blockAttributes,
						blockDefault, countryCode);
			} else {
				adShownForCountry = blockDefault;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
					countryPrefs = context.getSharedPreferences("vmax_Country",
							Context.MODE_MULTI_PROCESS);
				else
					countryPrefs = context.getSharedPreferences("vmax_Country",
							Context.MODE_PRIVATE);
				countryPrefs.edit()
						.putBoolean(countryPrefKey, adShownForCountry).commit();

			}
		} catch (Exception e) {
		}
	}

	public boolean isAdShownForCountry(Context context) {
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				countryPrefs = context.getSharedPreferences("vmax_Country",
						Context.MODE_MULTI_PROCESS);
			else
				countryPrefs = context.getSharedPreferences("vmax_Country",
						Context.MODE_PRIVATE);
			if (countryPrefs.contains(countryPrefKey)) {
				return countryPrefs.getBoolean(countryPrefKey,
						adShownForCountry);
			}
			return true;
		} catch (Exception e) {
		}
		return true;
	}

	public void setBlockAd(boolean blockAd, Context context) {
		try {
			SharedPreferences blockAdPref = null;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				blockAdPref = context.getSharedPreferences("vmax_BlockAd",
						Context.MODE_MULTI_PROCESS);
			else
				blockAdPref = context.getSharedPreferences("vmax_BlockAd",
						Context.MODE_PRIVATE);
			blockAdPref.edit().putBoolean("blockAdKey", blockAd).commit();
		} catch (Exception e) {
		}
	}

	public void setBlockCountries(Context context,
			Vector<CountryNames> countryNames,
			CountryAttributes countryAttribute, boolean isBlockAd) {
		blockEnabled = true;
		this.blockCountries = countryNames;
		this.blockAttributes = countryAttribute;
		this.blockDefault = isBlockAd;
		detectCountryFromSim(context);
	}

	public final void detectCountryFromSim(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String countryCodePref = tm.getNetworkOperator();
			if (countryCodePref != null && countryCodePref.length() > 0) {
				String cntryCode = countryCodePref.substring(0, 3).trim();
				applyCountryBlock(context, blockCountries, blockAttributes,
						blockDefault, cntryCode);
			} else {
				adShownForCountry = true;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
					countryPrefs = context.getSharedPreferences("vmax_Country",
							Context.MODE_MULTI_PROCESS);
				else
					countryPrefs = context.getSharedPreferences("vmax_Country",
							Context.MODE_PRIVATE);
				countryPrefs.edit()
						.putBoolean(countryPrefKey, adShownForCountry).commit();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void applyCountryBlock(Context context,
			Vector<CountryNames> countryNames,
			CountryAttributes countryAttribute, boolean isBlockAd,
			String countryCode) {
		try {
			boolean isPresent = false;
			Enumeration<CountryNames> keyEnumeration = countryNames.elements();
			while (keyEnumeration.hasMoreElements()) {
				CountryNames key = keyEnumeration.nextElement();
				int[] values = key.getAllValues();
				if (countryCode != null) {
					for (int i = 0; i < values.length; i++) {
						if (values[i] == Integer.parseInt(countryCode.trim())) {
							isPresent = true;
							break;
						}
					}
					if (isPresent)
						break;
				} else
					continue;
			}
			if (isPresent) {
				if (countryAttribute.equals(CountryAttributes.EXCLUDE)) {
					adShownForCountry = false;
				} else {
					adShownForCountry = true;
				}
			} else {
				adShownForCountry = isBlockAd;
			}

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				countryPrefs = context.getSharedPreferences("vmax_Country",
						Context.MODE_MULTI_PROCESS);
			else
				countryPrefs = context.getSharedPreferences("vmax_Country",
						Context.MODE_PRIVATE);
			countryPrefs.edit()
					.putBoolean(countryPrefKey, adShownForCountry).commit();
		} catch (Exception e) {
			adShownForCountry = isBlockAd;
		}

	}


	public boolean registerVmaxAdRewardListener(VmaxAdReward vmaxAdReward) {
		if (VmaxAdView.rewardListeners == null) {
			VmaxAdView.rewardListeners = new ArrayList<VmaxAdReward>();
		}
		if (vmaxAdReward != null && !VmaxAdView.rewardListeners.contains(vmaxAdReward)) {
			VmaxAdView.rewardListeners.add(vmaxAdReward);
			return true;
		}
		return false;
	}

	public boolean unregisterVmaxAdRewardListener(VmaxAdReward vmaxAdReward) {
		if (VmaxAdView.rewardListeners != null) {
			return VmaxAdView.rewardListeners.remove(vmaxAdReward);
		}
		return false;
	}

	public void notifyVmaxAdRewardListeners(long timeSpent) {
		for (VmaxAdReward vmaxAdR : VmaxAdView.rewardListeners) {
			vmaxAdR.onAdReward(timeSpent);
		}
	}

}
