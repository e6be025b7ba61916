/*
 * Restores text messages in two stages: restoreMessage pulls pages of messages from the server
 * into a DbManager, and saveMessage reads them back per device key and writes them into the
 * Android SMS content provider. The restore loop is driven by state kept in MessagePreferences: a
 * status holding a TaskStatus ordinal and a next-page link, with the device keys and delete flags
 * also read from there. startMsgRestore and startInitialRestoreTask call each other, so each
 * fetched page adds one nested call until a stored COMPLETED or ERROR status stops it. The upload,
 * backup and listener overrides inherited from MessageNotifier do nothing here. Two boolean flags
 * stop a second restore or save from starting while one is running.
 */
package com.vallelia.jio.msgsdk.messageoperaion

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.Telephony
import android.text.TextUtils
import android.util.Log
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.system.ISdkEventInterface
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.system.SdkEvents
import com.vallelia.jio.jiosdk.util.BatteryInfo
import com.vallelia.jio.msgsdk.networkCalls.MessageUrls
import com.vallelia.jio.msgsdk.system.JioLocalMessage
import com.vallelia.jio.msgsdk.utils.MessagePreferences
import com.vallelia.jio.msgsdk.utils.MessageSyncHelper
import java.io.FileNotFoundException
import jio.cloud.drive.log.JioLog
import org.json.JSONObject
import unnamed.CallRequest
import unnamed.CallRequestHelper
import unnamed.DataSourceType
import unnamed.DbManager
import unnamed.LocalMessageStore
import unnamed.MessageNotifier
import unnamed.MessageSyncApi
import unnamed.TaskStatus
import jio.cloud.drive.R

class MessageRestoreOpsManagerImp constructor(context: Context) : MessageNotifier() {
    /**
     * Set to true for the whole synchronous run of saveMessage so that a second call returns
     * IN_PROGRESS instead of saving again; every exit path resets it.
     */
    private var mCache: LocalMessageStore? = null
    private var mIsMsgSavingInProgress = false
    private lateinit var mContext: Context
    /**
     * Set around the synchronous restore run; restoreMessage returns IN_PROGRESS without touching
     * the stored state while it is true.
     */
    private var mRestoreStoreInProgress = false

    var mInboxArray: ArrayList<ContentValues> = ArrayList()
    var mSentArray: ArrayList<ContentValues> = ArrayList()
    var mDraftArray: ArrayList<ContentValues> = ArrayList()
    var mOutboxArray: ArrayList<ContentValues> = ArrayList()


    companion object {
        private val TAG = MessageRestoreOpsManagerImp::class.java.simpleName

        const val SMS_TABLE_COLUMN_NAME_ADDRESS = Telephony.Sms.ADDRESS
        const val SMS_TABLE_COLUMN_NAME_DATE = Telephony.Sms.DATE
        const val SMS_TABLE_COLUMN_NAME_BODY = Telephony.Sms.BODY

        // These four type codes choose the provider folder URI in saveMsgTodevice, so a stored
        // msgType must parse to one of them to be written.
        const val INBOX = Telephony.Sms.Inbox.MESSAGE_TYPE_INBOX
        const val SENT = Telephony.Sms.Inbox.MESSAGE_TYPE_SENT
        const val DRAFT = Telephony.Sms.Inbox.MESSAGE_TYPE_DRAFT
        const val OUTBOX = Telephony.Sms.Inbox.MESSAGE_TYPE_OUTBOX


        private val URI_SMS_FOLDER_INBOX = Uri.parse("content://sms/inbox")
        private val URI_SMS_FOLDER_SENT = Uri.parse("content://sms/sent")
        private val URI_SMS_FOLDER_DRAFT = Uri.parse("content://sms/draft")
        private val URI_SMS_FOLDER_OUTBOX = Uri.parse("content://sms/outbox")
    }


    init {
        init(context)
    }


    override fun init(context: Context) {
        mContext = context
    }

    @Throws(FileNotFoundException::class)
    override fun pushToQueue(
        parentKey: String?,
        files: List<Uri>?,
        mimeType: SdkEvents.EventPayload?,
        action: Int,
        requestId: String?,
        uriString: String?,
        isThumbnailNeeded: Boolean
    ) {
        //Do Nothing for Message restore
    }

