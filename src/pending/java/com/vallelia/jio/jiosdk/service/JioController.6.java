package com.vallelia.jio.jiosdk.service;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.ResultReceiver;
import android.preference.PreferenceManager;
import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager;
import com.vallelia.jio.jiosdk.UserInformation.UserInfoManager;
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil;
import com.vallelia.jio.jiosdk.autobackup.IBackupManager;
import com.vallelia.jio.jiosdk.autobackup.core.Util;
import com.vallelia.jio.jiosdk.autobackup.model.BackupConfig;
import com.vallelia.jio.jiosdk.autobackup.model.BackupStatus;
import com.vallelia.jio.jiosdk.contact.SettingDbHelper;
import com.vallelia.jio.jiosdk.contact.SettingModel;
import com.vallelia.jio.jiosdk.detector.JioNetworkUtil;
import com.vallelia.jio.jiosdk.detector.NetworkDetector;
import com.vallelia.jio.jiosdk.download.FileDownloadManager;
import com.vallelia.jio.jiosdk.exception.JioTejException;
import com.vallelia.jio.jiosdk.http.HttpRequestHandler;
import com.vallelia.jio.jiosdk.http.retrofit.publicapi.LoginIdamRequestBody;
import com.vallelia.jio.jiosdk.http.retrofit.publicapi.LoginSsoRequestBody;
import com.vallelia.jio.jiosdk.http.retrofit.security.LoginWithOtpEmailIdRequestBody;
import com.vallelia.jio.jiosdk.http.retrofit.security.LoginWithOtpMobileNumberJioIdRequestBody;
import com.vallelia.jio.jiosdk.http.retrofit.security.LoginWithOtpMobileNumberRequestBody;
import com.vallelia.jio.jiosdk.receiver.JioNetworkChangeReceiver;
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver;
import com.vallelia.jio.jiosdk.settings.SettingHelper;
import com.vallelia.jio.jiosdk.settings.SharedSettingManager;
import com.vallelia.jio.jiosdk.system.JCLoginResponse;
import com.vallelia.jio.jiosdk.system.JioFile;
import com.vallelia.jio.jiosdk.system.JioUser;
import com.vallelia.jio.jiosdk.upload.UploadQueue;
import com.vallelia.jio.jiosdk.util.DriveConstants;
import com.vallelia.jio.jiosdk.util.JioUtils;
import com.vallelia.jio.jiosdk.util.ParserUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONException;
import org.json.JSONObject;
import unnamed.AppLifecycleObserver;
import unnamed.BackupLogEntry;
import unnamed.CallRequest;
import unnamed.CallRequestHelper;
import unnamed.DataSourceType;
import unnamed.HeaderProvider;
import unnamed.JioService;
import unnamed.JsonBody;
import unnamed.JsonBodyParser;
import unnamed.ListenerRegistry;
import unnamed.LogUtils;
import unnamed.ManagerFactory;
import unnamed.NetworkUtils3;
import unnamed.OfflineDownloadController;
import unnamed.ResultSubscriber;
import unnamed.SyncOperations;
import unnamed.UploadTrigger;
import jio.cloud.drive.R;

/**
 * Routes SDK requests to the managers it holds and reports results through ResultReceiver codes,
 * where 5001 means success and 5002 means failure.
 */
