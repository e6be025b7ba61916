package com.vallelia.jio.jiosdk.service;
import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.ResultReceiver;
import android.preference.PreferenceManager;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.lifecycle.ProcessLifecycleOwner;
import com.vallelia.jio.jiosdk.Notification.JioNotification;
import com.vallelia.jio.jiosdk.Notification.NotificationApi;
import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager;
import com.vallelia.jio.jiosdk.UserInformation.UserInfoManager;
import com.vallelia.jio.jiosdk.autobackup.IBackupManager;
import com.vallelia.jio.jiosdk.autobackup.core.Util;
import com.vallelia.jio.jiosdk.autobackup.model.BackupConfig;
import com.vallelia.jio.jiosdk.autobackup.model.BackupFolderConfig;
import com.vallelia.jio.jiosdk.contact.AmikoManager;
import com.vallelia.jio.jiosdk.contact.SettingModel;
import com.vallelia.jio.jiosdk.detector.JioNetworkUtil;
import com.vallelia.jio.jiosdk.detector.NetworkMonitor;
import com.vallelia.jio.jiosdk.detector.NetworkDetector;
import com.vallelia.jio.jiosdk.download.FileDownloadManager;
import com.vallelia.jio.jiosdk.exception.JioTejException;
import com.vallelia.jio.jiosdk.http.FileUploadHandler;
import com.vallelia.jio.jiosdk.http.HttpRequestFactory;
import com.vallelia.jio.jiosdk.http.retrofit.file.PublicImagePostRequestBody;
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver;
import com.vallelia.jio.jiosdk.repository.FeedRepository;
import com.vallelia.jio.jiosdk.system.ISdkEventInterface;
import com.vallelia.jio.jiosdk.system.JioFile;
import com.vallelia.jio.jiosdk.system.JioUser;
import com.vallelia.jio.jiosdk.upload.UploadQueue;
import com.vallelia.jio.jiosdk.util.DriveConstants;
import com.vallelia.jio.jiosdk.util.JioUtils;
import com.vallelia.jio.jiosdk.util.Utility;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;

import unnamed.ReferralService;
import unnamed.FixedListTask;
import unnamed.DbController;
import unnamed.ApiResponseHandler;
import unnamed.HeaderProvider;
import unnamed.StorageCleanerImpl;
import unnamed.MediaPlayer2;
import unnamed.StorageCleaner;
import unnamed.CallRequest;
import unnamed.JioService;
import unnamed.EmptySection;
import unnamed.JsonResponseListener;
import unnamed.UserDetailsManager;
import unnamed.ListenerRegistry;
import unnamed.OfflineDownloadController;
import unnamed.ManagerFactory;
import unnamed.AMPreferences;
import unnamed.DeviceDetailsLoader;
import unnamed.CallRequestHelper;
import unnamed.DataSourceType;
import unnamed.Client;
import unnamed.Connection;
import unnamed.FileRequest;
import unnamed.CloudStore;
import unnamed.LogUtils;
import unnamed.FileFilter;
import unnamed.FileStore4;
import unnamed.LifecycleObserver;
import unnamed.SortOrder;
import unnamed.SyncOperations;
import jio.cloud.drive.R;

