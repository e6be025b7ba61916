/*
 * Runs a contact restore on a GlobalScope coroutine and can cancel it through the stored job.
 * startRestore first checks, in order, the stored force flag with the battery, then the network,
 * and reports any failure to the receiver with its own code before stopping. It then marks the
 * restore state 20 in preferences and loads the chosen snapshot and account id into the manager.
 * Finally it sends the request only when the stored total count is positive.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.os.ResultReceiver
import com.vallelia.jio.jiosdk.contact.AMRestoreManager
import com.vallelia.jio.jiosdk.contact.AMUtils
import com.vallelia.jio.jiosdk.contact.backup.ServiceHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.GlobalScope

class ContactRestoreController {
    private val tag = "StartContactRestore"
    private var restoreJob: Job? = null

    fun cancelRestore() {
        restoreJob?.cancel()
        restoreJob = null
    }

    fun startRestore(receiver: ResultReceiver?, context: Context, restoreManager: AMRestoreManager) {

        restoreJob = GlobalScope.launch {
            try {
                val amContext: Context = context
                val restoreStatus =
                    AMPreferences.getInt(amContext, "is_restore_is_in_progress")

                val forceStartRestoreViaUI: Boolean =
                    AMPreferences.getBoolean(amContext, "force_restore_battery")
                // Battery too low: report the status and stop
                if (!forceStartRestoreViaUI && !ServiceHandler.isBatterySufficient(amContext)) {
                    val batteryStatus = Bundle()
                    batteryStatus.putInt("am_intent_string_key1", 28)
                    receiver?.send(22, batteryStatus)
                    // The state becomes the low-battery value 28 only when a restore is already
                    // marked 20; any other stored state is left as it is.
                    if (restoreStatus == 20) {
                        AMPreferences.applyInt(
                            context,
                            "is_restore_is_in_progress",
                            28
                        )
                    }
                    return@launch
                }
                if (!NetworkUtils3.isConnectedNow(amContext)) {
                    receiver?.send(8001, null)
                    return@launch
                }
                restoreManager.changeRestoreState(true)

                AMPreferences.applyInt(
                    amContext,
                    "is_restore_is_in_progress",
                    20
                )
                receiver?.send(19, null)
                val snapshotId = AMPreferences.getString(amContext, "selected_snapshot")
                restoreManager.setRequest(snapshotId)
                val accountId = AMPreferences.getString(amContext, "restore_selected_account_id")
                restoreManager.setRestoreAccountId(accountId)
                val totalCount = AMPreferences.getInt(amContext, "restore_total_count")
                // A count of zero or less sends 1011 and makes no request; otherwise progress is
                // first stored as "0".
                if (totalCount > 0) {
                    AMUtils.updateRestoreState(
                        amContext,
                        totalCount,
                        "0",
                        1001
                    )
                    receiver?.send(7, null)
                    restoreManager.sendRequest(receiver)
                } else {
                    receiver?.send(1011, null)
                }
            } catch (e: Exception) {
                // Any exception ends the coroutine after its trace is printed, and nothing is sent
                // to the receiver.
                e.printStackTrace()
            }
        }
    }
}
