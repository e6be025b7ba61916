/*
 * Launches amikoManager.startCabDownloadData(null) in GlobalScope on the io dispatcher; no Job is
 * kept, so it cannot be cancelled.
 */
package unnamed

import com.vallelia.jio.jiosdk.contact.AmikoManager
import kotlinx.coroutines.launch
import kotlinx.coroutines.GlobalScope

class AmikoSyncTask {

    private val tag = "AMInitialSyncTask"

    fun startSync(amikoManager: AmikoManager) {
        LogUtils.debug(tag, "doSync")
        GlobalScope.launch(AppDispatchers.io) {
            amikoManager.startCabDownloadData(null)
        }
    }

}
