/*
 * Turns the SDK's upload-lifecycle callbacks into Intents. It hands each Intent straight to the
 * running BoardSyncService instance through handleIntent, and drops it when that instance is null.
 * pendingUploadCount is the shared state: onUploadQueued raises it for board items,
 * onUploadComplete lowers it, and onUploadCancelled resets it. Completion asks for a delta sync
 * only when the count reaches zero. A path that is not an existing file is parsed as a URI and
 * resolved through JioUtils.getFilePath before its size is read. Most other callbacks are empty.
 */
package com.vallelia.jio.jioboardsdk.boardOperations

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.vallelia.jio.jioboardsdk.expose.BoardSyncService
import com.vallelia.jio.jioboardsdk.system.JioBoardFile
import com.vallelia.jio.jioboardsdk.utils.BoardsParser
import com.vallelia.jio.jiosdk.Notification.JioNotification
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.system.ISdkEventInterface
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.util.BatteryInfo
import com.vallelia.jio.jiosdk.util.JioUtils
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.io.Serializable
import unnamed.LogUtils

class BoardSdkEventHelper() : ISdkEventInterface.SdkEventListner() {
    // Board uploads queued but not yet completed; delta sync is triggered once it drops to zero.
    private var pendingUploadCount = 0

    /**
     * Nothing is read from the parcel, so an instance rebuilt through CREATOR starts with a
     * pending count of zero.
     */
    constructor(parcel: Parcel) : this() {
    }

