/*
 * Shows upload notifications for a batch of transfers: one ongoing progress notification, one
 * notification for each failed item, and a summary once every tracked item has finished. Each
 * onUpload* callback updates a shared static map of FileTransferState entries, keyed by
 * absolutePath followed by parentKey. Most callbacks then call updateProgressStatus, which works
 * out the percentage and item counts from that map and reposts the progress notification through
 * the shared static builder. An onUploadQueued overload must run first, because it creates that
 * builder and the entries; callbacks for keys that were never queued change no entry.
 * checkIfNotificationCompleted cancels the progress notification once every entry is COMPLETE or
 * ERROR, and the completion and error paths then clear the map so the next batch starts from zero.
 */
package com.vallelia.jio.jiosdk.util

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import com.vallelia.jio.jiosdk.system.ISdkEventInterface.UploadItem
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.system.SdkEvents.EventCategory
import java.util.Calendar
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.roundToInt
import unnamed.FileTransferState
import unnamed.LogUtils
import unnamed.StringResourceIds2
import jio.cloud.drive.R

/**
 * The constructor is private, so instances come only from getInstance; the init block stores the
 * context and registers the channel.
 */
class JioUploadNotifications private constructor(context: Context?) {
    /**
     * Set by initNotificationManager from the constructor argument. When it stays null, every
     * getString falls back to an empty string and no builder is created, so nothing is posted.
     */
    private var mContext: Context? = null

    /**
     * Assigned only on API 26 and above, in createNotificationChannel.
     */
    private var notificationChannel: NotificationChannel? = null

    // Bytes transferred so far by the item currently uploading
    private var currAllFilesProgress = 0.0
    /**
     * Resolved once in initNotificationManager; every notify and cancel checks it for null first.
     */
    private var mNotificationManager: NotificationManager? = null

    /**
     * Set once a finished batch has been cleared. The next queue call with an item cancels the
     * summary notification and resets this flag, so an old summary does not stay beside a new
     * progress bar.
     */
    private var isFileUploadsComplete = false

    /**
     * Returns a fresh Calendar on each read, so every setWhen stamps the current time.
     */
    private val nowTime: Calendar get() = Calendar.getInstance()

