package com.vallelia.jio.jiosdk.service;
import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcel;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.android.volley.VolleyError;
import com.vallelia.jio.jiosdk.JioDriveAPI;
import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager;
import com.vallelia.jio.jiosdk.UserInformation.UserInfoBase;
import com.vallelia.jio.jiosdk.autobackup.IBackupManager;
import com.vallelia.jio.jiosdk.autobackup.core.Util;
import com.vallelia.jio.jiosdk.autobackup.model.BackupFolderConfig;
import com.vallelia.jio.jiosdk.autobackup.model.BackupStatus;
import com.vallelia.jio.jiosdk.contact.AMUtils;
import com.vallelia.jio.jiosdk.contact.AppUrls;
import com.vallelia.jio.jiosdk.contact.SettingModel;
import com.vallelia.jio.jiosdk.detector.JioNetworkUtil;
import com.vallelia.jio.jiosdk.detector.NetworkMonitor;
import com.vallelia.jio.jiosdk.download.FileDownloadManager;
import com.vallelia.jio.jiosdk.exception.JioTejException;
import com.vallelia.jio.jiosdk.http.HttpRequestHandler;
import com.vallelia.jio.jiosdk.http.retrofit.auth.TroubleLoginRequestBody;
import com.vallelia.jio.jiosdk.http.retrofit.auth.UploadAnalyticEventsPostRequestBody;
import com.vallelia.jio.jiosdk.http.retrofit.publicapi.RefreshTokenRequestBody;
import com.vallelia.jio.jiosdk.http.retrofit.security.LogoutRequestBody;
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver;
import com.vallelia.jio.jiosdk.settings.SettingHelper;
import com.vallelia.jio.jiosdk.settings.SharedSettingManager;
import com.vallelia.jio.jiosdk.system.JioFile;
import com.vallelia.jio.jiosdk.util.DriveConstants;
import com.vallelia.jio.jiosdk.util.JioUtils;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import jio.cloud.drive.log.JioLog;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import unnamed.JioErrorHandler;
import unnamed.HeaderProvider;
import unnamed.CallRequest;
import unnamed.NotificationFilter;
import unnamed.ListenerRegistry;
import unnamed.ErrorCallback;
import unnamed.ManagerFactory;
import unnamed.AMPreferences;
import unnamed.DeviceDetailsLoader;
import unnamed.ScanStatus;
import unnamed.CallRequestHelper;
import unnamed.DataSourceType;
import unnamed.RequestBody2;
import unnamed.LogUtils;
import unnamed.LifecycleObserver;
import unnamed.JsonParser;
import jio.cloud.drive.R;

public class JioController implements JioNetworkUtil.NetworkStateListener, ListenerRegistry.Listener, NetworkMonitor.NetworkChangeListener, LifecycleObserver {

    public ListenerRegistry networkMonitor;
    public HttpRequestHandler httpManager;
    public UserInfoBase.UserInfoCallbacks userInfoManager;
    public IBackupManager backupManager;
    public final ManagerFactory componentFactory;
    /** The context to be used*/
    public final Context context;

    public interface AttributeMapCallback {
        void onAttributeMap(HashMap<String, String> map);
    }

