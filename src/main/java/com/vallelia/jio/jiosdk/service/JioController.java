/*
 * Serves as the single entry point through which SDK callers reach files, uploads, auto backup,
 * contacts, notifications, login and account work, and mostly forwards each call to a helper
 * manager. Each helper is built from the ManagerFactory the first time its getter runs. Most
 * helpers are built from getFileDataStore and getHttpRequestFactory, so they share one
 * DbController and one HttpRequestHandler. Results return through ResultReceiver codes and
 * Bundles, or through the callback objects that the create...Callback methods wrap around
 * CallRequestHelper replies. The controller also listens for network, battery and process
 * lifecycle events and pauses or resumes upload and backup in response. Database reads that feed
 * list listeners run on a fixed pool of threads, one per processor.
 */
package com.vallelia.jio.jiosdk.service;

import com.vallelia.jio.jiosdk.networkRetrofit.NetworkHelper;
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
import com.vallelia.jio.jiosdk.http.HttpRequestHandler;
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
import unnamed.HeaderProvider;
import unnamed.FreeUpSpaceManager;
import unnamed.NetworkStatusHolder;
import unnamed.StorageCleaner;
import unnamed.CallRequest;
import unnamed.JioService;
import unnamed.EmptySection;
import unnamed.ProfilePicUpdateListener;
import unnamed.UserDetailsManager;
import unnamed.ListenerRegistry;
import unnamed.OfflineDownloadController;
import unnamed.ManagerFactory;
import unnamed.AMPreferences;
import unnamed.DeviceDetailsLoader;
import unnamed.CallRequestHelper;
import unnamed.DataSourceType;
import unnamed.Connection;
import unnamed.FileEntry;
import unnamed.CloudStore;
import unnamed.LogUtils;
import unnamed.PinStatusSender;
import androidx.lifecycle.LifecycleObserver;
import unnamed.SortOrder;
import unnamed.SyncOperations;
import jio.cloud.drive.R;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.OperationApplicationException;
import android.os.Build;
import android.os.RemoteException;
import com.vallelia.jio.jiosdk.UserInformation.UserInfoBase;
import com.vallelia.jio.jiosdk.contact.Contact;
import com.vallelia.jio.jiosdk.http.HttpRequestHandler;
import com.vallelia.jio.jiosdk.http.retrofit.auth.RecoverAccountRequestBody;
import com.vallelia.jio.jiosdk.http.retrofit.file.CreateFolderRequestBody;
import com.vallelia.jio.jiosdk.http.retrofit.security.LogoutRequestBody;
import com.vallelia.jio.jiosdk.repository.DataRepository;
import com.vallelia.jio.jiosdk.util.DriveConstants.LoginProvider;
import com.vallelia.jio.jiosdk.util.LogSharing;
import com.vallelia.jio.jiosdk.util.ParserUtil;
import java.io.IOException;
import jio.cloud.drive.log.JioLog;
import org.json.JSONArray;
import org.json.JSONException;
import unnamed.FailedFiles;
import unnamed.MessageFilter;
import com.google.gson.JsonObject;
import unnamed.ResultCallback;
import unnamed.UploadTrigger;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil;
import com.vallelia.jio.jiosdk.autobackup.model.BackupStatus;
import com.vallelia.jio.jiosdk.contact.AppUrls;
import com.vallelia.jio.jiosdk.http.retrofit.file.UploadDeviceBackupSettingsRequestBody;
import com.vallelia.jio.jiosdk.http.retrofit.file.UploadDeviceContentInfoRequestBody;
import com.vallelia.jio.jiosdk.model.PFSession;
import com.vallelia.jio.jiosdk.settings.SettingHelper;
import com.vallelia.jio.jiosdk.settings.SharedSettingManager;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import org.jetbrains.annotations.NotNull;
import unnamed.HomeCardDataSource;
import unnamed.BackupFolderType;
import unnamed.FileFilterType;
import com.google.gson.JsonParser;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.util.Log;
import com.android.volley.VolleyError;
import com.vallelia.jio.jiosdk.JioDriveAPI;
import com.vallelia.jio.jiosdk.contact.backup.ServiceHandler;
import com.vallelia.jio.jiosdk.http.retrofit.ApiResult;
import com.vallelia.jio.jiosdk.http.retrofit.auth.SendOtpForAccountRecoveryRequestBody;
import com.vallelia.jio.jiosdk.http.retrofit.auth.SendOtpForLoginJioIdRequestBody;
import com.vallelia.jio.jiosdk.http.retrofit.auth.SendOtpForLoginRequestBody;
import com.vallelia.jio.jiosdk.http.retrofit.auth.ValidateOTPAndMapAccountRequestBody;
import com.vallelia.jio.jiosdk.http.retrofit.security.VerifyBackupMobileNumberRequestBody;
import com.vallelia.jio.jiosdk.system.SdkEvents;
import com.vallelia.jio.jiosdk.util.BatteryInfo;
import com.vallelia.jio.jiosdk.util.LocalNotificationManager;
import java.io.File;
import unnamed.JioErrorHandler;
import android.content.Intent;
import android.os.Parcel;
import com.vallelia.jio.jiosdk.Notification.JioNotificationManager;
import com.vallelia.jio.jiosdk.autobackup.fileobserver.MediaObserver;
import com.vallelia.jio.jiosdk.contact.AMUtils;
import com.vallelia.jio.jiosdk.http.retrofit.auth.FetchMigrationStatusPutRequestBody;
import com.vallelia.jio.jiosdk.http.retrofit.security.VerifyBackupMobileOtpRequestBody;
import com.vallelia.jio.jiosdk.http.retrofit.security.VerifyEmailIdRequestBody;
import com.vallelia.jio.jiosdk.http.retrofit.security.VerifyEmailOtpRequestBody;
import com.vallelia.jio.jiosdk.http.retrofit.security.VerifyMobileNumberRequestBody;
import com.vallelia.jio.jiosdk.http.retrofit.security.VerifyMobileOtpRequestBody;
import com.vallelia.jio.jiosdk.system.DeviceAccount;
import io.reactivex.ObservableEmitter;
import unnamed.NetworkUtils3;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import io.reactivex.Observable;
import kotlin.Pair;
import com.vallelia.jio.jiosdk.contact.BackupConstants;
import com.vallelia.jio.jiosdk.http.retrofit.publicapi.LoginIdamRequestBody;
import com.vallelia.jio.jiosdk.http.retrofit.publicapi.LoginSsoRequestBody;
import com.vallelia.jio.jiosdk.http.retrofit.security.LoginWithOtpEmailIdRequestBody;
import com.vallelia.jio.jiosdk.http.retrofit.security.LoginWithOtpMobileNumberJioIdRequestBody;
import com.vallelia.jio.jiosdk.http.retrofit.security.LoginWithOtpMobileNumberRequestBody;
import com.vallelia.jio.jiosdk.receiver.JioNetworkChangeReceiver;
import com.vallelia.jio.jiosdk.system.JCLoginResponse;
import unnamed.BackupLogEntry;
import io.reactivex.ObservableOnSubscribe;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;
import com.vallelia.jio.jiosdk.http.retrofit.auth.TroubleLoginRequestBody;
import com.vallelia.jio.jiosdk.http.retrofit.auth.UploadAnalyticEventsPostRequestBody;
import com.vallelia.jio.jiosdk.http.retrofit.publicapi.RefreshTokenRequestBody;
import unnamed.MessageFilter;
import unnamed.ErrorCallback;
import unnamed.ScanStatus;
import android.os.HandlerThread;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.vallelia.jio.jiosdk.http.retrofit.file.UpdateLastStreamDurationOption;
import com.vallelia.jio.jiosdk.http.retrofit.file.UpdateLastStreamDurationRequestBody;
import com.vallelia.jio.jiosdk.sync.JioFileCache;
import com.vallelia.jio.jiosdk.util.JioWorkManagerUtil;
import unnamed.DbController;
import unnamed.ReferralService;
import com.android.volley.Response;
import unnamed.ManagerFactory;


/**
 * JioController facilitates all the operations of the system and provides the
 * clients of JioController all the services.
 */
