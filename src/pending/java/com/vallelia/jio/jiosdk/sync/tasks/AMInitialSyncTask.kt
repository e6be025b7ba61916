package com.vallelia.jio.jiosdk.sync.tasks

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import unnamed.AmikoManager
import unnamed.AppLogger

/**
 * Task to perform the initial Amiko sync
 */
class AMInitialSyncTask {
    private val tag = AMInitialSyncTask::class.java.simpleName

    /**
     * Runs the sync of the given AmikoManager on a background coroutine
     * @param amikoManager = AmikoManager instance on which the initial sync is to be performed
     */
    fun doSync(amikoManager: AmikoManager) {
        AppLogger.debug(tag, "doSync")
        // Launched in GlobalScope on IO, so doSync returns at once and no caller can cancel the
        // sync afterwards.
        GlobalScope.launch(Dispatchers.IO) {
            amikoManager.performSync(null)
        }
    }
}