    /**
     * Reports upload progress as a whole percentage together with the file's name, parent key and
     * size when the file can be found on disk.
     */
    override fun onUploadProgress(
        filePath: String?,
        uploadParentKey: String?,
        progress: Long?,
        total: Long?,
        fileName: String?,
        fileUploadTarget: String?,
        context: Context?,
    ) {
        try {
            if (!TextUtils.isEmpty(filePath)) {
                val intent = Intent(context, BoardSyncService::class.java)
                var path: String? = null
                var file = File(filePath!!)
                // A path that is not a file on disk is treated as a URI string, such as a content
                // URI, and resolved to a real filesystem path.
                if (!file.exists()) {
                    if (context != null) {
                        val uri = Uri.parse(filePath)
                        path = JioUtils.getFilePath(uri, context.applicationContext)
                        if (!TextUtils.isEmpty(path)) {
                            file = File(path)
                        }
                    }
                }
                val jioFile: JioFile = JioFile()
                // filePath on the JioFile carries the display file name, not the local path.
                jioFile.filePath = fileName
                jioFile.parentKey = uploadParentKey
                if (file.exists()) {
                    jioFile.fileSize = file.length()
                }
                // A worked example: progress 512 of total 2048 gives 0.25 * 100 = 25. toInt
                // truncates, so 2047 of 2048 gives 99, not 100.
                val per = (progress!!.toFloat() / total!!.toFloat() * 100).toInt()
                intent.putExtra("board_file_object", jioFile)
                intent.putExtra(
                    "board_key_passed_intent", uploadParentKey
                )
                intent.putExtra("file_upload_progress", per)
                // Progress updates use the same status string as onUploadStarted, and the
                // percentage travels in its own extra.
                intent.putExtra(
                    "board_file_upload_status",
                    "file_upload_started"
                )
                BoardSyncService.boardSyncService?.handleIntent(intent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Forwards the error and always requests a delta sync, but leaves pendingUploadCount
     * unchanged.
     */
    override fun onUploadError(
        filePath: String?,
        boardKey: String?,
        file: JioFile?,
        error: JioTejException?,
        parentKey: String?,
        context: Context?
    ) {
        val intent = Intent(context, BoardSyncService::class.java)
        intent.putExtra(
            "send_upload_error", error as Serializable
        )
        intent.putExtra("board_file_object", file)
        intent.putExtra("board_key_passed_intent", boardKey)
        intent.putExtra("trigger_delta_after_upload", true)
        BoardSyncService.boardSyncService?.handleIntent(intent)
    }

    override fun onUploadComplete(
        filePath: String?,
        boardKey: String?,
        file: JioFile?,
        jsonObject: JSONObject?,
        parentKey: String?,
        fileName: String?,
        isPromotionOffersBackUpPresent: Boolean,
        context: Context?
    ) {
        // Only responses that carry boardKey are handled; any other response is ignored and does
        // not lower the counter.
        if (jsonObject != null && jsonObject.has("boardKey")) {
            --pendingUploadCount
            try {
                // A null file or a null mimeType also compares unequal to "image", so such uploads
                // get doNotCache as well. The flag is set before parsing so the parser sees it.
                if (file?.mimeType != "image") {
                    jsonObject.put("doNotCache", true)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // The board file sent to the service is parsed from the server JSON rather than taken
            // from the file argument.
            val consolidatedFiles: JioBoardFile? = BoardsParser.parseBoardFileObject(
                jsonObject,
                context,
                null,
                null,
                null
            )
            val intent = Intent(context, BoardSyncService::class.java)
            var deltaSyncflag = false
            // A worked example: three board items are queued, so the count is 3. The first two
            // completions leave 2 and then 1, with the flag false. The third reaches 0 and sets it
            // true.
            if (pendingUploadCount == 0) deltaSyncflag = true
            intent.putExtra(
                "trigger_delta_after_upload",
                deltaSyncflag
            )
            intent.putExtra(
                "board_file_object",
                consolidatedFiles
            )
            // The local path is passed as it was given, without URI resolution.
            intent.putExtra("board_local_file", filePath)
            intent.putExtra(
                "board_file_upload_status",
                "file_upload_complete"
            )
            BoardSyncService.boardSyncService?.handleIntent(intent)
        }
    }

    /**
     * This overload does no work, so it neither notifies the service nor changes the counter.
     */
    override fun onUploadComplete(
        filePath: String?,
        boardKey: String?,
        file: JioFile?,
        parentKey: String?,
        fileName: String?
    ) {

    }

    /**
     * Reports a resumed upload with the started status. Unlike onUploadStarted it posts even when
     * no file is found, because File.length() returns 0 for a missing file.
     */
    override fun onUploadResumed(
        filePath: String?,
        boardKey: String?,
        resumeFile: JioFile?,
        fileName: String?,
        parentKey: String?,
        context: Context?
    ) {
        val intent = Intent(context, BoardSyncService::class.java)
        if (filePath != null) {
            var file = File(filePath)
            var jioFile: JioFile? = JioFile()
            if (!file.exists()) {
                if (context != null) {
                    val uri = Uri.parse(filePath)
                    val path = JioUtils.getFilePath(uri, context.applicationContext)
                    if (path != null)
                        file = File(path)
                }
            }
            // Only the name and size are set here; the parent key is not set on the JioFile, and
            // boardKey goes in the intent instead.
            jioFile!!.filePath = fileName
            jioFile.fileSize = file.length()
            intent.putExtra("board_file_object", jioFile)
            intent.putExtra("board_key_passed_intent", boardKey)
            intent.putExtra(
                "board_file_upload_status",
                "file_upload_started"
            )
            BoardSyncService.boardSyncService?.handleIntent(intent)
        }
    }

    override fun onUploadCancelled(
        filePath: String?,
        boardKey: String?,
        jioFile: JioFile?,
        parentKey: String?,
        fileNamePresentInMessage: String?,
        context: Context?,
    ) {
        // A cancel clears the whole count, however many uploads remain, and always requests a
        // delta sync.
        pendingUploadCount = 0
        val intent = Intent(context, BoardSyncService::class.java)
        intent.putExtra("trigger_delta_after_upload", true)
        // Without a jioFile the intent carries only the delta-sync flag and no status or file.
        if (jioFile != null) {
            try {
                var file = File(filePath!!)
                if (!file.exists()) {
                    if (context != null) {
                        val uri = Uri.parse(filePath)
                        val path = JioUtils.getFilePath(uri, context.applicationContext)
                        file = File(path)
                    }
                }
                jioFile.fileSize = file.length()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            intent.putExtra("board_file_object", jioFile)
            intent.putExtra(
                "board_file_upload_status",
                "file_upload_cancel"
            )
        }
        BoardSyncService.boardSyncService?.handleIntent(intent)
    }

    /**
     * Requires a non-null filePath. The started event is posted only if the path, or the path it
     * resolves to, exists as a file.
     */
    override fun onUploadStarted(
        filePath: String?,
        parentKey: String?,
        fileNamePresentInMessage: String?,
        mimeType: String?,
        context: Context?
    ) {
        val intent = Intent(context, BoardSyncService::class.java)
        var file = File(filePath!!)
        if (!file.exists()) {
            if (context != null) {
                val uri = Uri.parse(filePath)
                val path = JioUtils.getFilePath(uri, context.applicationContext)
                if (path != null)
                    file = File(path)
            }
        }
        if (file.exists()) {
            val jioFile = JioFile()
            jioFile.filePath = fileNamePresentInMessage
            jioFile.parentKey = parentKey
            jioFile.fileSize = file.length()
            intent.putExtra("board_file_object", jioFile)
            intent.putExtra("board_key_passed_intent", parentKey)
            intent.putExtra(
                "board_file_upload_status",
                "file_upload_started"
            )
            BoardSyncService.boardSyncService?.handleIntent(intent)
        }
    }

    /**
     * Sync, initial-sync and fault callbacks are ignored by this listener.
     */
    override fun onFileSyncCompleted() {
    }


    override fun onFileInitSyncCompleted() {

    }

    override fun onFault(e: JioTejException?) {

    }

    /**
     * Only items flagged as board files are counted; a null list or null entries add nothing, so
     * completions of other uploads cannot reach zero through it.
     */
    override fun onUploadQueued(
        items: List<ISdkEventInterface.UploadItem>?,
        files: List<JioFile>?,
    ) {
        if (items != null) {
            for (idx in items.indices) {
                val item = items[idx]
                if (item != null && item.isBoardFile) {
                    ++pendingUploadCount
                }
            }
        }
    }

    override fun onBatteryStatusChange(batteryInfo: BatteryInfo?) {

    }

    override fun onBackupTimeUpdate(message: Bundle?) {

    }

    override fun onNotificationDelete(notification: JioNotification?) {

    }

    override fun onNotificationAdded(notification: JioNotification?) {

    }

    override fun onNotificationListUpdate() {
    }

    override fun onNotificationUpdate(notification: JioNotification?) {
    }

    override fun onNotificationUnReadCountUpdate(message: Bundle?) {
    }

    override fun onNetworkChanged(connected: Boolean) {

    }

    override fun onMessageBackupHandleEvent(message: Bundle?) {

    }

    override fun onContactBackupHandleEvent(message: Bundle?) {

    }

    override fun onContactRestoreHandleEvent(message: Bundle?) {

    }

    override fun onClearAppData() {

    }

    override fun sponSoredContentCardUpdate() {

    }

    /**
     * No state is written, which matches the parcel constructor reading none.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {

    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Paused and quota-full events neither notify the service nor change pendingUploadCount.
     */
    override fun onUploadPaused(
        filePath: String?,
        boardKey: String?,
        jioFile: JioFile?,
        parentKey: String?,
        fileNamePresentInMessage: String?,
        context: Context?
    ) {

    }

    override fun onUploadQuotaFull(
        filePath: String?,
        boardKey: String?,
        jioFile: JioFile?,
        parentKey: String?,
        fileNamePresentInMessage: String?
    ) {

    }

    /**
     * The only effect is a debug log line.
     */
    override fun backUpSettingChanged() {
        LogUtils.debug("BoardSdkEventHelper", "backUpSettingChanged:: Response Received")
    }

    override fun forceFileRefresh() {
    }

    override fun onStateChangeAmiko(message: Bundle?) {
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BoardSdkEventHelper> {
            override fun createFromParcel(parcel: Parcel): BoardSdkEventHelper {
                return BoardSdkEventHelper(parcel)
            }

            override fun newArray(size: Int): Array<BoardSdkEventHelper?> {
                return arrayOfNulls(size)
            }
        }
    }

}
