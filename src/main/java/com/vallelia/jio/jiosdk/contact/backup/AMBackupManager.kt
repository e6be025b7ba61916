/*
 * Runs incremental contact backup. On a single-thread executor it computes added, modified and
 * deleted contacts, records their ids in the backup mapping table, and then loops: each pass
 * builds a request body through CommandHandler, sends it with CallRequestHelper and hands the
 * response to ResponseParser. Progress is tracked in two places: the AMPreferences keys
 * ("backup_status", the three isXCompleted flags, "active_transaction_id") and the volatile
 * mBackupInProgress flag. The request loop, updateBackupState, network changes, cancel and restart
 * all read and write this shared state. Outcomes reach a caller through its ResultReceiver when
 * one is given, otherwise through the registered SdkEventListner list. After each run,
 * PhotoBackupHandler schedules AMContactPhotoUploadService and the contact change-log flag is
 * recomputed.
 */
package com.vallelia.jio.jiosdk.contact.backup

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.ResultReceiver

import androidx.core.content.ContextCompat

import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.cacheimplementation.CountsCache
import com.vallelia.jio.jiosdk.contact.AMUtils
import com.vallelia.jio.jiosdk.contact.BackupConstants
import com.vallelia.jio.jiosdk.contact.parser.ResponseParser
import com.vallelia.jio.jiosdk.detector.NetworkMonitor
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.http.HttpRequestHandler
import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import com.vallelia.jio.jiosdk.service.AMContactPhotoUploadService
import com.vallelia.jio.jiosdk.service.JioBackgroundService
import com.vallelia.jio.jiosdk.system.ISdkEventInterface
import com.vallelia.jio.jiosdk.util.BatteryInfo
import com.vallelia.jio.jiosdk.util.DriveConstants

import java.lang.ref.WeakReference
import java.text.ParseException
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import org.json.JSONException
import org.json.JSONObject

import unnamed.AMPreferences
import unnamed.BackedUpContact
import unnamed.CallRequest
import unnamed.CallRequestHelper
import unnamed.ContactMetadataStore
import unnamed.ContactsPayload
import unnamed.DataSourceType
import unnamed.DbController
import unnamed.FileProviderUris
import unnamed.LogUtils
import com.google.gson.JsonObject
import unnamed.TagType
import unnamed.HeaderProvider

/**
 * Context is nullable. Most preference writes are wrapped in sContext?.let and are skipped when it
 * is null, but several calls pass sContext through directly.
 */
