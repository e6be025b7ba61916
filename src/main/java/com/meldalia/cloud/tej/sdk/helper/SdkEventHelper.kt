/*
 * Receives SDK callbacks about uploads, sync, backup and restore, settings, network and
 * notifications, and forwards each one to the matching helper on `SdkWrapper.getInstance()`, or to
 * app-wide flags and broadcasts. Every upload callback goes through `createUploadItem`, which
 * packs the arguments into an `UploadFile` wrapped in an `UploadState` for
 * `fileHelper.uploadStatusEvents`. Backup and restore callbacks read integer codes out of a
 * `Bundle` and branch on them. Some branches depend on `AppRuntime` flags that
 * `onStateChangeAmiko` sets from earlier events, so the order of events matters. Notification
 * events and some restore and logout work are posted to the main looper.
 */
package com.meldalia.cloud.tej.sdk.helper

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log

import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.Notification.JioNotification
import com.vallelia.jio.jiosdk.UploadFile
import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager
import com.vallelia.jio.jiosdk.contact.AMUtils
import com.vallelia.jio.jiosdk.contact.ContactEnums
import com.vallelia.jio.jiosdk.contact.backup.AMBackupStatus
import com.vallelia.jio.jiosdk.contact.backup.ServiceHandler
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.system.ISdkEventInterface
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.util.BatteryInfo
import com.vallelia.jio.msgsdk.system.MSGbackupStatus
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.amiko.util.Utils
import com.meldalia.cloud.tej.common.UserAnalyticsProfile
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.sdk.SdkWrapper

import jio.cloud.drive.log.JioLog

import kotlin.jvm.JvmField

import org.json.JSONObject

import unnamed.AppRuntime
import unnamed.BackupCallback
import unnamed.BackupCallbackAdapter
import unnamed.BackupNotifier
import unnamed.BackupProgress
import unnamed.BackupState
import unnamed.ContactBackupNotifier
import unnamed.AMPreferences
import unnamed.LogUtils
import unnamed.UploadEventBus
import unnamed.SerializableState
import unnamed.TransferStatus
import unnamed.UploadParams
import unnamed.UploadState

/**
 * Implements the SDK listener, which is also `Parcelable` through `describeContents`,
 * `writeToParcel` and `CREATOR`. Because `writeToParcel` writes nothing, a parcel round trip gives
 * a fresh instance with `networkConnected` back at false.
 */
class SdkEventHelper : ISdkEventInterface.SdkEventListner {

    /**
     * Last connectivity state passed to the file helper. It starts as false, so an initial
     * `onNetworkChanged(false)` is not forwarded, while an initial `onNetworkChanged(true)` is.
     */
    private var networkConnected: Boolean = false

    /**
     * The public constructor runs `registerLocalBroadcastForSdkEvent`; the parcel constructor
     * below does not.
     */
    constructor() : super() {
        registerLocalBroadcastForSdkEvent()
    }

    /**
     * Used only by `CREATOR`; it reads nothing from the parcel, matching the empty
     * `writeToParcel`.
     */
    private constructor(parcel: Parcel) : super() {

    }

    @Override
    override fun onFault(obj: JioTejException?) {}

    @Override
    public override fun onUploadCancelled(
        filePath: String?,
        uploadParentKey: String?,
        file: JioFile?,
        fileName: String?,
        fileUploadTarget: String?,
        context: Context?
    ) {
        // `toString()` on a null `String?` gives the text "null", so here a missing path, key,
        // name or target reaches the upload item as that text rather than as null, unlike in the
        // other upload callbacks.
        val uploadedFile = createUploadItem(
            filePath.toString(),
            uploadParentKey.toString(),
            TransferStatus.CANCELLED,
            file,
            fileName.toString(),
            fileUploadTarget.toString()
        )
        // The safe calls mean the event is silently dropped when the wrapper or its file helper is
        // not available; every forwarding call in this class behaves the same way.
        SdkWrapper.getInstance()?.fileHelper?.uploadStatusEvents(uploadedFile)
    }

