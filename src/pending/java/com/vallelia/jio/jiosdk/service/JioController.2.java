package com.vallelia.jio.jiosdk.service;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.OperationApplicationException;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;
import com.vallelia.jio.jiosdk.Notification.JioNotification;
import com.vallelia.jio.jiosdk.Notification.NotificationApi;
import com.vallelia.jio.jiosdk.UserInformation.UserInfoBase;
import com.vallelia.jio.jiosdk.autobackup.IBackupManager;
import com.vallelia.jio.jiosdk.autobackup.core.Util;
import com.vallelia.jio.jiosdk.autobackup.model.BackupFolderConfig;
import com.vallelia.jio.jiosdk.contact.Contact;
import com.vallelia.jio.jiosdk.contact.SettingModel;
import com.vallelia.jio.jiosdk.detector.JioNetworkUtil;
import com.vallelia.jio.jiosdk.detector.NetworkMonitor;
import com.vallelia.jio.jiosdk.exception.JioTejException;
import com.vallelia.jio.jiosdk.http.HttpRequestHandler;
import com.vallelia.jio.jiosdk.http.retrofit.auth.RecoverAccountRequestBody;
import com.vallelia.jio.jiosdk.http.retrofit.file.CreateFolderRequestBody;
import com.vallelia.jio.jiosdk.http.retrofit.security.LogoutRequestBody;
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver;
import com.vallelia.jio.jiosdk.repository.DataRepository;
import com.vallelia.jio.jiosdk.system.JioFile;
import com.vallelia.jio.jiosdk.system.JioUser;
import com.vallelia.jio.jiosdk.upload.UploadQueue;
import com.vallelia.jio.jiosdk.util.DriveConstants;
import com.vallelia.jio.jiosdk.util.DriveConstants.LoginProvider;
import com.vallelia.jio.jiosdk.util.JioUtils;
import com.vallelia.jio.jiosdk.util.LogSharing;
import com.vallelia.jio.jiosdk.util.ParserUtil;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadPoolExecutor;

import jio.cloud.drive.log.JioLog;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AMPreferences;
import unnamed.AppLifecycleListener;
import unnamed.BatteryMonitor;
import unnamed.CallRequest;
import unnamed.CallRequestHelper;
import unnamed.CloudStore;
import unnamed.DataSourceType;
import unnamed.DataSyncHelper;
import unnamed.DbController;
import unnamed.DeviceDetailsLoader;
import unnamed.FailedFiles;
import unnamed.JioService;
import unnamed.JsonBodyParser;
import unnamed.LogUtils;
import unnamed.ManagerFactory;
import unnamed.MessageFilter;
import unnamed.OfflineDownloadController;
import unnamed.ReferralService;
import unnamed.RequestBody2;
import unnamed.ResultCallback;
import unnamed.SyncOperations;
import unnamed.UploadTrigger;
import jio.cloud.drive.R;

/**
 * JioController facilitates all the operations of the system and provides the
 * clients of JioController all the services.
 */