    override fun sendUploadQueuedStatusToReceiver(
        uploadInfoList: List<ISdkEventInterface.UploadItem?>?,
        exception: Exception?,
        files: List<JioFile?>?,
    ) {

    }

    override fun sendUploadMetadataToReceiver(
        packet: ISdkEventInterface.UploadItem?,
        progress: Long?,
        total: Long?,
        status: SdkEvents.EventCategory?,
        exception: JioTejException?,
        fileObject: JioFile?,
        resultMetadata: JSONObject?,
    ) {

    }

    /**
     * Returns an empty string when nextLink is null; otherwise the query parameters deviceKeys and
     * includeDeleted are added to the address chosen by getRestoreURl, in HashMap iteration order.
     */
    private fun getUrlParamForRestore(nextLink: String?): String {
        var url = ""
        if (null != nextLink) {
            var fields = HashMap<String, String?>()
            // If the preference lookup throws, the error is printed and the URL is still built,
            // possibly missing one or both parameters.
            try {
                fields["deviceKeys"] = MessagePreferences.getInstance(mContext)!!
                    .getString("com.vallelia.jio.MSG_RESTORE_DEVICE_KEY", "")
                fields["includeDeleted"] = getRestoreDeleteFlag()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val uriBuilder = Uri.parse(getRestoreURl(nextLink)).buildUpon()

            for (i in fields.keys.iterator()) {
                uriBuilder.appendQueryParameter(i, fields.get(i))
            }
            url = uriBuilder.build().toString()
        }


        return url
    }

    /**
     * An empty link means the first page, so the full list URL is used; a non-empty link is a path
     * from the previous response, joined to the base URL, e.g. base plus "/page2".
     */
    private fun getRestoreURl(nextLink: String): String {
        return if (nextLink.length == 0) {
            MessageUrls.getInstance(mContext).allUrl
        } else {
            MessageUrls.getInstance(mContext).getBaseUrl() + nextLink
        }
    }

    /**
     * Maps the stored flag string to "1" when it contains "true" anywhere and to "0" otherwise,
     * including empty; e.g. "false,true" gives "1" because contains matches any position.
     */
    private fun getRestoreDeleteFlag(): String? {
        var includeDelete =
            MessagePreferences.getInstance(mContext)!!
                .getString("com.vallelia.jio.MSG_RESTORE_DELETE_FLAG", "")

        if (TextUtils.isEmpty(includeDelete)) {
            return "0"
        } else {
            if (null != includeDelete && includeDelete!!.contains("true")) {
                return "1"
            }
        }
        return "0"
    }

    override fun sendQueueToListener(listener: ISdkEventInterface.UploadQueueRequestCallbackListener?) {
        //Do Nothing for Message restore
    }

    override fun resumeUpload(
        isTriggerNextOperation: Boolean,
        listener: ISdkEventInterface.UploadQueueRequestCallbackListener?,
    ) {
        //Do Nothing for Message restore
    }

    override fun triggerUpload() {
        //Do Nothing for Message restore
    }

    override fun pauseUpload(forceCancel: Boolean, isCleanup: Boolean) {
        //Do Nothing for Message restore
    }

    override fun addQueueListener(listner: ISdkEventInterface.SdkEventListner?) {
        //Do Nothing for Message restore
    }

    override fun removeQueueListener(listner: ISdkEventInterface.SdkEventListner?) {
        //Do Nothing for Message restore
    }

    override fun cancelUpload(listener: ISdkEventInterface.UploadQueueRequestCallbackListener?) {
        //Do Nothing for Message restore
    }

    override fun cancelSingleUpload(
        parentKey: String?,
        fileName: String?,
        listener: ISdkEventInterface.UploadQueueRequestCallbackListener?,
    ) {
        //Do Nothing for Message restore
    }

    override fun setNetworkStatus(isNetworkAvailable: Boolean) {
        //Do Nothing for Message restore
    }

    override fun clearUpload() {
        //Do Nothing for Message restore
    }

    override fun onContactRestoreHandleEvent(intent: Bundle?) {
        //Do Nothing for Message restore
    }

    override fun onInitSyncCompleted() {
        //Do Nothing for Message restore
    }

    override fun onPublishBatteryStatus(info: BatteryInfo?) {
        //Do Nothing for Message restore
    }

    override fun onSyncCompleted() {
        //Do Nothing for Message restore
    }

    override fun deleteMessage(): Boolean {
        return mContext.contentResolver.delete(Uri.parse("content://sms/"), null, null) > 0
    }

    override fun cancelUploadWithoutresume() {
        //Do Nothing for Message restore
    }

    override fun forceFileRefresh() {
        //Do Nothing for Message restore
    }

    override fun onMessageBackupEventReceived(intent: Bundle?) {
        //Do Nothing for Message restore
    }

    override fun onContactBackupEventReceived(intent: Bundle?) {
        //Do Nothing for Message restore
    }

    /**
     * Runs the whole paged restore synchronously and returns the final stored status ordinal:
     * COMPLETED, ERROR, or IN_PROGRESS if a page returned no JSON.
     */
    override fun restoreMessage(
        httpManager: MessageSyncApi,
        dbManager: DbManager,
    ): Int {
        if (mRestoreStoreInProgress) {
            return TaskStatus.IN_PROGRESS.ordinal
        } else {
            MessagePreferences.getInstance(mContext)
                ?.remove("com.vallelia.jio.MSG_RESTORE_STATUS")
            MessagePreferences.getInstance(mContext)
                ?.remove("com.vallelia.jio.MSG_RESTORE_NEXT_URL")
        }

        // The status has to be IN_PROGRESS before the first call, because startInitialRestoreTask
        // only fetches while the stored status is neither COMPLETED nor ERROR.
        MessagePreferences.getInstance(mContext)
            ?.putInt("com.vallelia.jio.MSG_RESTORE_STATUS", TaskStatus.IN_PROGRESS.ordinal)
        mRestoreStoreInProgress = true
        startInitialRestoreTask(dbManager, httpManager)
        mRestoreStoreInProgress = false

        // The status is read back from preferences because the nested calls record their outcome
        // there, not in a return value.
        return MessagePreferences.getInstance(mContext)
            ?.getInt("com.vallelia.jio.MSG_RESTORE_STATUS", 0)!!
    }

    /**
     * Acts as the loop condition: it fetches the next page only while the stored status is neither
     * COMPLETED nor ERROR, and it reports that stored status.
     */
    private fun startInitialRestoreTask(
        dbManager: DbManager,
        httpManager: MessageSyncApi,
    ): Int {
        var status = TaskStatus.IN_PROGRESS.ordinal
        var restoreStatus = MessagePreferences.getInstance(mContext)
            ?.getInt("com.vallelia.jio.MSG_RESTORE_STATUS", 0)
        // The empty branch is the stop case; a null status (no preferences instance) takes the
        // else branch and fetches.
        if (null != restoreStatus && restoreStatus == TaskStatus.COMPLETED.ordinal
            || null != restoreStatus && restoreStatus == TaskStatus.ERROR.ordinal
        ) {

        } else {
            status = TaskStatus.IN_PROGRESS.ordinal
            startMsgRestore(httpManager, dbManager)
        }

        // The status was read before any fetch, so this reports the value found on entry, not the
        // result of the page just fetched.
        if (null != restoreStatus && restoreStatus == TaskStatus.COMPLETED.ordinal) {
            return TaskStatus.COMPLETED.ordinal
        } else if (null != restoreStatus && restoreStatus == TaskStatus.ERROR.ordinal) {
            return TaskStatus.ERROR.ordinal
        }
        return status
    }

    /**
     * Fetches one page using the stored next link, stores it in DbManager, records the new link
     * and status, then re-enters startInitialRestoreTask to continue or stop.
     */
    override fun startMsgRestore(httpManager: MessageSyncApi, dbManager: DbManager) {
        var nextLink =
            MessagePreferences.getInstance(mContext)!!.getString("com.vallelia.jio.MSG_RESTORE_NEXT_URL", "")
        try {
            var url = getUrlParamForRestore(nextLink)
            val userParams = HashMap<String, String>()
            userParams["msg_restore_URL"] = url
            val request = CallRequest(
                "MESSAGE_MODULE", "MessageRestoreService",
                DataSourceType.NETWORK, userParams
            )
            // The fallback string resource is passed to the helper; only JioTejException is caught
            // below, so other exceptions reach the caller.
            val json = CallRequestHelper.executeForJson(request, mContext.getString(R.string.local_error_message))
            // With a null response nothing is stored and startInitialRestoreTask is not called
            // again, so the stored status stays IN_PROGRESS and the run ends with that value.
            if (json != null) {
                var mJioLocalMessage = JioLocalMessage()
                // parseMessages also fills the passed holder object; its extraData is read below
                // as the next-page link.
                val mediaItems: List<JioLocalMessage?>? = MessageSyncHelper.parseMessages(mJioLocalMessage, mContext, json!!)

                if (mediaItems != null && mediaItems.size > 0) {
                    JioLog.d(
                        "response size= ",
                        "" + mediaItems.size
                    )
                    nextLink = mJioLocalMessage.extraData
                    handleMessagemap(mediaItems,dbManager)
                    JioLog.d("response next link= ", "" + nextLink)
                    val syncTime = mJioLocalMessage.msgLastSyncTime
                    // A non-empty link keeps the status IN_PROGRESS and saves the link so the
                    // nested call requests the following page.
                    if (nextLink != null && nextLink.length != 0) {
                        MessagePreferences.getInstance(mContext)?.putInt(
                            "com.vallelia.jio.MSG_RESTORE_STATUS",
                            TaskStatus.IN_PROGRESS.ordinal

                        )
                        MessagePreferences.getInstance(mContext)?.putString(
                            "com.vallelia.jio.MSG_RESTORE_NEXT_URL",
                            nextLink

                        )
                        startInitialRestoreTask(dbManager, httpManager)
                    } else {
                        // No link means the last page: the link is cleared and COMPLETED stored,
                        // so the nested call returns without fetching.
                        MessagePreferences.getInstance(mContext)
                            ?.putString("com.vallelia.jio.MSG_RESTORE_NEXT_URL", "")
                        MessagePreferences.getInstance(mContext)?.putInt(
                            "com.vallelia.jio.MSG_RESTORE_STATUS",
                            TaskStatus.COMPLETED.ordinal
                        )
                        JioLog.d("response total db size= ", "" + mediaItems.size)
                        startInitialRestoreTask(dbManager, httpManager)
                    }
                } else {
                    // An empty or null list is treated as the end of the restore, not as an error.
                    MessagePreferences.getInstance(mContext)?.putInt(
                        "com.vallelia.jio.MSG_RESTORE_STATUS",
                        TaskStatus.COMPLETED.ordinal
                    )
                    startInitialRestoreTask(dbManager, httpManager)
                }
            }
        } catch (e: JioTejException) {
            mRestoreStoreInProgress = false
            MessagePreferences.getInstance(mContext)
                ?.putInt("com.vallelia.jio.MSG_RESTORE_STATUS", TaskStatus.ERROR.ordinal)

            e.printStackTrace()
            startInitialRestoreTask(dbManager,httpManager)
            JioAnalyticUtil.logMessageRestoreEvent(mContext, e.code)

        }
    }

    /**
     * The cast requires parseMessages to return an ArrayList and throws ClassCastException
     * otherwise; the lock is this instance.
     */
    @Synchronized
    private fun handleMessagemap(
        mediaItems: List<JioLocalMessage?>,
        dbManager: DbManager
    ) {
        dbManager.insertMessages(mediaItems as ArrayList<JioLocalMessage>)
    }

    /**
     * Builds a map from device key to that device's messages in DbManager, clears the device SMS
     * store if any list is non-empty, then writes every list to the provider. Returns ERROR if any
     * message failed to save or an exception was thrown, COMPLETED otherwise.
     */
    override fun saveMessage(dbManager: DbManager): Int {
        if (mIsMsgSavingInProgress) {
            return TaskStatus.IN_PROGRESS.ordinal
        } else {
            try {
                mIsMsgSavingInProgress = true
                var mEventMessageArrayList: List<JioLocalMessage>? = null

                var manufacturerKeys =
                    MessagePreferences.getInstance(mContext)?.getString("com.vallelia.jio.MSG_RESTORE_DEVICE_KEY", "")
                var deleteFlags =
                    MessagePreferences.getInstance(mContext)?.getString("com.vallelia.jio.MSG_RESTORE_DELETE_FLAG", "")

                val map: MutableMap<String?, List<JioLocalMessage>?> = HashMap<String?, List<JioLocalMessage>?>()

                // Several keys are comma-separated, and the delete flags are a parallel comma list
                // matched by index; dropLastWhile removes trailing empty entries, so "A,B," gives
                // [A, B].
                if (null != manufacturerKeys && manufacturerKeys.contains(",")) {
                    val mManKeyArray: Array<String> =
                        manufacturerKeys.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    var mDeleteArray: Array<String>? = null
                    if (null != deleteFlags) {
                        val delArray: Array<String> =
                            deleteFlags.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        mDeleteArray = delArray
                    }
                    for (i in mManKeyArray.indices) {
                        // A missing flag counts as not "true": with keys "A,B" and flags "true", A
                        // uses getMessagesByDevice and B, whose index 1 has no flag, uses
                        // getActiveMessagesByDevice.
                        if (!mDeleteArray?.getOrNull(i).equals("true", ignoreCase = true)) {
                            mEventMessageArrayList = dbManager.getActiveMessagesByDevice(mManKeyArray[i])

                        } else {
                            mEventMessageArrayList = dbManager.getMessagesByDevice(mManKeyArray[i])

                        }
                        if (null != mEventMessageArrayList) {
                            // A key that appears twice overwrites its earlier entry, so only the
                            // last list for that key is kept.
                            map.put(mManKeyArray[i], mEventMessageArrayList)
                        }
                    }
                } else {
                    // This single-key branch compares the whole flag string exactly and
                    // case-sensitively, unlike the ignoreCase check above; a null key becomes the
                    // string "null" through toString.
                    if (deleteFlags != "true") {
                        mEventMessageArrayList = dbManager.getActiveMessagesByDevice(manufacturerKeys.toString())

                    } else {
                        mEventMessageArrayList = dbManager.getMessagesByDevice(manufacturerKeys.toString())

                    }
                    if (null != mEventMessageArrayList) {
                        map.put(manufacturerKeys, mEventMessageArrayList)
                    }
                }

                // An empty map skips deletion and saving and still returns COMPLETED.
                if (map.size > 0) {
                    deleteNotBackedupMsg(dbManager)
                    for (key in map.keys) {
                        val value  = map[key]

                        // The wipe of the SMS store runs at most once, and only when at least one
                        // device has messages to write, so empty results never clear the device.
                        if (value!= null && value.isNotEmpty()) {
                            deleteMessage()
                            break
                        }
                    }

                    var allSaved = true
                    // Every list is attempted even after one fails; the failure is kept in
                    // allSaved and reported once at the end.
                    for (key in map.keys) {
                        if (!saveMsgTodevice(map[key])) allSaved = false
                    }
                    if (!allSaved) {
                        mIsMsgSavingInProgress = false
                        return TaskStatus.ERROR.ordinal
                    }
                }

                mIsMsgSavingInProgress = false
            } catch (e: Exception) {
                mIsMsgSavingInProgress = false
                return TaskStatus.ERROR.ordinal
            }

            return TaskStatus.COMPLETED.ordinal
        }
    }

    /**
     * When the MSG_BACKUP_ON_RESTORE preference is false (default true), calls
     * dbManager.deleteMessages with a freshly created, empty list.
     */
    private fun deleteNotBackedupMsg(dbManager: DbManager) {

        val isMsgBackupOnRestore = MessagePreferences.getInstance(mContext)!!
            .getBoolean("com.vallelia.jio.MSG_BACKUP_ON_RESTORE", true)
        if (!isMsgBackupOnRestore) {
            val nonBackedupMessage = ArrayList<String>()
            dbManager.deleteMessages(nonBackedupMessage)
        }
    }


    /**
     * Writes each message into the provider folder for its type, updating a row that matches on
     * address and date and inserting one otherwise. Returns false if any provider call threw; the
     * remaining messages are still attempted.
     */
    private fun saveMsgTodevice(msgEventMessageArrayList: List<JioLocalMessage>?): Boolean {
        var allSaved = true
        if (null != msgEventMessageArrayList) {
            if (!msgEventMessageArrayList.isEmpty()) {
                val contentResolver = mContext.contentResolver
                TaskStatus.IN_PROGRESS.ordinal
                for (msgRestoreProperty in msgEventMessageArrayList) {
                    val mDeviceManufacturer = msgRestoreProperty.threadId
                    val mMobileNo = msgRestoreProperty.phoneNo
                    val mName = msgRestoreProperty.name
                    val mMessageType = msgRestoreProperty.msgType
                    val mMessageText = msgRestoreProperty.text
                    val mMessageTime = msgRestoreProperty.createdDate
                    val mContentValues = ContentValues()
                    // Messages with empty text, phone number or type are skipped silently and do
                    // not count as failures.
                    if (!TextUtils.isEmpty(mMessageText) && !TextUtils.isEmpty(mMobileNo) && !TextUtils.isEmpty(
                            mMessageType
                        )
                    ) {
                        mContentValues.put(SMS_TABLE_COLUMN_NAME_BODY, mMessageText)
                        mContentValues.put(SMS_TABLE_COLUMN_NAME_ADDRESS, mMobileNo)
                        mContentValues.put(SMS_TABLE_COLUMN_NAME_DATE, mMessageTime)
                        mContentValues.put(Telephony.Sms.TYPE, mMessageType)
                        // Restored messages are always marked as read.
                        mContentValues.put(Telephony.Sms.READ, "1")
                        var folderName: Uri? = null
                        // A non-numeric type throws NumberFormatException here, outside the inner
                        // try, which ends the whole save and makes saveMessage return ERROR.
                        when (mMessageType?.toInt()) {
                            INBOX -> folderName = URI_SMS_FOLDER_INBOX

                            SENT -> folderName = URI_SMS_FOLDER_SENT

                            DRAFT -> folderName = URI_SMS_FOLDER_DRAFT

                            OUTBOX -> folderName = URI_SMS_FOLDER_OUTBOX

                            else -> Log.e(
                                TAG,
                                "saveMessage: unrecognised sms box type $mMessageType"
                            )
                        }
                        var msgId = -1


                        var args = arrayOf(SMS_TABLE_COLUMN_NAME_ADDRESS, SMS_TABLE_COLUMN_NAME_DATE)
                        // Address plus date is the duplicate key, so running the restore again
                        // updates existing rows instead of adding copies.
                        val where = "$SMS_TABLE_COLUMN_NAME_ADDRESS=? AND $SMS_TABLE_COLUMN_NAME_DATE=?"
                        var whereArgs = arrayOf(mMobileNo, mMessageTime.toString())
                        var cursor: Cursor? = null
                        if (null != contentResolver && null != folderName) {
                            try {
                                cursor = contentResolver.query(
                                    folderName, args, where, whereArgs, null
                                )
                                if (cursor != null && cursor.count > 0) {
                                    contentResolver.update(
                                        folderName, mContentValues, where, whereArgs
                                    )

                                } else {
                                    val uri = contentResolver.insert(folderName, mContentValues)
                                    // The inserted row id is taken from the last path segment of
                                    // the returned URI, with -1 when the insert returned null.
                                    msgId = uri?.lastPathSegment?.toInt() ?: -1
                                }
                                msgId.toInt()
                            } catch (e: Exception) {
                                e.printStackTrace()
                                allSaved = false
                            } finally {
                                // The cursor is closed on both the success and the failure path,
                                // so a failed message leaves no cursor open.
                                if (cursor != null) {
                                    cursor.close()
                                }
                            }
                        }
                    }
                }
            }
        }
        return allSaved
    }

    /**
     * Accepts only the exact strings "incoming" and "outgoing"; any other value, including null,
     * gives false.
     */
    private fun isValidMessageType(messageType: String?): Boolean {
        return messageType == "incoming" || messageType == "outgoing"
    }
}