public class JioController
        implements JioNetworkUtil.NetworkStatusListener,
        ListenerRegistry.Listener,
        NetworkMonitor.NetworkChangeListener,
        LifecycleObserver
{

    /**
     * Fixes the worker count at class load; this value is both the core and the maximum size of
     * the executor below.
     */
    public static final int availableProcessorCount =
            Runtime.getRuntime().availableProcessors();

    public NotificationApi notificationManager;
    public ReferralService backupCoordinator;
    public CloudStore cloudStore;
    public UserDetailsManager deviceHelper;
    public Client client;
    public FileRequest fileRequest;
    public MediaPlayer2 mediaPlayer;
    public FileStore4 fileStore;
    public FileUploadHandler httpClient;
    public String androidId;
    public DbController fileDatabase;
    public NetworkDetector networkDetector;
    public ListenerRegistry networkMonitor;
    public UploadQueue uploadManager;
    public HttpRequestFactory httpRequestFactory;
    public SyncOperations fileManager;
    public OfflineDownloadController cloudApi;
    public UserInfoManager.UserInfoCallbacks userInfoManager;
    public JioService jioService;
    public IBackupManager backupManager;
    public AmikoManager amikoManager;

    public boolean isUploadPaused = false;
    public boolean isLoginInProgress = false;

    public final long keepAliveTime = 5L;
    public final TimeUnit keepAliveUnit = TimeUnit.SECONDS;
    public final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>();
    /**
     * Core and maximum size are equal and workQueue is unbounded, so the pool never grows past
     * availableProcessorCount threads and extra tasks wait in the queue. For example, on 8 cores a
     * ninth concurrent task waits until one of the 8 threads is free.
     */
    public final ThreadPoolExecutor executor = new ThreadPoolExecutor(
            availableProcessorCount,
            availableProcessorCount,
            keepAliveTime,
            keepAliveUnit,
            workQueue);

    public FixedListTask eventDispatcher;
    public Handler mainHandler;
    public final ManagerFactory componentFactory;
    public final Context context;
    public StorageCleaner connectivityMonitor;

    public JioController(
            Context context,
            ManagerFactory componentFactory) {

        eventDispatcher = null;

        // Every message, whatever its what value, ends in resumeBackup(). Its boolean result tells
        // the Looper whether the message was handled.
        mainHandler = new
                Handler(Looper.getMainLooper(), new Handler.Callback()
        {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    default:
                        break;
                }
                return resumeBackup();
            }
        });

        this.componentFactory = componentFactory;
        this.context = context;

        // These getters create and cache their components, so calling them here builds the
        // components up front. getNetworkDetector() also registers this controller for status and
        // change callbacks.
        getHttpRequestFactory();
        getNetworkDetector();
        getNetworkDetector2();
        getUploadManager();
        changeMediaObserverFilter();

        loadAppVersionName();
        // The data store must exist before StorageCleanerImpl is built from it on the next line.
        DbController dataStore = getFileDataStore();
        connectivityMonitor = new StorageCleanerImpl(context, dataStore);

        // Lifecycle observers must be added on the main thread. Posting also defers registration
        // until after the constructor has returned, even when it runs on the main thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable()
        {
            @Override
            public void run() {
                ProcessLifecycleOwner.get().getLifecycle().addObserver(JioController.this);
            }
        });
    }

    // Static accessors used from inner classes.

    public static boolean accessIsLoginInProgress(JioController controller) {
        return controller.isLoginInProgress;
    }

    public static IBackupManager accessBackupManager(JioController controller) {
        return controller.backupManager;
    }

    public static Context accessContext(JioController controller) {
        return controller.context;
    }

    public static DbController accessFileDatabase(JioController controller) {
        return controller.fileDatabase;
    }

    public static UserInfoManager.UserInfoCallbacks accessUserInfoManager(JioController controller) {
        return controller.userInfoManager;
    }

    public static void accessSetLoginInProgress(JioController controller, boolean inProgress) {
        controller.isLoginInProgress = inProgress;
    }

    public static void accessHandleJsonResponse(JioController controller, JSONObject jsonObject) {
        controller.handleJsonResponse(jsonObject);
    }

    public static boolean accessHasSettingsChanged(JioController controller, CopyOnWriteArrayList oldSettings,
                                                   CopyOnWriteArrayList newSettings) {
        return controller.hasSettingsChanged(oldSettings, newSettings);
    }

    public static void accessNotifyMessage(JioController controller, String message, Context context) {
        controller.notifyMessage(message, context);
    }

    public static DbController accessGetFileDataStore(JioController controller) {
        return controller.getFileDataStore();
    }

    public static HttpRequestFactory.RequestCallback accessCreateRequestCallback(JioController controller,
                                                                                 ApiResponseHandler handler) {
        return controller.createRequestCallback(handler);
    }

    public static UploadQueue accessGetUploadManager(JioController controller) {
        return controller.getUploadManager();
    }

    public static void accessSendJsonResult(JioController controller, JSONObject jsonObject,
                                            ResultReceiver resultReceiver) {
        controller.sendJsonResult(jsonObject, resultReceiver);
    }

    public static boolean accessIsUserValid(JioController controller, JioUser user) {
        return controller.isUserValid(user);
    }

    public static void accessNotifyReceiver(JioController controller, ResultReceiver resultReceiver) {
        controller.notifyReceiver(resultReceiver);
    }

    public static void accessSaveUser(JioController controller, JioUser user) {
        controller.saveUser(user);
    }

    public static void accessSendException(JioController controller, JioTejException exception,
                                           ResultReceiver resultReceiver) {
        controller.sendException(exception, resultReceiver);
    }

    public static void accessSendFileResult(JioController controller, JioFile file, ResultReceiver resultReceiver) {
        controller.sendFileResult(file, resultReceiver);
    }

    public static void accessUpdateUserInfo(JioController controller, JSONObject jsonObject, JioUser user,
                                            String first, String second) {
        controller.updateUserInfo(jsonObject, user, first, second);
    }

    public static HttpRequestFactory.RequestCallback accessCreateResultCallback(JioController controller,
                                                                                ResultReceiver resultReceiver) {
        return controller.createResultCallback(resultReceiver);
    }

    /**
     * Registers a listener for download events.
     *
     * @param listener DownloadFileListener
     */
    public void addDownloadListener2(FileDownloadManager.DownloadFileListener listener) {
        FileDownloadManager.getInstance(context).addDownloadListener(listener);
    }

    /**
     * Clears SDK data: upload queue, sync data, contact data, notifications,
     * backup state, the feed database and shared preferences.
     * App version and upgrade preferences are kept unless isNewUser is set.
     */
    public void clearAppData3(ResultReceiver resultReceiver, boolean isNewUser) {
        Util.logStatsInfo(context, "***Trigger** JioController clearAppData > cancelUpload ");
        try {

            // Detached first, so the controller stops receiving network callbacks while the stores
            // below are being cleared.
            networkMonitor.detachListener(this);
            getHttpRequestFactory().clearAppData();
            Util.logStatsInfo(context, "***Process*** ClearUpload from clearAppData");
            getUploadManager().clearUpload();
            getFileDataStore().clearDatabase(isNewUser);
            getDriveService().clearSyncData();
            getAmikoManager().clearAmikoData();


            updateNetworkStatus();
            getNotificationManager().clearData();

            getBackupManager().cleanUp();
            cancelUpload2(null);
            FeedRepository.INSTANCE.clearRoomDB();
            // commit() writes synchronously, so the flag is on disk before the preferences are
            // wiped further down.
            context.getSharedPreferences(DriveConstants.showUploadConfirmationKey, Context.MODE_PRIVATE).edit()
                    .putBoolean(DriveConstants.showUploadConfirmationKey, false).commit();

            String minAppVer = "";
            String maxAppVer = "";
            String updateModeType = "";
            String updateMode = "";
            // Failures removing these keys are only logged; the rest of the clear still runs.
            try {
                LoginPrefManager.obtain(context).remove("isJioIdLogin");
                PreferenceManager.getDefaultSharedPreferences(context).edit()
                        .remove("auto_lock_setting").apply();
                PreferenceManager.getDefaultSharedPreferences(context).edit()
                        .remove("IS_REMINDER_SET").apply();
                context
                        .getSharedPreferences("com.vallelia.jio.jiosdk.FILE_SHARED_PREFERENCE_SYNC", Context.MODE_PRIVATE)
                        .edit()
                        .remove("PREF_STICKY_NOTIFICATION_CLOSED_BY_USER").apply();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Upgrade settings are read before clearSharedPreferences() and written back after it.
            // Whatever that call wipes, these four keys keep their previous values for an existing
            // user. For a new user they keep the empty defaults.
            if(!isNewUser){
                minAppVer = AMPreferences.getStringOrDefault(context,"min_app_version","");
                maxAppVer = AMPreferences.getStringOrDefault(context,"max_app_version","");
                updateModeType = AMPreferences.getStringOrDefault(context,"upgrade_mode","");
                updateMode = AMPreferences.getStringOrDefault(context, "play_store_url", "");
            }

            clearSharedPreferences();
            if(!isNewUser){
                AMPreferences.applyString(context,"min_app_version",minAppVer);
                AMPreferences.applyString(context,"max_app_version",maxAppVer);
                AMPreferences.applyString(context,"upgrade_mode",updateModeType);
                AMPreferences.applyString(context,"play_store_url",updateMode);
            }
            AMPreferences.removeKey(context,"IS_NEW_LOGIN");
            AMPreferences.removeKey(context,"IS_NEW_USER");
            AMPreferences.removeKey(context,"APP_UPGRADE_FLAG");
            AMPreferences.removeKey(context,"upload_device_content_info_key");
            AMPreferences.removeKey(context,"twoFAHash");
            AMPreferences.removeKey(context, "SelectedSecurity");
            AMPreferences.removeKey(context, "SHARED_PREFERENCE_2FA_VALIDATION");


            JioUtils.resetQuotaExhaustTime(context);
            // The same result code is sent on success and from the catch block, so the receiver
            // cannot tell the two apart by code. The upload counter reset and account removal run
            // only after the result has been sent.
            resultReceiver.send(999999, null);

            JioUtils.resetFileUploadCounter(context);

            // Accounts are removed only for a new user, and only as the last step.
            if (isNewUser) {
                removeAccounts();
            }
        } catch (Exception e) {
            e.printStackTrace();
            resultReceiver.send(999999, null);
        }
    }

    public void loadContactsSummary(ResultReceiver resultReceiver) {
        getAmikoManager().loadMergeContactsSummary(resultReceiver);
    }

    /**
     * gets the sorted list of section in respect of name, date created, date modified
     */
    public ArrayList<EmptySection> getSortedSections(String parentRemoteId, SortOrder sortOrder,
                                                     FileFilter viewType, long parentNodeId,
                                                     JioFile.OnCompleteListener2 callback) {
        // Any sort order other than name or date created, including null, takes the date-modified
        // path. Null is returned only if an exception escapes the helpers.
        ArrayList<EmptySection> sectionList = null;
        try {
            if(sortOrder == SortOrder.SORT_BY_NAME){
                sectionList = getSectionsByName(parentRemoteId, viewType, sortOrder);
            }
            else if(sortOrder == SortOrder.SORT_BY_DATE_CREATED){
                sectionList = getSectionsByDate(parentRemoteId, viewType, sortOrder, true);
            }
            else{
                sectionList = getSectionsByDate(parentRemoteId, viewType, sortOrder, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sectionList;
    }

    /**
     * Triggers the sync notification.
     */
    public void triggerSyncNotification() {
        getDriveService().doSyncNotification();
    }

    public final JSONObject saveMigrationStatus(JSONObject jsonObject) {
        // A null argument is returned unchanged and nothing is written. Only keys present in the
        // JSON are stored, and numbers are stored as strings. For example, usedSpace 1024 is
        // stored as "1024", and a non-numeric value becomes "0".
        if (jsonObject != null) {
            SharedPreferences migrationPref = context.getSharedPreferences("com.vallelia.jio.jiosdk" + ".SHARED_PREFERENCE_MIGRATING_USER_INFO", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = migrationPref.edit();

            {
                if (jsonObject.has("migrationPercentage")) {
                    editor.putString("MIGRATION_COMPLETE_STATUS", jsonObject.optString("migrationPercentage"));
                }

                if (jsonObject.has("migrationStatus")) {
                    editor.putString("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_MIGRATION_STATUS", jsonObject.optString("migrationStatus"));
                    // The status is matched case-insensitively. A complete migration blanks the
                    // folder key and hides the migration info.
                    if(jsonObject.optString("migrationStatus").equalsIgnoreCase("COMPLETE")) {
                        editor.putString("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_MIGRATION_FOLDER_KEY", "");
                        editor.putBoolean("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_SHOW_MIGRATION_INFO", false);

                    }
                }

                if (jsonObject.has("usedSpace")) {
                    editor.putString("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_MIGRATION_USED", "" + jsonObject.optLong("usedSpace"));
                }

                if (jsonObject.has("allocatedSpace")) {
                    editor.putString("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_MIGRATION_ALLOCATED", "" + jsonObject.optLong("allocatedSpace"));
                }

                // This put comes after the COMPLETE handling on the same editor, so a supplied
                // myBackupObjectKey wins over the blank written there.
                if (jsonObject.has("myBackupObjectKey")) {
                    editor.putString("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_MIGRATION_FOLDER_KEY", jsonObject.optString("myBackupObjectKey"));
                }

                if (jsonObject.has("mgrMessage")) {
                    editor.putString("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_MIGRATION_MESSAGE", jsonObject.optString("mgrMessage"));
                }

            }

            // apply() writes asynchronously; readers in this process see the new values at once.
            editor.apply();
        }

        return jsonObject;
    }

    public void addLocalNotification(JioNotification notification, ResultReceiver resultReceiver) {
        getNotificationManager().addLocalNotification(notification, resultReceiver);
    }

    public void clearOfflineFiles() {
        // "download" is the value of Context.DOWNLOAD_SERVICE.
        DownloadManager downloadManager = (DownloadManager) context.getSystemService("download");
        getCloudApi().clearOfflineFiles(downloadManager);
    }

    public NetworkDetector getNetworkDetector() {
        // The detector is created and registered only once. Later calls return the cached instance
        // without adding the listeners again.
        if (networkDetector == null) {
            networkDetector = componentFactory.createNetworkDetector();
            networkDetector.initialize(context);
            networkDetector.addStatusListener(this);
            networkDetector.addChangeListener(this);
        }
        return networkDetector;
    }

    public final ArrayList<EmptySection> getSectionsByDate(String parentRemoteId, FileFilter viewType, SortOrder sortOrder, boolean isSortedByDateCreated)
    {
        ArrayList<EmptySection> sectionArrayList = new ArrayList<>();
        try{
            Cursor cursor = fileDatabase.querySectionCounts(parentRemoteId, viewType, sortOrder, false, -1, -1);
            if(cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        if (cursor.getPosition() >= 0) {
                            try {
                                // Date rows hold a yyyyMM key that is shown as a three-letter
                                // month then the year, formatted in the default locale. The
                                // "Folders" row is labelled as it is.
                                String month = cursor.getString(cursor.getColumnIndex("Section"));
                                int count = cursor.getInt(cursor.getColumnIndex("count"));
                                String label = null;

                                if (!month.equals("Folders")) {
                                    String sectionDate = month;

                                    SimpleDateFormat spf = new SimpleDateFormat("yyyyMM");
                                    Date date = spf.parse(sectionDate);
                                    label = new SimpleDateFormat("MMM yyyy").format(date);

                                }else{
                                    label = "Folders";
                                }

                                EmptySection section = new EmptySection();
                                section.setTitle(label);
                                section.setCount(count);
                                sectionArrayList.add(section);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Returns an empty list, never null, when the cursor is null or the query fails.
        return sectionArrayList;
    }

    public void performOnlineBatchUpdate(ResultReceiver resultReceiver) {
        List<Connection> pendingUpdates = getFileDataStore().getPendingBatchUpdates(Boolean.TRUE);
        getDriveService().performOnlineBatchUpdate(resultReceiver, pendingUpdates);
    }

    public void updateMultipleBackupFolderConfig(ArrayList<BackupFolderConfig> folderConfigs, ResultReceiver resultReceiver) {
        getBackupManager().updateMultipleBackupFolderConfig(folderConfigs, resultReceiver);
    }

    public void addSdkEventListener(ISdkEventInterface.SdkEventListner listener) {
        getUploadManager().addQueueListener(listener);
        getAmikoManager().addQueueListener(listener);
        getUserInfoManager().addQueueListener(listener);
        getNotificationManager().addNotificationListener(listener);
        getBackupManager().addBackUpsdkEventListener(listener);
    }

    public final void clearSharedPreferences()
    {
        context.getSharedPreferences("Device_Register", Context.MODE_PRIVATE).edit().clear().apply();
        context.getSharedPreferences("com.vallelia.jio.jiosdk.FILE_SHARED_PREFERENCE_SYNC", Context.MODE_PRIVATE).edit().clear().apply();
        context.getSharedPreferences("amiko_preference_file", Context.MODE_PRIVATE).edit().clear().apply();
        context.getSharedPreferences("amiko_preference_file", Context.MODE_PRIVATE).edit().clear().apply();
        context.getSharedPreferences("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_UPLOAD_PAUSE_RESUME", Context.MODE_PRIVATE).edit().clear().apply();
        context.getSharedPreferences("navigate_to_brateria", Context.MODE_PRIVATE).edit().clear().apply();

        SharedPreferences preferences = context.getSharedPreferences("com.vallelia.jio.jiosdk.FILE_SHARED_PREFERENCE_SYNC", Context.MODE_PRIVATE);

        preferences.edit().remove("SHARED_PREFERENCE_LAST_MEDIA_STORE_ID_IMAGE").commit();
        preferences.edit().remove("SHARED_PREFERENCE_LAST_MEDIA_STORE_ID_VIDEO").commit();
        preferences.edit().remove("SHARED_PREFERENCE_LAST_MEDIA_STORE_ID_AUDIO").commit();
        preferences.edit().remove("SHARED_PREFERENCE_LAST_MEDIA_STORE_ID_DOCUMENT").commit();
        preferences.edit().remove("SHARED_PREFERENCE_IS_UNIFIED_VIEW_TRIGGERED").commit();
    }

    public int getFileCount() {
        return  fileDatabase.getFileCount();
    }

    public final ArrayList<EmptySection> getSectionsByName(String parentRemoteId, FileFilter viewType, SortOrder sortOrder)
    {
        ArrayList<EmptySection> sectionArrayList = new ArrayList<>();
        try{
            int count = 0;
            ArrayList<String> filesInSections = new ArrayList<>();

            Cursor cursor = fileDatabase.queryFiles(parentRemoteId, viewType, sortOrder, false, -1, -1);
            if(cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        if (cursor.getPosition() >= 0) {
                            int isItFolder = cursor.getInt(cursor.getColumnIndex("IsFolder"));
                            // Folders are counted only when the view shows all MIME types; in any
                            // other view they add nothing.
                            if (isItFolder != 0) {
                                if (viewType == FileFilter.MIME_TYPE_ALL) {
                                    count = count + 1;
                                }
                            } else {
                                String label = cursor.getString(cursor.getColumnIndex("ObjectsName"));
                                // Files with a null or empty name are left out of the name
                                // sections.
                                if (label != null && !label.isEmpty()) {
                                    filesInSections.add(label);
                                }
                            }
                        }
                    } while (cursor.moveToNext());
                }
                cursor.close();

                sectionArrayList = Utility.INSTANCE.getSectionListByName(filesInSections);

                // The Folders section is placed ahead of the name sections, and only if at least
                // one folder was counted.
                if (count > 0) {
                    EmptySection section = new EmptySection();
                    section.setTitle("Folders");
                    section.setCount(count);
                    sectionArrayList.add(0, section);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Returns an empty list, never null, when the cursor is null or the query fails.
        return sectionArrayList;
    }

    public void prepareIfNotInProgress(ResultReceiver resultReceiver) {
        // Starts preparation only when none is already running for this receiver, so repeated
        // calls do not start a second one.
        if (!connectivityMonitor.isInProgress(resultReceiver)) {
            connectivityMonitor.prepare(resultReceiver);
        }
    }

    public void updateNotification(JioNotification notification, boolean isUpdated, ResultReceiver resultReceiver) {
        getNotificationManager().updateNotification(notification, isUpdated, resultReceiver);
    }

    public void addQueueEventListener(ISdkEventInterface.SdkEventListner listener) {
        getUserInfoManager().addQueueListener(listener);
    }

    public void clearSyncData() {
        getDriveService().clearSyncData();
    }

    public void fetchDeviceDetails(ResultReceiver resultReceiver) {
        getHttpRequestFactory().getDeviceDetails(createDeviceDetailsListener(resultReceiver));
    }

    public void fetchPlaybackUrl(String imageUrl, ResultReceiver resultReceiver, String requestTag) {
        Bundle bundle = new Bundle();
        try {
            String playbackUrl = getPublicImageUrl(imageUrl);
            // The first test checks whether the code list contains the URL, so any URL that is a
            // substring of that list, such as a single code from it, is treated as an error.
            // Substring tests on the other codes treat any URL containing them as an error.
            if (playbackUrl != null && !"SCLN0076,BRSOM0406,BRSOM0407".contains(playbackUrl)
                    && !playbackUrl.contains("TEJST4040") && !playbackUrl.contains("SCLN0077")
                    && !playbackUrl.equalsIgnoreCase("Unknown_error") && !playbackUrl.contains("SCLN0074")) {
                bundle.putString("PLAYBACK_URL", playbackUrl);
                bundle.putString("JIOSERVICE_RESULT_TYPE", "JIOSERVICE_RESULT");
            } else {
                // On failure the PLAYBACK_URL key holds the literal text "null". Receivers must
                // check JIOSERVICE_RESULT_TYPE, because both paths send RESULT_SERVER.
                bundle.putString("PLAYBACK_URL", "null");
                bundle.putSerializable("JIOSERVICE_EXCEPTION", HeaderProvider.createException(context, playbackUrl, 0));
                bundle.putString("JIOSERVICE_RESULT_TYPE", "JIOSERVICE_EXCEPTION");
            }
            resultReceiver.send(JioResultReceiver.RESULT_SERVER, bundle);
        } catch (JioTejException e) {
            bundle.putSerializable("JIOSERVICE_EXCEPTION", e);
            bundle.putString("JIOSERVICE_RESULT_TYPE", "JIOSERVICE_EXCEPTION");
            resultReceiver.send(JioResultReceiver.RESULT_SERVER, bundle);
        }
    }

    public void onDownload(long downloadId) {
        // Download events are ignored while no current user is available.
        if (userInfoManager.fetchCurrentUserDetails() != null) {
            FileDownloadManager.getInstance(context).onDownload(downloadId);
        }
    }

    public void updateNotificationFields(Map<String, String> fields, ResultReceiver resultReceiver) {
        getNotificationManager().updateNotification(fields, resultReceiver);
    }

    public void cancelContactBackup() {
        getAmikoManager().cancelContactBackup();
    }

    // Returns true when both lists are set, newSettings is not empty and no setting
    // in oldSettings has a different value in newSettings.
    public final boolean hasSettingsChanged(CopyOnWriteArrayList<SettingModel> oldSettings, CopyOnWriteArrayList<SettingModel> newSettings) {
        if (newSettings == null || oldSettings == null || newSettings.size() == 0) {
            return false;
        }
        // Keyed by settingID. If newSettings repeats an ID, the last value wins, and a null new
        // value counts as absent.
        SparseArray<String> settingsList = new SparseArray<>();
        for (SettingModel newSetting : newSettings) {
            settingsList.put(newSetting.settingID, newSetting.currentValue);
        }

        // Settings found in only one of the two lists are ignored; only IDs present in both are
        // compared.
        for (SettingModel oldSetting : oldSettings) {
            if (settingsList.get(oldSetting.settingID) != null && !settingsList.get(oldSetting.settingID)
                    .equals(oldSetting.currentValue)) {
                return false;
            }
        }

        return true;
    }

    @NonNull
    public JsonResponseListener createDeviceDetailsListener(final ResultReceiver resultReceiver) {
        return new JsonResponseListener() {
            @Override
            public void onSuccess(final JSONObject jsonObject) {
                // With a null response the receiver gets no result at all. Otherwise success is
                // reported before the device details are stored. The store runs on a new cached
                // pool, so the receiver may run before the details are saved.
                if (jsonObject != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("JIOSERVICE_RESULT_TYPE", "JIOSERVICE_RESULT");
                    resultReceiver.send(JioResultReceiver.RESULT_SERVER, bundle);
                    Executors.newCachedThreadPool().submit(new Runnable() {
                        @Override
                        public void run() {
                            JioController.accessUserInfoManager(JioController.this).updateDeviceDetails(jsonObject);
                        }
                    });
                }
            }

            @Override
            public void onFault(JioTejException e) {
                JioController.accessSendException(JioController.this, e, resultReceiver);
            }
        };
    }

    public String getPublicImageUrl(String imageUrl) throws JioTejException {
        HashMap params = new HashMap<>();
        params.put("publicImagePostRequestBody",
                new PublicImagePostRequestBody(imageUrl + "?apiKey=API_KEY_PLACEHOLDER"));
        CallRequest request = new CallRequest("JIO_SDK_MODULE", "get_public_image_url_service", DataSourceType.NETWORK, params);
        try {
            return CallRequestHelper.INSTANCE.executeRequest(request, context.getString(R.string.local_error_message))
                    .optString("apiUrl");
        } catch (JioTejException e) {
            LogUtils.log("BrateRiaCleverTap", "applyReferralCode(), Exception = " + e.getMessage());
            // The listed server codes keep their own display error. Every other code gets the
            // generic local message. The exception is rethrown in both cases.
            if (!"SCLN0076,BRSOM0406,BRSOM0407".contains(e.getCode()) && !"SCLN0077".contains(e.getCode())
                    && !"TEJST4040".contains(e.getCode()) && !"SCLN0074".contains(e.getCode())) {
                e.setDisplayError(context.getResources().getString(R.string.local_error_message));
            }
            throw e;
        }
    }

    public void processNotification(String notificationData, ResultReceiver resultReceiver) {
        getNotificationManager().processNotification(notificationData, resultReceiver, getNotificationHandler());
    }

    public void updateNotificationLastSeenTime(long lastSeenTime) {
        getNotificationManager().updateNotificationLastSeenTime(lastSeenTime);
    }

    public void cancelContactRestore(ResultReceiver resultReceiver, boolean isCancelled) {
        getAmikoManager().amCancelContactRestore(resultReceiver, isCancelled);
    }

    public void configureAutoBackup(BackupConfig config) {
        Util.logStatsWarning(context, "***Trigger** configureAutoBackup > resumeUpload");
        // Backup is prepared and configured before the upload queue is touched; the queue is then
        // un-paused and resumed, in that order.
        prepareAutoBackup();
        getBackupManager().configure(config);
        getUploadManager().pauseUpload(false, false);
        getUploadManager().resumeUpload(false, null);
    }

    public final String getAndroidId() {
        String currentId = androidId;
        // Looked up again on every call while the cached id is null or empty; a non-empty id is
        // kept.
        if (currentId == null || currentId.isEmpty()) {
            androidId = DeviceDetailsLoader.getInstance(context).getAndroid_id(context);
        }
        return androidId;
    }

    /**
     * Synchronized so that concurrent first callers share one Client. The other lazy getters shown
     * here do not take this lock.
     */
    public final synchronized Client getClient() {
        // Built from the request factory and file data store, which are created first if needed.
        if (client == null) {
            client = componentFactory.createClient(context, getHttpRequestFactory(), getFileDataStore());
        }
        return client;
    }
}
