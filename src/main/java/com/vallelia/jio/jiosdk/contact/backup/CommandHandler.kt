/*
 * Builds the JSON request payloads for contact backup: batches of deletes, adds and modifies,
 * merge requests and profile-picture uploads. getContactsForAddDeleteModify drives the batch path.
 * It runs the delete, add and modify steps in that order against one shared payload, so each later
 * step's size check counts the commands already added. Each step resumes from a position kept in
 * AMPreferences and stops when the payload size or record count reaches its limit, so the round is
 * repeated until the completion flags are set. Contacts whose card cannot be built are collected
 * as Messages and written to the backup mapping table at the end of each call.
 */
package com.vallelia.jio.jiosdk.contact.backup

import android.content.Context
import android.os.Bundle
import android.os.Message
import com.vallelia.jio.jiosdk.contact.AMUtils
import com.vallelia.jio.jiosdk.contact.BackupConstants
import com.vallelia.jio.jiosdk.contact.Contact
import com.vallelia.jio.jiosdk.util.DriveConstants
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONArray
import org.json.JSONException
import unnamed.AMPreferences
import unnamed.BackedUpContact
import unnamed.BaseRecord
import unnamed.ConnectionRequestJson
import unnamed.ContactAddCommand
import unnamed.ContactMetadataStore
import unnamed.ContactSyncPayload
import unnamed.ContactsPayload
import unnamed.DbController
import unnamed.Base64Utils
import unnamed.ImageInfoJson
import unnamed.LogUtils
import unnamed.TagType
import unnamed.VCardBuilder

/**
 * Process-wide singleton created through getInstance. The context passed on the first call is kept
 * for the instance's whole life.
 */
class CommandHandler private constructor(private val mContext: Context) {

    /**
     * Set anew by each getContactsForAddDeleteModify call. While it is null, queued contacts are
     * not recorded anywhere.
     */
    private var mStore: ContactMetadataStore? = null

    /**
     * Local-error Messages gathered during one getContactsForAddDeleteModify call. They are
     * flushed to the backup mapping table and cleared at the end of that call.
     */
    private val mBackupMappingList = CopyOnWriteArrayList<Message?>()


