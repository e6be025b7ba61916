package com.vallelia.jio.jiosdk.contact.task

import com.vallelia.jio.jiosdk.contact.AMRestoreManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.AppLogger

class CleanUpTask {
    private val tag = "CleanUpTask"
    private var cleanUpJob: Job? = null

    fun cleanUp(restoreManager: AMRestoreManager) {
        AppLogger.debug(tag,"cleanUp")
        // The IO job runs without waiting, so cleanUp returns at once. An exception from
        // restoreManager.cleanUpTaskDoInBackground() is only printed.
        cleanUpJob = GlobalScope.launch(Dispatchers.IO) {
            try {
                restoreManager.cleanUpTaskDoInBackground()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
