package com.vallelia.jio.jiosdk.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.ResultReceiver;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import com.vallelia.jio.jiosdk.Notification.JioNotificationManager;
import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager;
import com.vallelia.jio.jiosdk.UserInformation.UserInfoBase;
import com.vallelia.jio.jiosdk.autobackup.core.Util;
import com.vallelia.jio.jiosdk.autobackup.fileobserver.MediaObserver;
import com.vallelia.jio.jiosdk.autobackup.model.BackupConfig;
import com.vallelia.jio.jiosdk.contact.AMUtils;
import com.vallelia.jio.jiosdk.contact.AmikoManager;
import com.vallelia.jio.jiosdk.contact.Contact;
import com.vallelia.jio.jiosdk.contact.SettingModel;
import com.vallelia.jio.jiosdk.detector.JioNetworkUtil;
import com.vallelia.jio.jiosdk.detector.NetworkMonitor;
import com.vallelia.jio.jiosdk.exception.JioTejException;
import com.vallelia.jio.jiosdk.http.HttpRequestHandler;
import com.vallelia.jio.jiosdk.http.retrofit.auth.FetchMigrationStatusPutRequestBody;
import com.vallelia.jio.jiosdk.http.retrofit.security.VerifyBackupMobileOtpRequestBody;
import com.vallelia.jio.jiosdk.http.retrofit.security.VerifyEmailIdRequestBody;
import com.vallelia.jio.jiosdk.http.retrofit.security.VerifyEmailOtpRequestBody;
import com.vallelia.jio.jiosdk.http.retrofit.security.VerifyMobileNumberRequestBody;
import com.vallelia.jio.jiosdk.http.retrofit.security.VerifyMobileOtpRequestBody;
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver;
import com.vallelia.jio.jiosdk.settings.SettingHelper;
import com.vallelia.jio.jiosdk.settings.SharedSettingManager;
import com.vallelia.jio.jiosdk.system.DeviceAccount;
import com.vallelia.jio.jiosdk.system.ISdkEventInterface;
import com.vallelia.jio.jiosdk.system.JioFile;
import com.vallelia.jio.jiosdk.system.JioUser;
import com.vallelia.jio.jiosdk.util.DriveConstants;
import com.vallelia.jio.jiosdk.util.JioUtils;
import com.vallelia.jio.jiosdk.util.ParserUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import org.json.JSONException;
import org.json.JSONObject;
import unnamed.FixedListTask;
import unnamed.DbController;
import unnamed.Subscriber;
import unnamed.JioErrorHandler;
import unnamed.MediaPlayer2;
import unnamed.StorageCleaner;
import unnamed.CallRequest;
import unnamed.MessageFilter;
import unnamed.UploadTrigger;
import unnamed.NetworkUtils3;
import unnamed.ListenerRegistry;
import unnamed.OfflineDownloadController;
import unnamed.ManagerFactory;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import unnamed.CallRequestHelper;
import unnamed.DataSourceType;
import unnamed.RequestBody2;
import unnamed.LogUtils;
import unnamed.BackupFolderType;
import unnamed.FileFilterType;
import unnamed.LifecycleObserver;
import unnamed.SortOption;
import unnamed.JsonParser;
import unnamed.Observable;
import jio.cloud.drive.R;

/**
 * Receives network, battery and lifecycle events and hands them to managers that it creates lazily
 * on first use.
 */
public class JioController implements JioNetworkUtil.NetworkStatusListener, ListenerRegistry.BatteryListener, NetworkMonitor.NetworkChangeListener, LifecycleObserver {

    public com.vallelia.jio.jiosdk.Notification.NotificationApi notificationManager;
    public MediaPlayer2 contactManager;
    public final Context context;
    public final ManagerFactory componentFactory;
    public StorageCleaner connectivityMonitor;
    public Handler mainHandler;

    public DbController fileDatabase;

    public OfflineDownloadController cloudApi;
    public AmikoManager amikoManager;
    public UserInfoBase.UserInfoCallbacks userInfoManager;
    public com.vallelia.jio.jiosdk.upload.UploadQueue uploadManager;
    public ListenerRegistry networkMonitor;
    public FixedListTask eventDispatcher;

