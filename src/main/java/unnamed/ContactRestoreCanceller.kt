/*
 * Cancels a contact restore in a global-scope coroutine on the IO dispatcher. When notify is true,
 * it also tags the bundle with show_dialog 1012, tells the UI, and clears the force-stop flag.
 * Exceptions are printed and not rethrown.
 */
package unnamed

import android.os.Bundle
import android.os.ResultReceiver
import com.vallelia.jio.jiosdk.contact.AMRestoreManager
import kotlinx.coroutines.GlobalScope as BackgroundScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.LogUtils.debug

internal class ContactRestoreCanceller {
    private val tag: String = "CancelContactRestore"
    private var job: Job? = null

    fun cancelRestore(
        amRestoreManager: AMRestoreManager,
        bundle: Bundle?,
        resultReceiver: ResultReceiver?,
        notify: Boolean,
    ) {
        debug(tag, "cancelContactRestore")
        // Each call overwrites job with the new launch and leaves any earlier job running.
        job = BackgroundScope.launch(AppDispatchers.io) {
            try {
                amRestoreManager.cancelContactRestoreDoInBackground(bundle, resultReceiver)
                if (notify) {
                    // With a null bundle no show_dialog value is added, but notifyUI is still
                    // called with the null bundle.
                    bundle?.putInt("show_dialog", 1012)
                    amRestoreManager.notifyUI(bundle, resultReceiver)
                    amRestoreManager.setForceStop(false)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
