/*
 * Runs an Android Service that takes command intents, each naming an action in the
 * JIOSERVICE_ACTION extra, and carries them out on a private HandlerThread. onStartCommand and
 * sendToWorker post each intent as a Message to ServiceHandler. On the worker thread, handleIntent
 * first makes sure the shared controller exists through initialize. It then switches on the action
 * string and hands the extras to one controller method, falling through to handleDeviceSyncIntent
 * for actions outside its own group. Replies go back through the ResultReceiver or listener
 * Parcelables that callers put in the intent. The controller and sync adapter live in the
 * companion object, so they outlast a single service instance, while the content observers for
 * backup status, shared settings and shared accounts are kept in fields so that later actions and
 * onDestroy can unregister them.
 */
package com.vallelia.jio.jiosdk.service

import android.app.Service
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.database.ContentObserver
import android.net.Uri
import android.os.Binder
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Parcelable
import android.os.ResultReceiver

import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.Notification.JioNotification
import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager
import com.vallelia.jio.jiosdk.analytics.JioAnalyticsManager
import com.vallelia.jio.jiosdk.autobackup.IBackupManager
import com.vallelia.jio.jiosdk.autobackup.core.Util
import com.vallelia.jio.jiosdk.autobackup.model.BackupConfig
import com.vallelia.jio.jiosdk.autobackup.model.BackupFolderConfig
import com.vallelia.jio.jiosdk.autobackup.publisher.ISharedAccountInfoCallback
import com.vallelia.jio.jiosdk.contact.AppUrls
import com.vallelia.jio.jiosdk.contact.BackupConstants
import com.vallelia.jio.jiosdk.contact.Contact
import com.vallelia.jio.jiosdk.contact.SettingModel
import com.vallelia.jio.jiosdk.download.FileDownloadManager
import com.vallelia.jio.jiosdk.exception.JioServerException
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.receiver.JioNetworkChangeReceiver
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import com.vallelia.jio.jiosdk.repository.DataRepository
import com.vallelia.jio.jiosdk.settings.SharedSettingManager
import com.vallelia.jio.jiosdk.system.ISdkEventInterface
import com.vallelia.jio.jiosdk.system.JCLoginResponse
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.system.JioUser
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.vallelia.jio.jiosdk.util.JioUtils
import com.vallelia.jio.jiosdk.util.ModuleFactorySet

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic
import kotlin.jvm.Volatile

import unnamed.AMPreferences
import unnamed.BandwidthMonitor
import unnamed.Base64Util
import unnamed.FileFilterType
import unnamed.FileProviderUris
import unnamed.LogUtils
import unnamed.MessageFilter
import unnamed.ModuleFactoryProvider
import unnamed.SharedAccountObserver
import unnamed.SharedSettingsObserver
import unnamed.SortOrder

/**
 * Commands reach the service as started intents, or through the binder that onBind returns.
 * Intents posted to the worker handler run one after another in the order they arrived. State that
 * must outlive an instance sits in the companion object.
 */
class JioBackgroundService : Service {
    /**
     * Looper of the current worker thread. It is volatile because sendToWorker can replace it from
     * whichever thread calls it, while onStart and onDestroy read it on the main thread.
     */
    @Volatile
    private var workerLooper: Looper? = null
    /**
     * Handler bound to workerLooper. It is null until onCreate or sendToWorker builds it, and
     * onStart drops intents while it is null.
     */
    @Volatile
    private var serviceHandler: ServiceHandler? = null
    /**
     * Used only to name the worker thread, as JioService[name]. The private setter leaves
     * assignment to the two constructors.
     */
    var serviceName: String? = null
        private set
    /**
     * Chooses what onStartCommand returns. True gives START_REDELIVER_INTENT. False, the initial
     * value, gives START_STICKY, under which a restarted service may be handed a null intent, and
     * handleIntent ignores a null intent.
     */
    private var stickyMode = false
    /**
     * Handed out by onBind only for bind intents whose extras carry jioservice_init_binding set to
     * true. It gives callers in the same process the service object itself.
     */
    private val localBinder: IBinder = LocalBinder()


    /**
     * Packs the start command into a Message for the worker, with startId in arg1 and the intent
     * in obj. If serviceHandler is null (before onCreate) or its thread has ended (after onDestroy
     * quit the looper), nothing is sent and the command is lost. sendToWorker is the path that
     * rebuilds the worker instead.
     */
    @Deprecated("Implement {@link #onStartCommand(Intent, int, int)} instead.\n      On start.")
    override fun onStart(intent: Intent?, startId: Int) {
        val msg = serviceHandler?.obtainMessage()
        msg?.arg1 = startId
        msg?.obj = intent
        serviceHandler?.apply {
            // A quit looper no longer delivers messages, so the thread behind it must still be
            // alive. msg is null exactly when serviceHandler was null.
            if (looper?.thread?.isAlive == true && msg != null) {
                serviceHandler?.sendMessage(msg)
            }
        }
    }

    /**
     * Every start command goes through onStart so that it lands on the worker queue. The return
     * value depends only on stickyMode.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        onStart(intent, startId)
        return if (stickyMode) Service.START_REDELIVER_INTENT else Service.START_STICKY
    }

    /**
     * No-argument constructor used when the system creates the service. It names the worker thread
     * after the fully qualified class name.
     */
    constructor() : super() {
        serviceName = JioBackgroundService::class.java.name
    }

    /**
     * The worker thread must be started before its looper is read, because HandlerThread.getLooper
     * returns null for a thread that was never started. The content resolver is stored last, and
     * the observer helpers skip their work until it is set.
     */
    override fun onCreate() {
        super.onCreate()
        val thread = HandlerThread("JioService[$serviceName]")
        thread.start()

        // The check and the creation run under the companion lock. Because syncAdapter lives in
        // the companion, an adapter left by an earlier instance or by initialize is reused rather
        // than replaced.
        synchronized(lock) {
            if (syncAdapter == null) {
                syncAdapter = JioSyncAdapter(applicationContext, true)
            }
        }

        // thread.looper waits until the new thread has prepared its looper, so the handler below
        // is built on a real looper.
        workerLooper = thread.looper
        workerLooper?.let { serviceHandler = ServiceHandler(it) }
        contentResolver = getContentResolver()
    }

    /**
     * Alternate constructor that lets a caller choose the name used in the worker thread's name.
     */
    constructor(name: String) : super() {
        serviceName = name
    }

    /**
     * Returns one of two binders. An intent whose extras have jioservice_init_binding set to true
     * gets the LocalBinder. Any other intent gets the sync adapter's binder, and the adapter is
     * built first if clear_app_data or a new process left it null. The null result is reached only
     * if the adapter is still null after that step.
     */
    override fun onBind(intent: Intent): IBinder? {
        if (intent.extras != null && intent.extras!!.getBoolean("jioservice_init_binding")) {
            return localBinder
        }
        if (syncAdapter == null) {
            syncAdapter = JioSyncAdapter(applicationContext, true)
        }
        syncAdapter?.apply {
            return getSyncAdapterBinder()
        }
        return null
    }


    /**
     * Quitting the looper ends the worker thread and discards messages still queued, so pending
     * commands never run. The three observers are removed from the content resolver. The
     * companion's controller and syncAdapter stay in place for the next instance and for static
     * callers.
     */
    override fun onDestroy() {
        workerLooper?.apply {
            quit()
        }
        backupObserver?.let {
            contentResolver?.apply {
                unregisterContentObserver(it)
            }
        }
        unregisterObserver(sharedSettingsObserver)
        unregisterObserver(sharedAccountsObserver)
    }

    /**
     * Runs on the worker thread and handles one message at a time, in queue order. Only
     * JioServerException is caught and printed, which lets the looper go on after a server
     * failure. Any other exception from a command is not caught here.
     */
    private inner class ServiceHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            try {
                // obj is the Intent placed by onStart or sendToWorker. A null obj is passed
                // through, and handleIntent ignores it.
                handleIntent(msg.obj as Intent?)
            } catch (e: JioServerException) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Returned by onBind for init bindings. getService lets a caller in the same process reach
     * this instance and call methods such as sendToWorker directly.
     */
    inner class LocalBinder : Binder() {
        fun getService() = this@JioBackgroundService
    }

    /**
     * Posts an intent to the worker from any caller. It rebuilds the worker first when the handler
     * is missing, its looper has no thread, or that thread has ended, for example after onDestroy
     * quit it. Unlike onStart, it sets no startId, so arg1 stays 0.
     */
    fun sendToWorker(obj: Intent?) {
        if (serviceHandler == null || serviceHandler?.looper?.thread == null || !(serviceHandler?.looper?.thread!!.isAlive)) {
            val thread = HandlerThread("JioService[$serviceName]")
            thread.start()
            workerLooper = thread.looper
            workerLooper?.let { serviceHandler = ServiceHandler(it) }
        }
        val msg = serviceHandler?.obtainMessage()
        msg?.obj = obj
        if (msg != null) {
            serviceHandler?.sendMessage(msg)
        }
    }

