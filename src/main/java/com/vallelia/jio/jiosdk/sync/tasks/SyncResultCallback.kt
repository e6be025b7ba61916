/*
 * Passes the result of a file-list request to a sync thread blocked on a CountDownLatch, through
 * slot 0 of a shared array. A success stores the response, while a fault stores an object with an
 * "error" key and reports to the receiver. Both paths release the latch last, so the waiting
 * thread reads the slot only after it is filled.
 */
package com.vallelia.jio.jiosdk.sync.tasks

import android.os.Bundle
import android.os.ResultReceiver
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.http.HttpRequestHandler.ResultCallback
import com.vallelia.jio.jiosdk.sync.NativeSyncManager
import java.util.concurrent.CountDownLatch
import org.json.JSONException
import org.json.JSONObject

class SyncResultCallback(val jsonObjects: Array<JSONObject?>, val latch: CountDownLatch, val nativeSyncManager: NativeSyncManager, val receiver: ResultReceiver?) : ResultCallback {


    override fun onResult(resultType: String?, jsonObject: JSONObject?) {
        // A null response becomes an empty object, so the waiting code processes it instead of
        // retrying.
        jsonObjects[0] = jsonObject ?: JSONObject()
        latch.countDown()
    }

    override fun onFault(e: JioTejException?) {
        nativeSyncManager.clearInitialSyncTask()
        try {
            // marks the response as failed for the waiting sync
            jsonObjects[0] = JSONObject("{\"error\":\"\"}")
        } catch (e :JSONException) {
            e.printStackTrace()
        }
        val bundle = Bundle()
        bundle.putString("JIOSERVICE_RESULT_TYPE", "JIOSERVICE_FAULT")
        bundle.putSerializable("JIOSERVICE_EXCEPTION", e)
        receiver?.send(-1, bundle)
        latch.countDown()
    }

}
