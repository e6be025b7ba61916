/*
 * Turns upload lifecycle callbacks from the SDK event interface into UploadFileHolder records and
 * posts them on a single UploadStatusBus kept in the companion object. Most upload callbacks call
 * createUploadItem with the TransferStatus matching the event, add fields specific to that event
 * such as byte counts or the auto-upload flag, then fetch the bus through getOrCreateCache and
 * post the holder; errors are built through UploadTask instead. Because the bus is static, every
 * instance and every caller of getCache or getUploadCacheList shares it. Events that are not about
 * uploads are accepted and ignored.
 */
package com.vallelia.jio.jiosdk.cacheimplementation

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.vallelia.jio.jiosdk.Notification.JioNotification
import com.vallelia.jio.jiosdk.UploadFile
import com.vallelia.jio.jiosdk.autobackup.core.Util
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.system.ISdkEventInterface
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.util.BatteryInfo
import com.vallelia.jio.jiosdk.util.JioUtils
import kotlin.jvm.JvmField
import org.json.JSONObject
import unnamed.TransferStatus
import unnamed.UploadFileHolder
import unnamed.UploadStatusBus
import unnamed.UploadTask

class JioUploadCacheImplementation : ISdkEventInterface.SdkEventListner {

    /**
     * Every callback uses this stored context for MIME lookup and bus creation, never the context
     * argument it receives.
     */
    private var mContext: Context
    /**
     * Writes nothing, so a parcelled instance carries no state of its own.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {

    }

    override fun describeContents(): Int {
        return 0
    }

    @JvmField
    var CREATOR: Parcelable.Creator<JioUploadCacheImplementation>

    constructor(context: Context) : super() {
        mContext = context
        CREATOR = object : Parcelable.Creator<JioUploadCacheImplementation> {
            override fun createFromParcel(parcel: Parcel): JioUploadCacheImplementation {
                return JioUploadCacheImplementation(parcel, context)
            }

            override fun newArray(size: Int): Array<JioUploadCacheImplementation?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The parcel is not read; a recreated instance is simply a new one bound to the captured
     * context.
     */
    private constructor(
        parcel: Parcel,
        context: Context
    ) : this(context)

    override fun onUploadCancelled(
        path: String?,
        parentKey: String?,
        t: JioFile?, fileName: String?, fileUploadTarget: String?, context: Context?
    ) {

        val item = createUploadItem(
            path, parentKey, TransferStatus.CANCELLED, t, fileName, fileUploadTarget,
            mContext
        )
        val moduleRxBus = getOrCreateCache(mContext)
        moduleRxBus?.postUploadStatus(item)
    }

    override fun onUploadComplete(
        path: String?, parentKey: String?, t: JioFile?,
        fileName: String?, fileUploadTarget: String?
    ) {

        // The holder is built a second time inside the post call below, so two separate UploadFile
        // objects with identical fields are created for one completion event.
        val item = createUploadItem(
            path, parentKey, TransferStatus.COMPLETE, t, fileName, fileUploadTarget,
            mContext
        )
        val moduleRxBus = getOrCreateCache(mContext)
        moduleRxBus?.postUploadStatus(
            createUploadItem(
                path, parentKey, TransferStatus.COMPLETE, t, fileName, fileUploadTarget,
                mContext
            )
        )

    }

    override fun onUploadComplete(
        path: String?,
        parentKey: String?,
        t: JioFile?,
        jsonObject: JSONObject?,
        fileName: String?,
        fileUploadTarget: String?,
        isFileForAutoUpload: Boolean,
        context: Context?
    ) {

        val item = createUploadItem(
            path, parentKey, TransferStatus.COMPLETE, t, fileName, fileUploadTarget,
            mContext
        )
        // Set after createUploadItem because that helper has no parameter for it.
        item.uploadFile.isFileForAutoUpload = isFileForAutoUpload
        // For auto uploads the JioFile's parent key replaces the one passed in, but only when both
        // the file and its key are non-null; otherwise the argument value stays.
        if (isFileForAutoUpload && t != null && t.parentKey != null) {
            item.uploadFile.parentKey = (t.parentKey)
        }
        val moduleRxBus = getOrCreateCache(mContext)
        moduleRxBus?.postUploadStatus(item)
    }

    override fun onUploadError(
        filePath: String?, parentKey: String?, t: JioFile?,
        exception: JioTejException?, fileName: String?, context: Context?
    ) {

        // UploadTask builds the holder here so that the exception can travel with it; if its
        // fileState is null, nothing is posted for this error.
        val uploadFileHolder = UploadTask(
            filePath, parentKey, TransferStatus.ERROR, t, exception,
            fileName
        ).fileState ?: return
        val moduleRxBus = getOrCreateCache(mContext)
        moduleRxBus?.postUploadStatus(uploadFileHolder)

    }