    /**
     * Login callback object.
     */
    public final HttpRequestHandler.ResultCallback createLoginCallback(final String loginIdValue, final String loginMode,
                                                                  final boolean updateUserPreference, final String isJioIdLogin,
                                                                  final ResultReceiver resultReceiver) {
        return new HttpRequestHandler.ResultCallback() {
            @Override
            public void onResult(String endPoint, JSONObject result) {
                if (loginIdValue.contains("@")) {
                    LoginPrefManager.obtain(getContext(JioController.this)).putInt("login_via_email", 0);
                }
                try {
                    // The result can be null; the extras are only added when it isn't, but the
                    // null result is still dispatched to the receiver.
                    if (result != null) {
                        result.put("com.meldalia.cloud.tej.EXTRA_LOGIN_MODE", loginMode);
                        result.put("com.meldalia.cloud.tej.EXTRA_UPDATE_USER_PREFERENCE", updateUserPreference);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dispatchJsonResult(JioController.this, result, resultReceiver);
            }

            @Override
            public void onFault(JioTejException jioTejException) {
                JioTejException jTException = JioErrorHandler.handleError(jioTejException, getContext(JioController.this), false);
                JSONObject result = new JSONObject();
                // Mirrors onResult: an id containing "@" stores login_via_email as 1 on failure
                // and 0 on success. Ids without "@" leave the preference untouched.
                if (loginIdValue.contains("@")) {
                    LoginPrefManager.obtain(getContext(JioController.this)).putInt("login_via_email", 1);

                }
                try {
                    result.put("error", jTException.getError());
                    result.put("errorCode", jTException.getCode());
                    result.put("statusCode", jTException.getStatusCode());
                    result.put("errorMessage", jTException.getError());
                    result.put("isJioIdLogin", isJioIdLogin);
                    // If getError() returns null, JSONObject.put with a null value removes the
                    // "error" key, so this check then fills in the fallback text; "errorMessage"
                    // stays absent in that case.
                    if (!result.has("error")) {
                        result.put("error", "Server not rechable");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                dispatchJsonResult(JioController.this, result, resultReceiver);
            }
        };
    }

    public JioFile downloadFile(@NotNull String jioKey) {

        final JioFile jioFile = getJioFileByKey(jioKey);

        if (jioFile != null) {
            String downLoadPath = jioFile.thumbnail;
            Uri downloadUri = Uri.parse(downLoadPath);

            // A URI with no last path segment is skipped entirely. The file is still returned, so
            // a non-null return does not mean a download was queued.
            if (downloadUri != null && downloadUri.getLastPathSegment() != null) {
                try {
                    // Board files keep their stored path. Other files whose path has no base URL
                    // get the base download URL prefixed; for example, "/a/b" becomes the base URL
                    // followed by "/a/b".
                    if(!jioFile.getIsBoard()) {
                        String baseUrl = JioUtils.getBaseUrl(downLoadPath);
                        if (baseUrl == null || baseUrl.isEmpty()) {
                            AppUrls appUrlsInstance = AppUrls.Companion.b();
                            downLoadPath = appUrlsInstance.getBaseDownloadUrl() + downLoadPath;
                        }
                    }
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downLoadPath));

                    Map<String, String> headers = HeaderProvider.getHeaders(context);
                    for (String key : headers.keySet()) {
                        request.addRequestHeader(key, headers.get(key));
                    }
                    // A Cookie header is only added when the file carries a download cookie.
                    if (jioFile.getDownloadCookie() != null)
                        request.addRequestHeader("Cookie", jioFile.getDownloadCookie());
                    request.setTitle(jioFile.filePath);

                    // The MIME type comes from the text after the last dot; for "report.pdf" the
                    // extension looked up is "pdf". With no dot, no MIME type is set.
                    if (jioFile.filePath.contains(".")) {
                        request.setMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(jioFile.filePath.substring(jioFile.filePath.lastIndexOf(".") + 1)));
                    } // else unknown mime type

                    request.allowScanningByMediaScanner();
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED); // Notify user when download is completed
                    // The file lands in the public Downloads directory under its filePath as the
                    // name.
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, jioFile.filePath);

                    // get download service and enqueue file
                    DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

                    if (manager != null) {
                        manager.enqueue(request);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        }
        return jioFile;
    }

    public void sendUserRequest(final String action, final ResultReceiver result) {
        try {
            if (!TextUtils.isEmpty(action)) {
                // A null or empty action is ignored and sends nothing to the receiver.
                backupCoordinatorRef().a(action, result);
            }
        } catch (JioTejException ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Gets the backup manager.
     *
     * @return the backup manager
     */
    public synchronized IBackupManager getBackupManager() {
        if (backupManager == null) {
            backupManager = componentFactory.createBackupManager(getFileDataStore());
        }

        return backupManager;
    }

    public void sendPlaybackUrl2(String filePath, ResultReceiver resultReceiver, String ppfHash) {
        Bundle bundle = new Bundle();
        String playbackUrl = null;
        try {
            playbackUrl = fetchPlaybackUrl(filePath, ppfHash);
            // The service reports some failures as the returned string itself. A value matching
            // one of the listed codes, or "Unknown_error" in any case, is sent as an exception
            // instead of a URL. A null value from fetchPlaybackUrl takes the same path.
            if (playbackUrl != null && !"SCLN0076,BRSOM0406,BRSOM0407".contains(playbackUrl)
                    && !playbackUrl.contains("TEJST4040")
                    && !playbackUrl.contains("SCLN0077")
                    && !playbackUrl.equalsIgnoreCase("Unknown_error")
                    && !playbackUrl.contains("SCLN0074")) {
                bundle.putString("PLAYBACK_URL", playbackUrl);
                bundle.putString("JIOSERVICE_RESULT_TYPE", "JIOSERVICE_RESULT");
            } else {
                // This is the literal text "null", not a null value, so receivers reading
                // PLAYBACK_URL always get a string.
                bundle.putString("PLAYBACK_URL", "null");
                bundle.putSerializable("JIOSERVICE_EXCEPTION", HeaderProvider.createException(context, playbackUrl, 0));
                bundle.putString("JIOSERVICE_RESULT_TYPE", "JIOSERVICE_EXCEPTION");
            }
            // Success and failure both use RESULT_SERVER; receivers tell them apart by
            // JIOSERVICE_RESULT_TYPE.
            resultReceiver.send(JioResultReceiver.RESULT_SERVER, bundle);
        } catch (JioTejException e) {
            bundle.putSerializable("JIOSERVICE_EXCEPTION", e);
            bundle.putString("JIOSERVICE_RESULT_TYPE", "JIOSERVICE_EXCEPTION");
            resultReceiver.send(JioResultReceiver.RESULT_SERVER, bundle);
        }
    }

    @SuppressLint("ApplySharedPref")
    public void logout(ResultReceiver result, String deviceKey, boolean logoutCallRequired) {

        // Batch sync and offline downloads stop first. The local cleanup below runs right after
        // the server logout is queued, without waiting for its reply; the callback only reports
        // the outcome.
        getDriveService().doBatchSync(false);
        getOfflineOperations().stopDownloadOnLogout();

        if (logoutCallRequired) {
            JSONObject parameters = new JSONObject();
            try {
                // revokeAll carries the given deviceKey, while the devices list names only this
                // device by its Android id.
                parameters.put("revokeAll", deviceKey);
                parameters.put("forceLogout", "N");
                JSONArray devices = new JSONArray();
                JSONObject object = new JSONObject();
                object.put("deviceKey", getAndroidId());
                object.put("appName", "BrateRia");
                devices.put(object);
                parameters.put("devices", devices);
                RequestBody2 requestBody = new JsonParser().parse(parameters.toString())
                        .build();
                HashMap<String, Object> apiParams = new HashMap<>();
                apiParams.put("logoutRequestBody", new LogoutRequestBody(requestBody));
                CallRequest request = new CallRequest("JIO_SDK_MODULE", "logout_service", DataSourceType.NETWORK, apiParams);
                CallRequestHelper.INSTANCE.enqueue(null, request, createLogoutCallback2(result), "");
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
        JioDriveAPI.getAuthImplementation().onLogout();
        JioUtils.invalidateUser(true);
        Util.updateAppPrioritySetting(context, false);
        SharedPreferences sharedPrefs = context.getSharedPreferences("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_MIGRATING_USER_INFO", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putBoolean("SHARED_PREFERENCE_GLOBAL_MIGRATION", false);
        // commit() writes synchronously, which is why ApplySharedPref is suppressed: the migration
        // flag is on disk before logout continues.
        editor.commit();
        AMPreferences.applyBoolean(context, "is_first_time_suggestion_Call", true);
        cancelMediaJobScheduler();

    }

    /**
     * Sends a trouble login request for the given Jio id.
     */
    public void troubleLogin(final String jioId, final ResultReceiver resultReceiver) {
        TroubleLoginRequestBody troubleLoginRequestBody = new TroubleLoginRequestBody(jioId);
        HashMap<String, Object> apiParams = new HashMap<>();
        apiParams.put("troubleLoginRequestBody", troubleLoginRequestBody);
        CallRequest request = new CallRequest("JIO_SDK_MODULE", "trouble_login_service", DataSourceType.NETWORK, apiParams);
        CallRequestHelper.INSTANCE.enqueue(null, request, createTroubleLoginCallback(resultReceiver), "");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onAppBackgrounded() {
        AMPreferences.applyBoolean(context, "APP_IN_BACKGROUND", true);
        JioLog.e("Appbackground onAppBackgrounded", "true");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onAppForegrounded() {
        // The flag is set on ON_STOP. A delta sync runs only when coming back from the background,
        // and never inside the MyJio app. The flag is then reset.
        boolean backgrounded = Boolean.valueOf(AMPreferences.getBoolean(context, "APP_IN_BACKGROUND"));
        if(backgrounded && !JioUtils.isMyJioApp(context)) {
            JioDriveAPI.triggerDeltaSync(context);
        }

        AMPreferences.applyBoolean(context, "APP_IN_BACKGROUND", false);
        JioLog.e("Appbackground onAppForegrounded", "true");
    }

    public int getBacklogCount2() {

        // getBackupManager creates the manager lazily; 0 is returned only if the factory gave
        // null.
        if( getBackupManager() != null ) {
            return getBackupManager().getBacklogCountForNotify();
        } else {
            return 0;
        }

    }

    public final ListenerRegistry getNetworkDetector2() {
        // The detector is created once. init() and attaching this controller as its listener
        // happen only on that first call.
        if (networkMonitor == null)  {
            networkMonitor = componentFactory.createPreferences(context);
            networkMonitor.init();
            networkMonitor.attachListener(this);
        }

        return networkMonitor;
    }

    public String fetchPlaybackUrl(String filePath, String ppfHash) throws JioTejException {
        final String[] result = {null};
        String baseUrl = JioUtils.getBaseUrl(filePath);
        String playbackUrl = filePath;
        // A path with no base URL is treated as relative and gets the playback base prefixed; a
        // full URL is used as is.
        if(baseUrl == null || baseUrl.isEmpty()) {
            AppUrls appUrlsInstance = AppUrls.Companion.b();
            playbackUrl = appUrlsInstance.getBaseFilePlaybackUrl() + filePath;
        }

        HashMap<String, Object> apiParams = new HashMap<>();
        apiParams.put("playback_url", playbackUrl);
        // ppfHash is only sent when it is non-empty; otherwise the request carries just the
        // playback URL.
        if( ppfHash != null && !ppfHash.isEmpty()) {
            apiParams.put("ppfHash", ppfHash);
        }
        // Execute
        CallRequest request = new CallRequest("JIO_SDK_MODULE", "get_playback_url_service", DataSourceType.NETWORK, apiParams);
        try {
            result[0] = CallRequestHelper.INSTANCE.executeForString(request, context.getString(R.string.local_error_message));
        } catch (JioTejException e) {
            // A 401 starts a token refresh, but the exception is still rethrown, so this call
            // fails and the caller has to retry.
            if (e.getStatusCode() == 401)
                JioDriveAPI.refreshToken(context);
            LogUtils.debug("BrateRiaCleverTap", "applyReferralCode(), Exception = " + e.getMessage());
            // Errors with these codes keep their server message for display; any other code gets
            // the generic local error message.
            if (!"SCLN0076,BRSOM0406,BRSOM0407".contains(e.getCode()) &&
                    !"SCLN0077".contains(e.getCode()) &&
                    !"TEJST4040".contains(e.getCode()) &&
                    !"SCLN0074".contains(e.getCode())) {
                e.setDisplayError(context.getResources().getString(R.string.local_error_message));
            }
            throw e;
        } catch (Exception e) {
            LogUtils.error("request apply referral code", "Execution fail 3 ");
            e.printStackTrace();
        }
        return result[0];
    }

    /**
     * This callback is invoked once server returns result for {@link #logout(ResultReceiver, String, boolean)} request.
     */
    public final HttpRequestHandler.ResultCallback createLogoutCallback2(final ResultReceiver resultReceiver) {
        return new HttpRequestHandler.ResultCallback() {
            @Override
            public void onResult(String endPoint, JSONObject result) {
                // The logout outcome is signalled only by result code: 2323 for success and -1 for
                // failure, with no bundle. A null receiver is allowed.
                if (resultReceiver != null)
                    resultReceiver.send(2323, null);
            }

            @Override
            public void onFault(JioTejException jioTejException) {
                if (resultReceiver != null) {
                    resultReceiver.send(-1, null);
                }
            }
        };
    }

    /**
     * This callback is invoked once server returns result for
     * {@link #troubleLogin(String, ResultReceiver)} request.
     */
    public final HttpRequestHandler.ResultCallback createTroubleLoginCallback(final ResultReceiver resultReceiver) {
        return new HttpRequestHandler.ResultCallback() {
            @Override
            public void onResult(String arg0, JSONObject result) {
                Bundle resultBundle = new Bundle();
                if (result != null && result.has("emailId")) {
                    String emailId = result.optString("emailId");
                    resultBundle.putString("emailId", emailId);
                }
                // Code 200 is sent even when the response has no emailId; the bundle is then
                // empty.
                resultReceiver.send(200, resultBundle);
            }

            @Override
            public void onFault(JioTejException jioTejException) {
                JioTejException jTError = JioErrorHandler.handleError(jioTejException, getContext(JioController.this), true);

                if (resultReceiver != null) {
                    Bundle result = new Bundle();
                    result.putString("errorCode", jTError.getCode());
                    result.putString("statusCode", String.valueOf(jTError.getStatusCode()));
                    result.putString("errorMessage", jTError.getError());
                    result.putString("request_id", jTError.getRequestId());
                    // Faults are reported with code 405 and the error details as strings.
                    resultReceiver.send(405, result);
                }
            }
        };
    }


    public void loadNotifications(final ResultReceiver resultReceiver) {
        saveUserDetails3(context);
        getJioService().execute(resultReceiver, createBackupCallback(resultReceiver));
    }

    public final String getBluetoothAddress() {
        String mac = null;
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter ==  null) {
                LogUtils.debug("VolleyHttpManager", "device does not support bluetooth");
                return null;
            }

            mac = adapter.getAddress();
        } catch (Exception ex) {

        }
        return mac;
    }

    @NonNull
    public IBackupManager.BackupStatusListener createBackupStatusListener() {
        return new IBackupManager.BackupStatusListener() {
            @Override
            public void onUpdate(BackupStatus status) {
                if (status != null) {
                    Util.logStatsInfo(getContext(JioController.this), "***prepare*** update status isRunning : " +
                            status.paused + ", prepareStatus : " + status.trigger );
                } else {
                    Util.logStatsError(getContext(JioController.this), "***prepare*** update status : null");
                }
                // Upload is only triggered when the status is paused and the scan has FINISHED. It
                // runs on a new single-thread executor so it stays off the listener's calling
                // thread.
                if (status != null && status.paused && status.trigger != null &&
                        status.trigger == ScanStatus.FINISHED) {
                    Executors.newSingleThreadExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            Util.logStatsInfo(getContext(JioController.this), "***prepare*** triggerUpload");
                            getUploadManager(JioController.this).triggerUpload();
                        }
                    });

                }

            }

            @Override
            public void onFolderConfigUpdate(@Nullable List<BackupFolderConfig> configs) {

            }

            // The Parcelable methods write nothing, so a parcelled copy of this listener carries
            // no state.
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {

            }
        };
    }


    public Map<String, Integer> getMimeTypeCount() {

        if( getBackupManager() != null ) {
            return getBackupManager().mimeTypeCount();
        } else {
            return new HashMap<String, Integer>();
        }
    }

    public void uploadAnalyticEvents(final int translationId, final ResultReceiver resultReceiver,
                                     DriveConstants.SendMode sendMode, boolean isForceUpdate, String transactionId) {
        CopyOnWriteArrayList<SettingModel> result = SharedSettingManager.getInstance().getCurrentAppSettings(context);
        ConcurrentHashMap<DriveConstants.SettingKey,Object> backupSettings = SettingHelper.getInstance().getCurrentSetting(result);
        Util.getBackupSettingUploadObject(context, backupSettings, new AttributeMapCallback() {
            @Override
            public void onAttributeMap(HashMap<String, String> map) {
                try {
                    JioUtils.INSTANCE.getAnalyticsAttributeMap(getContext(JioController.this)
, translationId, map, sendMode, isForceUpdate, (jsonArray, eventDataList) ->
                                    uploadEvents(resultReceiver, jsonArray, eventDataList)
                            , transactionId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            public final void uploadEvents(ResultReceiver resultReceiver, JSONObject jsonObject, List eventDataList) {

                // The upload only runs while this flag is false, and the flag is set to true
                // before the request is queued. A second call made while it is set sends nothing.
                if (!isLoggedIn(JioController.this)) {
                    setLoggedIn(JioController.this, true);
                    RequestBody2 requestBody = new JsonParser().parse(jsonObject.toString())
                            .build();
                    UploadAnalyticEventsPostRequestBody analyticEventsPostRequestBody =
                            new UploadAnalyticEventsPostRequestBody(requestBody);
                    HashMap<String, Object> apiParams = new HashMap<>();
                    apiParams.put("uploadAnalyticEventsPostRequestBody", analyticEventsPostRequestBody);
                    CallRequest request = new CallRequest("JIO_SDK_MODULE", "upload_analytic_events_service", DataSourceType.NETWORK, apiParams);
                    CallRequestHelper.INSTANCE.enqueue("", request,
                            createUploadCallback(getContext(JioController.this), resultReceiver, eventDataList),
                            getContext(JioController.this).getString(R.string.folder_timeout_error));
                }
            }
        });
    }


    /**
     * Refreshes the auth token.
     *
     * @param authProviderId  authProviderId
     * @param jToken  jToken
     * @param loginMode  loginMode
     * @param deviceInfo the device information
     * @param musicToken musicToken
     * @return return JSONobject
     *
     */
    public final JSONObject refreshAuthToken(int authProviderId, String jToken, String loginMode, JSONObject deviceInfo, String musicToken) throws JioTejException {
        boolean isPostCall = true;
        final JSONObject[] result = {new JSONObject()};
        JSONObject serverParams = new JSONObject();
        try {
            serverParams.put("isIdamOn", false);
            // NONE provider or device type "T" sends a POST with jToken, device info and isIdamOn
            // true. IDAM sends a PUT with authProviderId and userType "T". Any other provider
            // sends a PUT with isIdamOn false.
            if ((authProviderId == DriveConstants.LoginProvider.NONE.providerId || DeviceDetailsLoader.getDetails(context).getDeviceType().equalsIgnoreCase("T")) ) {
                serverParams.put("jToken", jToken);
                serverParams.put("deviceInfo", addDeviceInfo(deviceInfo));
                serverParams.put("isIdamOn", true);
            } else {
                if (authProviderId == DriveConstants.LoginProvider.IDAM.providerId) {
                    serverParams.put("isIdamOn", true);
                    serverParams.put("authProviderId", authProviderId);
                    serverParams.put("userType", "T");
                }
                isPostCall = false;
            }

            // deviceInfo is dereferenced on every path, so it must not be null.
            serverParams.put("deviceType", deviceInfo.optString("deviceType"));
            serverParams.put("refreshToken", musicToken);

            RequestBody2 requestBody = new JsonParser().parse(serverParams.toString())
                    .build();
            HashMap<String, Object> apiParams = new HashMap<>();
            // This must test exactly the same condition as the branch above, since it picks the
            // body key that matches the POST or PUT choice made there.
            if ((authProviderId == DriveConstants.LoginProvider.NONE.providerId || DeviceDetailsLoader.getDetails(context).getDeviceType().equalsIgnoreCase("T")) ) {
                apiParams.put("postRefreshTokenRequestBody", new RefreshTokenRequestBody(requestBody, isPostCall));
            } else {
                apiParams.put("putRefreshTokenRequestBody", new RefreshTokenRequestBody(requestBody, isPostCall));
            }
            CallRequest request = new CallRequest("JIO_SDK_MODULE", "refresh_token_service", DataSourceType.NETWORK, apiParams);
            result[0] = parseResponseObject(CallRequestHelper.INSTANCE.executeForResponse(request, ""));

            // A null parsed response and a JSON failure both clear REFRESH_TOKEN. On a JSON
            // failure the method returns null rather than a partial object.
            if (result[0] != null)
                result[0].put("com.meldalia.cloud.tej.EXTRA_LOGIN_MODE", loginMode);
            else
                AMPreferences.setBoolean(context, "REFRESH_TOKEN", false);
        } catch (JSONException e) {
            AMPreferences.setBoolean(context, "REFRESH_TOKEN", false);
            result[0] = null;
        }
        LogUtils.debug("VolleyHttpManager", "(*) refresh() -  result = " + result);
        return result[0];
    }


    public void getBoardNotifications(String afterDate, NotificationFilter notificationfilter, ResultReceiver resultReceiver) {
        getNotificationManager().getBoardSpecificNotifications(afterDate, notificationfilter, resultReceiver);
    }

    @NonNull
    public ErrorCallback createErrorListener(final ResultReceiver resultReceiver, final boolean[] result, final VolleyError[] errorResponse) {
        return new ErrorCallback() {
            @Override
            public void onError(Throwable error) {
                JioTejException je;
                if (error instanceof JioTejException) {
                    je = (JioTejException) error;
                } else {
                    je = new JioTejException();
                }
                // Clearing result[0] tells the caller that shares this array that the request
                // failed. Errors that are not a JioTejException are replaced by a blank one.
                result[0] = false;
                Bundle errorResponseBundle = new Bundle();
                errorResponseBundle.putSerializable("JIOSERVICE_EXCEPTION", je);
                errorResponseBundle.putString("JIOSERVICE_RESULT_TYPE", "JIOSERVICE_EXCEPTION");
                resultReceiver.send(JioResultReceiver.RESULT_SERVER, errorResponseBundle);
            }
        };
    }

    public List<JioFile>  moveFileToFolder3(long bulkFilesIds, String destinationPath) {
        List<JioFile> jioFiles =  getDriveService().getOperationManager()
                .moveFileToFolder(bulkFilesIds, destinationPath);
        // A batch sync follows the move so the change is pushed right away.
        getDriveService().doBatchSync(true);
        return jioFiles;
    }

    public boolean resumeBackup() {
        // The session is reset and REFRESH_TOKEN cleared before the upload queue resumes.
        httpManager.onSessionReset();
        AMPreferences.setBoolean(context, "REFRESH_TOKEN", false);
        JioDriveAPI.resumeUploadQueue(getAppContext(), false);

        // Contact backup restarts only when the backup status is 102 and all three settings are
        // true; a missing setting counts as off.
        if (AMUtils.getBackupStatus(context) == 102) {
            boolean backupContacts = false;
            boolean backupOnOff = false;
            boolean backupContactOnOff = false;

            CopyOnWriteArrayList<SettingModel> result = SharedSettingManager.getInstance().getCurrentAppSettings(context);
            ConcurrentHashMap<DriveConstants.SettingKey,Object> backupSettings = SettingHelper.getInstance().getCurrentSetting(result);

            if (backupSettings.containsKey(DriveConstants.SettingKey.BACKUP_CONTACTS) && (boolean)backupSettings.get(DriveConstants.SettingKey.BACKUP_CONTACTS)){
                backupContacts = true;
            }
            if (backupSettings.containsKey(DriveConstants.SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS) && (boolean)backupSettings.get(DriveConstants.SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS)){
                backupOnOff = true;
            }
            if (backupSettings.containsKey(DriveConstants.SettingKey.CONTACTS_AUTO_BACKUP_ON_OFF_SWITCH_SETTINGS) && (boolean)backupSettings.get(DriveConstants.SettingKey.CONTACTS_AUTO_BACKUP_ON_OFF_SWITCH_SETTINGS)){
                backupContactOnOff = true;
            }

            if (backupOnOff && backupContactOnOff && backupContacts) {
                JioDriveAPI.amStartContactBackup(context, true, null);
            }
        }
        return true;
    }

    public void cancelDownloads() {
        // Downloads are cancelled only while a current user exists.
        if( userInfoManager.fetchCurrentUserDetails() != null) {
            FileDownloadManager downloadManager = FileDownloadManager.getInstance(context);
            downloadManager.cancelAll();
        }
    }

    public void handleReceiver(ResultReceiver resultReceiver) {

    }

}
