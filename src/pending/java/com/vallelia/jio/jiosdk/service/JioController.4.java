package com.vallelia.jio.jiosdk.service;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.VolleyError;
import com.vallelia.jio.jiosdk.JioDriveAPI;
import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager;
import com.vallelia.jio.jiosdk.autobackup.core.Util;
import com.vallelia.jio.jiosdk.autobackup.model.BackupStatus;
import com.vallelia.jio.jiosdk.contact.backup.ServiceHandler;
import com.vallelia.jio.jiosdk.detector.JioNetworkUtil;
import com.vallelia.jio.jiosdk.detector.NetworkDetector;
import com.vallelia.jio.jiosdk.exception.JioTejException;
import com.vallelia.jio.jiosdk.http.FileUploadHandler;
import com.vallelia.jio.jiosdk.http.HttpRequestHandler;
import com.vallelia.jio.jiosdk.http.retrofit.ApiResult;
import com.vallelia.jio.jiosdk.http.retrofit.auth.SendOtpForAccountRecoveryRequestBody;
import com.vallelia.jio.jiosdk.http.retrofit.auth.SendOtpForLoginJioIdRequestBody;
import com.vallelia.jio.jiosdk.http.retrofit.auth.SendOtpForLoginRequestBody;
import com.vallelia.jio.jiosdk.http.retrofit.auth.ValidateOTPAndMapAccountRequestBody;
import com.vallelia.jio.jiosdk.http.retrofit.security.VerifyBackupMobileNumberRequestBody;
import com.vallelia.jio.jiosdk.settings.SettingHelper;
import com.vallelia.jio.jiosdk.settings.SharedSettingManager;
import com.vallelia.jio.jiosdk.system.ISdkEventInterface;
import com.vallelia.jio.jiosdk.system.JioFile;
import com.vallelia.jio.jiosdk.system.JioUser;
import com.vallelia.jio.jiosdk.system.SdkEvents;
import com.vallelia.jio.jiosdk.util.BatteryInfo;
import com.vallelia.jio.jiosdk.util.DriveConstants;
import com.vallelia.jio.jiosdk.util.JioUtils;
import com.vallelia.jio.jiosdk.util.LocalNotificationManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;
import unnamed.DbController;
import unnamed.JioErrorHandler;
import unnamed.HeaderProvider;
import unnamed.StorageCleaner;
import unnamed.CallRequest;
import unnamed.UploadTrigger;
import unnamed.ListenerRegistry;
import unnamed.ManagerFactory;
import unnamed.AMPreferences;
import unnamed.CallRequestHelper;
import unnamed.RequestBody2;
import unnamed.DataSourceType;
import unnamed.HomeCardDataSource;
import unnamed.CloudStore;
import unnamed.LogUtils;
import unnamed.FileFilterType;
import unnamed.LifecycleObserver;
import unnamed.SortOrder;
import jio.cloud.drive.R;

/**
 * Bridges SDK requests to the managers it builds lazily and reports results through ResultReceiver
 * bundles. It also reacts to network, battery and lifecycle events.
 */