    @Override
    public override fun onUploadPaused(
        filePath: String?,
        uploadParentKey: String?,
        file: JioFile?,
        fileName: String?,
        fileUploadTarget: String?,
        context: Context?
    ) {
        val uploadedFile = createUploadItem(
            filePath,
            uploadParentKey,
            TransferStatus.PAUSED,
            file,
            fileName,
            fileUploadTarget
        )
        SdkWrapper.getInstance()?.fileHelper?.uploadStatusEvents(uploadedFile)
    }

    @Override
    public override fun onUploadProgress(
        filePath: String?,
        uploadParentKey: String?,
        progress: Long?,
        total: Long?,
        fileName: String?,
        fileUploadTarget: String?,
        context: Context?
    ) {
        // A progress event carries no `JioFile`, so `createUploadItem` leaves size, object type
        // and the board and scan flags at the defaults of `UploadFile`.
        val uploadedFile = createUploadItem(
            filePath,
            uploadParentKey,
            TransferStatus.PROGRESS,
            null,
            fileName,
            fileUploadTarget
        )
        // Both byte counts are stored on the `UploadState` after creation, because
        // `createUploadItem` takes no progress arguments.
        uploadedFile.setUploadedBytes(progress)
        uploadedFile.setChunkOffset(total)
        SdkWrapper.getInstance()?.fileHelper?.uploadStatusEvents(uploadedFile)
    }

    @Override
    public override fun onUploadQueued(
        uploadItemList: List<ISdkEventInterface.UploadItem>?,
        jioFiles: List<JioFile>?
    ) {
        // Runs only for a non-null list. An empty list still reaches `uploadQueuedEvent` once
        // after the loop.
        uploadItemList?.apply {
            for (idx in 0 until this.size) {
                val uploadItem = this[idx]
                // The two lists are paired by index. If `jioFiles` is null, every item is skipped
                // by `continue`, so only the final queued event fires.
                val jioFile = jioFiles?.get(idx) ?: continue
                // The object type is forced to "FE" on both the SDK item and the file before
                // `createUploadItem` copies the type from the file. The upload target is fixed to
                // "FOLDER" for queued items.
                uploadItem?.objectType = "FE"
                jioFile.objectType = "FE"
                val uploadedFile = createUploadItem(
                    uploadItem?.absolutePath,
                    uploadItem?.parentKey,
                    TransferStatus.QUEUED,
                    jioFile,
                    uploadItem?.fileName,
                    "FOLDER"
                )
                // These three fields overwrite what `createUploadItem` derived from the `JioFile`,
                // but only where the SDK item supplies a non-null value.
                uploadItem?.isBoardFile?.let { uploadedFile.uploadFile.setIsBoard(it) }
                uploadItem?.uploadAction?.let { uploadedFile.uploadFile.uploadActionType = it }
                uploadItem?.isScanDoc?.let { uploadedFile.uploadFile.isScanDocument = it }
                SdkWrapper.getInstance()?.fileHelper?.uploadStatusEvents(uploadedFile)
            }
            // Fires a single batch notification after all per-item status events have been sent,
            // not one per item.
            SdkWrapper.getInstance()?.fileHelper?.uploadQueuedEvent()
        }
    }

    @Override
    public override fun onUploadQuotaFull(
        path: String?,
        key: String?,
        file: JioFile?,
        fileName: String?,
        fileUploadTarget: String?
    ) {
        // As in `onUploadCancelled`, null arguments are turned into the text "null" before they
        // are stored.
        val uploadedFile = createUploadItem(
            path.toString(), key.toString(), TransferStatus.QUOTA_FULL, file,
            fileName.toString(), fileUploadTarget.toString()
        )
        SdkWrapper.getInstance()?.fileHelper?.uploadStatusEvents(uploadedFile)
    }