    /**
     * Observer for the shared-settings URI. It is replaced, after the previous one is
     * unregistered, each time JIOSERVICE_GET_SHARED_SETTINGS_UPDATES arrives. The field keeps its
     * reference after it is unregistered.
     */
    private var sharedSettingsObserver: SharedSettingsObserver? = null
    /**
     * Observer for the priority-settings URI used by JIOSERVICE_GET_SHARED_ACCOUNTS_UPDATES. It
     * follows the same replace-and-unregister pattern as the settings observer.
     */
    private var sharedAccountsObserver: SharedAccountObserver? = null
    /**
     * Observer for the backup status URI. JIOSERVICE_MEDIA_STATUS sets it, and
     * JIOSERVICE_UNREGISTER_MEDIA_STATUS or onDestroy removes it.
     */
    private var backupObserver: JioBackgroundService.SettingsObserver? = null

    /**
     * Dispatches one command intent. An intent without extras, or without a JIOSERVICE_ACTION
     * string, is ignored. A missing controller is built through initialize before any branch runs,
     * and every branch still calls the controller through ?., doing nothing if it remains null.
     * Registration, login, logout, init and sync are handled here; everything else goes to
     * handleDeviceSyncIntent.
     */
    @Throws(JioServerException::class)
    fun handleIntent(intent: Intent?) {
        intent?.extras?.let {
            val action = intent.extras?.getString("JIOSERVICE_ACTION")
            action?.let {
                if (controller == null) {
                    initialize(applicationContext)
                }

                if ("ALLOW_ALL".equals(
                        "LOGIN_PLUS_UPLOAD",
                        ignoreCase = true
                    ) && !ServiceAction.isKnownAction(action)
                ) {
                    // When this branch is taken, the action is not run. The caller gets result
                    // code -1 and a bundle with result type JIOSERVICE_FAULT and a JioTejException
                    // whose code and display error are JIO404.
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    receiver?.let {
                        val resultData = Bundle()
                        resultData.putString(
                            "JIOSERVICE_RESULT_TYPE",
                            "JIOSERVICE_FAULT"
                        )
                        val e = JioTejException()
                        e.code = "JIO404"
                        e.displayError = "JIO404"
                        resultData.putSerializable("JIOSERVICE_EXCEPTION", e)
                        it.send(-1, resultData)
                    }
                    return
                }

                // Action strings are matched exactly, case included. A string that matches none of
                // these branches falls to handleDeviceSyncIntent.
                when (action) {
                    "JIOSERVICE_REGISTRATION" -> {
                        // The receiver becomes a result listener on the controller. A missing
                        // extra passes null.
                        val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                        controller?.registerResultListener(receiver)
                    }
                    "JIOSERVICE_GET_FILES_FROM_KEY" -> {
                        val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                        val keys = intent.getStringArrayListExtra("filesList")
                        controller?.sendLocalFiles(keys, receiver)
                    }
                    "JIOSERVICE_GET_LOGIN_STATUS" -> {
                        val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                        controller?.sendCurrentUserDetails(receiver)
                    }
                    "JIOSERVICE_LOGIN_TEJ" -> {
                        val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                        // When the caller leaves out authProviderId, the TEJ provider id from
                        // DriveConstants is used.
                        val authProviderId = intent.getIntExtra(
                            "authProviderId",
                            DriveConstants.LoginProvider.TEJ.providerId
                        )
                        val authProviderToken = intent.getStringExtra("authProviderToken")
                        val lbCookie = intent.getStringExtra("authProviderLbCookie")
                        val emailId = intent.getStringExtra("emailId")
                        val password = intent.getStringExtra("password")
                        // Absent boolean extras default to false. A login intent that sets neither
                        // flag passes false for both the IDAM and the preference-update arguments.
                        val isIdamLogin =
                            intent.getBooleanExtra("IS_LOGIN_BY_TEJ_IDAM", false)
                        val jioModulePackImg = intent.getStringExtra("com.meldalia.cloud.tej.EXTRA_LOGIN_MODE")
                        val updatePreference =
                            intent.getBooleanExtra("com.meldalia.cloud.tej.EXTRA_UPDATE_USER_PREFERENCE", false)
                        val fcmToken = intent.getStringExtra("FCM_TOKEN")
                        // String extras that the caller did not set reach performLogin as null, in
                        // the argument order shown.
                        controller?.performLogin(
                            authProviderId,
                            authProviderToken,
                            fcmToken,
                            lbCookie,
                            emailId,
                            password,
                            jioModulePackImg,
                            updatePreference,
                            isIdamLogin,
                            receiver
                        )
                    }
                    "app_logout_action" -> {
                        val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                        val lbCookieForLogoutRevoke = intent.getStringExtra("StringForLogoutRevokeIntent")
                        // Defaults to true when the extra is absent. Only an explicit false
                        // changes the flag passed to logout.
                        val isToDoCall = intent.getBooleanExtra("LOGOUT_DO_CALL_SERVICE", true)
                        controller?.logout(receiver, lbCookieForLogoutRevoke, isToDoCall)
                    }

                    "JIOSERVICE_INIT" -> {
                        // Calls initialize whether or not a controller exists. initialize keeps
                        // fields that are already set, but its URL refresh, network setup and
                        // final settings-or-queue step run on every call.
                        initialize(applicationContext)
                    }
                    "JIOSYSTEM_INIT_SYNC" -> {
                        val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                        val fileKey = intent.getStringExtra("JIOSYSTEM_FILE_ID")
                        // Force refresh defaults to false when the extra is missing.
                        val isToForce = intent.getBooleanExtra("JIOSYSTEM_FORCE_REFRESH", false)

                        controller?.startSync(fileKey, isToForce, receiver)
                    }

                    else -> {
                        handleDeviceSyncIntent(intent)
                    }
                }
            }
        }
    }