public class JioController
        implements JioNetworkUtil.NetworkStatusListener, ListenerRegistry.BatteryListener,
        NetworkDetector.NetworkChangeListener, LifecycleObserver {
    public CloudStore cloudStore;
    public HomeCardDataSource accountService;
    public FileUploadHandler httpClient;
    public String androidId;
    public DbController fileDatabase;
    public ListenerRegistry networkMonitor;
    public HttpRequestHandler httpManager;
    public com.vallelia.jio.jiosdk.UserInformation.UserInfoBase.UserInfoCallbacks userInfoManager;
    public boolean isLoginInProgress = false;
    public boolean isUploadPaused = false;
    public final long keepAliveTime;
    public final ThreadPoolExecutor executor;
    public final ManagerFactory componentFactory;
    public final Context context;
    public StorageCleaner connectivityMonitor;

    /**
     * If the package lookup fails, DriveConstants.appVersionName keeps its previous value.
     */
    public final void updateAppVersion() {
        try {
            DriveConstants.appVersionName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike sendFault, this requires a non-null receiver.
     */
    public void sendResult(ResultReceiver resultReceiver, int resultCode) {
        Bundle dataBundle;
        dataBundle = new Bundle();
        dataBundle.putString("JIOSERVICE_RESULT_TYPE", "JIOSERVICE_RESULT");
        resultReceiver.send(resultCode, dataBundle);
    }

    /**
     * isBackup selects the UPLOAD_TO_BOARDS target, otherwise UPLOAD_TO_DRIVE. Any exception from
     * queuing is printed and not reported to the caller.
     */
    public void queueUpload(List<Uri> fileUris, String baseFolderKey, boolean isBackup, int resultCode, String category,
            String settingsJson, boolean wifiOnly) {
        try {
            SdkEvents.UploadTarget eventType;
            if (isBackup) {
                eventType = SdkEvents.UploadTarget.UPLOAD_TO_BOARDS;
            } else {
                eventType = SdkEvents.UploadTarget.UPLOAD_TO_DRIVE;
            }
            getUploadManager().pushToQueue(baseFolderKey, fileUris, eventType, resultCode, category, settingsJson,
                    wifiOnly);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void fetchContactSnapshot(ResultReceiver resultReceiver) {
        getAmikoManager().getContactSnapshotData(resultReceiver);
    }

    public JioFile findJioFile(String key, String pathOrParent) {
        return fileDatabase.findFile(key, pathOrParent);
    }

    /**
     * Built lazily on first use, on top of the shared HTTP request handler. The method is
     * synchronized so concurrent callers get the same instance.
     */
    public final synchronized HomeCardDataSource getAccountService() {
        if (accountService == null) {
            accountService = componentFactory.createDownloadManager(context, getHttpRequestFactory());
        }
        return accountService;
    }

    /**
     * Returns null if the Wi-Fi service or its connection info throws, so callers must handle
     * null.
     */
    public final String getWifiMacAddress(Context context) {
        String wifiMacAddress = null;
        try {
            WifiManager manager = (WifiManager) context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            wifiMacAddress = manager.getConnectionInfo().getMacAddress();
        } catch (Exception e1) {
        }
        return wifiMacAddress;
    }

    /**
     * The fault is sent with result code -1. A null receiver means the fault is dropped.
     */
    public final void sendFault(JioTejException fault, ResultReceiver resultReceiver) {
        Bundle dataBundle = new Bundle();
        dataBundle.putString("JIOSERVICE_RESULT_TYPE", "JIOSERVICE_FAULT");
        dataBundle.putSerializable("JIOSERVICE_EXCEPTION", fault);
        if (resultReceiver != null) {
            resultReceiver.send(-1, dataBundle);
        }
    }

    @Deprecated
    public void uploadSingleFile(Uri params, ResultReceiver resultReceiver) {
        Uri contentUri = params;
        boolean[] isSuccess = { false };
        File file = new File(JioUtils.getPath(context, contentUri));
        VolleyError[] volleyError = { new VolleyError() };
        ISdkEventInterface.UploadItem uploadItem = new ISdkEventInterface.UploadItem();
        uploadItem.setFilePath(file.getAbsolutePath());
        uploadItem.setSourcePath(file.getAbsolutePath());
        httpClient.uploadFileSingle(uploadItem, null, createUserDetailsCallback(isSuccess),
                createErrorListener(resultReceiver, isSuccess, volleyError), null, false, null, true);
        sendProfilePicUploadResult(resultReceiver, isSuccess[0]);
    }

    public void fetchRestoreTime(ResultReceiver resultReceiver) {
        getAmikoManager().getRestoreTime(resultReceiver);
    }

    public void fetchFileFromKey(String fileKey, ResultReceiver receiver) {
        fileDatabase.getFileByKey(fileKey);
        Bundle bundle = new Bundle();
        bundle.putParcelable("FETCH_FILE_FROM_KEY", fileDatabase.getFileByKey(fileKey));
        receiver.send(1, bundle);
    }

    /**
     * Built lazily, and needs the user info manager to create it.
     */
    public HttpRequestHandler getHttpRequestFactory() {
        if (httpManager == null) {
            httpManager = componentFactory.createHttpManager(context, getUserInfoManager());
        }
        return httpManager;
    }

    /**
     * Built lazily on first use from the HTTP handler and the file data store. The method is
     * synchronized like getAccountService.
     */
    public final synchronized CloudStore getQrCodeManager() {
        if (cloudStore == null) {
            cloudStore = componentFactory.createAccountManager(context, getHttpRequestFactory(), getFileDataStore());
        }
        return cloudStore;
    }

    /**
     * The command string is used as the result type, so receivers tell these lists apart by the
     * command they sent.
     */
    public final void sendFolderPathList(ArrayList<JioFile> list, ResultReceiver resultReceiver, int resultCode,
            String command) {
        Bundle mainBundle = new Bundle();
        mainBundle.putString("JIOSERVICE_RESULT_TYPE", command);
        mainBundle.putSerializable("JIOSERVICE_FOLDER_PATH_LIST", list);
        resultReceiver.send(resultCode, mainBundle);
    }

    public void validateOtpAndMapAccount(String otp, String number, ResultReceiver resultReceiver) {
        ValidateOTPAndMapAccountRequestBody validateOTPAndMapAccountRequestBody = new ValidateOTPAndMapAccountRequestBody(otp, number);
        HashMap<String, Object> params = new HashMap<>();
        params.put("validateOTPAndMapAccountRequestBody", validateOTPAndMapAccountRequestBody);

        CallRequest request = new CallRequest("JIO_SDK_MODULE", "validate_otp_and_map_account_service", DataSourceType.NETWORK, params);
        CallRequestHelper.INSTANCE.enqueue(null, request, this.createResultCallback2(resultReceiver), "");
    }

    public void fetchMergeSuggestion(ResultReceiver resultReceiver, long pageNumber) {
        getAmikoManager().loadMergeSuggestion(resultReceiver, pageNumber);
    }

    /**
     * Reads only the first page (offset 0, up to pageSize rows) and keeps just the rows whose
     * IsFolder is non-zero. totalCount is reported as 0.
     */
    public void fetchFileListInBackground(String folderKey, SortOrder sortOrder, int pageSize,
            JioFile.OnFileListListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                int totalCount = 0;
                try {
                    DbController db = JioController.getFileDatabase(JioController.this);
                    String folderName = folderKey;
                    SortOrder parentId = sortOrder;
                    Cursor cursor = db.queryChildren(folderName, parentId, 0, pageSize);
                    ArrayList<JioFile> files = new ArrayList<>();
                    // A null cursor still calls the listener, with an empty list.
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            int columnIndex = cursor
                                    .getColumnIndex("IsFolder");
                            do {
                                if (cursor.getPosition() < 0) {
                                    continue;
                                }
                                int isFolder = cursor.getInt(columnIndex);
                                if (isFolder != 0) {
                                    JioFile file = JioController.getFileDatabase(JioController.this).cursorToFile(cursor);
                                    files.add(file);
                                }
                            } while (cursor.moveToNext());
                        }
                        cursor.close();
                    }
                    listener.onFileList(folderKey, files, 0, totalCount);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Built lazily on first use from componentFactory.
     */
    public final FileUploadHandler getUploadService() {
        if (httpClient == null) {
            httpClient = componentFactory.createHttpTasks(context);
        }
        return httpClient;
    }

    /**
     * Login succeeds only for a non-null, non-empty response without an "error" key. On success
     * the steps run in order: store the user details, switch endpoint, save loginId, add the sync
     * account, check for a user change (which may clear default preferences), reload settings,
     * then send 5001. Every other case sends 5002.
     */
    public final void handleLoginWithOtpResponse(JSONObject response, ResultReceiver resultReceiver) {
        try {
            Bundle bundle;
            if (response != null && response.length() != 0 && !response.has("error")) {
                Util.logStatsInfo(context, "***Trigger** JioController > handleLoginWithOtpResponse > updateUserDetails");
                userInfoManager.updateUserDetails(response, true);
                switchEndPointIfNeeded(response);

                if (response.has("loginId")) {
                    LoginPrefManager loginPrefManager = LoginPrefManager.obtain(context);
                    loginPrefManager.putString("loginId", response.getString("loginId"));
                }

                JioUser jioUser = userInfoManager.fetchCurrentUserDetails();
                String name = "";
                if (jioUser != null) {
                    name = jioUser.firstName + " " + jioUser.lastName;
                }
                // A null user, or a user whose first and last names are both empty (giving " "),
                // falls back to the account_name string resource.
                if (name.trim().isEmpty()) {
                    name = context.getString(R.string.account_name);
                }
                addSyncAccount(name, context);
                bundle = new Bundle();
                if (userInfoManager.fetchCurrentUserDetails() != null) {
                    bundle.putParcelable("JIOSERVICE_USER_DETAILS", userInfoManager.fetchCurrentUserDetails());
                }
                bundle.putString("UPDATE_USER_DETAIL", response.toString());

                // When handleUserChange returns false, all default SharedPreferences are cleared
                // before the backup settings are fetched and reset below.
                boolean loggedInFlag = handleUserChange(jioUser);

                if (!loggedInFlag) {
                    PreferenceManager.getDefaultSharedPreferences(context).edit().clear().apply();
                }

                if (jioUser != null) {
                    SettingHelper.getInstance().removeNightLteSetting(jioUser.title, context);
                }

                int backupSettings = SharedSettingManager.getInstance().
                        retrieveAndUpdateSettingsFromProvider(context);

                LogUtils.debug("loaderstuck", "updateautobackupsettings start");
                fetchAutoBackupSettings(null, 1003, false);

                resetAutoBackupPrefs(jioUser);

                resultReceiver.send(5001, bundle);

            } else {
                bundle = new Bundle();
                if (response != null) {
                    // Each key read here must exist in the error response. getString throws
                    // JSONException for a missing key, the outer catch only prints it, and the
                    // receiver then gets no 5002 at all.
                    bundle.putString("errorCode", response.getString("errorCode"));
                    bundle.putString("statusCode", String.valueOf(response.getString("statusCode")));
                    bundle.putString("errorMessage", response.getString("errorMessage"));
                    bundle.putString("error_message", response.toString());
                    bundle.putString("isJioIdLogin", response.getString("isJioIdLogin"));
                } else {
                    bundle.putString("error_message", "{\"login failed.\"}");
                }
                resultReceiver.send(5002, bundle);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void sendFileResult(JioFile result, ResultReceiver resultReceiver) {
        Bundle mainBundle = new Bundle();
        mainBundle.putString("JIOSERVICE_RESULT_TYPE", "JIOSERVICE_RESULT");
        mainBundle.putParcelable("JIOSYSTEM_FILE_OBJ", result);
        resultReceiver.send(1, mainBundle);
    }

    /**
     * onResult discards the response and sends 200 with an empty bundle. onFault maps the fault
     * through JioErrorHandler and sends 405 with its code, status, message and request id. Only
     * onFault checks for a null receiver.
     */
    public final HttpRequestHandler.ResultCallback createResultCallback2(final ResultReceiver resultReceiver) {
        return new HttpRequestHandler.ResultCallback() {
            @Override
            public void onResult(String command, JSONObject response) {
                Bundle bundle = new Bundle();
                resultReceiver.send(200, bundle);
            }

            @Override
            public void onFault(JioTejException fault) {
                JioTejException tejException = JioErrorHandler.handleError(fault,
                        JioController.getContext(JioController.this), true);
                if (resultReceiver != null) {
                    Bundle dataBundle = new Bundle();
                    dataBundle.putString("errorCode", tejException.getCode());
                    dataBundle.putString("statusCode", String.valueOf(tejException.getStatusCode()));
                    dataBundle.putString("errorMessage", tejException.getError());
                    dataBundle.putString("request_id", tejException.getRequestId());
                    resultReceiver.send(405, dataBundle);
                }
            }
        };
    }

    public void fetchMergedContacts(ResultReceiver resultReceiver, ArrayList<String> contactId, String name) {
        getAmikoManager().getMergedContact(resultReceiver, contactId, name);
    }

    /**
     * Faults from the account service are passed to the receiver through sendFault with code -1.
     */
    public void requestAccountData(String path, int requestCode, ResultReceiver resultReceiver) {
        try {
            getAccountService().requestData(path, requestCode, resultReceiver);
        } catch (JioTejException jioTejError) {
            sendFault(jioTejError, resultReceiver);
        }
    }

    /**
     * androidId is always added. mac and bluetoothAddress are added only when non-empty. The same
     * JSONObject is changed in place and returned.
     */
    public final JSONObject addDeviceInfo(JSONObject inputJson) {
        try {
            inputJson.put("type", "android");
            inputJson.put("androidId", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
            if (!TextUtils.isEmpty(getWifiMacAddress(context))) {
                inputJson.put("mac", getWifiMacAddress(context));
            }
            if (!TextUtils.isEmpty(getBluetoothAddress())) {
                inputJson.put("bluetoothAddress", getBluetoothAddress());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return inputJson;
    }


    /**
     * Outcomes are as follows. Success with HTTP 200 sends 200 with "emailId", which is "" if the
     * field is absent, or no emailId if the body fails to parse. Success with any other status
     * sends 405 with an empty bundle, so the request_id is not passed on. Every error result sends
     * 405 with the mapped error fields.
     */
    public final void sendEmailIdResult(ApiResult<RequestBody2> result, ResultReceiver resultReceiver) {
        Bundle dataBundle = new Bundle();
        if (result instanceof ApiResult.Success) {
            ApiResult.Success<RequestBody2> response = (ApiResult.Success<RequestBody2>) result;
            if (response.getHeaders() != null) {
                dataBundle.putString("request_id", response.getHeaders().get("X-Request-Id"));
            }
            if (response.component2() == 200) {
                try {
                    String jsonContent = response.component1().toString();
                    JSONObject jsonObject = new JSONObject(jsonContent);
                    String emailId = jsonObject.optString("emailId");
                    dataBundle.putString("emailId", emailId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                resultReceiver.send(200, dataBundle);
            } else {
                resultReceiver.send(405, new Bundle());
            }
            return;
        } else {
            JioTejException error;
            if (result instanceof ApiResult.ApiError) {
                ApiResult.ApiError body = (ApiResult.ApiError) result;
                error = JioErrorHandler.handleError(body.getBody(), context, false);
                dataBundle.putString("errorCode", error.getCode());
                dataBundle.putString("statusCode", String.valueOf(error.getStatusCode()));
                dataBundle.putString("errorMessage", error.getError());
                dataBundle.putString("request_id", error.getRequestId());
            } else if (result instanceof ApiResult.NetworkError) {
                error = JioErrorHandler.handleError(HeaderProvider.createException(""), context, false);
                dataBundle.putString("errorCode", error.getCode());
                dataBundle.putString("errorMessage", error.getError());
                dataBundle.putString("statusCode", String.valueOf(error.getStatusCode()));
                dataBundle.putString("request_id", error.getRequestId());
            } else if (result instanceof ApiResult.UnknownError) {
                error = JioErrorHandler.handleError(HeaderProvider.createException(""), context, false);
                dataBundle.putString("errorCode", error.getCode());
                dataBundle.putString("errorMessage", error.getError());
                dataBundle.putString("statusCode", String.valueOf(error.getStatusCode()));
                dataBundle.putString("request_id", error.getRequestId());
            }
            // An ApiResult subtype not matched above still reaches this line and sends 405, with
            // only what was put in the bundle before.
            resultReceiver.send(405, dataBundle);
        }
    }

    /**
     * The user details are omitted from the bundle when null, so receivers must check that the key
     * is present.
     */
    public final void sendUserDetails(ResultReceiver resultReceiver, int resultCode, JioUser userDetails) {
        Bundle dataBundle = new Bundle();
        if (userDetails != null)
            dataBundle.putParcelable("JIOSERVICE_USER_DETAILS", userDetails);
        resultReceiver.send(resultCode, dataBundle);
    }

    /**
     * If id or text is empty, nothing is requested and the receiver gets no result. A
     * JioTejException is only printed.
     */
    public void validateQrCode(String id, String text, ResultReceiver resultReceiver) {
        try {
            if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(text)) {
                getQrCodeManager().validateQRCode(id, text, resultReceiver);
            }
        } catch (JioTejException e) {
            e.printStackTrace();

        }
    }

    public void fetchTrashContacts(boolean fetchMergeSuggestedContact, final ResultReceiver resultReceiver) {
        getAmikoManager().getTrashContact(fetchMergeSuggestedContact, resultReceiver);
    }

    public JioFile getJioFileByKey(@NotNull String fileKey) {
        return fileDatabase.getFileByKey(fileKey);
    }

    /**
     * Folder lists use sort order -1 and take the caller's limit. Unlike the home screen, every
     * list is forwarded through FolderFileListListener.
     */
    public void getJioFileListForFolder(@NotNull String folderId, @NotNull FileFilterType filterBy,
            SortOrder sortBy, long userId, int limit, JioFile.OnFileListListener callback) {
        LogUtils.debug("BrateRiaCleverTap", " JioController->getJioFileListForFolder: " + folderId + ", filterByMime "
                + filterBy);
        int sortOrder = -1;
        LogUtils.debug("BrateRiaCleverTap", "requestCode current " + userId + " folderkey " + folderId + " mimetype "
                + filterBy);
        queryFiles(folderId, filterBy, sortBy, userId, new FolderFileListListener(callback), sortOrder, limit, -1L,
                "DESC");
    }

    /**
     * Only these three codes clear app data. Any other code is logged and nothing else happens. A
     * null response or one without "code" is ignored.
     */
    public final void handleRefreshTokenError(JSONObject responseData) {
        try {
            if (responseData != null && responseData.has("code")) {
                String errorCode = responseData.getString("code");
                LogUtils.error("Thread", "(*) Refresh token error " + errorCode);
                if (!TextUtils.isEmpty(errorCode) && (errorCode.equals("SCLN0101") /* User already logged out OR deviceKey not mapped with User. */
                        || errorCode.equals("SCLN0057") /* Invalid/Inactive Refresh Token */
                        || errorCode.equals("TEJVF0002") /* Missing mandatory parameters */)) {
                    clearAppData2();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void sendOtpForAccountRecovery(String jioID, ResultReceiver resultReceiver) {
        SendOtpForAccountRecoveryRequestBody requestBody = new SendOtpForAccountRecoveryRequestBody(jioID);

        HashMap<String, Object> params = new HashMap<>();
        params.put("sendOtpForAccountRecoveryRequestBody", requestBody);

        CallRequest request = new CallRequest("JIO_SDK_MODULE", "send_otp_for_account_recovery_service", DataSourceType.NETWORK, params);
        CallRequestHelper.INSTANCE.enqueue(null, request, createBackupCallback2(resultReceiver), "");
    }

    public void verifyBackupMobileNumber(String mobileNumber, String type, ResultReceiver resultReceiver) {
        VerifyBackupMobileNumberRequestBody requestBody = new VerifyBackupMobileNumberRequestBody(mobileNumber);

        HashMap<String, Object> params = new HashMap<>();
        params.put("verifyBackupMobileNumberRequestBody", requestBody);

        CallRequest request = new CallRequest("JIO_SDK_MODULE", "verify_mobile_number_or_email_id_service", DataSourceType.NETWORK, params);
        CallRequestHelper.INSTANCE.enqueue(null, request, createVerifyCallback(resultReceiver), "");
    }

    public void updateLastBackupTime(ResultReceiver resultReceiver) {
        getAmikoManager().updateLastBackupTimeAccount(resultReceiver);
    }

    public final JSONObject migrateUserInfo() {
        JSONObject jsonObject = new JSONObject();
        String preferenceFileName = "com.vallelia.jio.jiosdk.SHARED_PREFERENCE_MIGRATING_USER_INFO";
        SharedPreferences preferences = context.getSharedPreferences(preferenceFileName, Context.MODE_PRIVATE);
        boolean globalmigrated = preferences.getBoolean("SHARED_PREFERENCE_GLOBAL_MIGRATION", false);
        saveMigrationStatus(jsonObject);
        Util.resetMigrationUpdateAlarm(context);
        return jsonObject;
    }

    /**
     * Home screen lists are capped at 20 items with sort order 0. The wrapper below passes on only
     * the first onFileList, so any later list from the same query is dropped. Faults and search
     * results are always forwarded.
     */
    public void getJioFileListForHomeScreen(@NotNull String folderId, @NotNull FileFilterType filterBy,
            SortOrder sortBy, long userId,
            JioFile.OnFileListListener callback) {
        Log.d("BrateRiaCleverTap", " JioController->getJioFileListForHomeScreen: " + folderId +
                ", filterByMime " + filterBy);
        int sortOrder = 0;
        int limit = 20;
        LogUtils.debug("BrateRiaCleverTap", "requestCode current " + userId + " folderkey " + folderId + " mimetype "
                + filterBy);
        JioFile.OnFileListListener listener = new JioFile.OnFileListListener() {
            // only the first file list is forwarded to the caller
            public boolean delivered = false;

            @Override
            public void onFault(JioTejException jioTejError) {
                if (callback != null) {
                    callback.onFault(jioTejError);
                }
            }

            @Override
            public void onFileList(String folderKey, ArrayList<JioFile> recentUploads, long userId,
                    long totalRecentFileCount) {
                if (callback != null && !delivered) {
                    delivered = true;
                    callback.onFileList(folderKey, recentUploads, userId, totalRecentFileCount);
                }
            }

            @Override
            public void onFileListForSearch(String searchText, ArrayList<JioFile> searchResult, long userId) {
                if (callback != null) {
                    callback.onFileListForSearch(searchText, searchResult, userId);
                }
            }
        };

        queryFiles(folderId, filterBy, sortBy, userId, listener, sortOrder, limit, -1L, "DESC");
    }

    /**
     * Returns null for results that are neither Success nor ApiError, for ApiError codes other
     * than 400 and 401, and after a token refresh has been started. A Success body that is not
     * valid JSON throws JSONException to the caller.
     */
    public final JSONObject parseResponseObject(ApiResult<RequestBody2> result)
            throws JSONException {
        JSONObject jsonObject = null;
        if (result instanceof ApiResult.Success) {
            ApiResult.Success<RequestBody2> response = (ApiResult.Success<RequestBody2>) result;
            String jsonContent = response.component1().toString();
            jsonObject = new JSONObject(jsonContent);
        } else if (result instanceof ApiResult.ApiError) {
            ApiResult.ApiError error = (ApiResult.ApiError) result;
            if (error.component2() == 400 || error.component2() == 401) {
                JioTejException jioTejException = error.getBody();
                // A code matches when it appears as a substring of the listed string. A refresh
                // starts only while the REFRESH_TOKEN preference is false.
                if ("TEJDL4011,TEJDL4010,TEJGA0401".contains(jioTejException.getCode())
                        && !AMPreferences.getBoolean(context, "REFRESH_TOKEN")) {
                    JioDriveAPI.refreshToken(context);
                } else if ("SCLN0101".contains(jioTejException.getCode())) {
                    jsonObject = new JSONObject();
                    jsonObject.put("code", "SCLN0101");
                    jsonObject.put("error", "User already logged out OR deviceKey not mapped with User.");
                } else if ("SCLN0057".contains(jioTejException.getCode())) {
                    jsonObject = new JSONObject();
                    jsonObject.put("code", "SCLN0057");
                    jsonObject.put("error", "Invalid/Inactive Refresh Token");
                } else if ("TEJVF0002".contains(jioTejException.getCode())) {
                    jsonObject = new JSONObject();
                    jsonObject.put("code", "TEJVF0002");
                    jsonObject.put("error", "Missing mandatory parameters");
                }
            }
        }
        return jsonObject;
    }

    public void sendOtpForLogin(String countryCode, String primaryName, Boolean isJioIdLogin, Boolean isEnterpriseLogin,
            ResultReceiver resultReceiver) {

        HashMap<String, Object> params = new HashMap<>();
        CallRequest request;

        // isJioIdLogin is unboxed here, so it must not be null. The JioID request carries only
        // countryCode, and primaryName and isEnterpriseLogin are used only on the other branch.
        if(!isJioIdLogin) {
            SendOtpForLoginRequestBody requestBody = new SendOtpForLoginRequestBody(countryCode, primaryName);
            params.put("sendOtpForLoginRequestBody", requestBody);
            params.put("isEnterpriseLogin", isEnterpriseLogin);
            request = new CallRequest("JIO_SDK_MODULE", "send_otp_for_login_service", DataSourceType.NETWORK, params);
        } else {
            SendOtpForLoginJioIdRequestBody requestBody = new SendOtpForLoginJioIdRequestBody(countryCode);
            params.put("sendOtpForLoginJioIdRequestBody", requestBody);
            request = new CallRequest("JIO_SDK_MODULE", "send_otp_for_login_jioid_service", DataSourceType.NETWORK, params);
        }

        CallRequestHelper.INSTANCE.enqueue(null, request, createBackupCallback2(resultReceiver), "");
    }

    @Deprecated
    public void legacyNoOp(String value, ResultReceiver resultReceiver) {}

    @Override
    public void onBatteryChanged(BatteryInfo batteryInfo) {
        getUploadManager().onPublishBatteryStatus(batteryInfo);
        int batteryLevel = batteryInfo.batteryLevel;
        if (batteryLevel == -1) {
            getAmikoManager().batteryLevelChanged(batteryInfo.batteryStatus);
            // The status check runs off the calling thread because getStatus and the resume path
            // are dispatched to a pool here.
            ExecutorService executor = Executors.newCachedThreadPool();
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    BackupStatus backupState = getBackupManager().getStatus(false);
                    if (backupState != null) {
                        UploadTrigger triggerBy = backupState.category;
                        if (triggerBy != null) {
                            UploadTrigger uploadTrigger = UploadTrigger.BATTERY;
                            // Backup resumes only if it was paused with the BATTERY trigger and
                            // the battery is now sufficient. A pause from any other trigger is
                            // left untouched.
                            if (UploadTrigger.BATTERY == triggerBy && backupState.paused) {
                                if (ServiceHandler.isBatterySufficient(JioController.getContext(JioController.this))) {
                                    getBackupManager().resume(uploadTrigger);
                                    JioController.getUploader(JioController.this).triggerUpload();
                                    Util.updateAnalyticEventsToServer(JioController.getContext(JioController.this),
                                            DriveConstants.SendMode.SEND_IMMEDIATELY, JioUtils.isForeground(JioController.getContext(JioController.this)), "BATTERY");
                                }
                            }
                        }
                    }
                }
            });

            if (ServiceHandler.isBatterySufficient(this.context)) {
                LocalNotificationManager.getInstance().removeLocalNotification(7992);
            }
        } else if (batteryLevel == 0) {
            getBackupManager().pause(UploadTrigger.BATTERY);

            LocalNotificationManager localNotificationManager = LocalNotificationManager.getInstance();

            // The low-battery notification is shown only when showBackupNotification returns false
            // for the current settings and user details exist. The pause above happens either way.
            if (!Util.showBackupNotification(SettingHelper.getInstance()
                    .getCurrentSetting(getAmikoManager().getAccountSettings(null, null, null)), context)) {
                if (JioUtils.fetchUserDetails(context) != null) {
                    localNotificationManager.showLowBatteryNotification();
                }
            }
        }

    }
}