    @Override
    public override fun onUploadResumed(
        filePath: String?,
        uploadParentKey: String?,
        file: JioFile?,
        fileName: String?,
        fileUploadTarget: String?,
        context: Context?
    ) {
        val uploadedFile = createUploadItem(
            filePath,
            uploadParentKey,
            TransferStatus.RESUME,
            file,
            fileName,
            fileUploadTarget
        )
        SdkWrapper.getInstance()?.fileHelper?.uploadStatusEvents(uploadedFile)
    }

    @Override
    public override fun onUploadStarted(
        filePath: String?,
        uploadParentKey: String?,
        fileName: String?,
        fileUploadTarget: String?,
        context: Context?
    ) {
        // A started event, like a progress event, has no `JioFile` attached.
        val uploadedFile = createUploadItem(
            filePath,
            uploadParentKey,
            TransferStatus.STARTED,
            null,
            fileName,
            fileUploadTarget
        )
        SdkWrapper.getInstance()?.fileHelper?.uploadStatusEvents(uploadedFile)
    }

    @Override
    public override fun onUploadError(
        filePath: String?,
        uploadParentKey: String?,
        file: JioFile?,
        jioException: JioTejException?,
        fileName: String?,
        context: Context?
    ) {

    }

    @Override
    public override fun onUploadComplete(
        file: String?,
        folderId: String?,
        jioFile: JioFile?,
        uploadingJsonObject: JSONObject?,
        fileName: String?,
        fileUploadTarget: String?,
        isFileForAutoUpload: Boolean,
        context: Context?
    ) {
        // `&&` binds tighter than `||`. The event is handled when there is no file at all, or when
        // the file has an empty cache path and is not compressed. For example, a compressed file
        // with an empty cache path is ignored here.
        if (jioFile == null || TextUtils.isEmpty(jioFile.cachePath) && !jioFile.isCompressed) {
            val uploadedFile = createUploadItem(
                file,
                folderId,
                TransferStatus.COMPLETE,
                jioFile,
                fileName,
                fileUploadTarget
            )
            // The auto-upload flag is set after creation because `createUploadItem` does not take
            // it as an argument.
            uploadedFile.uploadFile.isFileForAutoUpload = isFileForAutoUpload
            // For auto uploads, the file's own parent key replaces the `folderId` argument. That
            // key then becomes the stored auto-backup folder key below.
            if (isFileForAutoUpload && jioFile != null && jioFile.parentKey != null) {
                uploadedFile.uploadFile.parentKey = jioFile.parentKey
            }
            // Both branches send the status event; auto uploads additionally record the folder key
            // and are published on `UploadEventBus`.
            if (!uploadedFile.uploadFile.isFileForAutoUpload) {
                SdkWrapper.getInstance()?.fileHelper?.uploadStatusEvents(uploadedFile)
            } else {
                SdkWrapper.getInstance()?.fileHelper?.uploadStatusEvents(uploadedFile)
                SdkWrapper.getInstance()?.fileHelper
                    ?.setAutoBackupFolderKey(uploadedFile.uploadFile.parentKey)
                // Subscribers of `UploadEventBus` receive only completed auto uploads from this
                // overload.
                UploadEventBus.bus.onNext(uploadedFile)
            }
        }
    }

    @Override
    public override fun onUploadComplete(
        file: String?,
        folderId: String?,
        jioFile: JioFile?,
        fileName: String?,
        fileUploadTarget: String?
    ) {
        // This overload never sets `isFileForAutoUpload`, so the branch taken depends only on the
        // default that `UploadFile` gives that field.
        val uploadedFile = createUploadItem(
            file,
            folderId,
            TransferStatus.COMPLETE,
            jioFile,
            fileName,
            fileUploadTarget
        )
        // Unlike the longer overload, the auto-upload branch here does not send
        // `uploadStatusEvents`; it only records the folder key and publishes on the bus.
        if (!uploadedFile.uploadFile.isFileForAutoUpload) {
            SdkWrapper.getInstance()?.fileHelper?.uploadStatusEvents(uploadedFile)
        } else {
            SdkWrapper.getInstance()?.fileHelper
                ?.setAutoBackupFolderKey(uploadedFile.uploadFile.parentKey)
            UploadEventBus.bus.onNext(uploadedFile)
        }
    }

