package com.vallelia.jio.jiosdk.service;

import android.accounts.Account;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.ResultReceiver;

import androidx.annotation.NonNull;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.vallelia.jio.jiosdk.JioDriveAPI;
import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager;
import com.vallelia.jio.jiosdk.UserInformation.UserInfoBase;
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil;
import com.vallelia.jio.jiosdk.autobackup.IBackupManager;
import com.vallelia.jio.jiosdk.autobackup.core.Util;
import com.vallelia.jio.jiosdk.autobackup.model.BackupConfig;
import com.vallelia.jio.jiosdk.autobackup.model.BackupFolderConfig;
import com.vallelia.jio.jiosdk.contact.AmikoManager;
import com.vallelia.jio.jiosdk.contact.SettingModel;
import com.vallelia.jio.jiosdk.detector.ConnectivityMonitor;
import com.vallelia.jio.jiosdk.detector.JioNetworkUtil;
import com.vallelia.jio.jiosdk.exception.JioTejException;
import com.vallelia.jio.jiosdk.http.HttpRequestHandler;
import com.vallelia.jio.jiosdk.http.retrofit.file.UpdateLastStreamDurationOption;
import com.vallelia.jio.jiosdk.http.retrofit.file.UpdateLastStreamDurationRequestBody;
import com.vallelia.jio.jiosdk.repository.DataRepository;
import com.vallelia.jio.jiosdk.settings.SettingHelper;
import com.vallelia.jio.jiosdk.settings.SharedSettingManager;
import com.vallelia.jio.jiosdk.sync.JioFileCache;
import com.vallelia.jio.jiosdk.system.ISdkEventInterface;
import com.vallelia.jio.jiosdk.system.JioFile;
import com.vallelia.jio.jiosdk.system.JioUser;
import com.vallelia.jio.jiosdk.upload.UploadQueue;
import com.vallelia.jio.jiosdk.util.DriveConstants;
import com.vallelia.jio.jiosdk.util.JioUtils;
import com.vallelia.jio.jiosdk.util.JioWorkManagerUtil;
import com.vallelia.jio.jiosdk.util.ParserUtil;
import com.vallelia.jio.jiosdk.util.Utility;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadPoolExecutor;

import jio.cloud.drive.log.JioLog;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AMPreferences;
import unnamed.AppLifecycleListener;
import unnamed.CallRequest;
import unnamed.CallRequestHelper;
import unnamed.CloudBattery;
import unnamed.DataSourceType;
import unnamed.DataStoreControl;
import unnamed.DeleteProgressTracker;
import unnamed.DeviceDetailsLoader;
import unnamed.FileFilter;
import unnamed.FileRequest;
import unnamed.FrameworkDispatcher;
import unnamed.LogUtils;
import unnamed.MediaCallbackProvider;
import unnamed.MediaManager;
import unnamed.RequestCallbacks;
import unnamed.ResultCallback;
import unnamed.ServiceCallbackProvider;
import unnamed.SortOrder;
import unnamed.SyncEngine;
import unnamed.TriggerSource;
import unnamed.UserMonitor;
import jio.cloud.drive.R;

