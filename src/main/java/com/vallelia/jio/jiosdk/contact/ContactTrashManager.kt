package com.vallelia.jio.jiosdk.contact

import unnamed.ActionCallback
import unnamed.SdkEventCallback

/**
 * Trash operations for the user's contacts.
 */

interface ContactTrashManager : SdkEventCallback {

    /**
     * Fetches contacts in the user's trash.
     *
     * @param isForceRefresh If true, bypasses cache.
     * @param callback Callback for the result.
     */
    fun getTrashContact(
        isForceRefresh: Boolean?,
        callback: TrashCallback?,
    )

    /**
     * Permanently deletes the specified contacts from the user's trash.
     *
     * @param contactIds Contact IDs to delete.
     * @param contactTrashCallback Callback for the result.
     */
    fun deleteTrashContact(
        contactIds: ArrayList<String?>?,
        contactTrashCallback: TrashCallback?,
    )

    /**
     * Restores the specified contacts from the user's trash.
     *
     * @param contactIds Contact IDs to restore.
     * @param contactTrashCallback Callback for the result.
     */
    fun restoreTrashContact(
        contactIds: ArrayList<String?>?,
        contactTrashCallback: TrashCallback?,
    )

    /**
     * Empties all contacts from the user's trash.
     *
     * @param contactTrashCallback Callback for the result.
     */
    fun emptyTrash(contactTrashCallback: TrashCallback?)

    /**
     * Callback for contact trash operations.
     */
    interface TrashCallback : ActionCallback {

        /**
         * Called when trash contacts are loaded.
         *
         * @param contacts ArrayList of trash contacts.
         */
        fun onContactsLoaded(contacts: ArrayList<CABContact>?)

        /**
         * Called when a trash operation completes successfully.
         */
        fun onSuccess()
    }
}
