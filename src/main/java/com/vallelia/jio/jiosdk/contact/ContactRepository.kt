package com.vallelia.jio.jiosdk.contact

import com.vallelia.jio.jiosdk.exception.JioTejException
import unnamed.ActionCallback
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Data access used by the contact backup.
 */
interface ContactRepository {

    /**
     * Fills [contacts] for the given [our] operation.
     */
    fun fetchContacts(our: BackupConstants.BackupDbOperation?, contacts: CopyOnWriteArrayList<*>?)

    /**
     * Queries settings matching the given selection.
     */
    fun getSettings(projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?): CopyOnWriteArrayList<SettingModel>?

    fun getSettingsToSync(projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?): CopyOnWriteArrayList<SettingModel>?

    /**
     * Deletes the rows of [tableName] matching [whereClause].
     */
    fun deleteValuesFromTable(
        tableName: String?,
        whereClause: String?,
        whereArgs: Array<out String>?,
    ): Long?

    fun reset()

    fun close()

    /**
     * Callback that is notified on completion or fault.
     */
    interface ContactQueryCallback : ActionCallback {
        // Success counterpart to the onFault inherited from ActionCallback.
        fun onComplete()
    }

    /**
     * No-op implementation of [ContactQueryCallback].
     */
    open class NoOpContactQueryCallback : ContactQueryCallback {

        /**
         * Both callbacks ignore their arguments, so this can be passed wherever the caller does
         * not need the outcome.
         */
        override fun onFault(error: JioTejException?) {
        }

        override fun onComplete() {
        }
    }
}
