/*
 * Defines the event contract between an upload, backup and sync engine and the code that listens
 * to it, along with the data types passed across that boundary. The outer interface has default
 * no-op hooks for upload, network, backup and battery events, plus six abstract members for sync
 * completion, listener registration, contact backup and battery publishing. UploadItem holds the
 * mutable per-file upload state and implements the read-only UploadItemInfo view. The two
 * Parcelable listener classes expose *Impl entry points that any thread may call. Each entry point
 * posts to the main looper and then dispatches to an abstract hook, so subclasses always receive
 * their callbacks on the main thread.
 */
package com.vallelia.jio.jiosdk.system

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable

import com.vallelia.jio.jiosdk.Notification.JioNotification
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.util.BatteryInfo

import java.io.FileNotFoundException

import jio.cloud.drive.log.JioLog

import org.json.JSONObject

import unnamed.ActionCallback
import unnamed.LogUtils
import unnamed.RetryStrategy

/**
 * Only the upload, network, backup and battery hooks have empty default bodies, so an implementer
 * overrides just the ones it reacts to. The six abstract members at the end still have to be
 * implemented.
 */
interface ISdkEventInterface {
    /**
     * bTransferred and bTotal are byte counts for the same transfer. reason carries the failure,
     * if any, for eventCategory. The default body ignores every argument.
     */
    fun onUploadEventReported(uploadRequest: UploadItem?, bTransferred: Long?, bTotal: Long?, eventCategory: SdkEvents.EventCategory?, reason: JioTejException?, jioFile: JioFile?, fileDetails: JSONObject?) {}
    /**
     * The throws declaration lets Java implementers and callers treat a missing file behind one of
     * filesUri as a checked exception. The default body itself never throws.
     */
    @Throws(FileNotFoundException::class)
    fun onFileUploadRequested(
        parent: String?,
        filesUri: List<Uri>?,
        payload: SdkEvents.EventPayload?,
        uploadAction: Int,
        tfKey: String?,
        shareKey: String?,
        isScanDoc: Boolean
    ) {
    }

    /**
     * The parallel lists describe the batch that failed. The default body does nothing with them
     * or with the exception.
     */
    fun onUploadQueueFailed(uploadRequest: List<UploadItem>?, exception: Exception?, jioFile: List<JioFile>?) {}
    /**
     * The queue listener is passed along so an implementation can report queue state back through
     * onUploadQueueResponseImpl.
     */
    fun onNetworkChanged(isAvailable: Boolean, uploadQueueRequestCallbackListener: UploadQueueRequestCallbackListener?) {}
    fun onUploadRequested(jSONString: String?, tfKey: String?, uploadQueueRequestCallbackListener: UploadQueueRequestCallbackListener?) {}
    fun onContactBackupEvent(bundle: Bundle?) {}
    fun onMessageBackupEvent(bundle: Bundle?) {}
    fun onStateChangeEvent(bundle: Bundle?) {}
    fun onBatteryStatusChanged(batteryInfo: BatteryInfo?) {}
    fun onUploadQueueListenerAdded(uploadQueueRequestCallbackListener: UploadQueueRequestCallbackListener?) {}
    fun onUploadQueueListenerRemoved(uploadQueueRequestCallbackListener: UploadQueueRequestCallbackListener?) {}

    /**
     * The read-only view of an upload that is handed to UploadQueueRequestCallbackListener.
     * UploadItem implements it and backs fileSize with its imageSize field.
     */
    interface UploadItemInfo {
        val fileName: String?
        val isScanDoc: Boolean
        val bytesCurrent: Long?
        val parentKey: String?
        val isBoardFile: Boolean
        val absolutePath: String?
        val fileSize: Long?
        val objectType: String?
        val status: SdkEvents.EventCategory?
    }

    /**
     * Because it is Parcelable, a concrete subclass also has to supply the parcel methods. Callers
     * feed it through onUploadQueueResponseImpl, and subclasses implement only
     * onUploadQueueResponse.
     */
    abstract class UploadQueueRequestCallbackListener : Parcelable {
        /**
         * A new main-looper Handler is built on every call. The null check runs inside the posted
         * block, so a null list is dropped silently and onUploadQueueResponse never receives null.
         */
        fun onUploadQueueResponseImpl(uploadItems: ArrayList<out UploadItemInfo>?) {
            Handler(Looper.getMainLooper()).post {
                if (uploadItems != null) {
                    onUploadQueueResponse(uploadItems)
                }
            }
        }