    override fun onUploadPaused(
        path: String?, parentKey: String?, t: JioFile?,
        fileName: String?, fileUploadTarget: String?, context: Context?
    ) {

        val item = createUploadItem(path, parentKey, TransferStatus.PAUSED, t, fileName, fileUploadTarget, mContext)
        val moduleRxBus = getOrCreateCache(mContext)
        moduleRxBus?.postUploadStatus(item)
    }

    override fun onUploadProgress(
        path: String?, uploadParentKey: String?, bytesUploaded: Long?, bytesTotal: Long?,
        fileName: String?, fileUploadTarget: String?, context: Context?
    ) {

        // No JioFile is available for progress events, so the size, object type and flags are left
        // unset, and only the byte counts below describe the transfer.
        val item = createUploadItem(
            path, uploadParentKey, TransferStatus.PROGRESS,
            null, fileName, fileUploadTarget,
            mContext
        )
        item.bytesUploaded = bytesUploaded
        item.bytesTotal = bytesTotal
        val moduleRxBus = getOrCreateCache(mContext)
        moduleRxBus?.postUploadStatus(item)

    }

    override fun onUploadQueued(
        list: List<ISdkEventInterface.UploadItem>?,
        list1: List<JioFile>?
    ) {

        // list must be non-null and list1 must have at least as many entries as list; otherwise
        // the !! throws a NullPointerException or indexing throws IndexOutOfBoundsException. An
        // empty list posts no items and only emits the all-queued signal.
        for (i in 0 until list!!.size) {
            val cosmosItem = list[i]
            val jioFile = list1!![i]
            if (cosmosItem != null) {
                cosmosItem.objectType = "FE"
            }
            // The object type is set on the JioFile before createUploadItem, which copies
            // jioFile.objectType into the UploadFile.
            if (jioFile != null) {
                jioFile.objectType = "FE"
            }
            val item = createUploadItem(
                cosmosItem?.absolutePath, cosmosItem?.parentKey,
                TransferStatus.QUEUED, jioFile,
                cosmosItem?.fileName, "FOLDER", mContext
            )

            // These overwrite the board flag that createUploadItem took from jioFile.isPending, so
            // for queued items the UploadItem's isBoardFile wins whenever the item is non-null.
            cosmosItem?.let { item.uploadFile.setIsBoard(it.isBoardFile) }
            cosmosItem?.let { item.uploadFile.uploadActionType = it.uploadAction }
            // Falls back to false when there is no JioFile; createUploadItem would otherwise leave
            // the flag at UploadFile's default.
            item.uploadFile.isScanDocument = (jioFile?.isTrashed ?: false)
            val moduleRxBus = getOrCreateCache(mContext)
            moduleRxBus?.postUploadStatus(item)
        }
        // Emitted once after all per-item posts, so listeners see every queued item before the
        // completion signal.
        val moduleRxBus = getOrCreateCache(mContext)
        moduleRxBus?.emitAllItemsQueued()
    }

    override fun onUploadQuotaFull(
        path: String?, parentKey: String?, t: JioFile?,
        fileName: String?, fileUploadTarget: String?
    ) {

        val item = createUploadItem(
            path, parentKey, TransferStatus.QUOTA_FULL, t, fileName, fileUploadTarget,
            mContext
        )
        val moduleRxBus = getOrCreateCache(mContext)
        moduleRxBus?.postUploadStatus(item)
    }

    override fun onUploadResumed(
        path: String?, parentKey: String?, t: JioFile?,
        fileName: String?, fileUploadTarget: String?, context: Context?
    ) {

        val item = createUploadItem(
            path, parentKey, TransferStatus.RESUME, t, fileName, fileUploadTarget,
            mContext
        )
        val moduleRxBus = getOrCreateCache(mContext)
        moduleRxBus?.postUploadStatus(item)
    }

    override fun onUploadStarted(
        path: String?, parentKey: String?, fileName: String?, fileUploadTarget: String?,
        context: Context?
    ) {

        val item = createUploadItem(
            path, parentKey, TransferStatus.STARTED, null,
            fileName, fileUploadTarget, mContext
        )
        val moduleRxBus = getOrCreateCache(mContext)
        moduleRxBus?.postUploadStatus(item)
    }

