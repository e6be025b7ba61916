/*
 * Runs message backup and initial sync for the message module. It keeps backup and sync state in
 * fields and in a shared preference store. Unsent rows in the local database are uploaded in
 * chunks of 50. Server pages of messages are written into the database and then into the in-memory
 * cache. Progress and errors go to a supplied ResultReceiver, or, when none is given, as a Bundle
 * broadcast to every registered listener. The network and battery handlers read the saved backup
 * status and either stop a running backup or tell listeners it may start again. Initial sync runs
 * as getNestedWorker and initialSyncWorker calling each other until the saved sync status is
 * COMPLETED or ERROR.
 */
package com.vallelia.jio.msgsdk.messageoperaion

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import android.text.TextUtils
import android.util.Log
import com.vallelia.jio.jiosdk.contact.backup.ServiceHandler
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.rx.ObservableRxList
import com.vallelia.jio.jiosdk.system.ISdkEventInterface
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.system.SdkEvents
import com.vallelia.jio.jiosdk.util.BatteryInfo
import com.vallelia.jio.msgsdk.network.retrofit.message.LocalMessage
import com.vallelia.jio.msgsdk.network.retrofit.message.UploadMessageRequestBody
import com.vallelia.jio.msgsdk.system.JioLocalMessage
import com.vallelia.jio.msgsdk.utils.MessageSyncHelper
import com.vallelia.jio.msgsdk.utils.MessageUtil
import com.vallelia.jio.msgsdk.utils.MessagePreferences
import com.vallelia.jio.msgsdk.utils.NetworkUtils
import jio.cloud.drive.log.JioLog
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import unnamed.CallRequest
import unnamed.DataSourceType
import unnamed.DbManager
import unnamed.DeviceDetailsLoader
import unnamed.LocalMessageHandler
import unnamed.LocalMessageStore
import unnamed.MessageSyncApi
import unnamed.MessageSyncHandler
import unnamed.NetworkConnectionMonitor
import unnamed.TaskStatus
import unnamed.CallRequestHelper
import unnamed.HeaderProvider
import com.google.gson.Gson
import unnamed.TextPair
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import jio.cloud.drive.R

/**
 * The constructor passes both arguments straight to init, so mCache, mContext and mListener are
 * set before any other member runs.
 */
