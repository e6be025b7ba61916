/*
 * Clears the restore-contacts mapping through DbController on the app IO dispatcher, keeping the
 * Job so cancel() can stop it; exceptions are printed, not rethrown.
 */
package unnamed

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.GlobalScope

class DeleteRestoreContactsMapper {
    private val TAG = "DeleteRestoreContactsMapping"
    private var job: Job? = null

    fun deleteRestoreContacts(dbController: DbController) {
        LogUtils.debug(TAG, "deleteRestoreContactsMapping")
        // A repeat call replaces job without cancelling the earlier launch.
        job = GlobalScope.launch(AppDispatchers.io) {
            try {
                dbController.clearRestoreContactsMapping()
            } catch (e:Exception){
                e.printStackTrace()
            }
        }
    }

    fun cancel() {
        job?.cancel()
        job = null
    }
}