    /**
     * Builds the common event object for all upload callbacks. It copies the arguments into a new
     * `UploadFile`, fills in the MIME type, copies attributes from the optional `JioFile`, and
     * wraps the result in an `UploadState` that also holds the file.
     */
    private fun createUploadItem(
        filePath: String?,
        parentFolderID: String?,
        status: TransferStatus,
        fileObject: JioFile?,
        fileName: String?,
        fileUploadTarget: String?
    ): UploadState {
        val uploadFile = UploadFile()
        uploadFile.path = filePath
        uploadFile.parentKey = parentFolderID
        uploadFile.status = status
        uploadFile.title = fileName
        uploadFile.fileUploadTarget = fileUploadTarget
        // Called after path and title are set, because `getFileMimeType` receives the populated
        // `UploadFile`. The value it returns is not used here.
        Util.getFileMimeType(uploadFile)
        // With no `JioFile`, file size, object type and the board and scan flags keep the defaults
        // of `UploadFile`.
        fileObject?.also {
            uploadFile.fileSize = it.fileSize
            uploadFile.objectType = it.objectType
            uploadFile.setIsBoard(it.isPending())
            uploadFile.isScanDocument = it.isTrashed
        }

        // The same `JioFile` reference is kept on the state, so consumers can reach both the SDK
        // file and the built `UploadFile`.
        val uploadItem = UploadState(uploadFile)
        uploadItem.file = fileObject
        return uploadItem
    }