public class JioController
        implements JioNetworkUtil.NetworkStatusListener, ListenerRegistry.BatteryListener,
        NetworkDetector.NetworkChangeListener, AppLifecycleObserver {

    public final Context context;

    public HttpRequestHandler httpManager;
    public UploadQueue uploadManager;
    public SyncOperations fileManager;
    public UserInfoManager.UserInfoCallbacks userInfoManager;
    public JioService autoBackupHelper;
    public OfflineDownloadController cloudApi;
    public ListenerRegistry networkMonitor;
    public final ManagerFactory componentFactory;

    public interface AttributeMapCallback {
        void onAttributeMap(HashMap<String, String> attributeMap);
    }

    /**
     * Sends a 5002 failure with a fixed JSON error message. Does nothing when there is no
     * receiver.
     */
    public final void sendLoginFailure(ResultReceiver receiver) {
        if (receiver != null) {
            Bundle mBundle = new Bundle();
            mBundle.putString("error_message", "{\"error\": \"login failed.\"}");
            receiver.send(5002, mBundle);
        }
    }

    public boolean startOfflineOperationIfMounted(ArrayList<String> listOfFile, boolean isFile,
                                                  ResultReceiver resultReceiver, boolean fromApps) {
        String mount_status = getMountStatus();
        // Offline work starts only when the external storage state matches the mount status.
        // Otherwise a fault is sent and false is returned.
        if (mount_status.equalsIgnoreCase(Environment.getExternalStorageState())) {
            return getOfflineOperations().startOfflineOperation(listOfFile, isFile,
                    resultReceiver, fromApps);
        } else {
            //message that sd card not found
            sendFault(new JioTejException(), resultReceiver);
        }
        return false;
    }

    public void executeSettingQuery(final CopyOnWriteArrayList<SettingModel> list,
                                    SettingDbHelper.BackupDbOperation query) {
        getAmikoManager().executeQuery(query, list);
    }

    public void sendCurrentUserDetails(ResultReceiver resultReceiver) {
        JioUser user = getCurrentUser();
        // A user without a title or a region counts as no user, so the receiver gets 5002 with no
        // details.
        if (user == null || user.title == null || user.region == null) {
            sendUserDetails(resultReceiver, 5002, null);
        } else {
            sendUserDetails(resultReceiver, 5001, user);
        }
    }

    @Deprecated
    public void legacyNoOp(String uploadFolderPath, ResultReceiver resultReceiver) {
    }

    /**
     * Creates the callback that stores the user details after a successful login and reports the result.
     */
    public final HttpRequestHandler.ResultCallback createLoginCallback(final ResultReceiver resultReceiver, final String token, final String redirectURL, final String loginMode, final boolean updatePreference) {
        return new HttpRequestHandler.ResultCallback() {
            @Override
            public void onFault(JioTejException ex) {
                Bundle mBundle = new Bundle();
                mBundle.putString("JIOSERVICE_RESULT_TYPE", "JIOSERVICE_FAULT");
                mBundle.putSerializable("JIOSERVICE_EXCEPTION", ex);
                if (resultReceiver != null) {
                    resultReceiver.send(5002, mBundle);
                }
            }

            @Override
            public void onResult(String tag, JSONObject loginData) {
                try {
                    // Both extra keys are added before the success test, so the length check below
                    // never sees an otherwise empty object as empty.
                    if (loginData != null) {
                        loginData.put("com.meldalia.cloud.tej.EXTRA_LOGIN_MODE", loginMode);
                        loginData.put("com.meldalia.cloud.tej.EXTRA_UPDATE_USER_PREFERENCE", updatePreference);
                        LogUtils.debug("VolleyHttpManager", "login() -  result received");
                    }
                    Util.logStatsInfo(JioController.getContext(JioController.this), "***Trigger** JioController : loginHttpCallback > onResult ");
                    // Success needs a non-null, non-empty response with no "error" key. Anything
                    // else is reported as 5002.
                    if (loginData != null && !loginData.has("error") && loginData.length() != 0) {
                        JioController.userInfoManagerOf(JioController.this).updateUserDetails(loginData, true);
                        JioController.updateFromJson(JioController.this, loginData);
                        if (loginData.has("loginId")) {
                            LoginPrefManager.obtain(JioController.getContext(JioController.this)).putString("loginId", loginData.getString("loginId"));
                        }
                        JioUser jioUser = JioController.userInfoManagerOf(JioController.this).fetchCurrentUserDetails();
                        String accountName = "";
                        if (jioUser != null) {
                            accountName = jioUser.firstName + " " + jioUser.lastName;
                        }
                        // The name is built as "first last". If it trims to nothing, for example
                        // when both parts are blank, the string resource account_name is used
                        // instead.
                        if (accountName.trim().isEmpty()) {
                            accountName = JioController.getContext(JioController.this).getString(R.string.account_name);
                        }
                        JioController controller = JioController.this;
                        JioController.registerAccount(controller, accountName, JioController.getContext(controller));
                        Bundle mBundle = new Bundle();
                        if (JioController.userInfoManagerOf(JioController.this).fetchCurrentUserDetails() != null) {
                            mBundle.putParcelable("JIOSERVICE_USER_DETAILS", JioController.userInfoManagerOf(JioController.this).fetchCurrentUserDetails());
                        }
                        mBundle.putString("UPDATE_USER_DETAIL", loginData.toString());
                        // When checkUserState returns false, the default shared preferences are
                        // cleared. This happens before start_auto_backup is written, so the clear
                        // does not undo that flag.
                        if (!JioController.checkUserState(JioController.this, jioUser)) {
                            PreferenceManager.getDefaultSharedPreferences(JioController.getContext(JioController.this)).edit().clear().apply();
                        }
                        LoginPrefManager.obtain(JioController.getContext(JioController.this)).putBoolean("start_auto_backup", true);

                        if (jioUser != null) {
                            SettingHelper.getInstance().removeNightLteSetting(jioUser.title, JioController.getContext(JioController.this));
                        }
                        // Only the side effect matters here; the returned count is discarded.
                        SharedSettingManager.getInstance().retrieveAndUpdateSettingsFromProvider(JioController.getContext(JioController.this)).intValue();
                        LogUtils.debug("loaderstuck", "updateautobackupsettings start");
                        JioController.this.fetchAutoBackupSettings(null, 1003, false);
                        JioController.sendUserRequest(JioController.this, loginData, jioUser, token, redirectURL);
                        // The receiver is told of success only after the request and the reset
                        // have run, so callers see the final user state.
                        JioController.resetUser(JioController.this, jioUser);
                        resultReceiver.send(5001, mBundle);
                    } else {
                        Bundle mBundle = new Bundle();
                        if (loginData != null) {
                            mBundle.putString("error_message", loginData.toString());
                            // getString throws when "statusCode" is missing. In that case the
                            // catch below runs instead, and this error bundle is never sent.
                            mBundle.putString("statusCode", String.valueOf(loginData.getString("statusCode")));
                        } else {
                            mBundle.putString("error_message", "{\"error\": \"login failed.\"}");
                        }
                        resultReceiver.send(5002, mBundle);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A JSON failure on either path ends here, and loadUserSettings handles the
                    // receiver.
                    JioController.loadUserSettings(JioController.this, resultReceiver);
                }
            }
        };
    }

    /**
     * Starts the auto backup once FRS is completed and the storage quota is not exhausted.
     *
     * @param backupConfig   This is the config object
     * @param backupListener This is the listener for backup service
     */
    public void startAutoBackup(BackupConfig backupConfig, IBackupManager.BackupStatusListener backupListener) {
        // Backup needs FRS to be completed and the quota not exhausted.
        boolean isFrsCompleted = JioUtils.isFRSCompleted(context);
        boolean isQuotaExhausted = JioUtils.isQuotaExhaust(context);

        Util.logStatsDebug(context,"***Process*** StartAutoBackup isFRSCompleted = "+isFrsCompleted +
                " isQuotaExhausted = " + isQuotaExhausted);

        if (isFrsCompleted && !isQuotaExhausted) {
            LogUtils.debug("Upload", "Controller::startAutoBackup called");
            Util.logStatsInfo(context, "***Process*** StartAutoBackup called");
            registerPrepareBackupListener();
            BackupStatus status = getBackupManager().getStatus(true);
            Util.logStatsInfo(context,"***Trigger** startAutoBackup with status :: "
                    +status.isRunning+" ::backupType ::  "+backupConfig.mode);
            // A backup that is already running is left alone only for the default mode. Any other
            // mode restarts it through start.
            if (status.isRunning && BackupConfig.defaultMode == backupConfig.mode) {
                return;
            }
            Util.logStatsInfo(context,"***Process*** StartAutoBackup status.isRunning = "+status.isRunning);

            JioUser user = JioUtils.fetchUserDetails(context);
            if(user != null) {
                getBackupManager().start(backupConfig, backupListener);
                // The status is refreshed after start only when it was idle before the call.
                if (!status.isRunning) {
                    getBackupManager().getStatus(true);
                }
                // The upload folder key is set before uploads resume, so resumed uploads use this
                // user's folder.
                getUploadManager().setBackUpFolderKey(user.name);
                getUploadManager().resumeUpload(false, null);
                getBackupManager().checkAutoBackUpAllowStatus();
            }
        } else {
            // Whenever the quota is exhausted, getNext(false) still runs, even if FRS is
            // completed. The log line below is written in both cases.
            if(isQuotaExhausted){
                getBackupManager().getNext(false);
            }
            LogUtils.debug("Upload", "Controller::startAutoBackup FRS not complete");
        }
    }

    public void startCabDownload(ResultReceiver resultReceiver) {
        getAmikoManager().startCabDownloadData(resultReceiver);
    }

    public void updateNetworkStatus() {
        // Each branch reads the status again, so a change between reads can match no branch and
        // leave the managers as they are.
        if (JioNetworkUtil.getInstance().getCurrentConnectionStatus() == JioNetworkUtil.ConnectionStatus.TYPE_CONNECTED) {
            getUploadManager().setNetworkStatus(true);
            getNetworkManager().setNetworkStatus(true);
        } else if (JioNetworkUtil.getInstance().getCurrentConnectionStatus() == JioNetworkUtil.ConnectionStatus.TYPE_UNKNOWN) {
            // An unknown state does not change the managers. It only asks the receiver to
            // initialise the network again.
            JioNetworkChangeReceiver.getInstance().initNetwork(context);

        } else if (JioNetworkUtil.getInstance().getCurrentConnectionStatus() == JioNetworkUtil.ConnectionStatus.TYPE_DISCONNECTED) {
            getUploadManager().setNetworkStatus(false);
            getNetworkManager().setNetworkStatus(false);
        }
    }

    public final HttpRequestHandler.ResultCallback createFileCallback(final ResultSubscriber<? super JioFile> subscriber) {
        return new HttpRequestHandler.ResultCallback() {
            @Override
            public void onFault(JioTejException ex) {
                // Every fault carries the local error message as its display text.
                ex.setDisplayError(JioController.getContext(JioController.this).getString(R.string.local_error_message));
                subscriber.onError(ex);
            }

            @Override
            public void onResult(String tag, JSONObject jsonObject) {
                JioFile file = new JioFile();
                try {
                    // If parsing fails, the file keeps whatever fields were filled before the
                    // exception, and it is still stored and emitted.
                    ParserUtil.fillObjectWithInfo(jsonObject, file);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                ArrayList<JioFile> list = new ArrayList<JioFile>();
                list.add(file);
                // The repository is updated before the subscriber is notified.
                JioController.getFileRepository(JioController.this).updateFiles(list, true);
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(file);
                }
                // The callback emits at most one file and always unsubscribes afterwards, whether
                // or not onNext ran.
                subscriber.unsubscribe();
            }
        };
    }

    /**
     * Builds one of four request bodies. IDAM with provider NONE sends login id and password. IDAM
     * with any other provider sends the SSO token. Non-IDAM with TEJ sends email and password. Any
     * other provider sends the token. All of them go to login_service.
     */
    public void performLogin(int providerId, String loginProviderToken, String session_id, String redirectURL, String loginId, String password, final String loginMode, boolean updatePreference, boolean fromIdam, ResultReceiver resultReceiver) {
        try {
            JSONObject requestBodyTest = new JSONObject();
            HashMap<String, Object> map = new HashMap<>();
            if (fromIdam) {
                if (providerId == DriveConstants.LoginProvider.NONE.providerId) {
                    requestBodyTest.put("loginId", loginId);
                    requestBodyTest.put("password", password);
                    // Only the IDAM credential body passes device info through addDeviceInfo. The
                    // other bodies use the raw registration JSON.
                    requestBodyTest.put("deviceInfo", addDeviceInfo(JioUtils.getDeviceRegistrationRequestJson(context, session_id)));
                    // deviceType is taken from a second registration JSON built for the same
                    // session id.
                    requestBodyTest.put("deviceType", JioUtils.getDeviceRegistrationRequestJson(context, session_id).optString("deviceType"));
                    JsonBody requestBody = new JsonBodyParser().parse(requestBodyTest.toString()).asJsonBody();
                    // The map key tells the request which body type it carries, so it must match
                    // the body class.
                    map.put("loginIdamRequestBody", new LoginIdamRequestBody(requestBody));
                } else {
                    if (loginProviderToken == null) {
                        JioAnalyticUtil.logSignInEvent(false, loginMode, context.getString(R.string.SSO_internal_login_error), false, context);
                        sendLoginFailure(resultReceiver);
                    }
                    requestBodyTest.put("authProviderId", providerId);
                    requestBodyTest.put("authProviderToken", loginProviderToken);
                    requestBodyTest.put("userType", "T");
                    requestBodyTest.put("deviceInfo", JioUtils.getDeviceRegistrationRequestJson(context, session_id));
                    requestBodyTest.put("deviceType", JioUtils.getDeviceRegistrationRequestJson(context, session_id).optString("deviceType"));
                    JsonBody requestBody = new JsonBodyParser().parse(requestBodyTest.toString()).asJsonBody();
                    map.put("loginSsoRequestBody", new LoginSsoRequestBody(requestBody));
                }
            } else {

                if (DriveConstants.LoginProvider.TEJ.providerId == providerId) {
                    requestBodyTest.put("authProviderId", providerId);
                    requestBodyTest.put("emailId", loginId);
                    requestBodyTest.put("password", password);
                } else {
                    if (loginProviderToken == null) {
                        JioAnalyticUtil.logSignInEvent(false, loginMode, context.getString(R.string.SSO_internal_login_error), false, context);
                        sendLoginFailure(resultReceiver);
                    }
                    requestBodyTest.put("authProviderId", providerId);
                    requestBodyTest.put("authProviderToken", loginProviderToken);
                    requestBodyTest.put("userType", "T");
                }
                requestBodyTest.put("deviceInfo", JioUtils.getDeviceRegistrationRequestJson(context, session_id));
                requestBodyTest.put("deviceType", JioUtils.getDeviceRegistrationRequestJson(context, session_id).optString("deviceType"));
                JsonBody requestBody = new JsonBodyParser().parse(requestBodyTest.toString()).asJsonBody();
                map.put("loginSsoRequestBody", new LoginSsoRequestBody(requestBody));
            }
            CallRequest request = new CallRequest("JIO_SDK_MODULE", "login_service", DataSourceType.NETWORK, map);
            CallRequestHelper.INSTANCE.enqueue(null, request, createLoginCallback(resultReceiver, loginProviderToken, redirectURL, loginMode, updatePreference), "");
        } catch (JSONException e) {
            sendLoginFailure(resultReceiver);
        }
    }

    public void downloadFile(String fileKey, String targetPath, boolean flag) {
        // Nothing is downloaded when no user is logged in.
        JioUser user = userInfoManager.fetchCurrentUserDetails();
        if (user != null) {
            FileDownloadManager.getInstance(context).download(fileKey, targetPath, user, Boolean.valueOf(flag));
        }
    }

    public void startContactBackup(ResultReceiver resultReceiver, boolean flag) {
        getAmikoManager().startContactBackup(resultReceiver, flag);
    }

    public void refreshUserInfo(ResultReceiver resultReceiver) {
        updateUserInfo(resultReceiver, null);
    }

    public final OfflineDownloadController getOfflineOperations() {
        // The controller is created on first use and reused on later calls.
        if (cloudApi == null) {
            cloudApi = componentFactory.createOfflineController(context, getFileDataStore());
        }
        return cloudApi;
    }

    /**
     * Logs the user in with an already obtained login response.
     */
    public void loginUserWithResponse(ResultReceiver resultReceiver, JCLoginResponse jcLoginResponse) {
        Util.logStatsInfo(context, "***Trigger** JioController > loginUserWithResponse > updateUserDetails");

        try {
            // Requires jcLoginResponse.toString() to yield JSON. On a parse error the exception is
            // only printed and the receiver is not called.
            JSONObject jsonObject = new JSONObject(jcLoginResponse.toString());
            userInfoManager.updateUserDetails(jsonObject, true);
            switchEndPointIfNeeded(jsonObject);
            if (jsonObject.has("loginId")) {
                LoginPrefManager.obtain(context).putString("loginId", jsonObject.optString("loginId"));
            }
            JioUser jioUser = userInfoManager.fetchCurrentUserDetails();
            String accountName = "";
            if (jioUser != null) {
                accountName = jioUser.firstName + " " + jioUser.lastName;
            }
            if (accountName.trim().isEmpty()) {
                accountName = context.getString(R.string.account_name);
            }
            addSyncAccount(accountName, context);
            Bundle mBundle = new Bundle();
            if (userInfoManager.fetchCurrentUserDetails() != null) {
                mBundle.putParcelable("JIOSERVICE_USER_DETAILS", userInfoManager.fetchCurrentUserDetails());
            }
            mBundle.putString("UPDATE_USER_DETAIL", jsonObject.toString());
            // When handleUserChange returns false, the default shared preferences are cleared
            // before the settings are reloaded.
            if (!handleUserChange(jioUser)) {
                PreferenceManager.getDefaultSharedPreferences(context).edit().clear().apply();
            }

            if (jioUser != null) {
                SettingHelper.getInstance().removeNightLteSetting(jioUser.title, context);
            }

            SharedSettingManager.getInstance().retrieveAndUpdateSettingsFromProvider(context).intValue();
            LogUtils.debug("loaderstuck", "updateautobackupsettings start");
            fetchAutoBackupSettings(null, 1003, false);
            // Here the receiver hears success before resetAutoBackupPrefs runs.
            resultReceiver.send(5001, mBundle);
            resetAutoBackupPrefs(jioUser);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void stopBackupOperations() {
        SharedSettingManager.getInstance().stopApplicationBackupOperations(context);
    }

    public void startContactRestore(final ResultReceiver resultReceiver) {
        getAmikoManager().startContactRestore(resultReceiver);
    }


    public List<BackupLogEntry> getBackupLogs(long max_id) {
        return getBackupManager().getBackupLogsByPage(max_id);
    }

    public void sendFolderPath(final String listFolderSubjectId, final String folderName,
                               final ResultReceiver resultReceiver) {
        ArrayList<JioFile> listOfFiles = getDriveService().getOperationManager().getPathTillFolder(
                listFolderSubjectId, folderName, resultReceiver);
        sendFolderPathList(listOfFiles, resultReceiver, JioResultReceiver.RESULT_LOCAL,
                "JIOSERVICE_RESULT");
    }

    /**
     * This method is used for OTP Based login
     */
    public void loginWithOtp(String otp, String username, String password, String sessionId, String redirectURL, Boolean isMobileNumberJioId, Boolean isEnterpriseUser, boolean updatePreference, ResultReceiver resultReceiver) {
        // There are three routes. Non-Jio-ID logins with a username use the email body, and those
        // without one use the mobile body, and the enterprise flag picks the endpoint. Jio ID
        // logins always use the Jio ID body and endpoint.
        HashMap<String, Object> map = new HashMap<>();
        JSONObject deviceInfo = JioUtils.getDeviceRegistrationRequestJson(context, sessionId);
        JsonBody body = new JsonBodyParser().parse(addDeviceInfo(deviceInfo).toString()).asJsonBody();
        CallRequest request = null;
        // isMobileNumberJioId is unboxed here, so it must be non-null. On this branch username and
        // isEnterpriseUser must be non-null as well.
        if (!isMobileNumberJioId) {
            if (!username.equals("")) {
                LoginWithOtpEmailIdRequestBody requestBody = new LoginWithOtpEmailIdRequestBody(otp, username, password, body, deviceInfo.optString("deviceType"));
                map.put("loginWithOtpEmailIdRequestBody", requestBody);
            } else {
                LoginWithOtpMobileNumberRequestBody requestBody = new LoginWithOtpMobileNumberRequestBody(otp, password, body, deviceInfo.optString("deviceType"));
                map.put("loginWithOtpMobileNumberRequestBody", requestBody);
            }

            if (isEnterpriseUser.booleanValue()) {
                request = new CallRequest("JIO_SDK_MODULE", "login_with_otp_email_id_enterprise", DataSourceType.NETWORK, map);
            } else {
                request = new CallRequest("JIO_SDK_MODULE", "login_with_otp_service", DataSourceType.NETWORK, map);
            }

        } else {
            LoginWithOtpMobileNumberJioIdRequestBody requestBody = new LoginWithOtpMobileNumberJioIdRequestBody(otp, password, body, deviceInfo.optString("deviceType"), "25");
            map.put("loginWithOtpMobileNumberJioIdRequestBody", requestBody);
            request = new CallRequest("JIO_SDK_MODULE", "login_with_otp_jioid_service", DataSourceType.NETWORK, map);
        }
        // The Jio ID flag reaches the callback as the string "true" or "false".
        CallRequestHelper.INSTANCE.enqueue(null, request, createOtpLoginCallback(username, redirectURL, updatePreference, isMobileNumberJioId.toString(), resultReceiver), "");
    }


    public void stopAutoBackup(boolean resumeUpload) {
        LogUtils.debug("Upload", "Controller::stopAutoBackup called");
        // The backup is stopped only if it is running. The upload handling below runs either way.
        if (getBackupManager().getStatus(false).isRunning) {
            Util.logStatsInfo(context,"***Process*** Stop Backup from stopAutoBackup");
            getBackupManager().stop();
        }
        // When getUploadQueueStatus returns false, uploads are paused. With resumeUpload true they
        // stay paused, and with false they are resumed at once.
        if (!getUploadManager().getUploadQueueStatus()) {
            getUploadManager().pauseUpload(false, false);
            if (!resumeUpload) {
                getUploadManager().resumeUpload(false, null);
            }
        }
    }

    public void appendMediaBackup() {

        Util.logStatsInfo(context,"***Trigger** JIoController  appendMediaBackup called ");
        JioUser jioUser = getUserInfoManager().fetchCurrentUserDetails();
        // A user without a title cannot have a backup config, so nothing happens.
        if (jioUser == null) return;
        if (jioUser.title == null) return;
        // The quota decides whether the STORAGE_FULL pause is lifted or applied. When it is
        // applied, getNext(false) also runs.
        if (!JioUtils.isQuotaExhaust(context)) {
            getBackupManager().resume(UploadTrigger.STORAGE_FULL);
        }else {
            getBackupManager().pause(UploadTrigger.STORAGE_FULL);
            getBackupManager().getNext(false);
        }
        BackupStatus status = getBackupManager().getStatus(true);
        Util.logStatsInfo(context,"***Trigger** backupStatus  isruuning " + status.isRunning + "remainging: " + status.rowsRemaining);
        // Settings are evaluated only when no backup is running. A running backup is only logged.
        if (!status.isRunning) {
            LogUtils.debug("autobackup", "backup not running, rows = " + status.rowsRemaining);
            ConcurrentHashMap<DriveConstants.SettingKey, Object> hashMap = SettingHelper.getInstance().getCurrentSetting(getAmikoManager().getSettings(null, null, null));
            BackupConfig backupConfig = null;
            // backupConfig stays null without a titled user, and then neither start nor
            // checkDbUpgraded runs.
            if(getUserInfoManager()!=null&&getUserInfoManager().fetchCurrentUserDetails()!=null&& getUserInfoManager().fetchCurrentUserDetails().title!=null) {
                backupConfig = SettingHelper.getInstance().getConfig(
                        context, hashMap, getUserInfoManager().fetchCurrentUserDetails().title);
            }
            // ConcurrentHashMap holds no null values, so a present key always unboxes to a real
            // Boolean.
            if (hashMap.containsKey(DriveConstants.SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS) &&
                    ((Boolean) hashMap.get(DriveConstants.SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS))) {
               // Backup starts only with a network, with this app having the highest priority
               // among the installed apps, and with either the network preference agreed or FRS
               // completed. Failing any of these stops the backup.
               if (NetworkUtils3.isNetworkAvailable(context) &&
                       Util.INSTANCE.isAppHavingHighestPriority(
                               context, Util.INSTANCE.retrieveInstalledApplicationList(context,
                                       SharedSettingManager.getInstance().getAppPrioritySettings(context)))
                       && (LoginPrefManager.obtain(context).getBoolean(
                       "is_network_preference_agreed", false)
                       || LoginPrefManager.obtain(context).getBoolean(
                               "is_frs_completed",false))) {

                    if (backupConfig != null) {
                        Util.logStatsWarning(context,"***Trigger**JioController appendMediaBackup  startAutoBackup called ");
                        startAutoBackup(backupConfig, null);
                    }
               } else {

                   Util.logStatsWarning(context,"***Trigger**\"JioController appendMediaBackup  stopautoback called");
               stopAutoBackup(false);
               }
            } else {
                if (backupConfig != null) {
                    Util.logStatsInfo(context,"***Trigger** append method backup off");
                    getBackupManager().checkDbUpgraded(backupConfig);
                }

                LogUtils.debug("autobackup", "Backup is Off");

            }
        } else {
            LogUtils.debug("autobackup", "backup running, rows remaining = " + status.rowsRemaining);
        }
    }

    /**
     * Reports the count with code 45678 and key file_count. Any exception is reported as 45679
     * with an empty bundle, and 0 is returned.
     */
    public int sendBacklogCount(ResultReceiver resultReceiver) {
        int value = 0;
        try {
            value = getBackupManager().getBacklogCount();
            Bundle bundle = new Bundle();
            bundle.putInt("file_count", value);
            if (resultReceiver != null) {
                resultReceiver.send(45678, bundle);
            }
        } catch (Exception e) {
            if (resultReceiver != null) {
                resultReceiver.send(45679, new Bundle());
            }
        }

        return value;
    }

    /**
     * On an error code, PLAYBACK_URL holds the literal string "null" and the code is turned into
     * an exception. A JioTejException leaves PLAYBACK_URL unset.
     */
    public Bundle getPlaybackUrl(String jfid, String quality) {
        Bundle playbackUrlBundle = new Bundle();
        String jioUrl = null;
        try {
            jioUrl = fetchPlaybackUrl(jfid, quality);
            // error codes come back in place of the url
            if (jioUrl != null && !"SCLN0076,BRSOM0406,BRSOM0407".contains(jioUrl) &&
                    !jioUrl.contains("TEJST4040") && !jioUrl.contains("SCLN0077")
                    && !jioUrl.equalsIgnoreCase("Unknown_error") && !jioUrl.contains("SCLN0074")) {
                playbackUrlBundle.putString("PLAYBACK_URL", jioUrl);
                playbackUrlBundle.putString("JIOSERVICE_RESULT_TYPE", "JIOSERVICE_RESULT");
            } else {
                playbackUrlBundle.putString("PLAYBACK_URL", "null");
                playbackUrlBundle.putSerializable("JIOSERVICE_EXCEPTION", HeaderProvider.createException(context, jioUrl, 0));
                playbackUrlBundle.putString("JIOSERVICE_RESULT_TYPE", "JIOSERVICE_EXCEPTION");
            }

        } catch (JioTejException jioTejException) {
            playbackUrlBundle.putSerializable("JIOSERVICE_EXCEPTION", jioTejException);
            playbackUrlBundle.putString("JIOSERVICE_RESULT_TYPE", "JIOSERVICE_EXCEPTION");
        }
        return playbackUrlBundle;
    }
}