public class JioController
        implements JioNetworkUtil.NetworkStatusListener,
        ListenerRegistry.BatteryListener,
        NetworkMonitor.NetworkChangeListener,
        LifecycleObserver
{
    /**
     * Read once when the class loads. It sets both the core and the maximum size of executor, so
     * the pool runs exactly this many threads.
     */
    public static final int availableProcessorCount =
            Runtime.getRuntime().availableProcessors();

    /**
     * Null until getNotificationManager first runs; that getter builds it from the data store and
     * the HTTP factory.
     */
    public com.vallelia.jio.jiosdk.Notification.NotificationApi notificationManager;

    /**
     * Built lazily by getBackupCoordinator. fetchAccountDetails and sendUserRequest reach the
     * referral calls through it.
     */
    public ReferralService backupCoordinator;

    /**
     * Filled lazily by getQrCodeManager, which validateQrCode goes through.
     */
    public CloudStore cloudStore;

    /**
     * Filled lazily by getUserDetailsManager. The spotlight setting and the name updates are sent
     * through it.
     */
    public UserDetailsManager deviceHelper;

    /**
     * Filled lazily by the synchronized getClient. authenticate sends its shared-link details
     * through it.
     */
    public Connection client;

    public NetworkStatusHolder mediaPlayer;

    /**
     * Set lazily by getCloudStore. performAuthRequest sends the pin status through it.
     */
    public PinStatusSender fileStore;

    /**
     * Created by getUploadService and handed to the upload manager. uploadSingleFile reads this
     * field directly, so getUploadService must have run before it; the constructor's
     * getUploadManager call does this.
     */
    public FileUploadHandler httpClient;

    /**
     * Cache for getAndroidId. That method asks for the id again whenever this is null or empty.
     */
    public String androidId;

    /**
     * The shared DbController, created by getFileDataStore. Many methods read this field directly
     * instead of calling the getter, so they rely on the constructor having created it through
     * getHttpRequestFactory.
     */
    public DbController fileDatabase;

    /**
     * On the first call to getNetworkDetector the detector is started and this controller is
     * registered as both status listener and change listener.
     */
    public NetworkDetector networkDetector;

    /**
     * Registry built in getNetworkDetector2, which attaches this controller to it. clearAppData3
     * detaches the controller again before it wipes state.
     */
    public ListenerRegistry networkMonitor;

    /**
     * Upload queue built by getUploadManager from the data store, the upload service and the
     * backup manager. isUploadQueueActive reads the field directly.
     */
    public com.vallelia.jio.jiosdk.upload.UploadQueue uploadManager;

    public HttpRequestHandler httpRequestFactory;

    /**
     * Sync engine behind getDriveService. It is built with the data store, the HTTP factory, the
     * network detector and the contact, upload and notification managers.
     */
    public SyncOperations fileManager;

    /**
     * Offline download controller returned by getOfflineOperations.
     */
    public OfflineDownloadController cloudApi;

	/**
	 * User information manager, created lazily by {@link #getUserInfoManager()}
	 */
	public UserInfoBase.UserInfoCallbacks userInfoManager;

    public JioService jioService;

    /**
     * Built by the synchronized getBackupManager. onSettingsChanged, getBackupStatus and
     * updateAutoBackupOnSettingsChange use this field directly, so it must already exist; the
     * constructor's getUploadManager call creates it.
     */
    public IBackupManager backupManager;

    /**
     * Contact manager. The synchronized getAmikoManager constructs it with new rather than through
     * the factory.
     */
    public AmikoManager amikoManager;

    public boolean isUploadPaused = false;

    /**
     * One-at-a-time guard for uploadAnalyticEvents. Events are sent only while this is false. It
     * is set true before a send, and the callback from createUploadCallback sets it false again on
     * result or fault.
     */
    public boolean isLoginInProgress = false;

    /**
     * Core and maximum size are equal, so this keep-alive only applies to threads above the core
     * size. Idle core threads are never ended.
     */
    public final long keepAliveTime = 5L;

    public final TimeUnit keepAliveUnit = TimeUnit.SECONDS;

    /**
     * Unbounded queue. Tasks wait here once every thread is busy, and because the queue never
     * fills, the pool never grows past its core size.
     */
    public final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>();

    /**
     * Runs the cursor reads of searchFiles, queryFiles, fetchFileListInBackground and
     * loadFileListAsync off the caller's thread. Their listeners are therefore called on a pool
     * thread, not on the main thread.
     */
    public final ThreadPoolExecutor executor = new ThreadPoolExecutor(
            availableProcessorCount,
            availableProcessorCount,
            keepAliveTime,
            keepAliveUnit,
            workQueue);

    /**
     * The current search task. startSearchTask cancels it before replacing it, so at most one
     * search started from this controller is running at any time.
     */
    public FixedListTask eventDispatcher;

    /**
     * Main-thread handler. Any message it receives runs resumeBackup. refreshToken sends it an
     * empty message after a successful token refresh.
     */
    public Handler mainHandler;

    /**
     * Source of every lazily created manager. It is final and assigned in the constructor before
     * any getter runs.
     */
    public final ManagerFactory componentFactory;

    /** The context to be used*/
    public final Context context;

    /**
     * Holds the FreeUpSpaceManager that the constructor builds from the data store.
     * prepareIfNotInProgress, freeUpSpace and stopDeleteProgress use it.
     */
    public StorageCleaner connectivityMonitor;

    public JioController(
            Context context,
            ManagerFactory componentFactory) {

        // No search task exists yet. startSearchTask creates the first one.
        eventDispatcher = null;

        // The callback ignores msg.what: whatever message arrives, resumeBackup runs on the main
        // thread. Its return value of true tells Handler the message was handled.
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
        // appContext has to be assigned here, before the getter calls below, because
        // getFileDataStore builds the data store from appContext and nearly every getter reaches
        // that method.
        this.appContext = context;

        // Creates the HTTP factory. Doing so first creates the user info manager and, through it,
        // the shared data store.
        getHttpRequestFactory();
        // Builds and starts the network detector and registers this controller for connection
        // status and change events.
        getNetworkDetector();
        // Creates the listener registry, initialises it and attaches this controller to it.
        getNetworkDetector2();
        // Builds the upload manager. This also creates the upload service (httpClient) and the
        // backup manager if they do not exist yet.
        getUploadManager();
        // Applies the MediaObserver filter for this context.
        changeMediaObserverFilter();

        // Copies the installed package's versionName into DriveConstants.appVersionName. A missing
        // package only logs, and the old value is kept.
        updateAppVersion();
        // The data store must exist before FreeUpSpaceManager is built from it on the next line.
        DbController dataStore = getFileDataStore();
        connectivityMonitor = new FreeUpSpaceManager(context, dataStore);

        // ProcessLifecycleOwner observers must be added on the main thread, so the registration is
        // posted to the main looper. onAppForegrounded and onAppBackgrounded are not called until
        // that runnable has run.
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
        // Each static accessor below forwards to a member of the given controller. Several names
        // differ from the member they call, so read each body rather than the name.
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

    public static UserInfoBase.UserInfoCallbacks accessUserInfoManager(JioController controller) {
        return controller.userInfoManager;
    }

    public static void accessSetLoginInProgress(JioController controller, boolean inProgress) {
        controller.isLoginInProgress = inProgress;
    }

    public static void accessHandleJsonResponse(JioController controller, JSONObject jsonObject) {
        // Forwards to switchEndPointIfNeeded, which changes endpoints only when the JSON carries a
        // dcGroupCode that differs from the stored one.
        controller.switchEndPointIfNeeded(jsonObject);
    }

    public static boolean accessHasSettingsChanged(JioController controller, CopyOnWriteArrayList oldSettings,
                                                   CopyOnWriteArrayList newSettings) {
        // Returns the hasSettingsChanged result unchanged; that method describes what true means.
        return controller.hasSettingsChanged(oldSettings, newSettings);
    }

    public static void accessNotifyMessage(JioController controller, String message, Context context) {
        // Adds a device sync account whose name is message, using the context passed in rather
        // than the controller's own.
        controller.addSyncAccount(message, context);
    }

    public static DbController accessGetFileDataStore(JioController controller) {
        return controller.getFileDataStore();
    }

    public static HttpRequestHandler.ResultCallback accessCreateRequestCallback(JioController controller,
                                                                                 ObservableEmitter<JioFile> handler) {
        // Builds the emitter-based file callback that getMetadataForObject uses.
        return controller.createFileCallback(handler);
    }

    public static UploadQueue accessGetUploadManager(JioController controller) {
        return controller.getUploadManager();
    }

    public static void accessSendJsonResult(JioController controller, JSONObject jsonObject,
                                            ResultReceiver resultReceiver) {
        // Hands the login JSON to handleLoginWithOtpResponse, which answers the receiver with 5001
        // or 5002.
        controller.handleLoginWithOtpResponse(jsonObject, resultReceiver);
    }

    public static boolean accessIsUserValid(JioController controller, JioUser user) {
        // Returns handleUserChange: true when the same user signs in again, false when a different
        // user signed in.
        return controller.handleUserChange(user);
    }

    public static void accessNotifyReceiver(JioController controller, ResultReceiver resultReceiver) {
        // Sends the generic 5002 login failure, or nothing if the receiver is null.
        controller.sendLoginFailure(resultReceiver);
    }

    public static void accessSaveUser(JioController controller, JioUser user) {
        // Resets the auto backup preferences through resetAutoBackupPrefs. That method only
        // changes them for a different user.
        controller.resetAutoBackupPrefs(user);
    }

    public static void accessSendException(JioController controller, JioTejException exception,
                                           ResultReceiver resultReceiver) {
        // Sends the fault with code -1. A null receiver means nothing is sent.
        controller.sendFault(exception, resultReceiver);
    }

    public static void accessSendFileResult(JioController controller, JioFile file, ResultReceiver resultReceiver) {
        controller.sendFileResult(file, resultReceiver);
    }

    public static void accessUpdateUserInfo(JioController controller, JSONObject jsonObject, JioUser user,
                                            String first, String second) {
        // Saves the migration info. first becomes the SSO token and second the load balancer
        // cookie of the fetchMigrationStatus call inside saveMigrationInfo.
        controller.saveMigrationInfo(jsonObject, user, first, second);
    }

    public static HttpRequestHandler.ResultCallback accessCreateResultCallback(JioController controller,
                                                                                ResultReceiver resultReceiver) {
        // Builds the callback from createResultCallback2, which answers 200 on success and 405
        // with error fields on fault.
        return controller.createResultCallback2(resultReceiver);
    }

    /**
     * Registers a listener for download events.
     *
     * @param listener DownloadFileListener
     */
    public void addDownloadListener2(FileDownloadManager.DownloadFileListener listener) {
        // The listener is registered on the instance that FileDownloadManager.getInstance returns
        // for this context, and stays there until removeDownloadListener2 removes it.
        FileDownloadManager.getInstance(context).addDownloadListener(listener);
    }

    /**
     * Clears SDK data: upload queue, sync data, contact data, notifications,
     * backup state, the feed database and shared preferences.
     * App version and upgrade preferences are kept unless isNewUser is set.
     */
    public void clearAppData3(ResultReceiver resultReceiver, boolean isNewUser) {
        // The whole sequence runs inside one try block. The first exception skips every remaining
        // step and jumps to the catch at the bottom.
        Util.logStatsInfo(context, "***Trigger** JioController clearAppData > cancelUpload ");
        try {

            // Detaches this controller from the listener registry first, so its events stop
            // arriving while state is being cleared.
            networkMonitor.detachListener(this);
            getHttpRequestFactory().clearAppData();
            Util.logStatsInfo(context, "***Process*** ClearUpload from clearAppData");
            getUploadManager().clearUpload();
            // isNewUser is passed on to the table rebuild; the data store decides what that flag
            // keeps.
            getFileDataStore().dropAndRecreateTables(isNewUser);
            getDriveService().clearSyncData();
            getAmikoManager().clearAmikoData();


            // After the upload queue is cleared, the current connection status is pushed into the
            // upload and network managers again.
            updateNetworkStatus();
            getNotificationManager().clearData();

            getBackupManager().cleanUp();
            // Cancels the upload queue without passing a listener, so no one is told about the
            // cancel.
            cancelUpload2(null);
            FeedRepository.INSTANCE.clearRoomDB();
            // commit writes this flag to disk before returning, unlike the apply calls further
            // down.
            context.getSharedPreferences(DriveConstants.showUploadConfirmationKey, Context.MODE_PRIVATE).edit()
                    .putBoolean(DriveConstants.showUploadConfirmationKey, false).commit();

            // These four values survive the wipe for a returning user. They are read before
            // clearSharedPreferences and written back after it. For a new user they stay empty and
            // are never restored.
            String minAppVer = "";
            String maxAppVer = "";
            String updateModeType = "";
            String updateMode = "";
            // A failure while removing these four keys is only logged, so the rest of the wipe
            // still runs.
            try {
                LoginPrefManager.getInstance(context).remove("isJioIdLogin");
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

            if(!isNewUser){
                minAppVer = AMPreferences.getStringOrDefault(context,"min_app_version","");
                maxAppVer = AMPreferences.getStringOrDefault(context,"max_app_version","");
                updateModeType = AMPreferences.getStringOrDefault(context,"upgrade_mode","");
                updateMode = AMPreferences.getStringOrDefault(context, "play_store_url", "");
            }

            // Empties whole preference files. Anything that must be kept has to be read before
            // this line.
            clearSharedPreferences();
            if(!isNewUser){
                AMPreferences.applyString(context,"min_app_version",minAppVer);
                AMPreferences.applyString(context,"max_app_version",maxAppVer);
                AMPreferences.applyString(context,"upgrade_mode",updateModeType);
                AMPreferences.applyString(context,"play_store_url",updateMode);
            }
            // These keys are removed for every user, returning or new.
            AMPreferences.removeKey(context,"IS_NEW_LOGIN");
            AMPreferences.removeKey(context,"IS_NEW_USER");
            AMPreferences.removeKey(context,"APP_UPGRADE_FLAG");
            AMPreferences.removeKey(context,"upload_device_content_info_key");
            AMPreferences.removeKey(context,"twoFAHash");
            AMPreferences.removeKey(context, "SelectedSecurity");
            AMPreferences.removeKey(context, "SHARED_PREFERENCE_2FA_VALIDATION");


            JioUtils.resetQuotaExhaustTime(context);
            // 999999 is sent here and again from the catch block, so the code is the same on both
            // paths. If an exception is thrown after this line, the receiver gets the code twice.
            resultReceiver.send(999999, null);

            // Runs after the receiver was told, so the caller may act before the upload counter
            // and the accounts are reset.
            JioUtils.resetFileUploadCounter(context);

            if (isNewUser) {
                // Only a new user loses the device sync accounts.
                removeAccounts();
            }
        } catch (Exception e) {
            // Any exception stops the remaining steps, but the receiver is still sent 999999.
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
                                                     FileFilterType viewType, long parentNodeId,
                                                     JioFile.OnSortedSectionsListener callback) {
        // Name sorting builds alphabetical sections. Date created passes true to
        // getSectionsByDate. Any other order, including null, passes false.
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

    /**
     * Copies the migration fields present in a server JSON into the migrating-user preference
     * file, then returns the same object so a call can be chained, as sendMigrationStatus does.
     */
    public final JSONObject saveMigrationStatus(JSONObject jsonObject) {
        // A null object writes nothing and comes back as null.
        if (jsonObject != null) {
            SharedPreferences migrationPref = context.getSharedPreferences("com.vallelia.jio.jiosdk" + ".SHARED_PREFERENCE_MIGRATING_USER_INFO", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = migrationPref.edit();

            {
                // Only keys present in the JSON are written. Keys that are absent keep their
                // stored values.
                if (jsonObject.has("migrationPercentage")) {
                    editor.putString("MIGRATION_COMPLETE_STATUS", jsonObject.optString("migrationPercentage"));
                }

                if (jsonObject.has("migrationStatus")) {
                    editor.putString("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_MIGRATION_STATUS", jsonObject.optString("migrationStatus"));
                    // A COMPLETE status clears the folder key and hides the migration info. If the
                    // same JSON also has myBackupObjectKey, that later put wins, because the
                    // editor keeps the last value written for a key.
                    if(jsonObject.optString("migrationStatus").equalsIgnoreCase("COMPLETE")) {
                        editor.putString("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_MIGRATION_FOLDER_KEY", "");
                        editor.putBoolean("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_SHOW_MIGRATION_INFO", false);

                    }
                }

                if (jsonObject.has("usedSpace")) {
                    // Numbers are stored as strings. optLong gives 0 for a value that is not a
                    // number, which is then stored as "0".
                    editor.putString("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_MIGRATION_USED", "" + jsonObject.optLong("usedSpace"));
                }

                if (jsonObject.has("allocatedSpace")) {
                    editor.putString("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_MIGRATION_ALLOCATED", "" + jsonObject.optLong("allocatedSpace"));
                }

                if (jsonObject.has("myBackupObjectKey")) {
                    editor.putString("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_MIGRATION_FOLDER_KEY", jsonObject.optString("myBackupObjectKey"));
                }

                if (jsonObject.has("mgrMessage")) {
                    editor.putString("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_MIGRATION_MESSAGE", jsonObject.optString("mgrMessage"));
                }

            }

            // apply updates the in-memory values at once and writes them to disk in the
            // background.
            editor.apply();
        }

        return jsonObject;
    }

    public void addLocalNotification(JioNotification notification, ResultReceiver resultReceiver) {
        getNotificationManager().addLocalNotification(notification, resultReceiver);
    }

    public void clearOfflineFiles() {
        // "download" is the string value of Context.DOWNLOAD_SERVICE.
        DownloadManager downloadManager = (DownloadManager) context.getSystemService("download");
        getOfflineOperations().clearOfflineFiles(downloadManager);
    }

    public NetworkDetector getNetworkDetector() {
        // The first call builds the detector, starts it and registers this controller for both
        // status and change events. Later calls return the same instance.
        if (networkDetector == null) {
            networkDetector = componentFactory.createDetector();
            networkDetector.start(context);
            networkDetector.addNetworkListener(this);
            networkDetector.addChangeListener(this);
        }
        return networkDetector;
    }

    /**
     * Groups the folder's rows into date sections, one per Section value the database returns,
     * each with its row count.
     */
    public final ArrayList<EmptySection> getSectionsByDate(String parentRemoteId, FileFilterType viewType, SortOrder sortOrder, boolean isSortedByDateCreated)
    {
        ArrayList<EmptySection> sectionArrayList = new ArrayList<>();
        try{
            // Reads fileDatabase directly. The cursor gives one row per section, with a Section
            // value and a count.
            Cursor cursor = fileDatabase.getFileSections(parentRemoteId, viewType, sortOrder, false, -1, -1);
            if(cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        if (cursor.getPosition() >= 0) {
                            try {
                                String month = cursor.getString(cursor.getColumnIndex("Section"));
                                int count = cursor.getInt(cursor.getColumnIndex("count"));
                                String label = null;

                                // Any Section other than Folders is parsed as yyyyMM and shown as
                                // MMM yyyy. For example, 202403 becomes Mar 2024, with the month
                                // name taken from the default locale.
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
                                // A row whose Section is null or does not parse is skipped on its
                                // own, and the loop goes on with the next row.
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

        // Always returns a list, which is empty when there is no cursor or no rows.
        return sectionArrayList;
    }

    public void performOnlineBatchUpdate(ResultReceiver resultReceiver) {
        // Reads the file operations for Boolean.TRUE from the data store and hands that list, with
        // the receiver, to the drive service.
        List<FileEntry> pendingUpdates = getFileDataStore().getFileOperations(Boolean.TRUE);
        getDriveService().performOnlineBatchUpdate(resultReceiver, pendingUpdates);
    }

    public void updateMultipleBackupFolderConfig(ArrayList<BackupFolderConfig> folderConfigs, ResultReceiver resultReceiver) {
        getBackupManager().updateMultipleBackupFolderConfig(folderConfigs, resultReceiver);
    }

    public void addSdkEventListener(ISdkEventInterface.SdkEventListner listener) {
        // Registers one listener with five managers, so it hears upload queue, contact, user info,
        // notification and backup events. removeEventListeners removes it from the first four
        // only.
        getUploadManager().addQueueListener(listener);
        getAmikoManager().addQueueListener(listener);
        getUserInfoManager().addQueueListener(listener);
        getNotificationManager().addNotificationListener(listener);
        getBackupManager().addBackUpsdkEventListener(listener);
    }

    /**
     * Empties the listed preference files with clear().apply(). It then removes the media store
     * ids and the unified-view flag from the sync file with commit.
     */
    public final void clearSharedPreferences()
    {
        context.getSharedPreferences("Device_Register", Context.MODE_PRIVATE).edit().clear().apply();
        context.getSharedPreferences("com.vallelia.jio.jiosdk.FILE_SHARED_PREFERENCE_SYNC", Context.MODE_PRIVATE).edit().clear().apply();
        context.getSharedPreferences("amiko_preference_file", Context.MODE_PRIVATE).edit().clear().apply();
        context.getSharedPreferences("amiko_preference_file", Context.MODE_PRIVATE).edit().clear().apply();
        context.getSharedPreferences("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_UPLOAD_PAUSE_RESUME", Context.MODE_PRIVATE).edit().clear().apply();
        context.getSharedPreferences("navigate_to_brateria", Context.MODE_PRIVATE).edit().clear().apply();

        // The keys removed here belong to the sync file cleared a few lines above. commit makes
        // these removals reach disk before the method returns.
        SharedPreferences preferences = context.getSharedPreferences("com.vallelia.jio.jiosdk.FILE_SHARED_PREFERENCE_SYNC", Context.MODE_PRIVATE);

        preferences.edit().remove("SHARED_PREFERENCE_LAST_MEDIA_STORE_ID_IMAGE").commit();
        preferences.edit().remove("SHARED_PREFERENCE_LAST_MEDIA_STORE_ID_VIDEO").commit();
        preferences.edit().remove("SHARED_PREFERENCE_LAST_MEDIA_STORE_ID_AUDIO").commit();
        preferences.edit().remove("SHARED_PREFERENCE_LAST_MEDIA_STORE_ID_DOCUMENT").commit();
        preferences.edit().remove("SHARED_PREFERENCE_IS_UNIFIED_VIEW_TRIGGERED").commit();
    }

    public int getFileCount() {
        // Reads fileDatabase directly, so it needs the data store that the constructor created.
        // getFileCount2 and getItemCount guard against null instead.
        return  fileDatabase.countFiles();
    }

    /**
     * Builds alphabetical sections from the file names in a folder, with an optional Folders
     * section placed first.
     */
    public final ArrayList<EmptySection> getSectionsByName(String parentRemoteId, FileFilterType viewType, SortOrder sortOrder)
    {
        ArrayList<EmptySection> sectionArrayList = new ArrayList<>();
        try{
            // count tallies folder rows, while the names of files are collected for alphabetical
            // grouping.
            int count = 0;
            ArrayList<String> filesInSections = new ArrayList<>();

            Cursor cursor = fileDatabase.getFilesCursor(parentRemoteId, viewType, sortOrder, false, -1, -1);
            if(cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        if (cursor.getPosition() >= 0) {
                            int isItFolder = cursor.getInt(cursor.getColumnIndex("IsFolder"));
                            // IsFolder is nonzero for folders. A folder only adds to the count
                            // when viewType is MIME_TYPE_ALL, so a filtered view gets no Folders
                            // section.
                            if (isItFolder != 0) {
                                if (viewType == FileFilterType.MIME_TYPE_ALL) {
                                    count = count + 1;
                                }
                            } else {
                                String label = cursor.getString(cursor.getColumnIndex("ObjectsName"));
                                // Null or empty names are left out and so never form a section.
                                if (label != null && !label.isEmpty()) {
                                    filesInSections.add(label);
                                }
                            }
                        }
                    } while (cursor.moveToNext());
                }
                cursor.close();

                // Utility groups the collected names into sections. This list replaces the empty
                // one created at the start.
                sectionArrayList = Utility.INSTANCE.getSectionListByName(filesInSections);

                // The Folders section is inserted first, ahead of the name sections. For example,
                // 3 folder rows under MIME_TYPE_ALL give a Folders entry with count 3 at index 0.
                if (count > 0) {
                    EmptySection section = new EmptySection();
                    section.setTitle("Folders");
                    section.setCount(count);
                    sectionArrayList.add(0, section);
                }
            }
        }catch (Exception e){
            // On exception the method returns the list built so far, which is empty if the
            // grouping had not yet run.
            e.printStackTrace();
        }

        return sectionArrayList;
    }

    public void prepareIfNotInProgress(ResultReceiver resultReceiver) {
        // Asks the free-up-space manager whether work for this receiver is under way, and only
        // starts preparation when it is not, so repeated calls do not start it twice.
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
        getHttpRequestFactory().onDataReceived(createDeviceDetailsListener(resultReceiver));
    }

    public void fetchPlaybackUrl(String imageUrl, ResultReceiver resultReceiver, String requestTag) {
        // The value stored under PLAYBACK_URL in this method comes from getPublicImageUrl.
        Bundle bundle = new Bundle();
        try {
            String playbackUrl = getPublicImageUrl(imageUrl);
            // A value that looks like one of the known error codes, or Unknown_error, counts as a
            // failure. The first test asks whether the whole value is a substring of the joined
            // code list; the others ask whether the value contains a code.
            if (playbackUrl != null && !"SCLN0076,BRSOM0406,BRSOM0407".contains(playbackUrl)
                    && !playbackUrl.contains("TEJST4040") && !playbackUrl.contains("SCLN0077")
                    && !playbackUrl.equalsIgnoreCase("Unknown_error") && !playbackUrl.contains("SCLN0074")) {
                bundle.putString("PLAYBACK_URL", playbackUrl);
                bundle.putString("JIOSERVICE_RESULT_TYPE", "JIOSERVICE_RESULT");
            } else {
                // On failure PLAYBACK_URL holds the four-letter text "null", not a null value, and
                // the exception comes from HeaderProvider built with the returned value.
                bundle.putString("PLAYBACK_URL", "null");
                bundle.putSerializable("JIOSERVICE_EXCEPTION", HeaderProvider.createException(context, playbackUrl, 0));
                bundle.putString("JIOSERVICE_RESULT_TYPE", "JIOSERVICE_EXCEPTION");
            }
            // Both outcomes use RESULT_SERVER, so callers tell them apart by
            // JIOSERVICE_RESULT_TYPE.
            resultReceiver.send(JioResultReceiver.RESULT_SERVER, bundle);
        } catch (JioTejException e) {
            // A thrown JioTejException is sent as is, without a PLAYBACK_URL entry.
            bundle.putSerializable("JIOSERVICE_EXCEPTION", e);
            bundle.putString("JIOSERVICE_RESULT_TYPE", "JIOSERVICE_EXCEPTION");
            resultReceiver.send(JioResultReceiver.RESULT_SERVER, bundle);
        }
    }

    public void onDownload(long downloadId) {
        // Download events are forwarded only while a current user exists. userInfoManager is read
        // directly, so getUserInfoManager must already have run; the constructor does this.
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
        // Null lists or an empty newSettings give false before any comparison is made.
        if (newSettings == null || oldSettings == null || newSettings.size() == 0) {
            return false;
        }
        // Keyed by setting id. When newSettings holds an id twice, the value of the last one is
        // kept.
        SparseArray<String> settingsList = new SparseArray<>();
        for (SettingModel newSetting : newSettings) {
            settingsList.put(newSetting.settingID, newSetting.currentValue);
        }

        for (SettingModel oldSetting : oldSettings) {
            // An id missing from newSettings, or present there with a null value, is ignored. Only
            // an id present with a different value makes the result false. Example: old {2:"1"}
            // against new {2:"0"} gives false; against new {3:"1"} it gives true.
            if (settingsList.get(oldSetting.settingID) != null && !settingsList.get(oldSetting.settingID)
                    .equals(oldSetting.currentValue)) {
                return false;
            }
        }

        return true;
    }

    @NonNull
    public ProfilePicUpdateListener createDeviceDetailsListener(final ResultReceiver resultReceiver) {
        // The receiver is told of success before the details are stored: the bundle goes out
        // first, and updateDeviceDetails runs later on a new cached pool thread. A null JSON on
        // success sends nothing at all.
        return new ProfilePicUpdateListener() {
            @Override
            public void onSuccess(final JSONObject jsonObject) {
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

    /**
     * Sends a blocking request for an image's public URL and returns its apiUrl field. optString
     * gives an empty string when that field is missing.
     */
    public String getPublicImageUrl(String imageUrl) throws JioTejException {
        HashMap params = new HashMap<>();
        params.put("publicImagePostRequestBody",
                new PublicImagePostRequestBody(imageUrl + "?apiKey=API_KEY_PLACEHOLDER"));
        CallRequest request = new CallRequest("JIO_SDK_MODULE", "get_public_image_url_service", DataSourceType.NETWORK, params);
        try {
            // Runs on the calling thread and waits for the reply. The string resource passed in is
            // the fallback error text for the request.
            return CallRequestHelper.INSTANCE.executeForJson(request, context.getString(R.string.local_error_message))
                    .optString("apiUrl");
        } catch (JioTejException e) {
            LogUtils.error("BrateRiaCleverTap", "applyReferralCode(), Exception = " + e.getMessage());
            // For codes outside the listed ones, the display error is replaced with the generic
            // local message; listed codes keep their own. The tests are substring tests on the
            // joined strings. The exception is rethrown in every case.
            if (!"SCLN0076,BRSOM0406,BRSOM0407".contains(e.getCode()) && !"SCLN0077".contains(e.getCode())
                    && !"TEJST4040".contains(e.getCode()) && !"SCLN0074".contains(e.getCode())) {
                e.setDisplayError(context.getResources().getString(R.string.local_error_message));
            }
            throw e;
        }
    }

    public void processNotification(String notificationData, ResultReceiver resultReceiver) {
        getNotificationManager().processNotification(notificationData, resultReceiver, createNotificationListener());
    }

    public void updateNotificationLastSeenTime(long lastSeenTime) {
        getNotificationManager().updateNotificationLastSeenTime(lastSeenTime);
    }

    public void cancelContactRestore(ResultReceiver resultReceiver, boolean isCancelled) {
        getAmikoManager().amCancelContactRestore(resultReceiver, isCancelled);
    }

    public void configureAutoBackup(BackupConfig config) {
        Util.logStatsWarning(context, "***Trigger** configureAutoBackup > resumeUpload");
        prepareAutoBackup();
        getBackupManager().configure(config);
        getUploadManager().pauseUpload(false, false);
        getUploadManager().resumeUpload(false, null);
    }

    public final String getAndroidId() {
        // Caches the device's Android id after the first non-empty fetch. Each call that finds the
        // cache null or empty asks DeviceDetailsLoader again.
        String currentId = androidId;
        if (currentId == null || currentId.isEmpty()) {
            androidId = DeviceDetailsLoader.getDeviceDetails(context).getAndroid_id(context);
        }
        return androidId;
    }

    public final synchronized Connection getClient() {
        // synchronized, so concurrent first callers end up sharing a single session manager.
        if (client == null) {
            client = componentFactory.createSessionManager(context, getHttpRequestFactory(), getFileDataStore());
        }
        return client;
    }

    public OfflineDownloadController offlineDownloadController;

    /**
     * Sync manager created by getJioService. loadNotifications runs its execute call.
     */
    public JioService autoBackupHelper;

    public void setRegistrationId(String refId) {
        getNotificationManager().updateRegistrationId(refId);
    }

    public void getDistinctUsers(String listId, String units, MessageFilter filter, ResultReceiver receiver) {
        getNotificationManager().getDistinctUser(listId, units, filter, receiver);
    }

    public void triggerFileOperation(String requestPath, ResultReceiver resultReceiver) {
        // Asks the data store to delete the remote device at requestPath and to report to the
        // receiver.
        fileDatabase.deleteRemoteDevice(requestPath, resultReceiver);
    }

    @NonNull
    public JioService.ServiceCallback createBackupCallback(final ResultReceiver resultReceiver) {
        // Success sends RESULT_LOCAL with a result bundle. A fault sends nothing to the receiver.
        return new JioService.ServiceCallback() {

            @Override
            public void onSuccess() {
                JioController.this.sendResult(resultReceiver, JioResultReceiver.RESULT_LOCAL);
            }

            @Override
            public void onFault(JioTejException e) {
            }
        };
    }

    public final JioService getJioService() {
        // Builds the sync manager from the data store, the HTTP factory and the network detector
        // on first use.
        if (autoBackupHelper == null) {
            autoBackupHelper = componentFactory.createSyncManager(this.context, getFileDataStore(),
                    getHttpRequestFactory(), getNetworkDetector());
        }
        return autoBackupHelper;
    }

    public void refreshFileStore() {
        getFileDataStore().reloadSyncCache();
    }

    public void authenticate(String simNumber, String subscriberId, boolean isOtp,
                             ResultReceiver
                                     resultReceiver) {
        // Both failure kinds reach the receiver through sendFault with code -1. A JSONException is
        // first wrapped in a new JioTejException whose error text is the exception's toString.
        try {
            getClient().sendSharedLinkDetails(simNumber, subscriberId, isOtp, resultReceiver);

        } catch (JioTejException e) {
            sendFault(e, resultReceiver);
        } catch (JSONException e) {
            // A JSONException is reported to the receiver as a fault.
            e.printStackTrace();
            JioTejException fault = new JioTejException();
            fault.setError(e.toString());
            sendFault(fault, resultReceiver);
        }
    }

    public final void sendPinLockStatus(ResultReceiver resultReceiver, JSONObject jsonObject) {
        // Reports 200 with isPinLockOn, plus the pin only when the lock is on. A missing flag, or
        // a JSON error, reports -1. A null receiver gets nothing.
        if (resultReceiver != null) {
            Bundle bundle = new Bundle();
            if (jsonObject != null && jsonObject.has("isPinLockOn")) {
                try {
                    boolean isPinLock = jsonObject.getBoolean("isPinLockOn");
                    bundle.putBoolean("isPinLockOn", isPinLock);
                    // When the lock is on, a missing pin key throws and turns the result into -1,
                    // with isPinLockOn already in the bundle.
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

        // Removes every device account whose type matches the SDK package name, as isJioAccount
        // checks.
        AccountManager am = (AccountManager) context
                .getSystemService(Context.ACCOUNT_SERVICE);
        for (Account a : am.getAccounts()) {
            if (isJioAccount(a)) {
                // Below API level M, removeAccount is called with no callback or handler. From M
                // on, removeAccountExplicitly removes the account directly.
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
        // The method is synchronized on the controller, so concurrent refreshes run one after
        // another, and other synchronized getters wait while one is in progress.
        JioUser userDetails = null;
        try {
            // The stored user decides which refresh is sent. Without a user, or without a title,
            // nothing is sent at all.
            userDetails = JioUtils.fetchUserDetails(context);
            if (userDetails != null) {
                if (userDetails.title != null) {
                    LoginProvider authProvider = LoginProvider.IDAM;
                    JSONObject objectRet = null;
                    // With defaultFlag set, the login mode stored in the sim number field picks
                    // the request: SSO, or TEJ and OTP. Without the flag, the provider comes from
                    // the nickname.
                    if (DriveConstants.defaultFlag) {
                        objectRet = new JSONObject();
                        if (userDetails.getSimNumber() != null) {

                            // The SSO refresh always uses the IDAM provider id and sends no
                            // jToken.
                            if (userDetails.getSimNumber().equalsIgnoreCase("login_mode_sso")) {//Refresh SSO service call

                                LogUtils.error("Thread", "(*) Login mode  SSO " + userDetails.getSubscriberId());
                                objectRet = refreshAuthToken(authProvider.providerId, null, userDetails.getSimNumber(),
                                        JioUtils.getDeviceRegistrationRequestJson(context), userDetails.getSubscriberId());
                                switchEndPointIfNeeded(objectRet);
                            } else if (userDetails.getSimNumber().equalsIgnoreCase("login_mode_tej")
                                    || userDetails.getSimNumber().equalsIgnoreCase("login_mode_otp")) {//Refresh TEJ or OTP service call
                                LogUtils.error("Thread", "(*) Login mode  TEJ or OTP " + userDetails.getSubscriberId());
                                // nickname carries the provider id as text and is parsed to an
                                // int. A null nickname falls back to the NONE provider id.
                                String providerId = userDetails.nickname;

                                int provId = 0;
                                if (providerId != null) {
                                    provId = Integer.parseInt(providerId);
                                } else {
                                    provId = (LoginProvider.NONE.providerId);
                                }
                                // Logins done by OTP on a set-top box use the STB registration
                                // JSON; all other logins use the regular one.
                                boolean isOtp = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("IS_LOGGED_IN_VIA_OTP_STB", false);
                                if (!isOtp) {
                                    objectRet = refreshAuthToken(provId, userDetails.getActivationCode(), userDetails.getSimNumber(),
                                            JioUtils.getDeviceRegistrationRequestJson(context), userDetails.getSubscriberId());
                                } else {
                                    objectRet = refreshAuthToken(provId, userDetails.getActivationCode(), userDetails.getSimNumber(),
                                            JioUtils.getDeviceRegistrationRequestJsonForSTB(context), userDetails.getSubscriberId());
                                }
                            }
                            // For any other login mode, objectRet stays an empty JSONObject, so
                            // neither branch below runs and nothing is stored.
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
                            // A usable reply is non-null, non-empty and has no error key, and a
                            // current user must exist to take the new tokens.
                            if (curUsrDetails != null && objectRet != null && !objectRet.has("error") && objectRet.length() != 0) {
                                LogUtils.error("Thread", "(*) Thread clogged 2");

                                LogUtils.error("Thread", "(*) Thread clogged 3");
                                // Device type T wraps the tokens in an authToken object, so
                                // tokenJson is switched to it below. Other devices use the reply
                                // itself.
                                JSONObject tokenJson = objectRet;
                                //If device is STB then convert object to authToken object ,
                                //for further proccessing
                                if (DeviceDetailsLoader.getDeviceDetails(context).getDeviceType().equalsIgnoreCase("T")) {
                                    LogUtils.error("Thread", "(*) Thread clogged 4");
                                    // Without authToken the method returns here, before
                                    // REFRESH_TOKEN is cleared.
                                    if (!objectRet.has("authToken")) return;
                                    LogUtils.error("Thread", "Thread clogged 5");
                                    try {
                                        // If authToken is not an object, the outer reply is used
                                        // as is.
                                        tokenJson = objectRet.getJSONObject("authToken");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    LogUtils.error("Thread", "Thread clogged 6");
                                }
                                LogUtils.error("Thread", "(*) Thread clogged 7");

                                // The tokens are copied into the user before the endpoint switch
                                // and before the user is saved.
                                updateTokens(tokenJson, curUsrDetails);
                                switchEndPointIfNeeded(objectRet);
                                Util.logStatsInfo(context, "***Trigger** JioController > RefeshToken >in else " +
                                        "updateUserDetails");
                                userInfoManager.updateUserDetails(curUsrDetails);
                                // The empty message makes mainHandler run resumeBackup on the main
                                // thread. That method resets the HTTP session and resumes the
                                // upload queue.
                                mainHandler.sendEmptyMessage(0);
                                // Clearing REFRESH_TOKEN lets parseResponseObject start another
                                // refresh later.
                                AMPreferences.setBoolean(context, "REFRESH_TOKEN", false);
                                LogUtils.error("Thread", "(*) Thread clogged 10 DB update" +
                                        " finished");
                            }

                            //This flow block will be executed when server returns with error key and  value
                            else if (objectRet != null && objectRet.has("error")) {
                                // Only replies with an error key reach handleRefreshTokenError,
                                // which clears app data for three specific codes.
                                LogUtils.error("Thread", "Thread clogged 8");
                                JioLog.v("JioController", "LOGOUT Flow handleRefreshTokenError objectRet "+ objectRet);
                                handleRefreshTokenError(objectRet);
                            }
                        }
                    } else {
                        // A provider id that matches none of the three named providers keeps IDAM
                        // as the provider.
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

                        if (curUsrDetails != null && objectRet != null && !objectRet.has
                                ("error") && objectRet.length() != 0) {
                            // Same storing order as the defaultFlag branch, except that the reply
                            // is used directly with no authToken unwrapping.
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
                            // In this branch REFRESH_TOKEN is also cleared after an error reply;
                            // the defaultFlag branch leaves it set in that case.
                            AMPreferences.setBoolean(context, "REFRESH_TOKEN", false);
                        }

                    }
                }
            }
            LogUtils.error("Thread", "(*) Thread clogged 9");
        } catch (JioTejException e) {
            e.printStackTrace();
            LogUtils.error("Thread", "(*) Thread clogged ex " + e.getMessage());
            // Only JioTejException is caught here. REFRESH_TOKEN is cleared so that a later
            // refresh can start.
            AMPreferences.setBoolean(context, "REFRESH_TOKEN", false);
        }

    }

    /**
     * Copies reply keys onto JioUser fields in the mapping this code defines: refreshToken into
     * subscriberId, accessToken into tariffName, the computed expiry of expiresIn into deviceName,
     * and sessionKey into pushToken. Missing keys leave the fields untouched.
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
            // verified mirrors isTwoFAEnabled.
            curUsrDetails.verified = objectRet.optBoolean("isTwoFAEnabled");
            // With two-factor on, avatarUrl (the 2FA session key) and SelectedSecurity change only if encTwoFASessionKey
            // is present.
            if (objectRet.optBoolean("isTwoFAEnabled")) {
                if (objectRet.has("encTwoFASessionKey")) {
                    String encSessionToken = objectRet.optString("encTwoFASessionKey");
                    curUsrDetails.avatarUrl = encSessionToken;
                    AMPreferences.applyString(context, "SelectedSecurity", "customPassphrase");
                }
            } else {
                // With two-factor off, avatarUrl is cleared, and SelectedSecurity becomes none
                // unless it is unset or deviceLock.
                curUsrDetails.avatarUrl = "";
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

        // Creates a DRIVE folder under basePath without blocking. basePath is also the enqueue
        // tag.
        HashMap map = new HashMap<>();
        CreateFolderRequestBody createFolderRequestBody = new
                CreateFolderRequestBody(folderName, basePath, "DRIVE",
                "");

        map.put("createFolderRequestBody", createFolderRequestBody);
        CallRequest request =
                new CallRequest("JIO_SDK_MODULE", "create_folder_service", DataSourceType.NETWORK, map);
        // The ResultCallback-based createFileCallback marks the reply as a folder, stores it in
        // the database and delta cache, and then hands it to resultReceiver.
        CallRequestHelper.INSTANCE.enqueue(basePath, request, createFileCallback(resultReceiver),
                context.getString(R.string.folder_timeout_error));
    }

    // Creates a new folder and reports the result to the receiver
    public void createFolderAsync(String basePath, String folderName, ResultReceiver
            resultReceiver) {

        // Same request as createFolder, but the folder is reported to the receiver with code 1
        // through sendFileResult, and it is not added to the delta cache.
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
        // Waits for the reply on the calling thread. sendEmailIdResult then turns it into 200 with
        // emailId, or 405 with error fields.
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
        // Only success is reported; false sends nothing.
        if (success) {
            Bundle b = new Bundle();
            b.putBoolean("profilePicUploadedSuccessfully", success);
            b.putString("JIOSERVICE_RESULT_TYPE", "JIOSERVICE_RESULT");
            resultReceiver.send(JioResultReceiver.RESULT_SERVER, b);
        }
    }

    public SyncOperations getDriveService() {
        // Building the sync engine also builds the contact, upload and notification managers if
        // they do not exist yet.
        if (fileManager == null) {
            fileManager = componentFactory.createSyncEngine(context, getFileDataStore(),
                    getHttpRequestFactory(), getNetworkDetector(), getAmikoManager(), getUploadManager(),getNotificationManager());
        }
        return fileManager;
    }

    public final synchronized PinStatusSender getCloudStore() {
        if (fileStore == null) {
            fileStore = componentFactory.createMediaManager(context, getHttpRequestFactory());
        }
        return fileStore;
    }

    public final UploadQueue getUploadManager() {
        // Creating the upload queue also creates the data store, the upload service and the backup
        // manager when they are missing.
        if (uploadManager == null) {
            uploadManager = componentFactory.createUploadManager(getFileDataStore(), getUploadService(),
                    getBackupManager());
        }
        return uploadManager;
    }

    public void requestChangeLog(){
        getAmikoManager().identifyChangeLog();
    }

    public void setSpotlightNotification(boolean isSpotlightNotificationEnabled, ResultReceiver resultReceiver) {
        // A JioTejException is only logged here; the receiver is not told about it.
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
        // Locks on the user object that JioUtils returns, so concurrent calls only run one at a
        // time if they get the same instance.
        JioUser user = JioUtils.fetchUserDetails(context);
        if (user != null) {
            synchronized (user) {
                // TotalSpace is divided as bytes into whole MB by integer division. For example,
                // 5,242,880 gives 5, and anything under 1,048,576 gives 0.
                int spaceInMB = (int) (TotalSpace / (1024 * 1024));
                // Space counts as available when at least 1 MB is allocated and freeSpace is below
                // TotalSpace. Otherwise backup is paused for STORAGE_FULL.
                if (spaceInMB >= 1 && freeSpace < TotalSpace) {
                    Iterable<UploadTrigger> interrupts = getBackupManager().getInterrupts();
                    Util.logStatsInfo(context, "***Trigger** Space available in MB-" + spaceInMB);
                    for (UploadTrigger backupInterrupt : interrupts) {
                        Util.logStatsInfo(context, "***Trigger** BackupInterrupt -" + backupInterrupt
                                .toString());
                        // Only an existing STORAGE_FULL interrupt is lifted; then the quota
                        // exhaust time is reset and uploads resume. The loop stops at the first
                        // match.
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
                // The user info manager gets the raw figures in every case, including when the
                // user is missing from neither branch.
                getUserInfoManager().userSpaceManager(freeSpace, TotalSpace);
            }
        }
    }

    public void purgeContactsOnPush() {
        getAmikoManager().deleteAllContactsPush();
    }

    public void onSettingsChanged(CopyOnWriteArrayList<SettingModel> copyOnWriteArrayList) {
        // Uses the backupManager field directly, so the backup manager must already exist.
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
        getAmikoManager().stopOngoingContactOperations();
        getAmikoManager().deleteAllContacts(resultReceiver);
    }

    public void copyContacts(HashMap<String, Contact> hashmap,ArrayList<Contact> contacts, boolean
            allowDups, ResultReceiver resultReceiver, int contactOperation) throws IOException, RemoteException,
            OperationApplicationException {
        getAmikoManager().startCopyContact(hashmap,contacts, allowDups, resultReceiver,contactOperation);
    }

    public final void addSyncAccount(String subscriberId, Context context) {

        // The account name is the text passed in, a display name at the login call sites. Its type
        // is the SDK package name, which isJioAccount and removeAccounts match on.
        Account account = new Account(subscriberId, DriveConstants.sdkPackageName);
        AccountManager accountManager =
                (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);

        try {
            // Sync is switched on only when the account is new. addAccountExplicitly returns false
            // when the account already exists.
            if (accountManager.addAccountExplicitly(account, null, null)) {

                ContentResolver.setIsSyncable(account, DriveConstants.stubSyncProviderName,
                        1);
                ContentResolver.setSyncAutomatically(account, DriveConstants.stubSyncProviderName,
                        true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The periodic sync, every 86400 seconds, is added on every call, including when the
        // account already existed. For the same account, authority and extras the platform updates
        // the existing sync instead of adding another.
        ContentResolver.addPeriodicSync(account, DriveConstants.stubSyncProviderName, Bundle.EMPTY,
                86400L);
    }

    public void setBackupListener(IBackupManager.BackupStatusListener backupEventListener) {
        getBackupManager().setBackupEventListener(backupEventListener);
    }

    @NonNull
    public HttpRequestHandler.ResultCallback createUploadCallback(final Context context, ResultReceiver
            resultReceiver, List<String> file) {

        // The callback that uploadAnalyticEvents uses. It clears isLoginInProgress on every
        // outcome.
        return new HttpRequestHandler.ResultCallback() {

            @Override
            public void onResult(String resultResponse, JSONObject resultResponseJsonObject) {
                Bundle bundle = new Bundle();
                try {
                    // A sessionId means the server accepted the events. The already-uploaded and
                    // system counters reset to 0, and the temporary upload count is taken off the
                    // uploaded count and then reset. Example: 12 uploaded with 4 temporary leaves
                    // 8.
                    if (resultResponseJsonObject.has("sessionId")) {
                        Util.saveAlreadyUploadedFilesCount(context, 0);
                        Util.saveSystemFilesCount(context, 0);
                        int alreadyUploadedFileCnt = Util.getUploadedFileCount(context) - Util.getTempUploadedFileCount(context);
                        Util.saveUploadedFileCount(JioController.getContext(JioController.this), alreadyUploadedFileCnt);
                        Util.saveTempUploadedFileCount(context,0);

                        bundle.putString("sessionId", resultResponseJsonObject.getString("sessionId"));
                        // Sent log files are moved only after success, and only when the list is
                        // not empty.
                        if(file != null && !file.isEmpty()){
                            LogSharing.INSTANCE.moveSentFiles(JioController.this.getContext(), file);
                        }
                    }
                    // 45678 is sent even when no sessionId came back, in that case with an empty
                    // bundle.
                    resultReceiver.send(45678, bundle);
                } catch (JSONException e) {
                    // After an exception the receiver gets only 45679.
                    e.printStackTrace();
                    Bundle bundleEmpty = new Bundle();
                    resultReceiver.send(45679, bundleEmpty);
                }catch (Exception e){
                    e.printStackTrace();
                    Bundle bundleEmpty = new Bundle();
                    resultReceiver.send(45679, bundleEmpty);
                }

                // Clearing the flag here, on every path, lets the next uploadAnalyticEvents call
                // send.
                JioController.accessSetLoginInProgress(JioController.this, false);
            }

            @Override
            public void onFault(JioTejException exception) {
                JioController.notifyFault(JioController.this, exception, resultReceiver);
                JioController.accessSetLoginInProgress(JioController.this, false);
            }
        };
    }

    public void sendFileToReceiver2(String jioFileId, ResultReceiver resultReceiver) {
        JioFile jioFile = getFileById(jioFileId);
        getDriveService().sendFileToReceiver(jioFile, resultReceiver);
    }

    public String getMountStatus() {
        // Always returns the literal "mounted". startOfflineOperationIfMounted compares it with
        // Environment.getExternalStorageState, whose mounted state is that same string.
        return "mounted";
    }

    public List<JioFile> deleteFiles(ArrayList<JioFile> fileList) {
        // Deletes through the operation manager and then calls doBatchSync(true). It returns what
        // deleteFile returned.
        List<JioFile> fileIdList = getDriveService().getOperationManager().deleteFile(fileList);
        getDriveService().doBatchSync(true);
        return fileIdList;
    }

    /**
     * Deletes the files with these keys; the deleted files go to the receiver as one bulk
     * metadata result (DataRepository's delete flow reads it).
     */
    public void deleteFiles(ArrayList<String> fileIds, ResultReceiver resultReceiver) {
        // Looks up the active files for the keys, deletes them with the receiver, then runs a
        // batch sync.
        getDriveService().getOperationManager().deleteFile(getFilesByIds(fileIds), resultReceiver);
        getDriveService().doBatchSync(true);
    }

    public boolean isUploadQueueActive() {
        // Reads uploadManager directly, so the upload manager must already exist; the constructor
        // creates it.
        return uploadManager.getUploadQueueStatus();
    }

    public ArrayList<FailedFiles> getFailedFiles2() {
        return getBackupManager().getFailedFiles();
    }

    @NonNull
    public HttpRequestHandler.ResultCallback createFavouritesCallback(final ResultReceiver resultReceiver) {
        // Used by getUserQuotaLegacy. Each parsed file is stored before the receiver is called.
        return new HttpRequestHandler.ResultCallback() {

            @Override
            public void onResult(String response, JSONObject responseJson) {
                try {
                    // Each parsed file is written to the data store with the flag true. Non-empty
                    // results also go into the favourites cache before the receiver hears
                    // RESULT_SERVER.
                    ArrayList<JioFile> mJioFiles = ParserUtil.getFileListFromFolderJson(responseJson, Boolean.FALSE);
                    if (mJioFiles == null) {
                        mJioFiles = new ArrayList<>();
                    }
                    for (int ii = 0; ii < mJioFiles.size(); ii++) {
                        JioFile jioFile = mJioFiles.get(ii);
                        JioController.accessGetFileDataStore(JioController.this).updateFileMetadata(jioFile, true);
                    }
                    if(mJioFiles.size()>0) {
                        DataRepository.INSTANCE.addFavouriteFilesToCache(mJioFiles);
                    }
                    JioController.this.sendResult2(resultReceiver, JioResultReceiver.RESULT_SERVER);
                } catch (JSONException je) {
                    // A JSON error is only logged, and the receiver is not called.
                    je.printStackTrace();
                }
            }

            @Override
            public void onFault(JioTejException exception) {
                JioController.notifyFault(JioController.this, exception, resultReceiver);
            }
        };
    }

    public final HttpRequestHandler.ResultCallback createLogoutCallback(final ResultReceiver callbackReceiver) {
        // Success sends 2323. A fault with code SCLN0058 sends 2325, any other fault sends -1, and
        // a null receiver hears nothing.
        return new HttpRequestHandler.ResultCallback() {

            @Override
            public void onResult(String response, JSONObject responseJson) {
                if (callbackReceiver != null) {
                    callbackReceiver.send(2323, null);
                }
            }

            @Override
            public void onFault(JioTejException exception) {
                if (callbackReceiver != null) {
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
        // Only forced logouts send a request. With forceLogout false the method does nothing and
        // the receiver is never called.
        if (forceLogout) {
            JSONObject logoutJson = new JSONObject();
            try {
                // revokeAll carries userId, and the devices array holds the one device named by
                // deviceId and deviceName.
                logoutJson.put("revokeAll", userId);
                logoutJson.put("forceLogout", "Y");
                JSONArray devicesArray = new JSONArray();
                JSONObject devicesObject = new JSONObject();
                devicesObject.put("deviceKey", deviceId);
                devicesObject.put("appName", deviceName);
                devicesArray.put(devicesObject);
                logoutJson.put("devices", devicesArray);
            } catch (JSONException je) {
                // A JSON error is logged and the partly built object is still sent.
                je.printStackTrace();
            }
            // The org.json object is parsed again into a Gson JsonObject, because the request body
            // class takes Gson types.
            JsonObject logoutRequestBody = JsonParser.parseString(logoutJson.toString()).getAsJsonObject();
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

    /**
     * The HTTP factory created by getHttpRequestFactory. resumeBackup uses this field directly.
     */
    public HttpRequestHandler httpManager;

    /**
     * Home card data source, created by getAccountService.
     */
    public HomeCardDataSource accountService;

    /**
     * Created by getNetworkManager. Connection changes push their status into it.
     */
    public NetworkStatusHolder networkStatusHolder;

	public Connection connection;

	/**
	 * Receives the backup setting attributes as a map.
	 */
    public interface AttributeMapCallback {
        /**
         * Util.getBackupSettingUploadObject calls this with the settings flattened to string
         * pairs. uploadBackupSettings, getBackupSettings and uploadAnalyticEvents all do their
         * work inside it.
         */
        void onAttributeMap(HashMap<String, String> attributeMap);
	}

	public UserInfoBase.UserInfoCallbacks getUserInfoManager() {
		// Creating the user info manager also creates the data store if it is missing. Many
		// methods read userInfoManager directly and rely on the constructor having created it
		// through getHttpRequestFactory.
		if (userInfoManager == null) {
			userInfoManager = componentFactory.createUserInformationManager(context, getFileDataStore());
		}
		return userInfoManager;
	}

	public void removeDownloadListener2(FileDownloadManager.DownloadFileListener downloadFileListener) {
		FileDownloadManager.getInstance(context).removeDownloadListener(downloadFileListener);
	}

	public Boolean updateSharePermissions(Boolean isAllowPublicShare, Boolean isAllowExtPrivateShare) {
		try {
			JioUser jioUser = userInfoManager.fetchCurrentUserDetails();
			// planCode holds a JSON object as text. An invalid value raises JSONException, and the
			// method returns false.
			JSONObject planCodeJsonObject = new JSONObject(jioUser.planCode);
			// Both flags must be non-null. Only keys already present in planCode are updated, to Y
			// or N, and the user is then saved. The result is true even when neither key existed.
			if (isAllowPublicShare != null && isAllowExtPrivateShare != null) {
				if (planCodeJsonObject.has("isAllowPublicShare"))
					planCodeJsonObject.put("isAllowPublicShare", isAllowPublicShare ? "Y" : "N");
				if (planCodeJsonObject.has("isAllowExtPrivateShare"))
					planCodeJsonObject.put("isAllowExtPrivateShare", isAllowExtPrivateShare ? "Y" : "N");
				jioUser.planCode = planCodeJsonObject.toString();
				updateUserDetails2(jioUser);
				return true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}

	public void deleteSettings() {
		getAmikoManager().deleteSettingsData();
	}

	public void downloadFile(@NotNull String downloadUrl, @NotNull String fileName, boolean isPrivate) {

		Uri uri = Uri.parse(downloadUrl);
		// A URL with no last path segment is skipped without any result.
		if (uri == null || uri.getLastPathSegment() == null)
			return;
		try {
			String baseUrl = JioUtils.getBaseUrl(downloadUrl);
			// A null or empty base URL marks a relative path, which gets the base download URL in
			// front; an absolute URL is used as given.
			String requestUrl = baseUrl == null || baseUrl.isEmpty()
					? AppUrls.Companion.getInstance().getBaseDownloadUrl() + downloadUrl : downloadUrl;

			DownloadManager.Request request1 = new DownloadManager.Request(Uri.parse(requestUrl));
			//add common headers
			Map<String, String> commonHeaders = NetworkHelper.INSTANCE.getDefaultHeader(context);
			for (String key : commonHeaders.keySet()) {
				request1.addRequestHeader(key, commonHeaders.get(key));
			}
			//if private folder is enabled add ppf token in headers
			if (isPrivate && JioUtils.isPrivateFolderEnabled(context)) {
				request1.addRequestHeader("X-PPF-TOKEN", PFSession.INSTANCE.getEncPpfHash(null));
			}

			request1.setTitle(fileName);
			// The mime type comes from the text after the last dot. An unknown extension yields
			// null, and null is passed on.
			if (fileName.contains(".")) {
				String extension = fileName.substring(fileName.lastIndexOf(".") + 1);
				String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
				request1.setMimeType(mimeType);
			}
			// The media scanner may pick the file up after download, and the system notification
			// stays visible when the download is complete.
			request1.allowScanningByMediaScanner();
			request1.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
			// The file lands in the public Downloads folder under fileName.
			request1.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);


			//Starting the download
			DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
			// If the DownloadManager service is missing, the request is dropped with no result.
			if (downloadManager != null)
				downloadManager.enqueue(request1);


		} catch (Exception ex) {
			// Any failure is only logged, and the caller gets no result either way.
			ex.printStackTrace();
		}
	}

	public ArrayList<JioFile> getFilesByIds(ArrayList<String> idsList) {
		return getFileDataStore().getActiveFilesByKeys(idsList);
	}

	public final synchronized UserDetailsManager getUserDetailsManager() {
		if (deviceHelper == null) {
			// Built from the HTTP factory and the data store on first use. synchronized, so one
			// instance is shared.
			deviceHelper = componentFactory.createRestoreManager(context, getHttpRequestFactory(), getFileDataStore());
		}
		return deviceHelper;
	}

	/**
	 * @param jioListener
	 */
	public void removeEventListeners(ISdkEventInterface.SdkEventListner jioListener) {
		// Removes the listener from the upload, contact, user info and notification managers. The
		// backup manager registration made by addSdkEventListener is not removed here.
		getUploadManager().removeQueueListener(jioListener);
		getAmikoManager().removeQueueListener(jioListener);
		getUserInfoManager().removeQueueListener(jioListener);
		getNotificationManager().removeNotificationListener(jioListener);
	}

	public void updateFirstLastName2(String firstName, String lastName, String lastNameOptional, ResultReceiver receiver) {

		try {
			// Both branches make the same call, so empty names are passed on as well. A
			// JioTejException is only logged.
			if (!TextUtils.isEmpty(firstName) && !TextUtils.isEmpty(lastName)) {
				getUserDetailsManager().updateFirstLastName(firstName,
						lastName, lastNameOptional, receiver);
			} else {
				getUserDetailsManager().updateFirstLastName(firstName,
						lastName, lastNameOptional, receiver);
			}
		} catch (JioTejException e) {
			e.printStackTrace();
		}
	}

	public void deleteTrashContacts(ArrayList<String> ids, ResultReceiver receiver) {
		getAmikoManager().deleteTrashContact(ids, receiver);
	}

	/*
	 * Fetch backup status, and return object to caller
	 * */

	public void getBackupStatus(IBackupManager.BackupStatusListener backupStatusListener) {

		// An exhausted quota pauses backup for STORAGE_FULL before the status is read, so the
		// pause is in place when the status is built. backupManager must already exist here.
		if (JioUtils.isQuotaExhaust(context)) {
			backupManager.pause(UploadTrigger.STORAGE_FULL);

		}
		BackupStatus backupStatus = getBackupManager().getStatus(true);
		// With a null listener the status is still computed, but it is not delivered.
		if (backupStatusListener != null) {
			backupStatusListener.onUpdate(backupStatus);
		}
	}

	public void sendFilesByIds(ArrayList<String> idsList, ResultReceiver receiver) {
		// Sends code 1 with the active files for the keys and a timestamp of -1.
		ArrayList<JioFile> fileDBList = getFileDataStore().getActiveFilesByKeys(idsList);
		Bundle bundle = new Bundle();
		bundle.putString("JIOSERVICE_RESULT_TYPE", "JIOSERVICE_RESULT");
		bundle.putParcelableArrayList("JIOSERVICE_GET_FILES", fileDBList);
		bundle.putLong("com.vallelia.jio.jiosdk.timestamp", -1L);
		receiver.send(1, bundle);
	}

	@NonNull
	public JioUser.SuccessListener createUserCallback(final ResultReceiver receiver) {
		// Success sends RESULT_SERVER through sendResult2, and faults go through sendFault with
		// code -1.
		return new JioUser.SuccessListener() {
			@Override
			public void onFault(JioTejException jioExp) {
				notifyFault(JioController.this, jioExp, receiver);

			}

			@Override
			public void onSuccess() {
				JioController.this.sendResult2(receiver, JioResultReceiver.RESULT_SERVER);
			}
		};
	}

	public List<JioFile> getFilesInFolder(@NotNull String parentId, @NotNull String fileType) {
		return fileDatabase.getFilesByParentAndType(parentId, fileType);
	}

	/**
	 * Creates the user callback and passes the user id and token to the HTTP request factory.
	 *
	 * @param userId
	 * @param userToken
	 * @param receiver
	 * @return the created callback
	 */
	public JioUser.SuccessListener requestUserCallback(String userId, String userToken,
	                                                   ResultReceiver receiver) {
		// The same listener is returned, so the caller can keep hold of it while the request runs.
		JioUser.SuccessListener listener = createUserCallback(receiver);

		getHttpRequestFactory().onUserUpdated(userId, userToken, listener);

		return listener;
	}

	public void deleteValuesFromTable2(String contactId, String tableName,
	                                   String[] deletionValues) {
		getAmikoManager().deleteValuesFromTable(contactId, tableName, deletionValues);
	}

	/**
	 * This will fetch the backup folder list and return to the caller through receiver
	 *
	 * @param receiver
	 */
	public void getBackupFolderList2(ResultReceiver receiver) {
		getBackupManager().getBackupFolderList(receiver);
	}

	/**
	 * This will fetch the files and folders details using timestamp and return results to the caller.
	 *
	 * @param parentId
	 * @param lastSyncTimestamp
	 * @param receiver
	 */
	public void fetchFileList(String parentId, long lastSyncTimestamp, ResultReceiver receiver) {
		getFileDataStore().sendFolderChildCount(parentId, lastSyncTimestamp, receiver);
	}

	public void getUserQuota(ResultReceiver receiver) {
		HashMap<String, Object> requestParams = null;
		// The quota service is called with no params. The reply is handled by
		// getUserQuotaCallback.
		CallRequest callRequest = new CallRequest("JIO_SDK_MODULE", "GetUserQuotaService", DataSourceType.NETWORK, requestParams);
		CallRequestHelper.INSTANCE.enqueue(null, callRequest, getUserQuotaCallback(receiver), "");
	}

	/**
	 * @param callback
	 * @param canScanFile
	 */
	public void refreshUploadQueue(ISdkEventInterface.UploadQueueRequestCallbackListener callback, boolean canScanFile) {
		Util.logStatsWarning(context, "***Trigger** resumeUpload with checkForStoragePause:: " + canScanFile);
		// resumeUpload gets the opposite of canScanFile: true passes false, and false passes true.
		if (canScanFile) {
			getUploadManager().resumeUpload(false, callback);
		} else {
			getUploadManager().resumeUpload(true, callback);
		}
	}

	/**
	 * Legacy method; sends an empty server result.
	 *
	 * @deprecated
	 */
	@Deprecated
	public void sendLegacyResult(String error, ResultReceiver receiver) {
		// error is not sent. An empty bundle goes out with RESULT_SERVER.
		Bundle resultBundle = new Bundle();
		receiver.send(JioResultReceiver.RESULT_SERVER, resultBundle);
	}

	/**
	 * This will discard all contact suggestions and return the result through a receiver.
	 *
	 * @param receiver
	 */
	public void discardAllSuggestion(ResultReceiver receiver) {
		getAmikoManager().discardAllSuggestion(receiver);
	}

	/**
	 * This will fetch the list of backup folders and return through a resultReceiver.
	 *
	 * @param receiver
	 * @param conditionino
	 */
	public void getBackupFolderListForPath(ResultReceiver receiver, String conditionino) {
		getBackupManager().getBackupFolderList(receiver, conditionino);
	}

	/**
	 * This method will fetch the local files matching the id and return to the caller through resultReceiver..
	 *
	 * @param localIdsList
	 * @param resultReceiver
	 */
	public void sendLocalFiles(ArrayList<String> localIdsList, final ResultReceiver resultReceiver) {
		// A null id list sends nothing. Results go out with RESULT_LOCAL under filesList, and a
		// null receiver also gets nothing.
		if (localIdsList != null) {
			ArrayList<JioFile> file = getFileDataStore().getFilesByPaths(localIdsList);
			if (resultReceiver != null) {
				Bundle bundle = new Bundle();
				bundle.putParcelableArrayList("filesList", file);
				resultReceiver.send(JioResultReceiver.RESULT_LOCAL, bundle);
			}
		}
	}

	/**
	 * @param receiver
	 * @return callback that parses the quota response and sends it to the receiver
	 */
	@NonNull
	public HttpRequestHandler.ResultCallback getUserQuotaCallback(final ResultReceiver receiver) {
		return new HttpRequestHandler.ResultCallback() {
            @Override
            public void onResult(String jsonString, JSONObject responseJson) {
                JioUser.Quota quota = new JioUser.Quota();
                if (responseJson != null) {
                    JSONObject serverQuota = responseJson.optJSONObject("quota");

                    // These flags are read from the top level of the reply even when no quota
                    // object is present, so isAdvSearchOn is stored on every reply.
                    String pinlockQuotaFlagValue = responseJson
                            .optString("isPinLockOn");
                    boolean isEmailIdVerfiedQuotaFlagValue = responseJson
                            .optBoolean("isEmailIdVerified");
                    boolean isAdvSearchOn = responseJson
                            .optBoolean("isAdvSearchOn");
                    //putting adv search flag in sp
                    AMPreferences.applyBoolean(getContext(JioController.this),
                            "isAdvSearchOn", isAdvSearchOn);
                    // The pin lock status is stored only when the reply carries a non-empty value.
                    if (!TextUtils.isEmpty(pinlockQuotaFlagValue)) {
                        LoginPrefManager.getInstance(getContext(JioController.this)).putString("com.meldalia.cloud.tej.STB_PIN_PREF_LOCK_STATUS", pinlockQuotaFlagValue);
                    }
                    // Without a quota object the receiver is never called.
                    if (serverQuota != null) {
                        // Each Quota field takes the server value under the optLong key named next
                        // to it. Missing keys become 0.
                        quota.allocatedSpace = serverQuota
                                .optLong("allocatedSpace");
                        quota.usedSpace = serverQuota
                                .optLong("usedSpace");
                        quota.code = responseJson
                                .optString("familyMemberType");

                        quota.limit = serverQuota
                                .optLong("familyPlanQuota");
                        quota.pending = serverQuota
                                .optLong("totalUsedQuota");
                        quota.reserved = serverQuota
                                .optLong("totalAllocatedQuota");

                        quota.shared = serverQuota.optLong("photoUsage");
                        quota.free = serverQuota.optLong("audioUsage");
                        quota.total = serverQuota.optLong("videoUsage");
                        quota.extra = serverQuota.optLong("documentUsage");
                        quota.bonus = serverQuota.optLong("familyMembersUsedQuota");

                        // optString gives an empty string for a missing key, so these two are
                        // never null.
                        quota.plan = responseJson.optString("paidPlan").toString();
                        quota.label = responseJson.optString("jcEntInfo").toString();

                        // Used below allocated means there is room again, so the quota exhaust
                        // time is reset.
                        if (quota.usedSpace < quota.allocatedSpace) {
                            JioUtils.resetQuotaExhaustTime(getContext(JioController.this));
                        }

                        final Bundle bundle = new Bundle();
                        bundle.putString("JIOSERVICE_RESULT_TYPE",
                                "JIOSERVICE_RESULT");
                        bundle.putSerializable("JIOSERVICE_USER_QUOTA", quota);
                        // The user details update and the receiver call run in order on a new
                        // cached pool thread, so the receiver hears back only after the details
                        // are saved.
                        ExecutorService executor = Executors.newCachedThreadPool();
                        executor.submit(new Runnable() {
                            @Override
                            public void run() {
                                Util.logStatsInfo(getContext(JioController.this), "***Trigger** JioController : getUserQuotaCallback > onResult ");
                                //Save user info in sdk db
                                userInfoManagerOf(JioController.this).updateUserDetails(responseJson, false);
                                LoginPrefManager.getInstance(getContext(JioController.this))
                                        .putBoolean("IS_QUOTA_CALLED", true);
                                receiver.send(JioResultReceiver.RESULT_SERVER, bundle);
                            }
                        });
                    }


                }
            }

            @Override
            public void onFault(JioTejException e) {
                notifyFault(JioController.this, e, receiver);
            }
        };
	}

	public JioFile getFileById(String serverId) {
		return getDriveService().getFileForFileID(serverId);
	}

	public void uploadBackupSettings(final ResultReceiver receiver) {

		// The settings are read from SharedSettingManager, and the map SettingHelper builds from
		// them is what gets flattened.
		final CopyOnWriteArrayList<SettingModel> settingList = SharedSettingManager.getInstance().getCurrentAppSettings(context);
		final ConcurrentHashMap<DriveConstants.SettingKey, Object> map = SettingHelper.getInstance().getCurrentSetting(settingList);

		// Util flattens the settings map to strings and calls back. The request is enqueued from
		// inside that callback.
		Util.getBackupSettingUploadObject(context, map, new AttributeMapCallback() {
            @Override
            public void onAttributeMap(HashMap<String, String> objectMap) {
                JSONObject json = new JSONObject();
                // Every map entry becomes a string property of the JSON body. A put failure drops
                // just that key.
                for (String key : objectMap.keySet()) {
                    String value = objectMap.get(key);
                    try {
                        json.put(key, value);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                HashMap<String, Object> requestParams = new HashMap();
                JsonParser jsonParser = new JsonParser();
                JsonObject backupSettingsRequireBody = jsonParser.parse(json.toString()).getAsJsonObject();
                requestParams.put("uploadDeviceBackupSettingsRequestBody", new UploadDeviceBackupSettingsRequestBody(backupSettingsRequireBody));
                CallRequest callRequest = new CallRequest("JIO_SDK_MODULE", "UploadDeviceBackupSettings", DataSourceType.NETWORK, requestParams);
                // The reply goes through createResultCallback2: 200 on success, 405 with error
                // details on fault.
                CallRequestHelper.INSTANCE.enqueue(null, callRequest, accessCreateResultCallback(JioController.this, receiver), getContext(JioController.this).getString(R.string.local_error_message));
            }
        });
	}

	public void discardMergeSummary(ResultReceiver resultReceiver, long id) {
		getAmikoManager().discardDueMergeSummary(resultReceiver, id);
	}

	public void getBackupSettings(final ResultReceiver receiver) {

		final CopyOnWriteArrayList<SettingModel> settingList = SharedSettingManager.getInstance().getCurrentAppSettings(context);
		final ConcurrentHashMap<DriveConstants.SettingKey, Object> map = SettingHelper.getInstance().getCurrentSetting(settingList);

		// The same flattened map is handed to the receiver locally with code 1, under
		// backup_device_settings_key, instead of being uploaded.
		Util.getBackupSettingUploadObject(context, map, new AttributeMapCallback() {
            @Override
            public void onAttributeMap(HashMap<String, String> objectMap) {

                Bundle bundle = new Bundle();
                bundle.putSerializable("backup_device_settings_key", objectMap);
                receiver.send(1, bundle);
            }
        });
	}

	/**
	 * Cancels the running task, if any, and starts a new one.
	 *
	 * @param receiver
	 */
	public void startSearchTask(ResultReceiver receiver) {
		if (eventDispatcher != null) {
			eventDispatcher.cancel();
			eventDispatcher = null;
		}
		eventDispatcher = new FixedListTask();
		// The new task reads fileDatabase directly and reports to the receiver.
		eventDispatcher.performTask(context, fileDatabase, receiver);
	}

	public void getAppVersion(ResultReceiver receiver) {
		// The version callback is handed to the HTTP factory, and the analytic event is logged at
		// once, whether or not a reply ever comes.
		getHttpRequestFactory().setTokenCallback(createVersionCallback(receiver));
		JioAnalyticUtil.logVersionApiCalled(context.getApplicationContext());
	}

	/**
	 * Saves the current user details to the SDK db
	 * @param context
	 */
	public void saveUserDetails3(final Context context) {
		getUserInfoManager().saveUserDetails(context);
	}

	/**
	 * @param receiver
	 * @return callback that reports success or failure to the receiver
	 */
	public final HttpRequestHandler.ResultCallback createContentInfoCallback(final ResultReceiver receiver) {
		// Reports 1 on success and -1 on fault, with no bundle. A null receiver hears nothing.
		HttpRequestHandler.ResultCallback callback = new HttpRequestHandler.ResultCallback() {
			@Override
			public void onFault(JioTejException jioExp) {
				if (receiver != null)
					receiver.send(-1, null);
			}

			@Override
			public void onResult(String result, JSONObject output) {
				if (receiver != null)
					receiver.send(1, null);
			}
		};
		return callback;
	}

	public void emptyTrash2(ResultReceiver receiver) {
		getAmikoManager().emptyTrash(receiver);
	}

	public void fetchWebPromotionUrl(ResultReceiver receiver, String pageType){
		// error starts as an empty exception, so a reply without a url still reports something.
		JioTejException error = new JioTejException();
		String url = null;
		try {
			HashMap<String, Object> requestParams = new HashMap();
			requestParams.put("type", pageType);
			CallRequest callRequest = new CallRequest("JIO_SDK_MODULE", "fetch_web_promotions_service", DataSourceType.NETWORK, requestParams);
			// Blocking call on the current thread.
			JSONObject jsonObject = CallRequestHelper.INSTANCE.executeForJson(callRequest, "");

			if (jsonObject.has("url")) {
				url = jsonObject.getString("url");
			} else {
				// A reply without url is parsed for its error fields.
				error = ParserUtil.parseErrorResponse(jsonObject);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			error.setError(e.toString());

		}catch (JioTejException jioTejException) {
			error = jioTejException;
			error.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
			error.setError(e.toString());
		}
		Bundle bundle = new Bundle();
		// A url gives 45678 with WEB_URL. Otherwise 45679 is sent with the exception.
		if (url != null) {
			bundle.putString("WEB_URL", url);
			receiver.send(45678, bundle);

		}
		else {
			bundle.putSerializable("JIOSERVICE_EXCEPTION", error);
			receiver.send(45679, bundle);
		}

	}

	/**
	 *
	 * @param parentId
	 * @param receiver
	 * @param mediaType
	 * @param sortOption
	 */
	public void getFolderChildCount2(String parentId, ResultReceiver receiver,
	                                        FileFilterType mediaType, SortOrder sortOption) {
		getDriveService().getFolderChildCount(parentId, receiver, mediaType, sortOption);
	}

	@NonNull
	public HttpRequestHandler.TokenCallback createVersionCallback(final ResultReceiver receiver) {
		// A null token on success sends nothing. A fault sends RESULT_SERVER with the exception
		// and a null versionInfo.
		return new HttpRequestHandler.TokenCallback() {
			@Override
			public void onToken(String token) {
				if (token != null) {
					Bundle bundle = new Bundle();
					bundle.putString("versionInfo", token);
					bundle.putString("JIOSERVICE_RESULT_TYPE", "JIOSERVICE_RESULT");
					receiver.send(JioResultReceiver.RESULT_SERVER, bundle);
				}
			}

			@Override
			public void onFault(JioTejException e) {
				Bundle bundle = new Bundle();
				bundle.putString("versionInfo",
						null);
				bundle.putSerializable("JIOSERVICE_EXCEPTION", e);
				bundle.putString("JIOSERVICE_RESULT_TYPE", "JIOSERVICE_EXCEPTION");
				receiver.send(JioResultReceiver.RESULT_SERVER, bundle);
			}
		};
	}

	public void searchFiles(@NotNull String query, long reqKey, @NotNull JioFile.OnFileListListener listener, boolean canNotifyInBetween) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				ArrayList<JioFile> fileDBList = new ArrayList<>();

				// An empty query reports an empty list at once from the pool thread, without
				// touching the database.
				if (query.isEmpty()) {
					listener.onFileListForSearch(query, fileDBList, reqKey);
				} else {
					Cursor cursor = null;
					try {
						// If the query itself throws, cursor stays null and an empty list is
						// reported.
						cursor = getFileDatabase(JioController.this).searchCursor(query);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					if (cursor != null) {
						try {
							if (cursor.moveToFirst()) {
								do {
									//to make sure that the curssor has the data on this index (may be dummy data or null data)
									if (cursor.getPosition() >= 0) {
										LogUtils.debug("search files", "searchFilesFromDB ");
										fileDBList.add(getFileDatabase(JioController.this).cursorToJioFile(cursor));

										// When the list reaches exactly 100 entries and
										// canNotifyInBetween is set, the listener gets an early
										// batch. It is the same list object, which keeps growing,
										// so the final call delivers every row including those
										// first 100.
										if (fileDBList.size() == 100) {
											if (canNotifyInBetween)
													listener.onFileListForSearch(query, fileDBList, reqKey);
										}
									}

								} while (cursor.moveToNext());
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}
						cursor.close();
					}

					// The final call always happens after the cursor is read, even if reading
					// failed partway through.
					listener.onFileListForSearch(query, fileDBList, reqKey);

				}
			}
		});
	}

	public void uploadDeviceContentInfo(final ResultReceiver receiver) {
		// Four media types each add a count key and a size key, eight values in all, read from
		// LoginPrefManager with 0 as the default.
		BackupFolderType[] mediaType = {BackupFolderType.Images, BackupFolderType.Video, BackupFolderType.Audio, BackupFolderType.Document};

		HashMap<String, Long> objectMap = new HashMap<>();

		for (BackupFolderType type : mediaType) {
			String typeCount = JioUtils.getMediaTypeCountString(type.name());
			objectMap.put(typeCount, LoginPrefManager.getInstance(context).getLong(typeCount, 0L).longValue());
			String typeSize = JioUtils.getMediaTypeSizeString(type.name());
			objectMap.put(typeSize, LoginPrefManager.getInstance(context).getLong(typeSize, 0L).longValue());
		}
		try {
			JSONObject json = new JSONObject();
			for (String key : objectMap.keySet()) {
				Long value = objectMap.get(key);
				try {
					json.put(key, value);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			HashMap<String, Object> requestParams =  new HashMap();
			JsonParser jsonParser = new JsonParser();
			JsonObject uploadDeviceContentInfoRequestBody = jsonParser.parse(json.toString()).getAsJsonObject();
			requestParams.put("uploadDeviceContentInfoRequestBody", new UploadDeviceContentInfoRequestBody(uploadDeviceContentInfoRequestBody));
			CallRequest callRequest = new CallRequest("JIO_SDK_MODULE", "UploadDeviceContentInfo", DataSourceType.NETWORK, requestParams);
			CallRequestHelper.INSTANCE.enqueue(null, callRequest, createContentInfoCallback(receiver), context.getString(R.string.local_error_message));

		} catch (Exception e) {
			// Only failures while building or enqueuing send -1 here. The server result arrives
			// through createContentInfoCallback.
			receiver.send(-1, null);
		}
	}

	public void getBackupState2(ResultReceiver receiver) {
		getAmikoManager().getBackupState(receiver);
	}

	/**
	 * @param receiver
	 * @deprecated
	 */
	@Deprecated
	public void getUserQuotaLegacy(ResultReceiver receiver) {
		final HttpRequestHandler.ResultCallback callback = createFavouritesCallback(receiver);
		// No request is sent. The favourites callback runs at once with an empty JSON, and then
		// answers the receiver.
		callback.onResult("", new JSONObject());
	}

	/**
	 * Retrieve all the file and folder list
	 *
	 * @param folderId
	 * @param sortFilter
	 * @param sortOrder
	 * @return
	 */
	public ArrayList<JioFile> getFilesFromFolder(String folderId, FileFilterType sortFilter, SortOrder sortOrder) {
		ArrayList<JioFile> fileDBList = new ArrayList<>();
		try {
			// Rows from fileDatabase.queryFiles become JioFile objects. The list is empty on error
			// or when there are no rows.
			Cursor cursor = fileDatabase.queryFiles(folderId, sortFilter, sortOrder);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						//to make sure that the cursor has the data on this index (may be dummy data or null data)
						if (cursor.getPosition() >= 0) {
							fileDBList.add(fileDatabase.cursorToJioFile(cursor));
						}

					} while (cursor.moveToNext());
				}
				cursor.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return fileDBList;
	}

	/**
	 * Retrive all the files (no folders) with given sort order
	 *
	 * @param numFiles
	 * @param minSize
	 * @param subType          - order by sub category
	 * @param sortFilter
	 * @param sortOrder
	 * @param maxSize          - used only when minSize is not positive
	 * @return
	 */
	public ArrayList<JioFile> getFilesFromDatabase(long numFiles, long minSize, String subType, FileFilterType sortFilter, SortOrder sortOrder,
	                                                      int maxSize) {
		ArrayList<JioFile> fileDBList = new ArrayList<>();

		try {
			boolean skipTemporaryMode = false;
			int maxValue = -1;
			// maxSize applies only when minSize is not positive. Otherwise -1 is passed as the
			// upper bound.
			if (minSize <= 0)
				maxValue = maxSize;

			Cursor cursor =
					fileDatabase.queryFiles(numFiles, minSize, subType, sortFilter, sortOrder, skipTemporaryMode, -1, maxValue);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					// Folder rows are skipped, so fewer than numFiles files may come back.
					int isFolderIndex = cursor.getColumnIndex("IsFolder");
					do {
						//to make sure that the cursor has the data on this index (may be dummy data or null data)
						if (cursor.getPosition() >= 0 && cursor.getInt(isFolderIndex) == 0) {
							fileDBList.add(fileDatabase.cursorToJioFile(cursor));
						}

					} while (cursor.moveToNext());
				}
				cursor.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return fileDBList;
	}

    public final void updateAppVersion() {
        try {
            DriveConstants.appVersionName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void sendResult(ResultReceiver resultReceiver, int resultCode) {
        Bundle dataBundle;
        dataBundle = new Bundle();
        dataBundle.putString("JIOSERVICE_RESULT_TYPE", "JIOSERVICE_RESULT");
        // There is no null check; the receiver must be non-null.
        resultReceiver.send(resultCode, dataBundle);
    }

    public void queueUpload(List<Uri> fileUris, String baseFolderKey, boolean isBackup, int resultCode, String category,
            String settingsJson, boolean wifiOnly) {
        try {
            SdkEvents.EventPayload eventType;
            // isBackup chooses UPLOAD_TO_BOARDS, otherwise UPLOAD_TO_DRIVE. Failures while queuing
            // are only logged.
            if (isBackup) {
                eventType = SdkEvents.EventPayload.UPLOAD_TO_BOARDS;
            } else {
                eventType = SdkEvents.EventPayload.UPLOAD_TO_DRIVE;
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
        // The data store takes pathOrParent first and key second.
        return fileDatabase.getFileByName(pathOrParent, key);
    }

    public final synchronized HomeCardDataSource getAccountService() {
        if (accountService == null) {
            accountService = componentFactory.createDownloadManager(context, getHttpRequestFactory());
        }
        return accountService;
    }

    public final String getWifiMacAddress(Context context) {
        String wifiMacAddress = null;
        try {
            WifiManager manager = (WifiManager) context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            // Returns null when the Wi-Fi service or its connection info is missing. Any exception
            // is swallowed.
            wifiMacAddress = manager.getConnectionInfo().getMacAddress();
        } catch (Exception e1) {
        }
        return wifiMacAddress;
    }

    /**
     * The fault is sent with result code -1. A null receiver means the fault is dropped.
     */
    // Accessors the controller's callbacks reach it through.
    public static Context getContext(JioController controller) {
        // Static accessors used by anonymous inner classes. getFileDatabase goes through
        // getFileDataStore and so creates the store if it is missing, unlike reading the
        // fileDatabase field.
        return controller.context;
    }

    public static Context contextOf(JioController controller) {
        return controller.context;
    }

    public static DbController getFileDatabase(JioController controller) {
        return controller.getFileDataStore();
    }

    public static UserInfoBase.UserInfoCallbacks userInfoManagerOf(JioController controller) {
        return controller.getUserInfoManager();
    }

    public static void notifyFault(JioController controller, JioTejException fault, ResultReceiver resultReceiver) {
        // Routes to sendFault, which sends code -1 with the exception or does nothing when the
        // receiver is null.
        controller.sendFault(fault, resultReceiver);
    }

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
        // One-element arrays let the anonymous listeners write results that this method can read
        // afterwards.
        boolean[] isSuccess = { false };
        File file = new File(JioUtils.getPath(context, contentUri));
        VolleyError[] volleyError = { new VolleyError() };
        ISdkEventInterface.UploadItem uploadItem = new ISdkEventInterface.UploadItem();
        uploadItem.setAbsolutePath(file.getAbsolutePath());
        uploadItem.setDisplayPath(file.getAbsolutePath());
        // The file path comes from the content URI through JioUtils.getPath. httpClient must
        // exist, which getUploadService ensures.
        httpClient.uploadFileSingle(uploadItem, null, createProfileImageListener(isSuccess),
                createErrorListener(resultReceiver, isSuccess, volleyError), null, false, null, true);
        // isSuccess is read right after uploadFileSingle returns, so it is true only if the
        // response listener ran before that call returned. Only then is the success bundle sent.
        sendProfilePicUploadResult(resultReceiver, isSuccess[0]);
    }

    public void fetchRestoreTime(ResultReceiver resultReceiver) {
        getAmikoManager().getRestoreTime(resultReceiver);
    }

    public void fetchFileFromKey(String fileKey, ResultReceiver receiver) {
        // The lookup runs twice. The second result is the one sent under FETCH_FILE_FROM_KEY with
        // code 1.
        fileDatabase.getFileByKey(fileKey);
        Bundle bundle = new Bundle();
        bundle.putParcelable("FETCH_FILE_FROM_KEY", fileDatabase.getFileByKey(fileKey));
        receiver.send(1, bundle);
    }

    public HttpRequestHandler getHttpRequestFactory() {
        if (httpManager == null) {
            // Creating the HTTP manager first creates the user info manager, which it is built
            // with.
            httpManager = componentFactory.createHttpManager(context, getUserInfoManager());
        }
        return httpManager;
    }

    public final synchronized CloudStore getQrCodeManager() {
        if (cloudStore == null) {
            cloudStore = componentFactory.createAccountManager(context, getHttpRequestFactory(), getFileDataStore());
        }
        return cloudStore;
    }

    public final void sendFolderPathList(ArrayList<JioFile> list, ResultReceiver resultReceiver, int resultCode,
            String command) {
        Bundle mainBundle = new Bundle();
        // command becomes the result type, and the folder list is sent as a Serializable.
        mainBundle.putString("JIOSERVICE_RESULT_TYPE", command);
        mainBundle.putSerializable("JIOSERVICE_FOLDER_PATH_LIST", list);
        resultReceiver.send(resultCode, mainBundle);
    }

    public void validateOtpAndMapAccount(String otp, String number, ResultReceiver resultReceiver) {
        ValidateOTPAndMapAccountRequestBody validateOTPAndMapAccountRequestBody = new ValidateOTPAndMapAccountRequestBody(otp, number);
        HashMap<String, Object> params = new HashMap<>();
        params.put("validateOTPAndMapAccountRequestBody", validateOTPAndMapAccountRequestBody);

        CallRequest request = new CallRequest("JIO_SDK_MODULE", "validate_otp_and_map_account_service", DataSourceType.NETWORK, params);
        // The reply goes through createResultCallback2: 200 on success, 405 with error fields on
        // fault.
        CallRequestHelper.INSTANCE.enqueue(null, request, this.createResultCallback2(resultReceiver), "");
    }

    public void fetchMergeSuggestion(ResultReceiver resultReceiver, long pageNumber) {
        getAmikoManager().loadMergeSuggestion(resultReceiver, pageNumber);
    }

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
                    // Reads the first pageSize rows, starting from offset 0.
                    Cursor cursor = db.getFolderListing(folderName, parentId, 0, pageSize);
                    ArrayList<JioFile> files = new ArrayList<>();
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            int columnIndex = cursor
                                    .getColumnIndex("IsFolder");
                            do {
                                // continue in a do-while jumps to the moveToNext condition, so a
                                // skipped row still moves the cursor on.
                                if (cursor.getPosition() < 0) {
                                    continue;
                                }
                                int isFolder = cursor.getInt(columnIndex);
                                // Only folder rows are kept; file rows in the listing are dropped.
                                if (isFolder != 0) {
                                    JioFile file = JioController.getFileDatabase(JioController.this).cursorToJioFile(cursor);
                                    files.add(file);
                                }
                            } while (cursor.moveToNext());
                        }
                        cursor.close();
                    }
                    // totalCount stays 0, and 0 is passed as the user id argument.
                    listener.onFileList(folderKey, files, 0, totalCount);
                } catch (Exception e) {
                    // On exception the listener is not called.
                    e.printStackTrace();
                }
            }
        });
    }

    public final FileUploadHandler getUploadService() {
        if (httpClient == null) {
            httpClient = componentFactory.createHttpTasks(context);
        }
        return httpClient;
    }

    public final void handleLoginWithOtpResponse(JSONObject response, ResultReceiver resultReceiver) {
        try {
            Bundle bundle;
            // Success needs a non-null, non-empty response without an error key.
            if (response != null && response.length() != 0 && !response.has("error")) {
                Util.logStatsInfo(context, "***Trigger** JioController > handleLoginWithOtpResponse > updateUserDetails");
                // The user is stored first, so fetchCurrentUserDetails below returns the new
                // login.
                userInfoManager.updateUserDetails(response, true);
                switchEndPointIfNeeded(response);

                if (response.has("loginId")) {
                    LoginPrefManager loginPrefManager = LoginPrefManager.getInstance(context);
                    loginPrefManager.putString("loginId", response.getString("loginId"));
                }

                JioUser jioUser = userInfoManager.fetchCurrentUserDetails();
                String name = "";
                if (jioUser != null) {
                    name = jioUser.firstName + " " + jioUser.lastName;
                }
                // An empty first and last name falls back to the account_name string for the sync
                // account name.
                if (name.trim().isEmpty()) {
                    name = context.getString(R.string.account_name);
                }
                addSyncAccount(name, context);
                bundle = new Bundle();
                if (userInfoManager.fetchCurrentUserDetails() != null) {
                    bundle.putParcelable("JIOSERVICE_USER_DETAILS", userInfoManager.fetchCurrentUserDetails());
                }
                bundle.putString("UPDATE_USER_DETAIL", response.toString());

                // handleUserChange compares the user with the stored email id. A different user
                // gives false, and then the default shared preferences are wiped.
                boolean loggedInFlag = handleUserChange(jioUser);

                if (!loggedInFlag) {
                    PreferenceManager.getDefaultSharedPreferences(context).edit().clear().apply();
                }

                if (jioUser != null) {
                    SettingHelper.getInstance().removeNightLteSetting(jioUser.title, context);
                }

                // Reloads the settings from the provider before the auto backup settings request
                // below.
                int backupSettings = SharedSettingManager.getInstance().
                        retrieveAndUpdateSettingsFromProvider(context);

                LogUtils.debug("loaderstuck", "updateautobackupsettings start");
                // Passes no receiver and 1003 as serverErrorCode, so the settings reply reaches no
                // caller.
                fetchAutoBackupSettings(null, 1003, false);

                // Runs after handleUserChange above. For a different user it records the new email
                // id and resets the onboarding flags.
                resetAutoBackupPrefs(jioUser);

                // 5001 is sent last, after the settings and preferences are handled.
                resultReceiver.send(5001, bundle);

            } else {
                bundle = new Bundle();
                if (response != null) {
                    // Each key read here must exist in the error response. getString throws
                    // JSONException for a missing key, and the outer catch then sends the
                    // generic 5002 failure.
                    bundle.putString("errorCode", response.getString("errorCode"));
                    bundle.putString("statusCode", String.valueOf(response.getString("statusCode")));
                    bundle.putString("errorMessage", response.getString("errorMessage"));
                    bundle.putString("error_message", response.toString());
                    bundle.putString("isJioIdLogin", response.getString("isJioIdLogin"));
                } else {
                    // Without any response, error_message is a fixed text.
                    bundle.putString("error_message", "{\"login failed.\"}");
                }
                resultReceiver.send(5002, bundle);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            sendLoginFailure(resultReceiver);
        }
    }

    public final void sendFileResult(JioFile result, ResultReceiver resultReceiver) {
        Bundle mainBundle = new Bundle();
        mainBundle.putString("JIOSERVICE_RESULT_TYPE", "JIOSERVICE_RESULT");
        mainBundle.putParcelable("JIOSYSTEM_FILE_OBJ", result);
        resultReceiver.send(1, mainBundle);
    }

    public final HttpRequestHandler.ResultCallback createResultCallback2(final ResultReceiver resultReceiver) {
        return new HttpRequestHandler.ResultCallback() {
            @Override
            public void onResult(String command, JSONObject response) {
                // Success always sends 200 with an empty bundle. The receiver must be non-null on
                // this path, while onFault checks for null.
                Bundle bundle = new Bundle();
                resultReceiver.send(200, bundle);
            }

            @Override
            public void onFault(JioTejException fault) {
                // JioErrorHandler maps the fault first. The mapped exception supplies the four
                // fields sent with 405.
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

    public void requestAccountData(String path, int requestCode, ResultReceiver resultReceiver) {
        try {
            // A JioTejException from the home card fetch is sent to the receiver through
            // sendFault.
            getAccountService().fetchHomeCardData(path, requestCode, resultReceiver);
        } catch (JioTejException jioTejError) {
            sendFault(jioTejError, resultReceiver);
        }
    }

    public final JSONObject addDeviceInfo(JSONObject inputJson) {
        try {
            // Adds type, the Secure ANDROID_ID, and the Wi-Fi MAC and Bluetooth addresses when
            // they can be read. The same object is changed in place and returned.
            inputJson.put("type", "android");
            inputJson.put("androidId", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
            // Each address getter runs twice: once for the check and once for the value.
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

    public final void sendEmailIdResult(ApiResult<JsonObject> result, ResultReceiver resultReceiver) {
        Bundle dataBundle = new Bundle();
        if (result instanceof ApiResult.Success) {
            ApiResult.Success<JsonObject> response = (ApiResult.Success<JsonObject>) result;
            if (response.getHeaders() != null) {
                dataBundle.putString("request_id", response.getHeaders().get("X-Request-Id"));
            }
            // component2 is the HTTP status of the success. Only 200 sends emailId. Other statuses
            // send 405 with a new empty bundle, dropping the request id.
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
                // Network and unknown errors both use the error JioErrorHandler builds from an
                // empty HeaderProvider exception.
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
            // A result of any other type reaches this line with an empty bundle.
            resultReceiver.send(405, dataBundle);
        }
    }

    public final void sendUserDetails(ResultReceiver resultReceiver, int resultCode, JioUser userDetails) {
        Bundle dataBundle = new Bundle();
        // The user is added only when present; the code is sent either way.
        if (userDetails != null)
            dataBundle.putParcelable("JIOSERVICE_USER_DETAILS", userDetails);
        resultReceiver.send(resultCode, dataBundle);
    }

    public void validateQrCode(String id, String text, ResultReceiver resultReceiver) {
        try {
            // An empty id or text sends nothing to the receiver. A JioTejException is only logged.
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
     * list is forwarded to the callback.
     */
    public void getJioFileListForFolder(@NotNull String folderId, @NotNull FileFilterType filterBy,
            SortOrder sortBy, long userId, int limit, JioFile.OnFileListListener callback) {
        LogUtils.debug("BrateRiaCleverTap", " JioController->getJioFileListForFolder: " + folderId + ", filterByMime "
                + filterBy);
        int sortOrder = -1;
        LogUtils.debug("BrateRiaCleverTap", "requestCode current " + userId + " folderkey " + folderId + " mimetype "
                + filterBy);
        // The sortOrder value of -1 fills the offset parameter of queryFiles; the caller's limit,
        // -1 as modifiedLastTime and "DESC" as the query string follow.
        queryFiles(folderId, filterBy, sortBy, userId, callback, sortOrder, limit, -1L,
                "DESC");
    }

    public final void handleRefreshTokenError(JSONObject responseData) {
        try {
            // Only the three listed codes clear app data, through the user info manager. Other
            // codes, and JSON without code, are ignored.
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
        // The reply goes through createBackupCallback2: 200 on success, or 405 with mapped error
        // fields.
        CallRequestHelper.INSTANCE.enqueue(null, request, createBackupCallback2(resultReceiver), "");
    }

    public void verifyBackupMobileNumber(String mobileNumber, String type, ResultReceiver resultReceiver) {
        VerifyBackupMobileNumberRequestBody requestBody = new VerifyBackupMobileNumberRequestBody(mobileNumber);

        HashMap<String, Object> params = new HashMap<>();
        params.put("verifyBackupMobileNumberRequestBody", requestBody);

        CallRequest request = new CallRequest("JIO_SDK_MODULE", "verify_mobile_number_or_email_id_service", DataSourceType.NETWORK, params);
        // Uses the same verify_mobile_number_or_email_id_service call as verifyMobileOrEmail, with
        // the backup number body.
        CallRequestHelper.INSTANCE.enqueue(null, request, createVerifyCallback(resultReceiver), "");
    }

    public void updateLastBackupTime(ResultReceiver resultReceiver) {
        getAmikoManager().updateLastBackupTimeAccount(resultReceiver);
    }

    public final JSONObject migrateUserInfo() {
        // Returns an empty JSON after passing it to saveMigrationStatus, which writes nothing for
        // it, and resets the migration update alarm.
        JSONObject jsonObject = new JSONObject();
        String preferenceFileName = "com.vallelia.jio.jiosdk.SHARED_PREFERENCE_MIGRATING_USER_INFO";
        SharedPreferences preferences = context.getSharedPreferences(preferenceFileName, Context.MODE_PRIVATE);
        boolean globalmigrated = preferences.getBoolean("SHARED_PREFERENCE_GLOBAL_MIGRATION", false);
        saveMigrationStatus(jsonObject);
        Util.resetMigrationUpdateAlarm(context);
        return jsonObject;
    }

    public void getJioFileListForHomeScreen(@NotNull String folderId, @NotNull FileFilterType filterBy,
            SortOrder sortBy, long userId,
            JioFile.OnFileListListener callback) {
        Log.d("BrateRiaCleverTap", " JioController->getJioFileListForHomeScreen: " + folderId +
                ", filterByMime " + filterBy);
        // 0 fills the offset argument and 20 the limit, so the home screen reads up to 20 rows
        // from the start.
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
                // delivered is set before forwarding, so the caller's onFileList is called at most
                // once for this wrapper, even if it throws.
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

    public final JSONObject parseResponseObject(ApiResult<JsonObject> result)
            throws JSONException {
        JSONObject jsonObject = null;
        // A success becomes a JSONObject of its body.
        if (result instanceof ApiResult.Success) {
            ApiResult.Success<JsonObject> response = (ApiResult.Success<JsonObject>) result;
            String jsonContent = response.component1().toString();
            jsonObject = new JSONObject(jsonContent);
        } else if (result instanceof ApiResult.ApiError) {
            ApiResult.ApiError error = (ApiResult.ApiError) result;
            // Only 400 and 401 errors are examined. Other errors and other result types return
            // null.
            if (error.component2() == 400 || error.component2() == 401) {
                JioTejException jioTejException = error.getBody();
                // These codes start a token refresh unless REFRESH_TOKEN says one is already
                // running. The result is then null. contains on the joined string is a substring
                // test.
                if ("TEJDL4011,TEJDL4010,TEJGA0401".contains(jioTejException.getCode())
                        && !AMPreferences.getBoolean(context, "REFRESH_TOKEN")) {
                    JioDriveAPI.refreshToken(context);
                } else if ("SCLN0101".contains(jioTejException.getCode())) {
                    // The three logout codes become a small JSON with code and error, which
                    // refreshToken hands to handleRefreshTokenError.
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

        // A Jio id login sends only countryCode to the jioid service. Otherwise countryCode,
        // primaryName and the enterprise flag go to the login service. Both replies go through
        // createBackupCallback2.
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
    public void legacyNoOp(String uploadFolderPath, ResultReceiver resultReceiver) {
    }

    @Override
    public void onBatteryChanged(BatteryInfo batteryInfo) {
        // The upload manager hears every battery update first.
        getUploadManager().onPublishBatteryStatus(batteryInfo);
        int batteryLevel = batteryInfo.batteryLevel;
        // Two levels are handled here: -1 leads to a check that may resume backup, and 0 pauses
        // backup for BATTERY. Any other level only reaches the upload manager.
        if (batteryLevel == -1) {
            getAmikoManager().batteryLevelChanged(batteryInfo.batteryStatus);
            ExecutorService executor = Executors.newCachedThreadPool();
            // On a new cached pool thread, a backup paused by BATTERY resumes once ServiceHandler
            // reports enough battery; upload is then triggered and analytic events are sent.
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    BackupStatus backupState = getBackupManager().getStatus(false);
                    if (backupState != null) {
                        UploadTrigger triggerBy = backupState.category;
                        if (triggerBy != null) {
                            UploadTrigger uploadTrigger = UploadTrigger.BATTERY;
                            if (UploadTrigger.BATTERY == triggerBy && backupState.paused) {
                                if (ServiceHandler.isBatterySufficient(JioController.getContext(JioController.this))) {
                                    getBackupManager().resume(uploadTrigger);
                                    JioController.accessGetUploadManager(JioController.this).triggerUpload();
                                    Util.updateAnalyticEventsToServer(JioController.getContext(JioController.this),
                                            DriveConstants.SendMode.SEND_IMMEDIATELY, JioUtils.isForeground(JioController.getContext(JioController.this)), "BATTERY");
                                }
                            }
                        }
                    }
                }
            });

            // The local notification with id 7992 is removed when ServiceHandler reports enough
            // battery.
            if (ServiceHandler.isBatterySufficient(this.context)) {
                LocalNotificationManager.getInstance().removeLocalNotification(7992);
            }
        } else if (batteryLevel == 0) {
            getBackupManager().pause(UploadTrigger.BATTERY);

            LocalNotificationManager localNotificationManager = LocalNotificationManager.getInstance();

            // The low battery notification is shown only when Util.showBackupNotification returns
            // false for the current settings and a user is stored.
            if (!Util.showBackupNotification(SettingHelper.getInstance()
                    .getCurrentSetting(getAmikoManager().getAccountSettings(null, null, null)), context)) {
                if (JioUtils.fetchUserDetails(context) != null) {
                    localNotificationManager.showLowBatteryNotification();
                }
            }
        }

    }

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
        JSONObject jsonObject = new JSONObject();
        SharedPreferences migratingSharedPref = context.getSharedPreferences("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_MIGRATING_USER_INFO", Context.MODE_PRIVATE);
        // The alarm is reset first, even when no request is sent afterwards.
        Util.resetMigrationUpdateAlarm(context);
        JSONObject bodyData = new JSONObject();
        try {

            // idamUnique is added only when the current user has a service type. userInfoManager
            // must already exist.
            if (null != userInfoManager.fetchCurrentUserDetails() && null != userInfoManager.fetchCurrentUserDetails().getServiceType()) {
                bodyData.put("idamUnique", userInfoManager.fetchCurrentUserDetails().getServiceType());
            }

            bodyData.put("ssoToken", ssoToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonParser parser = new JsonParser();
        JsonObject body = parser.parse(bodyData.toString()).getAsJsonObject();
        FetchMigrationStatusPutRequestBody requestBody = new FetchMigrationStatusPutRequestBody(body);
        HashMap<String, Object> requestBodyMap = new HashMap<>();
        requestBodyMap.put("fetchMigrationStatusPutRequestBody", requestBody);
        // The load balancer cookie goes into the request map, not into the JSON body.
        if (!TextUtils.isEmpty(lbCookie)) {
            requestBodyMap.put("lb-cookie", lbCookie);
        }
        CallRequest callRequest = new CallRequest("JIO_SDK_MODULE", "fetch_migration_status_service", DataSourceType.NETWORK, requestBodyMap);
        boolean isGlobalMigrated = migratingSharedPref.getBoolean("SHARED_PREFERENCE_GLOBAL_MIGRATION", false);
        // The blocking request is sent only for globally migrated users. Otherwise, or on a
        // JioTejException, the empty object is saved and returned.
        if (isGlobalMigrated) {
            try {
                jsonObject = CallRequestHelper.INSTANCE.executeForJson(callRequest, context.getString(R.string.local_error_message));
            } catch (JioTejException e) {
            }
        }
        // Saving an empty object writes nothing, so the stored migration values stay as they were.
        saveMigrationStatus(jsonObject);
        return jsonObject;
    }

    /**
     * Returns number of files available in the db.
     *
     */
    public int getFileCount2() {
        // A missing database gives 0.
        if (fileDatabase != null) {
            return fileDatabase.countFiles();
        }
        return 0;
    }

    public final void changeMediaObserverFilter() {
        MediaObserver.INSTANCE.changeObserverFilter(context);
    }

    public final HttpRequestHandler.ResultCallback createBackupCallback2(final ResultReceiver resultReceiver) {
        return new HttpRequestHandler.ResultCallback() {
            @Override
            public void onFault(JioTejException error) {
                // The fault is mapped through JioErrorHandler and sent as 405 with statusCode,
                // errorCode, errorMessage and request_id. Success sends 200 with an empty bundle.
                // A null receiver hears nothing.
                if (resultReceiver != null) {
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
        // An empty mobile number selects the email body. The map holds exactly one body, keyed by
        // its type.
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

                // On connect, the upload manager, the network holder and the backup manager are
                // told first, so the resume below sees the connected state.
                getUploadManager().setNetworkStatus(true);

                getNetworkManager().setNetworkStatus(true);
                getBackupManager().resume(UploadTrigger.NETWORK);

                Util.updateAnalyticEventsToServer(context, DriveConstants.SendMode.SEND_IMMEDIATELY, JioUtils.isForeground(context), "NETWORK_CONNECTED");

                // The resume listener ignores the queue it is handed. Its Parcelable methods write
                // nothing.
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
                // Reads every setting except id 1, using setting_id<>? with the argument 1.
                CopyOnWriteArrayList<SettingModel> settingCursor = getAmikoManager().getSettings(null, "setting_id<>?", new String[]{String.valueOf(1)});
                HashMap<DriveConstants.SettingKey, Object> map = new HashMap<>();
                for (SettingModel model : settingCursor) {
                    // Setting 2 gives the backup switch: a non-null value other than "1" turns it
                    // off, and null or "1" turns it on. Setting 3 gives the network preference:
                    // "1" Wi-Fi only, "0" Wi-Fi and cellular, anything else Wi-Fi and free
                    // cellular.
                    switch (model.settingID) {
                        case 2:
                            //Set auto backup setting
                            if (null != model.currentValue && !"1".equalsIgnoreCase(model.currentValue)) {
                                map.put(DriveConstants.SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS, false);
                            } else {
                                map.put(DriveConstants.SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS, true);
                            }
                            // continue leaves the switch and moves to the next setting.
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
                // Without setting 3, the preference defaults to Wi-Fi only.
                if (!map.containsKey(DriveConstants.SettingKey.BACKUP_NETWORK_SETTING)) {
                    map.put(DriveConstants.SettingKey.BACKUP_NETWORK_SETTING, DriveConstants.NetworkPreference.WIFI_ONLY.networkPreference);
                }
                // Work continues only when the switch setting exists and is on. Without setting 2
                // nothing below runs.
                if (map.containsKey(DriveConstants.SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS) &&
                        ((Boolean) map.get(DriveConstants.SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS))) {
                    // NetworkUtils3 is asked again. If it reports no network, backup is stopped
                    // even though this event reported connected.
                    if (NetworkUtils3.isNetworkAvailable(context)) {
                        ConcurrentHashMap<DriveConstants.SettingKey, Object> settingMap = SettingHelper.getInstance().getCurrentSetting(getAmikoManager().getSettings(null, null, null));
                        if (getUserInfoManager() != null && getUserInfoManager()
                                .fetchCurrentUserDetails() != null && getUserInfoManager().fetchCurrentUserDetails().title != null) {
                            BackupConfig config = SettingHelper.getInstance().getConfig(context, settingMap, getUserInfoManager()
                                    .fetchCurrentUserDetails().title);
                            // mode is set to BackupConfig.maxRetries and automatic mode is turned
                            // on before the start.
                            config.mode = BackupConfig.maxRetries;
                            config.autoEnabled = true;
                            getBackupManager().start(config, null);
                        }
                        // Uploads are triggered whether or not a titled user was found.
                        getUploadManager().triggerUpload();
                        boolean autoBackupPhotoVideoSwitchStatus = false,
                                autoBackupContactSwitchSetting = false;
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
                        // A backup alarm is set 4500 ms ahead only when both photo and video auto
                        // backup and contact auto backup are on.
                        if (autoBackupContactSwitchSetting && autoBackupPhotoVideoSwitchStatus) {
                            AMUtils.setBackupAlarm(context, System.currentTimeMillis() + 4500L, true, false);
                        }
                    } else {
                        Util.logStatsDebug(context, "***Process*** Stop Backup from networkChanged");
                        getBackupManager().stop();
                    }
                }
                // The local broadcast goes out after the managers were updated, so in-process
                // receivers see the new state.
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("network_connected_local_action"));
                break;
            case TYPE_DISCONNECTED:
                // On disconnect the upload manager and backup are paused and a local broadcast is
                // sent. TYPE_UNKNOWN and other values do nothing.
                LogUtils.error("Network_data", "Network disconnected called");
                getUploadManager().setNetworkStatus(false);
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
        // Makes the same call as loadContactsSummary.
        getAmikoManager().loadMergeContactsSummary(resultReceiver);
    }

    public void sendMigrationStatus(ResultReceiver resultReceiver) {
        JSONObject jsonObject = migrateUserInfo();

        Bundle resultData = new Bundle();
        // saveMigrationStatus runs on the object that migrateUserInfo already saved. The text sent
        // is that object's JSON.
        resultData.putString("MIGRATION_STATUS", saveMigrationStatus(jsonObject).toString());
        resultReceiver.send(JioResultReceiver.RESULT_SERVER, resultData);
    }

    /**
     * Synchronized so concurrent callers see one instance. It is created on first call and stored
     * in networkStatusHolder.
     */
    public final synchronized NetworkStatusHolder getNetworkManager() {
        if (null == this.networkStatusHolder) {
            this.networkStatusHolder = this.componentFactory.createNetworkStatusHolder(context);
        }
        return networkStatusHolder;
    }

    /**
     * Starts a sync of the changes since the given trigger date.
     *
     * @param triggerDate
     * @param resultReceiver can be null; if resultReceiver is passed it will give the status of
     *                       entries update on the Internal db.
     */
    public void startSync(String triggerDate, boolean isHomeScreen, ResultReceiver resultReceiver) {
        // The sync engine does the work; the receiver may be null.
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
                    // The fault is mapped by JioErrorHandler and then sent through sendFault with
                    // code -1. Success sends RESULT_SERVER. A null receiver hears nothing.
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
        // Repeated events with the same status and the same type are ignored. Otherwise the
        // contact manager hears the new status as the matching constant.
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
        return fileDatabase.getRecentFiles(resultReceiver);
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
        // Looks up only the active files for the keys and deletes those from the database. No
        // batch sync follows, unlike deleteFiles.
        fileDatabase.deleteFiles(fileDatabase.getActiveFilesByKeys(fileKeys));

    }

    /**
     * Sends an authentication request when a load balancer cookie is given.
     *
     * @param resultReceiver will have the response of the request
     */
    public void performAuthRequest(String auth_token, String lb_cookie_token, ResultReceiver resultReceiver) {

        // Without a load balancer cookie, nothing is sent and the receiver hears nothing.
        if (!TextUtils.isEmpty(lb_cookie_token)) {
            getCloudStore().sendPinStatus(auth_token, lb_cookie_token, resultReceiver);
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

        // The first non-empty field wins: mobile number, then backup mobile number, then email.
        // Faults are sent unmapped through createOtpCallback.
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
            // A JioTejException from the coordinator is sent to the receiver through sendFault.
            getBackupCoordinator().fetchReferralStatus(resultReceiver);
        } catch (JioTejException e) {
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
        // getStatus(false) runs twice; the second result supplies running.
        if (getBackupManager() != null && getBackupManager().getStatus(false) != null) {
            result = getBackupManager().getStatus(false).running;
        }
        return result;
    }

    public void sendResult2(ResultReceiver resultReceiver, int type_result) {
        Bundle bundle = new Bundle();
        // Same bundle as sendResult. The receiver must be non-null.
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
                // Unlike createVerifyCallback, the fault is sent without JioErrorHandler mapping.
                if (resultReceiver != null) {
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
            // Its onFault does nothing, so faults from notification processing are dropped.
            @Override
            public void onFault(JioTejException e) {
            }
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
        // A fresh listener replaces any earlier one on each call.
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
        // Blocking request with no params.
        CallRequest callRequest = new CallRequest("JIO_SDK_MODULE", "GetAccountsForDeviceService", DataSourceType.NETWORK, callParams);
        try {
            accountJsonObect = CallRequestHelper.INSTANCE.executeForJson(callRequest, context.getString(R.string.local_error_message));
            deviceAccountList = ParserUtil.parseDeviceAccountsJson(accountJsonObect);
            // isSimChanged defaults to false when the key is missing.
            boolean isSimChanged = accountJsonObect.optBoolean("isSimChanged", false);
            bundle.putBoolean("is_sim_changed", isSimChanged);
            bundle.putParcelableArrayList("account_list", deviceAccountList);
            // Success is sent with code 0. A JSONException or JioTejException is sent with code 1
            // and its message under "error".
            resultReceiver.send(0, bundle);
        } catch (JioTejException e) {
            e.printStackTrace();
            bundle.putString("error", e.getError() != null ? e.getError() : context.getString(R.string.local_error_message));
            resultReceiver.send(1, bundle);
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.debug("BrateRiaCleverTap", "getAccountsForDevice()::Exception = " + e.getMessage());
            bundle.putString("error", e.getMessage());
            resultReceiver.send(1, bundle);
        }

    }

    public final synchronized com.vallelia.jio.jiosdk.Notification.NotificationApi getNotificationManager() {

        // synchronized. Creating the notification manager also creates the data store and the HTTP
        // factory when they are missing.
        if (null == this.notificationManager) {
            this.notificationManager = this.componentFactory.createNotificationManager(context, getFileDataStore(), getHttpRequestFactory());
        }
        return this.notificationManager;

    }

    public final boolean handleUserChange(JioUser cloudUser) {
        LoginPrefManager pref = LoginPrefManager.getInstance(context);
        // The last stored user email id is compared, ignoring case, with the user's title.
        String oldTitle = pref.getString("com.meldalia.cloud.tej.userEmailId", "");
        if (cloudUser != null) {
            // A different title returns false. If an earlier user existed, that user's flags and
            // media counts are removed first. For a first login, with no stored id, nothing is
            // removed.
            if (!oldTitle.equalsIgnoreCase(cloudUser.title)) {
                if (!oldTitle.equals("")) {
                    // another user signed in: clear the previous user's stored settings and media counts
                    LoginPrefManager.getInstance(context).remove("user_changed_setting");

                    LoginPrefManager.getInstance(context).remove("device_content_info_sent");
                    LoginPrefManager.getInstance(context).remove("device_backup_settings_sent");
                    BackupFolderType[] backupFolderTypes = {
                            BackupFolderType.Images,
                            BackupFolderType.Video,
                            BackupFolderType.Audio,
                            BackupFolderType.Document
                    };
                    for (BackupFolderType backupFolderType : backupFolderTypes) {
                        String imagesCount = JioUtils.getMediaTypeCountString(backupFolderType.name());
                        LoginPrefManager.getInstance(context).remove(imagesCount);
                        String imagesSize = JioUtils.getMediaTypeSizeString(backupFolderType.name());
                        LoginPrefManager.getInstance(context).remove(imagesSize);
                    }
                }
                return false;
            }
        } else {
            // With no user, the stored user_changed_setting flag decides the result.
            return LoginPrefManager.getInstance(context).getBoolean("user_changed_setting", false);
        }
        // Same title: the user counts as unchanged. The new title is stored by
        // resetAutoBackupPrefs, not here.
        return true;
    }

    public void onOfflineDownloadComplete(long downloadQueueId) {
        // The operation manager gets the offline receiver so it can report the finished download,
        // and then a batch sync runs.
        getDriveService().getOperationManager().onDownloadCompleteOfOfflineAccess(downloadQueueId, getOfflineOperations().getOfflineReceiver());
        getDriveService().doBatchSync(true);
    }

    public void restoreTrashContacts(ArrayList<String> deleteTrashIds, ResultReceiver resultReceiver) {
        getAmikoManager().restoreTrashContact(deleteTrashIds, resultReceiver);
    }

    public int getItemCount() {       //return no of files in fileDatabase
        DbController database = this.fileDatabase;
        if (database != null) {
            // A missing database gives 0, like getFileCount2.
            return database.countFiles();
        }
        return 0;
    }

    /** Files waiting in the manual upload queue (the upload rows the database holds). */
    public int getManualQueueCount() {
        DbController database = this.fileDatabase;
        // getUploads is called twice; the size of the second list is returned.
        if (database != null && database.getUploads() != null) {
            return database.getUploads().size();
        }
        return 0;
    }

    public void getNotificationDetail(MessageFilter messageFilter, ResultReceiver resultReceiver) {
        getNotificationManager().getNotification(messageFilter, resultReceiver);
    }

    public void queryFiles(final String folderId, final FileFilterType fileType, final SortOrder sortBy, final long listenerId, final JioFile.OnFileListListener listener, final int offset, final int limit, final Long modifiedLastTime, final String query) {


        // Runs on the pool. The listener hears from a pool thread and is not called if the query
        // throws.
        executor.execute(new Runnable() {

            @Override
            public void run() {

                try {
                    // offset, limit, modifiedLastTime and query pass through unchanged; false is
                    // the fourth argument.
                    Cursor cursor = getFileDatabase(JioController.this).queryFiles(folderId, fileType, sortBy, false, offset, limit, modifiedLastTime, query);
                    ArrayList<JioFile> resultList = new ArrayList<>();

                    if (cursor != null) {


                        if (cursor.moveToFirst()) {
                            do {

                                if (cursor.getPosition() >= 0) {
                                    resultList.add(getFileDatabase(JioController.this).cursorToJioFile(cursor));
                                }

                            } while (cursor.moveToNext());
                        }

                        cursor.close();
                    }

                    // listenerId fills both the id argument and the total count argument of
                    // onFileList.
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

    public synchronized AmikoManager getAmikoManager() {
        if (amikoManager == null) {
            // Built with the factory, the data store, the HTTP factory and the network detector.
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
        // The request is sent each time an observer subscribes. createFileCallback stores the file
        // and emits it once and then completes, or it emits the fault as an error.
        return Observable.create(new ObservableOnSubscribe<JioFile>() {
            @Override
            public void subscribe(final ObservableEmitter<JioFile> bj) {
                HashMap<String, Object> callParams = new HashMap<>();
                callParams.put("objectKey", objectKey);
                CallRequest callRequest = new CallRequest("JIO_SDK_MODULE", "get_metadata_for_object_key_service", DataSourceType.NETWORK, callParams);
                CallRequestHelper.INSTANCE.enqueue(null, callRequest, createFileCallback(bj), getContext(JioController.this).getString(R.string.local_error_message));


            }


        });

    }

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
        // Offline work starts only when external storage is mounted. Otherwise the receiver gets a
        // fault with an empty exception, and false is returned.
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
                                    BackupConstants.BackupDbOperation query) {
        getAmikoManager().executeQuery(query, list);
    }

    public void sendCurrentUserDetails(ResultReceiver resultReceiver) {
        JioUser user = getCurrentUser();
        // A user needs both title and region to count as signed in: 5001 with the user, otherwise
        // 5002 with an empty bundle.
        if (user == null || user.title == null || user.region == null) {
            sendUserDetails(resultReceiver, 5002, null);
        } else {
            sendUserDetails(resultReceiver, 5001, user);
        }
    }

    /**
     * Creates the callback that stores the user details after a successful login and reports the result.
     */
    public final HttpRequestHandler.ResultCallback createLoginCallback(final ResultReceiver resultReceiver, final String token, final String redirectURL, final String loginMode, final boolean updatePreference) {
        return new HttpRequestHandler.ResultCallback() {
            @Override
            public void onFault(JioTejException ex) {
                // A network fault sends 5002 with the exception. A null receiver hears nothing.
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
                    if (loginData != null) {
                        // The login mode and the preference flag are added to the reply before it
                        // is stored.
                        loginData.put("com.meldalia.cloud.tej.EXTRA_LOGIN_MODE", loginMode);
                        loginData.put("com.meldalia.cloud.tej.EXTRA_UPDATE_USER_PREFERENCE", updatePreference);
                        LogUtils.debug("VolleyHttpManager", "login() -  result received");
                    }
                    Util.logStatsInfo(JioController.getContext(JioController.this), "***Trigger** JioController : loginHttpCallback > onResult ");
                    // Same success test as handleLoginWithOtpResponse: non-null, non-empty and no
                    // error key.
                    if (loginData != null && !loginData.has("error") && loginData.length() != 0) {
                        JioController.userInfoManagerOf(JioController.this).updateUserDetails(loginData, true);
                        JioController.accessHandleJsonResponse(JioController.this, loginData);
                        if (loginData.has("loginId")) {
                            LoginPrefManager.getInstance(JioController.getContext(JioController.this)).putString("loginId", loginData.getString("loginId"));
                        }
                        JioUser jioUser = JioController.userInfoManagerOf(JioController.this).fetchCurrentUserDetails();
                        String accountName = "";
                        if (jioUser != null) {
                            accountName = jioUser.firstName + " " + jioUser.lastName;
                        }
                        if (accountName.trim().isEmpty()) {
                            accountName = JioController.getContext(JioController.this).getString(R.string.account_name);
                        }
                        JioController controller = JioController.this;
                        // accessNotifyMessage adds the device sync account under the display name.
                        JioController.accessNotifyMessage(controller, accountName, JioController.getContext(controller));
                        Bundle mBundle = new Bundle();
                        if (JioController.userInfoManagerOf(JioController.this).fetchCurrentUserDetails() != null) {
                            mBundle.putParcelable("JIOSERVICE_USER_DETAILS", JioController.userInfoManagerOf(JioController.this).fetchCurrentUserDetails());
                        }
                        mBundle.putString("UPDATE_USER_DETAIL", loginData.toString());
                        // A user other than the stored one wipes the default shared preferences.
                        if (!JioController.accessIsUserValid(JioController.this, jioUser)) {
                            PreferenceManager.getDefaultSharedPreferences(JioController.getContext(JioController.this)).edit().clear().apply();
                        }
                        // start_auto_backup is set here. resetAutoBackupPrefs, called below,
                        // removes it again when the user changed.
                        LoginPrefManager.getInstance(JioController.getContext(JioController.this)).putBoolean("start_auto_backup", true);

                        if (jioUser != null) {
                            SettingHelper.getInstance().removeNightLteSetting(jioUser.title, JioController.getContext(JioController.this));
                        }
                        SharedSettingManager.getInstance().retrieveAndUpdateSettingsFromProvider(JioController.getContext(JioController.this)).intValue();
                        LogUtils.debug("loaderstuck", "updateautobackupsettings start");
                        JioController.this.fetchAutoBackupSettings(null, 1003, false);
                        // token is handed on as the SSO token, and redirectURL as the cookie, for
                        // the migration status fetch.
                        JioController.accessUpdateUserInfo(JioController.this, loginData, jioUser, token, redirectURL);
                        JioController.accessSaveUser(JioController.this, jioUser);
                        resultReceiver.send(5001, mBundle);
                    } else {
                        Bundle mBundle = new Bundle();
                        if (loginData != null) {
                            mBundle.putString("error_message", loginData.toString());
                            // An error reply without statusCode throws JSONException, which sends
                            // the generic 5002 failure instead.
                            mBundle.putString("statusCode", String.valueOf(loginData.getString("statusCode")));
                        } else {
                            mBundle.putString("error_message", "{\"error\": \"login failed.\"}");
                        }
                        resultReceiver.send(5002, mBundle);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    JioController.accessNotifyReceiver(JioController.this, resultReceiver);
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
        boolean isFrsCompleted = JioUtils.isFRSCompleted(context);
        boolean isQuotaExhausted = JioUtils.isQuotaExhaust(context);

        Util.logStatsDebug(context,"***Process*** StartAutoBackup isFRSCompleted = "+isFrsCompleted +
                " isQuotaExhausted = " + isQuotaExhausted);

        // Both FRS completion and room in the quota are required.
        if (isFrsCompleted && !isQuotaExhausted) {
            LogUtils.debug("Upload", "Controller::startAutoBackup called");
            Util.logStatsInfo(context, "***Process*** StartAutoBackup called");
            registerPrepareBackupListener();
            BackupStatus status = getBackupManager().getStatus(true);
            Util.logStatsInfo(context,"***Trigger** startAutoBackup with status :: "
                    +status.running+" ::backupType ::  "+backupConfig.mode);
            // A running backup is left alone when the requested mode is the default mode. With any
            // other mode, start is called again.
            if (status.running && BackupConfig.Companion.getDefaultValue() == backupConfig.mode) {
                return;
            }
            Util.logStatsInfo(context,"***Process*** StartAutoBackup status.running = "+status.running);

            // Without a stored user, nothing starts, although the prepare listener was already
            // registered.
            JioUser user = JioUtils.fetchUserDetails(context);
            if(user != null) {
                getBackupManager().start(backupConfig, backupListener);
                // A backup that was not running gets its status refreshed after start.
                if (!status.running) {
                    getBackupManager().getStatus(true);
                }
                // The upload manager's backup folder key comes from user.name.
                getUploadManager().setBackUpFolderKey(user.name);
                getUploadManager().resumeUpload(false, null);
                getBackupManager().checkAutoBackUpAllowStatus();
            }
        } else {
            // An exhausted quota asks the backup manager for the next item with false. The log
            // line below is written for both failed conditions.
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
        // Known statuses are copied into the upload and network managers.
        if (JioNetworkUtil.getInstance().getCurrentConnectionStatus() == JioNetworkUtil.ConnectionStatus.TYPE_CONNECTED) {
            getUploadManager().setNetworkStatus(true);
            getNetworkManager().setNetworkStatus(true);
        } else if (JioNetworkUtil.getInstance().getCurrentConnectionStatus() == JioNetworkUtil.ConnectionStatus.TYPE_UNKNOWN) {
            // TYPE_UNKNOWN asks the network change receiver to initialise instead of setting a
            // status.
            JioNetworkChangeReceiver.getInstance().initNetwork(context);

        } else if (JioNetworkUtil.getInstance().getCurrentConnectionStatus() == JioNetworkUtil.ConnectionStatus.TYPE_DISCONNECTED) {
            getUploadManager().setNetworkStatus(false);
            getNetworkManager().setNetworkStatus(false);
        }
    }

    public final HttpRequestHandler.ResultCallback createFileCallback(final ObservableEmitter<JioFile> subscriber) {
        return new HttpRequestHandler.ResultCallback() {
            @Override
            public void onFault(JioTejException ex) {
                // The generic local message becomes the display error before the fault goes to
                // onError.
                ex.setDisplayError(JioController.getContext(JioController.this).getString(R.string.local_error_message));
                subscriber.onError(ex);
            }

            @Override
            public void onResult(String tag, JSONObject jsonObject) {
                JioFile file = new JioFile();
                try {
                    // A parse failure still stores and emits a partly filled file.
                    ParserUtil.fillObjectWithInfo(jsonObject, file);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                ArrayList<JioFile> list = new ArrayList<JioFile>();
                list.add(file);
                JioController.accessGetFileDataStore(JioController.this).addFilesToDb(list, true);
                if (!subscriber.isDisposed()) {
                    subscriber.onNext(file);
                }
                // The callback emits at most one file and always completes afterwards, whether
                // or not onNext ran.
                subscriber.onComplete();
            }
        };
    }

    public void performLogin(int providerId, String loginProviderToken, String session_id, String redirectURL, String loginId, String password, final String loginMode, boolean updatePreference, boolean fromIdam, ResultReceiver resultReceiver) {
        try {
            JSONObject requestBodyTest = new JSONObject();
            HashMap<String, Object> map = new HashMap<>();
            // fromIdam with the NONE provider sends loginId and password in an IDAM body; any
            // other provider needs a token and sends an SSO body. Without fromIdam, TEJ sends
            // email and password, other providers need a token, and both get an SSO body.
            if (fromIdam) {
                if (providerId == DriveConstants.LoginProvider.NONE.providerId) {
                    requestBodyTest.put("loginId", loginId);
                    requestBodyTest.put("password", password);
                    // Only the IDAM password body adds device addresses through addDeviceInfo.
                    requestBodyTest.put("deviceInfo", addDeviceInfo(JioUtils.getDeviceRegistrationRequestJson(context, session_id)));
                    // The registration JSON is built again, once for deviceInfo and once for its
                    // deviceType.
                    requestBodyTest.put("deviceType", JioUtils.getDeviceRegistrationRequestJson(context, session_id).optString("deviceType"));
                    JsonObject requestBody = JsonParser.parseString(requestBodyTest.toString()).getAsJsonObject();
                    map.put("loginIdamRequestBody", new LoginIdamRequestBody(requestBody));
                } else {
                    // A missing token logs a failed sign-in event and sends the 5002 failure
                    // without sending any request.
                    if (loginProviderToken == null) {
                        JioAnalyticUtil.logSignInEvent(false, loginMode, context.getString(R.string.SSO_internal_login_error), false, context);
                        sendLoginFailure(resultReceiver);
                        return;
                    }
                    requestBodyTest.put("authProviderId", providerId);
                    requestBodyTest.put("authProviderToken", loginProviderToken);
                    requestBodyTest.put("userType", "T");
                    requestBodyTest.put("deviceInfo", JioUtils.getDeviceRegistrationRequestJson(context, session_id));
                    requestBodyTest.put("deviceType", JioUtils.getDeviceRegistrationRequestJson(context, session_id).optString("deviceType"));
                    JsonObject requestBody = JsonParser.parseString(requestBodyTest.toString()).getAsJsonObject();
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
                        return;
                    }
                    requestBodyTest.put("authProviderId", providerId);
                    requestBodyTest.put("authProviderToken", loginProviderToken);
                    requestBodyTest.put("userType", "T");
                }
                requestBodyTest.put("deviceInfo", JioUtils.getDeviceRegistrationRequestJson(context, session_id));
                requestBodyTest.put("deviceType", JioUtils.getDeviceRegistrationRequestJson(context, session_id).optString("deviceType"));
                JsonObject requestBody = JsonParser.parseString(requestBodyTest.toString()).getAsJsonObject();
                map.put("loginSsoRequestBody", new LoginSsoRequestBody(requestBody));
            }
            CallRequest request = new CallRequest("JIO_SDK_MODULE", "login_service", DataSourceType.NETWORK, map);
            CallRequestHelper.INSTANCE.enqueue(null, request, createLoginCallback(resultReceiver, loginProviderToken, redirectURL, loginMode, updatePreference), "");
        } catch (JSONException e) {
            // A JSON error while building the body sends 5002.
            sendLoginFailure(resultReceiver);
        }
    }

    public void startContactBackup(ResultReceiver resultReceiver, boolean flag) {
        getAmikoManager().startContactBackup(resultReceiver, flag);
    }

    public void refreshUserInfo(ResultReceiver resultReceiver) {
        sendCurrentUserDetails(resultReceiver);
    }

    public final OfflineDownloadController getOfflineOperations() {
        if (cloudApi == null) {
            cloudApi = componentFactory.createEventLogger(context, getFileDataStore());
        }
        return cloudApi;
    }

    /**
     * Logs the user in with an already obtained login response.
     */
    public void loginUserWithResponse(ResultReceiver resultReceiver, JCLoginResponse jcLoginResponse) {
        Util.logStatsInfo(context, "***Trigger** JioController > loginUserWithResponse > updateUserDetails");

        try {
            // The response's toString must be JSON. A parse failure is only logged, and the
            // receiver hears nothing.
            JSONObject jsonObject = new JSONObject(jcLoginResponse.toString());
            userInfoManager.updateUserDetails(jsonObject, true);
            switchEndPointIfNeeded(jsonObject);
            if (jsonObject.has("loginId")) {
                LoginPrefManager.getInstance(context).putString("loginId", jsonObject.optString("loginId"));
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
            if (!handleUserChange(jioUser)) {
                PreferenceManager.getDefaultSharedPreferences(context).edit().clear().apply();
            }

            if (jioUser != null) {
                SettingHelper.getInstance().removeNightLteSetting(jioUser.title, context);
            }

            SharedSettingManager.getInstance().retrieveAndUpdateSettingsFromProvider(context).intValue();
            LogUtils.debug("loaderstuck", "updateautobackupsettings start");
            fetchAutoBackupSettings(null, 1003, false);
            // Here 5001 is sent before resetAutoBackupPrefs runs, unlike in
            // handleLoginWithOtpResponse.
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
        HashMap<String, Object> map = new HashMap<>();
        // The registration JSON is used twice: extended by addDeviceInfo as the body, and for its
        // deviceType.
        JSONObject deviceInfo = JioUtils.getDeviceRegistrationRequestJson(context, sessionId);
        JsonObject body = JsonParser.parseString(addDeviceInfo(deviceInfo).toString()).getAsJsonObject();
        CallRequest request = null;
        // For a non Jio id login, a non-empty username sends the email body and otherwise the
        // mobile body, and the enterprise flag picks the service. Jio id logins use the jioid body
        // with "25" as its last argument.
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
        // redirectURL is passed in the loginMode position of this callback, and the Jio id flag as
        // text.
        CallRequestHelper.INSTANCE.enqueue(null, request, createLoginCallback(username, redirectURL, updatePreference, isMobileNumberJioId.toString(), resultReceiver), "");
    }

    public void stopAutoBackup(boolean resumeUpload) {
        LogUtils.debug("Upload", "Controller::stopAutoBackup called");
        // A running backup is stopped first.
        if (getBackupManager().getStatus(false).running) {
            Util.logStatsInfo(context,"***Process*** Stop Backup from stopAutoBackup");
            getBackupManager().stop();
        }
        // When the queue status is false, uploads are paused, and if resumeUpload is false they
        // are resumed again at once.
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
        // Needs a current user with a title.
        if (jioUser == null) return;
        if (jioUser.title == null) return;
        // Room in the quota resumes STORAGE_FULL. An exhausted quota pauses it and asks for the
        // next item.
        if (!JioUtils.isQuotaExhaust(context)) {
            getBackupManager().resume(UploadTrigger.STORAGE_FULL);
        }else {
            getBackupManager().pause(UploadTrigger.STORAGE_FULL);
            getBackupManager().getNext(false);
        }
        BackupStatus status = getBackupManager().getStatus(true);
        Util.logStatsInfo(context,"***Trigger** backupStatus  isruuning " + status.running + "remainging: " + status.pendingCount);
        // Work only happens when backup is not already running.
        if (!status.running) {
            LogUtils.debug("autobackup", "backup not running, rows = " + status.pendingCount);
            ConcurrentHashMap<DriveConstants.SettingKey, Object> hashMap = SettingHelper.getInstance().getCurrentSetting(getAmikoManager().getSettings(null, null, null));
            BackupConfig backupConfig = null;
            // backupConfig stays null without a titled user, and the starts below are skipped
            // then.
            if(getUserInfoManager()!=null&&getUserInfoManager().fetchCurrentUserDetails()!=null&& getUserInfoManager().fetchCurrentUserDetails().title!=null) {
                backupConfig = SettingHelper.getInstance().getConfig(
                        context, hashMap, getUserInfoManager().fetchCurrentUserDetails().title);
            }
            if (hashMap.containsKey(DriveConstants.SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS) &&
                    ((Boolean) hashMap.get(DriveConstants.SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS))) {
               // Starting needs network, this app having the highest app priority, and either the
               // network preference agreed or FRS completed. Otherwise auto backup is stopped with
               // stopAutoBackup(false).
               if (NetworkUtils3.isNetworkAvailable(context) &&
                       Util.INSTANCE.isAppHavingHighestPriority(
                               context, Util.INSTANCE.retrieveInstalledApplicationList(context,
                                       SharedSettingManager.getInstance().getAppPrioritySettings(context)))
                       && (LoginPrefManager.getInstance(context).getBoolean(
                       "is_network_preference_agreed", false)
                       || LoginPrefManager.getInstance(context).getBoolean(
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
                // With the switch off, the backup manager checks its database against the config.
                if (backupConfig != null) {
                    Util.logStatsInfo(context,"***Trigger** append method backup off");
                    getBackupManager().checkDbUpgraded(backupConfig);
                }

                LogUtils.debug("autobackup", "Backup is Off");

            }
        } else {
            LogUtils.debug("autobackup", "backup running, rows remaining = " + status.pendingCount);
        }
    }

    public int sendBacklogCount(ResultReceiver resultReceiver) {
        int value = 0;
        try {
            // Returns the count as well as sending it: 45678 with file_count, or 45679 and 0 on
            // error.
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

    public Bundle getPlaybackUrl(String jfid, String quality) {
        Bundle playbackUrlBundle = new Bundle();
        String jioUrl = null;
        try {
            // quality is passed as the ppfHash argument. The bundle is returned instead of sent.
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

    /**
     * Login callback object.
     */
    public final HttpRequestHandler.ResultCallback createLoginCallback(final String loginIdValue, final String loginMode,
                                                                  final boolean updateUserPreference, final String isJioIdLogin,
                                                                  final ResultReceiver resultReceiver) {
        return new HttpRequestHandler.ResultCallback() {
            @Override
            public void onResult(String endPoint, JSONObject result) {
                // login_via_email is set to 0 on success and 1 on fault for ids containing @.
                // Other ids leave it alone.
                if (loginIdValue.contains("@")) {
                    LoginPrefManager.getInstance(getContext(JioController.this)).putInt("login_via_email", 0);
                }
                try {
                    if (result != null) {
                        result.put("com.meldalia.cloud.tej.EXTRA_LOGIN_MODE", loginMode);
                        result.put("com.meldalia.cloud.tej.EXTRA_UPDATE_USER_PREFERENCE", updateUserPreference);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Result and fault both end in handleLoginWithOtpResponse, which picks 5001 or
                // 5002 from the JSON.
                accessSendJsonResult(JioController.this, result, resultReceiver);
            }

            @Override
            public void onFault(JioTejException jioTejException) {
                JioTejException jTException = JioErrorHandler.handleError(jioTejException, getContext(JioController.this), false);
                // The fault becomes a JSON with error, errorCode, statusCode, errorMessage and
                // isJioIdLogin, so handleLoginWithOtpResponse takes its error branch and can read
                // those keys.
                JSONObject result = new JSONObject();
                if (loginIdValue.contains("@")) {
                    LoginPrefManager.getInstance(getContext(JioController.this)).putInt("login_via_email", 1);

                }
                try {
                    result.put("error", jTException.getError());
                    result.put("errorCode", jTException.getCode());
                    result.put("statusCode", jTException.getStatusCode());
                    result.put("errorMessage", jTException.getError());
                    result.put("isJioIdLogin", isJioIdLogin);
                    // error was put just above, so this only matters when getError returned null,
                    // because JSONObject.put with a null value removes the key.
                    if (!result.has("error")) {
                        result.put("error", "Server not rechable");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                accessSendJsonResult(JioController.this, result, resultReceiver);
            }
        };
    }

    public JioFile downloadFile(@NotNull String jioKey) {

        final JioFile jioFile = getJioFileByKey(jioKey);

        if (jioFile != null) {
            // The file's thumbnail field supplies the download path.
            String downLoadPath = jioFile.thumbnail;
            Uri downloadUri = Uri.parse(downLoadPath);

            if (downloadUri != null && downloadUri.getLastPathSegment() != null) {
                try {
                    // Board files keep their path as given. Other relative paths get the base
                    // download URL in front.
                    if(!jioFile.getIsBoard()) {
                        String baseUrl = JioUtils.getBaseUrl(downLoadPath);
                        if (baseUrl == null || baseUrl.isEmpty()) {
                            AppUrls appUrlsInstance = AppUrls.getInstance();
                            downLoadPath = appUrlsInstance.getBaseDownloadUrl() + downLoadPath;
                        }
                    }
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downLoadPath));

                    Map<String, String> headers = NetworkHelper.INSTANCE.getDefaultHeader(context);
                    for (String key : headers.keySet()) {
                        request.addRequestHeader(key, headers.get(key));
                    }
                    // A stored download cookie is sent as the Cookie header.
                    if (jioFile.getDownloadCookie() != null)
                        request.addRequestHeader("Cookie", jioFile.getDownloadCookie());
                    request.setTitle(jioFile.filePath);

                    if (jioFile.filePath.contains(".")) {
                        request.setMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(jioFile.filePath.substring(jioFile.filePath.lastIndexOf(".") + 1)));
                    } // else unknown mime type

                    request.allowScanningByMediaScanner();
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED); // Notify user when download is completed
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
        // Returns the stored file, or null when the key is unknown. The download itself runs in
        // DownloadManager.
        return jioFile;
    }

    public void sendUserRequest(final String action, final ResultReceiver result) {
        try {
            // An empty action sends nothing. A JioTejException is only logged.
            if (!TextUtils.isEmpty(action)) {
                getBackupCoordinator().fetchReferral(action, result);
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
            // synchronized, and built from the data store alone.
            backupManager = componentFactory.createBackupManager(getFileDataStore());
        }

        return backupManager;
    }

    public void sendPlaybackUrl2(String filePath, ResultReceiver resultReceiver, String ppfHash) {
        Bundle bundle = new Bundle();
        String playbackUrl = null;
        try {
            playbackUrl = fetchPlaybackUrl(filePath, ppfHash);
            if (playbackUrl != null && !"SCLN0076,BRSOM0406,BRSOM0407".contains(playbackUrl)
                    && !playbackUrl.contains("TEJST4040")
                    && !playbackUrl.contains("SCLN0077")
                    && !playbackUrl.equalsIgnoreCase("Unknown_error")
                    && !playbackUrl.contains("SCLN0074")) {
                bundle.putString("PLAYBACK_URL", playbackUrl);
                bundle.putString("JIOSERVICE_RESULT_TYPE", "JIOSERVICE_RESULT");
            } else {
                bundle.putString("PLAYBACK_URL", "null");
                bundle.putSerializable("JIOSERVICE_EXCEPTION", HeaderProvider.createException(context, playbackUrl, 0));
                bundle.putString("JIOSERVICE_RESULT_TYPE", "JIOSERVICE_EXCEPTION");
            }
            // Same bundles as getPlaybackUrl, sent to the receiver with RESULT_SERVER.
            resultReceiver.send(JioResultReceiver.RESULT_SERVER, bundle);
        } catch (JioTejException e) {
            bundle.putSerializable("JIOSERVICE_EXCEPTION", e);
            bundle.putString("JIOSERVICE_RESULT_TYPE", "JIOSERVICE_EXCEPTION");
            resultReceiver.send(JioResultReceiver.RESULT_SERVER, bundle);
        }
    }

    @SuppressLint("ApplySharedPref")
    public void logout(ResultReceiver result, String deviceKey, boolean logoutCallRequired) {

        // A batch sync with false and the stop of offline downloads come first, before the server
        // call and the local cleanup.
        getDriveService().doBatchSync(false);
        getOfflineOperations().stopDownloadOnLogout();

        if (logoutCallRequired) {
            // revokeAll carries deviceKey and forceLogout is N. The single device entry uses this
            // device's Android id.
            JSONObject parameters = new JSONObject();
            try {
                parameters.put("revokeAll", deviceKey);
                parameters.put("forceLogout", "N");
                JSONArray devices = new JSONArray();
                JSONObject object = new JSONObject();
                object.put("deviceKey", getAndroidId());
                object.put("appName", "BrateRia");
                devices.put(object);
                parameters.put("devices", devices);
                JsonObject requestBody = new JsonParser().parse(parameters.toString())
                        .getAsJsonObject();
                HashMap<String, Object> apiParams = new HashMap<>();
                apiParams.put("logoutRequestBody", new LogoutRequestBody(requestBody));
                CallRequest request = new CallRequest("JIO_SDK_MODULE", "logout_service", DataSourceType.NETWORK, apiParams);
                // The server call is only enqueued. The local cleanup below runs at once, without
                // waiting for its result.
                CallRequestHelper.INSTANCE.enqueue(null, request, createLogoutCallback2(result), "");
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
        JioDriveAPI.getAuthImplementation().release();
        JioUtils.invalidateUser(true);
        Util.updateAppPrioritySetting(context, false);
        SharedPreferences sharedPrefs = context.getSharedPreferences("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_MIGRATING_USER_INFO", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putBoolean("SHARED_PREFERENCE_GLOBAL_MIGRATION", false);
        // commit writes the migration flag to disk before moving on.
        editor.commit();
        AMPreferences.applyBoolean(context, "is_first_time_suggestion_Call", true);
        // The media job is cancelled last.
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
        // The reply goes through createTroubleLoginCallback: 200 with emailId, or 405 with mapped
        // error fields.
        CallRequestHelper.INSTANCE.enqueue(null, request, createTroubleLoginCallback(resultReceiver), "");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onAppBackgrounded() {
        // Process ON_STOP means the whole app went to the background. The flag is read again in
        // onAppForegrounded.
        AMPreferences.applyBoolean(context, "APP_IN_BACKGROUND", true);
        JioLog.e("Appbackground onAppBackgrounded", "true");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onAppForegrounded() {
        boolean backgrounded = Boolean.valueOf(AMPreferences.getBoolean(context, "APP_IN_BACKGROUND"));
        // A delta sync runs only when the app returns from the background and JioUtils.isMyJioApp
        // is false. The flag is then cleared.
        if(backgrounded && !JioUtils.isMyJioApp(context)) {
            JioDriveAPI.triggerDeltaSync(context);
        }

        AMPreferences.applyBoolean(context, "APP_IN_BACKGROUND", false);
        JioLog.e("Appbackground onAppForegrounded", "true");
    }

    public int getBacklogCount2() {

        if( getBackupManager() != null ) {
            // getBackupManager creates the manager when missing, so the first branch is the one
            // taken.
            return getBackupManager().getBacklogCountForNotify();
        } else {
            return 0;
        }

    }

    public final ListenerRegistry getNetworkDetector2() {
        if (networkMonitor == null)  {
            networkMonitor = componentFactory.createPreferences(context);
            networkMonitor.init();
            networkMonitor.attachListener(this);
        }

        return networkMonitor;
    }

    public String fetchPlaybackUrl(String filePath, String ppfHash) throws JioTejException {
        // A one-element array holds the result. It stays null when an exception other than
        // JioTejException is caught.
        final String[] result = {null};
        String baseUrl = JioUtils.getBaseUrl(filePath);
        String playbackUrl = filePath;
        // Relative paths get the base playback URL in front.
        if(baseUrl == null || baseUrl.isEmpty()) {
            AppUrls appUrlsInstance = AppUrls.getInstance();
            playbackUrl = appUrlsInstance.getBaseFilePlaybackUrl() + filePath;
        }

        HashMap<String, Object> apiParams = new HashMap<>();
        apiParams.put("playback_url", playbackUrl);
        // ppfHash is sent only when non-empty.
        if( ppfHash != null && !ppfHash.isEmpty()) {
            apiParams.put("ppfHash", ppfHash);
        }
        // Execute
        CallRequest request = new CallRequest("JIO_SDK_MODULE", "get_playback_url_service", DataSourceType.NETWORK, apiParams);
        try {
            result[0] = CallRequestHelper.INSTANCE.executeForString(request, context.getString(R.string.local_error_message));
        } catch (JioTejException e) {
            // A 401 starts a token refresh before the exception is rethrown.
            if (e.getStatusCode() == 401)
                JioDriveAPI.refreshToken(context);
            LogUtils.debug("BrateRiaCleverTap", "applyReferralCode(), Exception = " + e.getMessage());
            if (!"SCLN0076,BRSOM0406,BRSOM0407".contains(e.getCode()) &&
                    !"SCLN0077".contains(e.getCode()) &&
                    !"TEJST4040".contains(e.getCode()) &&
                    !"SCLN0074".contains(e.getCode())) {
                e.setDisplayError(context.getResources().getString(R.string.local_error_message));
            }
            throw e;
        } catch (Exception e) {
            // Other exceptions are logged and null is returned, which the playback callers treat
            // as a failure.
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
                // 2323 on success and -1 on fault, with no bundle. A null receiver hears nothing.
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
                // Success sends 200, with emailId when the reply has one. This path does not check
                // the receiver for null.
                if (result != null && result.has("emailId")) {
                    String emailId = result.optString("emailId");
                    resultBundle.putString("emailId", emailId);
                }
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
                    resultReceiver.send(405, result);
                }
            }
        };
    }

    public void loadNotifications(final ResultReceiver resultReceiver) {
        // Saves the user details first, then runs the sync manager. Success sends RESULT_LOCAL
        // through createBackupCallback; faults send nothing.
        saveUserDetails3(context);
        getJioService().execute(resultReceiver, createBackupCallback(resultReceiver));
    }

    public final String getBluetoothAddress() {
        String mac = null;
        try {
            // Null when there is no adapter or reading the address fails.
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
                // Upload is triggered only when the status is paused and its scan trigger is
                // FINISHED.
                if (status != null && status.paused && status.trigger != null &&
                        status.trigger == ScanStatus.FINISHED) {
                    // A single-thread executor runs the trigger. shutdown lets that one task
                    // finish and then ends the thread.
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            Util.logStatsInfo(getContext(JioController.this), "***prepare*** triggerUpload");
                            accessGetUploadManager(JioController.this).triggerUpload();
                        }
                    });
                    executor.shutdown();

                }

            }

            @Override
            public void onFolderConfigUpdate(@Nullable List<? extends BackupFolderConfig> configs) {

            }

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
        // The settings are flattened first. JioUtils then builds the events JSON and calls
        // uploadEvents with it and the event list.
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

                // While an upload is in flight, further calls send nothing here.
                // createUploadCallback clears the flag when the reply or fault arrives.
                if (!accessIsLoginInProgress(JioController.this)) {
                    accessSetLoginInProgress(JioController.this, true);
                    JsonObject requestBody = new JsonParser().parse(jsonObject.toString())
                            .getAsJsonObject();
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
            // isIdamOn starts false. The NONE provider or device type T send jToken, device info
            // and isIdamOn true in a body with isPostCall true. Otherwise isPostCall is false, and
            // only IDAM adds isIdamOn, authProviderId and userType.
            serverParams.put("isIdamOn", false);
            if ((authProviderId == DriveConstants.LoginProvider.NONE.providerId || DeviceDetailsLoader.getDeviceDetails(context).getDeviceType().equalsIgnoreCase("T")) ) {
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

            serverParams.put("deviceType", deviceInfo.optString("deviceType"));
            // musicToken is sent as refreshToken.
            serverParams.put("refreshToken", musicToken);

            JsonObject requestBody = new JsonParser().parse(serverParams.toString())
                    .getAsJsonObject();
            HashMap<String, Object> apiParams = new HashMap<>();
            if ((authProviderId == DriveConstants.LoginProvider.NONE.providerId || DeviceDetailsLoader.getDeviceDetails(context).getDeviceType().equalsIgnoreCase("T")) ) {
                apiParams.put("postRefreshTokenRequestBody", new RefreshTokenRequestBody(requestBody, isPostCall));
            } else {
                apiParams.put("putRefreshTokenRequestBody", new RefreshTokenRequestBody(requestBody, isPostCall));
            }
            CallRequest request = new CallRequest("JIO_SDK_MODULE", "refresh_token_service", DataSourceType.NETWORK, apiParams);
            // Blocking call. parseResponseObject turns the reply into the JSON that refreshToken
            // inspects, or into null.
            result[0] = parseResponseObject(CallRequestHelper.INSTANCE.executeForResponse(request, ""));

            // A null reply clears REFRESH_TOKEN. A reply gets the login mode added.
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

    public void getBoardNotifications(String afterDate, MessageFilter notificationfilter, ResultReceiver resultReceiver) {
        getNotificationManager().getBoardSpecificNotifications(afterDate, notificationfilter, resultReceiver);
    }

    @NonNull
    public ErrorCallback createErrorListener(final ResultReceiver resultReceiver, final boolean[] result, final VolleyError[] errorResponse) {
        return new ErrorCallback() {
            @Override
            public void onError(Throwable error) {
                // Errors that are not a JioTejException are replaced with an empty
                // JioTejException, and result[0] is set false for the caller.
                JioTejException je;
                if (error instanceof JioTejException) {
                    je = (JioTejException) error;
                } else {
                    je = new JioTejException();
                }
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
        getDriveService().doBatchSync(true);
        return jioFiles;
    }

    public boolean resumeBackup() {
        // Runs on the main thread from mainHandler after a refresh. httpManager must exist.
        httpManager.onSessionReset();
        AMPreferences.setBoolean(context, "REFRESH_TOKEN", false);
        JioDriveAPI.resumeUploadQueue(getContext(), false);

        // Contact backup starts again only when AMUtils reports status 102 and all three settings
        // are true.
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
        // Always true, which mainHandler takes as the message having been handled.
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

    /**
     * The device's registration: the sign-in request carries this device's registration (deviceInfo), so a
     * signed-in user's device is registered and the listener hears so at once; without a user it hears a fault.
     */
    public void registerResultListener(ResultReceiver resultReceiver) {
        if (resultReceiver == null) return;
        Bundle bundle = new Bundle();
        if (getCurrentUser() != null) {
            bundle.putString("JIOSERVICE_RESULT_TYPE", "JIOSERVICE_RESULT");
        } else {
            bundle.putString("JIOSERVICE_RESULT_TYPE", "JIOSERVICE_FAULT");
            bundle.putSerializable("JIOSERVICE_EXCEPTION", new JioTejException());
        }
        resultReceiver.send(JioResultReceiver.RESULT_SERVER, bundle);
    }

    public SyncOperations driveService;

    /**
     * The same Context as context, assigned before any getter in the constructor. The data store
     * and several later methods use this field.
     */
    public final Context appContext;

    /**
     * Stores the profile image URLs from the response on the current user and marks the response as received.
     */
    @NonNull
    public Response.Listener<String> createProfileImageListener(boolean[] responseReceived) {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Set before parsing, so a response with bad JSON still counts as received.
                // imageTranscodeUrl goes into userId and url into displayName.
                responseReceived[0] = true;
                JioUser user = JioUtils.fetchUserDetails(JioController.contextOf(JioController.this));
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (user != null) {
                        user.userId = jsonObject.getString("imageTranscodeUrl");
                        user.displayName = jsonObject.getString("url");
                        JioController.this.getUserInfoManager().updateUserDetails(user);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    public void moveFileToFolder2(long todoIndexId, String todoPath, ResultReceiver callback) {
        getDriveService().getOperationManager().moveFileToFolder(Long.valueOf(todoIndexId), todoPath, callback);
        getDriveService().doBatchSync(true);
    }

    public void fetchAutoBackupSettings(final ResultReceiver callback, final int serverErrorCode, final boolean resetBackupStatus) {
        LogUtils.debug("loaderstuck", "fetchautobackupsettings start");
        // No params. The reply is handled by createAutoBackupSettingsCallback with the given error
        // code and reset flag.
        CallRequest callRequests = new CallRequest("JIO_SDK_MODULE", "FetchAutoBackupSettingService",
                DataSourceType.NETWORK, null);
        CallRequestHelper.INSTANCE.enqueue("", callRequests, createAutoBackupSettingsCallback(callback, serverErrorCode, resetBackupStatus),
                appContext.getString(R.string.local_error_message));
    }

    public void stopDeleteProgress() {
        connectivityMonitor.stopDeleteProgress();
    }

    @Deprecated
    public void sendPublicBoardConsent(ResultReceiver callback) {
        Bundle bundle = new Bundle();
        try {
            // Always 200 with an empty consent value, unless sending itself throws.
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
            // False from handleUserChange means a different user. The new email id is then stored
            // and the onboarding flags reset, so the next check sees the same user.
            boolean isUserChanged = handleUserChange(userInfo);

            if (!isUserChanged) {
                LoginPrefManager.getInstance(appContext).remove("start_auto_backup");
                LoginPrefManager.getInstance(appContext).putString("com.meldalia.cloud.tej.userEmailId", userInfo.title);
                LoginPrefManager.getInstance(appContext).putBoolean("is_network_preference_agreed", false);
                LoginPrefManager.getInstance(appContext).putBoolean("is_welcome_back_shown", false);
                LoginPrefManager.getInstance(appContext).putBoolean("is_frs_completed", false);
                LoginPrefManager.getInstance(appContext).putBoolean("is_recomended_email_verify", true);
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


                // A changed user drops user_changed_setting and forces error code 1003 into the
                // parse. The same user keeps the passed code and its stored flag.
                if (!accessIsUserValid(JioController.this, JioUtils.fetchUserDetails(contextOf(JioController.this)))) {
                    LoginPrefManager.getInstance(contextOf(JioController.this)).remove("user_changed_setting");
                    errorCode = 1003;
                } else {
                    userChangedSetting = LoginPrefManager.getInstance(contextOf(JioController.this)).getBoolean("user_changed_setting", false);
                }


                final CopyOnWriteArrayList<SettingModel> settingModels = ParserUtil.
                        parseAutoBackupResponse(contextOf(JioController.this), responseObject, errorCode, userChangedSetting);

                final CopyOnWriteArrayList<SettingModel> storedSettingsModels = SharedSettingManager.getInstance()
                        .getCurrentAppSettings(contextOf(JioController.this));

                // isSameSettings holds the negation of hasSettingsChanged for the parsed and the
                // stored settings.
                boolean isSameSettings = !accessHasSettingsChanged(JioController.this, settingModels, storedSettingsModels);
                LogUtils.debug("loaderstuck", "fetchautobackupsettings updateCurrentSettingsInAllPackages called settingModels " + settingModels.size());
                // A new HandlerThread for each reply runs the two setting updates in order on one
                // background thread.
                HandlerThread bgThread = new HandlerThread("Thread");
                bgThread.start();
                Handler handler = new Handler(bgThread.getLooper());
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
                        accessBackupManager(JioController.this).backUpSettingChanged(settingModels);
                    }
                });
                // quitSafely lets the two posted tasks finish before the thread stops.
                bgThread.quitSafely();
                LogUtils.debug("loaderstuck", "fetchautobackupsettings backUpSettingChanged called");
                // hasSettingsChanged returns true when the settings match, so the caller gets 45678
                // only when they changed (or there was nothing to compare).
                if (isSameSettings) {
                    if (callback != null)
                        callback.send(45678, null);
                }
            }

            @Override
            public void onFault(JioTejException jioTejException) {
                // Faults go through sendFault. A null callback means they are dropped.
                notifyFault(JioController.this, jioTejException, callback);
            }
        };
    }

    public final void cancelMediaJobScheduler() {
        // Cancels the media_job_scheduler work and records that it is no longer scheduled.
        JioWorkManagerUtil.INSTANCE.cancelWork(appContext, "media_job_scheduler");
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
        // Both pause and resume use UploadTrigger.NETWORK. Auto backup is started again only on
        // resume.
        if (isPause) {
            // Uses the backupManager field directly, so the backup manager must already exist.
            backupManager.pause(UploadTrigger.NETWORK);
        } else {
            backupManager.resume(UploadTrigger.NETWORK);
            ConcurrentHashMap<DriveConstants.SettingKey, Object> currentSettingsMap = SettingHelper.getInstance()
                    .getCurrentSetting(getAmikoManager().getSettings(null, null, null));
            DriveConstants.SettingKey backupSwitchKey = DriveConstants.SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS;
            // Auto backup restarts only when the on/off switch is present in the current settings
            // and true, and a current user is stored.
            JioUser currentUser = getCurrentUser();
            if (currentSettingsMap.containsKey(backupSwitchKey) && (Boolean) currentSettingsMap.get(backupSwitchKey)
                    && currentUser != null) {
                BackupConfig cfg = SettingHelper.getInstance()
                        .getConfig(appContext, currentSettingsMap, currentUser.title);
                cfg.wifiOnly = false;
                Util.logStatsWarning(appContext, "***Trigger** startAutoBackup called from updateAutobackupOnSettingsChange called");

                startAutoBackup(cfg, null);
            }
        }
    }

    public void cancelSingleUpload2(String path, String callerId, ISdkEventInterface.UploadQueueRequestCallbackListener listener) {
        getUploadManager().cancelSingleUpload(path, callerId, listener);
    }

    public final HttpRequestHandler.ResultCallback createFileCallback(final ResultCallback<JioFile> callback) {
        return new HttpRequestHandler.ResultCallback() {
            @Override
            public void onFault(JioTejException jioTejException) {
                if (callback != null) {
                    // A fault passes only its error text on. A null callback still lets the folder
                    // be stored on success.
                    callback.onFault(jioTejException.getError());
                }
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

                accessGetFileDataStore(JioController.this).addFilesToDb(files, true);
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
            // Blocking. 200 with the reply text under result, otherwise 405. A JioTejException
            // adds errorCode and errorMessage to the 405 bundle.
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

                // The folder is stored and then reported with code 1 through sendFileResult.
                // Faults use sendFault.
                accessGetFileDataStore(JioController.this).addFilesToDb(files, true);
                accessSendFileResult(JioController.this, fileObject, callback);
            }
        };
    }

    public final synchronized ReferralService getBackupCoordinator() {
        if (backupCoordinator == null) {
            // synchronized. Built from appContext, the HTTP factory and the data store.
            backupCoordinator = componentFactory.createSettingsManager(appContext, getHttpRequestFactory(), getFileDataStore());
        }
        return backupCoordinator;
    }

    public void pauseUploads(boolean pause) {
        getUploadManager().pauseUpload(pause, false);
    }

    public void queryDataStore(final ResultReceiver callback) {
        getFileDataStore().getRecentFiles(callback);
    }

    public final void switchEndPointIfNeeded(JSONObject resultObj) {
        // Switches only when dcGroupCode differs, ignoring case, from the stored endpoint, or when
        // no endpoint is stored. The same group twice does nothing.
        if (resultObj != null && resultObj.has("dcGroupCode")) {
            try {
                String dcGroupCode = resultObj.getString("dcGroupCode");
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
        return getFileDataStore().searchFiles(appContext, path);
    }

    public void triggerBatchSync() {
        SyncOperations driveService = getDriveService();
        driveService.doBatchSync(true);
    }

    public void updateLastStreamDuration(final ResultReceiver callback, String fileId, String startTime, String endTime, String duration) {
        new JSONObject();
        Bundle bundle = new Bundle();
        // Sends a single duration entry. Any non-null reply gives 200; otherwise 405, with error
        // fields for a JioTejException.
        UpdateLastStreamDurationOption option = new UpdateLastStreamDurationOption(fileId, startTime, endTime, duration);
        ArrayList<UpdateLastStreamDurationOption> audioStreamDurationList = new ArrayList<>();
        audioStreamDurationList.add(option);
        UpdateLastStreamDurationRequestBody requestBody = new UpdateLastStreamDurationRequestBody(audioStreamDurationList);
        HashMap urlParamsMap = new HashMap<>();
        urlParamsMap.put("updateLastStreamDurationRequestBody", requestBody);
        CallRequest callRequests = new CallRequest("JIO_SDK_MODULE", "UpdateLastStreamDurationService",
                DataSourceType.NETWORK, urlParamsMap);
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
        // Answers from the local data store only, with 45678.
        obBundle.putBoolean("JIOSERVICE_OBJECT_EXISTS_RESPONSE", getFileDataStore().fileExists(accountName, parentPath, objectName));
        callback.send(45678, obBundle);
    }

    /**
     * Retrieves the DataStore instance associated with the app.
     */
    public final DbController getFileDataStore() {
        if (fileDatabase == null) {
            // Built from appContext, which is why the constructor assigns appContext before
            // calling any getter.
            fileDatabase = componentFactory.createDbController(appContext);
        }
        return fileDatabase;
    }

    public void loadFileListAsync(final String monthKey, final String path, final FileFilterType fileFilter, final SortOrder sortOrder,
                                  final int limit, final JioFile.OnFileListListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ArrayList<JioFile> fileList = new ArrayList<>();
                    Cursor cursor;
                    // EndSectionPosition reads without a date bound. Any other key is a month key,
                    // and the second value of its range becomes the first query argument.
                    if (monthKey.equals("EndSectionPosition")) {
                        cursor = JioController.getFileDatabase(JioController.this).
                                queryFiles(-1L, -1L, path, fileFilter, sortOrder, false, -1, limit);
                    } else {
                        Pair<Long, Long> range = Utility.INSTANCE.getMonthDateRangeFromString(monthKey);
                        // A month key that does not give a range reports an empty list.
                        if (range == null) {
                            listener.onFileList(path, fileList, 0L, 0L);
                            return;
                        }
                        cursor = JioController.getFileDatabase(JioController.this).
                                queryFiles(range.getSecond().longValue(), -1L, path, fileFilter, sortOrder, false, -1, limit);
                    }

                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            final int index = cursor.getColumnIndex("IsFolder");
                            do {
                                if (cursor.getPosition() >= 0) {
                                    // Folder rows are skipped.
                                    if (cursor.getInt(index) == 0) {
                                        JioFile fileObject = JioController.getFileDatabase(JioController.this).cursorToJioFile(cursor);
                                        fileList.add(fileObject);
                                    }
                                }
                            } while (cursor.moveToNext());
                        }
                        cursor.close();
                    }
                    listener.onFileList(path, fileList, 0L, 0L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void clearAppData2() {
        JioLog.v("JioController", "LOGOUT Flow JioController performClearAppData called");
        // Clears through the user info manager. handleRefreshTokenError calls this.
        getUserInfoManager().clearAppData();
    }

    public List<JioFile> fetchFiles(FileEntry.FileOperation operation, List<String> accountNames, Boolean descending, String fileObjectClass) {
        return fileDatabase.applyOperationToFiles(operation, accountNames, descending, fileObjectClass);
    }

    public void saveFiles(ArrayList<JioFile> files) {
        fileDatabase.addFilesToDb(files, false);
    }

    /**
     * Method to check whether the account is jio account
     */
    public boolean isJioAccount(Account account) {
        // Matches on account type only, ignoring case.
        if (account.type.equalsIgnoreCase(DriveConstants.sdkPackageName)) {
            return true;
        }
        return false;
    }

    public int getDataStoreCount() {
        return getFileDataStore().countFiles();
    }

    public ArrayList<JioFile> queryFilesInFolders(ArrayList<String> path, String startWith, FileFilterType fileFilter, int limit) {
        ArrayList<JioFile> fileList = new ArrayList<JioFile>();
        SortOrder sortOrder = SortOrder.SORT_BY_NAME;
        // A null or empty path list returns an empty list at once.
        if (null == path || path.isEmpty())
            return fileList;
        try {
            // Name-sorted, with folder rows skipped and at most limit rows read.
            Cursor cursor = JioController.this.fileDatabase.queryFilesByPrefix(path, startWith, fileFilter, sortOrder,
                    false, -1, limit);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    final int index = cursor.getColumnIndex("IsFolder");
                    do {
                        if (cursor.getPosition() >= 0) {
                            if (cursor.getInt(index) == 0) {
                                JioFile fileObject = JioController.this.fileDatabase.cursorToJioFile(cursor);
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
            // Needs a user with title and region.
            if (null != user && null != user.title && null != user.region) {

                SyncOperations driveService = getDriveService();
                // The serial batch sync runs before the delta sync.
                driveService.doSerialBatchSync();
                driveService.doDeltaSync();
                // Version info is fetched only when the run was not a manual version check.
                if (!isManualCheckVersion)
                    JioDriveAPI.getVersionInfo(getContext(), null, true);

                // Device type T turns both analytics flags on right away, before the remote config
                // fetch below may change them.
                if (DeviceDetailsLoader.getDeviceDetails(getContext()).getDeviceType().equalsIgnoreCase("T")) {
                    JioFileCache.getOrCreateInstance().getRemoteConfig().activateFetched();
                    HashMap<String, Boolean> analyticsMap = new HashMap<>();
                    analyticsMap.put("crashlytics_enable", Boolean.TRUE);
                    analyticsMap.put("firebase_enable", Boolean.TRUE);
                    JioAnalyticUtil.setAnalyticsStatus(analyticsMap, getContext());
                }

                JioFileCache.getOrCreateInstance().getRemoteConfig().fetch(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        // On a successful fetch, the fetched values are activated and two remote
                        // booleans set the analytics flags.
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
        // For a migrating user, fetchMigrationStatus runs and writes its status into this same
        // file before the checks below read it.
        if (response.has("isMigrationUser") && response.optBoolean("isMigrationUser")) {
            edit.putBoolean("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_IS_MIGRATING", true);
            fetchMigrationStatus(uri, entities);
            // The migration info is shown again only for a user other than the stored migrating
            // user, and only when the stored status is set and is not COMPLETE.
            if (!userInfo.title.equalsIgnoreCase(migratioSharedPrefs.getString("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_MIGRATING_USER_ID", "")) &&
                    !migratioSharedPrefs.getString("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_MIGRATION_STATUS", "").equals("COMPLETE")
                    && !migratioSharedPrefs.getString("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_MIGRATION_STATUS", "").isEmpty()) {
                edit.putBoolean("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_SHOW_MIGRATION_INFO", true);
            }
            edit.putString("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_MIGRATING_USER_ID", userInfo.title);
        } else {
            // Users who are not migrating have every migration marker cleared.
            edit.putBoolean("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_IS_MIGRATING", false);
            edit.putString("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_MIGRATION_FOLDER_KEY", "");
            edit.putBoolean("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_SHOW_MIGRATION_INFO", false);
            edit.putString("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_MIGRATING_USER_ID", "");
        }
        // commit writes to disk before returning. This editor only overrides the keys put here, so
        // values written by fetchMigrationStatus otherwise stay.
        edit.commit();
    }

    // Entry points JioBackgroundService calls; each hands on to the manager that does the work.

    public void prepareAutoBackup() {
        registerPrepareBackupListener();
    }

    public void prepareAutoBackup(BackupConfig backupConfig, IBackupManager.BackupStatusListener backupListener) {
        // The listener is set before configure runs.
        getBackupManager().setPrepareBackupListener(backupListener);
        getBackupManager().configure(backupConfig);
    }

    public void clearSession() {
        fileDatabase.recreateTables();
    }

    public int getDeviceCount() {
        return fileDatabase.getDeviceCount();
    }

    public void fetchRecentFilesInfo(ResultReceiver resultReceiver) {
        fileDatabase.getRecentFiles(resultReceiver);
    }

    public void insertRecentFiles(ArrayList<JioFile> recentFiles) {
        fileDatabase.updateFileAccessTimes(recentFiles);
    }

    public void updateFilesTable(ResultReceiver resultReceiver) {
        fileDatabase.updateSourceFolderUris(resultReceiver);
    }
}
