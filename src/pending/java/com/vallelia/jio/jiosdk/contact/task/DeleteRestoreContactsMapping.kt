/*
 * Deletes the stored restore contact mapping on the IO dispatcher; the call returns at once and
 * exceptions are only printed. cancel() cancels the last launched job and clears it; with no job
 * it does nothing.
 */
package com.vallelia.jio.jiosdk.contact.task

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.AppLogger
import com.vallelia.jio.jiosdk.contact.ContactDataSource

class DeleteRestoreContactsMapping {
    private val tag = "DeleteRestoreContactsMapping"
    private var job: Job? = null

    fun deleteRestoreContactsMapping(dBController: ContactDataSource){
        AppLogger.debug(tag,"deleteRestoreContactsMapping")
        job = GlobalScope.launch(Dispatchers.IO) {
            try {
                dBController.deleteRestoreContactsMapping()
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