    /**
     * Appends add commands for undoneContacts to amBodyCommand, and does nothing once
     * isAddCompleted is set. Each card's UTF-8 size is added to the payload's current size. If
     * that total reaches bufferSize, or this is the (batchSize + 1)th contact visited, the contact
     * is left out and its native id is stored in lastUserNoAdded. So no more than batchSize
     * contacts are queued per call.
     */
    @Throws(JSONException::class)
    private fun completeAddRequest(
        undoneContacts: CopyOnWriteArrayList<BackedUpContact>,
        amBodyCommand: ContactsPayload,
    ) {

        if (!AMPreferences.getBoolean(mContext, "isAddCompleted")) {
            val lastUserNoAdded = AMPreferences.getLongOrDefault(
                mContext,
                "lastUserNoAdded",
                0L
            )
            var count = 0
            var startIndex: Int
            // A stored id of 0 means start from the top. Otherwise the step resumes at the contact
            // with that id, which is the one held back from the previous chunk.
            startIndex = if (lastUserNoAdded == 0L) {
                0
            } else {
                getIndex(undoneContacts, lastUserNoAdded)
            }
            LogUtils.debug(TAG, "Count:$startIndex")
            val endIndex = undoneContacts.size
            while (startIndex < endIndex) {
                count++
                val contactMetadata: BackedUpContact = undoneContacts[startIndex]
                val contactId = contactMetadata?.nativeContactId ?: 0L
                val uniqueId = contactMetadata?.tagType

                AMUtils.saveBackupLogs(
                    mContext,
                    "${AMUtils.getCurrentPrintableTimeStamp()} ======== Time required to create jcard Start ======"
                )

                val data = getJCardData(contactId)
                AMUtils.saveBackupLogs(
                    mContext,
                    "${AMUtils.getCurrentPrintableTimeStamp()} ======== Time required to create jcard End ========"
                )
                // A null or empty card is not sent. The contact goes to the local-error list but
                // still counts toward the batch.
                if (data != null && data.length() > 0) {
                    AMUtils.saveBackupLogs(
                        mContext,
                        "${AMUtils.getCurrentPrintableTimeStamp()} " +
                                "^^^^^^^^^^^Time required to calculate chunk size start**************:"
                    )
                    var requestSize = 0L
                    requestSize += amBodyCommand.getContactsSizeBytes()
                    val asciiStr = data.toString()
                    // For example, a payload already at 900 bytes plus a 150-byte card gives 1050.
                    // If bufferSize were 1000, this contact would wait for the next call.
                    requestSize += asciiStr.toByteArray(Charsets.UTF_8).size.toLong()
                    AMUtils.saveBackupLogs(
                        mContext,
                        "${AMUtils.getCurrentPrintableTimeStamp()} " +
                                "^^^^^^^^^^^Time required to calculate chunk size end**************:"
                    )
                    if ((requestSize >= DriveConstants.bufferSize) || (count > DriveConstants.batchSize)) {
                        // Remember where the next chunk has to resume
                        AMPreferences.applyLong(
                            mContext,
                            "lastUserNoAdded",
                            undoneContacts[startIndex]?.nativeContactId ?: 0L
                        )
                        LogUtils.debug(
                            TAG,
                            "Last Added::" + undoneContacts[startIndex]
                        )
                        break
                    }

                    val body: BaseRecord = ContactAddCommand().also {
                        it.attributes = data
                        it.id2 = uniqueId
                        it.id = contactId
                        it.name = contactMetadata?.accountName
                        it.description = contactMetadata?.accountType
                        it.type = contactMetadata?.fullHash
                    }

                    amBodyCommand.addCommand(body)
                    // The contact is recorded as synced as soon as it is queued, before any
                    // request is sent.
                    mStore?.addSyncedContact(contactMetadata)
                } else {
                    createErrorList(contactId)
                }
                startIndex++
            }
            // Reached only when the loop ran to the end without a break. An empty list also lands
            // here and marks the step done at once.
            if (startIndex == endIndex) {
                AMPreferences.applyBoolean(mContext, "isAddCompleted", true)
                LogUtils.debug(TAG, "Add Completed")
            }
        }
    }

    /**
     * Appends remove commands for unSyncedContacts, resuming from lastUserNoDeleted in the same
     * way as the add step. Each time the step runs before it completes, it resets
     * cab_last_update_on to -1.
     */
    @Throws(JSONException::class)
    private fun completeDeleteRequest(
        unSyncedContacts: CopyOnWriteArrayList<BackedUpContact>,
        amBodyCommand: ContactsPayload,
    ) {
        if (!AMPreferences.getBoolean(mContext, "isDeleteCompleted")) {
            val lastUserNoDeleted = AMPreferences.getLongOrDefault(
                mContext,
                "lastUserNoDeleted",
                0L
            )
            AMPreferences.applyLong(
                mContext,
                "cab_last_update_on",
                -1L
            )
            var count = 0
            var startIndex: Int
            startIndex = if (lastUserNoDeleted == 0L) {
                0
            } else {
                getIndex(unSyncedContacts, lastUserNoDeleted)
            }
            val endIndex = unSyncedContacts.size
            while (startIndex < endIndex) {
                count++
                AMUtils.saveBackupLogs(
                    mContext,
                    "${AMUtils.getCurrentPrintableTimeStamp()} ^^^^^^^^^^^^Time required to calculate chunk size start**************:"
                )
                // No card is built for a remove. The size check therefore uses the current payload
                // size plus a fixed allowance of 100 bytes for the record about to be added.
                val requestSize = (amBodyCommand.getContactsSizeBytes() + 100)
                AMUtils.saveBackupLogs(
                    mContext,
                    "${AMUtils.getCurrentPrintableTimeStamp()} ^^^^^^^^^^^^Time required to calculate chunk size end**************:"
                )
                // The count test uses >=, so the break comes on the batchSize-th contact and at
                // most batchSize - 1 removes go into one call.
                if ((requestSize >= DriveConstants.bufferSize) || (count >= DriveConstants.batchSize)) {
                    // Remember where the next chunk has to resume
                    AMPreferences.applyLong(
                        mContext,
                        "lastUserNoDeleted",
                        unSyncedContacts[startIndex]?.nativeContactId ?: 0L
                    )
                    break
                }
                val contactMetadata: BackedUpContact = unSyncedContacts[startIndex]
                val body: BaseRecord = ConnectionRequestJson().also {
                    it.serGuid = contactMetadata.globalUniqueId
                    it.id = contactMetadata?.nativeContactId ?: 0L
                    it.versionNo = contactMetadata?.serverVersion ?: 0L
                    it.id2 = contactMetadata?.tagType
                    it.name = contactMetadata?.accountName
                    it.description = contactMetadata?.accountType
                }
                amBodyCommand.addCommand(body)
                // Deleted contacts go to the store's pending set, not the synced set used by the
                // add and modify steps.
                mStore?.addPendingContact(contactMetadata)
                startIndex++
            }
            if (startIndex == endIndex) {
                AMPreferences.applyBoolean(mContext, "isDeleteCompleted", true)
                LogUtils.debug(TAG, "Delete Completed")
            }
        }
    }