class MessageOpsManagerImp(
    context: Context,
    cache: LocalMessageStore): MessageSyncHandler() {


    /**
     * Registered listeners. The same list object is also the lock used by addQueueListener,
     * removeQueueListener and the snapshot in broadcastChangeToListenersMessage.
     */
    private lateinit var mListener: ArrayList<ISdkEventInterface.SdkEventListner>
    private lateinit var mContext: Context
    /**
     * Guards initStartMessagesBackup against starting twice. Each exit path of a backup run clears
     * it, and so do sendNetworkError and sendBatteryError.
     */
    private var isMessageBackupInProgress: Boolean = false
    /**
     * Set by startMessagesInitialSync. Cleared when getNestedWorker sees COMPLETED, ERROR or a
     * cancel, or when a sync page comes back null.
     */
    private var isMessageSyncInProgress = false
    private var isDeletedMessageBackup: Boolean = false
    private var mResultReceiver: ResultReceiver? = null
    private var mLocalMessageManager: LocalMessageHandler? = null
    private lateinit var mCache: LocalMessageStore
    /**
     * Running count of messages handed to startMessageBackUp. Each run adds to it, and only
     * setTotalCount resets it.
     */
    private var totalCount = 0
    /**
     * Set when handleMessagemap appends database rows to the cache. It gates updateMessageCache
     * and the cache sort after the last page, and is reset at that point.
     */
    private var mIsNewMsgSynced = false

    init {
        init(context, cache)
    }

    companion object
    {
        private val  TAG: String =MessageOpsManagerImp::class.java.simpleName
    }

    fun pauseUpload(isNetworkChange:Boolean, isUserPause:Boolean){

    }

    private fun getLastBackupTimeFromServer(): Long {
        return 0
    }

    fun triggerUpload(){

    }

    fun forceFileRefresh(){

    }

    fun clearUpload() {

    }

    override fun cancelSingleUpload(fileName: String?, localPath: String?, callbackListner: ISdkEventInterface.UploadQueueRequestCallbackListener?) {

    }

    override fun resumeUpload(isPauseBySDK: Boolean, callbackListner: ISdkEventInterface.UploadQueueRequestCallbackListener?) {

    }

    override fun cancelUpload(callbackListner: ISdkEventInterface.UploadQueueRequestCallbackListener?) {

    }

    override fun sendQueueToListener(callbackListner: ISdkEventInterface.UploadQueueRequestCallbackListener?) {

    }

    fun setNetworkStatus(networkStatus: Boolean) {

    }

    fun getTotalCount(): Int {
        return totalCount
    }

    fun setTotalCount(totalCount: Int) {
        this.totalCount = totalCount
    }

    fun cancelUploadWithoutresume() {


    }

    override fun sendUploadMetadataToReceiver(uploadInfo: ISdkEventInterface.UploadItem?, completedSize: Long?,
                                              totalSize: Long?, uploadStatus: SdkEvents.EventCategory?,
                                              jioTejException: JioTejException?, errorFile: JioFile?,
                                              uploadedFileMetadata: JSONObject?) {

    }

    /**
     * One listener is kept per simple class name, and a replaced listener moves to the end of the
     * list. The search and the change both run under the lock.
     */
    override fun addQueueListener(listner: ISdkEventInterface.SdkEventListner?) {
        synchronized(mListener) {
            if (listner == null) return
            // A listener of the same class replaces the one already registered
            val existingIndex = mListener.indexOfFirst { it.javaClass.simpleName == listner.javaClass.simpleName }
            if (existingIndex != -1) mListener.removeAt(existingIndex)
            mListener.add(listner)
        }
    }

    override fun removeQueueListener(listner: ISdkEventInterface.SdkEventListner?) {

        synchronized(mListener) {
            // Removal uses equals, so a null or unregistered listener leaves the list unchanged.
            mListener.remove(listner)
        }
    }

    /**
     * On connect, a broadcast of 111/true goes out only when the saved status is 6 and no backup
     * is running here. Status 6 is the value sendNetworkError writes. On disconnect, only statuses
     * 1, 7 or 3 lead to sendNetworkError.
     */
    override fun handleNetworkConnectionChange(conn_status: NetworkConnectionMonitor.ConnectionState) {

        if (conn_status == NetworkConnectionMonitor.ConnectionState.TYPE_CONNECTED) {
            JioLog.d(TAG, "backupProgress CONNECTED")
            // Int.MIN_VALUE is returned when the key is missing, and it matches none of the values
            // checked below.
            val backupStatus = MessagePreferences.getInstance(mContext)?.getInt("com.vallelia.jio.PREFERENCE_MESSAGE_BACKUP_STATUS", Int.MIN_VALUE)
            if (backupStatus == 6) {
                JioLog.d(TAG, "backupProgress TYPE_CONNECTED")
                if (!isMessageBackupInProgress) {
                    JioLog.d(TAG, "backupProgress TYPE_CONNECTED " + isMessageBackupInProgress)
                    val bundle = Bundle()
                    bundle.putInt("am_intent_string_key1", 111)
                    bundle.putBoolean("am_boolean_intent_key2", true)
                    broadcastChangeToListenersMessage(bundle)
                }

            }
        } else if (conn_status == NetworkConnectionMonitor.ConnectionState.TYPE_DISCONNECTED) {
            val backupStatus = MessagePreferences.getInstance(mContext)?.getInt("com.vallelia.jio.PREFERENCE_MESSAGE_BACKUP_STATUS", Int.MIN_VALUE)
            JioLog.d(TAG, "backupProgress DISCONNECTED")
            // The negated chain is true only for 1, 7 or 3. For status 7, !(true && false && true)
            // is true, so the error is sent. For status 6 it is false, so no second error goes
            // out.
            if (!(backupStatus != 1
                            && backupStatus != 7 &&
                            backupStatus != 3)) {
                sendNetworkError()
            }

        }
    }

    /**
     * Writes 6, so the next connect event in handleNetworkConnectionChange broadcasts the 111/true
     * bundle. The listener bundle carries 111/false with operation id 6.
     */
    private fun sendNetworkError() {
        val sharedPreferencesFactory = MessagePreferences.getInstance(mContext)
        sharedPreferencesFactory?.putInt("com.vallelia.jio.PREFERENCE_MESSAGE_BACKUP_STATUS", 6)
        JioLog.d(TAG, "backupProgress TYPE_DISCONNECTED")
        isMessageBackupInProgress = false
        val bundle = Bundle()
        bundle.putInt("am_intent_string_key1", 111)
        bundle.putBoolean("am_boolean_intent_key2", false)
        bundle.putInt("am_backup_operation_id", 6)
        broadcastChangeToListenersMessage(bundle)
    }

    /**
     * Only batteryStatus -1 and 0 are handled, and other values are ignored. For -1: if a backup
     * is running and the battery is insufficient, it writes 8 and clears the flag. If idle with a
     * saved status of 8 and a sufficient battery, it writes 0 and broadcasts 222/true. For 0:
     * saved statuses 1, 7 or 3 lead to sendBatteryError.
     */
    override fun handleBatteryChange(batteryInfo: BatteryInfo) {

        if (batteryInfo.batteryStatus == -1) {
            val backupStatus = MessagePreferences.getInstance(mContext)?.getInt("com.vallelia.jio.PREFERENCE_MESSAGE_BACKUP_STATUS", Int.MIN_VALUE)
            val sharedPreferencesFactory = MessagePreferences.getInstance(mContext)
            sharedPreferencesFactory?.putInt("com.vallelia.jio.msgsdk.MSG_BATTERY_STATUS", -1)
            if (isMessageBackupInProgress) {
                if (!ServiceHandler.isBatterySufficient(mContext)) {
                    val messagePreferences = MessagePreferences.getInstance(mContext)
                    messagePreferences?.putInt("com.vallelia.jio.PREFERENCE_MESSAGE_BACKUP_STATUS", 8)
                    isMessageBackupInProgress = false
                }

            } else {
                // backupStatus is null only when MessagePreferences.getInstance returned null.
                if (backupStatus != null  ) {
                    if(backupStatus == 8 ) {
                        if (ServiceHandler.isBatterySufficient(mContext)) {
                            Log.d(TAG, "batteryinfo BATTERY_CHANGED Sufficient")
                            val messagePreferences = MessagePreferences.getInstance(mContext)
                            messagePreferences?.putInt("com.vallelia.jio.PREFERENCE_MESSAGE_BACKUP_STATUS", 0)
                            val bundle = Bundle()
                            bundle.putInt("am_intent_string_key1", 222)
                            bundle.putBoolean("am_boolean_intent_key2", true)
                            broadcastChangeToListenersMessage(bundle)
                        }

                    }
                }

            }
        } else if (batteryInfo.batteryStatus == 0) {
            val messagePreferences = MessagePreferences.getInstance(mContext)
            messagePreferences?.putInt("com.vallelia.jio.msgsdk.MSG_BATTERY_STATUS", 0)
            val backupStatus =MessagePreferences.getInstance(mContext)?.getInt(
                    "com.vallelia.jio.PREFERENCE_MESSAGE_BACKUP_STATUS", Int.MIN_VALUE)
            Log.d(TAG, "batteryinfo BATTERY_LOW")
            // The let block is skipped when preferences are unavailable. The Int.MIN_VALUE default
            // matches no branch, so nothing happens.
            backupStatus?.let {
                when (it) {
                    1,
                    7,
                    3->{
                        sendBatteryError()
                    }
                }
            }
        }
    }

    /**
     * Has a side effect: when the battery is insufficient, it writes status 8 before returning
     * false.
     */
    private fun isbatteryStatusOk(): Boolean {
        return if (!ServiceHandler.isBatterySufficient(mContext)) {
            MessagePreferences.getInstance(mContext)?.putInt("com.vallelia.jio.PREFERENCE_MESSAGE_BACKUP_STATUS", 8)
            false
        } else {
            true
        }
    }

    /**
     * Forwards the bundle unchanged to every listener. Unlike postEvent, it adds no operation id.
     */
    override fun onMessageBackupEventReceived(bundle: Bundle?) {
        broadcastChangeToListenersMessage(bundle)
    }

    @Synchronized
    private fun postEvent(operationId: Int, bundle: Bundle, resultReceiver: ResultReceiver?) {
        if (resultReceiver != null) {
            resultReceiver.send(operationId, bundle)
        } else {
            bundle.putInt("am_backup_operation_id", operationId)
            broadcastChangeToListenersMessage(bundle)
        }

    }

    private fun broadcastChangeToListenersMessage(bundle: Bundle?) {
        // The list is copied under the lock and listeners are called on the copy. A listener that
        // adds or removes listeners during its callback therefore cannot break the iteration.
        // Every listener gets the same Bundle instance, with code 103.
        for (listener in synchronized(mListener) { ArrayList(mListener) }) {
            listener?.onBroadcastInfoImplMessage(bundle, 103)
        }
    }

    /**
     * Saves the receiver and handler, fetches the server backup time if none is saved, then runs
     * getDeviceDeletedMessages, which marks the deleted rows in the database as a side effect.
     * Returns true whether or not deletions were found. Returns false after messageBackupError if
     * any exception is thrown.
     */
    override fun initStartDeletedMessagesBackup(localMessageManager: LocalMessageHandler,
                                                dbManager: DbManager,
                                                httpManager: MessageSyncApi,
                                                receiver: ResultReceiver): Boolean {

        mResultReceiver = receiver
        mLocalMessageManager = localMessageManager
        isDeletedMessageBackup = true
        try {
            checkFirstBackupForBackupTime(httpManager)
            val deviceDeletedMessages = mLocalMessageManager?.let {
                getDeviceDeletedMessages(dbManager, it)
            }

            if (deviceDeletedMessages != null && deviceDeletedMessages.size > 0) {

                isDeletedMessageBackup = false
            } else {
                return true
            }

        } catch (e: JSONException) {
            val bundle = Bundle()
            bundle.putSerializable("JIOSERVICE_EXCEPTION", HeaderProvider.createException(e.message))
            MessageOpsHelper.messageBackupError(mContext)
            e.printStackTrace()
            return false
        } catch (e: JioTejException) {
            Log.d(TAG, "backupProgress JioTejException")
            val bundle = Bundle()
            bundle.putSerializable("JIOSERVICE_EXCEPTION", e)
            MessageOpsHelper.messageBackupError(mContext)
            e.printStackTrace()
            return false
        } catch (e: Exception) {
            Log.d(TAG, "backupProgress Exception")
            MessageOpsHelper.messageBackupError(mContext)
            e.printStackTrace()
            return false
        }
        return true
    }

    /**
     * Does nothing until initStartDeletedMessagesBackup has stored a handler. Otherwise it sets
     * isDeletedMessageBackup to true only when at least one deleted message is found.
     */
    private fun startDeletedMessagesBackupTask(dbManager: DbManager, httpManager: MessageSyncApi) {
        val localMessageManager = mLocalMessageManager
        if (localMessageManager != null) {
            val deviceDeletedMessages = getDeviceDeletedMessages(dbManager, localMessageManager)
            isDeletedMessageBackup = deviceDeletedMessages.size > 0
        }
    }


    /**
     * Compares the createdDate values of database rows stored under this device's Android ID with
     * those of the current system messages. Rows whose date no longer appears on the device are
     * set to status 0 and operation "delete", written back, and returned. The result is empty when
     * the device ID, the system messages or the database rows are missing or empty.
     */
    override fun getDeviceDeletedMessages(dbManager: DbManager, localMessageManager: LocalMessageHandler): List<JioLocalMessage> {
        val deviceDetails = DeviceDetailsLoader.getDeviceDetails(mContext)
        val myDeviceId: String? = deviceDetails?.getAndroid_id(mContext)
        val map: HashMap<Long?, JioLocalMessage?> = HashMap()
        val forDBCreateDateList: MutableList<Long?> = ArrayList()
        val forDeviceCreateDateList: MutableList<Long?> = ArrayList()
        val deletedMessages: MutableList<JioLocalMessage> = ArrayList()
        val deviceMessages = localMessageManager.getSystemMessage()
        val dbMessages = if (myDeviceId != null) {
            dbManager.getMessagesByDevice(myDeviceId)
        } else {
            null
        }
        if (deviceMessages != null && dbMessages != null) {
            if (dbMessages.isNotEmpty()) {
                for (i in 0 until dbMessages.size) {
                    val dbMessage = dbMessages[i]
                    val datecreate = dbMessage.createdDate
                    if (datecreate != null) {
                        forDBCreateDateList.add(datecreate.toLong())
                    }
                    // The map is keyed by createdDate, so two rows with the same date leave only
                    // the later one in the map. A row with a null date is stored under null but
                    // never looked up, because null dates are not added to the list.
                    map[dbMessage.createdDate] = dbMessage
                }
                for (i in 0 until deviceMessages.size) {
                    val deviceMessage = deviceMessages[i]
                    forDeviceCreateDateList.add(deviceMessage.createdDate)
                }
                // Dates stored for this device but no longer present on it
                val deletedCreateDate: MutableCollection<Long?> = HashSet(forDBCreateDateList)
                deletedCreateDate.retainAll(forDeviceCreateDateList)
                forDBCreateDateList.removeAll(deletedCreateDate)

                for (i in forDBCreateDateList) {
                    val message = map[i]
                    // Rows whose operation is already "D" are not marked again or returned.
                    if (message?.operation != "D") {
                        message?.status = 0
                        message?.operation = "delete"
                        if (message != null) {
                            dbManager.updateMessage(message)
                        }
                        val message1 = map[i]
                        message1?.let { deletedMessages.add(it) }
                    }
                }
            }

        }
        return deletedMessages
    }

    /**
     * Runs only while no backup is flagged. The order is: readiness check, set flag, make sure a
     * backup time is known, event 0, save status 1, copy system messages into the database, then
     * upload. When not ready, findErrorType picks the error. JSON and service exceptions post
     * event 3. A generic exception posts nothing to the receiver. All three paths clear the flag.
     */
    override fun initStartMessagesBackup(localMessageManager: LocalMessageHandler, dbManager: DbManager, httpManager: MessageSyncApi, resultReceiver: ResultReceiver?) {

        if(!isMessageBackupInProgress) {
            try {
                if (MessageUtil.isReadyForbackup(mContext)) {
                    Log.d(TAG, "backupProgress MsgBackup initiated")
                    // Set before any network call, so a second call during this run returns at the
                    // guard above.
                    isMessageBackupInProgress = true
                    checkFirstBackupForBackupTime(httpManager)
                    postEvent(0, Bundle(), resultReceiver)
                    MessageUtil.saveBackupStatus(mContext, 1)
                    // This must come before startMessagesBackupTask, because that step reads
                    // unsent rows only from the local database.
                    localMessageManager.copySystemMessageToLocalDB(dbManager)
                    startMessagesBackupTask("add", dbManager, httpManager, resultReceiver)
                } else {

                    findErrorType(resultReceiver)
                }
            } catch (e: JSONException) {
                val bundle = Bundle()
                bundle.putSerializable("JIOSERVICE_EXCEPTION", HeaderProvider.createException(e.message))
                postEvent(3, bundle, resultReceiver)
                MessageOpsHelper.messageBackupError(mContext)
                isMessageBackupInProgress = false
                e.printStackTrace()
            } catch (e: JioTejException) {

                Log.d(TAG, "backupProgress JioTejException")
                val bundle = Bundle()
                bundle.putSerializable("JIOSERVICE_EXCEPTION", e)
                postEvent(3, bundle, resultReceiver)
                MessageOpsHelper.messageBackupError(mContext)
                isMessageBackupInProgress = false
                e.printStackTrace()
            } catch (e: Exception) {
                Log.d(TAG, "backupProgress Exception")
                isMessageBackupInProgress = false
                MessageOpsHelper.messageBackupError(mContext)
                e.printStackTrace()
            }
        }
    }

    /**
     * When offline, this is a network error (status 6). When MessageUtil reports a battery error,
     * status 3 is saved through MessageUtil and then sendBatteryError writes 8 to the
     * backup-status preference. Otherwise event 3 is posted and status 3 is saved.
     */
    private fun findErrorType(resultReceiver: ResultReceiver?) {

        if (!(NetworkUtils.isNetworkConnected(mContext))) {
            sendNetworkError()

        } else {
            if (MessageUtil.isBatteryError(mContext)) {
                MessageUtil.saveBackupStatus(mContext, 3)
                sendBatteryError()
            } else {
                postEvent(3, Bundle(), resultReceiver)
                MessageOpsHelper.messageBackupError(mContext)
                MessageUtil.saveBackupStatus(mContext, 3)
            }

        }
    }

    /**
     * Mirrors sendNetworkError. It writes 8, clears the flag and broadcasts 222/false with
     * operation id 8. handleBatteryChange later turns 8 into 0 once the battery is sufficient.
     */
    private fun sendBatteryError() {
        val messagePreferences = MessagePreferences.getInstance(mContext)
        messagePreferences?.putInt("com.vallelia.jio.PREFERENCE_MESSAGE_BACKUP_STATUS", 8)
        isMessageBackupInProgress = false
        val bundle = Bundle()
        bundle.putInt("am_intent_string_key1", 222)
        bundle.putBoolean("am_boolean_intent_key2", false)
        bundle.putInt("am_backup_operation_id", 8)
        broadcastChangeToListenersMessage(bundle)
    }

    /**
     * An empty unsent list ends the run at once: event 4, the nothing-to-back-up flag, a
     * completion report, and the flag cleared. Otherwise it hands the list to startMessageBackUp.
     */
    @Throws(JioTejException::class, JSONException::class)
    private fun startMessagesBackupTask(op: String, dbManager: DbManager, httpManager: MessageSyncApi, resultReceiver: ResultReceiver?) {



        var mobileMessagesList = dbManager.getUnsentMessages()
        if (mobileMessagesList.size > 0) {
            Log.d(TAG,"backupProgress started")
            isMessageBackupInProgress = true
            startMessageBackUp(op, mobileMessagesList, httpManager, dbManager, resultReceiver)
        } else {
            postEvent(4, Bundle(), resultReceiver)
            MessagePreferences.getInstance(mContext)?.putBoolean("com.vallelia.jio.PREFERENCE_MESSAGE_NOTHINH_TO_BACKUP", true)
            MessageOpsHelper.messageBackupCompleted(mContext)
            isMessageBackupInProgress = false
        }
    }


    /**
     * Checks readiness before each message. If that check fails mid-run, it saves 7 unless the
     * status is already 6, posts event 2, clears the flag and returns. Chunks already uploaded
     * stay sent. Messages are appended to the current chunk, and a full chunk of 50 is uploaded
     * before the 51st is added. Example with 120 messages: uploads happen at the 51st and 101st
     * messages (50 each), plus a final 20 after the loop, so totalCount grows by 120.
     */
    @Throws(JioTejException::class, JSONException::class)
    private fun startMessageBackUp(op: String, JioLocalMessageList: List<JioLocalMessage>?,
                                   httpManager: MessageSyncApi,
                                   dbManager: DbManager,
                                   resultReceiver: ResultReceiver?) {

        if (JioLocalMessageList == null) {

            return
        }
        var countBackup = 0

        var JSON_Obj_backupMSG: JSONObject? = null
        var callsString = JSONObject()
        var mobileData = JSONArray()

        var response: JSONObject? = null
        val messageBackupMap: MutableMap<String?, JioLocalMessage> = HashMap()
        for (value in JioLocalMessageList) {
            if (!MessageUtil.isReadyForbackup(mContext)) {
                val backupStatus = MessagePreferences.getInstance(mContext)?.getInt(
                        "com.vallelia.jio.PREFERENCE_MESSAGE_BACKUP_STATUS", Int.MIN_VALUE)
                if (backupStatus != 6) {
                    MessagePreferences.getInstance(mContext)?.putInt("com.vallelia.jio.PREFERENCE_MESSAGE_BACKUP_STATUS", 7)
                }
                postEvent(2, Bundle(), resultReceiver)
                isMessageBackupInProgress = false
                return
            }
            JSON_Obj_backupMSG = value.toJson()
            // The map is keyed by messageId and keeps every message seen in this run, not only the
            // current chunk. It is passed whole to updateSentMessages with each response.
            messageBackupMap.put(value.messageId, value)
            // Upload the collected messages once a chunk of 50 is full
            if (countBackup >= 50) {

                if(MessageUtil.isReadyForbackup(mContext)) {
                    callsString.put("messages", mobileData)
                    response = uploadMessage(callsString)
                    postEvent(5, Bundle(), resultReceiver)
                    totalCount += countBackup
                    if (response != null) {
                        MessageSyncHelper.updateSentMessages(mContext, response, messageBackupMap, dbManager)
                    }
                    countBackup = 0
                    mobileData = JSONArray()
                    callsString = JSONObject()
                }
            }
            countBackup++

            mobileData.put(JSON_Obj_backupMSG)

        }
        totalCount += countBackup

        callsString.put("messages", mobileData)
        // After a non-empty loop, the chunk always holds at least one message, so this is skipped
        // only for an empty list.
        if (mobileData.length() > 0) {
            if(MessageUtil.isReadyForbackup(mContext)) {
                response = uploadMessage(callsString)
                postEvent(5, Bundle(), resultReceiver)
                if (response != null)
                    MessageSyncHelper.updateSentMessages(mContext, response, messageBackupMap, dbManager)
            }

        }

        if (response != null) {
            TextUtils.isEmpty(response.toString())
        }
        // Completion and event 2 are posted whether or not the last readiness check let the final
        // chunk upload.
        MessageOpsHelper.messageBackupCompleted(mContext)

        postEvent(2, Bundle(), resultReceiver)

        isMessageBackupInProgress = false

    }

    /**
     * Turns each JSON object in the "messages" array back into a LocalMessage through Gson, wraps
     * the list in UploadMessageRequestBody, and sends it with the device name as the header. Gson
     * drops keys that LocalMessage does not map, so the key names from toJson must match its
     * fields. Returns the parsed JSON or null from CallRequestHelper.
     */
    @Throws(JioTejException::class, JSONException::class)
    private fun uploadMessage(callsString: JSONObject ): JSONObject? {
        val md = MessageUtil.getDeviceName(mContext)
        val jsonString = callsString.getJSONArray("messages") as JSONArray

        val mMessages: MutableList<LocalMessage> = ArrayList()
        val  gson = Gson()
        for (i in 0 until jsonString.length()) {
            val localMessage = gson.fromJson(
                jsonString.getJSONObject(i).toString(),
                LocalMessage::class.java
            )
            mMessages.add(localMessage)
        }
        val body = UploadMessageRequestBody(mMessages)
        val map = mutableMapOf<String, Any?>()
        map["header"] = md
        map["uploadMessageRequestBody"] = body
        //Execute Request
        val callRequest =
            CallRequest("MESSAGE_MODULE","message_upload_service", DataSourceType.NETWORK, map )
        val response = CallRequestHelper.executeForJson(callRequest, "")
        return response
    }



    override fun initMessagesInitialSync(dbManager: DbManager, httpManager: MessageSyncApi) {

    }

    /**
     * Skipped while a sync runs or a delete has been invoked. Resetting the status to NOT_STARTED
     * lets getNestedWorker fetch again after a previous COMPLETED or ERROR. The whole sync runs on
     * the caller's thread.
     */
    override fun startMessagesInitialSync(dbManager: DbManager, httpManager: MessageSyncApi) {
        if(!isMessageSyncInProgress && !MessageUtil.isMessageDeleteInvoked(mContext)) {
            isMessageSyncInProgress = true
            MessagePreferences.getInstance(mContext)?.putInt("com.vallelia.jio.MSG_SYNC_STATUS",
                    TaskStatus.NOT_STARTED.ordinal)
            startInitialSyncTask(dbManager, httpManager)
        }

    }

    /**
     * A null response is replaced with an empty JSONObject before parsing, so the parse step never
     * receives null.
     */
    @Throws(JioTejException::class)
    override fun getDeviceDetail(dbManager: DbManager, httpManager: MessageSyncApi): ArrayList<TextPair> {
        val callRequest = CallRequest("MESSAGE_MODULE", "GetDevicesDetailService", DataSourceType.NETWORK, null)
        val response = CallRequestHelper.executeForJson(callRequest, mContext.getString(R.string.local_error_message))

        return  MessageSyncHelper.parseDevices(mContext, response ?: JSONObject())
    }

    private fun startInitialSyncTask(dbManager: DbManager, httpManager: MessageSyncApi): Int {

        return getNestedWorker(dbManager, httpManager)

    }

    /**
     * Fetches a page when the status is neither COMPLETED nor ERROR and neither cancel nor delete
     * is set. COMPLETED or a cancel clears the flag and returns COMPLETED. ERROR clears it and
     * returns ERROR. If a delete was invoked with any other status, the stored value is returned
     * and the flag is left as it is. Each page adds a pair of frames to the call stack.
     */
    fun getNestedWorker(dbManager: DbManager, httpManager: MessageSyncApi): Int {

        val isMessageDeleteInvoked = MessageUtil.isMessageDeleteInvoked(mContext);
        val isCanceled = MessagePreferences.getInstance(mContext)?.getBoolean("com.vallelia.jio.MSG_SYNC_CALL_CANCEL",false) ?: false
        val syncStatus = MessagePreferences.getInstance(mContext)?.getInt("com.vallelia.jio.MSG_SYNC_STATUS", 0)

        /* Task Status checking before proceeding*/
        if (syncStatus!= TaskStatus.COMPLETED.ordinal && syncStatus!= TaskStatus.ERROR.ordinal
                && !isCanceled
                && !isMessageDeleteInvoked) {

            initialSyncWorker(dbManager, httpManager)
            // Returns the status read before the page fetch, not the one the worker ends with.
            return syncStatus ?: 0
        } else if (syncStatus== TaskStatus.COMPLETED.ordinal || isCanceled) {
            isMessageSyncInProgress = false
            return (TaskStatus.COMPLETED.ordinal)
        } else if (syncStatus==TaskStatus.ERROR.ordinal ) {
            isMessageSyncInProgress = false
            return (TaskStatus.ERROR.ordinal)
        }

        return syncStatus ?: 0
    }

    /**
     * Reads the saved next-page link (empty on the first page) and marks the sync IN_PROGRESS. The
     * request header carries that link, x-modified-after from getLastSyncTime, and a chunk size of
     * 50. The parser returns messages by category. It reports the sync time and next link back
     * through the JioLocalMessage passed in.
     */
    private fun initialSyncWorker(dbManager: DbManager, httpManager: MessageSyncApi) {
        var next = MessagePreferences.getInstance(mContext)?.getString("nextPageUrl","")

        var jsonObject : JSONObject?=null
        try {
            MessagePreferences.getInstance(mContext)?.putInt("com.vallelia.jio.MSG_SYNC_STATUS",
                    TaskStatus.IN_PROGRESS.ordinal)

            val header = mutableMapOf<String, String?>()
            var lastModifiedTime = getLastSyncTime()
            header.put("nextLink", "$next")
            header.put("x-modified-after", "$lastModifiedTime")
            header.put("X-Chunk-Size", "50")
            val callRequest =
                CallRequest("MESSAGE_MODULE","InitialMessageSync", DataSourceType.NETWORK, header)
             jsonObject = CallRequestHelper.executeForJson(callRequest, "")



            if (jsonObject != null) {
                val localMessage = JioLocalMessage()
                val response = MessageSyncHelper.parseMessagesByCategory(localMessage, mContext, jsonObject);
                val lastModifiedTimeNew = localMessage.msgLastSyncTime
                // A page with messages and a positive sync time is stored. If a next link exists,
                // the link is saved and the next page is fetched. Otherwise this is the last page
                // and the run is finished off. A page with no messages goes straight to COMPLETED
                // without updating lastModifiedTime. A null response clears the flag and leaves
                // the status IN_PROGRESS.
                if (response != null && lastModifiedTimeNew > 0 && response.size > 0 && !MessageUtil.isMessageDeleteInvoked(mContext)) {
                    JioLog.d("response size= " , response.size.toString())
                    var nextLink = localMessage.extraData;
                    handleMessagemap(response, dbManager)
                    JioLog.d("response next link= " , nextLink.toString())

                    if (nextLink != null && !nextLink.isEmpty()) {
                        JioLog.d("STATUS_SYNC_COMPLETED = ", "" + MessagePreferences.getInstance(mContext)
                                        ?.getInt("com.vallelia.jio.MSG_SYNC_STATUS", 0))
                        // The link is saved before recursing. A sync that stops here resumes from
                        // this page next time, because startMessagesInitialSync resets only the
                        // status.
                        MessagePreferences.getInstance(mContext)?.putString("nextPageUrl", nextLink)
                        MessagePreferences.getInstance(mContext)?.putInt("com.vallelia.jio.MSG_SYNC_STATUS",
                                TaskStatus.IN_PROGRESS.ordinal)
                        getNestedWorker(dbManager, httpManager);
                        return
                    }
                    // The last page refreshes the cache and clears the link, so the next sync
                    // starts from the first page, filtered by the saved lastModifiedTime.
                    updateMessageCache(dbManager)
                    MessagePreferences.getInstance(mContext)?.putString("nextPageUrl", "" + "")
                    MessagePreferences.getInstance(mContext)?.putBoolean( "com.vallelia.jio.MSG_FIRST_SYNC_COMPLETED",
                            true)
                    MessagePreferences.getInstance(mContext)?.putLong( "lastModifiedTime",
                            lastModifiedTimeNew)
                    MessagePreferences.getInstance(mContext)?.putInt("com.vallelia.jio.MSG_SYNC_STATUS",
                            TaskStatus.COMPLETED.ordinal)
                    JioLog.d("response total db size= " , response.size.toString())

                    // Sorting runs only if this run added rows and no delete was invoked in the
                    // meantime.
                    if(mIsNewMsgSynced) {
                        if(!MessageUtil.isMessageDeleteInvoked(mContext)) {
                            mCache?.sortInboundMessages()

                            mCache?.sortOutboundMessages()
                        }
                    }
                    mIsNewMsgSynced = false
                    // Status is now COMPLETED, so this call only clears the flag and returns.
                    getNestedWorker(dbManager, httpManager)
                    return
                }
                MessagePreferences.getInstance(mContext)?.putInt("com.vallelia.jio.MSG_SYNC_STATUS",
                        TaskStatus.COMPLETED.ordinal)
                getNestedWorker(dbManager, httpManager)
            } else {
                isMessageSyncInProgress = false
            }
        } catch (e: JioTejException) {
            // Pushes the service error to the inbound cache list, then sets ERROR. The following
            // getNestedWorker call clears the flag and ends the chain.
            mCache?.inboundMessages!!.throwError(e)
            e.printStackTrace()
            // Handle service exception
            MessagePreferences.getInstance(mContext)?.putInt("com.vallelia.jio.MSG_SYNC_STATUS",
                    TaskStatus.ERROR.ordinal)
            getNestedWorker(dbManager, httpManager)
        } catch (e: Exception) {
            e.printStackTrace()
            // Any other failure, including a ClassCastException from handleMessagemap, also ends
            // the sync as ERROR.
            MessagePreferences.getInstance(mContext)?.putInt("com.vallelia.jio.MSG_SYNC_STATUS",
                    TaskStatus.ERROR.ordinal)
            getNestedWorker(dbManager, httpManager)
        }
    }

    override fun onInitSyncCompleted() {

    }

    override fun onSyncCompleted() {

    }

    /**
     * Runs on a new thread and queries the server only when no last backup time is saved. The
     * receiver always gets result code 1 with a null bundle on the main thread, even after an
     * exception.
     */
    override fun getMessageBackupTimeForDevice(receiver: ResultReceiver, httpManager: MessageSyncApi) {
        Thread(Runnable {
            try {
                if (TextUtils.isEmpty(MessagePreferences.getInstance(mContext)?.getString("com.vallelia.jio.msgsdk.SHARED_MESSAGE_LAST_BACKUP_TIME", null))) {
                    val header = mutableMapOf<String, String?>()


                    header.put("X-Device-Name", "" + MessageUtil.getDeviceName(mContext))
                    val callRequest =
                            CallRequest("MESSAGE_MODULE","GetMessageLastBackupDetailsService", DataSourceType.NETWORK, header)

                    val jsonString = CallRequestHelper.executeForJson(callRequest, "")

                    if (jsonString != null) {
                        MessageSyncHelper.saveSyncTimes(mContext, jsonString)
                    }
                }
            } catch (e: JioTejException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            Handler(Looper.getMainLooper()).post { receiver.send(1, null) }
        }).start()

    }

    /**
     * Queries the server only when getLastSavedMessageTime returns -1. It runs on the caller's
     * thread, and its JSON and service exceptions propagate to the callers' catch blocks.
     */
    @Throws(JSONException::class, JioTejException::class)
    private fun checkFirstBackupForBackupTime(httpManager: MessageSyncApi): Boolean {
        val lastBackupVal = MessageUtil.getLastSavedMessageTime(mContext);
        if (lastBackupVal == -1L) {
            val header = mutableMapOf<String, String?>()
            header.put("X-Device-Name", "" + MessageUtil.getDeviceName(mContext))

            val callRequest = CallRequest("MESSAGE_MODULE","GetMessageLastBackupDetailsService", DataSourceType.NETWORK, header)
            val jsonString = CallRequestHelper.executeForJson(callRequest, "")
            if (jsonString != null) {
                MessageSyncHelper.saveSyncTimes(mContext, jsonString)

            }
        }

        return false
    }

    /**
     * Stays 0 until a full paging run has set the first-sync flag. For example, before the first
     * sync completes, the header sends x-modified-after as "0".
     */
    private fun getLastSyncTime(): Long {
        var lastModifiedTime:Long = 0;
        var syncM = MessagePreferences.getInstance(mContext)
        if (syncM?.getBoolean("com.vallelia.jio.MSG_FIRST_SYNC_COMPLETED", false) == true) {
            lastModifiedTime = MessagePreferences.getInstance(mContext)?.getLong("lastModifiedTime", 0) ?: 0L
        }
        return lastModifiedTime;
    }

    private fun handleMessagemap(response: Map<String, List<JioLocalMessage>>, dbManager: DbManager) {
        // The loop stops as soon as a delete has been invoked, leaving later categories unwritten.
        for (key in response.keys) {

            if (MessageUtil.isMessageDeleteInvoked(mContext)) {
                break;
            }

            // The "others" branch inserts the "personal" list as well, so the "personal" branch
            // runs only when there is no "others" key.
            if (key == "others") {
                if (response.get("others") != null && response.get("others")!!.isNotEmpty() ) {
                    // The cast needs the parser's lists to be ArrayList at runtime. Otherwise the
                    // exception reaches initialSyncWorker and ends the sync as ERROR. After
                    // inserting, the whole category is reloaded from the database and appended to
                    // the cache.
                    dbManager.insertMessages(response.get("others") as ArrayList<JioLocalMessage>)
                    var otherMessages = dbManager.getMessagesByCategory("others");
                    if(otherMessages!=null) {
                        mCache?.outboundMessages?.addAll(otherMessages)

                        mIsNewMsgSynced = true
                    }
                }
                if (response.get("personal")!= null && response.get("personal")!!.isNotEmpty() ){
                    dbManager.insertMessages(response.get("personal") as ArrayList<JioLocalMessage>)
                    var personalMessages = dbManager.getMessagesByCategory("personal");
                    if(personalMessages!=null) {
                        mCache?.inboundMessages?.addAll(personalMessages)
                        mIsNewMsgSynced = true
                    }
                }

            } else if (key== "personal" && !response.containsKey("others")) {
                val values = response[key]
                if ( values!= null&&values.isNotEmpty()) {
                    dbManager.insertMessages(values as ArrayList<JioLocalMessage>)
                    var personalMessages = dbManager.getMessagesByCategory("personal");
                    if(personalMessages!=null) {
                        mCache?.inboundMessages?.addAll(personalMessages)
                        mIsNewMsgSynced = true
                    }
                }
            }
        }

    }

    /**
     * Does nothing unless this run added rows. Otherwise both cache lists are cleared and refilled
     * with every database row of their category. A null category result leaves that list empty.
     */
    private fun updateMessageCache(dbManager: DbManager) {
        if (!mIsNewMsgSynced) return;

        val pendingMessages = dbManager.getMessagesByCategory("others");
        val personalMessages = dbManager.getMessagesByCategory("personal");
        mCache?.outboundMessages?.clear()
        pendingMessages?.let { mCache?.outboundMessages?.addAll(it) }

        mCache?.inboundMessages?.clear()
        personalMessages?.let { mCache?.inboundMessages?.addAll(it) }
    }

    /**
     * Also run by the constructor. Calling it again replaces the listener list and drops every
     * registered listener.
     */
    override fun init(context: Context, cache: LocalMessageStore) {
        mCache = cache
        mContext = context
        mListener = ArrayList()
    }

    override fun createMessageBackUploadApi(method: Int, postBody: JSONObject, header: HashMap<String, String>, httpManager: MessageSyncApi): JSONObject? {

        return null

    }

    @Throws(JioTejException::class)
    override fun getLocalMessageList( messageKey: String, httpManager: MessageSyncApi): String? {

        return null

    }

    /**
     * Prepares data the same way as a backup start (backup time, then copying system messages) and
     * counts the unsent rows. A JioTejException or JSONException gives 0. Other exceptions
     * propagate.
     */
    override fun getNotSyncedMsgCount(localMessageManager: LocalMessageHandler, dbManager: DbManager, httpManager: MessageSyncApi): Int {
        var list: List<JioLocalMessage?>? = mutableListOf()
        try {
            checkFirstBackupForBackupTime(httpManager)
            localMessageManager.copySystemMessageToLocalDB(dbManager)
            list = dbManager.getUnsentMessages()
        } catch (e: JioTejException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return list?.size ?: 0
    }

    /**
     * The server delete runs first. If that request throws, the local cleanup is skipped and the
     * cache and database stay unchanged.
     */
    @Throws(JioTejException::class)
    override fun deleteAllMessages(localMessagesObservableRxList: ObservableRxList<String, JioLocalMessage>, otherMessagesObservableRxList: ObservableRxList<String, JioLocalMessage>, localMessageManager: LocalMessageHandler, dbManager: DbManager, httpManager: MessageSyncApi) {

        val callRequest = CallRequest("MESSAGE_MODULE","MessageDeleteAllService", DataSourceType.NETWORK, null)
        CallRequestHelper.executeForString(callRequest, mContext.getString(R.string.local_error_message))
        messageDeleteAllPerformCleanup(localMessagesObservableRxList, otherMessagesObservableRxList, dbManager)
    }



    /**
     * Clears both observable lists, deletes every database row and removes the saved last local
     * save time.
     */
    private fun messageDeleteAllPerformCleanup(localMessagesObservableRxList: ObservableRxList<String, JioLocalMessage>, otherMessagesObservableRxList: ObservableRxList<String, JioLocalMessage>, dbManager: DbManager) {
        localMessagesObservableRxList.clear()
        otherMessagesObservableRxList.clear()
        dbManager.deleteAll()
        MessagePreferences.getInstance(mContext)?.remove("com.vallelia.jio.msgsdk.SHARED_MESSAGE_LAST_LOCAL_SAVE_TIME")
    }
}