        abstract fun onUploadQueueResponse(uploadItems: ArrayList<out UploadItemInfo>)
    }

    /**
     * Open so that subclasses can override isReadyForUpload, filePath and the open accessor
     * properties. Both constructors are secondary, so every field without an initializer is
     * assigned in each one.
     */
    open class UploadItem : UploadItemInfo {

        var uploadId: String? = null
        override var parentKey: String? = null
        override var isBoardFile = false
        var mimeType: String? = null
        override var absolutePath: String? = null
        override var fileName: String? = null
        override var objectType: String? = null
        override var status: SdkEvents.EventCategory? = null
        /**
         * Holds the total byte size of the file. The full constructor fills it from bytesTotal,
         * and fileSize exposes it through UploadItemInfo.
         */
        var imageSize: Long?
        override var bytesCurrent: Long? = 0L
        var fileUploadTarget: String? = null
        var fileHash: String? = null
        /**
         * The setter is private and no member shown here assigns it, so from outside this class it
         * only reads as null.
         */
        var fileKey: String? = null
            private set
        /**
         * Stays -1 unless the full constructor supplies uploadActionType, and only this class can
         * change it afterwards.
         */
        var uploadAction = -1
            private set
        var isFileInChunks = false
        var pendingCode = -1
            private set
        var shareKey = ""
        var tfKey = ""
        override var isScanDoc = false

        /**
         * fileSize is named for UploadItemInfo but simply reads imageSize. For example, an item
         * built with bytesTotal 2048 reports fileSize 2048.
         */
        override val fileSize: Long?
            get() = imageSize

        // Falls back to the absolute path while no display path is set
        var displayPath: String? = ""
            get() {
                // An empty or null value is replaced by absolutePath on first read and then kept. A later
                // change to absolutePath does not reach a display path that was already resolved.
                if (field.isNullOrEmpty()) {
                    field = absolutePath
                }
                return field
            }

        /**
         * The base class always reports false, so only a subclass override can make an item ready.
         */
        open val isReadyForUpload: Boolean
            get() = false

        var retryCount = 0
        /**
         * The constructors and copy neither set nor carry this field, so it remains null until
         * assigned directly.
         */
        var uploadRequest: RetryStrategy? = null
        var isPfObject = false
        var uploadSource: String? = null

        /**
         * Resets to defaults and leaves absolutePath and status null. Because displayPath is set
         * to "", its first read falls back to absolutePath.
         */
        constructor() {
            imageSize = 0L
            bytesCurrent = 0L
            pendingCode = -1
            displayPath = ""
            uploadAction = -1
            shareKey = ""
            tfKey = ""
        }

        /**
         * The first five assignments reset defaults, and the later ones overwrite them with the
         * arguments. In the end, pendingCode is the only reset that survives.
         */
        constructor(
            uploadID: String?,
            parentKey: String?,
            isBoardfile: Boolean,
            mimeType: String?,
            absolutePath: String?,
            bytesTotal: Long?,
            bytesCurrent: Long?,
            name: String?,
            isFileInChunks: Boolean,
            hash: String?,
            objectType: String?,
            uploadActionType: Int,
            shareKey: String,
            tfKey: String,
            isScanDoc: Boolean,
            retryCount: Int,
            isPfObj: Boolean
        ) {
            imageSize = 0L
            pendingCode = -1
            uploadAction = -1
            this.shareKey = ""
            this.tfKey = ""
            this.absolutePath = absolutePath
            // If absolutePath is null, displayPath becomes null too, and the getter falls back to
            // the same absolutePath on its first read.
            displayPath = absolutePath
            this.uploadId = uploadID
            this.mimeType = mimeType
            this.parentKey = parentKey
            this.isBoardFile = isBoardfile
            fileName = name
            imageSize = bytesTotal
            this.bytesCurrent = bytesCurrent
            // Every item built through this constructor starts as queued, with an empty
            // fileUploadTarget, whatever state the caller had in mind.
            status = SdkEvents.EventCategory.FILE_UPLOAD_QUEUED
            fileUploadTarget = ""
            fileHash = hash
            this.isFileInChunks = isFileInChunks
            this.objectType = objectType
            uploadAction = uploadActionType
            this.isScanDoc = isScanDoc
            this.shareKey = shareKey
            this.tfKey = tfKey
            this.retryCount = retryCount
            isPfObject = isPfObj
        }

