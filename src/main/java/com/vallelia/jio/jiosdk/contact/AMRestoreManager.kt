/*
 * Runs a contact restore as a chain of stages, each saving progress with
 * AMUtils.updateRestoreState under a numeric step id and signalling the ResultReceiver with code
 * 7. sendRequest fetches a page of server contacts; while a response has a "next" link it is
 * handed with this manager to PostNetworkExecution, postNetworkExecutionDoInBackground stores the
 * parsed jCards and postNetworkExecutionOnPostExecute asks for the next page. After the last page,
 * contact images load through Glide, copyData caches and copies contacts on a new thread, and
 * cleanUpTaskDoInBackground deletes cached native contacts and reports success. Shared state lives
 * mostly in AMPreferences keys, which clearData and cancellation remove.
 */
package com.vallelia.jio.jiosdk.contact

import android.Manifest
import android.accounts.Account
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.sqlite.SQLiteException
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.ResultReceiver
import android.text.TextUtils

import androidx.core.content.ContextCompat

import com.google.gson.Gson
import com.vallelia.jio.jiosdk.amiko.AmikoHttpManager
import com.vallelia.jio.jiosdk.contact.backup.ServiceHandler
import com.vallelia.jio.jiosdk.contact.parser.JCardParser
import com.vallelia.jio.jiosdk.contact.restore.RestoreContactSummaryResponse
import com.vallelia.jio.jiosdk.contact.task.CleanUpTask
import com.vallelia.jio.jiosdk.contact.task.PostNetworkExecution
import com.vallelia.jio.jiosdk.detector.NetworkMonitor
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.http.HttpRequestHandler
import com.vallelia.jio.jiosdk.http.retrofit.contact.RestoreRequestBody
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import com.vallelia.jio.jiosdk.system.ISdkEventInterface
import com.vallelia.jio.jiosdk.util.BatteryInfo
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.vallelia.jio.jiosdk.util.JioUtils

import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.net.MalformedURLException
import java.text.ParseException
import java.util.ArrayList
import java.util.HashMap

import kotlin.text.Regex

import org.json.JSONException
import org.json.JSONObject

import unnamed.AMPreferences
import unnamed.CabResponse
import unnamed.ContactRestoreCanceller
import unnamed.ContactRestoreController
import unnamed.DeleteRestoreContactsMapper
import unnamed.CallRequest
import unnamed.CallRequestHelper
import unnamed.ContactCopyCallback
import unnamed.DataSourceType
import unnamed.DbController
import unnamed.FileProviderUris
import unnamed.LogUtils
import unnamed.NetworkUtils3
import unnamed.SimInstanceUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Implements RestoreListener. The httpManager constructor parameter is not kept; every network
 * call here goes through CallRequestHelper.enqueue with a named service and a result callback.
 */