    /**
     * Handles every action that handleIntent did not match. It re-reads the action and compares it
     * exactly against each branch, and an unknown string matches nothing, so the intent is dropped
     * without a reply. Most branches read a ResultReceiver under JIOSERVICE_RECEIVER plus a few
     * typed extras and pass them to one controller method.
     */
    private fun handleDeviceSyncIntent(intent: Intent) {
        intent.extras?.let {
            val action = intent.extras?.getString("JIOSERVICE_ACTION")
            when (action) {
                "JIOSERVICE_GET_DEVICE_DETAILS" -> {
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    controller?.fetchDeviceDetails(receiver)
                }
                "update_user_profile" -> {
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    val userDetails = intent.getStringExtra("JIOSERVICE_USER_DETAILS")
                    val mobileNumber = intent.getStringExtra("mobile_no")
                    controller?.requestUserCallback(mobileNumber, userDetails, receiver)
                }
                "JIOSERVICE_CONFIGURE_AUTOBACKUP" -> {
                    // The BackupConfig is null when the autoBackupConfig extra is missing, and it
                    // is passed on as it is.
                    Util.logStatsWarning(
                        this,
                        "***Trigger** JioBackgroundservice JIOSERVICE_CONFIGURE_AUTOBACKUP >configureAutoBackup > resumeUpload"
                    )
                    controller?.configureAutoBackup(intent.getParcelableExtra<BackupConfig>("autoBackupConfig"))
                }
                "JIOSERVICE_CREATE_FOLDER" -> {
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    val folderName = intent.getStringExtra("JIOSYSTEM_PARENT_FOLDER_NAME")
                    val parentId = intent.getStringExtra("JIOSYSTEM_FILE_ID")
                    controller?.createFolderAsync(folderName, parentId, receiver)
                }
                "JIOSERVICE_MOVE_FILE" -> {
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    val list = intent.getSerializableExtra("operation_time")
                    val targetFolder = intent.getStringExtra("file_move_target_folder")
                    controller?.moveFileToFolder2(list as Long, targetFolder, receiver)
                }

                "JIOSERVICE_GET_FILES_BY_ID" -> {
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    val ids = intent.getStringArrayListExtra("JIOSYSTEM_FILE_ID")
                    controller?.sendFilesByIds(ids, receiver)
                }
                "deleteRemoteDevice" -> {
                    val keyToDelete = intent.getStringExtra("remote_device_key")
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    controller?.triggerFileOperation(keyToDelete, receiver)
                }
                "JIOSERVICE_GET_PATH_TILL_FOLDER" -> {
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    val target = intent.getStringExtra("JIOSERVICE_TARGET_FOR_PATH")
                    val origin = intent.getStringExtra("JIOSERVICE_ORIGIN_FOR_PATH")
                    controller?.sendFolderPath(origin, target, receiver)
                }
                "com.meldalia.cloud.tej.UNIFIED_VIEW_PREPARE" -> {
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    controller?.prepareIfNotInProgress(receiver)
                }

                "fetch_autobackup_folders_of_type" -> {
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    val dataType = intent.getStringExtra("backup_folder_data_type")
                    controller?.getBackupFolderListForPath(receiver, dataType)
                }

                "JIOSERVICE_GET_UPLOAD_QUEUE_LISTENER" -> {
                    val listener: ISdkEventInterface.UploadQueueRequestCallbackListener? =
                        intent.getParcelableExtra("JIOSERVICE_GET_UPLOAD_QUEUE_LISTENER")
                    controller?.sendUploadQueue(listener)
                }
                "JIOSERVICE_UPLOAD_FILE_TO_DRIVE" -> {
                    // The as? cast yields null unless the extra is a List. Because of type
                    // erasure, the element type is not checked by this cast.
                    val list = intent.getSerializableExtra("JIOSYSTEM_FILE_ABSOLUTE_PATH") as? List<Uri>
                    val listener = intent.getStringExtra("JIOSYSTEM_FILE_ID")
                    val isFromBoard = intent.getBooleanExtra("isBoardFileToUpload", false)
                    // manualUploadSource is -1 when the caller does not set it.
                    val mode = intent.getIntExtra("manualUploadSource", -1)
                    val groupKey = intent.getStringExtra("JIOSYSTEM_SHARE_KEY")
                    val tagKey = intent.getStringExtra("JIOSYSTEM_TF_KEY")
                    val isEncrypt = intent.getBooleanExtra("IS_PF_OBJ", false)
                    controller?.queueUpload(list, listener, isFromBoard, mode, groupKey, tagKey, isEncrypt)
                }
                "JIOSERVICE_CANCEL_UPLOAD_QUEUE" -> {
                    Util.logStatsInfo(this, "***Trigger**JioBackgroundService JIOSERVICE_CANCEL_UPLOAD_QUEUE > cancelUpload ")
                    // Cancel, resume and single cancel all read their listener from the
                    // JIOSERVICE_GET_UPLOAD_QUEUE_LISTENER key.
                    val listener = intent.getParcelableExtra<ISdkEventInterface.UploadQueueRequestCallbackListener>("JIOSERVICE_GET_UPLOAD_QUEUE_LISTENER")
                    controller?.cancelUpload2(listener)
                }
                "JIOSERVICE_RESUME_QUEUE" -> {
                    val listener = intent.getParcelableExtra<ISdkEventInterface.UploadQueueRequestCallbackListener>("JIOSERVICE_GET_UPLOAD_QUEUE_LISTENER")
                    // True only when the caller asks to resume uploads that were paused for quota.
                    // Otherwise it is false.
                    val fromPausedUploads: Boolean = intent.getBooleanExtra("JIOSERVICE_RESUME_UPLOAD_QUEUE_FOR_QUOTA_PAUSE", false)
                    LogUtils.debug("JioBackgroundService", "@@@@@@ onHandleIntent")
                    Util.logStatsInfo(this, "***Trigger**called from JioBackgroundService JIOSERVICE_RESUME_UPLOAD_QUEUE > resumeUpload")
                    controller?.refreshUploadQueue(listener, fromPausedUploads)
                }
                "update_backup_folder_config" -> {
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    controller?.apply {
                        // The as? cast passes null when the extra is missing or is not a
                        // BackupFolderConfig, instead of throwing.
                        val config = intent.getParcelableExtra<Parcelable>("backup_folder_config") as? BackupFolderConfig
                        updateBackupFolderConfig2(config, receiver)
                    }
                }
                "update_multiple_backup_folder_config" -> {
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    controller?.updateMultipleBackupFolderConfig(intent.getParcelableArrayListExtra<BackupFolderConfig>("backup_folder_config_list"), receiver)
                }
                "action_delete_folders_path" -> {
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    controller?.apply {
                        val config = intent.getParcelableExtra<Parcelable>("backup_folder_config") as? BackupFolderConfig
                        deleteBackupFolders(config, receiver)
                    }
                }
                "JIOSERVICE_ADD_UPLOAD_LISTENER" -> {
                    // The listener is registered even when it is null, and the controller then
                    // updates network status. The logout-listener branch below follows the same
                    // order.
                    val listener: ISdkEventInterface.SdkEventListner? = intent.getParcelableExtra("JIOSERVICE_ADD_UPLOAD_LISTENER")
                    controller?.apply {
                        addSdkEventListener(listener)
                        updateNetworkStatus()
                    }
                }
                "JIOSERVICE_ADD_LOGOUT_LISTENER" -> {
                    val listener: ISdkEventInterface.SdkEventListner? = intent.getParcelableExtra("JIOSERVICE_ADD_LOGOUT_LISTENER")
                    controller?.apply {
                        addQueueEventListener(listener)
                        updateNetworkStatus()
                    }
                }
                "JIOSERVICE_REMOVE_UPLOAD_LISTENER" -> {
                    val listener: ISdkEventInterface.SdkEventListner? = intent.getParcelableExtra("JIOSERVICE_REMOVE_UPLOAD_LISTENER")
                    controller?.removeEventListeners(listener)
                }
                "JIOSERVICE_REMOVE_DOWNLOAD_LISTENER" -> {
                    val listener: FileDownloadManager.DownloadFileListener? =
                        intent.getParcelableExtra("JIOSERVICE_REMOVE_DOWNLOAD_LISTENER")
                    controller?.removeDownloadListener2(listener)
                }
                "JIOSERVICE_ADD_DOWNLOAD_LISTENER" -> {
                    val listener: FileDownloadManager.DownloadFileListener? =
                        intent.getParcelableExtra("JIOSERVICE_ADD_DOWNLOAD_LISTENER")
                    // Only a non-null download listener is registered. The remove branch above
                    // passes null through.
                    listener?.apply {
                        controller?.addDownloadListener2(listener)
                    }
                }
                "JIOSERVICE_RECREATE_TABLES_FOR_DBREFRESH" -> {
                    controller?.clearSession()
                }
                "versionInfoCall" -> {
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    controller?.getAppVersion(receiver)
                }
                "JIOSERVICE_GET_WEB_PROMOTIONS_URL" -> {
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    val promotionType = intent.getStringExtra("PROMOTION_TYPE")
                    controller?.fetchWebPromotionUrl(receiver, promotionType)
                }
                "JIOSERVICE_GET_WEB_TRASH_URL" -> {
                    // The files' web trash page, at the address the service's URL list names.
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    receiver?.send(45678, Bundle().apply { putString("WEB_TRASH_URL", AppUrls.instance.webTrashUrl) })
                }
                "am_jio_discard_all_merge_suggestion" -> {
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    controller?.discardAllSuggestion(receiver)
                }
                "am_jio_merge_all_suggestion" -> {
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    controller?.mergeAllSuggestions(receiver)
                }

                "am_contact_merge" -> {
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    val similarList = intent.getStringArrayListExtra("duplicate_contact_list")
                    val contacts = intent.getParcelableExtra<Contact>("final_contact")
                    controller?.mergeContactSuggestion2(receiver, similarList, contacts)
                }
                "am_get_merged_contact" -> {
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    val list = intent.getStringArrayListExtra("duplicate_contact_list")
                    val id = intent.getStringExtra("master_contact_id")
                    controller?.fetchMergedContacts(receiver, list, id)
                }
                "get_dupe_merge_summary" -> {
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    controller?.loadContactsSummary(receiver)
                }
                "discard_dupe_merge_summary" -> {
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    // item_guid defaults to 0 when it is absent.
                    val summaryId = intent.getLongExtra("item_guid", 0)
                    controller?.discardMergeSummary(receiver, summaryId)
                }
                "am_jio_load_de_dupe_merge_contacts_summary" -> {
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    // Same controller call as get_dupe_merge_summary, so both action names load
                    // the contacts summary.
                    controller?.loadContactsSummary(receiver)
                }
                "am_merge_suggestion" -> {
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    // de_dupe_id defaults to 0 when it is absent.
                    val deDupeId = intent.getLongExtra("de_dupe_id", 0)
                    controller?.fetchMergeSuggestion(receiver, deDupeId)
                }
                "JIOSERVICE_UPDATE_USER_PROFILE_PIC" -> {
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    val file = intent.getStringExtra("fileKey")
                    controller?.sendLegacyResult(file, receiver)
                }

                "JIOSERVICE_ACTION_FETCH_REFERRAL_CODE" -> {
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    controller?.fetchAccountDetails(receiver)
                }

                "JIOSERVICE_ACTION_APPLY_REFERRAL" -> {
                    val referralCode = intent.getStringExtra("referralCode")
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    controller?.sendUserRequest(referralCode, receiver)
                }

                "JIOSERVICE_ACTION_FETCH_SHARED_FILES" -> {
                    val authToken = intent.getStringExtra("SHARE_CODE")
                    val shareKey = intent.getStringExtra("SHARE_FOLDER_KEY")
                    val isAtsFlow = intent.getBooleanExtra("IS_FILE_SHARE", true)
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    controller?.authenticate(authToken, shareKey, isAtsFlow, receiver)
                }

                "JIOSERVICE_ACTION_FETCH_HOMESCREEN_DATA" -> {
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    val lastModifiedTime = intent.getStringExtra("home_screen_last_modified")
                    val apiVersion = intent.getIntExtra("hoem_screen_version_api", 1)
                    controller?.requestAccountData(lastModifiedTime, apiVersion, receiver)
                }

                "JIOSERVICE_ACTION_UPDATE_FIRST_LAST_NAME" -> {
                    val firstName = intent.getStringExtra("firstName")
                    val lastName = intent.getStringExtra("lastName")
                    val isMyPublicBoardConsent = intent.getStringExtra("publicBoardConsent")
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    controller?.updateFirstLastName2(firstName, lastName, isMyPublicBoardConsent, receiver)
                }

                "perform_delta_sync" -> {
                    Util.logStatsInfo(
                        this,
                        "***Trigger** JioBackgroundService JIOSERVICE_PERFORM_DELTA_SYNC > performDeltaSync  "
                    )
                    val reason = intent.getBooleanExtra("DO_NOT_CALL_VERSION_API", false)
                    controller?.performDeltaSync(reason)
                }

                "JIOSERVICE_ACTION_SEND_STB_PIN" -> {
                    val stbPin = intent.getStringExtra("stb_pin")
                    val stbPinStatus = intent.getStringExtra("stb_pin_status")
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    controller?.performAuthRequest(stbPin, stbPinStatus, receiver)
                }

                "JIOSERVICE_GET_SHARED_ACCOUNTS_UPDATES" -> {
                    // The accounts observer reports to an ISharedAccountInfoCallback. The settings
                    // observer below reports to a ResultReceiver read from the same
                    // MEDIA_STATUS_LISTENER key.
                    val receiverSettingsObserver = intent.getParcelableExtra<ISharedAccountInfoCallback>(
                        "MEDIA_STATUS_LISTENER"
                    )
                    // Handler() binds to the calling thread's looper. When this is reached through
                    // ServiceHandler, that is the worker looper, so the observer's onChange runs
                    // on the worker thread, queued with the commands.
                    val handlerAccounts = Handler()
                    // The previous accounts observer is removed first, so repeated requests leave
                    // one observer registered through this field instead of several.
                    unregisterObserver(sharedAccountsObserver)
                    sharedAccountsObserver = SharedAccountObserver(handlerAccounts, this, receiverSettingsObserver)
                    sharedAccountsObserver?.apply {
                        registerObserver(
                            this,
                            FileProviderUris.PrioritySettings.getContentUri()
                        )
                    }
                }

                "JIOSERVICE_GET_SHARED_SETTINGS_UPDATES" -> {
                    val settingsReceiver = intent.getParcelableExtra<ResultReceiver?>("MEDIA_STATUS_LISTENER")
                    val handlerSettings = Handler()
                    unregisterObserver(sharedSettingsObserver)
                    sharedSettingsObserver = SharedSettingsObserver(handlerSettings, this, settingsReceiver)
                    registerObserver(sharedSettingsObserver, FileProviderUris.ToolsAndSettings.getSettingUpdateUri())
                }

                "JIOSERVICE_UNREGISTER_SHARED_SETTINGS_UPDATES" -> {
                    // The field keeps the old observer afterwards. A later GET request unregisters
                    // it again before creating a new one, and unregisterObserver swallows any
                    // error from that.
                    unregisterObserver(sharedSettingsObserver)
                }

                "JIOSERVICE_UNREGISTER_SHARED_ACCOUNTS_UPDATES" -> {
                    unregisterObserver(sharedAccountsObserver)
                }
                "JIOSERVICE_ACTION_VALIDATE_QR_CODE" -> {
                    val authProviderId = intent.getStringExtra("authProviderId")
                    val qrUnique = intent.getStringExtra("qrUnique")
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    controller?.validateQrCode(authProviderId, qrUnique, receiver)
                }
                "JIOSERVICE_GET_FILE_INFO" -> {
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    val fKey = intent.getStringExtra("JIOSYSTEM_FILE_ID")
                    controller?.sendFileToReceiver2(fKey, receiver)
                }
                "objectMetadataCall" -> {
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    val fileId = intent.getStringExtra("JIOSYSTEM_FILE_ID")
                    controller?.fetchFileFromKey(fileId, receiver)
                }

                "JIOSERVICE_SET_OFFLINE_ACCESS" -> {
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    val fileIds = intent.getStringArrayListExtra("JIOSERVICE_OFFLINE_STATUS_FILE_IDS")
                    val isOffline = intent.getBooleanExtra("JIOSERVICE_SET_OFFLINE_STATUS", false)
                    val isBoard: Boolean = intent.getBooleanExtra("isBoardOperation", false)
                    controller?.startOfflineOperationIfMounted(fileIds, isOffline, receiver, isBoard)
                }

                "JIOSERVICE_SET_OFFLINE_ACCESS_RECEIVER" -> {
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    controller?.setOfflineReceiver2(receiver)
                }
                "JIOSERVICE_CLEAR_OFFLINE_CACHE " -> {
                    controller?.clearOfflineFiles()
                }
                "am_jio_copy_contact" -> {
                    try {
                        val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                        // Each as? cast returns null when the extra is missing or has another
                        // type.
                        val ignoredList = intent.getSerializableExtra("am_jio_on_ignored_list") as? ArrayList<Contact>
                        val isIgnoreCollision = intent.getBooleanExtra("am_jio_is_to_start_copy_from_ignored_list_flow", false)
                        val contact =
                            intent.getSerializableExtra("am_jio_copy_contact_selected_list") as? ConcurrentHashMap<String, Contact>
                        // HashMap(contact) throws NullPointerException when the selected-contacts
                        // extra is missing or was not a ConcurrentHashMap. The catch below turns
                        // that into an error reply instead of a copy.
                        val contactMap = HashMap(contact)

                        // ignore_list_code is -1 when it is absent.
                        val ignoreConflictsCode = intent.getIntExtra("ignore_list_code", -1)
                        controller?.copyContacts(contactMap, ignoredList, isIgnoreCollision, receiver, ignoreConflictsCode)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // The reply carries a JioTejException whose error is the caught
                        // exception's message, under result code 10006.
                        val resultData = Bundle()
                        resultData.putSerializable("JIOSERVICE_EXCEPTION", JioTejException().apply { error = e.message })
                        // Sending has its own try, so a failure while reading the receiver or
                        // sending cannot escape the handler.
                        try {
                            intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")?.send(10006, resultData)
                        } catch (ignored: Exception) {
                        }
                    }
                }

                "JIOSERVICE_UNREGISTER_MEDIA_STATUS" -> {
                    unregisterObserver(backupObserver)
                }
                "JIOSERVICE_MEDIA_STATUS" -> {
                    val receiverSettingsObserver = intent.getParcelableExtra<IBackupManager.BackupStatusListener>(
                        "MEDIA_STATUS_LISTENER"
                    )
                    // As with the other observers, callbacks run on the thread that creates this
                    // Handler, which is the worker thread when ServiceHandler dispatched the
                    // command.
                    val handlerSettings = Handler()
                    unregisterObserver(backupObserver)
                    // The new observer saves positive backup timestamps and forwards every status
                    // change to the given listener; see SettingsObserver.
                    backupObserver = SettingsObserver(handlerSettings, receiverSettingsObserver)
                    backupObserver?.apply {
                        registerObserver(
                            this,
                            FileProviderUris.BackupDataStatus.getContentUri()
                        )
                    }
                    controller?.startSearchTask(null)
                    JioDriveAPI.triggerDeltaSync(this)
                }

                "JIOSERVICE_STATUS_AUTOBACKUP" -> {
                    // Without storage permission the listener gets no status call. Auto backup is
                    // stopped instead, with false as its argument.
                    val listener =
                        intent.getParcelableExtra<IBackupManager.BackupStatusListener>("AUTOBACKUP_STATUS_LISTENER")
                    if (JioUtils.isStoragePermissionAllowed(controller?.context)) {
                        controller?.getBackupStatus(listener)
                    } else {
                        controller?.stopAutoBackup(false)
                    }
                }

                "JIOSERVICE_START_AUTOBACKUP" -> {
                    val config = intent.getParcelableExtra<BackupConfig>("autoBackupConfig")
                    val listener =
                        intent.getParcelableExtra<IBackupManager.BackupStatusListener>("AUTOBACKUP_STATUS_LISTENER")
                    Util.logStatsWarning(
                        this, "***Trigger**JioBackgroundService JIOSERVICE_START_AUTOBACKUP  config.onlyPrepare status :: " + config?.autoEnabled.toString()
                    )
                    // autoEnabled true goes to startAutoBackup. False, or a null config from a
                    // missing extra, goes to startAutoBackup2.
                    if (config?.autoEnabled == true) {
                        controller?.startAutoBackup(config, listener)
                    } else {
                        controller?.startAutoBackup2(config, listener)
                    }
                }
                "JIOSERVICE_STOP_AUTOBACKUP" -> {
                    // Bundle.getBoolean returns false for a missing key, so the flag defaults to
                    // false. The null check skips the call only when the extras Bundle itself is
                    // null.
                    val interrupt = intent.extras?.getBoolean("JIOSERVICE_STOP_AUTOBACKUP_INTERRUPT")
                    if (interrupt != null) {
                        controller?.stopAutoBackup(interrupt)
                    }
                }
                "save_setting_data" -> {
                    try {
                        val modelList = intent.getParcelableArrayListExtra<SettingModel>(
                            "am_db_operation_type_data"
                        )
                        // A missing operation name becomes empty, which matches no
                        // BackupDbOperation constant, so valueOf throws IllegalArgumentException.
                        // The catch then prints it and no setting query runs. The name must match
                        // a constant exactly, case included.
                        val type = intent.getStringExtra("am_db_operation_setting") ?: ""
                        // CopyOnWriteArrayList copies the parceled list. A missing list makes the
                        // constructor throw NullPointerException, which the same catch handles.
                        val list = CopyOnWriteArrayList(modelList)
                        controller?.executeSettingQuery(list, BackupConstants.BackupDbOperation.valueOf(type))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                "contact_backup" -> {
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    // Defaults to true, unlike most boolean extras in this method.
                    val isToIdentifyChange = intent.getBooleanExtra("is_to_identify_change_log", true)
                    controller?.startContactBackup(receiver, isToIdentifyChange)
                }
                "restart_contact_backup" -> {
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    controller?.restartContactBackup2(receiver)
                }
                "JIOSERVICE_CANCEL_SINGLE_UPLOAD" -> {
                    Util.logStatsInfo(this,"***Trigger**JioBackgroundService JIOSERVICE_CANCEL_SINGLE_UPLOAD > cancelSingleUpload")
                    val listener =
                        intent.getParcelableExtra<ISdkEventInterface.UploadQueueRequestCallbackListener>(
                            "JIOSERVICE_GET_UPLOAD_QUEUE_LISTENER"
                        )
                    val fileToUpload = intent.getStringExtra("JIOSYSTEM_FILE_ABSOLUTE_PATH")
                    val parentFolder = intent.getStringExtra("JIOSYSTEM_PARENT_FOLDER_NAME")
                    controller?.cancelSingleUpload2(fileToUpload, parentFolder, listener)
                }
                "JIOSERVICE_UPLOAD_USER_PROFILE_PIC" -> {
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    val localUri = Uri.parse(intent.getStringExtra("JIOSYSTEM_FILE_ABSOLUTE_PATH"))
                    controller?.uploadSingleFile(localUri, receiver)
                }
                "JIOSERVICE_GET_PUBLIC_LINK_FOR_FILE_IDS" -> {
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    val arr = intent.getSerializableExtra("listOfFileIdsString") as? ArrayList<String>
                    controller?.getPublicLinksAsync(arr, receiver)
                }
                "UPDATE_AUTOBACKUP_SETTING_ONTOGGLE" -> {
                    val autoBackupSettingList =
                        intent.getParcelableArrayListExtra<SettingModel>("SETTING_MODEL_LIST")
                    controller?.onSettingsChanged(CopyOnWriteArrayList(autoBackupSettingList))
                }
                "com.meldalia.cloud.tej.jio_get_unread_notifications" -> {
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    val boardKey = intent.getStringExtra("boardKey")
                    val type = intent.getStringExtra("NOTIFICATION_TYPE")
                    val filter = intent.getSerializableExtra("notification_filter_type") as? MessageFilter
                    controller?.getDistinctUsers(type, boardKey, filter, receiver)
                }
                "com.meldalia.cloud.tej.jio_notification_get_for_id" -> {
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    val notificationId = intent.getStringExtra("notification_id")
                    controller?.getNotification2(notificationId, receiver)
                }
                "com.meldalia.cloud.tej.jio_notification_fetch" -> {
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    val filter = intent.getSerializableExtra("notification_filter_type") as? MessageFilter
                    controller?.getNotificationDetail(filter, receiver)
                }
                "com.meldalia.cloud.tej.jio_notification_delete" -> {
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    val jioNotification = intent.getParcelableExtra<JioNotification?>("extra_jio_notification")
                    controller?.deleteNotification2(jioNotification, receiver)
                }
                "com.meldalia.cloud.tej.jio_notification_get_new_count" -> {
                    controller?.refreshNotificationCount()
                }
                "com.meldalia.cloud.tej.jio_notification_update" -> {
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    val jioNotification = intent.getParcelableExtra<JioNotification?>("extra_jio_notification")
                    // flag_add_notification_if_necessary defaults to false.
                    val canAdd = intent.getBooleanExtra("flag_add_notification_if_necessary", false)
                    controller?.updateNotification(jioNotification, canAdd, receiver)
                }
                "com.meldalia.cloud.tej.jio_notification_add_local" -> {
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    val jioNotification = intent.getParcelableExtra<JioNotification?>("extra_jio_notification")
                    controller?.addLocalNotification(jioNotification, receiver)
                }
                "com.meldalia.cloud.tej.jio_notification_received" -> {
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    val notificationData = intent.getStringExtra("notification_message_data")
                    controller?.processNotification(notificationData, receiver)
                }
                "com.meldalia.cloud.tej.jio_notification_update_by_map" -> {
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    // The cast checks only that the extra is a Map. Key and value types are not
                    // checked at runtime.
                    val uriListAndDbo = intent.getSerializableExtra("am_intent_string_key1") as? Map<String, String>
                    controller?.updateNotificationFields(uriListAndDbo, receiver)
                }
                "com.meldalia.cloud.tej.jio_get_board_specific_notifications" -> {
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    val boardKey = intent.getStringExtra("boardKey")
                    val filter = intent.getSerializableExtra("notification_filter_type") as? MessageFilter
                    controller?.getBoardNotifications(boardKey, filter, receiver)
                }
                "com.meldalia.cloud.tej.jio_homecard_update" -> {
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    controller?.updateSponsoredCard(receiver)
                }
                "com.meldalia.cloud.tej.updated_reg_id" -> {
                    val registrationId = intent.getStringExtra("am_intent_string_key1")
                    controller?.setRegistrationId(registrationId)
                }
                "am_start_download_contact_snapshot_data" -> {
                    controller?.apply {
                        // The receiver is read as a plain Parcelable and cast with as?, so a value
                        // of another type becomes null instead of throwing.
                        val resultReceiver = intent.getParcelableExtra<Parcelable>("JIOSERVICE_RECEIVER") as? ResultReceiver
                        fetchContactSnapshot(resultReceiver)
                    }
                }
                "am_start_download_cab_data" -> {
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    controller?.startCabDownload(receiver)
                }
                "Jioservice_ValidateOtpMapAccount" -> {
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    val email = intent.getStringExtra("emailId")
                    val otp = intent.getStringExtra("verify_otp")
                    controller?.validateOtpAndMapAccount(email, otp, receiver)
                }
                "Jioservice_loginWithOtp" -> {
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    val mobileNumber = intent.getStringExtra("mobile_no")
                    val email = intent.getStringExtra("Email")
                    val otp = intent.getStringExtra("verify_otp")
                    val fcmToken = intent.getStringExtra("FCM_TOKEN")
                    val loginMode = intent.getStringExtra("com.meldalia.cloud.tej.EXTRA_LOGIN_MODE")
                    val isToLoginWithJioId = intent.getBooleanExtra("isJioIdLogin", false)
                    val isToLogginInEnterpriseMode = intent.getBooleanExtra("isEnterpriseLogin", false)
                    // The eighth argument is always false for this action. The Jio-id and
                    // enterprise flags come from extras that default to false.
                    controller?.loginWithOtp(
                        mobileNumber,
                        email,
                        otp,
                        fcmToken,
                        loginMode,
                        isToLoginWithJioId,
                        isToLogginInEnterpriseMode,
                        false,
                        receiver
                    )
                }
                "Jioservice_OtpforAccountRecovery" -> {
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    val emailId = intent.getStringExtra("emailId")
                    controller?.sendOtpForAccountRecovery(emailId, receiver)
                }
                "Jioservice_troubleLogin" -> {
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    val mobileNumber = intent.getStringExtra("mobile_no")
                    controller?.troubleLogin(mobileNumber, receiver)
                }
                "Jioservice_RecoverAccount" -> {
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    val mobileNumber = intent.getStringExtra("mobile_no")
                    controller?.recoverAccount(mobileNumber, receiver)
                }
                "Jioservice_sendOtpForLogin" -> {
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    val mobileNumber = intent.getStringExtra("mobile_no")
                    val emailId = intent.getStringExtra("emailId")
                    val isJioId = intent.getBooleanExtra("isJioIdLogin", false)
                    val isEnterprise = intent.getBooleanExtra("isEnterpriseLogin", false)
                    controller?.sendOtpForLogin(mobileNumber, emailId, isJioId, isEnterprise, receiver)
                }
                "LOGIN_USER" -> {
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    val loginResponse = intent.getParcelableExtra<JCLoginResponse>("JC_RESPONSE")
                    controller?.loginUserWithResponse(receiver, loginResponse)
                }
                "verify_otp" -> {
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    val userDetails = intent.getStringExtra("JIOSERVICE_USER_DETAILS")
                    val mobileNumber = intent.getStringExtra("mobile_no")
                    val emailId = intent.getStringExtra("emailId")
                    val backupMobileNumber = intent.getStringExtra("backup_mobile_no")
                    // orEmpty turns each missing string extra into an empty string, so these four
                    // values never reach the controller as null.
                    controller?.verifyMobileOrEmailOtp(mobileNumber.orEmpty(), emailId.orEmpty(), backupMobileNumber.orEmpty(), userDetails.orEmpty(), receiver)
                }
                "verify_email" -> {
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    val userDetails = intent.getStringExtra("JIOSERVICE_USER_DETAILS")
                    // verify_email passes an empty string first and the user details second.
                    // verify_mobile below puts the user details first and the email id second.
                    controller?.verifyMobileOrEmail("", userDetails.orEmpty(), receiver)
                }
                "verify_mobile" -> {
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    val userDetails = intent.getStringExtra("JIOSERVICE_USER_DETAILS")
                    val emailId = intent.getStringExtra("emailId")
                    controller?.verifyMobileOrEmail(userDetails.orEmpty(), emailId.orEmpty(), receiver)
                }
                "SAVE_USER_DETAIL" -> {
                    controller?.saveUserDetails3(this)
                }
                "UPDATE_USER_DETAIL" -> {
                    // Only a non-null JioUser is passed on. A missing extra, or a Parcelable of
                    // another class, is dropped without a reply.
                    val user = intent.getParcelableExtra<Parcelable>("extra_response") as? JioUser
                    if (user != null) {
                        controller?.updateUserDetails2(user)
                    }
                }
                "UPDATE_USER_STORAGE" -> {
                    Util.logStatsInfo(this, "***Trigger** UPDATE_USER_STORAGE > updateUserDetails ")
                    // Both storage values default to 0 when the caller leaves them out.
                    controller?.updateSpaceAvailable(
                        intent.getLongExtra("UPDATE_USER_STORAGE_USED", 0L),
                        intent.getLongExtra("UPDATE_USER_STORAGE_ALLOCATED", 0L)
                    )
                }
                "UPDATE_BACKUP_SETTING" -> {
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    controller?.fetchAutoBackupSettings(receiver, 1003, false)
                }
                "UPDATE_FILES_TABLE" -> {
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    controller?.updateFilesTable(receiver)
                }
                "REFRESH_TOKEN" -> {
                    Util.logStatsInfo(this, "***Trigger** JioBackgroundService REFRESH_TOKEN > refreshToken ")
                    // The refresh runs on a new plain thread rather than on the worker, so the
                    // worker goes on to the next command meanwhile. The companion refreshToken
                    // does nothing when there is no controller.
                    Thread { refreshToken() }.start()
                }
                "clear_data_remote_logout" -> {
                    controller?.clearAppData2()
                }
                "remote_logout_action" -> {
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    controller?.remoteDeviceLogout(
                        receiver,
                        intent.getStringExtra("StringForLogoutRevokeIntent"),
                        intent.getBooleanExtra("LOGOUT_DO_CALL_SERVICE", true),
                        intent.getStringExtra("remote_device_key"),
                        intent.getStringExtra("appName")
                    )
                }
                "logout_stop_service" -> {
                    // stopSelf leads to onDestroy, which quits the worker looper. Commands still
                    // queued at that point are discarded.
                    stopSelf()
                }
                "clear_app_data" -> {
                    // Clearing the shared sync adapter makes the next onCreate, onBind or
                    // initialize build a new one. The controller is kept and performs the data
                    // clear.
                    syncAdapter = null
                    controller?.apply {
                        val resultReceiver = intent.getParcelableExtra<Parcelable>("JIOSERVICE_RECEIVER") as? ResultReceiver
                        clearAppData3(resultReceiver, intent.getBooleanExtra("clear_user_data_control", false))
                    }
                }
                "JIOSERVICE_STATUS_MIGRATION" -> {
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    controller?.sendMigrationStatus(receiver)
                }
                "get_card_contents" -> {
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    controller?.handleReceiver(receiver)
                }
                "fetch_autobackup_folders" -> {
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    controller?.getBackupFolderList2(receiver)
                }
                "JIOSERVICE_GET_INIT_FIXED_LIST" -> {
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    controller?.startSearchTask(receiver)
                }
                "perform_notification_delta_sync" -> {
                    controller?.triggerSyncNotification()
                }
                "am_number_of_contacts_to_backup" -> {
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    controller?.identifyContacts(receiver)
                }
                "file_count" -> {
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    controller?.sendBacklogCount(receiver)
                }
                "JIOSERVICE_UPDATE_AUTOBACKUP" -> {
                    Util.logStatsWarning(this, "***Trigger**JioBackgroundservice JIOSERVICE_UPDATE_AUTOBACKUP called ")
                    val isToUpdate = intent.getBooleanExtra("AUTOBACKUP_UPDATE_SETTING_CHANGE", false)
                    controller?.updateAutoBackupOnSettingsChange(isToUpdate)
                }

                "service_intent_name_for_folder_child_Count" -> {
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    val filterType: FileFilterType? = intent.getSerializableExtra("JIOSERVICE_FILE_LIST_FILTER") as? FileFilterType
                    val sortOrderType: SortOrder? = intent.getSerializableExtra("JIOSERVICE_FILE_SORT_FILTER") as? SortOrder
                    val key = intent.getStringExtra("JIOSYSTEM_FILE_ID")
                    controller?.getFolderChildCount2(key, receiver, filterType, sortOrderType)
                }
                "am_jio_device_last_backup_time" -> {
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    controller?.updateLastBackupTime(receiver)
                }
                "am_jio_backup_state" -> {
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    controller?.getBackupState2(receiver)
                }
                "am_action_last_restore_time" -> {
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    controller?.fetchRestoreTime(receiver)
                }
                "am_action_restore_contacts" -> {
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    controller?.startContactRestore(receiver)
                }
                "am_cancel_restore" -> {
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    controller?.cancelContactRestore(receiver, false)
                }
                "am_jio_contact_change_log_request" -> {
                    controller?.requestChangeLog()
                }
                "perform_restore_success" -> {
                    controller?.callRestoreSuccess()
                }
                "action_start_download" -> {
                    val source = intent.getStringExtra("download_file_url")
                    val name = intent.getStringExtra("download_file_name")
                    val destination = intent.getBooleanExtra("DESTINATION", false)
                    controller?.apply {
                        downloadFile(source, name, destination)
                    }
                }
                "am_jio_account_last_backup_time" -> {
                    // Same controller call as am_jio_device_last_backup_time. The early return
                    // leaves the receiver unanswered when no controller exists.
                    if (controller == null) {
                        return
                    }
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    controller?.updateLastBackupTime(receiver)
                }
                "JIOSERVICE_GET_FOLDER_COUNT_UPLOAD_DATE" ->{
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    val folderPath = intent.getStringExtra("JIOSYSTEM_FILE_ID")
                    // The start time defaults to 0 when the extra is absent.
                    val startTime = intent.getLongExtra("com.vallelia.jio.jiosdk.TIME_DURATION", 0)
                    controller?.fetchFileList(folderPath, startTime, receiver)
                }
                "action_cancel_all_download" -> {
                    controller?.apply {
                        cancelDownloads()
                    }
                }
                "action_process_file_download" -> {
                    // -1 stands for a missing download id and is passed on unchanged; the
                    // completion branch below reads it the same way.
                    val downloadId = intent.getLongExtra("dwnld_id", -1)
                    controller?.apply {
                        onDownload(downloadId)
                    }
                }
                "action_dwnld_cmplt" -> {
                    val downloadId = intent.getLongExtra("dwnld_id", -1)
                    controller?.apply {
                        onOfflineDownloadComplete(downloadId)
                    }
                }
                "delete_restore_contact_mapping" -> {
                    controller?.clearRestoreContactsMapping()
                }
                "action_delete_backup_mapping_state" -> {
                    controller?.clearBackupMapping()
                }
                "delete_settings_data" -> {
                    controller?.deleteSettings()
                }
                "JIOSERVICE_CONTACT_DELETE_ALL" -> {
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    controller?.stopAndDeleteContacts(receiver)
                }
                "JIOSERVICE_CONTACT_DELETE_ALL_PUSH" -> {
                    controller?.purgeContactsOnPush()
                }
                "restore_trash_contact" -> {
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    val fileKeys = intent.getStringArrayListExtra("trash_guid_list")
                    controller?.restoreTrashContacts(fileKeys, receiver)
                }
                "delete_trash_contacts" -> {
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    val guids = intent.getStringArrayListExtra("trash_guid_list")
                    controller?.deleteTrashContacts(guids, receiver)
                }
                "empty_trash_contact" -> {
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    controller?.emptyTrash2(receiver)
                }
                "get_trash_contacts" -> {
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    val refresh = intent.getBooleanExtra("trash_force_refresh", true)
                    controller?.fetchTrashContacts(refresh, receiver)
                }
                "am_contact_copied_to_native" -> {
                    controller?.notifyContactsCopied()
                }
                "JIOSERVICE_CONTACT_BACKUP_STATUS" -> {
                    val bundle = intent.getBundleExtra("am_intent_string_key1")
                    controller?.apply {
                        notifyContactBackupStatus(bundle)
                    }
                }
                "action_delete_table_values" -> {
                    val authProviderId = intent.getStringExtra("am_intent_string_key1")
                    val qrUnique = intent.getStringExtra("am_intent_string_key2")
                    val callback = intent.getStringArrayExtra("am_intent_string_key3")
                    controller?.deleteValuesFromTable2(authProviderId, qrUnique, callback)
                }
                "contact_cancel_backup" -> {
                    controller?.cancelContactBackup()
                }
                "JIOSERVICE_PUBLIC_IMAGE" -> {
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    val url = intent.getStringExtra("PLAYBACK_URL")
                    val cookie = intent.getStringExtra("X-PPF-TOKEN")
                    controller?.fetchPlaybackUrl(url, receiver, cookie)
                }
                "JIOSERVICE_PLAYBACK_URL" -> {
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    val url = intent.getStringExtra("PLAYBACK_URL")
                    val cookie = intent.getStringExtra("X-PPF-TOKEN")
                    controller?.sendPlaybackUrl2(url, receiver, cookie)
                }
                "Jioservice_Last_Stream_Duration" -> {
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    val lastStreamModelKey = intent.getStringExtra("Obj_Key")
                    val duration = intent.getStringExtra("Last_stream")
                    val boardKey = intent.getStringExtra("boardKey")
                    val dateTime = intent.getStringExtra("Update_Date")
                    controller?.updateLastStreamDuration(receiver, lastStreamModelKey, duration, boardKey, dateTime)
                }
                "update_analytic_events" -> {
                    // file_count defaults to 0. The send mode is null when the extra is missing or
                    // is not a DriveConstants.SendMode.
                    val impressionCount = intent.getIntExtra("file_count", 0)
                    val isForeground = intent.getBooleanExtra("is_foreground", false)
                    val launchType = intent.getStringExtra("launchType")
                    val sendMode: DriveConstants.SendMode? = intent.getSerializableExtra("event_update_mode") as? DriveConstants.SendMode
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    controller?.uploadAnalyticEvents(impressionCount, receiver, sendMode, isForeground, launchType)
                }
                "JIOSERVICE_OBJECT_EXISTS" -> {
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    val fileName = intent.getStringExtra("JIOSYSTEM_FILE_NAME")
                    val fileType = intent.getStringExtra("JIOSYSTEM_FILE_TYPE")
                    val folderId = intent.getStringExtra("JIOSYSTEM_PARENT_ID")
                    controller?.checkObjectExists(fileName, fileType, folderId, receiver)
                }
                "Jioservice_getapplockPIN" -> {
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    // Same call as JIOSERVICE_GET_LOGIN_STATUS: the receiver gets the current user
                    // details.
                    controller?.sendCurrentUserDetails(receiver)
                }
                "Jioservice_Recently_Stream" -> {
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    controller?.fetchRecentlyStreamedAudio(receiver)
                }
                "Jioservice_Consent_Flag" -> {
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    controller?.sendPublicBoardConsent(receiver)
                }
                "JIOSERVICE_GET_USER_QUOTA" -> {
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    controller?.getUserQuota(receiver)
                }
                "JIOSERVICE_FAV_FILES" -> {
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    controller?.getUserQuotaLegacy(receiver)
                }
                "save_profile_data" -> {
                    controller?.insertProfile()
                }
                "fetch_recent_files_info" -> {
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    controller?.fetchRecentFilesInfo(receiver)
                }
                "insert_recent_files_tables" -> {
                    val recentFiles = intent.getParcelableArrayListExtra<JioFile>("recent_file_list")
                    controller?.insertRecentFiles(recentFiles)
                }
                "deviceCountInfo" -> {
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    val bundle = Bundle()
                    // The reply is built here, not by the controller. deviceCount is 0 when there
                    // is no controller, the result type is JIOSERVICE_RESULT, and the result code
                    // is JioResultReceiver.RESULT_SERVER.
                    bundle.putInt("deviceCount", controller?.deviceCount ?: 0)
                    bundle.putString("JIOSERVICE_RESULT_TYPE", "JIOSERVICE_RESULT")
                    receiver?.send(JioResultReceiver.RESULT_SERVER, bundle)
                }
                "get_free_up_space" -> {
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    controller?.freeUpSpace(receiver)
                }
                "cancel_device_free_up" -> {
                    controller?.stopDeleteProgress()
                }
                "stop_app_backup" -> {
                    controller?.stopBackupOperations()
                }
                "register_backup_listener" -> {
                    controller?.apply {
                        val listener = intent.getParcelableExtra<Parcelable>("AUTOBACKUP_STATUS_LISTENER") as? IBackupManager.BackupStatusListener
                        setBackupListener(listener)
                    }
                }
                "upload_device_content_info" -> {
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    controller?.uploadDeviceContentInfo(receiver)
                }
                "upload_device_backup_settings" -> {
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    controller?.uploadBackupSettings(receiver)
                }
                "fetch_device_backup_settings" -> {
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    controller?.getBackupSettings(receiver)
                }
                "get_device_accounts" -> {
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    controller?.getAccountsForDevice2(receiver)
                }
                "FETCH_FILE_FROM_KEY" -> {
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    val folderKey = intent.getStringExtra("backup_folder_key")
                    controller?.fetchFileFromKey(folderKey, receiver)
                }
                "PERFORM_ONLINE_UPDATE" -> {
                    val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                    controller?.performOnlineBatchUpdate(receiver)
                }
                "update_last_seen_time" -> {
                    // -1 when last_seen_time is absent.
                    val lastSeenTime = intent.getLongExtra("last_seen_time", -1L)
                    controller?.updateNotificationLastSeenTime(lastSeenTime)
                }
                "JIOSYSTEM_CLEAR_PREV_SYNC_DATA" -> {
                    controller?.clearSyncData()
                }
                "JIOSYSTEM_DELTA_SYNC" -> {
                    controller?.runDeltaSync()
                }
                "append_media_backup" -> {
                    // Media backup runs only with storage permission and an agreed network preference.
                    var backupStarted = false
                    if (JioUtils.isStoragePermissionAllowed(controller?.context)) {
                        val prefManager = LoginPrefManager.getInstance(controller?.context)
                        // The stored flag must be exactly true. A missing preference counts as not
                        // agreed.
                        if (prefManager != null && prefManager.getBoolean("is_network_preference_agreed", false) == true) {
                            controller?.appendMediaBackup()
                            backupStarted = true
                        }
                    }
                    // Any path that did not start the backup stops auto backup with false,
                    // including missing permission, no preference manager, or no agreement.
                    if (!backupStarted) {
                        controller?.stopAutoBackup(false)
                    }
                    // When a receiver is present, it gets code 1 with an empty bundle whether or
                    // not the backup started. The extra is read first as a plain Parcelable only
                    // to test whether it is present.
                    if (intent.getParcelableExtra<Parcelable>("JIOSERVICE_RECEIVER") != null) {
                        val receiver = intent.getParcelableExtra<ResultReceiver?>("JIOSERVICE_RECEIVER")
                        receiver?.send(1, Bundle())
                    }
                }
                "JIOSERVICE_PAUSE_UPLOAD_QUEUE" -> {
                    // Defaults to true, so a pause request without the extra passes true to
                    // pauseUploads.
                    val uploadManualPause = intent.getBooleanExtra("Upload_Manual_Pause", true)
                    controller?.pauseUploads(uploadManualPause)
                }
                "JIOSERVICE_SET_AUTH_TOKEN" -> {
                    try {
                        // The auth token becomes an empty string when the extra is missing or
                        // holds null. The refresh token below is read the same way.
                        val authToken = (if (intent.extras != null) intent.extras!!.getString("JIOSERVICE_AUTH_TOKEN", "") else null) ?: ""
                        val trustedToken = (if (intent.extras != null) intent.extras!!.getString("JIOSERVICE_REFRESH_TOKEN", "") else null) ?: ""

                        // The tokens are written into the stored user's tariffName and
                        // subscriberId and passed to updateUserDetails2. buildAuthHeader later
                        // reads tariffName to form the Basic header. When no user details exist,
                        // nothing is stored.
                        val userInformation = JioUtils.fetchUserDetails(controller?.context)
                        userInformation?.apply {
                            userInformation.tariffName = authToken
                            userInformation.subscriberId = trustedToken
                            controller?.updateUserDetails2(userInformation)

                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }
    /**
     * Registers an observer on one URI with notifyForDescendants set to false, so only changes
     * notified for that exact URI reach it. It does nothing before onCreate has stored the
     * resolver, or when the observer is null. With both present the URI must be non-null, because
     * the !! throws NullPointerException, which the IllegalStateException catch does not cover.
     */
    fun registerObserver(settingsObserver: ContentObserver?, settingsUri: Uri?) {
        try {
            if (contentResolver != null && settingsObserver != null) {
                contentResolver?.registerContentObserver(settingsUri!!, false, settingsObserver)
            }
        } catch (e: IllegalStateException) {
        }
    }

    /**
     * Set in onCreate. Both observer helpers check it and skip their work while it is null.
     */
    private var contentResolver: ContentResolver? = null

    /**
     * Removes an observer. It skips a null observer or a missing resolver and swallows any
     * exception, so onDestroy and the replace steps can call it on observers that may already be
     * unregistered.
     */
    fun unregisterObserver(settingsObserver: ContentObserver?) {
        try {
            if (contentResolver != null && settingsObserver != null) {
                contentResolver?.unregisterContentObserver(settingsObserver)
            }
        } catch (e: Exception) {

        }

    }

    /**
     * Watches the backup status URI for JIOSERVICE_MEDIA_STATUS. It is an inner class so that
     * onChange can use the service as the Context for reading the shared backup status and saving
     * the last backup time.
     */
    inner class SettingsObserver(handler: Handler?, statusListener: IBackupManager.BackupStatusListener?) : ContentObserver(
        handler
    ) {
        /**
         * Set once from the constructor argument in init. With a null listener, the timestamp is
         * still saved.
         */
        var listener: IBackupManager.BackupStatusListener? = null

        /**
         * On each change it reads the current backup status afresh rather than using the change
         * URI. It saves the timestamp as the last backup time only when that timestamp is
         * positive, then forwards the status, possibly null, to the listener.
         */
        override fun onChange(selfChange: Boolean) {
            val backupStatus = SharedSettingManager.getInstance()?.getBackupStatus(this@JioBackgroundService)
            val timestamp: Long? = backupStatus?.timestamp
            // compareTo gives 1 only when the timestamp is greater than 0. A timestamp of 0 gives
            // 0, and a null status gives null, so both leave the saved time unchanged.
            if (timestamp?.compareTo(0) == 1) {
                timestamp?.let { Util.setLastBackupTime(this@JioBackgroundService, timestamp) }
            }

            listener?.onUpdate(backupStatus)
            super.onChange(selfChange)
        }

        init {
            listener = statusListener
        }
    }
    /**
     * String forms of the actions known to the check in handleIntent. toString returns the action
     * string rather than the constant name, and isKnownAction depends on that.
     * UPLOAD_FILE_TO_DRIVE and UPLOAD_FILE_TO_DRIVE_COPY hold the same string, which makes no
     * difference to the membership test.
     */
    enum class ServiceAction(private val text: String) {
        INIT("JIOSERVICE_INIT"),
        SET_AUTH_TOKEN("JIOSERVICE_SET_AUTH_TOKEN"),
        UPLOAD_FILE_TO_DRIVE("JIOSERVICE_UPLOAD_FILE_TO_DRIVE"),
        UPLOAD_FILE_TO_DRIVE_COPY("JIOSERVICE_UPLOAD_FILE_TO_DRIVE"),
        ADD_UPLOAD_LISTENER("JIOSERVICE_ADD_UPLOAD_LISTENER"),
        REMOVE_UPLOAD_LISTENER("JIOSERVICE_REMOVE_UPLOAD_LISTENER"),
        PAUSE_UPLOAD_QUEUE("JIOSERVICE_PAUSE_UPLOAD_QUEUE"),
        START_AUTOBACKUP("JIOSERVICE_START_AUTOBACKUP"),
        CONFIGURE_AUTOBACKUP("JIOSERVICE_CONFIGURE_AUTOBACKUP"),
        STOP_AUTOBACKUP("JIOSERVICE_STOP_AUTOBACKUP"),
        STATUS_AUTOBACKUP("JIOSERVICE_STATUS_AUTOBACKUP"),
        CONTACT_BACKUP("contact_backup"),
        CONTACT_CANCEL_BACKUP("contact_cancel_backup"),
        NUMBER_OF_CONTACTS_TO_BACKUP("am_number_of_contacts_to_backup"),
        REGISTRATION("JIOSERVICE_REGISTRATION"),
        SAVE_USER_DETAIL("SAVE_USER_DETAIL"),
        UPDATE_USER_DETAIL("UPDATE_USER_DETAIL"),
        GET_LOGIN_STATUS("JIOSERVICE_GET_LOGIN_STATUS"),
        APP_LOGOUT_ACTION("app_logout_action"),
        CLEAR_APP_DATA("clear_app_data"),
        LOGOUT_STOP_SERVICE("logout_stop_service"),
        VERSION_INFO_CALL("versionInfoCall"),
        LOGIN_TEJ("JIOSERVICE_LOGIN_TEJ"),
        USER_REGISTRATION("JIOSERVICE_USER_REGISTRATION"),
        SYSTEM_INIT_SYNC("JIOSYSTEM_INIT_SYNC"),
        ADD_LOGOUT_LISTENER("JIOSERVICE_ADD_LOGOUT_LISTENER");

        override fun toString(): String {
            return this.text
        }

        companion object {
            /**
             * Checks the string against every constant's text, one by one, ignoring case. For
             * example, "jioservice_init" matches INIT's JIOSERVICE_INIT and returns true, while
             * null matches nothing and returns false.
             */
            fun isKnownAction(checkThisString: String?): Boolean {
                for (
                action in values()) {
                    if (action.toString().equals(checkThisString, ignoreCase = true)) {
                        return true
                    }
                }
                return false
            }

        }
    }

    /**
     * Process-wide state shared by every service instance and by static callers. The controller
     * and sync adapter stay here after an instance is destroyed.
     */
    companion object {
        /**
         * Used only around the sync adapter creation in onCreate.
         */
        private val lock = Any()
        /**
         * Backing field for instance.
         */
        private var currentInstance: JioBackgroundService? = null

        /**
         * Exposed as a plain static field for Java callers. It is null until initialize assigns
         * it, and command branches read it through ?., so their commands do nothing while it is
         * null.
         */
        @JvmField
        var controller: JioController? = null
        /**
         * Built lazily by onCreate, onBind or initialize, and cleared by clear_app_data.
         * initialize gives it the current controller.
         */
        var syncAdapter: JioSyncAdapter? = null

        /**
         * Static entry point for a token refresh, used by the REFRESH_TOKEN action. It does
         * nothing without a controller.
         */
        @JvmStatic
        fun refreshToken() {
            controller?.apply {
                refreshToken()
            }
        }

        /**
         * Prepares process-wide state in a fixed order. The analytics and bandwidth singletons
         * come first, then the REFRESH_TOKEN preference is reset to false. Next the controller is
         * obtained and the sync adapter is made to exist and given that controller, after which
         * server URLs are refreshed and the network receiver is set up. It ends either by fetching
         * auto-backup settings or by refreshing the upload queue. Fields that are already set are
         * kept, so repeated calls redo only the refresh steps.
         */
        @JvmStatic
        fun initialize(context: Context?) {
            JioAnalyticsManager.getInstance(context)
            BandwidthMonitor.getInstance()
            AMPreferences.applyBoolean(
                context, "REFRESH_TOKEN", false
            )
            if (controller == null) {
                try {
                    controller = DataRepository.jioController
                } catch (e: Exception) {
                    // Fall back to building a new controller.
                    val productionFactory = ModuleFactoryProvider(ModuleFactorySet.getFactories())
                    // Checked again inside the catch, so a controller that is already present is
                    // not replaced.
                    if (controller == null) {
                        controller = JioController(context, productionFactory)
                    }
                }
            }

            if (syncAdapter == null) {
                syncAdapter = JioSyncAdapter(context, true)
            }
            // Called on every initialize, so an adapter created earlier by onCreate or onBind is
            // also given the current controller.
            syncAdapter?.setController(controller)
            AppUrls.instance.reUpdateUrls()
            JioNetworkChangeReceiver.instance.initNetwork(context)
            controller?.updateNetworkStatus()
            // When UPDATE_VERSION_SHARED_PREF is true, it calls fetchAutoBackupSettings with no
            // receiver and code 1003. Otherwise the upload queue is refreshed with no listener and
            // the quota-pause flag false.
            if (AMPreferences.getBoolean(
                    context, "UPDATE_VERSION_SHARED_PREF"
                )
            ) {
                controller?.fetchAutoBackupSettings(null, 1003, true)
            } else {
                Util.logStatsInfo(
                    context,
                    "***Trigger** when !ON_UPGRADE_FIRE_DEVICE_REG then jiobackgroundService doInit > resumeUpload called "
                )
                controller?.refreshUploadQueue(null, false)
            }
        }

        /**
         * Starts the service with its init action (what a sync needs when no controller exists yet).
         */
        @JvmStatic
        fun startService(context: Context?) {
            // The intent goes through onStartCommand to the worker, where handleIntent builds a
            // missing controller and the INIT branch then runs initialize again. A null context
            // starts nothing.
            context?.startService(
                Intent(context, JioBackgroundService::class.java).putExtra("JIOSERVICE_ACTION", "JIOSERVICE_INIT")
            )
        }

        /**
         * Builds a Basic authorization header value from the user's tariffName, which
         * JIOSERVICE_SET_AUTH_TOKEN fills with the auth token. The value is "Basic " followed by
         * Base64Util's encoding of that name. It returns null when there is no user information or
         * no tariffName.
         */
        @JvmStatic
        fun buildAuthHeader(context: Context?): String? {
            val userInfo = JioDriveAPI.getUserInformation(context)
            val tariffluxId = userInfo?.tariffName
            return if (tariffluxId != null) {
                ("Basic " + Base64Util.encode(tariffluxId))
            } else {
                null
            }
        }

        /**
         * Read and write view of currentInstance. Nothing in this class sets it, so it holds only
         * what a caller last assigned.
         */
        var instance: JioBackgroundService?
            get() = currentInstance
            set(value) { currentInstance = value }
    }
}