    /**
     * Read once when the class loads.
     */
    public static final int availableProcessorCount = Runtime
            .getRuntime().availableProcessors();
    public final ThreadPoolExecutor executor;
    public final TimeUnit keepAliveUnit;
    public final BlockingQueue<Runnable> workQueue;


    public void updateLastBackupTime2(ResultReceiver resultReceiver) {
        getAmikoManager().updateLastBackupTimeDevice(resultReceiver);
    }

    /**
     * Fetches the migration status for the given SSO token when global migration is enabled,
     * and stores the result.
     *
     * @param ssoToken SSO token sent with the request
     * @param lbCookie load balancer cookie, added when not empty
     * @return the migration status, or an empty object
     */
    public final JSONObject fetchMigrationStatus(String ssoToken, String lbCookie) {
        // Stays empty unless the request below runs and succeeds, and the empty object is then
        // still saved.
        JSONObject jsonObject = new JSONObject();
        SharedPreferences migratingSharedPref = context.getSharedPreferences("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_MIGRATING_USER_INFO", Context.MODE_PRIVATE);
        // The migration alarm is reset on every call, before the global migration flag is checked.
        Util.resetMigrationUpdateAlarm(context);
        JSONObject bodyData = new JSONObject();
        try {

            // The service type is sent as "idamUnique" only when both the user details and the
            // type are present. If not, the body carries just the token.
            if (null != userInfoManager.fetchCurrentUserDetails() && null != userInfoManager.fetchCurrentUserDetails().getServiceType()) {
                bodyData.put("idamUnique", userInfoManager.fetchCurrentUserDetails().getServiceType());
            }

            bodyData.put("ssoToken", ssoToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonParser parser = new JsonParser();
        RequestBody2 body = parser.parse(bodyData.toString()).build();
        FetchMigrationStatusPutRequestBody requestBody = new FetchMigrationStatusPutRequestBody(body);
        HashMap<String, Object> requestBodyMap = new HashMap<>();
        requestBodyMap.put("fetchMigrationStatusPutRequestBody", requestBody);
        if (!TextUtils.isEmpty(lbCookie)) {
            requestBodyMap.put("lb-cookie", lbCookie);
        }
        CallRequest callRequest = new CallRequest("JIO_SDK_MODULE", "fetch_migration_status_service", DataSourceType.NETWORK, requestBodyMap);
        // No request is made unless global migration is flagged in the preferences. A
        // JioTejException from the request is dropped, so the result falls back to the empty
        // object.
        boolean isGlobalMigrated = migratingSharedPref.getBoolean("SHARED_PREFERENCE_GLOBAL_MIGRATION", false);
        if (isGlobalMigrated) {
            try {
                jsonObject = CallRequestHelper.INSTANCE.executeForJson(callRequest, context.getString(R.string.local_error_message));
            } catch (JioTejException e) {
            }
        }
        saveMigrationStatus(jsonObject);
        return jsonObject;
    }

    /**
     * Returns number of files available in the db.
     *
     */
    public int getFileCount2() {
        // getFileList() is called twice. A missing database or list gives 0.
        if (fileDatabase != null && fileDatabase.getFileList() != null) {
            return fileDatabase.getFileList().size();
        }
        return 0;
    }

    public final void changeMediaObserverFilter() {
        MediaObserver.INSTANCE.changeObserverFilter(context);
    }

    /**
     * Failure is sent with code 405 and success with code 200 and an empty bundle. When the
     * receiver is null, nothing is sent.
     */
    public final HttpRequestHandler.ResultCallback createBackupCallback2(final ResultReceiver resultReceiver) {
        return new HttpRequestHandler.ResultCallback() {
            @Override
            public void onFault(JioTejException error) {
                if (resultReceiver != null) {
                    // The error is passed through JioErrorHandler before its fields are copied.
                    // statusCode is stored as a string.
                    error = JioErrorHandler.handleError(error, getContext(JioController.this), true);
                    Bundle bundle = new Bundle();
                    bundle.putString("statusCode", String.valueOf(error.getStatusCode()));
                    bundle.putString("errorCode", error.getCode());
                    bundle.putString("errorMessage", error.getError());
                    bundle.putString("request_id", error.getRequestId());
                    resultReceiver.send(405, bundle);
                }

            }

            @Override
            public void onResult(String path, JSONObject response) {
                if (resultReceiver != null) {
                    resultReceiver.send(200, new Bundle());
                }
            }

        };
    }

    /**
     * Verifies the given mobile number, or the given email id when the mobile number is empty.
     *
     * @param resultReceiver receives the result of the request
     */
    public void verifyMobileOrEmail(
            @NonNull String mobileNo,
            @NonNull String emailId,
            final ResultReceiver resultReceiver
    ) {

        HashMap<String, Object> requestBody = new HashMap<>();
        // Only an exact empty mobile number selects email verification. The email id is not
        // checked before it is sent.
        if (mobileNo.equals("")) {
            requestBody.put("verifyEmailIdRequestBody", new VerifyEmailIdRequestBody(emailId));
        } else {
            requestBody.put("verifyMobileNumberRequestBody", new VerifyMobileNumberRequestBody(mobileNo));
        }
        CallRequest callRequest = new CallRequest("JIO_SDK_MODULE", "verify_mobile_number_or_email_id_service", DataSourceType.NETWORK, requestBody);
        CallRequestHelper.INSTANCE.enqueue(null, callRequest, createVerifyCallback(resultReceiver), "");
    }

    @Override
    public void onNetworkStatusChanged(JioNetworkUtil.ConnectionStatus prevStatus, JioNetworkUtil.ConnectionStatus connectionStatus, JioNetworkUtil.NetworkType networkType, int networkInfoType) {

        Util.logStatsWarning(this.context, "***Trigger** networkChanged with " + connectionStatus);

        switch (connectionStatus) {
            case TYPE_CONNECTED:

                LogUtils.error("Network_data", "Network connected called");

                // Upload and network managers are told about the connection before the backup
                // resumes, so the resumed work sees the network as available.
                getUploadManager().setNetworkStatus(true);

                getNetworkManager().setNetworkStatus(true);
                getBackupManager().resume(UploadTrigger.NETWORK);

                Util.updateAnalyticEventsToServer(context, DriveConstants.SendMode.SEND_IMMEDIATELY, JioUtils.isForeground(context), "NETWORK_CONNECTED");

                getUploadManager().resumeUpload(false, new ISdkEventInterface.UploadQueueRequestCallbackListener() {
                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel parcel, int i) {
                    }

                    @Override
                    public void onUploadQueueResponse(ArrayList<? extends ISdkEventInterface.UploadItemInfo> arrayList) {
                    }
                });
                // Settings rows other than id 1 are read here. Only id 2 (auto backup switch) and
                // id 3 (backup network preference) affect the map; all other ids are skipped.
                CopyOnWriteArrayList<SettingModel> settingCursor = getAmikoManager().getSettings(null, "setting_id<>?", new String[]{String.valueOf(1)});
                HashMap<DriveConstants.SettingKey, Object> map = new HashMap<>();
                for (SettingModel model : settingCursor) {
                    switch (model.settingID) {
                        case 2:
                            //Set auto backup setting
                            if (null != model.currentValue && !"1".equalsIgnoreCase(model.currentValue)) {
                                map.put(DriveConstants.SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS, false);
                            } else {
                                map.put(DriveConstants.SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS, true);
                            }
                            continue;
                        case 3:
                            //Set backup preference
                            if (null != model.currentValue && "1".equalsIgnoreCase(model.currentValue)) {
                                map.put(DriveConstants.SettingKey.BACKUP_NETWORK_SETTING,
                                        DriveConstants.NetworkPreference.WIFI_ONLY.networkPreference);
                            } else if (null != model.currentValue && "0".equalsIgnoreCase(model.currentValue)) {
                                map.put(DriveConstants.SettingKey.BACKUP_NETWORK_SETTING,
                                        DriveConstants.NetworkPreference.WIFI_AND_CELLULAR.networkPreference);
                            } else {
                                map.put(DriveConstants.SettingKey.BACKUP_NETWORK_SETTING,
                                        DriveConstants.NetworkPreference.WIFI_AND_FREE_CELLULAR.networkPreference);
                            }
                            continue;
                    }
                }
                // With no id 3 row, WIFI_ONLY is used, which is stricter than the null-value case
                // above.
                if (!map.containsKey(DriveConstants.SettingKey.BACKUP_NETWORK_SETTING)) {
                    map.put(DriveConstants.SettingKey.BACKUP_NETWORK_SETTING, DriveConstants.NetworkPreference.WIFI_ONLY.networkPreference);
                }
                // With no id 2 row, this whole block is skipped: no backup start, no upload
                // trigger, no alarm and no stop.
                if (map.containsKey(DriveConstants.SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS) &&
                        ((Boolean) map.get(DriveConstants.SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS))) {
                    // The connected event alone is not enough. If the network check fails here,
                    // the running backup is stopped rather than left paused.
                    if (NetworkUtils3.isNetworkAvailable(context)) {
                        // This reads all settings again, including id 1, without the filter used
                        // above, because the config is built from the full set.
                        ConcurrentHashMap<DriveConstants.SettingKey, Object> settingMap = SettingHelper.getInstance().getCurrentSetting(getAmikoManager().getSettings(null, null, null));
                        // Auto backup starts only when the current user has a title. The upload
                        // trigger below runs either way.
                        if (getUserInfoManager() != null && getUserInfoManager()
                                .fetchCurrentUserDetails() != null && getUserInfoManager().fetchCurrentUserDetails().title != null) {
                            BackupConfig config = SettingHelper.getInstance().getConfig(context, settingMap, getUserInfoManager()
                                    .fetchCurrentUserDetails().title);
                            config.mode = BackupConfig.AUTO_MODE;
                            config.autoEnabled = true;
                            getBackupManager().start(config, null);
                        }
                        getUploadManager().triggerUpload();
                        boolean autoBackupPhotoVideoSwitchStatus = false,
                                autoBackupContactSwitchSetting = false;
                        // These switches come from the shared app settings, a separate source from
                        // the settings map used above.
                        CopyOnWriteArrayList<SettingModel> settingModels = SharedSettingManager.getInstance().getCurrentAppSettings(context.getApplicationContext());
                        ConcurrentHashMap<DriveConstants.SettingKey, Object> appSettingMap = SettingHelper.getInstance().getCurrentSetting(settingModels);
                        if (null != appSettingMap.get(DriveConstants.SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS)) {
                            if (((Boolean) appSettingMap.get(DriveConstants.SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS))) {
                                autoBackupPhotoVideoSwitchStatus = true;
                            }
                        }
                        if (null != appSettingMap.get(DriveConstants.SettingKey.CONTACTS_AUTO_BACKUP_ON_OFF_SWITCH_SETTINGS)) {
                            if (((Boolean) appSettingMap.get(DriveConstants.SettingKey.CONTACTS_AUTO_BACKUP_ON_OFF_SWITCH_SETTINGS))) {
                                autoBackupContactSwitchSetting = true;
                            }
                        }
                        // The backup alarm is set 4500 ms from now (4.5 s) only when both the
                        // contact and the photo/video switches are on.
                        if (autoBackupContactSwitchSetting && autoBackupPhotoVideoSwitchStatus) {
                            AMUtils.setBackupAlarm(context, System.currentTimeMillis() + 4500L, true, false);
                        }
                    } else {
                        Util.logStatsDebug(context, "***Process*** Stop Backup from networkChanged");
                        getBackupManager().stop();
                    }
                }
                // This broadcast is sent on every connected event, even when backup is off or the
                // check above fails.
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("network_connected_local_action"));
                break;
            case TYPE_DISCONNECTED:
                LogUtils.error("Network_data", "Network disconnected called");
                getUploadManager().setNetworkStatus(false);
                // On disconnect the backup is paused, not stopped, so the NETWORK trigger can
                // resume it on reconnect.
                getBackupManager().pause(UploadTrigger.NETWORK);
                getNetworkManager().setNetworkStatus(false);
                getUploadManager().pauseUpload(false, false);

                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("network_disconnected_local_action"));
                break;
            default:
                break;
        }
    }

    public void sendUploadQueue2(final ResultReceiver resultReceiver) {
        getAmikoManager().loadMergeContactsSummary(resultReceiver);
    }

    public void sendMigrationStatus(ResultReceiver resultReceiver) {
        // The receiver must not be null. It gets whatever saveMigrationStatus returns for the
        // migrated info, as a string.
        JSONObject jsonObject = migrateUserInfo();

        Bundle resultData = new Bundle();
        resultData.putString("MIGRATION_STATUS", saveMigrationStatus(jsonObject).toString());
        resultReceiver.send(JioResultReceiver.RESULT_SERVER, resultData);
    }

    /**
     * Synchronized so concurrent callers see one instance. It is created on first call and stored
     * in contactManager.
     */
    public final synchronized MediaPlayer2 getNetworkManager() {
        if (null == this.contactManager) {
            this.contactManager = this.componentFactory.createAlarmManager(context);
        }
        return contactManager;
    }

    /**
     * Starts a sync of the changes since the given trigger date.
     *
     * @param triggerDate
     * @param resultReceiver can be null; if resultReceiver is passed it will give the status of
     *                       entries update on the Internal db.
     */
    public void startSync(String triggerDate, boolean isHomeScreen, ResultReceiver resultReceiver) {
        getDriveService().initSync(triggerDate, isHomeScreen, resultReceiver);
    }

    public void sendUploadQueue(final ISdkEventInterface.UploadQueueRequestCallbackListener resultListener) {
        getUploadManager().sendQueueToListener(resultListener);
    }

    /**
     * Returns a callback that reports the result of a verification request.
     *
     * @param resultReceiver receives the result, can be null
     */
    public final HttpRequestHandler.ResultCallback createVerifyCallback(final ResultReceiver resultReceiver) {
        return new HttpRequestHandler.ResultCallback() {
            @Override
            public void onFault(JioTejException e) {
                if (resultReceiver != null) {
                    // Unlike the otp callback, this one passes the error through JioErrorHandler
                    // before reporting it.
                    e = JioErrorHandler.handleError(e, getContext(JioController.this), true);
                    JioController.notifyFault(JioController.this, e, resultReceiver);
                }

            }

            @Override
            public void onResult(String path, JSONObject response) {

                if (resultReceiver != null) {
                    sendResult2(resultReceiver, JioResultReceiver.RESULT_SERVER);
                }
            }
        };
    }

    @Override
    public void onNetworkChanged(NetworkMonitor.NetworkStatus prevStatus, NetworkMonitor.NetworkStatus newStatus, NetworkMonitor.ConnectionType prevType, NetworkMonitor.ConnectionType newType) {
        // An event whose status and connection type both match the previous ones is ignored.
        // Otherwise only the new status is forwarded.
        if (prevStatus == newStatus && prevType == newType) {
            LogUtils.debug("NetworkUtil", "Connection status are equal");
        } else {
            switch (newStatus) {
                case TYPE_CONNECTED:
                    getAmikoManager().handleNetworkChange(NetworkMonitor.NetworkStatus.TYPE_CONNECTED);
                    break;
                case TYPE_DISCONNECTED:
                    getAmikoManager().handleNetworkChange(NetworkMonitor.NetworkStatus.TYPE_DISCONNECTED);
                    break;
                case TYPE_UNKNOWN:
                    getAmikoManager().handleNetworkChange(NetworkMonitor.NetworkStatus.TYPE_UNKNOWN);
                    break;
                default:
                    break;
            }
        }
    }

    public void mergeAllSuggestions(final ResultReceiver resultReceiver) {
        getAmikoManager().mergeAllSuggestion(resultReceiver);
    }

    public ArrayList<JioFile> listFiles(ResultReceiver resultReceiver) {
        return fileDatabase.loadFiles(resultReceiver);
    }

    public void refreshNotificationCount() {
        getNotificationManager().getNewNotificationCount();
    }

    /**
     * Function will delete files with keys provided
     *
     * @param fileKeys fileKeys to be deleted
     */
    public void deleteFiles2(ArrayList<String> fileKeys) {
        fileDatabase.deleteFiles(fileKeys);

    }

    /**
     * Sends an authentication request when a load balancer cookie is given.
     *
     * @param resultReceiver will have the response of the request
     */
    public void performAuthRequest(String auth_token, String lb_cookie_token, ResultReceiver resultReceiver) {

        // With an empty cookie no request is made and the receiver gets nothing.
        if (!TextUtils.isEmpty(lb_cookie_token)) {
            getCloudStore().authenticate(auth_token, lb_cookie_token, resultReceiver);
        }
    }

    /**
     * Verifies the given otp for the mobile number, the backup mobile number or the email id,
     * whichever is the first one not empty.
     *
     * @param otp            one time password
     * @param resultReceiver receives the result of the request
     */
    public void verifyMobileOrEmailOtp(
            @NonNull String mobileNo,
            @NonNull String emailId,
            @NonNull String backupMobileNumber,
            @NonNull String otp,
            final ResultReceiver resultReceiver
    ) {
        HashMap<String, Object> requestBody = new HashMap<>();

        // The otp goes to the first non-empty target, in this order: mobile number, backup mobile
        // number, email id.
        if (!mobileNo.equals("")) {
            requestBody.put("verifyMobileOtpRequestBody", new VerifyMobileOtpRequestBody(mobileNo, otp));
        } else if (!backupMobileNumber.equals("")) {
            requestBody.put("verifyBackupMobileOtpRequestBody", new VerifyBackupMobileOtpRequestBody(backupMobileNumber, otp));
        } else {
            requestBody.put("verifyEmailOtpRequestBody", new VerifyEmailOtpRequestBody(emailId, otp));
        }

        CallRequest callRequest = new CallRequest("JIO_SDK_MODULE", "verify_mobile_or_email_otp_service", DataSourceType.NETWORK, requestBody);
        CallRequestHelper.INSTANCE.enqueue(null, callRequest, createOtpCallback(resultReceiver), "");
    }

    public void mergeContactSuggestion2(final ResultReceiver resultReceiver, ArrayList<String> payload, Contact mainContact) {
        getAmikoManager().mergeContactSuggestion(resultReceiver, payload, mainContact);
    }

    /**
     * Fetches the account details; a failure is reported to the receiver.
     *
     * @param resultReceiver receives the result of the request
     */
    public void fetchAccountDetails(ResultReceiver resultReceiver) {
        try {
            getBackupCoordinator().fetchDetails(resultReceiver);
        } catch (JioTejException e) {
            // A JioTejException thrown while starting the fetch is reported to the same receiver
            // as a fault.
            sendFault(e, resultReceiver);
        }
    }


    /**
     * Fetches the notifications for the given trigger data.
     */
    public void getNotification2(String triggerData, ResultReceiver resultReceiver) {
        getNotificationManager().getNotification(triggerData, resultReceiver);
    }


    /**
     * @return whether the backup manager reports a running backup
     */
    public boolean isBackupRunning() {
        boolean result = false;
        // getStatus(false) is called twice. A null manager or status reads as not running.
        if (getBackupManager() != null && getBackupManager().getStatus(false) != null) {
            result = getBackupManager().getStatus(false).isRunning;
        }
        return result;
    }

    /**
     * The receiver must not be null. The bundle only marks the result type.
     */
    public void sendResult2(ResultReceiver resultReceiver, int type_result) {
        Bundle bundle = new Bundle();
        bundle.putString("JIOSERVICE_RESULT_TYPE", "JIOSERVICE_RESULT");
        resultReceiver.send(type_result, bundle);
    }

    /**
     * Returns a callback that reports the result of an otp verification request.
     *
     * @param resultReceiver receives the result, can be null
     */
    public final HttpRequestHandler.ResultCallback createOtpCallback(final ResultReceiver resultReceiver) {
        return new HttpRequestHandler.ResultCallback() {
            @Override
            public void onFault(JioTejException e) {
                if (resultReceiver != null) {
                    // The error is reported as received, without going through JioErrorHandler.
                    notifyFault(JioController.this, e, resultReceiver);
                }

            }

            @Override
            public void onResult(String path, JSONObject response) {

                if (resultReceiver != null) {
                    sendResult2(resultReceiver, JioResultReceiver.RESULT_SERVER);
                }
            }
        };
    }


    public void callRestoreSuccess() {
        getAmikoManager().performRestoreSuccessCall();
    }

    public void freeUpSpace(ResultReceiver resultReceiver) {
        connectivityMonitor.freeUpSpace(resultReceiver);
    }

    @NonNull
    public JioNotificationManager.ProcessingCallback createNotificationListener() {
        return new JioNotificationManager.ProcessingCallback() {

        };
    }


    public boolean validateUserInfo(String tokenType, String accessToken, String userTitle) {
        DbController db = getFileDataStore();
        return db.validateUser(tokenType, accessToken, userTitle);
    }

    /**
     * To register the Listener for prepare backup process
     */
    public void registerPrepareBackupListener() {
        getBackupManager().setPrepareBackupListener(createBackupStatusListener());
    }

    public void restartContactBackup2(ResultReceiver resultReceiver) {
        getAmikoManager().restartContactBackup(resultReceiver);
    }

    public void getAccountsForDevice2(ResultReceiver resultReceiver) {

        Bundle bundle = new Bundle();
        ArrayList<DeviceAccount> deviceAccountList;
        JSONObject accountJsonObect;

        HashMap<String, Object> callParams = null;
        // The request carries no parameters.
        CallRequest callRequest = new CallRequest("JIO_SDK_MODULE", "GetAccountsForDeviceService", DataSourceType.NETWORK, callParams);
        try {
            accountJsonObect = CallRequestHelper.INSTANCE.executeForJson(callRequest, context.getString(R.string.local_error_message));
            deviceAccountList = ParserUtil.parseDeviceAccountsJson(accountJsonObect);
            // isSimChanged defaults to false when the response lacks it.
            boolean isSimChanged = accountJsonObect.optBoolean("isSimChanged", false);
            bundle.putBoolean("is_sim_changed", isSimChanged);
            bundle.putParcelableArrayList("account_list", deviceAccountList);
            // Success is sent with code 0. A JSONException is sent with code 1 and its message
            // under "error". A JioTejException is only printed.
            resultReceiver.send(0, bundle);
        } catch (JioTejException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.debug("BrateRiaCleverTap", "getAccountsForDevice()::Exception = " + e.getMessage());
            bundle.putString("error", e.getMessage());
            resultReceiver.send(1, bundle);
        }

    }

    public final synchronized com.vallelia.jio.jiosdk.Notification.NotificationApi getNotificationManager() {

        if (null == this.notificationManager) {
            // The notification manager needs the file data store and the request factory, which
            // are created first if needed.
            this.notificationManager = this.componentFactory.createNotificationManager(context, getFileDataStore(), getHttpRequestFactory());
        }
        return this.notificationManager;

    }


    public final boolean handleUserChange(JioUser cloudUser) {
        LoginPrefManager pref = LoginPrefManager.obtain(context);
        String oldTitle = pref.getString("com.meldalia.cloud.tej.userEmailId", "");
        if (cloudUser != null) {
            // Titles are compared without regard to case. Any different title returns false,
            // including the first sign-in, when the stored title is empty.
            if (!oldTitle.equalsIgnoreCase(cloudUser.title)) {
                if (!oldTitle.equals("")) {
                    // another user signed in: clear the previous user's stored settings and media counts
                    LoginPrefManager.obtain(context).remove("user_changed_setting");

                    LoginPrefManager.obtain(context).remove("device_content_info_sent");
                    LoginPrefManager.obtain(context).remove("device_backup_settings_sent");
                    BackupFolderType[] backupFolderTypes = {
                            BackupFolderType.Images,
                            BackupFolderType.Video,
                            BackupFolderType.Audio,
                            BackupFolderType.Document
                    };
                    for (BackupFolderType backupFolderType : backupFolderTypes) {
                        String imagesCount = JioUtils.getMediaTypeCountString(backupFolderType.name());
                        LoginPrefManager.obtain(context).remove(imagesCount);
                        String imagesSize = JioUtils.getMediaTypeSizeString(backupFolderType.name());
                        LoginPrefManager.obtain(context).remove(imagesSize);
                    }
                }
                return false;
            }
        } else {
            // With no user given, the answer comes from the stored flag, false when unset. The
            // branch above removes that flag when another user signs in.
            return LoginPrefManager.obtain(context).getBoolean("user_changed_setting", false);
        }
        // Reached only when the stored title matches the given user.
        return true;
    }

    public void onOfflineDownloadComplete(long downloadQueueId) {
        getDriveService().getOperationManager().onDownloadCompleteOfOfflineAccess(downloadQueueId, getOfflineOperations().getOfflineReceiver());
        getDriveService().doBatchSync(true);
    }

    public void restoreTrashContacts(ArrayList<String> deleteTrashIds, ResultReceiver resultReceiver) {
        getAmikoManager().restoreTrashContact(deleteTrashIds, resultReceiver);
    }

    /**
     * Counts through the database count, unlike getFileCount2, which uses the size of the file
     * list.
     */
    public int getItemCount() {       //return no of files in fileDatabase
        DbController database = this.fileDatabase;
        if (database != null) {
            return database.count();
        }
        return 0;
    }

    public void getNotificationDetail(MessageFilter messageFilter, ResultReceiver resultReceiver) {
        getNotificationManager().getNotification(messageFilter, resultReceiver);
    }


    public void queryFiles(final String folderId, final FileFilterType fileType, final SortOption sortBy, final long listenerId, final JioFile.OnFileListListener listener, final int offset, final int limit, final Long modifiedLastTime, final String query) {


        // Runs on the controller's executor, so the listener is called on an executor thread, not
        // the caller's thread.
        executor.execute(new Runnable() {

            @Override
            public void run() {

                try {
                    Cursor cursor = getFileDatabase(JioController.this).queryCursor(folderId, fileType, sortBy, false, offset, limit, modifiedLastTime, query);
                    ArrayList<JioFile> resultList = new ArrayList<>();

                    if (cursor != null) {


                        if (cursor.moveToFirst()) {
                            do {

                                // Rows with a negative cursor position are skipped.
                                if (cursor.getPosition() >= 0) {
                                    resultList.add(getFileDatabase(JioController.this).fromCursor(cursor));
                                }

                            } while (cursor.moveToNext());
                        }

                        cursor.close();
                    }

                    // listenerId is passed for both id arguments. If the query throws, the
                    // exception is only printed and the listener is never called.
                    listener.onFileList(folderId, resultList, listenerId, listenerId);

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });


    }

    public void setOfflineReceiver2(ResultReceiver resultReceiver) {
        getOfflineOperations().setOfflineReceiver(resultReceiver);
    }

    public void insertProfile() {
        getAmikoManager().insertProfileData();
    }

    /**
     * Synchronized lazy creation. The manager's dependencies are created as well if they do not
     * exist yet.
     */
    public synchronized AmikoManager getAmikoManager() {
        if (amikoManager == null) {
            amikoManager = new AmikoManager(context, componentFactory, getFileDataStore(), getHttpRequestFactory(), getNetworkDetector());
        }
        return amikoManager;
    }

    /**
     * Loads the metadata of the file with the given object key from the network.
     *
     * @param objectKey key of the object on the server
     */
    public Observable<JioFile> getMetadataForObject(final String objectKey) {
        return Observable.create(new Observable.OnSubscribe<JioFile>() {
            @Override
            public void call(final Subscriber<? super JioFile> bj) {
                HashMap<String, Object> callParams = new HashMap<>();
                callParams.put("objectKey", objectKey);
                CallRequest callRequest = new CallRequest("JIO_SDK_MODULE", "get_metadata_for_object_key_service", DataSourceType.NETWORK, callParams);
                // The request is enqueued when the observable's call runs, and its result reaches
                // the subscriber through the request handler.
                CallRequestHelper.INSTANCE.enqueue(null, callRequest, getRequestHandler(JioController.this, bj), getContext(JioController.this).getString(R.string.local_error_message));


            }


        });

    }

}