    private fun registerLocalBroadcastForSdkEvent() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("action_api_error")
    }

    @Override
    public override fun onBackupTimeUpdate(bundle: Bundle?) {}

    /**
     * Both sync callbacks pass straight through to the file helper and carry no data.
     */
    @Override
    public override fun onFileInitSyncCompleted() {
        SdkWrapper.getInstance()?.fileHelper
            ?.onInitSyncCompleted()
    }

    @Override
    public override fun onFileSyncCompleted() {
        SdkWrapper.getInstance()?.fileHelper
            ?.onSyncCompleted()
    }

    @Override
    public override fun onStateChangeAmiko(bundle: Bundle?) {
        // `Bundle.getInt` and `getBoolean` return 0 and false when a key is missing. A null bundle
        // gives null for both, so no branch runs.
        val intentCode = bundle?.getInt("am_intent_string_key1")
        val enableState = bundle?.getBoolean("am_intent_string_key2")
        // Each code updates one `AppRuntime` flag that later branches read.
        // `onContactBackupHandleEvent` reads `analyticsEnabled`, and `onContactRestoreHandleEvent`
        // reads `loggingEnabled` and `crashReportingEnabled`.
        if (intentCode == 103) {
            // With a null bundle the `let` is skipped, so the flag keeps its previous value.
            enableState?.let { AppRuntime.analyticsEnabled = it }
        } else if (intentCode == 104) {
            enableState?.let { AppRuntime.loggingEnabled = it }
        } else if (intentCode == 105) {
            enableState?.let { AppRuntime.crashReportingEnabled = it }
        }

    }

    @Override
    public override fun forceFileRefresh() {
        SdkWrapper.getInstance()?.fileHelper
            ?.refreshViewsAffectedByDelta()
    }

    override public fun backUpSettingChanged() {
        LogUtils.debug("SdkEventHelper", "backUpSettingChanged:: Response Received")
        // Sends a new, empty `SerializableState` as the change event, then refreshes the analytics
        // profile.
        SdkWrapper.getInstance()?.fileHelper?.onAMABackupSettingChangeEvent(SerializableState())
        UserAnalyticsProfile.updatePostFilePreparation()
    }

    @Override
    public override fun onMessageBackupHandleEvent(bundle: Bundle?) {
        Log.d("SdkEventHelper", "message event onMessageBackupHandleEvent")
        var handler: BackupCallbackAdapter? = null
        // A null bundle gives a null code, which matches no branch of the `when`. So the
        // `bundle!!` calls inside the branches only run when the bundle is non-null.
        val keyIntentCode = bundle?.getInt("am_intent_string_key1")

        when (keyIntentCode) {
            111 -> {
                // Codes 111 and 222 follow the same pattern: if the flag is true, report status
                // true and request a backup; otherwise report a failure. Code 111 reports
                // `INTERNET_ERROR` and code 222 reports `BATTERY_ERROR`.
                if (bundle!!.getBoolean("am_boolean_intent_key2")) {
                    App.getContext()?.also {
                        BackupNotifier.getInstance().sendBackupStatus(it, true, null)
                    }
                    SdkWrapper.getInstance()?.messageHelper?.messageBackupRequest()

                } else {
                    App.getContext()?.also {
                        BackupNotifier.getInstance().sendBackupStatus(
                            it, false,
                            BackupProgress.BackupStatus2.INTERNET_ERROR
                        )
                    }
                }
            }
            14 -> {
                // The status arrives as a `Serializable` cast to a nullable `BackupProgress`, so a
                // missing key passes null to the helper.
                val status = bundle!!.getSerializable("am_intent_backup_status") as BackupProgress?
                SdkWrapper.getInstance()?.messageHelper?.onMessageBackupEvent(status)
            }
            222 -> {
                if (bundle!!.getBoolean("am_boolean_intent_key2")) {
                    App.getContext()?.also {
                        BackupNotifier.getInstance().sendBackupStatus(it, true, null)
                    }
                    SdkWrapper.getInstance()?.messageHelper?.messageBackupRequest()
                } else {
                    App.getContext()?.also {
                        BackupNotifier.getInstance().sendBackupStatus(
                            it, false,
                            BackupProgress.BackupStatus2.BATTERY_ERROR
                        )
                    }
                }
            }
            4 -> {
                // Code 4 carries its status as a `Parcelable` `MSGbackupStatus` instead.
                val status = bundle!!.getParcelable<MSGbackupStatus>("am_intent_backup_status")
                SdkWrapper.getInstance()?.messageHelper?.onMsgBackupStatus(status)
            }
        }
        // The operation-id dispatch is separate from the intent-code `when`, so one bundle can
        // trigger both. It runs only when the id key is present, which avoids the 0 that `getInt`
        // would return for a missing key.
        if (bundle != null && bundle.containsKey("am_backup_operation_id")) {
            val operationId = bundle.getInt("am_backup_operation_id")
            handler = SdkWrapper.getInstance()?.messageHelper?.messageBackupImplementor
            // Completion passes the whole bundle as `Message.obj`. The other callbacks get an
            // empty `Message`, and ids not listed here are only logged.
            if (handler != null) when (operationId) {
                2 -> {
                    val m: Message = Message.obtain()
                    m.obj = bundle
                    handler.onBackupCompleted(m)
                }
                0 -> handler.onBackupStarted(Message.obtain())
                4 -> handler.nothingToBackup(
                    Message.obtain()
                )
                // The `as JioTejException?` cast gives null when the key is missing. A stored
                // value of another type throws `ClassCastException`; the contact handler uses
                // `as?` instead.
                3 -> handler.onFault(bundle.getSerializable(
                    "JIOSERVICE_EXCEPTION") as JioTejException?
                )
                5 -> handler.onChunkReceived(Message.obtain())
                else -> JioLog.d("MessageBackup", "Nothing received")
            }
        }
    }

    @Override
    public override fun onContactBackupHandleEvent(bundle: Bundle?) {
        // Mirrors the message handler but calls `contactHelper` and `ContactBackupNotifier`, and
        // uses different codes for status events and operations.
        val intentCode = bundle?.getInt("am_intent_string_key1")
        when (intentCode) {
            111 -> {
                if (bundle!!.getBoolean("am_boolean_intent_key2")) {
                    App.getContext()?.also {
                        ContactBackupNotifier.INSTANCE.sendBackupStatus(it, true, null)
                    }
                    SdkWrapper.getInstance()?.contactHelper?.contactBackupRequest()

                } else {
                    App.getContext()?.also {
                        ContactBackupNotifier.INSTANCE.sendBackupStatus(
                            it, false,
                            BackupState.BackupEvent.INTERNET_ERROR
                        )
                    }
                }
            }
            222 -> {
                // The battery check for code 222 runs only when the SDK's force-backup flag is
                // off. Code 222 itself never requests a backup through the flag in the bundle.
                var forceBackup =
                    ServiceHandler.getBatteryForceBackupStatus(App.getContext())
                if (!forceBackup) {
                    val isSufficient =
                        ServiceHandler.isBatterySufficient(App.getContext())
                    val backupStatus =
                        ServiceHandler.getBackupStatus(App.getContext())
                    // The path depends on `analyticsEnabled`, which `onStateChangeAmiko` code 103
                    // sets. When it is on, low battery pauses; when it is off, a paused backup
                    // resumes if the battery is sufficient.
                    if (AppRuntime.analyticsEnabled) {
                        val batteryState = AMPreferences.getInt(
                            App.getContext(),
                            "am_backup_battery_key"
                        )
                        // Example: with insufficient battery and a stored battery state other than
                        // 8002, the code writes 8 to "backup_status" and reports `BATTERY_ERROR`.
                        // Later, with the flag off and the battery sufficient, that stored 8 makes
                        // the else branch request the backup again.
                        if (!isSufficient && batteryState != 8002) {
                            AMPreferences.applyInt(
                                App.getContext(),
                                "backup_status",
                                8
                            )
                            App.getContext()?.also {
                                ContactBackupNotifier.INSTANCE.sendBackupStatus(
                                    it, false,
                                    BackupState.BackupEvent.BATTERY_ERROR
                                )
                            }
                        }
                    } else {
                        // `backupStatus` was read before any write in this call, so a value
                        // written in the branch above only affects a later event.
                        if (backupStatus == 8 && isSufficient) {
                            SdkWrapper.getInstance()?.contactHelper?.contactBackupRequest()
                        }
                    }
                }
            }
            // Code 3 here plays the role of code 14 in the message handler: it sends a
            // serializable `BackupState` to the contact helper.
            3 -> {
                val status =
                    bundle!!.getSerializable("am_intent_backup_status") as BackupState?
                SdkWrapper.getInstance()?.contactHelper?.onContactBackupEvent(status)
            }
            4 -> {
                val status = bundle!!.getParcelable<AMBackupStatus>("am_intent_backup_status")
                SdkWrapper.getInstance()?.contactHelper?.onContactBackupStatus(status)
            }
            // This code carries no data and only sends a global broadcast with the
            // last-backup-time action.
            12345283 -> {
                App.getContext()?.also {
                    val intent = Intent()
                    intent.action =
                        "am_action_last_backup_time_account"
                    it.sendBroadcast(intent)
                }
            }
        }

        var handler: BackupCallback? = null
        // Unlike the message handler, there is no `containsKey` check. A missing key reads as 0
        // and a null bundle as null, and neither matches a case, so both fall through to the log.
        val operationId = bundle?.getInt("am_backup_operation_id")
        handler = SdkWrapper.getInstance()?.contactHelper?.contactBackupImplementor
        // Uses the 900x range plus 7 for its operation ids. Only id 9003 has an extra callback,
        // `closeScreen`, which the message handler does not have.
        if (handler != null) when (operationId) {
            9006 -> {
                val m: Message = Message.obtain()
                m.obj = bundle
                handler.onBackupCompleted(m)
            }
            9005 -> handler.onBackupStarted(Message.obtain())
            7 -> handler.nothingToBackup(Message.obtain())
            // The null check is needed because `bundle` is still nullable here, and `as?` turns a
            // missing or mistyped exception into null.
            9007 -> if (bundle != null) handler.onFault(bundle.getSerializable("JIOSERVICE_EXCEPTION") as? JioTejException)
            9004 -> handler.onChunkReceived(Message.obtain())
            9003 -> handler.closeScreen(Message.obtain())
            else -> JioLog.d("ContactBackup", "Nothing received")
        }
    }

    @Override
    public override fun onContactRestoreHandleEvent(bundle: Bundle?) {
        val intentCode = bundle?.getInt("am_intent_string_key1")

        when (intentCode) {
            111 -> {
                // Code 111 starts a restore and cancels the restore alarm only when the flag is
                // true. A false flag does nothing, unlike the backup handlers, which report an
                // error.
                if (bundle!!.getBoolean("am_boolean_intent_key2")) {

                    SdkWrapper.getInstance()?.contactHelper?.onContactRestoreRequest()
                    AMUtils.cancelAlarm(
                        App.getContext(),
                        AMUtils.createCancelAlarmIntent(
                            ContactEnums.AlarmCancelType.CANCEL_ALARM_TO_CANCEL_RESTORE,
                            App.getContext()
                        )
                    )

                }
            }
            222 -> {
                // When `crashReportingEnabled` is set (code 105 in `onStateChangeAmiko`), code 222
                // is ignored entirely.
                if (AppRuntime.crashReportingEnabled) {
                    return
                }
                if (!ServiceHandler.getBatteryForceRestoreStatus(App.getContext())) {
                    val isSufficient =
                        ServiceHandler.isBatterySufficient(App.getContext())
                    val restoreStatus = ServiceHandler.getRestoreStatus(App.getContext())
                    // Follows the same pattern as backup code 222, gated by `loggingEnabled` (code
                    // 104). Low battery pauses the restore, and when the flag is off a paused
                    // restore resumes.
                    if (AppRuntime.loggingEnabled) {
                        val batteryState = AMPreferences.getInt(
                            App.getContext(),
                            "am_restore_battery_key"
                        )
                        // Example: with insufficient battery and a stored restore battery state
                        // other than 8004, the code writes 28 to "is_restore_is_in_progress". It
                        // then sends a pause request whose bundle carries 28 under the same
                        // intent-code key.
                        if (!isSufficient && batteryState != 8004) {
                            AMPreferences.applyInt(
                                App.getContext(),
                                "is_restore_is_in_progress",
                                28
                            )

                            val extras = Bundle()
                            extras.putInt(
                                "am_intent_string_key1",
                                28
                            )

                            SdkWrapper.getInstance()?.contactHelper?.onRestorePauseRequest(extras)
                        }
                    } else {
                        // Resumes only when the stored restore status equals the 28 written by the
                        // pause path and the battery is now sufficient.
                        if (restoreStatus == 28 && isSufficient) {
                            SdkWrapper.getInstance()?.contactHelper?.onContactRestoreRequest()
                        }
                    }
                }
            }
            4 -> {
                // The snapshot-list request is posted to the main looper instead of running on the
                // callback's thread.
                Handler(Looper.getMainLooper()).post {
                    SdkWrapper.getInstance()?.contactHelper?.onContactSnapshotListRequest()
                }
            }
        }
    }

    @Override
    override fun describeContents(): Int {
        return 0
    }

    @Override
    public override fun onBatteryStatusChange(info: BatteryInfo?) {}

    /**
     * The logout runs asynchronously on the main thread, so this callback returns before the user
     * is logged out.
     */
    override fun onClearAppData() {
        Handler(Looper.getMainLooper()).post {
            JioLog.v("SDKEventHelper", "LOGOUT Flow SDKEventHelper onClearAppData called")
            Utils.logoutUser(App.getContext(), true, true)
        }
    }

    @Override
    public override fun onNetworkChanged(networkConnected: Boolean) {
        // The wrapper is updated on every call, even when the state is unchanged.
        SdkWrapper.getInstance()?.setNetworkConnectionStatus(networkConnected)
        // Only propagate to the file helper when the connectivity state actually changes
        if (this.networkConnected != networkConnected) {
            this.networkConnected = networkConnected
            SdkWrapper.getInstance()?.fileHelper?.notifyNetworkChanged(networkConnected)
        }
    }

    @Override
    public override fun onNotificationAdded(notification: JioNotification?) {
        // The null check runs inside the posted block, so a null notification still queues a
        // main-thread task that then does nothing. The other notification callbacks follow the
        // same pattern.
        Handler(Looper.getMainLooper()).post {
            if (notification != null) {
                SdkWrapper.getInstance()?.notificationHelper?.onNotificationAdded(notification)
            }
        }
    }

    @Override
    public override fun onNotificationDelete(notification: JioNotification?) {
        Handler(Looper.getMainLooper()).post {
            if (notification != null) {
                SdkWrapper.getInstance()?.notificationHelper?.onNotificationDelete(notification)
            }
        }
    }

    @Override
    public override fun onNotificationListUpdate() {
        Handler(Looper.getMainLooper()).post {
            SdkWrapper.getInstance()?.notificationHelper?.onNotificationListUpdatedEvent()
        }
    }

    @Override
    public override fun onNotificationUnReadCountUpdate(bundle: Bundle?) {
        Handler(Looper.getMainLooper()).post {
            // The bundle is passed on as is, null included, without any null check.
            SdkWrapper.getInstance()?.notificationHelper?.onNotificationMetaDataUpdate(bundle)
        }
    }

    @Override
    public override fun onNotificationUpdate(notification: JioNotification?) {
        Handler(Looper.getMainLooper()).post {
            JioLog.d("Notification", "SDKEventHelper : onNotificationUpdate: $notification")
            if (notification != null) {
                SdkWrapper.getInstance()?.notificationHelper?.onNotificationUpdate(notification)
            }
        }
    }

    @Override
    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    /**
     * Refreshes the sponsored board first, then reads the stored "publicBoardConsent" value and
     * sends it to React. The value is null when there is no app context or no pref manager.
     */
    override fun sponSoredContentCardUpdate() {

        SdkWrapper.getInstance()?.fileHelper?.refreshSpossoredContentBoard()

        val consentStatus = App.getContext()
            ?.let { LoginPrefManager.getInstance(it)?.getString("publicBoardConsent", "") }

        Utils.sendSponsoredContentEventToReact(consentStatus)
    }

    /**
     * Starts an SDK upload only when `uploadActionType` is non-null. `clearIsPauseManual` runs in
     * either case.
     */
    fun requestFileUpload(request: UploadParams) {
        val uploadActionType = request.uploadActionType
        // Inside `apply`, `this` is the action type, so the `id` passed to `requestFileUpload`
        // resolves against that receiver first.
        uploadActionType?.apply {
            com.vallelia.jio.jiosdk.autobackup.core.Util.logStatsInfo(
                App.getContext(),
                "***Trigger** SDKEventHandler requestFileUpload > requestFileUpload"
            )
            JioDriveAPI.requestFileUpload(
                App.getContext(),
                request.uriList,
                request.parentKey,
                false,
                id,
                "",
                "",
                false
            )
        }

        Util.clearIsPauseManual()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SdkEventHelper> = object : Parcelable.Creator<SdkEventHelper> {
            // Restores through the private constructor, so a recreated instance never runs
            // `registerLocalBroadcastForSdkEvent`.
            override fun createFromParcel(parcel: Parcel): SdkEventHelper? {
                return SdkEventHelper(parcel)
            }

            override fun newArray(size: Int): Array<SdkEventHelper?> {
                return arrayOfNulls(size)
            }
        }
    }

}