class AMBackupManager(
    private var sContext: Context?,
    private val mDBController: DbController,
    private val mHttpManager: HttpRequestHandler
) :  ContactBackupListener {

    private val TAG: String? = AMBackupManager::class.java.simpleName

    /**
     * Holds the value returned by AMUtils.startSampling so the same value can be handed back to
     * AMUtils.stopSampling once the server answers.
     */
    private var isSampling: Boolean = false
    private var mCount: Int = 0
    /**
     * Volatile because network callbacks, restartContactBackup and getBackupStatus read it on
     * other threads while the executor thread writes it. The check-and-set at the start of a run
     * happens under synchronized(this); changeBackupState writes it directly.
     */
    @Volatile
    private var mBackupInProgress = false

    /**
     * Replaced on every backupContact call. shutdown() on the old executor lets an already
     * submitted run finish but accepts no new tasks.
     */
    private var excecutorService: ExecutorService? = null

    /**
     * Snapshot of device contacts taken by isChangedContacts, compared by key and fullHash against
     * mAllContactsFromLocalMapping.
     */
    private var mAllContactsFromRawTable: ConcurrentHashMap<String, BackedUpContact>? = null
    /**
     * Snapshot of contacts already recorded as backed up, refreshed by isChangedContacts only when
     * the device snapshot is non-empty.
     */
    private var mAllContactsFromLocalMapping: ConcurrentHashMap<String, BackedUpContact>? = null
    /**
     * Ids queued for one INSERT_INTO_BACKUP_MAPPING call. Each entry is a Message used as a pair
     * holder: arg1 is the native contact id and arg2 is 0. The list is cleared right after the
     * insert.
     */
    private var mListOfIds: CopyOnWriteArrayList<Message>? = null

    /**
     * Produces the add/modified/delete maps used both by a backup run and by
     * identifyChangedContacts.
     */
    private val mContactManager: ContactDeltaCalculator =
        ContactDeltaCalculator.create(sContext, mDBController)
    /**
     * A fresh parser is created for each run, so cancelContactBackup's forceStopParsing only
     * affects the run in flight.
     */
    private var mParser: ResponseParser? = null
    /**
     * Collects parser errors for a run. It is recreated when the request phase starts and again
     * after a status-6 completion; it is nulled on logout.
     */
    private var mErrorStrings: StringBuilder? = null

    /**
     * Receiver held by restartContactBackup while a run is active. sendRestartSuccessfulcallback
     * answers it with 8980 at most once and then drops it.
     */
    private var restartResultReceiver: ResultReceiver? = null

    /**
     * Copy-on-write list, so broadcasts can iterate while add/removeQueueListener change it from
     * other threads.
     */
    private val mListener: CopyOnWriteArrayList<ISdkEventInterface.SdkEventListner>? = CopyOnWriteArrayList()

    /**
     * Assigned in init, once the manager instance exists to pass as the handler's weak reference.
     */
    private val mPhotoBackupAlarmHandler:PhotoBackupHandler?

    private var isServerRetryEnabled = false


    /**
     * The message code used for the delayed photo run. removeMessages in startPhotoBackupService
     * clears only this code, so an immediate message (code 1000) already queued is not removed.
     */
    val PHOTO_BACKUP_SERVICE: Int = 3
    private val stateChangedSuccessfully: Int = -1

    /**
     * 3 × 60000 ms = 180000 ms, so the photo service starts three minutes after a normal trigger.
     */
    val PHOTO_BACKUP_SERVICE_DELAY: Long = 3 * 60000L

    init {
        mPhotoBackupAlarmHandler = PhotoBackupHandler(this, sContext)
    }


    /**
     * On connect with backupStatusConditionCheck(IS_INTERNET_ERROR) passing: when no run is
     * active, code 111 with true is broadcast; when a run is active, status is set back to 9,
     * which the request loop condition requires. A delayed photo run is scheduled on every
     * connect.
     */
    override fun handleNetworkChange(status: NetworkMonitor.NetworkStatus?) {
        // send broadcast change state
        when (status) {
            NetworkMonitor.NetworkStatus.TYPE_CONNECTED -> {
                if (ServiceHandler.backupStatusConditionCheck(
                        DriveConstants.TransactionFlag.IS_INTERNET_ERROR,
                        sContext
                    )
                ) {
                    if (!mBackupInProgress) {
                        LogUtils.debug("Change", "Connected")
                        val bundle = Bundle()
                        bundle.putInt("am_intent_string_key1", 111)
                        bundle.putBoolean("am_boolean_intent_key2", true)
                        broadcastChangeToListenersAmiko(bundle)
                    }else{
                        AMPreferences.applyInt(sContext, "backup_status", 9)
                    }
                }
                startPhotoBackupService(false)

            }
            // On disconnect, the run is stopped only if one is active or status is 9 or 11.
            // Writing status 5 also makes deleteBackupMappingState keep the mapping table, so ids
            // recorded for the interrupted run survive.
            NetworkMonitor.NetworkStatus.TYPE_DISCONNECTED -> {
                val backupStatus: Int = AMPreferences.getInt(sContext, "backup_status")
                if (mBackupInProgress || backupStatus == 9 ||
                    backupStatus == 11
                ) {
                    AMPreferences.applyInt(
                        sContext,
                        "backup_status",
                        5
                    )
                    val bundle = Bundle()
                    bundle.putInt("am_intent_string_key1", 111)
                    bundle.putBoolean("am_boolean_intent_key2", false)
                    broadcastChangeToListenersAmiko(bundle)
                    // Order matters: the HTTP manager is finished and the in-progress flag cleared
                    // before photo uploads are told to stop, so listeners see the false state
                    // broadcast immediately after the 111 broadcast.
                    mHttpManager.onFinished()
                    changeBackupState(false)
                    AMContactPhotoUploadService.shouldContinue = false
                }
            }
            else -> {
            }
        }
    }


    /**
     * changeBackupState and clearBackup run before status is set to 10, so
     * deleteBackupMappingState still sees the earlier status (kept if it was 5). Status 10 then
     * makes the request loop stop at its next check, since the loop needs 9, and forceStopParsing
     * interrupts a parse in progress.
     */
    override fun cancelContactBackup() {
        changeBackupState(false)
        clearBackup()
        sContext?.let { AMPreferences.applyInt(it, "backup_status", 10) }
        mParser?.forceStopParsing()
    }

    override fun startContactBackup(
        receiver: ResultReceiver?,
        isFullBackup: Boolean) {
        backupContact(receiver)
    }

    /**
     * Moves the whole run off the caller's thread. Only the newest executor accepts work, so runs
     * never overlap through this path.
     */
    private fun backupContact(receiver: ResultReceiver?) {
        excecutorService?.shutdown()
        excecutorService = Executors.newSingleThreadExecutor()
        excecutorService?.submit{
            startContactBackupMethod(receiver)
        }
    }

    /**
     * Entry point of one backup run. Only one run proceeds at a time; a concurrent caller just
     * answers any pending restart receiver and returns. Every early exit and every failure still
     * passes through the finally block below, except the two precondition checks.
     */
    fun startContactBackupMethod(receiver: ResultReceiver?) {
        synchronized(this) {
            if (mBackupInProgress) {
                // A restart request made during an active run is acknowledged here when another
                // start arrives while the run is still going.
                sendRestartSuccessfulcallback()
                LogUtils.debug(TAG, "Already going so return")
                return
            }
            mBackupInProgress = true
        }
        // The precondition failures reset the flag directly, without the state broadcast that
        // changeBackupState would send.
        val isContinue = sContext?.let { ServiceHandler.checkedBackupCanContinue(it) } == true
        if (!isContinue) {
            mBackupInProgress = false
            return
        }

        // The battery check receives the caller's receiver, so it can report a refusal itself.
        val isBatteryOK = ServiceHandler.checkBackupCanContinueBattery(sContext, receiver)
        if (!isBatteryOK) {
            mBackupInProgress = false
            return
        }

        // Per-run metadata; its sessionId is overwritten with each request body before sending.
        val smb = ContactMetadataStore()
        sContext?.let { AMUtils.rescanContactAccounts(it) }
        System.currentTimeMillis()
        // nanoTime value stored as "active_transaction_id". It is removed again by clearBackup or
        // clearInitialBackup.
        val transactionId = System.nanoTime()
        sContext?.let { AMPreferences.applyLong(it, "active_transaction_id", transactionId) }
        LogUtils.debug(TAG, "Transaction Id::" + transactionId)
        // Status 9 is set before the delta is computed; the loop and updateBackupState both
        // require 9 to proceed or complete.
        sContext?.let {
            AMPreferences.applyInt(
                it, "backup_status",
                9
            )
        }
        changeBackupState(true)
        mParser = ResponseParser()

        try {
            // The map is keyed by TagType strings; a missing key counts as zero. Example: 3 adds,
            // 1 modified, no delete entry gives totalCount 4, stored as "total_records", and the
            // backup branch runs.
            val updatedContactMap = mContactManager.calculateChanges()
            val addContacts = updatedContactMap[TagType.ADD_TAG.type]
            val modifiedContacts = updatedContactMap[TagType.MODIFIED_TAG.type]
            val deletedContacts = updatedContactMap[TagType.DELETE_TAG.type]

            val addCount = addContacts?.size ?: 0
            val modifiedCount = modifiedContacts?.size ?: 0
            val deleteCount = deletedContacts?.size ?: 0
            val totalCount = addCount + modifiedCount + deleteCount

            sContext?.let { AMPreferences.applyInt(it, "total_records", totalCount) }
            if (totalCount > 0) {
                // Photo uploads are stopped while contact records are being sent.
                AMContactPhotoUploadService.shouldContinue = false
                postEvent(9003, Bundle(), receiver)
                // Ids from all three lists are collected before a single mapping insert, and the
                // list is then emptied for the next run.
                if (addContacts != null) {
                    updateBackupMappingState(addContacts)
                }
                if (modifiedContacts != null) {
                    updateBackupMappingState(modifiedContacts)
                }

                if (deletedContacts != null) {
                    updateBackupMappingState(deletedContacts)
                }
                mDBController.executeContactQuery(
                    BackupConstants.BackupDbOperation.INSERT_INTO_BACKUP_MAPPING,
                    mListOfIds
                )
                mListOfIds?.clear()

                // For Backup Request
                val changedContacts =
                    ConcurrentHashMap<String, CopyOnWriteArrayList<BackedUpContact>>()
                // Copies each list into a new CopyOnWriteArrayList so request building works on
                // its own lists rather than the calculator's.
                for ((key, value) in updatedContactMap) {
                    changedContacts[key] = CopyOnWriteArrayList(value)
                }

                mDBController.initializePreferences();
                sContext?.let { AMPreferences.applyInt(it, "backup_status", 9) }
                // Status is written as 9 again before event 9005 is posted.
                postEvent(9005, Bundle(), receiver)
                mErrorStrings = StringBuilder()

                sContext?.let {
                    AMUtils.saveBackupLogs(
                        it,
                        AMUtils.getCurrentPrintableTimeStamp() + " ################ Backup Started ################"
                    )
                }
                //Process for creating backup request
                while (checkBackupCompleted()) {

                    // Each loop pass builds and sends one request. The loop runs while status is 9
                    // and at least one of isAddCompleted, isModifiedCompleted and
                    // isDeleteCompleted is not true in the preference file.
                    sContext?.let {
                        AMUtils.saveBackupLogs(
                            it,
                            AMUtils.getCurrentPrintableTimeStamp() + " ********Backup Request Creation Start Time::"
                        )
                    }

                    // prepareRequest returns the text "null" when there is no context, because
                    // null.toString() yields "null". Both that and an empty body end the run here,
                    // and the finally block still runs.
                    val requestBody = prepareRequest(changedContacts, smb)
                    if (requestBody == "null" || requestBody.isEmpty()) {
                        changeBackupState(false)
                        return
                    } else {
                        smb.sessionId = requestBody
                        sContext?.let {
                            AMUtils.saveBackupLogs(
                                it,
                                AMUtils.getCurrentPrintableTimeStamp() + " *******Backup Request Creation end Time::"
                            )
                            AMUtils.saveBackupLogs(
                                it,
                                AMUtils.getCurrentPrintableTimeStamp() + " --------Backup Request To Server Start Time::"
                            )
                        }
                    }
                    isSampling = AMUtils.startSampling()
                    // "is_backup_request_sent" is set before sending. updateBackupState marks
                    // categories complete only when this flag is true.
                    sContext?.let { context ->
                        AMPreferences.applyBoolean(
                            context,
                            "is_backup_request_sent",
                            true
                        )
                        //Backup Request
                        if (AMPreferences.getInt(context, "backup_status") == 9) {
                            // The request is sent only if status is still 9. A cancel or restart
                            // (10) or a disconnect (5) between building and sending skips the call
                            // and the parse for this pass.
                            val backupRequestBody = HashMap<String, Any>();
                            backupRequestBody["backupRequestBody"] = requestBody;
                            val backupRequestCallRequest:CallRequest = CallRequest(
                                "CONTACT_MODULE",
                                "BackupRequestService",
                                DataSourceType.NETWORK,
                                backupRequestBody);
                            // Synchronous call on the executor thread; the loop does not advance
                            // until the response is back.
                            val result: ApiResult<JsonObject?>? =
                                CallRequestHelper.executeForResponse(backupRequestCallRequest, "");
                            AMUtils.stopSampling(isSampling);

                            AMUtils.saveBackupLogs(
                                context,
                                AMUtils.getCurrentPrintableTimeStamp() + " --------Received Backup Response From Server::"
                            );
                            AMUtils.saveBackupLogs(
                                context,
                                AMUtils.getCurrentPrintableTimeStamp() + " ++++++++ Response Parsing started::"
                            );

                            System.currentTimeMillis()
                            System.currentTimeMillis()

                            // Copied to locals so the null checks hold; the fields are mutable
                            // vars that cancel or logout may reassign.
                            val errorStrings = mErrorStrings
                            val parser = mParser
                            if (errorStrings != null && parser != null) {
                                parser.parseResponse(
                                    context,
                                    result,
                                    smb,
                                    errorStrings,
                                    mDBController
                                )
                            }
                            AMUtils.saveBackupLogs(
                                context,
                                AMUtils.getCurrentPrintableTimeStamp() + " ++++++++ Response Parsing completed::"
                            )
                            // Event 9004 is posted once per completed pass.
                            postEvent(9004, Bundle(), receiver)
                        }
                    }

                }

                AMUtils.saveBackupLogs(
                    sContext,
                    AMUtils.getCurrentPrintableTimeStamp() + " ################# Backup Completed ################"
                );

                // Runs once after the loop. It can move status to 6 when all three categories are
                // complete.
                updateBackupState(addCount, modifiedCount, deleteCount)

                // Status 6 posts completion counts and resets errors. Status 10 only cleans up,
                // with no completion event. Any other status leaves mapping rows and preference
                // keys in place for a later run.
                val status: Int = AMPreferences.getInt(sContext, "backup_status")

                if (status == 6 || status == 10) {
                    if (status == 6) {
                        backupComplete(receiver)
                        mErrorStrings = StringBuilder()
                    }
                    startPhotoBackupService(false)
                    clearBackup()
                    changeBackupState(false)
                }
            } else {
                // Nothing changed: status goes straight to 6, event 7 is posted, and photo backup
                // is scheduled.
                sContext?.let { AMPreferences.applyInt(it, "backup_status", 6) }
                changeBackupState(false)
                postEvent(7, Bundle(), receiver)
                startPhotoBackupService(false)
            }
        } catch (json: JSONException) {
            // JSON failures are wrapped through HeaderProvider.createException and posted as 9007.
            // Only the run-scoped keys are cleared, via clearInitialBackup.
            clearInitialBackup()
            val bundle = Bundle()
            bundle.putSerializable("JIOSERVICE_EXCEPTION", HeaderProvider.createException(json.message))
            postEvent(9007, bundle, receiver);
            changeBackupState(false);
            json.printStackTrace()
            JioAnalyticUtil.logManualContactBackupTriggeredEvent(json.message, sContext)
        } catch (jiosdkError: JioTejException) {
            // Service errors are posted as 9007 with the original exception. Status code 429 sets
            // isServerRetryEnabled, which the finally block turns into a scheduled retry.
            clearInitialBackup()
            val bundle = Bundle()
            bundle.putSerializable("JIOSERVICE_EXCEPTION", jiosdkError)
            postEvent(9007, bundle, receiver);
            changeBackupState(false);
            if (jiosdkError.statusCode == 429) {
                isServerRetryEnabled = true
            }
            JioAnalyticUtil.logManualContactBackupTriggeredEvent(jiosdkError.code, sContext)
            jiosdkError.printStackTrace()
        } catch (e: Exception) {
            // Other failures post no event. Instead the "backup_status" key is removed entirely.
            clearInitialBackup()
            AMPreferences.removeKey(sContext, "backup_status")
            changeBackupState(false)
            e.printStackTrace()
            JioAnalyticUtil.logManualContactBackupTriggeredEvent(e.message, sContext)
        } finally {
            // Scheduling again here does not stack delayed runs, because startPhotoBackupService
            // first removes any pending PHOTO_BACKUP_SERVICE message.
            startPhotoBackupService(false)
            // Any status other than 9, 6 or 10 (for example 5 after a disconnect, or a removed
            // key) forces the state broadcast to false.
            val status: Int = ServiceHandler.getBackupStatus(sContext)
            if (status != 9 && status != 6 &&
                status != 10
            ) {
                changeBackupState(false);
            }
            // Recomputes "is_there_contact_change_log" after every run, including failed ones.
            identifyChangeLog();
            // On retry, status becomes Int.MIN_VALUE and an alarm is set for
            // "contact_server_retry_time". In that case a pending restart receiver is not
            // answered.
            if (isServerRetryEnabled) {
                AMPreferences.applyInt(
                    sContext,
                    "backup_status",
                    Int.MIN_VALUE
                )
                AMUtils.setBackupAlarm(sContext, AMPreferences.getLong(sContext, "contact_server_retry_time"), true, false)
                isServerRetryEnabled = false
            }else {
                sendRestartSuccessfulcallback()
            }
        }
    }

    ////////////////////////////Clear backup Data//////////////////////////////////

    override fun clearDataOnLogout() {
        // Also replaces mListOfIds with an empty list, so a later run starts with no queued ids.
        clearBackup()
        changeBackupState(false)
        mErrorStrings = null
        mListOfIds = CopyOnWriteArrayList()
    }

    override fun deleteValuesFromTable(
        tableName: String?,
        whereClause: String?,
        whereArgs: Array<String>?
    ): Long {
        // Passes straight through to the DbController and returns its count.
        return mDBController.deleteData(tableName, whereClause, whereArgs)
    }

    /**
     * Full cleanup after a finished or cancelled run. It removes the run-scoped keys and also
     * "total_records", "cancel_backup_alarm_time", the force flags and "nothing_to_backup".
     */
    private fun clearBackup() {
        deleteBackupMappingState()
        sContext?.let {
            AMPreferences.removeKey(it, "isAddCompleted")
            AMPreferences.removeKey(it, "cancel_backup_alarm_time")
            AMPreferences.removeKey(it, "total_records")
            AMPreferences.removeKey(it, "isModifiedCompleted")
            AMPreferences.removeKey(it, "isDeleteCompleted")
            AMPreferences.removeKey(it, "force_backup_battery")
            AMPreferences.removeKey(it, "force_backup")
            AMPreferences.removeKey(it, "active_transaction_id")
            AMPreferences.removeKey(it, "nothing_to_backup")
        }
    }

    /**
     * Error-path cleanup. It removes only the completion flags and the transaction id, leaving
     * totals and force flags untouched.
     */
    private fun clearInitialBackup() {
        deleteBackupMappingState()
        sContext?.let {
            AMPreferences.removeKey(it, "isAddCompleted")
            AMPreferences.removeKey(it, "isModifiedCompleted")
            AMPreferences.removeKey(it, "isDeleteCompleted")
            AMPreferences.removeKey(it, "active_transaction_id")
        }
    }


    /**
     * The mapping table is kept only when status is 5. It is cleared for every other status, and
     * also when there is no context (status null).
     */
    override fun deleteBackupMappingState() {
        val status: Int? = sContext?.let { AMPreferences.getInt(it, "backup_status") }
        if (status == null || status != 5) {
            mDBController.clearBackupMappingState()
        }
    }
    ////////////////////////////UI Update/////////////////////////////

    private fun backupComplete(receiver: ResultReceiver?) {
        // Reports three counts from BackupMappingTemp. key1 is rows with backup_state=1 and no
        // local or server error, key2 is all rows, and the unprocessed count is rows with either
        // error flag. Example: 10 rows, 8 clean with state 1 and 2 errored gives 8, 10, 2. A null
        // resolver yields zeros.
        val bundle = Bundle()
        AMPreferences.removeKey(sContext, "number_of_changed_contacts")
        val cursor: Cursor?
        val resolver = sContext?.contentResolver
        val resultTotalData: Int
        val phoneCursor: Cursor?
        val resultSuccessData: Int
        val errorCursor: Cursor?
        val resultErrorData: Int
        // Refreshes the cached count and clears "is_first_run" before the counts are read.
        CountsCache.refreshCabCount()
        AMPreferences.setBooleanInFile(
            sContext,
            AMPreferences.preferenceFileName,
            "is_first_run",
            false
        )

        cursor = resolver?.query(
            FileProviderUris.BackupMappingTemp.getContentUri(),
            null,
            "backup_state=1" + " AND " + " is_error_local=0" + " AND "
                + "is_error_server=0",
            null,
            null
        )
        resultTotalData = cursor?.count ?: 0

        cursor?.close()

        phoneCursor = resolver?.query(
            FileProviderUris.BackupMappingTemp.getContentUri(),
            null, null, null, null
        );
        resultSuccessData = phoneCursor?.count ?: 0
        phoneCursor?.close()

        errorCursor = resolver?.query(
            FileProviderUris.BackupMappingTemp.getContentUri(),
            null, "is_error_server=1 OR is_error_local=1", null, null
        );
        resultErrorData = errorCursor?.count ?: 0
        errorCursor?.close()

        bundle.putInt("am_intent_string_key1", resultTotalData)
        bundle.putInt("am_intent_string_key2", resultSuccessData)
        bundle.putInt("am_backup_unprocessed_count", resultErrorData)
        postEvent(9006, bundle, receiver)
    }


    /**
     * Broadcasts code 103 to state listeners on every call, even when the flag value does not
     * change.
     */
    private fun changeBackupState(backupStarted: Boolean) {
        LogUtils.debug(TAG, "State::" + backupStarted)
        mBackupInProgress = backupStarted

        val bundle = Bundle()
        bundle.putInt(
            "am_intent_string_key1",
            103
        )
        bundle.putBoolean("am_intent_string_key2", backupStarted)

        broadcastChangeToListenersStateAmiko(bundle)
    }

    /**
     * A forced call, or a stored "force_backup" true, sends code 1000 for an immediate run.
     * Otherwise code 3 is sent with a 180000 ms delay. Removing code 3 first means repeated normal
     * triggers push the delayed run back rather than queueing several.
     */
    private fun startPhotoBackupService(force:Boolean) {
        if (mPhotoBackupAlarmHandler != null) {
            mPhotoBackupAlarmHandler.removeMessages(PHOTO_BACKUP_SERVICE)
            val message = Message.obtain()
            message.what = 1000
            val forceBackup: Boolean = AMPreferences.getBooleanOrDefault(
                sContext,
                "force_backup",
                false
            )

            if (forceBackup || force) {
                LogUtils.debug(TAG, "Triggering AMContactPhotoUploadService without delay")
                mPhotoBackupAlarmHandler.sendMessage(message)
            } else {
                message.what = PHOTO_BACKUP_SERVICE
                LogUtils.debug(TAG, "Triggering AMContactPhotoUploadService with 3min delay")
                mPhotoBackupAlarmHandler.sendMessageDelayed(message, PHOTO_BACKUP_SERVICE_DELAY)
            }
        }
    }

    /**
     * Handler() binds to the Looper of the thread that builds the manager. Every message, whatever
     * its code, enqueues the photo upload work.
     */
    class PhotoBackupHandler(
        backupManager: AMBackupManager?,
        var context: Context?
    ) : Handler() {
        val TAG: String = AMBackupManager::class.java.simpleName

        /**
         * Weak reference, so queued messages do not keep the manager alive. If it has been
         * collected, the message is dropped.
         */
        var managerRef: WeakReference<AMBackupManager>? = WeakReference(backupManager)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            LogUtils.debug(
                TAG, "Started AMContactPhotoUploadService"
            );
            managerRef?.get() ?: return
            val context = context ?: return
            val intent = Intent(context, AMContactPhotoUploadService::class.java)
            AMContactPhotoUploadService.enqueueWork(
                context,
                intent
            )
        }

    }


    /**
     * True while status is exactly 9 and at least one of the three completion flags is still
     * false; this drives the request loop.
     */
    private fun checkBackupCompleted(): Boolean {
        val status: Int = AMPreferences.getInt(sContext, "backup_status")
        return isUpdateDeleteModifiedCompleted() && status == 9
    }

    /**
     * Replies with code 10004 and the current in-memory flag, not the stored status.
     */
    override fun getBackupStatus(receiver: ResultReceiver?) {
        val bundle = Bundle()
        bundle.putBoolean("am_intent_string_key2", mBackupInProgress)
        receiver?.send(
            10004, bundle
        )
    }

    /**
     * Synchronized, and returns at the first difference found. Precondition: the contact setting
     * is enabled and READ_CONTACTS is granted. Example: device {a:h1, b:h2} against mapping {a:h1,
     * b:h2, c:h3}: the first loop finds no hash difference, the second finds c missing from the
     * device, so the result is true.
     */
    @Synchronized
    fun isChangedContacts(): Boolean {
        if (mDBController.isContactSettingEnabled()) {
            val context = sContext
            if (context != null && ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.READ_CONTACTS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                mAllContactsFromRawTable =
                    mDBController.getNativeContacts(true, 0, true)
            }
            if (mAllContactsFromRawTable != null && mAllContactsFromRawTable!!.isNotEmpty()) {
                mAllContactsFromLocalMapping =
                    mDBController.getBackedUpContacts()
                mCount = 0
                for (key in mAllContactsFromRawTable!!.keys) {
                    val contactFromLocalMapping:BackedUpContact? = mAllContactsFromLocalMapping?.get(key)
                    // A contact never backed up, or recorded with hash "0", counts as a change.
                    if (contactFromLocalMapping == null || contactFromLocalMapping.fullHash == "0") {
                        return true
                    }

                    val contactFromRawTable = mAllContactsFromRawTable?.get(key)
                    // A null recorded hash, or one different from the device hash, counts as
                    // modified.
                    if (contactFromLocalMapping.fullHash == null ||
                        contactFromLocalMapping.fullHash != contactFromRawTable?.fullHash
                    ) {
                        return true
                    }
                }
                if (mAllContactsFromLocalMapping?.keys != null) {
                    // Entries recorded as backed up but absent from the device count as deletions.
                    for (key in mAllContactsFromLocalMapping!!.keys) {
                        if (mAllContactsFromLocalMapping?.containsKey(key) == true &&
                            mAllContactsFromRawTable?.containsKey(
                                key
                            ) == false
                        ) {
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * Returns the sum of the three delta list sizes, or 0 when the contact setting is disabled.
     */
    private fun identifyChangedContacts(): Int {
        var count = 0
        if (mDBController.isContactSettingEnabled()) {
            val updatedContactMap: Map<String, CopyOnWriteArrayList<BackedUpContact>?> =
                mContactManager.calculateChanges()
            val addContacts: CopyOnWriteArrayList<BackedUpContact>? =
                updatedContactMap[TagType.ADD_TAG.type]
            val modifiedContacts: CopyOnWriteArrayList<BackedUpContact>? =
                updatedContactMap[TagType.MODIFIED_TAG.type]
            val deletedContacts: CopyOnWriteArrayList<BackedUpContact>? =
                updatedContactMap[TagType.DELETE_TAG.type]

            val addCount: Int = addContacts?.size ?: 0
            val modifiedCount: Int = modifiedContacts?.size ?: 0
            val deleteCount: Int = deletedContacts?.size ?: 0
            count = addCount + modifiedCount + deleteCount
        }
        return count
    }

    override fun identifyChangeLog() {
        // Stores the result of a full comparison in "is_there_contact_change_log".
        sContext?.let { AMPreferences.applyBoolean(it, "is_there_contact_change_log", isChangedContacts()) }
    }

    override fun identifyContactsToBackup(receiver: ResultReceiver?) {
        // Stores the count for the UI, triggers an immediate photo run when there is nothing to
        // back up, and always replies with code 0 and no bundle.
        val changedCount = identifyChangedContacts()
        sContext?.let {
            AMPreferences.applyInt(
                it,
                "number_of_changed_contacts",
                changedCount
            )
        }
        if (changedCount <= 0) {
            startPhotoBackupService(true)
        }
        receiver?.send(
            0,
            null
        )
    }

    /**
     * Returns true when any of the three flags is false. With no context all three read false, so
     * it returns true; only when all three are true does it return false.
     */
    private fun isUpdateDeleteModifiedCompleted(): Boolean {

        val isContactDeleteCompleted: Boolean = if (sContext != null) AMPreferences.getBooleanFromFile(
            sContext!!,
            AMPreferences.preferenceFileName,
            "isDeleteCompleted", false
        ) else false
        val isContactAddCompleted: Boolean = if (sContext != null) AMPreferences.getBooleanFromFile(
            sContext!!,
            AMPreferences.preferenceFileName,
            "isAddCompleted", false
        ) else false
        val isContactModifiedCompleted: Boolean = if (sContext != null) AMPreferences.getBooleanFromFile(
            sContext!!,
            AMPreferences.preferenceFileName,
            "isModifiedCompleted", false
        ) else false

        return !(isContactAddCompleted && isContactDeleteCompleted && isContactModifiedCompleted)
    }

    ////////////////////////////Backup Request ///////////////////////////////////////////


    private fun prepareBackupProfileRequest(
        contactList: CopyOnWriteArrayList<BackedUpContact>?
    ): String {
        // A null list or context makes jsonRequest null, and the method then returns the text
        // "null".
        val jsonRequest = contactList?.let { list ->
            sContext?.let { CommandHandler.getInstance(it).prepareUploadProfilePicRequest(list, ContactsPayload()) }
        }
        return jsonRequest.toString()
    }


    private fun prepareRequest(
        changedContacts: ConcurrentHashMap<String, CopyOnWriteArrayList<BackedUpContact>>,
        smb: ContactMetadataStore
    ): String {
        // CommandHandler fills both the payload and smb from the changed contacts. The payload's
        // JSON text is returned, or "null" without a context.
        val jsonRequest = sContext?.let {
            val payload = ContactsPayload()
            CommandHandler.getInstance(it).getContactsForAddDeleteModify(changedContacts, payload, smb, mDBController)
            payload.toJson()
        }
        return jsonRequest.toString()
    }


    ////////////////////////////Update Last Backup Time//////////////////////////////////////////
    private fun updateLastBackupTimeAccHTTPCallback(
        receiver: ResultReceiver?
    ): HttpRequestHandler.ResultCallback  {
        // A successful parse sends code 2. A JSONException, such as a missing "timestamp", is
        // swallowed and the receiver is not notified.
        return object : HttpRequestHandler.ResultCallback{
            override fun onResult(s: String?, result: JSONObject?) {
                try {
                    parseAccountResponse(result)
                    receiver?.send(
                        2,
                        null
                    )
                } catch (ignore: JSONException) {
                }
            }

            override fun onFault(error: JioTejException?) {

            }
        }
    }

    private fun parseAccountResponse(result: JSONObject?) {
        // getString throws JSONException when "timestamp" is missing; the callback catches it.
        var timestamp: String? = result?.getString("timestamp")
        try {
            // If the conversion throws ParseException, the server's unconverted text is stored
            // instead.
            timestamp = AMUtils.convertTimeToLocalTimeZone(timestamp, null)
        } catch (e: ParseException) {
        }
        sContext?.let { AMPreferences.applyString(it, "last_backup_time_account", timestamp) }
    }

    override fun updateLastBackupTimeAccount(receiver: ResultReceiver?) {
        try {
            // Asynchronous. The callback updates "last_backup_time_account", and any exception
            // while enqueuing is ignored.
            val callRequest = CallRequest(
                "CONTACT_MODULE",
                "UpdateLastBackupTimeAccService",
                DataSourceType.NETWORK,
                null
            )
            CallRequestHelper.enqueue(
                null,
                callRequest,
                updateLastBackupTimeAccHTTPCallback(receiver),
                ""
            )
        } catch (ignore: Exception) {
        }
    }

    private fun updateLastBackupTimeDevHTTPCallback(
        receiver: ResultReceiver?
    ): HttpRequestHandler.ResultCallback  {
        return object : HttpRequestHandler.ResultCallback{
            /**
             * Same flow as the account callback, but it replies with code 1.
             */
            override fun onResult(s: String?, result: JSONObject?) {
                try {
                    parseDeviceResponse(result)
                    receiver?.send(1, null)
                } catch (ignore: JSONException) {
                }
            }

            override fun onFault(error: JioTejException?) {
                if (error != null) {
                    val errorMessage = error.message
                }
            }
        }

    }

    private fun parseDeviceResponse(result: JSONObject?) {
        // A null result leaves timestamp null, which is then stored as is.
        var timestamp: String? = result?.getString("timestamp")
        try {
            timestamp = AMUtils.convertTimeToLocalTimeZone(timestamp, null)
        } catch (e: ParseException) {
        }
        // Stored under "last_backup_time_device"; a failed local-time conversion keeps the raw
        // value.
        AMPreferences.applyString(sContext, "last_backup_time_device", timestamp)
    }

    override fun updateLastBackupTimeDevice(receiver: ResultReceiver?) {
        try {
            // The request is enqueued only while JioBackgroundService.instance exists; otherwise
            // nothing happens and the receiver gets no reply.
            val serviceInstance: JioBackgroundService? = JioBackgroundService.instance
            if (serviceInstance != null) {
                val callRequest = CallRequest(
                    "CONTACT_MODULE",
                    "UpdateLastBackupTimeDevService",
                    DataSourceType.NETWORK,
                    null
                )
                CallRequestHelper.enqueue(
                    null,
                    callRequest,
                    updateLastBackupTimeDevHTTPCallback(receiver),
                    ""
                )
            }
        } catch (ignore: Exception) {
        }
    }

    //////////Helper Methods ///////////

    private fun updateBackupMappingState(
        contactList: CopyOnWriteArrayList<BackedUpContact>?
    ) {
        // The list is created lazily, because clearDataOnLogout and the field initializer leave it
        // in different states.
        if (mListOfIds == null) {
            mListOfIds = CopyOnWriteArrayList()
        }

        val iterator = contactList?.iterator()
        if (iterator != null) {
            while (iterator.hasNext()) {
                // A plain Message used only as a holder for the native contact id; it is never
                // sent to a Handler.
                val message = Message()
                message.arg1 = iterator.next().nativeContactId.toInt()
                message.arg2 = 0
                mListOfIds?.add(message)
            }
        }
    }


    /**
     * Runs only when a request was sent. Each flag becomes true if its count was zero or it was
     * already true, so a category with no changes counts as done. Example: 2 adds and no
     * modifications or deletes sets isModifiedCompleted and isDeleteCompleted true, while
     * isAddCompleted keeps its stored value.
     */
    private fun updateBackupState(addCount: Int, modifiedCount: Int, deleteCount: Int) {
        val isReqSent = AMPreferences.getBooleanFromFile(
            sContext,
            AMPreferences.preferenceFileName,
            "is_backup_request_sent",
            false
        )
        if (isReqSent) {
            AMPreferences.setBooleanInFile(
                sContext,
                AMPreferences.preferenceFileName,
                "isDeleteCompleted",
                deleteCount == 0 || AMPreferences.getBooleanFromFile(sContext, AMPreferences.preferenceFileName, "isDeleteCompleted", false)
            )
            AMPreferences.setBooleanInFile(
                sContext,
                AMPreferences.preferenceFileName,
                "isAddCompleted",
                addCount == 0 || AMPreferences.getBooleanFromFile(sContext, AMPreferences.preferenceFileName, "isAddCompleted", false)
            )
            AMPreferences.setBooleanInFile(
                sContext,
                AMPreferences.preferenceFileName,
                "isModifiedCompleted",
                modifiedCount == 0 || AMPreferences.getBooleanFromFile(sContext, AMPreferences.preferenceFileName, "isModifiedCompleted", false)
            )
        }
        val isContactDeleteCompleted = AMPreferences.getBooleanFromFile(
            sContext,
            AMPreferences.preferenceFileName,
            "isDeleteCompleted",
            false
        )
        val isContactAddCompleted = AMPreferences.getBooleanFromFile(
            sContext,
            AMPreferences.preferenceFileName,
            "isAddCompleted",
            false
        )
        val isContactModifiedCompleted = AMPreferences.getBooleanFromFile(
            sContext,
            AMPreferences.preferenceFileName,
            "isModifiedCompleted",
            false
        )
        val status: Int = AMPreferences.getInt(sContext, "backup_status")
        // Status moves to 6 only from 9 or 1 with all three flags true. A cancel (10) or
        // disconnect (5) therefore never turns into completion here.
        if (isContactAddCompleted && isContactDeleteCompleted &&
            isContactModifiedCompleted && (status == 9 ||
                    status == 1)
        ) {
            AMPreferences.applyInt(sContext, "backup_status", 6)
        }

    }

    //////////////////////////Events////////////////////////////////////////
    private fun postEvent(
        operationId: Int,
        bundle: Bundle?,
        receiver: ResultReceiver?
    ) {
        // With a receiver, the id is the result code. Without one, the id is written into the
        // bundle as "am_backup_operation_id"; a null bundle is broadcast as null with no id.
        if (receiver != null) {
            receiver.send(operationId, bundle)
        } else {
            bundle?.putInt("am_backup_operation_id", operationId)
            broadcastChangeToListenersAmiko(bundle)
        }
    }

    private fun broadcastChangeToListenersAmiko(
        bundle: Bundle?
    ) {
        // Every listener gets the bundle with code 103.
        mListener?.let {
            for (lister in it) {
                lister?.onBroadcastInfoImplAmiko(
                    bundle,
                    103
                )
            }
        }
    }

    private fun broadcastChangeToListenersStateAmiko(
        bundle: Bundle?
    ) {
        mListener?.let {
            for (lister in it) {
                // State broadcasts carry only the bundle, which holds code 103 and the started
                // flag.
                lister?.onBroadcastInfoStateAmiko(bundle)
            }
        }
    }


    private fun sendRestartSuccessfulcallback() {
        // Exceptions from send are swallowed, and the receiver is dropped after one reply.
        try {
            if (restartResultReceiver != null) {
                restartResultReceiver?.send(
                    8980,
                    Bundle()
                )
                restartResultReceiver = null
            }
        } catch (ignore: Exception) {

        }
    }

    /**
     * Does not start a backup itself. Status 10 makes an active run's loop stop, and the run's
     * finally block then answers the stored receiver. When idle, the reply with 8980 is immediate.
     */
    override fun restartContactBackup(receiver: ResultReceiver?) {
        restartResultReceiver = receiver;
        sContext?.let { AMPreferences.applyInt(it, "backup_status", 10) }
        if (!mBackupInProgress) {
            receiver?.send(8980, Bundle())
            restartResultReceiver = null
        }

    }

    ////////sdkInitCallback/////////
    override fun onSyncCompleted() {

    }

    override fun onInitSyncCompleted() {
    }


    override fun addQueueListener(listener: ISdkEventInterface.SdkEventListner?) {
        if (listener != null && mListener != null) {
            synchronized(mListener) {
                // Listeners are matched by simple class name. A second listener of the same class
                // replaces the first and moves to the end of the list.
                val index = mListener.indexOfFirst { it != null && it.javaClass.simpleName == listener.javaClass.simpleName }
                if (index == -1) {
                    mListener.add(listener)
                } else {
                    mListener.removeAt(index)
                    mListener.add(listener)
                }
            }
        }
    }

    override fun removeQueueListener(listener: ISdkEventInterface.SdkEventListner?) {
        if (mListener != null) {
            synchronized(mListener) {
                // Removes by equality; a listener that is null or not in the list changes nothing.
                mListener.remove(listener)
            }
        }
    }


    override fun batteryLevelChanged(batteryLevel: Int) {
        val bundle = Bundle()
        // Broadcasts code 222 with the new battery level in key2.
        bundle.putInt(
            "am_intent_string_key1",
            222
        )
        bundle.putInt("am_intent_string_key2", batteryLevel)
        broadcastChangeToListenersAmiko(bundle)
    }

    override fun onContactBackupEventReceived(bundle: Bundle?) {
        // Forwards the bundle unchanged to every listener with code 103.
        mListener?.let {
            for (listner in it) {
                listner?.onBroadcastInfoImplAmiko(
                    bundle,
                    103
                )
            }
        }
    }

    fun cancelSingleUpload(
        fileId: String?,
        parentId: String?,
        listener: ISdkEventInterface.UploadQueueRequestCallbackListener?
    ) {
    }

    fun cancelUpload(listener: ISdkEventInterface.UploadQueueRequestCallbackListener?) {
    }

    fun cancelUploadWithoutresume() {
    }

    fun clearUpload() {
    }

    fun forceFileRefresh() {
    }

    fun onContactRestoreHandleEvent(bundle: Bundle?) {
    }

    fun onMessageBackupEventReceived(bundle: Bundle?) {
    }

    override fun onPublishBatteryStatus(info: BatteryInfo?) {
    }

    fun pauseContactBackup() {
    }

    fun pauseUpload(isPaused: Boolean, isForced: Boolean) {
    }

    fun resumeUpload(
        isForced: Boolean,
        listener: ISdkEventInterface.UploadQueueRequestCallbackListener?
    ) {
    }

    fun sendQueueToListener(listener: ISdkEventInterface.UploadQueueRequestCallbackListener?) {
    }

    fun setBackupStatus(isInProgress: Boolean) {
    }

    fun setNetworkStatus(isConnected: Boolean) {
    }

    fun triggerUpload() {
    }

}