        /**
         * Rebuilds the item through the full constructor. As a result, status returns to
         * FILE_UPLOAD_QUEUED, fileUploadTarget becomes "", and displayPath becomes absolutePath.
         * uploadRequest, uploadSource and pendingCode are not carried over. For example, a paused
         * item shown as "Photo.jpg" comes back queued and displaying its absolute path, while
         * bytesCurrent and retryCount keep their values.
         */
        fun copy(): UploadItem {
            return UploadItem(
                this.uploadId,
                this.parentKey,
                this.isBoardFile,
                this.mimeType,
                this.absolutePath,
                this.imageSize,
                this.bytesCurrent,
                this.fileName,
                this.isFileInChunks,
                this.fileHash,
                this.objectType,
                this.uploadAction,
                this.shareKey,
                this.tfKey,
                this.isScanDoc,
                this.retryCount,
                this.isPfObject
            )
        }

        /**
         * Passing null or "" clears the custom name, so the next read of displayPath falls back to
         * absolutePath.
         */
        fun setDisplayName(displayName: String?) {
            displayPath = displayName
        }

        fun setUploadIdValue(uploadId: String?) {
            this.uploadId = uploadId
        }

        /**
         * The properties from here down are plain aliases of the fields above. The open ones let a
         * subclass report different values without touching the stored state.
         */
        val uploadIdValueOrNull: String?
            get() = uploadId
        val parentKeyValue: String?
            get() = parentKey

        fun isBoardFileValue(): Boolean {
            return isBoardFile
        }

        open val filePath: String?
            get() = absolutePath

        /**
         * Writes absolutePath only. A displayPath that was already resolved keeps the old path.
         */
        var absolutePathValue: String?
            get() = absolutePath
            set(value) {
                absolutePath = value
            }
        val fileNameValue: String?
            get() = fileName
        val statusValue: SdkEvents.EventCategory?
            get() = status
        val bytesCurrentValue: Long?
            get() = bytesCurrent
        open val uploadActionValue: Int
            get() = uploadAction
        open val shareKeyValue: String
            get() = shareKey
        open val tfKeyValue: String
            get() = tfKey
        open val hasPfObject: Boolean
            get() = isPfObject
    }

    /**
     * Upload, backup, notification and sync hooks for a client. The *Impl methods take events from
     * any thread, post them to the main looper, and translate them into the matching abstract
     * callback.
     */
    abstract class SdkEventListner : ActionCallback, Parcelable {
        /**
         * Shared by the backup and state dispatchers. The other *Impl methods create their own
         * main-looper Handler per call, but all posts land in the same main message queue.
         */
        private val mainHandler: Handler? = Handler(Looper.getMainLooper())
        abstract fun onUploadProgress(filePath: String?, uploadParentKey: String?, progress: Long?, total: Long?, fileName: String?, fileUploadTarget: String?, context: Context?)
        abstract fun onUploadError(filePath: String?, parentKey: String?, objectFS: JioFile?, e: JioTejException?, fileName: String?, context: Context?)
        abstract fun onUploadStarted(filePath: String?, parentKey: String?, fileName: String?, fileUploadTarget: String?, context: Context?)
        abstract fun onUploadQueued(uploadItems: List<UploadItem>?, fileObjects: List<JioFile>?)
        abstract fun onUploadPaused(filePath: String?, parentKey: String?, objectFS: JioFile?, fileName: String?, fileUploadTarget: String?, context: Context?)
        abstract fun onUploadResumed(filePath: String?, parentKey: String?, objectFS: JioFile?, fileName: String?, fileUploadTarget: String?, context: Context?)
        abstract fun onUploadComplete(filePath: String?, parentKey: String?, objectFS: JioFile?, fileName: String?, fileUploadTarget: String?)
        abstract fun onUploadCancelled(filePath: String?, parentKey: String?, objectFS: JioFile?, fileName: String?, fileUploadTarget: String?, context: Context?)
        abstract fun onUploadQuotaFull(filePath: String?, parentKey: String?, objectFS: JioFile?, fileName: String?, fileUploadTarget: String?)
        /**
         * This richer completion overload is reached only from the nine-argument
         * onBroadcastInfoImpl. The seven-argument one calls the five-argument onUploadComplete
         * instead.
         */
        abstract fun onUploadComplete(filePath: String?, parentKey: String?, objectFS: JioFile?, fileDetails: JSONObject?, fileName: String?, fileUploadTarget: String?, isImage: Boolean, context: Context?)
        abstract fun onNetworkChanged(isAvailable: Boolean)
        abstract fun onClearAppData()
        abstract fun backUpSettingChanged()
        abstract fun onContactBackupHandleEvent(bundle: Bundle?)
        abstract fun onMessageBackupHandleEvent(bundle: Bundle?)
        abstract fun onContactRestoreHandleEvent(bundle: Bundle?)
        abstract fun onStateChangeAmiko(bundle: Bundle?)
        abstract fun onBackupTimeUpdate(bundle: Bundle?)
        abstract fun onBatteryStatusChange(batteryInfo: BatteryInfo?)
        abstract fun forceFileRefresh()
        /**
         * The type code is checked inside the posted block. Any value other than the two handled
         * codes is still posted to the main thread, then dropped.
         */
        fun onBroadcastInfoImplAmiko(payload: Bundle?, type: Int) {
            mainHandler?.post {
                // 103: contact backup, 104: contact restore
                when (type) {
                    103 -> onContactBackupHandleEvent(payload)
                    104 -> onContactRestoreHandleEvent(payload)
                }
            }
        }