    /**
     * Holds the fields shared by all events, then derives the MIME type and copies the size and
     * flags from jioFile when one is given.
     */
    private fun createUploadItem(
        path: String?, parentKey: String?, transferStatus: TransferStatus,
        jioFile: JioFile?, fileName: String?,
        fileUploadTarget: String?, context: Context?
    ): UploadFileHolder {
        val uploadFile = UploadFile()
        uploadFile.path = (path)
        uploadFile.parentKey = (parentKey)
        uploadFile.status = (transferStatus)
        uploadFile.title = (fileName)
        uploadFile.fileUploadTarget = (fileUploadTarget)
        try {
            // Content URIs are resolved through the resolver's MIME type; for example "image/jpeg"
            // splits into "image" and "jpeg" for matchFilterType. If the type has no slash, get(1)
            // throws, and the catch falls back to the path-based lookup. A null type passes two
            // nulls instead.
            if (context != null && path != null && path.startsWith("content", true)) {
                val uri1 = Uri.parse(path)
                val content = JioUtils.getMimeType(context, uri1)
                val parts = content?.split("/")
                uploadFile.mimeType =
                    Util.matchFilterType(parts?.get(0), parts?.get(1), context).toString()

            } else {
                JioUtils.getFileMimeType(uploadFile)
            }
        } catch (e: Exception) {
            // Any failure in the URI branch, including parse or lookup errors, ends in the same
            // path-based lookup used for non-content paths.
            JioUtils.getFileMimeType(uploadFile)
        }

        if (jioFile != null) {
            uploadFile.fileSize = (jioFile.fileSize)
            uploadFile.objectType = (jioFile.objectType)
            // isPending feeds the board flag and isTrashed the scan-document flag, as mapped here;
            // callers such as onUploadQueued may overwrite them afterwards.
            uploadFile.setIsBoard(jioFile.isPending)
            uploadFile.isScanDocument = (jioFile.isTrashed)
        }
        val uploadFileHolder = UploadFileHolder(uploadFile)
        uploadFileHolder.jioFile = jioFile
        return uploadFileHolder
    }

    // Function to condiotionaly create and retrieve a cache accessible to the
    // rest of the sdk.

    companion object {
        // Cache for uploads
        private var mUploadObservableUploadCacheRxList: UploadStatusBus<UploadFile>? = null
        /**
         * Never read or written in this class.
         */
        private var mJiocacheImplementation: JioUploadCacheImplementation? = null

        // Access the cache directly.
        fun getCache(): UploadStatusBus<UploadFile>? {
            return mUploadObservableUploadCacheRxList
        }

        // Set the cache.
        fun setCache(
            `object`: UploadStatusBus<UploadFile>?
        ) {
            mUploadObservableUploadCacheRxList = `object`
        }

        // Get or create the cache.
        fun getOrCreateCache(
            context: Context
        ): UploadStatusBus<UploadFile>? {
            // The bus is built on the first call only, with the context passed then; later
            // contexts are ignored until setCache replaces or clears the bus. After
            // setCache(null), the next call builds a new one.
            if (getCache() == null) {
                setCache(UploadStatusBus(context))
            }
            return getCache()
        }


    }

    /**
     * Same shared bus that every callback posts to; it is created here if no event has arrived
     * yet.
     */
    fun getUploadCacheList(): UploadStatusBus<UploadFile>? {
        return getOrCreateCache(mContext)
    }

    /**
     * This listener handles only upload events, so this and the remaining callbacks do nothing.
     */
    override fun onFault(jioTejException: JioTejException?) {
    }

    override fun onClearAppData() {
    }

    override fun forceFileRefresh() {
    }

    override fun onFileSyncCompleted() {
    }

    override fun onNetworkChanged(isConnected: Boolean) {
    }

    override fun onFileInitSyncCompleted() {
    }

    override fun backUpSettingChanged() {
    }

    override fun onBatteryStatusChange(batteryInfo: BatteryInfo?) {
    }

    override fun onContactBackupHandleEvent(bundle: Bundle?) {
    }

    override fun onContactRestoreHandleEvent(bundle: Bundle?) {
    }

    override fun onMessageBackupHandleEvent(bundle: Bundle?) {
    }

    override fun onStateChangeAmiko(bundle: Bundle?) {
    }

    override fun onBackupTimeUpdate(bundle: Bundle?) {
    }

    override fun onNotificationAdded(notification: JioNotification?) {
    }

    override fun onNotificationDelete(notification: JioNotification?) {
    }

    override fun onNotificationUnReadCountUpdate(bundle: Bundle?) {
    }

    override fun onNotificationUpdate(notification: JioNotification?) {
    }

    override fun onNotificationListUpdate() {
    }

    override fun sponSoredContentCardUpdate() {
    }
}