    /**
     * Updates the Progress Bar for Notification Panel
     *
     * @param isPaused To check if upload is paused or not.
     */
    private fun updateProgressStatus(isPaused: Boolean, builder: NotificationCompat.Builder?, notificationId: Int) {
        // An empty map means nothing is tracked, for example after onUploadCancelled removed the
        // last key, so the progress notification is removed instead of reposted.
        if (sJioUploadQueueMap == null || sJioUploadQueueMap!!.size <= 0) {
            //If global queue size becomes <=0, cancel the progress notification
            if (mNotificationManager != null) {
                mNotificationManager!!.cancel(NOTIFICATION_ID)
            }
            return
        }
        // Example: sizes 100 and 300, the first COMPLETE and the second at 100 bytes in progress,
        // give uploaded 100 + 100 = 200 and queued 400, so progress is 200 / 400 * 100 = 50.
        val totalSizeUploadedSoFar = sizeOfUploadedItems
        val totalSizeQueuedSoFar = sizeOfQueuedItems
        val sucessItems =
            getNumberOfUploadedItems(FileTransferState.TransferStatus.COMPLETE).toLong()
        // Null only when the map itself is null.
        val totalitemnow = if (sJioUploadQueueMap == null) null else sJioUploadQueueMap!!.size
        val assessErrrorItems = getNumberOfUploadedItems(FileTransferState.TransferStatus.ERROR)
        val progress =
            totalSizeUploadedSoFar / totalSizeQueuedSoFar * 100
        builder?.setProgress(100, progress.toInt(), false)
        // Example: 5 entries with 2 COMPLETE and 1 ERROR give 5 - (2 + 1) = 2 remaining; QUEUED,
        // PROGRESS and RESUME entries all count as remaining.
        var remainingItemCount: Int? =
            null // The remaining items are the Total minus the Completed and Failed Items count
        if (totalitemnow != null) {
            remainingItemCount =
                totalitemnow.toFloat()
                    .roundToInt() - (sucessItems.toFloat().roundToInt() + assessErrrorItems)
        }
        var remainingSingularPlural: String? = ""
        // Only a remaining count of exactly 1 takes the singular form; 0 and larger counts take
        // the plural.
        if (remainingItemCount != null && remainingItemCount == 1) {
            remainingSingularPlural = mContext?.getString(R.string.folder_item_count_singular) ?: ""
        } else {
            remainingSingularPlural = mContext?.getString(R.string.folder_item_count_plural) ?: ""
        }
        var singularPlural: String? = ""

        // More than one success takes the plural form, so exactly 1 takes the singular form.
        if (sucessItems.toFloat().roundToInt() > 1) {
            singularPlural = mContext?.getString(R.string.folder_item_count_plural) ?: ""
        } else {
            singularPlural = mContext?.getString(R.string.folder_item_count_singular) ?: ""
        }
        var notificationText = ""
        // With exactly one tracked item, the text is only the remaining line, even when that count
        // is 0. For example, total 1 and success 1 give "0", the plural form and the remaining
        // text.
        if (totalitemnow != null && (totalitemnow.toFloat().roundToInt() == 1)) {
            notificationText =
                "" + remainingItemCount.toString() + " " + remainingSingularPlural + " " + (mContext?.getString(
                    R.string.remaining
                ) ?: "")
        } else {
            // With several items, each line appears only when its count is positive, and the two
            // are joined by a newline. For example, 2 remaining and 3 successes produce two lines.
            if (remainingItemCount != null && remainingItemCount > 0) {
                notificationText =
                    "" + remainingItemCount.toString() + " " + remainingSingularPlural + " " + (mContext?.getString(
                        R.string.remaining
                    ) ?: "")
            }

            if (sucessItems > 0) {
                if (!TextUtils.isEmpty(notificationText)) {
                    notificationText += "\n"
                }
                notificationText += StringBuilder().append("").append(sucessItems.toFloat().roundToInt())
                    .append(" ").append(singularPlural).append(" ")
                    .append(mContext?.getString(R.string.file_added) ?: "")
                    .toString()
            }
        }

        var statusText = ""
        // The title depends only on isPaused; onUploadPaused is the only caller that passes true.
        statusText = if (isPaused) {
            mContext?.getString(StringResourceIds2.upload_status_paused) ?: ""
        } else {
            mContext?.getString(StringResourceIds2.upload_status_progress) ?: ""
        }
        builder?.setContentTitle(statusText)
        builder?.setContentText(notificationText)
        // The channel ID is set on each update so the builder posts to the channel registered in
        // createNotificationChannel.
        builder?.setChannelId(NOTIFICATION_CHANNEL_ID)
        builder?.setWhen(nowTime.getTimeInMillis())

        // The built notification is only checked for null, which happens when the builder passed
        // in is null; nothing is posted in that case.
        val showNotification = builder?.build()
        if (showNotification != null) {
            if (mNotificationManager != null) {
                mNotificationManager!!.notify(notificationId, builder?.build())
            }
        }
        // Runs after posting, so if this update left every entry COMPLETE or ERROR, the progress
        // notification is cancelled straight away; the boolean result is not used here.
        checkIfNotificationCompleted()
    }

    /**
     * Counts every entry, including COMPLETE and ERROR ones, until a finished batch clears the
     * map.
     */
    val uploadQueueCount: Int
        get() = if (sJioUploadQueueMap != null) sJioUploadQueueMap!!.size else 0

    /**
     * Keeps a manager that is already held and asks the system service only when none is held; a
     * null context leaves it null.
     */
    private fun initNotificationManager(context: Context?) {
        mContext = context
        mNotificationManager = if (mNotificationManager == null) {
            if (context != null) context.getSystemService(
                Context.NOTIFICATION_SERVICE
            ) as? NotificationManager else null
        } else {
            mNotificationManager
        }
    }