    /**
     * Appends sync commands carrying the full card plus the server version and guid. Resume, size
     * checks and local errors work as in the add step, except that the count limit uses >= as in
     * the delete step.
     */
    @Throws(JSONException::class)
    private fun completeModifyRequest(
        undoneContacts: CopyOnWriteArrayList<BackedUpContact>,
        amBodyCommand: ContactsPayload,
    ) {
        if (!AMPreferences.getBoolean(mContext, "isModifiedCompleted")) {

            val lastUserNoModified = AMPreferences.getLongOrDefault(
                mContext,
                "lastUserNoModified",
                0L
            )
            var count = 0
            var startIndex: Int = if (lastUserNoModified == 0L) {
                0
            } else {
                getIndex(undoneContacts, lastUserNoModified)
            }
            val endIndex = undoneContacts.size

            while (startIndex < endIndex) {
                count++
                val contactMetadata: BackedUpContact = undoneContacts[startIndex]
                val contactId = contactMetadata?.nativeContactId ?: 0L
                val uniqueId = contactMetadata?.tagType
                val currentVersionNo = contactMetadata?.serverVersion ?: 0L
                val guid = contactMetadata?.globalUniqueId

                AMUtils.saveBackupLogs(
                    mContext,
                    "${AMUtils.getCurrentPrintableTimeStamp()} ====== Time required to create jcard Start ====="
                )

                val data = getJCardData(contactId)

                AMUtils.saveBackupLogs(
                    mContext,
                    "${AMUtils.getCurrentPrintableTimeStamp()} ====== Time required to create jcard End ======="
                )

                if (data != null && data.length() > 0) {
                    AMUtils.saveBackupLogs(
                        mContext,
                        "${AMUtils.getCurrentPrintableTimeStamp()} " +
                                "^^^^^^^^^^^^Time required to calculate chunk size start**************:"
                    )
                    var requestSize = 0L
                    requestSize += amBodyCommand.getContactsSizeBytes()
                    val asciiStr = data.toString()
                    requestSize += asciiStr.toByteArray(Charsets.UTF_8).size.toLong()

                    AMUtils.saveBackupLogs(
                        mContext,
                        "${AMUtils.getCurrentPrintableTimeStamp()} " +
                                "^^^^^^^^^^^^Time required to calculate chunk size end**************:"
                    )
                    if ((requestSize >= DriveConstants.bufferSize) || (count >= DriveConstants.batchSize)) {
                        // Remember where the next chunk has to resume
                        AMPreferences.applyLong(
                            mContext,
                            "lastUserNoModified",
                            undoneContacts[startIndex]?.nativeContactId ?: 0L
                        )
                        LogUtils.debug(
                            TAG,
                            "Last Modified::" + undoneContacts[startIndex]
                        )
                        break
                    }

                    val body: BaseRecord = ContactSyncPayload().also {
                        it.attributes = data
                        it.id = contactId
                        it.versionNo = currentVersionNo
                        // id2 is set only when a tag type is present; the add step assigns it
                        // unconditionally.
                        if (uniqueId != null) {
                            it.id2 = uniqueId
                        }
                        it.serGuid = guid
                        it.name = contactMetadata?.accountName
                        it.description = contactMetadata?.accountType
                        it.type = contactMetadata?.fullHash
                    }
                    amBodyCommand.addCommand(body)
                    mStore?.addSyncedContact(contactMetadata)
                } else {
                    createErrorList(contactId)
                }
                startIndex++
            }
            if (startIndex == endIndex) {
                AMPreferences.applyBoolean(mContext, "isModifiedCompleted", true)
                LogUtils.debug(TAG, "Modify Completed")
            }
        }
    }