        /**
         * Uses the same code 103 as the contact-backup route. The method called, not the code,
         * decides whether it is treated as a message event.
         */
        fun onBroadcastInfoImplMessage(payload: Bundle?, type: Int) {
            mainHandler?.post {
                // 103: message backup
                when (type) {
                    103 -> onMessageBackupHandleEvent(payload)
                }
            }
        }

        fun onBroadcastInfoStateAmiko(payload: Bundle?) {
            mainHandler?.post { onStateChangeAmiko(payload) }
        }

        /**
         * Forwards all arguments unchanged to onUploadProgress on the main thread. progress and
         * total are passed through without any range or null checks.
         */
        fun onBroadcastProgressImpl(
            filePath: String?,
            uploadParentKey: String?,
            progress: Long?,
            total: Long?,
            fileName: String?,
            fileUploadTarget: String?,
            context: Context?
        ) {
            Handler(Looper.getMainLooper()).post(
                Runnable {
                    onUploadProgress(
                        filePath,
                        uploadParentKey,
                        progress,
                        total,
                        fileName,
                        fileUploadTarget,
                        context
                    )
                })
        }

        /**
         * filePath is non-null here, unlike the other dispatchers, so Kotlin rejects a null path
         * at the call. fileUploadTarget is accepted but not forwarded, because onUploadError has
         * no such parameter.
         */
        fun onBroadcastErrorImpl(
            filePath: String,
            parentKey: String?,
            objectFS: JioFile?,
            error: JioTejException?,
            fileName: String?,
            fileUploadTarget: String?,
            context: Context?
        ) {
            Handler(Looper.getMainLooper()).post {
                LogUtils.debug(
                    "TEST", " listener.onBroadcastErrorImpl 2 filePath " +
                            filePath
                )
                onUploadError(filePath, parentKey, objectFS, error, fileName, context)
            }
        }

        /**
         * Maps the six upload states to their hooks, and quota full is handled only in this
         * overload. A null category, or any category not listed, results in no callback.
         */
        fun onBroadcastInfoImpl(
            eventCategory: SdkEvents.EventCategory?,
            parentKey: String?,
            filePath: String?,
            objectFS: JioFile?,
            fileName: String?,
            fileUploadTarget: String?,
            context: Context?
        ) {
            Handler(Looper.getMainLooper()).post {
                if (eventCategory != null) {
                    when (eventCategory) {
                        SdkEvents.EventCategory.FILE_UPLOAD_METADATA_SENT -> onUploadStarted(
                            filePath,
                            parentKey,
                            fileName,
                            fileUploadTarget,
                            context
                        )
                        SdkEvents.EventCategory.FILE_UPLOAD_COMPLETE -> onUploadComplete(
                            filePath, parentKey, objectFS, fileName,
                            fileUploadTarget
                        )
                        SdkEvents.EventCategory.FILE_UPLOAD_PAUSED -> onUploadPaused(
                            filePath, parentKey, objectFS,
                            fileName, fileUploadTarget, context
                        )
                        SdkEvents.EventCategory.FILE_UPLOAD_RESUME -> onUploadResumed(
                            filePath, parentKey,
                            objectFS, fileName, fileUploadTarget, context
                        )
                        SdkEvents.EventCategory.FILE_UPLOAD_QUOTA_FULL -> onUploadQuotaFull(filePath, parentKey, objectFS, fileName, fileUploadTarget)
                        SdkEvents.EventCategory.FILE_UPLOAD_CANCELLED -> onUploadCancelled(filePath, parentKey, objectFS, fileName, fileUploadTarget, context)
                        else -> {
                        }
                    }
                }
            }
        }