public class JioController implements JioNetworkUtil.NetworkStatusListener,
        CloudBattery.BatteryListener,
        ConnectivityMonitor.NetworkChangeListener, AppLifecycleListener {
    public FrameworkDispatcher backupCoordinator;
    public UserMonitor deviceHelper;
    public DataStoreControl fileDatabase;
    public CloudBattery networkMonitor;
    public UploadQueue uploadManager;
    public SyncEngine driveService;
    public MediaCallbackProvider autoBackupHelper;
    public UserInfoBase.UserInfoCallbacks userInfoManager;
    public MediaManager backupMgr;
    public IBackupManager backupManager;
    public AmikoManager amikoManager;
    public final ThreadPoolExecutor executor;
    public final ServiceCallbackProvider componentFactory;
    public final Context appContext;
    public DeleteProgressTracker deleteProgressTracker;

    /**
     * Stores the profile image URLs from the response on the current user and marks the response as received.
     */
    @NonNull
    public RequestCallbacks.Listener<String> createProfileImageListener(boolean[] responseReceived) {
        // responseReceived is a one-element array so the anonymous listener can set it. It becomes
        // true before parsing, even if the JSON cannot be read or no user is stored.
        return new RequestCallbacks.Listener<String>() {
            @Override
            public void onResponse(String response) {
                responseReceived[0] = true;
                JioUser user = JioUtils.fetchUserDetails(JioController.contextOf(JioController.this));
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // With no stored user the URLs are parsed but not saved. Both keys must be
                    // present, or getString throws and neither is saved.
                    if (user != null) {
                        user.profileImageTranscodeUrl = jsonObject.getString("imageTranscodeUrl");
                        user.profileImageUrl = jsonObject.getString("url");
                        JioController.this.getUserInfoManager().updateUserDetails(user);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    public void moveFileToFolder2(long todoIndexId, String todoPath, ResultReceiver callback) {
        // A batch sync follows the move request.
        getDriveService().getOperationManager().moveFileToFolder(Long.valueOf(todoIndexId), todoPath, callback);
        getDriveService().doBatchSync(true);
    }

    public void fetchAutoBackupSettings(final ResultReceiver callback, final int serverErrorCode, final boolean resetBackupStatus) {
        LogUtils.debug("loaderstuck", "fetchautobackupsettings start");
        CallRequest callRequests = new CallRequest("JIO_SDK_MODULE", "FetchAutoBackupSettingService",
                DataSourceType.NETWORK, null);
        CallRequestHelper.INSTANCE.enqueue("", callRequests, createAutoBackupSettingsCallback(callback, serverErrorCode, resetBackupStatus),
                appContext.getString(R.string.local_error_message));
    }

    public void stopDeleteProgress() {
        deleteProgressTracker.stopDeleteProgress();
    }

    @Deprecated
    public void sendPublicBoardConsent(ResultReceiver callback) {
        // The consent value is always an empty string sent with 200. 405 is sent only if building
        // or sending the bundle throws.
        Bundle bundle = new Bundle();
        try {
            bundle.putString("publicBoardConsent", "");
            callback.send(200, bundle);
        } catch (Exception e) {
            e.printStackTrace();
            callback.send(405, bundle);
        }
    }

    public void getPublicLinks(final ArrayList<String> uuids, ResultCallback resultCallback) {
        getDriveService().getPublicLinkForFileIds(uuids, resultCallback);
    }

    public final void resetAutoBackupPrefs(JioUser userInfo) {
        if (null != userInfo) {
            // Nothing happens for a null user. The onboarding flags below are reset only when
            // handleUserChange returns false.
            boolean isUserChanged = handleUserChange(userInfo);

            if (!isUserChanged) {
                LoginPrefManager.obtain(appContext).remove("start_auto_backup");
                LoginPrefManager.obtain(appContext).putString("com.meldalia.cloud.tej.userEmailId", userInfo.title);
                LoginPrefManager.obtain(appContext).putBoolean("is_network_preference_agreed", false);
                LoginPrefManager.obtain(appContext).putBoolean("is_welcome_back_shown", false);
                LoginPrefManager.obtain(appContext).putBoolean("is_frs_completed", false);
                LoginPrefManager.obtain(appContext).putBoolean("is_recomended_email_verify", true);
            }

        }
    }

    public final HttpRequestHandler.ResultCallback createAutoBackupSettingsCallback(final ResultReceiver callback,
                                                                                    final int serverErrorCode,
                                                                                    final boolean resetBackupStatus) {
        return new HttpRequestHandler.ResultCallback() {
            @Override
            public void onResult(String result, final JSONObject responseObject) {
                int errorCode = serverErrorCode;
                boolean userChangedSetting = false;


                // When the user state check fails, any stored "user_changed_setting" is dropped
                // and the error code passed to the parser becomes 1003. Otherwise the caller's
                // serverErrorCode is kept and the stored flag is read.
                if (!checkUserState(JioController.this, JioUtils.fetchUserDetails(contextOf(JioController.this)))) {
                    LoginPrefManager.obtain(contextOf(JioController.this)).remove("user_changed_setting");
                    errorCode = 1003;
                } else {
                    userChangedSetting = LoginPrefManager.obtain(contextOf(JioController.this)).getBoolean("user_changed_setting", false);
                }


                final CopyOnWriteArrayList<SettingModel> settingModels = ParserUtil.
                        parseAutoBackupResponse(contextOf(JioController.this), responseObject, errorCode, userChangedSetting);

                final CopyOnWriteArrayList<SettingModel> storedSettingsModels = SharedSettingManager.getInstance()
                        .getCurrentAppSettings(contextOf(JioController.this));

                // This comparison runs before the update below is posted, so it compares the
                // parsed response with the settings stored before this response arrived.
                boolean isSameSettings = !hasSettingsChanged(JioController.this, settingModels, storedSettingsModels);
                LogUtils.debug("loaderstuck", "fetchautobackupsettings updateCurrentSettingsInAllPackages called settingModels " + settingModels.size());
                // Both posts go to this one looper and run in order.
                // updateCurrentSettingsInAllPackages therefore finishes before
                // backUpSettingChanged sees the same list. Posting them to different threads would
                // lose that order.
                HandlerThread bgThread = new HandlerThread("Thread");
                bgThread.start();
                Handler handler = new Handler(bgThread.getLooper());
                // This is a final copy so the posted Runnable can capture the code that may have
                // been replaced by 1003 above.
                final int finalErrorCode = errorCode;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        SharedSettingManager.getInstance().updateCurrentSettingsInAllPackages(contextOf(JioController.this),
                                settingModels, Boolean.TRUE, finalErrorCode, Boolean.FALSE);
                    }
                });

                if (responseObject != null) {
                    ParserUtil.parserAppSettingsUrl(contextOf(JioController.this), responseObject);
                }
                if (resetBackupStatus)
                    JioController.this.refreshUploadQueue(null, false);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        backupManagerOf(JioController.this).backUpSettingChanged(settingModels);
                    }
                });
                LogUtils.debug("loaderstuck", "fetchautobackupsettings backUpSettingChanged called");
                // The caller gets 45678 only when the settings did not change. When they did
                // change, nothing is sent to the callback from here.
                if (isSameSettings) {
                    if (callback != null)
                        callback.send(45678, null);
                }
            }

            @Override
            public void onFault(JioTejException jioTejException) {
                notifyFault(JioController.this, jioTejException, callback);
            }
        };
    }

    public final void cancelMediaJobScheduler() {
        JioWorkManagerUtil.INSTANCE.cancelWork(appContext, "media_job_scheduler");
        // The stored flag is set to false so that it agrees with the cancelled
        // "media_job_scheduler" work.
        SharedPreferences book = appContext.getSharedPreferences("com.vallelia.jio.jiosdk.FILE_SHARED_PREFERENCE_SYNC", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = book.edit();
        editor.putBoolean("com.vallelia.jio.jiosdk.IS_MEDIA_JOB_SCHEDULER_ADDED", false);
        editor.apply();
    }

    public Context getContext() {
        return appContext;
    }

    public void getPublicLinksAsync(final ArrayList<String> uuids, ResultReceiver resultReceiver) {
        getDriveService().getPublicLinkForFileIds(uuids, resultReceiver);
    }

    public void notifyContactBackupStatus(Bundle bundle) {
        getAmikoManager().onContactBackupStatus(bundle);
    }

    public void updateAutoBackupOnSettingsChange(boolean isPause) {
        Util.logStatsWarning(appContext, "***Trigger** updateAutobackupOnSettingsChange called with isPause::" + isPause);
        // Both pause and resume use TriggerSource.NETWORK. Auto backup is started again only on
        // resume.
        if (isPause) {
            backupManager.pause(TriggerSource.NETWORK);
        } else {
            backupManager.resume(TriggerSource.NETWORK);
            ConcurrentHashMap<DriveConstants.SettingKey, Object> currentSettingsMap = SettingHelper.getInstance()
                    .getCurrentSetting(getAmikoManager().getSettings(null, null, null));
            DriveConstants.SettingKey backupSwitchKey = DriveConstants.SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS;
            // Auto backup restarts only when the on/off switch is present in the current settings
            // and true.
            if (currentSettingsMap.containsKey(backupSwitchKey) && (Boolean) currentSettingsMap.get(backupSwitchKey)) {
                BackupConfig cfg = SettingHelper.getInstance()
                        .getConfig(appContext, currentSettingsMap, getUserInfoManager().fetchCurrentUserDetails().title);
                // The network mode is forced to any, whatever the stored setting says.
                cfg.nwMode = BackupConfig.NW_MODE_ANY;
                Util.logStatsWarning(appContext, "***Trigger** startAutoBackup called from updateAutobackupOnSettingsChange called");

                startAutoBackup(cfg, null);
            }
        }
    }

    public void cancelSingleUpload2(String path, String callerId, ISdkEventInterface.UploadQueueRequestCallbackListener listener) {
        getUploadManager().cancelSingleUpload(path, callerId, listener);
    }

    /**
     * A failed request reaches the callback only through the error text. A null callback is
     * allowed.
     */
    public final HttpRequestHandler.ResultCallback createFileCallback(final ResultCallback<JioFile> callback) {
        return new HttpRequestHandler.ResultCallback() {
            @Override
            public void onFault(JioTejException jioTejException) {
                if (callback != null) {
                    callback.onFault(jioTejException.getError());
                }
            }

            @Override
            public void onResult(String requestId, JSONObject jsonObject) {
                JioFile fileObject = new JioFile();
                try {
                    // A parse failure is only logged. The partly filled object is still marked as
                    // a folder, cached and returned.
                    ParserUtil.fillObjectWithInfo(jsonObject, fileObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                fileObject.isFolder = true;

                ArrayList<JioFile> files = new ArrayList<>();
                files.add(fileObject);

                getFileRepository(JioController.this).updateFiles(files, true);
                // Unlike createFileReceiverCallback, this path also adds the file to the delta
                // cache.
                DataRepository.INSTANCE.addDeltaFilesToCache(files);

                if (callback != null) {
                    callback.onResult(fileObject);
                }
            }
        };
    }

    public void fetchRecentlyStreamedAudio(final ResultReceiver callback) {
        Bundle bundle = new Bundle();
        CallRequest callRequests = new CallRequest("JIO_SDK_MODULE", "RecentlyStreamAudioService",
                DataSourceType.NETWORK, null);
        try {
            // Result codes: 200 with the response JSON under "result"; 405 with an empty bundle on
            // a null response; 405 with errorCode and errorMessage on JioTejException; 405 with an
            // empty bundle on any other exception.
            JSONObject response = CallRequestHelper.INSTANCE.executeForJson(callRequests,
                    appContext.getString(R.string.local_error_message));
            if (response != null) {
                bundle.putString("result", response.toString());
                callback.send(200, bundle);
                return;
            } else {
                callback.send(405, new Bundle());
                return;
            }
        } catch (JioTejException jioTejException) {
            jioTejException.printStackTrace();
            bundle.putString("errorCode", jioTejException.getCode());
            bundle.putString("errorMessage", jioTejException.getError());
        } catch (Exception e) {
            e.printStackTrace();
        }
        callback.send(405, bundle);
    }

    public void startAutoBackup2(final BackupConfig cfg, final IBackupManager.BackupStatusListener listener) {
        startAutoBackup(cfg, listener);
    }

    public void updateBackupFolderConfig2(BackupFolderConfig cfg, ResultReceiver callback) {
        getBackupManager().updateBackupFolderConfig(cfg, callback);
    }

    public void cancelUpload2(ISdkEventInterface.UploadQueueRequestCallbackListener listener) {
        getUploadManager().cancelUpload(listener);
    }

    @NonNull
    public HttpRequestHandler.ResultCallback createFileReceiverCallback(final ResultReceiver callback) {
        return new HttpRequestHandler.ResultCallback() {
            @Override
            public void onFault(JioTejException jioTejException) {
                notifyFault(JioController.this, jioTejException, callback);
            }

            @Override
            public void onResult(String requestId, JSONObject jsonObject) {
                JioFile fileObject = new JioFile();
                try {
                    ParserUtil.fillObjectWithInfo(jsonObject, fileObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                fileObject.isFolder = true;

                ArrayList<JioFile> files = new ArrayList<>();
                files.add(fileObject);

                getFileRepository(JioController.this).updateFiles(files, true);
                handleFileResult(JioController.this, fileObject, callback);
            }
        };
    }

    /**
     * synchronized ensures that concurrent callers share a single coordinator instance.
     */
    public final synchronized FrameworkDispatcher getBackupCoordinator() {
        if (backupCoordinator == null) {
            backupCoordinator = componentFactory.createSettingsManager(appContext, getHttpRequestFactory(), getFileDataStore());
        }
        return backupCoordinator;
    }

    public void pauseUploads(boolean pause) {
        getUploadManager().pauseUpload(pause, false);
    }

    public void queryDataStore(final ResultReceiver callback) {
        getFileDataStore().sendDataStoreResult(callback);
    }

    public final void switchEndPointIfNeeded(JSONObject resultObj) {
        if (resultObj != null && resultObj.has("dcGroupCode")) {
            try {
                String dcGroupCode = resultObj.getString("dcGroupCode");
                // The endpoint is switched only when none is stored or the stored one differs from
                // dcGroupCode, ignoring case. For example, stored "abc" and response "ABC" cause
                // no switch. A response without dcGroupCode leaves the endpoint as it is.
                if (AMPreferences.getString(appContext, "com.meldalia.cloud.tej.CURR_END_POINT") == null ||
                        (AMPreferences.getString(appContext, "com.meldalia.cloud.tej.CURR_END_POINT") != null &&
                                !AMPreferences.getString(appContext, "com.meldalia.cloud.tej.CURR_END_POINT").equalsIgnoreCase(dcGroupCode))) {
                    JioUtils.switchEndPOints(appContext, dcGroupCode);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public JioUser getCurrentUser() {
        return getUserInfoManager().fetchCurrentUserDetails();
    }

    public ArrayList<JioFile> getFilesByPath(final String path) {
        return getFileDataStore().getFilesByPath(appContext, path);
    }

    public void triggerBatchSync() {
        SyncEngine driveService = getDriveService();
        driveService.doBatchSync(true);
    }

    public void updateLastStreamDuration(final ResultReceiver callback, String fileId, String startTime, String endTime, String duration) {
        new JSONObject();
        Bundle bundle = new Bundle();
        UpdateLastStreamDurationOption option = new UpdateLastStreamDurationOption(fileId, startTime, endTime, duration);
        ArrayList<UpdateLastStreamDurationOption> audioStreamDurationList = new ArrayList<>();
        audioStreamDurationList.add(option);
        UpdateLastStreamDurationRequestBody requestBody = new UpdateLastStreamDurationRequestBody(audioStreamDurationList);
        // The request body travels as a single entry under "updateLastStreamDurationRequestBody".
        // The body holds a one-item list with this stream's option.
        HashMap urlParamsMap = new HashMap<>();
        urlParamsMap.put("updateLastStreamDurationRequestBody", requestBody);
        CallRequest callRequests = new CallRequest("JIO_SDK_MODULE", "UpdateLastStreamDurationService",
                DataSourceType.NETWORK, urlParamsMap);
        // This uses the same 405 handling as fetchRecentlyStreamedAudio, but the 200 bundle
        // carries no payload.
        try {
            JSONObject response = CallRequestHelper.INSTANCE.executeForJson(callRequests, "");
            if (response != null) {
                callback.send(200, bundle);
                return;
            } else {
                callback.send(405, new Bundle());
                return;
            }
        } catch (JioTejException jioTejException) {
            jioTejException.printStackTrace();
            bundle.putString("errorCode", jioTejException.getCode());
            bundle.putString("errorMessage", jioTejException.getError());
        } catch (Exception e) {
            e.printStackTrace();
        }
        callback.send(405, bundle);
    }

    public void checkObjectExists(String parentPath, String objectName, String accountName, final ResultReceiver callback) {
        Bundle obBundle = new Bundle();
        obBundle.putString("JIOSERVICE_RESULT_TYPE", "JIOSERVICE_RESULT");
        obBundle.putBoolean("JIOSERVICE_OBJECT_EXISTS_RESPONSE", getFileDataStore().objectExists(accountName, parentPath, objectName));
        // The existence answer is sent with code 45678, the same code the settings callback uses.
        callback.send(45678, obBundle);
    }

    /**
     * Retrieves the DataStore instance associated with the app.
     */
    public final DataStoreControl getFileDataStore() {
        // The data store is created on first use and kept in fileDatabase.
        if (fileDatabase == null) {
            fileDatabase = componentFactory.createDbController(appContext);
        }
        return fileDatabase;
    }

    public void loadFileListAsync(final String monthKey, final String path, final FileFilter fileFilter, final SortOrder sortOrder,
                                  final int limit, final JioFile.OnFileListListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ArrayList<JioFile> fileList = new ArrayList<>();
                    Cursor cursor;
                    // "EndSectionPosition" queries without a date bound (-1). Any other key must
                    // parse to a month range, whose second value becomes the first bound of the
                    // cursor query.
                    if (monthKey.equals("EndSectionPosition")) {
                        cursor = JioController.getFileDatabase(JioController.this).
                                getFileCursor(-1L, -1L, path, fileFilter, sortOrder, false, -1, limit);
                    } else {
                        Pair<Long, Long> range = Utility.INSTANCE.getMonthDateRangeFromString(monthKey);
                        // When the month key cannot be parsed, the listener still gets a call,
                        // with an empty list.
                        if (range == null) {
                            listener.onFileList(path, fileList, 0L, 0L);
                            return;
                        }
                        cursor = JioController.getFileDatabase(JioController.this).
                                getFileCursor(range.getSecond().longValue(), -1L, path, fileFilter, sortOrder, false, -1, limit);
                    }

                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            // The column index is looked up once per cursor. Rows whose IsFolder
                            // is non-zero are skipped, so only files reach the listener.
                            final int index = cursor.getColumnIndex("IsFolder");
                            do {
                                if (cursor.getPosition() >= 0) {
                                    if (cursor.getInt(index) == 0) {
                                        JioFile fileObject = JioController.getFileDatabase(JioController.this).fromCursor(cursor);
                                        fileList.add(fileObject);
                                    }
                                }
                            } while (cursor.moveToNext());
                        }
                        cursor.close();
                    }
                    // Both trailing values are always 0 here, whichever branch produced the
                    // cursor.
                    listener.onFileList(path, fileList, 0L, 0L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void clearAppData2() {
        JioLog.v("JioController", "LOGOUT Flow JioController performClearAppData called");
        getUserInfoManager().clearAppData();
    }

    public List<JioFile> fetchFiles(FileRequest.FileOperation operation, List<String> accountNames, Boolean descending, String fileObjectClass) {
        // This reads fileDatabase directly, so getFileDataStore must have created it first.
        return fileDatabase.queryFiles(operation, accountNames, descending, fileObjectClass);
    }

    public void saveFiles(ArrayList<JioFile> files) {
        // This writes through fileDatabase directly and needs the same earlier creation as
        // fetchFiles.
        fileDatabase.saveFiles(files);
    }

    /**
     * Method to check whether the account is jio account
     */
    public boolean isJioAccount(Account account) {
        // Account types are compared with the SDK package name, ignoring case.
        if (account.type.equalsIgnoreCase(DriveConstants.sdkPackageName)) {
            return true;
        }
        return false;
    }

    public int getDataStoreCount() {
        return getFileDataStore().count();
    }

    public ArrayList<JioFile> queryFilesInFolders(ArrayList<String> path, String startWith, FileFilter fileFilter, int limit) {
        ArrayList<JioFile> fileList = new ArrayList<JioFile>();
        SortOrder sortOrder = SortOrder.SORT_BY_NAME;
        // A null or empty path list returns an empty list without querying. Results are always
        // sorted by name.
        if (null == path || path.isEmpty())
            return fileList;
        try {
            // This also uses fileDatabase directly, so it requires the data store to exist
            // already.
            Cursor cursor = JioController.this.fileDatabase.getFilesInFolders(path, startWith, fileFilter, sortOrder,
                    false, -1, limit);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    final int index = cursor.getColumnIndex("IsFolder");
                    do {
                        if (cursor.getPosition() >= 0) {
                            if (cursor.getInt(index) == 0) {
                                JioFile fileObject = JioController.this.fileDatabase.fromCursor(cursor);
                                fileList.add(fileObject);
                            }
                        }
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileList;
    }

    public void performDeltaSync(Boolean isManualCheckVersion) {
        Util.logStatsInfo(appContext, "***Trigger** JioController performDeltaSync > getVersionInfo  ");
        try {

            final JioUser user = getCurrentUser();
            // Sync runs only when the current user, its title and its region are all non-null.
            // Otherwise the method does nothing.
            if (null != user && null != user.title && null != user.region) {

                SyncEngine driveService = getDriveService();
                // The serial batch sync is started before the delta sync.
                driveService.doSerialBatchSync();
                driveService.doDeltaSync();
                // A manual version check skips the version info request here.
                if (!isManualCheckVersion)
                    JioDriveAPI.getVersionInfo(getContext(), null, true);

                // For device type "T", already-fetched remote config is activated and both
                // analytics flags are forced on before the fetch completes. A successful fetch
                // below then replaces them with the remote values.
                if (DeviceDetailsLoader.load(getContext()).getDeviceType().equalsIgnoreCase("T")) {
                    JioFileCache.getOrCreateInstance().getRemoteConfig().activateFetched();
                    HashMap<String, Boolean> analyticsMap = new HashMap<>();
                    analyticsMap.put("crashlytics_enable", Boolean.TRUE);
                    analyticsMap.put("firebase_enable", Boolean.TRUE);
                    JioAnalyticUtil.setAnalyticsStatus(analyticsMap, getContext());
                }

                JioFileCache.getOrCreateInstance().getRemoteConfig().fetch(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        // On a failed fetch the analytics status set earlier is left as it was.
                        if (task.isSuccessful()) {
                            JioFileCache.getOrCreateInstance().getRemoteConfig().activateFetched();
                            HashMap<String, Boolean> analyticsMap = new HashMap<>();
                            analyticsMap.put("crashlytics_enable",
                                    JioFileCache.getOrCreateInstance().getRemoteConfig()
                                            .getBoolean("android_analytics_crashlytics_enable"));
                            analyticsMap.put("firebase_enable",
                                    JioFileCache.getOrCreateInstance().getRemoteConfig()
                                            .getBoolean("android_analytics_firebase_enable"));
                            JioAnalyticUtil.setAnalyticsStatus(analyticsMap, JioController.this.getContext());
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void saveMigrationInfo(JSONObject response, JioUser userInfo, String uri, String entities) {
        SharedPreferences migratioSharedPrefs = appContext.getSharedPreferences("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_MIGRATING_USER_INFO", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = migratioSharedPrefs.edit();
        // The flag must be present and true. A missing key or false clears the migration state,
        // the folder key and the stored user id.
        if (response.has("isMigrationUser") && response.optBoolean("isMigrationUser")) {
            edit.putBoolean("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_IS_MIGRATING", true);
            fetchMigrationStatus(uri, entities);
            // The stored user id is read before the new one is put at the end of this block. The
            // migration info flag is set only when the previous migrating user differs from this
            // one and a non-empty status other than "COMPLETE" is stored.
            if (!userInfo.title.equalsIgnoreCase(migratioSharedPrefs.getString("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_MIGRATING_USER_ID", "")) &&
                    !migratioSharedPrefs.getString("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_MIGRATION_STATUS", "").equals("COMPLETE")
                    && !migratioSharedPrefs.getString("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_MIGRATION_STATUS", "").isEmpty()) {
                edit.putBoolean("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_SHOW_MIGRATION_INFO", true);
            }
            edit.putString("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_MIGRATING_USER_ID", userInfo.title);
        } else {
            edit.putBoolean("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_IS_MIGRATING", false);
            edit.putString("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_MIGRATION_FOLDER_KEY", "");
            edit.putBoolean("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_SHOW_MIGRATION_INFO", false);
            edit.putString("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_MIGRATING_USER_ID", "");
        }
        // commit writes synchronously, so the migration flags are on disk before this method
        // returns.
        edit.commit();
    }

    public interface AttributeMapCallback {
        void onAttributeMap(HashMap<String, String> attributes);
    }

}