    /**
     * Records a contact whose card could not be built. arg1 carries the contact id narrowed to
     * Int, and the bundle marks a local error with no server error.
     */
    private fun createErrorList(contactId: Long) {
        val msg = Message.obtain()
        msg.arg1 = contactId.toInt()
        msg.arg2 = 0
        val mData = Bundle()
        mData.putInt("is_local_error", 1)
        mData.putInt("is_server_error", 0)
        msg.data = mData
        mBackupMappingList.add(msg)
    }

    /**
     * Linear search by native contact id. When nothing matches it returns 0, so the step restarts
     * from the first contact.
     */
    private fun getIndex(list: CopyOnWriteArrayList<BackedUpContact>, user_number: Long): Int {
        val size: Int = list.size
        for (i in 0 until size) {
            if (list[i]?.nativeContactId == user_number) return i
        }
        return 0
    }

    /**
     * A new ContactCreator builds the card from the id passed as a string. Callers treat a null or
     * empty result as a local error.
     */
    @Throws(JSONException::class)
    private fun getJCardData(contactId: Long): JSONArray? {
        return getContactCreator().createSingleContact(contactId.toString(), mContext)
    }

    fun getContactCreator(): ContactCreator {
        return ContactCreator()
    }

    /**
     * Runs one batch round. Each list is looked up by tag type, and a missing tag skips its step.
     * Afterwards any local errors are written through dbController as INSERT_INTO_BACKUP_MAPPING
     * and the list is cleared for the next call.
     */
    @Throws(JSONException::class)
    fun getContactsForAddDeleteModify(
        userMap: ConcurrentHashMap<String, CopyOnWriteArrayList<BackedUpContact>>,
        tag: ContactsPayload,
        contactMetadataStore: ContactMetadataStore?,
        dbController: DbController
    ) {
        mStore = contactMetadataStore

        val addList: CopyOnWriteArrayList<BackedUpContact>? =
            userMap[TagType.ADD_TAG.type]
        val modifyList =
            userMap[TagType.MODIFIED_TAG.type]
        val deleteList =
            userMap[TagType.DELETE_TAG.type]

        deleteList?.let { completeDeleteRequest(it, tag) }
        addList?.let { completeAddRequest(it, tag) }
        modifyList?.let { completeModifyRequest(it, tag) }

        dbController.executeContactQuery(
            BackupConstants.BackupDbOperation.INSERT_INTO_BACKUP_MAPPING,
            mBackupMappingList
        )
        mBackupMappingList.clear()
    }