    /**
     * Builds the tap action for a notification. On API 26 and above this is an activity intent
     * that views a fixed URI and carries the target action as an extra; below that it is a
     * broadcast with that action set directly. The packet's parentKey, objectType and fileName go
     * into extras, and for errors an UPLOAD_ERROR extra names the failure kind.
     */
    private fun getPendingIntent(
        isUploadError: Boolean,
        packet: UploadItem?,
        fileUploadError: EventCategory?
    ): PendingIntent {
        val intent: Intent?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("cloud://files.example/MyFiles")
            )
            intent.putExtra("IS_FROM_ANDROID_O", true)
            intent.putExtra(
                "ACTION_NAME",
                "android.intent.action.OPEN_FILE_TARGET"
            )
        } else {
            intent = Intent()
            intent.action = "android.intent.action.OPEN_FILE_TARGET"
        }

        var parentKey: String? = ""
        var absolutePath: String? = ""
        var fileName: String? = ""

        // A null packet, as passed by onUploadPaused, leaves all three extras as empty strings.
        if (packet != null) {
            parentKey = packet.parentKey
            absolutePath = packet.objectType
            fileName = packet.fileName
        }

        intent.putExtra("board_or_folder_id", parentKey)
        intent.putExtra("IS_UPLOAD_FAILED", isUploadError)

        intent.putExtra("FILE_UPLOAD_TARGET", absolutePath)
        intent.putExtra(
            "FILE_NAME",
            fileName
        )
        // The channel ID extra is added only where notification channels exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.putExtra("android.provider.extra.CHANNEL_ID", NOTIFICATION_CHANNEL_ID)
        }

        val pendingIntent: PendingIntent
        if (isUploadError) {
            // Quota-full and already-present errors pass their category name; any other category,
            // including null, passes the generic UPLOAD_ERROR text.
            if (EventCategory.FILE_UPLOAD_QUOTA_FULL == fileUploadError) {
                intent.putExtra(
                    "UPLOAD_ERROR",
                    EventCategory.FILE_UPLOAD_QUOTA_FULL.toString()
                )
            } else if (EventCategory.FILE_ALREADY_PRESENT_ERROR == fileUploadError) {
                intent.putExtra(
                    "UPLOAD_ERROR",
                    EventCategory.FILE_ALREADY_PRESENT_ERROR.toString()
                )
            } else {
                intent.putExtra(
                    "UPLOAD_ERROR",
                    "UPLOAD_ERROR"
                )
            }
            // Each error gets a request code derived from the time, so its PendingIntent stays
            // separate. With a shared code, FLAG_UPDATE_CURRENT would overwrite an earlier error's
            // extras, because extras do not make intents distinct. The modulo keeps the
            // millisecond count within Int range before toInt.
            val requestID = (Date().time % Int.MAX_VALUE).toInt()
            pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                PendingIntent.getActivity(
                    mContext, requestID, intent,
                    JioUtils.getImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT)
                )
            } else {
                PendingIntent.getBroadcast(
                    mContext, requestID, intent,
                    JioUtils.getImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT)
                )
            }
        } else {
            // Non-error notifications share REQUEST_ID, so each refresh updates that one
            // PendingIntent with the latest item's extras.
            pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                PendingIntent.getActivity(
                    mContext,
                    REQUEST_ID, intent, JioUtils.getImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT)
                )
            } else {
                PendingIntent.getBroadcast(
                    mContext, REQUEST_ID, intent,
                    JioUtils.getImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT)
                )
            }
        }
        return pendingIntent
    }

    /**
     * Returns true, after cancelling the progress notification, when the map is empty or when the
     * COMPLETE and ERROR counts together reach its size. For example, 3 entries with 2 COMPLETE
     * and 1 ERROR give 3 >= 3. It does not clear the map; onUploadCompleted and onUploadError do
     * that when it returns true.
     */
    private fun checkIfNotificationCompleted(): Boolean {
        val isNotificationCompleted = false
        LogUtils.debug(
            JioUploadNotifications.TAG,
            "checkIfNotificationCompleted"
        )
        val totalItems = if (sJioUploadQueueMap == null) null else sJioUploadQueueMap!!.size

        if ((totalItems != null) && (
                    totalItems <= 0 ||
                            getNumberOfUploadedItems(FileTransferState.TransferStatus.ERROR) +
                            getNumberOfUploadedItems(FileTransferState.TransferStatus.COMPLETE) >= totalItems)
        ) {
            if (mNotificationManager != null) {
                mNotificationManager!!.cancel(NOTIFICATION_ID)
            }
            return true
        }
        return isNotificationCompleted
    }

    //Called when an upload is cancelled; a null packet cancels all uploads
    fun onUploadCancelled(packet: UploadItem?) {
        LogUtils.debug(
            JioUploadNotifications.TAG,
            "onUploadCancelled"
        )
        // Does nothing until a queue call has created the shared builder.
        if (sBuilder == null) {
            return
        }
        try {
            // A null packet drops every tracked entry and the progress notification at once,
            // without posting a new update.
            if (packet == null) {
                //Clears the contents of the Global Upload Queue
                if (sJioUploadQueueMap != null) {
                    sJioUploadQueueMap!!.clear()
                }

                if (mNotificationManager != null) {
                    mNotificationManager!!.cancel(NOTIFICATION_ID)
                }

            } else {
                // The key must be built as in onUploadQueued to remove the matching entry.
                // updateProgressStatus then recounts, and cancels the notification if the map is
                // now empty.
                val key =
                    packet.absolutePath + packet.parentKey
                if (sJioUploadQueueMap != null) {
                    sJioUploadQueueMap!!.remove(key)
                }
                updateProgressStatus(false, sBuilder, NOTIFICATION_ID)
            }
            //Cancellation, so the notification is no longer ongoing
            if (sBuilder != null) {
                sBuilder!!.setOngoing(false)
            }
        } catch (e: Exception) {
            // Failures are only printed, so the caller never sees an exception.
            e.printStackTrace()
        }
    }

    //Called when a single item has completed
    fun onUploadCompleted(
        uploadQueueItem: UploadItem?,
        file: JioFile?
    ) {
        try {
            LogUtils.debug(
                JioUploadNotifications.TAG,
                "onUploadCompleted"
            )
            // A null item still yields a key, because Kotlin's string concatenation turns both
            // null parts into the text "null".
            val key =
                (uploadQueueItem?.absolutePath) + (uploadQueueItem?.parentKey)
            var initItem: FileTransferState? = null
            if (sJioUploadQueueMap != null) {
                initItem = sJioUploadQueueMap!![key]
            }

            // Unknown keys are ignored. The entry is changed in place and put back under the same
            // key.
            if (initItem != null) {
                initItem.status = FileTransferState.TransferStatus.COMPLETE
                initItem.file = file
                // The completed item's size now counts as COMPLETE, so its running byte count is
                // dropped.
                currAllFilesProgress = 0.0
                if (sJioUploadQueueMap != null) {
                    sJioUploadQueueMap!!.put(key, initItem)
                }
            }

            // The summary is built only when every entry is COMPLETE or ERROR. Otherwise this path
            // does not call updateProgressStatus, so the progress notification keeps its previous
            // text until the next update.
            val isAllTasksCompleted = checkIfNotificationCompleted()
            if (isAllTasksCompleted) {
                // A separate builder is used, so the summary does not inherit the ongoing flag or
                // the progress bar of the shared builder; it is auto-cancelling and not ongoing.
                val internalBuilder: NotificationCompat.Builder? = if (mContext != null) NotificationCompat.Builder(
                    mContext!!,
                    NOTIFICATION_CHANNEL_ID
                ) else null
                internalBuilder?.setChannelId(NOTIFICATION_CHANNEL_ID)
                val notContentTitle =
                    if (mContext == null) "" else mContext!!.getString(R.string.upload_status_complete)
                internalBuilder?.setContentTitle(notContentTitle)
                internalBuilder?.setSmallIcon(
                    JioUtils.getNotificationIcon(mContext)
                )
                if (mContext != null) {
                    val resources = mContext!!.resources
                    if (resources != null) {
                        val notificationColor =
                            resources.getColor(R.color.paletteCall2ActionRed)
                        internalBuilder?.setColor(notificationColor)
                    }
                }
                internalBuilder?.setAutoCancel(true)
                internalBuilder?.setOngoing(false)
                internalBuilder?.setWhen(nowTime.getTimeInMillis())
                // Counted before the map is cleared below; after the clear, this count would be 0.
                val numberOfSuccessfulUploads =
                    getNumberOfUploadedItems(FileTransferState.TransferStatus.COMPLETE).toLong()
                var singularPlural: String? = ""
                // Exactly one success takes the singular form; any other count takes the plural.
                singularPlural = if (numberOfSuccessfulUploads == 1L
                ) (mContext?.getString(R.string.folder_item_count_singular) ?: "") else (mContext?.getString(
                    R.string.folder_item_count_plural
                ) ?: "")
                val notContentText =
                    StringBuilder().append(numberOfSuccessfulUploads).append(" ")
                        .append(singularPlural)
                        .append(" ").append(mContext?.getString(R.string.file_added) ?: "")
                        .toString()
                internalBuilder?.setContentText(notContentText)

                if (internalBuilder != null) {
                    // Tapping the summary opens the target of the item that completed last.
                    val intent = getPendingIntent(false, uploadQueueItem, null)
                    internalBuilder.setContentIntent(intent)
                }
                // A batch in which every item failed posts no summary, but the map is still
                // cleared below.
                if (numberOfSuccessfulUploads > 0) {
                    if (mNotificationManager != null) {
                        mNotificationManager!!.notify(NOTIFICATION_ID_COMPLETED, internalBuilder?.build())
                    }
                }
                // Clearing resets the counts and sizes for the next batch. The flag tells the next
                // queue call to remove this summary.
                if (sJioUploadQueueMap != null) {
                    sJioUploadQueueMap!!.clear()
                }

                isFileUploadsComplete = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Called when there is a transfer failure
    fun onUploadError(
        packet: UploadItem?,
        fileUploadError: EventCategory?
    ) {
        try {
            LogUtils.debug(
                JioUploadNotifications.TAG,
                "onUploadError"
            )
            // Built the same way as the queue key, so an error matches the entry queued for the
            // same path and parent.
            val key =
                (packet?.absolutePath) + (packet?.parentKey)
            var initItem: FileTransferState? = null
            if (sJioUploadQueueMap != null) {
                initItem = sJioUploadQueueMap!![key]
            }

            // Both the packet and a tracked entry are needed; an error for an unknown key posts no
            // notification, but the finally block still runs.
            if (packet != null && initItem != null) {
                initItem.status = FileTransferState.TransferStatus.ERROR
                sJioUploadQueueMap!![key] = initItem

                val internalBuilder: NotificationCompat.Builder? = if (mContext != null) NotificationCompat.Builder(
                    mContext!!,
                    NOTIFICATION_CHANNEL_ID
                ) else null
                internalBuilder?.setChannelId(NOTIFICATION_CHANNEL_ID)
                internalBuilder?.setSmallIcon(
                    JioUtils.getNotificationIcon(mContext)
                )
                // The title and text are fixed English strings, not resources; only the file name
                // varies.
                internalBuilder?.setContentTitle(
                    StringBuilder().append("Failed to upload ")
                        .append(packet.fileName).toString()
                )
                internalBuilder?.setContentText("Tap here for details")
                internalBuilder?.setAutoCancel(true)
                internalBuilder?.setWhen(nowTime.getTimeInMillis())
                if (internalBuilder != null) {
                    // The error PendingIntent carries the failure category and gets its own
                    // time-based request code.
                    val intent = getPendingIntent(true, packet, fileUploadError)
                    internalBuilder.setContentIntent(intent)
                }
                // The key's hash is the notification ID, so each failed item gets its own
                // notification, and a repeated failure for the same path and parent replaces it.
                val hashCode = key.hashCode()
                if (mNotificationManager != null) {
                    mNotificationManager!!.notify(hashCode, internalBuilder?.build())
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // This runs in finally so the progress notification is still cancelled once every item
            // is COMPLETE or ERROR, even if building the error notification threw. The finished
            // batch is then cleared so the next batch counts from zero.
            if (checkIfNotificationCompleted()) {
                sJioUploadQueueMap?.clear()
                currAllFilesProgress = 0.0
                isFileUploadsComplete = true
            }
        }
    }

    //Called when uploads are paused
    fun onUploadPaused() {
        LogUtils.debug(
            JioUploadNotifications.TAG,
            "onUploadPaused"
        )
        try {
            if (sBuilder != null) {
                if (sBuilder != null) {
                    // Built with no packet, so the folder and file extras are empty strings.
                    val intent = getPendingIntent(false, null, null)
                    sBuilder!!.setContentIntent(intent)
                }
            }
            // Reposts with the paused title; the counts and percentage are recomputed from the map
            // as usual.
            updateProgressStatus(true, sBuilder, NOTIFICATION_ID)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //Called when a single item has progress
    fun onUploadProgress(
        progress: Long,
        uploadQueueItem: UploadItem?
    ) {
        try {
            LogUtils.debug(
                JioUploadNotifications.TAG,
                "onUploadProgress"
            )
            // Progress that arrives before any queue call has created the builder is dropped.
            if (sBuilder == null) {
                return
            }

            val key =
                (uploadQueueItem?.absolutePath) + (uploadQueueItem?.parentKey)
            var initItem: FileTransferState? = null
            if (sJioUploadQueueMap != null) {
                initItem = sJioUploadQueueMap!!.get(key)
            }

            if (initItem != null) {
                // Marks the entry PROGRESS and refreshes its size from the item, so
                // sizeOfQueuedItems uses the latest size.
                initItem.status = FileTransferState.TransferStatus.PROGRESS
                initItem.bytesTransferred = progress
                initItem.fileSize = uploadQueueItem?.fileSize
                sJioUploadQueueMap!!.put(key, initItem)
            }
            // This value is replaced, not added to, so only the latest reported item's bytes join
            // the COMPLETE sizes in sizeOfUploadedItems. It is set even when the key is unknown.
            currAllFilesProgress = progress.toDouble()

            if (mContext != null) {
                val resources = mContext!!.resources
                if (resources != null) {
                    val notificationColor =
                        resources.getColor(R.color.paletteCall2ActionRed)
                    sBuilder?.setColor(notificationColor)
                }
            }

            if (sBuilder != null) {
                // Tapping the progress notification follows the item that reported progress most
                // recently.
                val intent = getPendingIntent(false, uploadQueueItem, null)
                sBuilder!!.setContentIntent(intent)
                sBuilder!!.setWhen(nowTime.getTimeInMillis())
            }
            updateProgressStatus(false, sBuilder, NOTIFICATION_ID)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //Emitted when an item enters queue
    fun onUploadQueued(
        uploadQueueItem: UploadItem?,
        totalBytes: Long?
    ) {
        try {
            LogUtils.debug(
                JioUploadNotifications.TAG,
                "onUploadQueued"
            )
            // The first item queued after a finished batch removes the old summary notification.
            if (isFileUploadsComplete && (uploadQueueItem != null)) {
                if (mNotificationManager != null) {
                    mNotificationManager!!.cancel(NOTIFICATION_ID_COMPLETED)
                }
                isFileUploadsComplete = false
            }
            if (uploadQueueItem != null) {
                val key: String =
                    uploadQueueItem.absolutePath + uploadQueueItem.parentKey

                // A fresh entry replaces any entry with the same key, so queuing an item again
                // resets it to QUEUED.
                val initItem = FileTransferState()
                // errorMessage is filled with the key, not with an error.
                initItem.errorMessage = key
                initItem.status = FileTransferState.TransferStatus.QUEUED
                // bytesTransferred is set only when totalBytes is given; it takes no part in the
                // size or count calculations.
                if (totalBytes != null) {
                    initItem.bytesTransferred = totalBytes
                }

                initItem.fileSize = uploadQueueItem.fileSize
                if (sJioUploadQueueMap != null) {
                    sJioUploadQueueMap!!.put(key, initItem)
                }
            }

            // The builder is static and created once, then reused by every later batch. The
            // content text set here is replaced by updateProgressStatus at the end of this call.
            if (sBuilder == null) {
                val mBuilder: NotificationCompat.Builder? = if (mContext != null) NotificationCompat.Builder(
                    mContext!!,
                    NOTIFICATION_CHANNEL_ID
                ) else null
                sBuilder = mBuilder
                sBuilder?.setChannelId(NOTIFICATION_CHANNEL_ID)
                val contentText =
                    if (mContext == null) " " else mContext!!.getString(R.string.uploading_to_jiotej)
                val valueAppName =
                    if (mContext == null) "" else mContext!!.getString(StringResourceIds2.app_name)
                sBuilder?.setContentText(
                    StringBuilder().append(contentText).append(" ").append(
                        valueAppName
                    )
                        .toString()
                )
                sBuilder?.setSmallIcon(JioUtils.getNotificationIcon(mContext))
                sBuilder?.setOngoing(true)
                sBuilder?.setWhen(nowTime.getTimeInMillis())
            }

            if (mContext != null) {
                val resources = mContext!!.resources
                if (resources != null) {
                    val notificationColor =
                        resources.getColor(R.color.paletteCall2ActionRed)
                    sBuilder?.setColor(notificationColor)
                }
            }
            // Posts the progress notification straight away, with the new item included in the
            // remaining count.
            updateProgressStatus(false, sBuilder, NOTIFICATION_ID)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //Called when an item transition from paused state to resumed state
    fun onUploadResumed(uploadQueueItem: UploadItem?) {
        LogUtils.debug(
            JioUploadNotifications.TAG,
            "onUploadResumed"
        )
        //Set the item to resumed state
        val key =
            (uploadQueueItem?.absolutePath) + (uploadQueueItem?.parentKey)
        var initItem: FileTransferState? = null
        if (sJioUploadQueueMap != null) {
            initItem = sJioUploadQueueMap!!.get(key)
        }

        if (initItem != null) {
            // RESUME counts as neither COMPLETE nor ERROR, so the item stays in the remaining
            // count.
            initItem.status = FileTransferState.TransferStatus.RESUME
            if (sJioUploadQueueMap != null) {
                sJioUploadQueueMap!!.put(key, initItem)
            }
        }
        // Called even when the builder is null; in that case nothing is posted, but the completion
        // check still runs.
        updateProgressStatus(false, sBuilder, NOTIFICATION_ID)
    }

    // Queues several items at once; items ready for upload are not tracked
    fun onUploadQueued(packets: List<UploadItem?>?) {
        try {
            LogUtils.debug(
                JioUploadNotifications.TAG,
                "onUploadQueued"
            )
            // The same summary removal as in the single-item overload, triggered by a non-empty
            // list.
            if (isFileUploadsComplete && packets != null && packets.size > 0) {
                if (mNotificationManager != null) {
                    mNotificationManager!!.cancel(NOTIFICATION_ID_COMPLETED)
                }
                isFileUploadsComplete = false
            }
            if (packets != null) {
                for (uploadQueueItem in packets) {
                    if (uploadQueueItem != null) {
                        val key: String =
                            uploadQueueItem.absolutePath + uploadQueueItem.parentKey

                        val initItem = FileTransferState()
                        initItem.errorMessage = key
                        initItem.status = FileTransferState.TransferStatus.QUEUED
                        // The starting byte count comes from the item's own bytesCurrent rather
                        // than from a parameter.
                        val totalBytes: Number? = uploadQueueItem.bytesCurrent
                        if (totalBytes != null) {
                            initItem.bytesTransferred = totalBytes.toLong()
                        }
                        initItem.fileSize = uploadQueueItem.fileSize
                        // Items flagged isReadyForUpload get no entry, so they are left out of
                        // every count and size here.
                        if (!uploadQueueItem.isReadyForUpload) {
                            if (sJioUploadQueueMap != null) {
                                sJioUploadQueueMap!!.put(key, initItem)
                            }
                        }
                    }
                }
            }
            // The same lazy builder setup as the single-item overload. Unlike it, this method
            // never calls updateProgressStatus, so nothing is posted until a later progress,
            // pause, resume or single-item queue call.
            if (sBuilder == null) {
                val mBuilder: NotificationCompat.Builder? = if (mContext != null) NotificationCompat.Builder(
                    mContext!!,
                    NOTIFICATION_CHANNEL_ID
                ) else null
                sBuilder = mBuilder
                sBuilder?.setChannelId(NOTIFICATION_CHANNEL_ID)
                val contentText =
                    if (mContext == null) "" else mContext!!.getString(R.string.uploading_to_jiotej)
                val valueAppName =
                    if (mContext == null) "" else mContext!!.getString(StringResourceIds2.app_name)
                sBuilder?.setContentText(
                    StringBuilder().append(contentText).append(" ").append(
                        valueAppName
                    )
                        .toString()
                )
                sBuilder?.setSmallIcon(JioUtils.getNotificationIcon(mContext))
                sBuilder?.setOngoing(true)
                sBuilder?.setWhen(nowTime.getTimeInMillis())
            }
            if (mContext != null) {
                val resources = mContext!!.resources
                if (resources != null) {
                    val notificationColor =
                        resources.getColor(R.color.paletteCall2ActionRed)
                    sBuilder?.setColor(notificationColor)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //Total size of all items in the queue
    val sizeOfQueuedItems: Double
        get() {
            // Adds up fileSize over every entry whatever its status, so failed items stay in the
            // total. For example, sizes 100 and 300 with the first one ERROR still give 400.
            var progressValue = 0.0
            if (sJioUploadQueueMap != null) {
                for (value in sJioUploadQueueMap!!.values) {
                    if (value != null) {
                        val size: Long? = value.fileSize
                        if (size != null) {
                            progressValue += size.toDouble()
                        }
                    }
                }
            }
            return progressValue
        }

    //Total size of the completed items plus the progress of the item currently uploading
    val sizeOfUploadedItems: Double
        get() {
            // Only COMPLETE entries add their fileSize. An item still in progress counts only
            // through currAllFilesProgress, which onUploadCompleted resets to 0 when it finishes,
            // so its bytes are not counted twice.
            val itr: Iterator<FileTransferState>?
            var progressValue = 0.0
            if (sJioUploadQueueMap != null) {
                itr = sJioUploadQueueMap!!.values.iterator()
            } else {
                itr = null
            }

            while (itr != null && itr.hasNext()) {
                val transferStatus = itr.next()
                val initItem = transferStatus
                if (initItem.status == FileTransferState.TransferStatus.COMPLETE) {
                    val size: Long? = initItem.fileSize
                    if (size != null) {
                        progressValue = progressValue + size
                    }
                }
            }

            //Add the progress of the item currently uploading
            progressValue += currAllFilesProgress
            return progressValue
        }

    /*Counts the queued items with the given status; only COMPLETE and ERROR are counted*/
    fun getNumberOfUploadedItems(status: FileTransferState.TransferStatus?): Int {
        var count = 0
        var itr = sJioUploadQueueMap?.entries?.iterator()
        while (itr != null && itr.hasNext()) {
            val values = itr.next()
            val initItem =
                values.value
            // Any other status, null included, leaves the count at 0. For enum constants, ===
            // gives the same result as ==.
            if (status == FileTransferState.TransferStatus.COMPLETE) {
                if (initItem.status === FileTransferState.TransferStatus.COMPLETE) {
                    count++
                }
            } else if (status == FileTransferState.TransferStatus.ERROR) {
                if (initItem.status === FileTransferState.TransferStatus.ERROR) {
                    count++
                }
            }
        }
        return count
    }

    companion object {
        /**
         * 718 is the progress notification and 719 the summary; error notifications use key hashes
         * instead.
         */
        private const val NOTIFICATION_ID = 718

        private const val NOTIFICATION_ID_COMPLETED = 719

        /**
         * Used both to register the channel and by every builder, so all three kinds of
         * notification share one channel.
         */
        private const val NOTIFICATION_CHANNEL_ID = "com.vallelia.jio.jiosdk.util.LocalNotificationManger"

        /**
         * The fixed request code shared by all non-error PendingIntents.
         */
        private const val REQUEST_ID = 1001

        private val TAG: String = JioUploadNotifications::class.java.name

        /**
         * Shared by every caller through the companion object. Being a ConcurrentHashMap, it can
         * be iterated while callbacks add or remove keys without a
         * ConcurrentModificationException. Entries are changed in place.
         */
        private val sJioUploadQueueMap: ConcurrentHashMap<String, FileTransferState>? =
            ConcurrentHashMap()

        private var sInstance: JioUploadNotifications? = null
        /**
         * Built lazily by an onUploadQueued overload and used for the progress notification; once
         * set, this class never resets it to null.
         */
        private var sBuilder: NotificationCompat.Builder? = null

        @JvmStatic
        fun getInstance(
            context: Context
        ): JioUploadNotifications? {
            // The context counts only on the first call; later calls return the first instance and
            // ignore their argument.
            if (sInstance == null) {
                sInstance = JioUploadNotifications(context)
            }
            return sInstance
        }
    }

    /**
     * initNotificationManager must run first, because createNotificationChannel reads mContext.
     * The fields are declared above this block, so their initial values are assigned before it
     * runs and do not overwrite what it sets.
     */
    init {
        initNotificationManager(context)
        createNotificationChannel()
    }

    private fun createNotificationChannel() {
        // Channels exist only from API 26. Creating a channel whose ID is already registered does
        // not replace its user-visible settings, so running this again is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationChannel = NotificationChannel(
                NOTIFICATION_CHANNEL_ID,
                "Notification Channel",
                NotificationManager.IMPORTANCE_LOW
            )

            notificationChannel?.enableLights(false)
            notificationChannel?.setShowBadge(false)
            // The notification content may be shown in full on the lock screen.
            notificationChannel?.lockscreenVisibility = Notification.VISIBILITY_PUBLIC

            // Resolves its own manager from mContext instead of using the field; the result is the
            // same system service.
            val notificationManager =
                if (mContext == null) null else mContext!!.getSystemService(
                    Context.NOTIFICATION_SERVICE
                )
            val mNotificationManager =
                if (notificationManager is NotificationManager) notificationManager else null
            if (notificationChannel != null && mNotificationManager != null) {
                mNotificationManager.createNotificationChannel(notificationChannel!!)
            }
        }
    }
}