class AMRestoreManager(
    private val mContext: Context,
    private val mDBController: DbController,
    httpManager: HttpRequestHandler?, private val mCopyContactManager: ContactCopyCallback
) : RestoreListener {

    private val TAG = AMRestoreManager::class.java.simpleName

    /**
     * Registered event listeners. Every read and write synchronizes on the list itself:
     * addQueueListener, removeQueueListener and listenersSnapshot.
     */
    private val mListener: ArrayList<ISdkEventInterface.SdkEventListner>? = ArrayList()

    /**
     * Contacts for the current copy batch. startCopy clears and refills it for each batch, and
     * clearData empties it.
     */
    private val mRestoreListForCopy = HashMap<String, Contact>()

    /**
     * Written only by changeRestoreState, which also broadcasts the new value to listeners.
     */
    private var mIsRestoreInProgress: Boolean = false

    /**
     * Last page returned by the restore request. startPostNetworkExecution passes it on as a
     * string, and nothing is started while it is null.
     */
    private var mResponse: JSONObject? = null
    /**
     * The one page task in flight. startPostNetworkExecution cancels and replaces it; clearData
     * and cancellation cancel it.
     */
    private var mPostNetworkExecution: PostNetworkExecution? = null
    /**
     * Fallback receiver. handleNextRequest sets it only while it is null, and the copy, cleanup
     * and notifyUI paths send progress through it.
     */
    private var mResultReceiver: ResultReceiver? = null
    /**
     * Request body JSON from setRequest. sendRequest parses it into a RestoreRequestBody on every
     * call, so it must be set before the first page is requested.
     */
    private var mRequest: String? = null
    /**
     * Main-looper handler whose handleMessage does nothing. startCopy passes it to the copy-result
     * JioResultReceiver.
     */
    var mHandler: Handler = MainLooperHandler(Looper.getMainLooper())
    /**
     * The current restore controller. startContactRestore cancels any previous one before creating
     * a new one.
     */
    private var mStartContactRestore: ContactRestoreController? = null
    /**
     * Set by cancelContactRestore and setForceStop. postNetworkExecutionDoInBackground checks it
     * before storing a page, and startPostNetworkExecution passes it to the page task.
     */
    private var mIsForceStop = false

    /**
     * Result of AMUtils.startSampling in sendRequest. The request callback hands it back to
     * AMUtils.stopSampling.
     */
    private var isSampling = false
    /**
     * Counts successful image loads so that onResourceReadyCall sends progress only on every tenth
     * one; it resets to 0 after each send.
     */
    private var counter = 0

    /**
     * Set by setRestoreAccountId. copyNativeContacts resolves it with AMUtils.getAccountofId to
     * choose which native contacts to cache.
     */
    private var restoreAccountId: String? = null
    /**
     * Adds conSrcName and conSrcType to the snapshot JSON, taken from the device account stored
     * under selectedRestoreAccountId in AMUtils.getAccountsMap. When no account matches, both
     * fields get the same fixed phone-source string. Returns null when the snapshot is not valid
     * JSON, and performRestoreSuccessCall then sends the snapshot unchanged.
     */
    private fun appendAccountType(
        deviceDataJson: String,
        selectedRestoreAccountId: String
    ): String? {
        val accountsMap = AMUtils.getAccountsMap(mContext)
        val account = accountsMap.get(selectedRestoreAccountId) as Account?
        return try {
            val jsonObject = JSONObject(deviceDataJson)
            if (account != null) {
                jsonObject.put("conSrcName", account.name)
                jsonObject.put("conSrcType", account.type)
            } else {
                jsonObject.put(
                    "conSrcName",
                    "vnd.sec.contact.phone"
                )
                jsonObject.put(
                    "conSrcType",
                    "vnd.sec.contact.phone"
                )
            }
            jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * The listeners as they stand, copied under their lock so that a broadcast never meets a
     * listener being added.
     */
    private fun listenersSnapshot(): List<ISdkEventInterface.SdkEventListner> =
        mListener?.let { synchronized(it) { ArrayList(it) } } ?: emptyList()

    /**
     * Broadcasts the bundle to all registered listeners.
     */
    private fun broadcastChangeToListenersAmiko(couponBundle: Bundle) {
        val listeners: List<ISdkEventInterface.SdkEventListner?> = listenersSnapshot()

        for (callBacks in listeners) {
            // The second argument is always 104, whatever key1 the bundle carries: 222 from
            // batteryLevelChanged, 111 from handleNetworkChange.
            callBacks?.onBroadcastInfoImplAmiko(couponBundle, 104)
        }
    }

    /**
     * Broadcasts the restore state bundle to all registered listeners.
     */
    private fun broadcastChangeToListenersStateAmiko(couponBundle: Bundle) {
        val listeners: List<ISdkEventInterface.SdkEventListner?> = listenersSnapshot()

        for (callBacks in listeners) {
            callBacks?.onBroadcastInfoStateAmiko(couponBundle)
        }
    }

    /**
     * Returns restored / total * 100, formatted by AMUtils.formatDecimal, and 0 when the total is
     * zero, so an empty restore never divides by zero. Example: 250 of 1000 gives 25.0 before
     * formatting.
     */
    private fun calculateRestorePercentage(
        totalContacts: Double,
        restoredContacts: Double
    ): String? {
        val percentage = if (totalContacts != 0.0) (restoredContacts / totalContacts * 100) else 0.0
        return AMUtils.formatDecimal(percentage)
    }

    /**
     * Deletes the native contacts cached for deletion, in batches, under step 1005. If the saved
     * process_id is already 1005 (a resumed cleanup), the reported count comes from total_count;
     * otherwise it is the number still pending deletion.
     */
    private fun cleanUpData(resultReceiver: ResultReceiver?) {
        var restoredCount: Int
        val processId = AMPreferences.getInt(mContext, "process_id")

        if (processId == 1005) {
            restoredCount = AMPreferences.getInt(
                mContext,
                "total_count"
            )
        } else {
            restoredCount = mDBController.getNativeContactsCountToDelete()
        }

        val restoreStep = 1005
        // When this step is resumed, reporting starts at the saved percentage instead of 0.
        val oldPercentage = getPreviousPercentage(restoreStep)
        AMUtils.updateRestoreState(mContext, restoredCount, oldPercentage, restoreStep)
        resultReceiver?.send(7, null)

        // Clean up in batches until nothing is left, reporting progress after each batch.
        var deletedFromDeleted = mDBController.deleteNativeContacts()
        // The loop ends once deleteNativeContacts removes nothing. Each pass reports (total_count
        // - still pending) / total_count; for example, a total_count of 400 with 100 still pending
        // gives 75.
        while (deletedFromDeleted > 0) {
            restoredCount = AMPreferences.getInt(
                mContext,
                "total_count"
            )
            val deletedCount = mDBController.getNativeContactsCountToDelete()
            val newPercent =
                calculateRestorePercentage((restoredCount).toDouble(), (restoredCount - deletedCount).toDouble())

            AMUtils.updateRestoreState(mContext, restoredCount, newPercent, restoreStep)
            resultReceiver?.send(7, null)
            deletedFromDeleted = mDBController.deleteNativeContacts()
        }

        // The step is always closed at 100, even when the first batch deleted nothing.
        AMUtils.updateRestoreState(mContext, restoredCount, "100", restoreStep)
        resultReceiver?.send(7, null)

    }

    /**
     * Runs getCopyDataDoInBackground on a plain new thread, so the calling network or Glide
     * callback returns at once. Each call starts another thread.
     */
    private fun copyData() {
        val restoreData = Thread(Runnable {
            getCopyDataDoInBackground()
        })
        restoreData.start()
    }

    /**
     * Under step 1003, records which native contacts should be deleted after the copy, in chunks
     * starting after the id saved under caching_ids_start_from. Returns at once if rollback_state
     * is set. Without WRITE_CONTACTS it sets rollback_state and cancels the restore with
     * show_dialog 1245. Whatever the outcome apart from that early return,
     * restore_caching_id_completed is set at the end, so getCopyDataDoInBackground skips caching
     * on later runs.
     */
    private fun copyNativeContacts(resultReceiver: ResultReceiver?) {
        val startTime = System.currentTimeMillis()
        val rollbackState = AMPreferences.getBoolean(mContext, "rollback_state")
        if (rollbackState) {
            return
        }

        val permissionCheck =
            ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_CONTACTS)

        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {

            try {
                val restoreStates = 1003

                val oldPercentage = getPreviousPercentage(restoreStates)

                var totalCount = mDBController.getContactCount()

                // Saved so that later progress reports and the final 100 report use the same
                // total.
                AMPreferences.applyInt(mContext, "total_count", totalCount)
                AMUtils.updateRestoreState(mContext, totalCount, oldPercentage, restoreStates)
                // Progress goes to mResultReceiver; the resultReceiver parameter is only passed on
                // to the recursive call.
                mResultReceiver?.send(7, null)

                var newId = 0
                val startId =
                    AMPreferences.getIntOrDefault(
                        mContext,
                        "caching_ids_start_from",
                        0
                    )
                val accountId = AMUtils.getAccountofId(mContext, restoreAccountId)
                // Returns how many contacts this chunk cached; 0 means caching is finished and the
                // recursion stops.
                val deleteCount = mDBController.storeNativeContactsForDeletion(startId, accountId)
                LogUtils.debug(TAG, "Caching Id Count::-->>$deleteCount")

                if (deleteCount > 0) {
                    // Sorting by contact_id descending with limit 1 returns only the highest
                    // cached id, which becomes the next chunk's starting point.
                    var cursor: Cursor? = mContext.getContentResolver().query(
                        FileProviderUris.RestoreDeletedContacts.getContentUri(),
                        null, null, null,
                        "contact_id Desc Limit 1"
                    )

                    if (cursor != null) {

                        if (cursor.moveToFirst()) {
                            val contactIdIndex = cursor.getColumnIndex("contact_id")
                            if (contactIdIndex >= 0)
                                newId = cursor.getInt(contactIdIndex)

                            cursor.close()
                            totalCount = mDBController.getContactCount()

                            // The second query counts every cached row, and that count against the
                            // contact count gives the percentage. Example: 300 cached of 1200
                            // gives 25.
                            cursor = mContext.getContentResolver()
                                .query(FileProviderUris.RestoreDeletedContacts.getContentUri(), null, null, null, null)

                            var restoredPercentage: String? = "0"

                            if (cursor != null) {
                                val progressCount = cursor.count
                                restoredPercentage =
                                    calculateRestorePercentage(totalCount.toDouble(), progressCount.toDouble())
                                cursor.close()
                            }
                            AMUtils.updateRestoreState(
                                mContext,
                                totalCount,
                                restoredPercentage,
                                restoreStates
                            )
                            mResultReceiver?.send(7, null)
                            AMPreferences.applyInt(
                                mContext,
                                "caching_ids_start_from",
                                newId
                            )
                            // Continue caching from the last cached contact id.
                            copyNativeContacts(resultReceiver)
                        } else {

                            cursor.close()
                        }
                    }
                }
                // Re-read from preferences because totalCount may have been reassigned from
                // getContactCount inside the chunk branch.
                totalCount = AMPreferences.getInt(
                    mContext,
                    "total_count"
                )
                AMUtils.updateRestoreState(mContext, totalCount, "100", restoreStates)
                mResultReceiver?.send(7, null)
            } catch (e: Exception) {
            }

        } else {
            AMPreferences.applyBoolean(
                mContext,
                "rollback_state",
                true
            )

            var bundle = Bundle()
            bundle.putInt("show_dialog", 1245)
            if (mResultReceiver != null) {
                cancelContactRestore(bundle, mResultReceiver, false)
            }

        }

        AMPreferences.applyBoolean(
            mContext,
            "restore_caching_id_completed",
            true
        )
    }

    /**
     * Buffer size in KiB, as a string. sendRequest halves it for the X-Chunk-Size header; for
     * example, a 65536-byte buffer gives "64" and a header of 32.
     */
    private fun getChunkSize(): String {
        return (DriveConstants.bufferSize / 1024).toString()
    }

    /**
     * Value for the If-Modified-Since header. It is the lastupdateon of the last stored contact,
     * which postNetworkExecutionDoInBackground saves as restore_current, or the default shown when
     * nothing is stored. clearData removes it, so a fresh restore starts from the default.
     */
    private fun getIfModifiedSinceRestore(): String {
        return AMPreferences.getStringFromFile(
            mContext,
            AMPreferences.preferenceFileName,
            "restore_current",
            "1970-01-01 12:00:00.000000&onlyActive=true"
        ).toString()
    }

    /**
     * Maps one restore page to a CabResponse with Gson; postNetworkExecutionDoInBackground reads
     * its cabContacts.
     */
    private fun getParsedData(response: String): CabResponse {
        val restoreGson = Gson()
        val amResponse = restoreGson.fromJson(
            response,
            CabResponse::class.java
        )
        return amResponse
    }

    /**
     * Returns the saved percentage only when the saved restore state is on the same step, so a
     * resumed step continues where it stopped and a new step starts at "0". Example: saved state
     * 1003 at "40" gives "40" for step 1003 and "0" for step 1004.
     */
    private fun getPreviousPercentage(restoreStep: Int): String? {
        val restoreState = AMUtils.getRestoreState(mContext)
        val restoreProcessId = restoreState.processId
        var oldPercentage: String? = "0"

        if (restoreProcessId == restoreStep) {
            val savedPercentage = restoreState.percentage
            if (savedPercentage != null) {
                oldPercentage = savedPercentage
            }

        }
        return oldPercentage
    }

    /**
     * Handles the restore-time reply. A result is stored through parseRestoreTimeResponse, with
     * JSON errors ignored, and followed by code 27. When isPostRestore is set, both success and
     * failure tell each listener through onContactRestoreHandleEvent with key1 4; a failure sends
     * no code 27.
     */
    private fun getRestoreTimeHTTPCallback(
        resultReceiver: ResultReceiver?,
        isPostRestore: Boolean
    ): HttpRequestHandler.ResultCallback {
        return object : HttpRequestHandler.ResultCallback {
            override fun onFault(toBeThrown: JioTejException?) {
                if (isPostRestore) {
                    val bundle = Bundle()
                    bundle.putInt(
                        "am_intent_string_key1",
                        4
                    )
                    val listeners =
                        listenersSnapshot()
                    val iterator = listeners.iterator()
                    while (iterator.hasNext()) {
                        val callBacks = iterator.next()
                        callBacks.onContactRestoreHandleEvent(bundle)
                    }
                }
            }

            override fun onResult(status: String?, result: JSONObject?) {
                try {
                    parseRestoreTimeResponse(result)
                } catch (e: JSONException) {
                }
                resultReceiver?.send(27, null)
                if (isPostRestore) {
                    val bundle = Bundle()
                    bundle.putInt(
                        "am_intent_string_key1",
                        4
                    )
                    val listeners =
                        listenersSnapshot()
                    val iterator = listeners.iterator()
                    while (iterator.hasNext()) {
                        val callBacks = iterator.next()
                        callBacks.onContactRestoreHandleEvent(bundle)
                    }
                }
            }
        }
    }

    /**
     * Starts one asynchronous Glide load per image URL, so the loop only queues the loads. Each
     * finished load, failed or not, goes to onResourceReadyCall or onLoadFailedCall, which mark
     * the URL and start copyData once none remain. Nothing starts during a rollback, and no
     * further loads are queued once the restore state's processId is Int.MIN_VALUE.
     */
    private fun handleContactImages(
        resultReceiver: ResultReceiver?,
        imageListHandledSeparately: ArrayList<String>
    ) {
        val rollbackState = AMPreferences.getBoolean(mContext, "rollback_state")
        if (rollbackState) {
            return
        }

        for (list in imageListHandledSeparately) {
            if (AMUtils.getRestoreState(mContext).processId == Int.MIN_VALUE) {
                changeRestoreState(false)
                return
            }
            val requestOptions = RequestOptions()
            // DiskCacheStrategy.ALL makes Glide keep both the downloaded and the decoded image in
            // its disk cache.
            requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL)
            var imageUrl: String? = list
            // A URL that carries a base URL is reduced to its path; if removeBaseUrl throws
            // MalformedURLException, the full URL is kept and prefixed anyway.
            if (JioUtils.getBaseUrl(list).length != 0) {
                try {
                    imageUrl = JioUtils.removeBaseUrl(list)
                } catch (e: MalformedURLException) {
                    e.printStackTrace()
                }
            }

            Glide.with(mContext)
                .applyDefaultRequestOptions(requestOptions)
                .load(
                    AMUtils.getGlideURL(
                        AppUrls.getInstance()
                            .baseDownloadUrl + imageUrl,
                        mContext
                    )
                )
                .into(object : SimpleTarget<Drawable>() {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        onResourceReadyCall(list, resultReceiver)

                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                        super.onLoadCleared(placeholder)

                    }

                    override fun onLoadStarted(placeholder: Drawable?) {
                        super.onLoadStarted(placeholder)

                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        // A failed load is marked the same way as a success, so one bad image does
                        // not keep the copy from starting.
                        onLoadFailedCall(list, resultReceiver)
                    }
                })

        }
    }

    /**
     * The first receiver is kept; later arguments are ignored while mResultReceiver is set, and
     * the next page request always uses the stored one.
     */
    private fun handleNextRequest(resultReceiver: ResultReceiver?) {
        if (mResultReceiver == null) {
            mResultReceiver = resultReceiver
        }
        sendRequest(mResultReceiver)
    }

    /**
     * Parses each CABContact's jcard and inserts the contact as a RESTORE task. A parse result
     * that is not a Contact leaves contact null, but the row is still inserted. A JSONException
     * stops only that contact. The other declared exceptions propagate to
     * postNetworkExecutionDoInBackground, which sends code 24.
     */
    @Throws(SQLiteException::class, IllegalStateException::class, IllegalArgumentException::class, JSONException::class)
    private fun insertParsedDataIntoLocalDB(
        cabContacts: List<CABContact>
    ) {
        for (cabContact in cabContacts) {
            try {
                val contact: Any? =
                    JCardParser().parseDataSource(cabContact.jcard)
                cabContact.contact = if (contact is Contact) contact else null

                cabContact.requestType = BackupConstants.BackupTaskType.RESTORE
                mDBController.executeContactQuery(
                    BackupConstants.BackupDbOperation.INSERT_INTO_CONTACTS_DB,
                    cabContact
                )
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }
    }

    private fun isEmpty(string: String?): Boolean {
        return string == null || string.length == 0
    }

    /**
     * Reads the "timestamp" field (org.json getString throws JSONException when it is missing) and
     * saves it, converted to local time, as last_restore_time. If conversion throws ParseException
     * the raw value is saved, and a null result saves null.
     */
    @Throws(JSONException::class)
    private fun parseRestoreTimeResponse(result: JSONObject?) {
        val lastrestorationtime: String? = result?.getString("timestamp")
        var str: String? = lastrestorationtime
        try {
            str = AMUtils.convertTimeToLocalTimeZone(lastrestorationtime, null)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        AMPreferences.applyString(
            mContext,
            "last_restore_time",
            str
        )
    }

    /**
     * Reports a finished restore to the server. It needs both selected_snapshot and
     * restore_selected_account_id, sends the snapshot with account fields added through
     * appendAccountType, and enqueues the request only when a receiver is given.
     */
    private fun performRestoreSuccessCall(
        resultReceiver: ResultReceiver?,
        isPostRestore: Boolean
    ) {
        val selectedSnapshot = AMPreferences.getString(
            mContext,
            "selected_snapshot"
        )
        val selectedAccountId = AMPreferences.getString(
            mContext,
            "restore_selected_account_id"
        )

        if (selectedSnapshot != null && selectedAccountId != null) {
            val requestBody = appendAccountType(selectedSnapshot, selectedAccountId)
            val body = if (!TextUtils.isEmpty(requestBody)) requestBody else selectedSnapshot
            val map: MutableMap<String, Any?> = HashMap()
            map.put("restoreSuccessBody", body)
            val request = CallRequest(
                "CONTACT_MODULE",
                "RestoreSucessService",
                DataSourceType.NETWORK,
                map
            )
            if (resultReceiver != null) {
                CallRequestHelper.enqueue(
                    null,
                    request,
                    restoreSuccessHTTPCallback(resultReceiver, isPostRestore),
                    ""
                )
            }
        }
    }

    /**
     * Uses the post-restore variant, so the success report is followed by a restore-time fetch
     * that notifies listeners.
     */
    private fun restoreFinishingUp(resultReceiver: ResultReceiver?) {
        performRestoreSuccessCall(resultReceiver, true)
    }

    /**
     * Success and failure are handled the same way: step 1007 is saved at 0, the in-progress flag
     * is cleared and the snapshot keys are removed. With the keys gone, handleNetworkChange does
     * not send the report again.
     */
    private fun restoreSuccessHTTPCallback(
        resultReceiver: ResultReceiver?,
        isPostRestore: Boolean
    ): HttpRequestHandler.ResultCallback {
        return object : HttpRequestHandler.ResultCallback {
            override fun onResult(status: String?, result: JSONObject?) {
                AMUtils.updateRestoreState(mContext, 0, "0", 1007)
                resultReceiver?.send(7, null)
                changeRestoreState(false)
                AMPreferences.removeKey(mContext, "is_restore_api_hit")
                AMPreferences.removeKey(mContext, "selected_snapshot")
                AMPreferences.removeKey(
                    mContext,
                    "restore_selected_account_id"
                )

                if (isPostRestore) {
                    initiateGetRestoreTime(resultReceiver, true)
                }
            }

            override fun onFault(toBeThrown: JioTejException?) {
                AMUtils.updateRestoreState(mContext, 0, "0", 1007)
                resultReceiver?.send(7, null)
                changeRestoreState(false)
                AMPreferences.removeKey(mContext, "is_restore_api_hit")
                AMPreferences.removeKey(mContext, "selected_snapshot")
                AMPreferences.removeKey(
                    mContext,
                    "restore_selected_account_id"
                )

                if (isPostRestore) {
                    initiateGetRestoreTime(resultReceiver, true)
                }
            }
        }
    }

    /**
     * Compresses the bitmap as PNG into app-private storage, named from the path's last "/"
     * onward. PNG ignores the quality value of 90. Returns false only when the file cannot be
     * opened.
     */
    private fun saveImageInDirectory(
        image: Bitmap,
        path: String
    ): Boolean {
        var output: FileOutputStream
        try {
            val substring = path.substring(path.lastIndexOf("/"))
            output = mContext.openFileOutput(substring, Context.MODE_PRIVATE)
        } catch (exc: FileNotFoundException) {

            exc.printStackTrace()
            return false
        }

        image.compress(Bitmap.CompressFormat.PNG, 90, output)

        return true
    }

    /**
     * Runs the copy under step 1004. It announces the copy to SimInstanceUtil, marks the restore
     * in progress and copies the restored list in batches through the ContactCopyCallback. When
     * the loop ends with no rollback and no abort, it signals completion and passes this manager
     * to CleanUpTask. Any exception sends code 24 and clears the in-progress flag.
     */
    private fun startCopy(
        resultReceiver: ResultReceiver?
    ) {

        val instance = SimInstanceUtil.getInstance()
        instance?.onCopyStarted(mContext)

        changeRestoreState(true)
        val restoreStates = 1004
        // Total used for progress; the count array inside the try below shadows it.
        val count = mDBController.getRestoreCopyCount(0, "_id")
        AMPreferences.applyInt(mContext, "total_count", count)
        AMPreferences.applyInt(
            mContext,
            "restore_total_count",
            count
        )
        val oldPercentage = getPreviousPercentage(restoreStates)
        AMUtils.updateRestoreState(mContext, AMPreferences.getInt(mContext, "restore_total_count"), oldPercentage, restoreStates)
        resultReceiver?.send(7, null)

        try {
            var restoreProgressCount =
                AMPreferences.getLongOrDefault(mContext, "copy_start_from", 0)
            // Held in an array so that the copy callback can stop the loop.
            val count = longArrayOf(
                mDBController.getRestoreCopyCount(
                    restoreProgressCount,
                    "global_unique_id"
                ).toLong()
            )

            // The loop ends when no contacts remain past copy_start_from, when rollback_state is
            // set, or when the callback sends 1008. Progress between batches is read back from
            // copy_start_from, which this method never writes itself.
            while (count[0] > 0 && !AMPreferences.getBoolean(
                    mContext,
                    "rollback_state"
                )
            ) {

                val permissionCheck =
                    ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_CONTACTS)

                if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                    mRestoreListForCopy.clear()
                    mRestoreListForCopy.putAll(
                        mDBController
                            .getRestoreList(restoreProgressCount)
                    )

                    mCopyContactManager.startCopyFromIgnoredList(
                        mRestoreListForCopy,
                        ArrayList(),
                        false,
                        object : JioResultReceiver(mHandler) {
                            override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                                // Code 7 is forwarded as progress to mResultReceiver, 1008 stops
                                // the loop, and 10006 is reported to the given receiver as failure
                                // code 24.
                                when (resultCode) {
                                    7 -> {
                                        mResultReceiver?.send(7, null)
                                    }

                                    1008 -> {
                                        count[0] = 0
                                    }

                                    10006 -> {
                                        resultReceiver?.send(24, null)
                                    }
                                }
                            }
                        },
                        1,
                        true
                    )

                    restoreProgressCount =
                        AMPreferences.getLongOrDefault(mContext, "copy_start_from", 0)
                    count[0] = mDBController.getRestoreCopyCount(
                        restoreProgressCount,
                        "global_unique_id"
                    ).toLong()
                    LogUtils.debug(TAG, "Count::" + count[0])

                } else {
                    // Losing WRITE_CONTACTS in the middle of the copy sets rollback_state, which
                    // also ends the loop, and cancels the restore with show_dialog 1245.
                    AMPreferences.applyBoolean(
                        mContext,
                        "rollback_state",
                        true
                    )

                    var bundle = Bundle()
                    bundle.putInt("show_dialog", 1245)
                    if (mResultReceiver != null) {
                        cancelContactRestore(bundle, mResultReceiver, false)
                    }
                }
            }
            // Cleanup starts only after a copy that was neither rolled back nor aborted.
            if (!AMPreferences.getBoolean(
                    mContext,
                    "rollback_state"
                ) && AMUtils.getRestoreState(mContext).processId != Int.MIN_VALUE
            ) {

                val instance = SimInstanceUtil.getInstance()
                instance?.onCopyCompleted((mContext))

                CleanUpTask().cleanUp(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            resultReceiver?.send(24, null)
            changeRestoreState(false)
        }

    }

    /**
     * Keeps a single page task: any running one is cancelled before a new one is created. The new
     * task is executed only when a response is held, and it receives this manager, the response
     * text, the receiver and the force-stop flag.
     */
    private fun startPostNetworkExecution(resultReceiver: ResultReceiver?) {
        if (mPostNetworkExecution != null) {
            mPostNetworkExecution!!.cancel()
            mPostNetworkExecution = null
        }

        mPostNetworkExecution = PostNetworkExecution()
        if (mResponse != null) {
            mPostNetworkExecution!!.execute(this, mResponse.toString(), resultReceiver, mIsForceStop)
        }

    }

    /**
     * Asks the server to update the restore time; on success the time is fetched again without
     * notifying listeners, and a failure is ignored. Nothing is sent without a receiver.
     */
    private fun updateRestoreTime(resultReceiver: ResultReceiver?) {
        val request = CallRequest(
            "CONTACT_MODULE",
            "UpdateRestoreTimeService",
            DataSourceType.NETWORK,
            null
        )
        if (resultReceiver != null) {
            CallRequestHelper.enqueue(null, request, updateRestoreTimeHTTPCallBack(resultReceiver), "")
        }

    }

    private fun updateRestoreTimeHTTPCallBack(
        resultReceiver: ResultReceiver?
    ): HttpRequestHandler.ResultCallback {
        return object : HttpRequestHandler.ResultCallback {
            override fun onResult(status: String?, result: JSONObject?) {
                initiateGetRestoreTime(resultReceiver, false)
            }

            override fun onFault(toBeThrown: JioTejException?) {

            }
        }
    }




    /**
     * A null listener is ignored. Matching goes by runtime class simple name, so at most one
     * listener per class name is kept; a replacement is appended to the end of the list.
     */
    override fun addQueueListener(pListener: ISdkEventInterface.SdkEventListner?) {
        pListener?.let { listener ->
            mListener?.let { listeners ->
                synchronized(listeners) {
                    // Update listener if it is already there; found under the same lock.
                    val index = listeners.indexOfFirst { it::class.java.simpleName == listener::class.java.simpleName }
                    if (index == -1) {
                        listeners.add(listener)
                    } else {
                        listeners.removeAt(index)
                        listeners.add(listener)
                    }

                }

            }
        }
    }

    /**
     * Broadcasts key1 222 and the previous battery level under key2.
     */
    override fun batteryLevelChanged(previousLevel: Int) {
        var bundle = Bundle()
        bundle.putInt("am_intent_string_key1", 222)
        bundle.putInt("am_intent_string_key2", previousLevel)
        broadcastChangeToListenersAmiko(bundle)
    }

    /**
     * The force-stop flag is stored before cancelling, so a page being stored sees it; the rest of
     * the work is given to ContactRestoreCanceller with this manager.
     */
    override fun cancelContactRestore(
        bundle: Bundle?,
        resultReceiver: ResultReceiver?,
        isForceStop: Boolean
    ) {
        mIsForceStop = isForceStop
        ContactRestoreCanceller().cancelRestore(this@AMRestoreManager, bundle, resultReceiver, isForceStop)
    }

    /**
     * Undoes a restore according to the step it reached. Steps 1001 and 1002 drop the cached
     * deletion list and the restore mappings; 1003 does the same with progress reports; 1004 ends
     * the copy, rolls back copied contacts and records step 1009 at 100. Every step then clears
     * restore data and counters and sends the caller's bundle with code 7.
     */
    fun cancelContactRestoreDoInBackground(bundle: Bundle?, resultReceiver: ResultReceiver?) {

        var deleteRestoreStateCount: Int
        // Removing the snapshot keys first means a later TYPE_CONNECTED in handleNetworkChange
        // does not report success for a cancelled restore.
        AMPreferences.removeKey(mContext, "selected_snapshot")
        AMPreferences.removeKey(
            mContext,
            "restore_selected_account_id"
        )
        val restoreState = AMUtils.getRestoreState(mContext)
        val processId =
            restoreState.processId
        if (mPostNetworkExecution != null) {
            mPostNetworkExecution!!.cancel()
        }
        when (processId) {
            1001, 1002 -> {
                mDBController.deleteData("restore_deleted_contacts", null, null)
                val isRollbackInitiatedDueToLogout: Boolean =
                    AMPreferences.getBoolean(
                        mContext,
                        "rollback_state"
                    )

                deleteRestoreStateCount = mDBController.getRestoreProcessedCount()

                // For these steps, progress is shown only when rollback_state is set, as
                // handleNetworkChange and the permission checks do before cancelling.
                if (isRollbackInitiatedDueToLogout) {
                    AMUtils.updateRestoreState(mContext, deleteRestoreStateCount, "0", AMPreferences.getInt(mContext, "process_id"))
                    notifyUI(null, resultReceiver)
                }

                deleteRestoreContactsMapping()

                if (isRollbackInitiatedDueToLogout) {
                    AMUtils.updateRestoreState(mContext, deleteRestoreStateCount, "100", AMPreferences.getInt(mContext, "process_id"))
                    notifyUI(null, resultReceiver)
                }
            }

            1003 -> {

                deleteRestoreStateCount = mDBController.getRestoreProcessedCount()

                AMUtils.updateRestoreState(mContext, deleteRestoreStateCount, "0", AMPreferences.getInt(mContext, "process_id"))
                notifyUI(null, resultReceiver)

                deleteRestoreContactsMapping()
                mDBController.deleteData("restore_deleted_contacts", null, null)
                AMUtils.updateRestoreState(mContext, deleteRestoreStateCount, "100", AMPreferences.getInt(mContext, "process_id"))
                notifyUI(null, resultReceiver)
            }
            1004 -> {
                mCopyContactManager.onCopyComplete()
                deleteRestoreStateCount = mDBController.getRestoreProcessedCount()
                rollbackRestoredContacts(deleteRestoreStateCount, resultReceiver)
                deleteRestoreContactsMapping()
                mDBController.deleteData("restore_deleted_contacts", null, null)
                AMUtils.updateRestoreState(
                    mContext,
                    deleteRestoreStateCount,
                    "100", 1009
                )
                notifyUI(null, resultReceiver)
            }
        }
        // Steps not matched above, such as 1005, go straight to clearing.
        clearData()
        AMPreferences.removeKey(mContext, "is_restore_api_hit")

        AMPreferences.removeKey(mContext, "percentage")
        AMPreferences.removeKey(mContext, "total_count")
        AMPreferences.removeKey(mContext, "process_id")
        notifyUI(bundle, resultReceiver)


    }

    /**
     * Broadcasts the new flag under key2 with key1 104 to every listener.
     */
    fun changeRestoreState(restoreState: Boolean) {
        mIsRestoreInProgress = restoreState
        var bundle = Bundle()
        bundle.putInt("am_intent_string_key1", 104)
        bundle.putBoolean("am_intent_string_key2", mIsRestoreInProgress)
        broadcastChangeToListenersStateAmiko(bundle)
    }

    /**
     * Runs after the copy: it deletes the cached native contacts, then records step 1006. Online,
     * is_restore_api_hit is set and success is reported, followed by a restore-time fetch.
     * Offline, it is set false and step 1007 is recorded at once; clearData then keeps the
     * snapshot keys, so handleNetworkChange reports success after reconnecting.
     */
    fun cleanUpTaskDoInBackground() {

        cleanUpData(mResultReceiver)

        AMUtils.updateRestoreState(mContext, 0, "0", 1006)
        mResultReceiver?.send(7, null)
        if (NetworkUtils3.isConnectedNow(mContext)) {
            AMPreferences.applyBoolean(
                mContext,
                "is_restore_api_hit",
                true
            )
            restoreFinishingUp(mResultReceiver)
        } else {
            AMPreferences.applyBoolean(
                mContext,
                "is_restore_api_hit",
                false
            )
            AMUtils.updateRestoreState(mContext, 0, "0", 1007)
            mResultReceiver?.send(7, null)
        }

        // clearData reads is_restore_api_hit before removing it, so it must run after the flag is
        // set above.
        clearData()

        updateRestoreTime(mResultReceiver)

        mDBController.deleteRestoredContacts()

    }

    /**
     * Cancels the page task, empties the copy list and copy state, and removes the restore
     * progress keys. selected_snapshot and restore_selected_account_id are removed only when
     * is_restore_api_hit is true; otherwise they stay for the reconnect retry. Setting
     * contactSavingState false also releases the wait in rollbackRestoredContacts.
     */
    fun clearData() {
        if (mPostNetworkExecution != null) {
            mPostNetworkExecution!!.cancel()
        }

        mRestoreListForCopy.clear()
        mCopyContactManager.setCopyState(false)

        AMPreferences.removeKey(
            mContext,
            "is_restore_is_in_progress"
        )
        AMPreferences.removeKey(mContext, "restore_current")
        AMPreferences.removeKey(
            mContext,
            "restore_progress_count"
        )
        AMPreferences.removeKey(
            mContext,
            "restore_total_count"
        )
        AMPreferences.removeKey(
            mContext,
            "image_restore_started"
        )
        AMPreferences.removeKey(
            mContext,
            "restore_next_page_url"
        )
        AMPreferences.removeKey(mContext, "am_restore_battery_key")
        AMPreferences.removeKey(
            mContext,
            "force_restore_battery"
        )
        AMPreferences.removeKey(
            mContext,
            "rollback_state"
        )
        AMPreferences.removeKey(mContext, "process_id")
        AMPreferences.removeKey(mContext, "copy_start_from")
        if (AMPreferences.getBoolean(
                mContext,
                "is_restore_api_hit"
            )
        ) {
            AMPreferences.removeKey(
                mContext,
                "selected_snapshot"
            )
            AMPreferences.removeKey(
                mContext,
                "restore_selected_account_id"
            )
        }
        AMPreferences.removeKey(mContext, "is_restore_api_hit")

        AMPreferences.removeKey(mContext, "percentage")
        AMPreferences.removeKey(mContext, "total_count")
        AMPreferences.removeKey(mContext, "caching_ids_start_from")
        AMPreferences.removeKey(
            mContext,
            "restore_caching_id_completed"
        )
        AMUtils.contactSavingState = false
        mDBController.clearRestoreContactsMapping()
        val simInstanceUtil = SimInstanceUtil.getInstance()
        simInstanceUtil?.onRestoreDataCleared(mContext)


    }

    /**
     * Unlike clearData, always removes the snapshot keys, so no success report can follow a
     * logout, and broadcasts that no restore is in progress.
     */
    override fun clearDataOnLogout() {
        clearData()
        AMPreferences.removeKey(mContext, "selected_snapshot")
        AMPreferences.removeKey(
            mContext,
            "restore_selected_account_id"
        )
        AMPreferences.removeKey(mContext, "is_restore_api_hit")

        AMPreferences.removeKey(mContext, "percentage")
        AMPreferences.removeKey(mContext, "total_count")
        AMPreferences.removeKey(mContext, "process_id")
        changeRestoreState(false)
    }

    /**
     * One mapper at a time: each deleteRestoreContactsMapping call cancels the previous one before
     * starting a new deletion.
     */
    private var deleteRestoreContactsMapping: DeleteRestoreContactsMapper? = null
    override fun deleteRestoreContactsMapping() {
        if (deleteRestoreContactsMapping != null) {
            deleteRestoreContactsMapping!!.cancel()

            deleteRestoreContactsMapping = null
        }
        deleteRestoreContactsMapping =
            DeleteRestoreContactsMapper()
        deleteRestoreContactsMapping!!.deleteRestoreContacts(mDBController)
    }

    /**
     * Builds the callback that hands the contact snapshot summary to the listener.
     */
    fun getAmikoHttpManagerResponseCallback(listener: RestoreListener.RestoreSummaryListener?): HttpRequestHandler.ResultCallback {
        return object : HttpRequestHandler.ResultCallback {
            override fun onFault(toBeThrown: JioTejException?) {
                listener?.onFault(toBeThrown)
            }

            override fun onResult(
                status: String?,
                result: JSONObject?
            ) {
                // Dates and device names are adjusted before the summary reaches the listener.
                val contactSnapshotDataResponse: RestoreContactSummaryResponse =
                    handleContactSnapshotDataResponse(result)

                listener?.onRestoreSummary(contactSnapshotDataResponse)
            }
        }
    }

    /**
     * Requests the list of backup snapshots; the reply reaches the listener through
     * getAmikoHttpManagerResponseCallback.
     */
    override fun getContactSnapshotList(listener: RestoreListener.RestoreSummaryListener?) {
        val request = CallRequest(
            "CONTACT_MODULE",
            "GetContactSnapshotDataService",
            DataSourceType.NETWORK,
            null
        )
        CallRequestHelper.enqueue(null, request, getAmikoHttpManagerResponseCallback(listener), "")
    }


    /**
     * Runs the copy phase. With no processed restore contacts it sends 1011 and clears the data.
     * Otherwise it caches native contacts unless caching finished earlier or rollback_state is
     * set, then copies unless rollback_state is now set, which caching sets when WRITE_CONTACTS is
     * missing.
     */
    fun getCopyDataDoInBackground() {

        val totalCount = mDBController.getRestoreProcessedCount()
        if (totalCount == 0) {
            if (mResultReceiver != null) {
                mResultReceiver!!.send(1011, null)
            }
            clearData()
            return
        }

        val isCachingComplete =
            AMPreferences.getBoolean(mContext, "restore_caching_id_completed")

        val isCopyInProgress =
            AMPreferences.getBoolean(mContext, "rollback_state")
        if (!isCachingComplete && !isCopyInProgress) {
            copyNativeContacts(mResultReceiver)
        }
        if (!AMPreferences.getBoolean(mContext, "rollback_state")) {
            startCopy(mResultReceiver)
        }
    }

    /**
     * Callback for each restore page request. Both paths return early once the restore state's
     * processId is Int.MIN_VALUE.
     */
    fun getHTTPCallbackForSendRequest(
        resultReceiver: ResultReceiver?
    ): HttpRequestHandler.ResultCallback {
        return object : HttpRequestHandler.ResultCallback {
            override fun onFault(toBeThrown: JioTejException?) {
                if (AMUtils.getRestoreState(mContext).processId == Int.MIN_VALUE) {
                    changeRestoreState(false)

                    return
                }

                // Online, a fault ends the restore: code 24 with the exception, data cleared.
                // Offline, code 22 with key1 29 is sent and the state is kept, so the restore can
                // go on later.
                if (NetworkUtils3.isConnectedNow(mContext)) {
                    AMUtils.stopSampling(isSampling)
                    val bundle = Bundle()
                    bundle.putSerializable(
                        "restore_exception",
                        toBeThrown
                    )
                    resultReceiver?.send(24, bundle)
                    clearData()
                    changeRestoreState(false)
                } else {
                    val bundle = Bundle()
                    bundle.putInt("am_intent_string_key1", 29)
                    resultReceiver?.send(22, bundle)
                }
            }

            override fun onResult(status: String?, result: JSONObject?) {
                AMUtils.stopSampling(isSampling)

                if (AMUtils.getRestoreState(mContext).processId == Int.MIN_VALUE) {
                    changeRestoreState(false)
                    return
                }

                try {
                    mResponse = result
                    // A "next" link means more pages, so the URL is saved for sendRequest and this
                    // page is processed. Without it the restore moves on to images, unless
                    // ServiceHandler reports status 17.
                    if (result != null && result.has("next")) {
                        AMPreferences.applyString(
                            mContext,
                            "restore_next_page_url",
                            result.getString("next")
                        )
                        startPostNetworkExecution(resultReceiver)
                    } else {
                        if (ServiceHandler.getRestoreStatus(mContext) != 17) {
                            val data = mDBController.getRestoreImageUrls()
                            if (data != null && data.size > 0) {
                                // Step 1002 starts at 0 with the number of images to fetch as its
                                // total; when no image is pending, the copy starts at once.
                                val percentage = calculateRestorePercentage(0.0 + data.size, 0.0)
                                AMUtils.updateRestoreState(mContext, 0 + data.size, percentage, 1002)
                                resultReceiver?.send(7, null)
                                handleContactImages(resultReceiver, data)
                            } else {
                                val isRollbackStarted = AMPreferences.getBoolean(
                                    mContext,
                                    "rollback_state"
                                )
                                if (isRollbackStarted) {
                                    return
                                }
                                copyData()
                            }
                        }
                    }
                } catch (e: JSONException) {
                    resultReceiver?.send(24, null)
                    clearData()
                    changeRestoreState(false)
                }
            }
        }
    }

    /**
     * Success and failure are handled the same way as in restoreSuccessHTTPCallback; the
     * restore-time fetch also needs a non-null receiver.
     */
    fun getRestoreCallBack(
        resultReceiver: ResultReceiver?,
        isPostRestore: Boolean
    ): AmikoHttpManager.ResponseCallback {
        return object : AmikoHttpManager.ResponseCallback {
            override fun onFault(toBeThrown: JioTejException?) {


                AMUtils.updateRestoreState(mContext, 0, "0", 1007)
                resultReceiver?.send(7, null)
                changeRestoreState(false)
                AMPreferences.removeKey(mContext, "is_restore_api_hit")
                AMPreferences.removeKey(mContext, "selected_snapshot")
                AMPreferences.removeKey(
                    mContext,
                    "restore_selected_account_id"
                )

                if (isPostRestore) {
                    if (resultReceiver != null) {
                        initiateGetRestoreTime(resultReceiver, true)
                    }
                }
            }

            override fun onResponse(msg: Message?) {

                AMUtils.updateRestoreState(mContext, 0, "0", 1007)
                resultReceiver?.send(7, null)
                changeRestoreState(false)
                AMPreferences.removeKey(mContext, "is_restore_api_hit")
                AMPreferences.removeKey(mContext, "selected_snapshot")
                AMPreferences.removeKey(
                    mContext,
                    "restore_selected_account_id"
                )

                if (isPostRestore) {
                    if (resultReceiver != null) {
                        initiateGetRestoreTime(resultReceiver, true)
                    }
                }
            }
        }
    }

    /**
     * Converts each summary's lastBackupTime to local time, keeping the raw value when parsing
     * fails, and fills an empty deviceName with deviceKey. Each remove-then-add pair puts the item
     * back at its own index, so the order of the lists does not change.
     */
    fun handleContactSnapshotDataResponse(result: JSONObject?): RestoreContactSummaryResponse {
        val restoreGson = Gson()
        val amResponse = restoreGson.fromJson(
            result.toString(),
            RestoreContactSummaryResponse::class.java
        )
        val restoreSummaryList = amResponse.restoreSummary
        var size = restoreSummaryList.size
        for (i in 0 until size) {
            val restoreSummary = restoreSummaryList.get(i)
            val deviceList = restoreSummary.devices
            val backupTime = restoreSummary.lastBackupTime
            var utcToLocal: String? = backupTime
            try {
                utcToLocal = AMUtils.convertTimeToLocalTimeZone(backupTime, null)
            } catch (exc: ParseException) {
                exc.printStackTrace()
            }

            restoreSummary.lastBackupTime = utcToLocal
            var j = 0
            val size2 = deviceList.size
            while (j < size2) {
                val deviceData = deviceList.get(j)
                if (isEmpty(deviceData.deviceName)) {
                    deviceData.deviceName = deviceData.deviceKey
                }
                deviceList.removeAt(j)
                deviceList.add(j, deviceData)
                j++
            }
            restoreSummaryList.removeAt(i)
            restoreSummary.devices = deviceList
            restoreSummaryList.add(i, restoreSummary)
        }

        return amResponse
    }

    /**
     * On connect, reports success if the snapshot keys remain and the success call has not been
     * made, then updates the restore time. A stored is_restore_is_in_progress value of 29
     * broadcasts key1 111 with true. On disconnect, only steps 1001 and 1002 are rolled back and
     * cancelled with show_dialog 1246; later steps carry on offline.
     */
    override fun handleNetworkChange(connStatus: NetworkMonitor.NetworkStatus) {
        val restoreProcessId =
            AMPreferences.getInt(mContext, "is_restore_is_in_progress")

        when (connStatus) {
            NetworkMonitor.NetworkStatus.TYPE_CONNECTED -> {
                if (AMPreferences.getString(mContext, "selected_snapshot") != null
                    && !AMPreferences.getBoolean(mContext, "is_restore_api_hit")
                    && AMPreferences.getString(mContext, "restore_selected_account_id") != null) {
                    restoreFinishingUp(mResultReceiver)
                    updateRestoreTime(mResultReceiver)
                }

                if (restoreProcessId == 29) {
                    val bundle = Bundle()
                    bundle.putInt("am_intent_string_key1", 111)
                    bundle.putBoolean("am_boolean_intent_key2", true)
                    broadcastChangeToListenersAmiko(bundle)
                }
            }
            NetworkMonitor.NetworkStatus.TYPE_DISCONNECTED -> {
                val restoreState = AMUtils.getRestoreState(mContext)
                val processId: Int = restoreState.processId
                if (processId == 1001 || processId == 1002) {
                    AMPreferences.applyBoolean(
                        mContext,
                        "rollback_state",
                        true
                    )
                    var bundle = Bundle()
                    bundle.putInt("show_dialog", 1246)
                    if (mResultReceiver != null) {
                        cancelContactRestore(bundle, mResultReceiver, false)
                    }
                }
            }
            else -> {

            }
        }
    }

    /**
     * Fetches the last restore time; getRestoreTimeHTTPCallback saves it and, when isPostRestore
     * is set, notifies listeners.
     */
    override fun initiateGetRestoreTime(resultReceiver: ResultReceiver?, isPostRestore: Boolean) {
        val request = CallRequest(
            "CONTACT_MODULE",
            "GetRestoreTimeService",
            DataSourceType.NETWORK,
            null
        )
        CallRequestHelper.enqueue(null, request, getRestoreTimeHTTPCallback(resultReceiver, isPostRestore), "")
    }

    /**
     * Sends code 7 to the given receiver, or to mResultReceiver when none is given; with neither
     * set, nothing is sent.
     */
    fun notifyUI(bundle: Bundle?, resultReceiver: ResultReceiver?) {
        if (resultReceiver != null) {
            resultReceiver.send(7, bundle)
        } else if (mResultReceiver != null) {
            mResultReceiver!!.send(7, bundle)
        }
    }

    /**
     * Counts a failed image as handled. Progress is (total_count - images not yet handled) /
     * total_count under step 1002 and is sent after every image; for example, 200 with 50 left
     * gives 75. When none remain, the copy starts.
     */
    fun onLoadFailedCall(
        url: String?,
        resultReceiver: ResultReceiver?
    ) {


        if (AMPreferences.getBoolean(mContext, "rollback_state")) {
            return
        }
        if (AMUtils.getRestoreState(mContext).processId == Int.MIN_VALUE) {
            changeRestoreState(false)
            return
        }

        mDBController.updateContactImageDownloadStatus(true, url)
        val notDownloadedImageCount = mDBController.getRestoreImageUrlCount()
        val totalCount = AMPreferences.getInt(mContext, "total_count")
        val percentage = calculateRestorePercentage(
            totalCount.toDouble(), (
                    totalCount - notDownloadedImageCount).toDouble()
        )
        AMUtils.updateRestoreState(mContext, totalCount, percentage, 1002)
        resultReceiver?.send(7, null)

        if (notDownloadedImageCount == 0) {
            copyData()
        }
    }

    /**
     * Same progress as onLoadFailedCall, except that the receiver is signalled only on every tenth
     * success. The saved state is updated on every call.
     */
    fun onResourceReadyCall(
        url: String?,
        resultReceiver: ResultReceiver?
    ) {

        if (AMPreferences.getBoolean(mContext, "rollback_state")) {
            return
        }
        if (AMUtils.getRestoreState(mContext).processId == Int.MIN_VALUE) {
            changeRestoreState(false)

            return
        }

        mDBController.updateContactImageDownloadStatus(true, url)
        val notDownloadedImageCount = mDBController.getRestoreImageUrlCount()
        val totalCount = AMPreferences.getInt(mContext, "total_count")
        val percentage = calculateRestorePercentage(
            totalCount.toDouble(), (
                    totalCount - notDownloadedImageCount).toDouble()
        )
        AMUtils.updateRestoreState(mContext, totalCount, percentage, 1002)

        // Progress is pushed to the receiver only on every tenth downloaded image.
        if (++counter == 10) {
            resultReceiver?.send(7, null)
            counter = 0
        }

        if (notDownloadedImageCount == 0) {
            copyData()
        }
    }

    /**
     * Passes no receiver, so performRestoreSuccessCall enqueues no request.
     */
    override fun performRestoreSuccess() {
        performRestoreSuccessCall(null, false)
    }

    /**
     * Stores one page of contacts and returns whether it succeeded. An empty page succeeds without
     * writing anything. A force stop returns false before any insert. Each of the four caught
     * exceptions sends code 24 and returns false. On success with contacts, the last contact's
     * lastupdateon becomes restore_current, the next If-Modified-Since value.
     */
    fun postNetworkExecutionDoInBackground(
        mReceiver: ResultReceiver?,
        response: String
    ): Boolean {
        val isArrayProcessedSuccessfully: Boolean
        val data = getParsedData(response)
        val cabContacts = data.cabContacts
        val contactSize = cabContacts.size
        isArrayProcessedSuccessfully = if (contactSize > 0) {
            try {
                if (mIsForceStop) {
                    return false
                }

                insertParsedDataIntoLocalDB(cabContacts)
                true
            } catch (illException: IllegalArgumentException) {
                mReceiver?.send(24, null)

                false
            } catch (sqlException: SQLiteException) {
                mReceiver?.send(24, null)

                false
            } catch (illStateException: IllegalStateException) {
                mReceiver?.send(24, null)

                false
            } catch (parserException: JSONException) {
                mReceiver?.send(24, null)
                false
            }

        } else {
            true
        }

        if (isArrayProcessedSuccessfully && contactSize > 0) {
            AMPreferences.applyString(
                mContext,
                "restore_current",
                cabContacts[contactSize - 1].lastupdateon
            )
        }
        return isArrayProcessedSuccessfully
    }

    /**
     * Saves processed / total_count under step 1001, also storing the processed count as
     * restore_progress_count, then requests the next page. This chain repeats until a reply has no
     * "next" link.
     */
    fun postNetworkExecutionOnPostExecute(resultReceiver: ResultReceiver?) {
        if (AMUtils.getRestoreState(mContext).processId == Int.MIN_VALUE) {
            changeRestoreState(false)
            return
        }

        val deletedContactsFromServerTable: Int =
            mDBController.getRestoreProcessedCount()

        AMPreferences.applyInt(
            mContext, "restore_progress_count",
            deletedContactsFromServerTable
        )
        val percentageValue: String? = calculateRestorePercentage(
            AMPreferences.getInt(
                mContext, "total_count"
            ).toDouble(),
            deletedContactsFromServerTable.toDouble()
        )

        AMUtils.updateRestoreState(mContext, AMPreferences.getInt(mContext, "total_count"), percentageValue, 1001)
        resultReceiver?.send(7, null)

        handleNextRequest(resultReceiver)
    }

    /**
     * Removes by equality under the list lock; a listener not in the list leaves it unchanged.
     */
    override fun removeQueueListener(pListener: ISdkEventInterface.SdkEventListner?) {
        mListener?.let {
            synchronized(it) {
                (it as MutableCollection<ISdkEventInterface.SdkEventListner?>).remove(pListener)
            }
        }
    }

    /**
     * Reports 0, waits while AMUtils.contactSavingState is set, then calls rollback until it
     * returns 0, adding up how many contacts each call undid. Progress is that sum over
     * totalRestoreContacts, parsed and turned back into text, so "25" is saved as "25.0". Example:
     * batches of 100 against 300 report about 33.3, then 66.7, then 100. A null total sends only
     * UI pings.
     */
    fun rollbackRestoredContacts(
        totalRestoreContacts: Int?,
        resultReceiver: ResultReceiver?
    ) {

        if (totalRestoreContacts != null) {
            AMUtils.updateRestoreState(mContext, totalRestoreContacts, "0",
                AMPreferences.getInt(mContext, "process_id"))
        }

        notifyUI(null, resultReceiver)

        // Wait until contacts are no longer being saved.
        while (AMUtils.contactSavingState) {
        }

        var restoreProgress = mDBController.rollback()
        var restoredContacts = restoreProgress
        while (restoreProgress > 0) {
            var percentage: String? = null
            if (totalRestoreContacts != null) {
                percentage = calculateRestorePercentage(
                    totalRestoreContacts.toDouble(), restoredContacts.toDouble()
                )
            }
            var newPercentage: Double? = null
            if (totalRestoreContacts != null) {
                newPercentage = percentage?.toDouble()
                AMUtils.updateRestoreState(
                    mContext,
                    totalRestoreContacts,
                    newPercentage.toString() + "",
                    AMPreferences.getInt(mContext, "process_id")
                )
            }

            notifyUI(null, resultReceiver)

            restoreProgress = mDBController.rollback()
            restoredContacts = restoredContacts + restoreProgress
        }
    }

    /**
     * Builds and enqueues one restore page request. The URL is the saved next-page URL or the
     * default restore URL, with spaces replaced by %20. The body comes from mRequest, and the
     * headers carry the last stored update time and half the chunk size in KiB.
     */
    fun sendRequest(resultReceiver: ResultReceiver?) {
        isSampling = AMUtils.startSampling()
        val url = AMPreferences.getStringFromFile(
            mContext, AMPreferences.preferenceFileName,
            "restore_next_page_url",
            AppUrlProvider.getInstance()
                .appUrls.restoreContactUrl
        )

        val requestUrl = url?.let { Regex(" ").replace(it, "%20") }
        val restoreRequestBody = Gson().fromJson(mRequest, RestoreRequestBody::class.java)
        val map: MutableMap<String, Any?> = HashMap()
        LogUtils.error("sendRequest", mRequest)
        map.put("restoreRequestBody", restoreRequestBody)
        map.put("url", requestUrl)
        map.put("If-Modified-Since", getIfModifiedSinceRestore())
        map.put("X-Chunk-Size", (getChunkSize().toInt() / 2).toString())

        val request = CallRequest(
            "CONTACT_MODULE",
            "restoreRequestService",
            DataSourceType.NETWORK,
            map
        )
        CallRequestHelper.enqueue(null, request, getHTTPCallbackForSendRequest(resultReceiver), "")
    }

    /**
     * Any running controller is cancelled first; the new one receives this manager and drives the
     * restore start.
     */
    override fun startContactRestore(resultReceiver: ResultReceiver?) {
        if (mStartContactRestore != null) {
            mStartContactRestore!!.cancelRestore()
            mStartContactRestore = null
        }

        mStartContactRestore = ContactRestoreController()
        mStartContactRestore!!.startRestore(resultReceiver, mContext, this)
    }

    /**
     * These upload-queue members have empty bodies in this class.
     */
    fun cancelSingleUpload(
        pFileId: String?,
        userId: String?,
        pCallback: ISdkEventInterface.UploadQueueRequestCallbackListener?
    ) {

    }

    fun cancelUpload(pCallback: ISdkEventInterface.UploadQueueRequestCallbackListener?) {

    }

    fun cancelUploadWithoutresume() {}

    fun clearUpload() {

    }

    fun forceFileRefresh() {

    }

    /**
     * Backup, sync and battery-status events are ignored by this manager.
     */
    override fun onContactBackupEventReceived(data: Bundle?) {

    }

    fun onContactRestoreHandleEvent(data: Bundle?) {

    }

    override fun onInitSyncCompleted() {
    }

    fun onMessageBackupEventReceived(data: Bundle?) {

    }

    override fun onPublishBatteryStatus(batteryInfo: BatteryInfo?) {

    }

    override fun onSyncCompleted() {

    }

    fun pauseUpload(pHasNetworkFailed: Boolean, pIsBlockedByInternetPolicy: Boolean) {
    }

    fun resumeUpload(
        pHasNetworkResumeTrigger: Boolean,
        pCallback: ISdkEventInterface.UploadQueueRequestCallbackListener?
    ) {
    }

    fun sendQueueToListener(pCallback: ISdkEventInterface.UploadQueueRequestCallbackListener?) {
    }

    /**
     * Read by the next page store and passed to the next page task.
     */
    fun setForceStop(mIsForceStop: Boolean) {
        this.mIsForceStop = mIsForceStop
    }

    fun setNetworkStatus(isUserLoggedIn: Boolean) {
    }

    /**
     * Read on every sendRequest call, so the new value applies to the next page requested.
     */
    fun setRequest(mRequest: String?) {
        this.mRequest = mRequest
    }

    /**
     * Read when native contacts are cached, so it must be set before the copy phase starts.
     */
    fun setRestoreAccountId(restoreAccountId: String?) {
        this.restoreAccountId = restoreAccountId
    }

    fun triggerUpload() {
    }
}