    /**
     * Builds a merge request that adds [contact] and removes the merged guids
     * and the contact's local id.
     *
     * @param bodyCommand        Request body the commands are added to
     * @param contactGuidToMerge Guids of the contacts to be merged
     * @param contact            Merged contact
     * @return Request as JSON string
     */
    @Throws(JSONException::class)
    fun prepareMergeContactRequest(
        bodyCommand: ContactsPayload?,
        contactGuidToMerge: ArrayList<String>?,
        contact: Contact?,
    ): String {

        // Example: guids a and b with local id 42 give 1 + 2 + 1 = 4 records, or 3 if 42 is among
        // the guids. A null guid list gives 1, because contains then yields null and the extra
        // term is 0.
        bodyCommand?.also {
            // One add record plus one remove for each guid being merged, and one more remove for
            // the contact's local id when it is not among those guids.
            it.totalRecords = 1 + (contactGuidToMerge?.size ?: 0) +
                    (if (contactGuidToMerge?.contains(contact?.localDbContactId.toString()) == false) 1 else 0)
        }

        // The merged contact is sent as a single vCard add flagged isMerge, carrying the guids it
        // replaces.
        val vCard = VCardBuilder()
        val body: BaseRecord = ContactAddCommand().also {
            it.id2 = "merge_add"
            it.attributes = vCard.toVCard(contact, false)
            it.name = contact?.accountName
            it.description = contact?.accountType
            it.id = contact?.localDbContactId ?: 0L
            it.isMerge = true
            it.url = contact?.photoURL
            it.mergeGuids = contactGuidToMerge
        }

        bodyCommand?.addCommand(body)

        // One merge_rm record per guid, each at version 1 and without the dguid. A null entry
        // leaves serGuid unset.
        contactGuidToMerge?.forEach {
            val removeRequest: BaseRecord = ConnectionRequestJson().also { v ->
                v.id2 = "merge_rm"
                v.name = contact?.accountName
                v.description = contact?.accountType
                v.includeDguid = false
                if (it != null) {
                    v.serGuid = it
                }
                v.versionNo = 1
            }
            bodyCommand?.addCommand(removeRequest)
        }

        // Uses the same test as the record count, so totalRecords matches the commands actually
        // added.
        if (contactGuidToMerge?.contains(contact?.localDbContactId.toString()) == false) {
            val removeRequest: BaseRecord = ConnectionRequestJson().also { v ->
                v.id2 = "merge_rm"
                v.includeDguid = false
                v.name = contact?.accountName
                v.description = contact?.accountType
                v.serGuid = contact?.localDbContactId.toString()
                v.versionNo = 1
            }
            bodyCommand?.addCommand(removeRequest)
        }

        // If bodyCommand is null, nothing is added, and the nullable toString returns the text
        // "null".
        return bodyCommand?.toJson().toString()
    }

    /**
     * Adds one image record per contact, in list order, to the given payload and returns the
     * payload as a JSON string.
     */
    @Throws(JSONException::class)
    fun prepareUploadProfilePicRequest(
        contactMetadataList: List<BackedUpContact>,
        amBodyCommand: ContactsPayload,
    ): String {
        for (contact in contactMetadataList) {
            val body = ImageInfoJson().also {
                it.serGuid = contact?.globalUniqueId
                it.id = contact?.nativeContactId ?: 0L
                it.versionNo = contact?.serverVersion ?: 0L
            }


            // A binaryHash of "0" skips the photo lookup, so the record carries only guid, id and
            // version. The same happens when the re-read contact has no photo.
            if (contact?.binaryHash != "0") {
                val contactV2 = ContactCreator().getContact("" + contact?.nativeContactId.toString(), mContext)
                if (contactV2?.photo != null) {
                    body.imgHash = contact?.binaryHash
                    body.imgBinary = Base64Utils.encode(contactV2.photo)
                }
            }
            amBodyCommand.addCommand(body)
        }
        return amBodyCommand.toJson().toString()
    }

    companion object {
        private val TAG = CommandHandler::class.java.simpleName

        private var sCommandHandler: CommandHandler? = null

        /**
         * Synchronized lazy creation. Later calls return the first instance and ignore their
         * context argument.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): CommandHandler {
            if (sCommandHandler == null) sCommandHandler = CommandHandler(context)
            return sCommandHandler!!
        }
    }


}