public class JioController implements JioNetworkUtil.NetworkStatusListener,
        BatteryMonitor.BatteryListener, NetworkMonitor.NetworkChangeListener, AppLifecycleListener {

    public NotificationApi notificationManager;
    public OfflineDownloadController offlineDownloadController;
    public DataSyncHelper dataSyncHelper;
    public CloudStore cloudStore;
    public DbController fileDatabase;
    public UploadQueue uploadManager;
    public SyncOperations fileManager;
    public ReferralService backupCoordinator;
    public UserInfoBase.UserInfoCallbacks userInfoManager;
    public JioService autoBackupHelper;
    public IBackupManager backupManager;
    public final ThreadPoolExecutor executor;
    public Handler mainHandler;
    public final ManagerFactory componentFactory;
    public final Context context;

    public void setRegistrationId(String refId) {
        getNotificationManager().updateRegistrationId(refId);
    }

    public void getDistinctUsers(String listId, String units, MessageFilter filter, ResultReceiver receiver) {
        getNotificationManager().getDistinctUser(listId, units, filter, receiver);
    }

    public void triggerFileOperation(String requestPath, ResultReceiver resultReceiver) {
        fileDatabase.performFileOperation(requestPath, resultReceiver);
    }

    @NonNull
    public JioService.ServiceCallback createBackupCallback(final ResultReceiver resultReceiver) {
        return new JioService.ServiceCallback() {

            @Override
            public void onSuccess() {
                JioController.this.sendResult(resultReceiver, JioResultReceiver.RESULT_LOCAL);
            }

            // Faults are not reported, so the receiver hears only about success.
            @Override
            public void onFault(JioTejException e) {
            }
        };
    }

    public final JioService getJioService() {
        if (autoBackupHelper == null) {
            autoBackupHelper = componentFactory.createSyncManager(this.context, getFileDataStore(),
                    getHttpRequestFactory(), getNetworkDetector());
        }
        return autoBackupHelper;
    }

    public void refreshFileStore() {
        getFileDataStore().refresh();
    }

    public void authenticate(String simNumber, String subscriberId, boolean isOtp,
                             ResultReceiver
                                     resultReceiver) {
        try {
            getSdkHelper().authenticate(simNumber, subscriberId, isOtp, resultReceiver);

        } catch (JioTejException e) {
            sendFault(e, resultReceiver);
        } catch (JSONException e) {
            // A JSONException is only printed and the receiver gets no result.
            e.printStackTrace();
        }
    }

    public final void sendPinLockStatus(ResultReceiver resultReceiver, JSONObject jsonObject) {
        // A null receiver gets nothing. A null JSON object or a missing isPinLockOn key sends -1
        // with an empty bundle.
        if (resultReceiver != null) {
            Bundle bundle = new Bundle();
            if (jsonObject != null && jsonObject.has("isPinLockOn")) {
                try {
                    boolean isPinLock = jsonObject.getBoolean("isPinLockOn");
                    bundle.putBoolean("isPinLockOn", isPinLock);
                    // The PIN is read only when the lock is on. If "pin" is missing, the
                    // JSONException sends -1 with a bundle that already holds isPinLockOn.
                    if (isPinLock)
                        bundle.putString("PIN", jsonObject.getString("pin"));
                    resultReceiver.send(200, bundle);

                } catch (JSONException e) {
                    e.printStackTrace();
                    resultReceiver.send(-1, bundle);
                }
            } else {
                resultReceiver.send(-1, bundle);
            }

        }
    }

    /**
     * Removes the drive sync accounts from the device.
     */
    public final void removeAccounts() {

        // Below Android M the asynchronous removeAccount is used with no callback, so accounts may
        // still exist when this returns. From M on, removal happens in the call.
        AccountManager am = (AccountManager) context
                .getSystemService(Context.ACCOUNT_SERVICE);
        for (Account a : am.getAccounts()) {
            if (isJioAccount(a)) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    am.removeAccount(a, null, null);
                } else {
                    am.removeAccountExplicitly(a);
                }
            }
        }
    }

    /**
     * Refreshes the access token and updates the stored user details; an error response
     * is passed on to handleRefreshTokenError.
     */
    public synchronized void refreshToken() {
        // Runs only when stored user details exist and their title is set; otherwise nothing
        // happens. The method is synchronized, so two refreshes on the same controller do not
        // interleave their token writes.
        JioUser userDetails = null;
        try {
            userDetails = JioUtils.fetchUserDetails(context);
            if (userDetails != null) {
                if (userDetails.title != null) {
                    LoginProvider authProvider = LoginProvider.IDAM;
                    JSONObject objectRet = null;
                    // With defaultFlag set, objectRet starts as an empty object. If the SIM number
                    // matches none of the login modes below, it stays empty and fails the length()
                    // != 0 check, so no tokens are written and no error is handled.
                    if (DriveConstants.defaultFlag) {
                        objectRet = new JSONObject();
                        if (userDetails.getSimNumber() != null) {

                            // Here the SIM number field holds the login mode marker. An SSO
                            // refresh sends the IDAM provider id and no activation code.
                            if (userDetails.getSimNumber().equalsIgnoreCase("login_mode_sso")) {//Refresh SSO service call

                                LogUtils.error("Thread", "(*) Login mode  SSO " + userDetails.getSubscriberId());
                                objectRet = refreshAuthToken(authProvider.providerId, null, userDetails.getSimNumber(),
                                        JioUtils.getDeviceRegistrationRequestJson(context), userDetails.getSubscriberId());
                                switchEndPointIfNeeded(objectRet);
                            } else if (userDetails.getSimNumber().equalsIgnoreCase("login_mode_tej")
                                    || userDetails.getSimNumber().equalsIgnoreCase("login_mode_otp")) {//Refresh TEJ or OTP service call
                                LogUtils.error("Thread", "(*) Login mode  TEJ or OTP " + userDetails.getSubscriberId());
                                String providerId = userDetails.nickname;

                                // nickname holds the provider id as a decimal string, so "3" sends
                                // 3. Without it, the NONE provider id is sent.
                                int provId = 0;
                                if (providerId != null) {
                                    provId = Integer.parseInt(providerId);
                                } else {
                                    provId = (LoginProvider.NONE.providerId);
                                }
                                // A device logged in through OTP on a set-top box registers with
                                // the STB device JSON instead of the regular one.
                                boolean isOtp = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("IS_LOGGED_IN_VIA_OTP_STB", false);
                                if (!isOtp) {
                                    objectRet = refreshAuthToken(provId, userDetails.getActivationCode(), userDetails.getSimNumber(),
                                            JioUtils.getDeviceRegistrationRequestJson(context), userDetails.getSubscriberId());
                                } else {
                                    objectRet = refreshAuthToken(provId, userDetails.getActivationCode(), userDetails.getSimNumber(),
                                            JioUtils.getDeviceRegistrationRequestJsonForSTB(context), userDetails.getSubscriberId());
                                }
                            }
                            JioUser curUsrDetails = userInfoManager.fetchCurrentUserDetails();
                            LogUtils.error("Thread", "(*) Thread clogged 1 objectRet " + (objectRet != null));
                            if (objectRet != null) {
                                LogUtils.error("Thread", "(*) Thread clogged 1.1 objectRet " + objectRet.has("error"));
                                LogUtils.error("Thread", "(*) Thread clogged 1.2 objectRet.has(\"error\") " + objectRet.has("error"));
                                LogUtils.error("Thread", "Thread clogged 1.3 objectRet.length() " + objectRet.length());
                                LogUtils.error("Thread", "Thread clogged 1.4 objectRet.length() " + objectRet.length());
                                LogUtils.error("Thread", "(*) Thread clogged 1.5 userDetails " + curUsrDetails);
                            }
                            JioLog.v("JioController", "LOGOUT Flow refreshToken objectRet " + (objectRet != null));
                            // Tokens are written only when a current user exists and the response
                            // is non-null, has no "error" key and holds at least one key. An empty
                            // object counts as no answer.
                            if (curUsrDetails != null && objectRet != null && !objectRet.has("error") && objectRet.length() != 0) {
                                LogUtils.error("Thread", "(*) Thread clogged 2");

                                LogUtils.error("Thread", "(*) Thread clogged 3");
                                // For device type "T" the tokens sit under "authToken". If that
                                // key is missing the method returns at once, leaving the user
                                // details and REFRESH_TOKEN unchanged. If reading it fails,
                                // tokenJson stays the whole response.
                                JSONObject tokenJson = objectRet;
                                //If device is STB then convert object to authToken object ,
                                //for further proccessing
                                if (DeviceDetailsLoader.getInstance(context).getDeviceType().equalsIgnoreCase("T")) {
                                    LogUtils.error("Thread", "(*) Thread clogged 4");
                                    if (!objectRet.has("authToken")) return;
                                    LogUtils.error("Thread", "Thread clogged 5");
                                    try {
                                        tokenJson = objectRet.getJSONObject("authToken");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    LogUtils.error("Thread", "Thread clogged 6");
                                }
                                LogUtils.error("Thread", "(*) Thread clogged 7");

                                // updateTokens gets the possibly unwrapped tokenJson, while
                                // switchEndPointIfNeeded always gets the full response. The user
                                // is saved only after its tokens are set, and the handler message
                                // and the REFRESH_TOKEN flag come last.
                                updateTokens(tokenJson, curUsrDetails);
                                switchEndPointIfNeeded(objectRet);
                                Util.logStatsInfo(context, "***Trigger** JioController > RefeshToken >in else " +
                                        "updateUserDetails");
                                userInfoManager.updateUserDetails(curUsrDetails);
                                mainHandler.sendEmptyMessage(0);
                                AMPreferences.setBoolean(context, "REFRESH_TOKEN", false);
                                LogUtils.error("Thread", "(*) Thread clogged 10 DB update" +
                                        " finished");
                            }

                            //This flow block will be executed when server returns with error key and  value
                            else if (objectRet != null && objectRet.has("error")) {
                                // On this path REFRESH_TOKEN is left as it was; only the branch
                                // without defaultFlag clears it after an error.
                                LogUtils.error("Thread", "Thread clogged 8");
                                JioLog.v("JioController", "LOGOUT Flow handleRefreshTokenError objectRet "+ objectRet);
                                handleRefreshTokenError(objectRet);
                            }
                        }
                    } else {
                        // Without defaultFlag, nickname must parse as an integer. Any provider id
                        // other than Facebook, Google or TEJ keeps IDAM.
                        if ((Integer.parseInt(userDetails.nickname) ==
                                LoginProvider.Facebook.providerId)) {
                            authProvider = LoginProvider.Facebook;
                        } else if ((Integer.parseInt(userDetails.nickname) ==
                                LoginProvider.Google.providerId)) {
                            authProvider = LoginProvider.Google;
                        } else if ((Integer.parseInt(userDetails.nickname) ==
                                LoginProvider.TEJ.providerId)) {
                            authProvider = LoginProvider.TEJ;
                        }
                        LogUtils.error("Thread", "(*) Thread clogged  authProvider " + authProvider);
                        objectRet = refreshAuthToken(authProvider.providerId,
                                userDetails.getActivationCode(),
                                userDetails.getSimNumber
                                        (), JioUtils
                                        .getDeviceRegistrationRequestJson(context), userDetails
                                        .getSubscriberId());

                        JioUser curUsrDetails = userInfoManager.fetchCurrentUserDetails();
                        LogUtils.error("Thread", "(*) Thread clogged 1 objectRet " + (objectRet != null));

                        LogUtils.error("Thread", "(*) Thread clogged 1.5 userDetails " + curUsrDetails);

                        // Same acceptance rule as the defaultFlag branch, but the response is used
                        // directly, with no "authToken" unwrapping.
                        if (curUsrDetails != null && !objectRet.has
                                ("error") && objectRet.length() != 0) {
                            updateTokens(objectRet, curUsrDetails);
                            switchEndPointIfNeeded(objectRet);
                            Util.logStatsInfo(context, "***Trigger** JioController > RefeshToken >" +
                                    " updateUserDetails");
                            userInfoManager.updateUserDetails(curUsrDetails);
                            mainHandler.sendEmptyMessage(0);
                            AMPreferences.setBoolean(context, "REFRESH_TOKEN", false);
                            LogUtils.error("Thread", "(*) Thread clogged 10 DB update finished");
                        } else if (objectRet != null && objectRet.has("error")) {
                            handleRefreshTokenError(objectRet);
                            AMPreferences.setBoolean(context, "REFRESH_TOKEN", false);
                        }

                    }
                }
            }
            LogUtils.error("Thread", "(*) Thread clogged 9");
        } catch (JioTejException e) {
            e.printStackTrace();
            LogUtils.error("Thread", "(*) Thread clogged ex " + e.getMessage());
            // The flag is cleared on a JioTejException too, so a failed refresh does not leave it
            // set.
            AMPreferences.setBoolean(context, "REFRESH_TOKEN", false);
        }

    }

    /**
     * Copies only the keys present in the response; absent keys leave the user fields as they
     * were. refreshToken goes to subscriberId, accessToken to tariffName, the expiry computed from
     * expiresIn to deviceName, and sessionKey to pushToken. Nothing is saved here; the caller
     * saves the user.
     */
    public final void updateTokens(JSONObject objectRet, JioUser curUsrDetails) {
        if (objectRet.has("refreshToken")) {
            curUsrDetails.setSubscriberId(objectRet.optString("refreshToken"));
        }
        if (objectRet.has("accessToken")) {
            curUsrDetails.setTariffName(objectRet.optString("accessToken"));
        }
        if (objectRet.has("expiresIn")) {
            curUsrDetails.setDeviceName(JioUtils.getRefreshTokenExpiryTime(objectRet.optString("expiresIn")));
        }
        if (objectRet.has("sessionKey")) {
            curUsrDetails.pushToken = objectRet.optString("sessionKey");
        }
        if (objectRet.has("isTwoFAEnabled")) {
            curUsrDetails.verified = objectRet.optBoolean("isTwoFAEnabled");
            // With two-factor on, tagLine and SelectedSecurity change only if encTwoFASessionKey
            // is present.
            if (objectRet.optBoolean("isTwoFAEnabled")) {
                if (objectRet.has("encTwoFASessionKey")) {
                    String encSessionToken = objectRet.optString("encTwoFASessionKey");
                    curUsrDetails.tagLine = encSessionToken;
                    AMPreferences.applyString(context, "SelectedSecurity", "customPassphrase");
                }
            } else {
                // With two-factor off, the encrypted key is cleared. SelectedSecurity becomes
                // "none" unless it is unset or "deviceLock", which are kept.
                curUsrDetails.tagLine = "";
                if (AMPreferences.getString(context, "SelectedSecurity") != null &&
                        !AMPreferences.getString(context, "SelectedSecurity").equals
                                ("deviceLock")) {
                    AMPreferences.applyString(context, "SelectedSecurity", "none");
                }
            }
        }
    }

    public void getSharedLink(String fileUrl, String secretKey, String objectKeyCD, String
            sharedWith, ResultCallback callback) {
        getDriveService().getSharedLinkForObjectKeys(fileUrl, secretKey, objectKeyCD, sharedWith, callback);
    }

    public void updateSponsoredCard(ResultReceiver resultReceiver) {
        getNotificationManager().updateSponsoredContentHomeCard(resultReceiver);
    }

    public void createFolder(String basePath, String folderName, ResultCallback<JioFile> resultReceiver) {

        HashMap map = new HashMap<>();
        CreateFolderRequestBody createFolderRequestBody = new
                CreateFolderRequestBody(folderName, basePath, "DRIVE",
                "");

        map.put("createFolderRequestBody", createFolderRequestBody);
        CallRequest request =
                new CallRequest("JIO_SDK_MODULE", "create_folder_service", DataSourceType.NETWORK, map);
        // Same request as createFolderAsync; the two differ only in the callback type handed to
        // the queue.
        CallRequestHelper.INSTANCE.enqueue(basePath, request, createFileCallback(resultReceiver),
                context.getString(R.string.folder_timeout_error));
    }

    // Creates a new folder and reports the result to the receiver
    public void createFolderAsync(String basePath, String folderName, ResultReceiver
            resultReceiver) {

        HashMap map = new HashMap<>();
        CreateFolderRequestBody createFolderRequestBody = new
                CreateFolderRequestBody(folderName, basePath, "DRIVE",
                "");

        map.put("createFolderRequestBody", createFolderRequestBody);
        CallRequest request =
                new CallRequest("JIO_SDK_MODULE", "create_folder_service", DataSourceType.NETWORK, map);
        CallRequestHelper.INSTANCE.enqueue(basePath, request, createFileReceiverCallback
                (resultReceiver), context.getString(R.string.folder_timeout_error));
    }

    public void recoverAccount(String simNumber, ResultReceiver resultReceiver) {
        HashMap map = new HashMap<>();
        RecoverAccountRequestBody recoverAccountRequestBody = new
                RecoverAccountRequestBody(simNumber);

        map.put("recoverAccountRequestBody", recoverAccountRequestBody);

        CallRequest request =
                new CallRequest("JIO_SDK_MODULE", "recover_account_service", DataSourceType.NETWORK, map);
        sendEmailIdResult(CallRequestHelper.INSTANCE.executeForResponse(request, ""), resultReceiver);

    }

    public void notifyContactsCopied(){
        getAmikoManager().contactCopiedToNative();
    }

    public void sendProfilePicUploadResult(ResultReceiver resultReceiver, boolean success) {
        // When success is false, nothing is sent.
        if (success) {
            Bundle b = new Bundle();
            b.putBoolean("profilePicUploadedSuccessfully", success);
            b.putString("JIOSERVICE_RESULT_TYPE", "JIOSERVICE_RESULT");
            resultReceiver.send(JioResultReceiver.RESULT_SERVER, b);
        }
    }

    public SyncOperations getDriveService() {
        // Built on first use. Building it may in turn create the file store, upload manager and
        // notification manager through their getters.
        if (fileManager == null) {
            fileManager = componentFactory.createSyncEngine(context, getFileDataStore(),
                    getHttpRequestFactory(), getNetworkDetector(), getAmikoManager(), getUploadManager(),getNotificationManager());
        }
        return fileManager;
    }

    /**
     * Synchronized so that concurrent first callers share one instance.
     */
    public final synchronized CloudStore getCloudStore() {
        if (cloudStore == null) {
            cloudStore = componentFactory.createCloudStore(context, getHttpRequestFactory());
        }
        return cloudStore;
    }

    public final UploadQueue getUploadManager() {
        if (uploadManager == null) {
            uploadManager = componentFactory.createUploadManager(getFileDataStore(), getFileUploadHandler(),
                    getBackupManager());
        }
        return uploadManager;
    }

    public void requestChangeLog(){
        getAmikoManager().identifyChangeLog();
    }

    public void setSpotlightNotification(boolean isSpotlightNotificationEnabled, ResultReceiver resultReceiver) {
        try {
            getUserDetailsManager().updateSpotlightNotificationSetting(isSpotlightNotificationEnabled, resultReceiver);
        } catch (JioTejException je) {
            je.printStackTrace();
        }
    }

    public void deleteNotification2(JioNotification jioNotification, ResultReceiver resultReceiver) {
        getNotificationManager().deleteNotification(jioNotification, resultReceiver);
    }

    public void runDeltaSync() {
        getDriveService().doDeltaSync();
    }

    public void updateSpaceAvailable(long freeSpace, long TotalSpace) {
        JioUser user = JioUtils.fetchUserDetails(context);
        if (user != null) {
            synchronized (user) {
                // Total bytes become whole MiB, truncated. 5368709120 bytes gives 5120, and
                // anything below 1048576 gives 0 and takes the pause path.
                int spaceInMB = (int) (TotalSpace / (1024 * 1024));
                // Backup resumes only when the total is at least 1 MiB and free space is below the
                // total. Every other input, including a zero total, pauses on STORAGE_FULL.
                if (spaceInMB >= 1 && freeSpace < TotalSpace) {
                    Iterable<UploadTrigger> interrupts = getBackupManager().getInterrupts();
                    Util.logStatsInfo(context, "***Trigger** Space available in MB-" + spaceInMB);
                    // Only a pending STORAGE_FULL interrupt triggers a resume, and the loop stops
                    // at the first match. Other interrupts stay in place.
                    for (UploadTrigger backupInterrupt : interrupts) {
                        Util.logStatsInfo(context, "***Trigger** BackupInterrupt -" + backupInterrupt
                                .toString());
                        if (backupInterrupt.equals(UploadTrigger.STORAGE_FULL)) {
                            getBackupManager().resume(UploadTrigger.STORAGE_FULL);
                            JioUtils.resetQuotaExhaustTime(context);
                            getUploadManager().resumeUpload(false, null);
                            break;
                        }
                    }
                } else {
                    Util.logStatsInfo(context, "***Trigger** backup paused due to STORAGE_FULL");
                    getBackupManager().pause(UploadTrigger.STORAGE_FULL);
                }
                // Space values are passed on whether backup was resumed or paused.
                getUserInfoManager().userSpaceManager(freeSpace, TotalSpace);
            }
        }
    }

    public void purgeContactsOnPush() {
        getAmikoManager().deleteAllContactsPush();
    }

    public void onSettingsChanged(CopyOnWriteArrayList<SettingModel> copyOnWriteArrayList) {
        backupManager.backUpSettingChanged(copyOnWriteArrayList);
    }

    public void updateUserDetails2(JioUser userDetails) {
        getUserInfoManager().updateUserDetails(userDetails);
    }

    public void deleteBackupFolders(BackupFolderConfig backupConfig, ResultReceiver resultReceiver) {
        getBackupManager().deleteFoldersPath(backupConfig, resultReceiver);
    }

    public void clearBackupMapping() {
        getAmikoManager().deleteBackupMappingState();
    }

    public void clearRestoreContactsMapping() {
        getAmikoManager().deleteRestoreContactsMapping();
    }

    public void identifyContacts(ResultReceiver resultReceiver) {
        getAmikoManager().identifyContactsToBackup(resultReceiver);
    }

    public void stopAndDeleteContacts(ResultReceiver resultReceiver) {
        // Ongoing contact operations are stopped before the delete is issued.
        getAmikoManager().stopOngoingContactOperations();
        getAmikoManager().deleteAllContacts(resultReceiver);
    }

    public void copyContacts(HashMap<String, Contact> hashmap,ArrayList<Contact> contacts, boolean
            allowDups, ResultReceiver resultReceiver, int contactOperation) throws IOException, RemoteException,
            OperationApplicationException {
        getAmikoManager().startCopyContact(hashmap,contacts, allowDups, resultReceiver,contactOperation);
    }

    public final void addSyncAccount(String subscriberId, Context context) {

        Account account = new Account(subscriberId, DriveConstants.SDK_PACKAGE_NAME);
        AccountManager accountManager =
                (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);

        try {
            // addAccountExplicitly returns false when the account already exists, so syncable and
            // automatic sync are set only for a new account.
            if (accountManager.addAccountExplicitly(account, null, null)) {

                ContentResolver.setIsSyncable(account, DriveConstants.STUB_PROVIDER_NAME,
                        1);
                ContentResolver.setSyncAutomatically(account, DriveConstants.STUB_PROVIDER_NAME,
                        true);
            }
        } catch (Exception e) {
            // Any exception here is only printed, and the periodic sync below is still scheduled.
            e.printStackTrace();
        }

        // The period is 86400 seconds, one day. A repeated call with the same account, authority
        // and empty extras updates the existing periodic sync instead of adding another.
        ContentResolver.addPeriodicSync(account, DriveConstants.STUB_PROVIDER_NAME, Bundle.EMPTY,
                86400L);
    }

    public void setBackupListener(IBackupManager.BackupStatusListener backupEventListener) {
        getBackupManager().setBackupEventListener(backupEventListener);
    }

    @NonNull
    public HttpRequestHandler.RequestCallback createUploadCallback(final Context context, ResultReceiver
            resultReceiver, List<String> file) {

        return new HttpRequestHandler.RequestCallback() {

            @Override
            public void onResult(String resultResponse, JSONObject resultResponseJsonObject) {
                Bundle bundle = new Bundle();
                try {
                    // A response without sessionId still ends with 45678 and an empty bundle.
                    if (resultResponseJsonObject.has("sessionId")) {
                        Util.saveAlreadyUploadedFilesCount(context, 0);
                        Util.saveSystemFilesCount(context, 0);
                        // The temp count is read before it is reset below, then taken off the
                        // uploaded count. With 10 uploaded and 3 temp, 7 is stored.
                        int alreadyUploadedFileCnt = Util.getUploadedFileCount(context) - Util.getTempUploadedFileCount(context);
                        Util.saveUploadedFileCount(JioController.getContext(JioController.this), alreadyUploadedFileCnt);
                        Util.saveTempUploadedFileCount(context,0);

                        bundle.putString("sessionId", resultResponseJsonObject.getString("sessionId"));
                        // Sent log files are moved only when a non-empty list was given.
                        if(file != null && !file.isEmpty()){
                            LogSharing.INSTANCE.moveSentFiles(JioController.this.getAppContext(), file);
                        }
                    }
                } catch (JSONException e) {
                    // After an exception the receiver gets 45679 and then, from below, also 45678,
                    // possibly without a sessionId.
                    e.printStackTrace();
                    Bundle bundleEmpty = new Bundle();
                    resultReceiver.send(45679, bundleEmpty);
                }catch (Exception e){
                    e.printStackTrace();
                    Bundle bundleEmpty = new Bundle();
                    resultReceiver.send(45679, bundleEmpty);
                }

                resultReceiver.send(45678, bundle);
                // Logged-in state is set to false after both a result and a fault.
                JioController.setLoggedIn(JioController.this, false);
            }

            @Override
            public void onFault(JioTejException exception) {
                JioController.notifyFault(JioController.this, exception, resultReceiver);
                JioController.setLoggedIn(JioController.this, false);
            }
        };
    }

    public void sendFileToReceiver2(String jioFileId, ResultReceiver resultReceiver) {
        JioFile jioFile = getFileById(jioFileId);
        getDriveService().sendFileToReceiver(jioFile, resultReceiver);
    }

    public String getMountStatus() {
        // Always returns "mounted", whatever the storage state.
        return "mounted";
    }

    public List<JioFile> deleteFiles(ArrayList<JioFile> fileList) {
        List<JioFile> fileIdList = getDriveService().getOperationManager().deleteFile(fileList);
        // The batch sync runs after the local delete and before the list is returned.
        getDriveService().doBatchSync(true);
        return fileIdList;
    }

    public boolean isUploadQueueActive() {
        return uploadManager.getUploadQueueStatus();
    }

    public ArrayList<FailedFiles> getFailedFiles2() {
        return getBackupManager().getFailedFiles();
    }

    @NonNull
    public HttpRequestHandler.RequestCallback createFavouritesCallback(final ResultReceiver resultReceiver) {
        return new HttpRequestHandler.RequestCallback() {

            @Override
            public void onResult(String response, JSONObject responseJson) {
                try {
                    ArrayList<JioFile> mJioFiles = ParserUtil.getFileListFromFolderJson(responseJson, Boolean.FALSE);
                    // A null parse result is treated as an empty list, and the result is still
                    // sent.
                    if (mJioFiles == null) {
                        mJioFiles = new ArrayList<>();
                    }
                    for (int ii = 0; ii < mJioFiles.size(); ii++) {
                        JioFile jioFile = mJioFiles.get(ii);
                        JioController.getFileRepository(JioController.this).setFavourite(jioFile, true);
                    }
                    // The favourites cache is updated only when at least one file came back.
                    if(mJioFiles.size()>0) {
                        DataRepository.INSTANCE.addFavouriteFilesToCache(mJioFiles);
                    }
                    JioController.this.sendResult2(resultReceiver, JioResultReceiver.RESULT_SERVER);
                } catch (JSONException je) {
                    // On a JSONException the receiver is not notified.
                    je.printStackTrace();
                }
            }

            @Override
            public void onFault(JioTejException exception) {
                JioController.notifyFault(JioController.this, exception, resultReceiver);
            }
        };
    }

    public final HttpRequestHandler.RequestCallback createLogoutCallback(final ResultReceiver callbackReceiver) {
        return new HttpRequestHandler.RequestCallback() {

            @Override
            public void onResult(String response, JSONObject responseJson) {
                if (callbackReceiver != null) {
                    // Success is reported as 2323 with a null bundle. A null receiver is ignored.
                    callbackReceiver.send(2323, null);
                }
            }

            @Override
            public void onFault(JioTejException exception) {
                if (callbackReceiver != null) {
                    // Fault code SCLN0058 maps to 2325 and every other fault to -1.
                    if ("SCLN0058".equals(exception.getCode())) {
                        callbackReceiver.send(2325, null);
                    } else {
                        callbackReceiver.send(-1, null);
                    }
                }
            }
        };
    }

    public void remoteDeviceLogout(ResultReceiver callbackReceiver, String userId,
                                   boolean forceLogout,
                                   String deviceId, String deviceName) {
        // Without forceLogout no request is made and the receiver is never called.
        if (forceLogout) {
            JSONObject logoutJson = new JSONObject();
            try {
                // revokeAll carries the user id, and the devices array holds a single entry.
                logoutJson.put("revokeAll", userId);
                logoutJson.put("forceLogout", "Y");
                JSONArray devicesArray = new JSONArray();
                JSONObject devicesObject = new JSONObject();
                devicesObject.put("deviceKey", deviceId);
                devicesObject.put("appName", deviceName);
                devicesArray.put(devicesObject);
                logoutJson.put("devices", devicesArray);
            } catch (JSONException je) {
                // A JSON error is only printed, and the request is still sent with whatever keys
                // were added.
                je.printStackTrace();
            }
            RequestBody2 logoutRequestBody = new JsonBodyParser().parse(logoutJson.toString()).getAsBody();
            HashMap logoutRequestMap = new HashMap<>();
            LogoutRequestBody logoutRequet = new LogoutRequestBody(logoutRequestBody);
            logoutRequestMap.put("logoutRequestBody", logoutRequet);
            CallRequest request =
                    new CallRequest("JIO_SDK_MODULE", "remote_device_logout_service", DataSourceType.NETWORK,
                            logoutRequestMap);
            CallRequestHelper.INSTANCE.enqueue(null, request, createLogoutCallback(callbackReceiver),
                    "");
        }
    }

}