        /**
         * Differs from the seven-argument overload in two ways. Completion goes to the detailed
         * onUploadComplete with fileDetails and isImage, and FILE_UPLOAD_QUOTA_FULL falls into the
         * else branch and is dropped.
         */
        fun onBroadcastInfoImpl(
            eventCategory: SdkEvents.EventCategory?,
            parentKey: String?,
            filePath: String?,
            objectFS: JioFile?,
            fileDetails: JSONObject?,
            fileName: String?,
            fileUploadTarget: String?,
            isImage: Boolean,
            context: Context?
        ) {
            Handler(Looper.getMainLooper()).post {
                if (eventCategory != null) {
                    when (eventCategory) {
                        SdkEvents.EventCategory.FILE_UPLOAD_METADATA_SENT -> onUploadStarted(
                            filePath,
                            parentKey,
                            fileName,
                            fileUploadTarget,
                            context
                        )
                        SdkEvents.EventCategory.FILE_UPLOAD_COMPLETE -> onUploadComplete(
                            filePath, parentKey, objectFS, fileDetails, fileName,
                            fileUploadTarget, isImage, context
                        )
                        SdkEvents.EventCategory.FILE_UPLOAD_PAUSED -> onUploadPaused(
                            filePath, parentKey, objectFS,
                            fileName, fileUploadTarget, context
                        )
                        SdkEvents.EventCategory.FILE_UPLOAD_RESUME -> onUploadResumed(
                            filePath, parentKey,
                            objectFS, fileName, fileUploadTarget, context
                        )
                        SdkEvents.EventCategory.FILE_UPLOAD_CANCELLED -> onUploadCancelled(filePath, parentKey, objectFS, fileName, fileUploadTarget, context)
                        else -> {
                        }
                    }
                }
            }
        }

        /**
         * Only FILE_UPLOAD_QUEUED reaches onUploadQueued, and the two lists are forwarded as
         * given, nulls included. Every other type is posted and then ignored.
         */
        fun onBroadcastInfoImpl(
            type: SdkEvents.EventCategory?,
            uploadItems: List<UploadItem>?,
            fileObjects: List<JioFile>?
        ) {
            Handler(Looper.getMainLooper()).post {
                if (type == SdkEvents.EventCategory.FILE_UPLOAD_QUEUED) {
                    onUploadQueued(uploadItems, fileObjects)
                }
            }
        }

        /**
         * Logs before calling onClearAppData on the main thread, so the log entry appears even if
         * the override throws.
         */
        fun onBroadcastClearDataImpl() {
            Handler(Looper.getMainLooper()).post(Runnable {
                JioLog.v(
                    "ISDKEventInterface",
                    "LOGOUT Flow ISDKEventHelper onBroadcastClearDataImpl called"
                )
                onClearAppData()
            })
        }

        /**
         * These notification and sync hooks have no posting wrapper in this class. They run on
         * whichever thread invokes them.
         */
        abstract fun onNotificationListUpdate()
        abstract fun onNotificationUpdate(notification: JioNotification?)
        abstract fun onNotificationAdded(notification: JioNotification?)
        abstract fun onNotificationDelete(notification: JioNotification?)
        abstract fun onNotificationUnReadCountUpdate(notification: Bundle?)
        abstract fun onFileInitSyncCompleted()
        abstract fun onFileSyncCompleted()
        abstract fun sponSoredContentCardUpdate()
    }

    abstract fun onInitSyncCompleted()
    abstract fun onSyncCompleted()
    /**
     * Registration pairs with addQueueListener below. Both accept a nullable listener, so
     * implementations decide how to treat null.
     */
    abstract fun removeQueueListener(listener: SdkEventListner?)
    abstract fun addQueueListener(listener: SdkEventListner?)
    abstract fun onContactBackupEventReceived(args: Bundle?)
    abstract fun onPublishBatteryStatus(batteryInfo: BatteryInfo?)
}
