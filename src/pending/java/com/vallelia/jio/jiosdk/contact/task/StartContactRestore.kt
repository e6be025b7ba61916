/*
 * Starts a contact restore in a coroutine after checking battery optimisation and the network, and
 * reports each outcome to the receiver as a result code. If both checks pass, it records status 20
 * in preferences and copies the saved snapshot and account id into restoreManager. It starts the
 * restore only when the saved total count is positive.
 */
package com.vallelia.jio.jiosdk.contact.task

import android.content.Context
import android.os.Bundle
import android.os.ResultReceiver
import com.vallelia.jio.jiosdk.contact.AMRestoreManager
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.BatteryUtils
import unnamed.ConnectivityUtils
import unnamed.HashUtils
import unnamed.AMPreferences

class StartContactRestore {
    private var job : Job? = null

    fun startContactRestore(receiver: ResultReceiver, context: Context, restoreManager: AMRestoreManager) {
        // With no dispatcher given, GlobalScope.launch runs on Dispatchers.Default, so the
        // preference reads and the sends happen off the main thread.
        job = GlobalScope.launch {
            try {
                val currentStatus = AMPreferences.getInt(context, "is_restore_is_in_progress")
                // Restore needs battery optimisation disabled unless the user forced it
                if(!AMPreferences.getBoolean(context, "force_restore_battery") && !BatteryUtils.isIgnoringBatteryOptimizations(context)){
                    val bundle = Bundle()
                    bundle.putInt("am_intent_string_key1", 28)
                    receiver.send(22, bundle)
                    // Only a status already stored as 20 is moved to 28; any other stored status
                    // is left as it is.
                    if(currentStatus == 20) {
                        AMPreferences.applyInt(context, "is_restore_is_in_progress", 28)
                    }
                    return@launch
                }
                if(!ConnectivityUtils.isNetworkAvailable(context)) {
                    receiver.send(8001, null)
                    return@launch
                }
                // The started flag and status 20 are written before code 19 is sent.
                restoreManager.setRestoreStarted(true)
                AMPreferences.applyInt(context, "is_restore_is_in_progress", 20)
                receiver.send(19, null)
                val restoreSelectedSnapshot = AMPreferences.getString(context, "selected_snapshot")
                restoreManager.setSelectedSnapshot(restoreSelectedSnapshot)
                val restoreSelectedAccountId = AMPreferences.getString(context, "restore_selected_account_id")
                restoreManager.setSelectedAccountId(restoreSelectedAccountId)
                val totalRecords = AMPreferences.getInt(context, "restore_total_count")
                // A total of zero or less sends 1011 and never calls startRestore, while the
                // started flag and status 20 stay set.
                if (totalRecords > 0) {
                    val flag = "0"
                    HashUtils.updateProgress(context, totalRecords, flag, 1001)
                    receiver.send(7, null)
                    restoreManager.startRestore(receiver)
                } else {
                    receiver.send(1011, null)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

     fun cancel(){
        job?.cancel()
        job = null
    }
}
