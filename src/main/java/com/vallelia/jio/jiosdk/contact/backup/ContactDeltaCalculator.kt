/*
 * Works out which contacts changed since the last backup and returns them grouped under add,
 * modified and delete tags. When READ_CONTACTS is granted, calculateChanges compares native
 * contacts with the account-side temp contacts by id and version, hashes each new or newer
 * contact, and hands three lists to the database controller's temp tables. It then builds or
 * repairs the backup mapping, picks a ChangeType and lets collectChanges reload the field lists
 * from the controller. The context and controller live in the companion, so create must run first,
 * and every instance uses the pair set last.
 */
package com.vallelia.jio.jiosdk.contact.backup

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.vallelia.jio.jiosdk.contact.AMUtils
import com.vallelia.jio.jiosdk.contact.Contact
import org.json.JSONException
import unnamed.AMPreferences
import unnamed.BackedUpContact
import unnamed.DbController
import unnamed.Base64Utils
import unnamed.LogUtils
import unnamed.TagType
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Holds the result lists of the latest calculation; the context and database controller it reads
 * from are shared by all instances through the companion.
 */
class ContactDeltaCalculator {
    /**
     * Set on every calculateChanges run and decides which lists collectChanges reloads from the
     * controller.
     */
    private var changeType: ChangeType? = null
    private var totalChangeCount: Int = 0
    /**
     * Backup mapping contacts read during calculateChanges; emptied again at the end of a
     * successful run.
     */
    private var localContacts: ConcurrentHashMap<String, BackedUpContact?>? = null
    /**
     * Entries from getCabForCurrentDevice, compared by size against localContacts to decide
     * whether the mapping is rebuilt.
     */
    private var previousContacts: CopyOnWriteArrayList<BackedUpContact?>? = null
    /**
     * collectChanges replaces these three lists with new ones from the controller rather than
     * adding to them, so any list its branch skips keeps its state from clearLists.
     */
    private var deletedContacts = CopyOnWriteArrayList<BackedUpContact>()
    private var addedContacts = CopyOnWriteArrayList<BackedUpContact>()
    private var modifiedContacts = CopyOnWriteArrayList<BackedUpContact>()
    /**
     * Filled only when imageBinaries is read, not by calculateChanges.
     */
    private var addedModifiedImageBinaries = ConcurrentHashMap<String, MutableList<BackedUpContact>>()

    /**
     * ADD is used when neither a mapping nor previous-device data exist, ADD_DELETE when only
     * previous-device data exist, and ADD_MODIFY_DELETE when a mapping already exists.
     */
    enum class ChangeType {
        ADD, ADD_MODIFY_DELETE, ADD_DELETE
    }

    /**
     * Clear previous set of lists before calculating current contact levels;
     */
    private fun clearLists() {
        addedContacts.clear()
        modifiedContacts.clear()
        deletedContacts.clear()
        addedModifiedImageBinaries.clear()
        totalChangeCount = 0
    }

    /**
     * Method which helps to calculate the new changes between two set of contact level changes
     *
     * @return the added, modified and deleted contacts keyed by their tag type
     */
    fun calculateChanges(): ConcurrentHashMap<String, CopyOnWriteArrayList<BackedUpContact>?> {
        // Returned to the caller; receives references to whichever field lists collectChanges left
        // in place.
        val taggedContacts = ConcurrentHashMap<String, CopyOnWriteArrayList<BackedUpContact>?>()
        // Resets totalChangeCount too, so a failed run leaves no counts from an earlier one.
        clearLists()
        val context = appContext
        // Without a context or the READ_CONTACTS permission the native comparison is skipped
        // entirely and only the mapping step below runs.
        if (context != null && ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_CONTACTS
            ) == PackageManager.PERMISSION_GRANTED
        ) {

            LogUtils.debug(TAG, "STARTED HASH CALCULATION")
            val currentContacts: ConcurrentHashMap<String, BackedUpContact>? = dbController?.lookUpNativeTempContacts(false)
            // An empty or missing temp snapshot takes the else branch and only generates the
            // native temp table, without computing any delta.
            if (currentContacts != null && currentContacts.size != 0) {
                LogUtils.debug(TAG, "STARTED HASH CALCULATION DELTA")
                // Fetch contact from account
                val contactsFromAccount: ConcurrentHashMap<String, BackedUpContact>? =
                    dbController?.lookUpNativeTempContacts(true)

                // Fetch contact from native db
                val contactsFromNative: ConcurrentHashMap<String, BackedUpContact>? =
                    dbController?.getNativeContacts(true, 0, false)

                LogUtils.debug(TAG, "Fetch native contact completed")
                // These locals shadow the fields of the same names; they feed populateTempTables
                // only and are not what this method returns.
                val addedContacts = CopyOnWriteArrayList<BackedUpContact?>()
                val modifiedContacts = CopyOnWriteArrayList<BackedUpContact?>()
                // Fetch contact id's from native contact
                val nativeContactIds = contactsFromNative?.keys
                if (nativeContactIds != null) {
                    // Each native id is looked up in the account contacts: absent means added,
                    // present with a higher native version means modified, otherwise it is left
                    // out.
                    for (nativeContactId in nativeContactIds) {
                        // Match the native contact id with the contacts from account
                        val existingContact: BackedUpContact? = contactsFromAccount?.get(nativeContactId)

                        // Latest state of the contact from native db
                        val latestContact: BackedUpContact? = contactsFromNative?.get(nativeContactId)

                        // If the contact does not exist in the account contacts then add
                        // the contact to add list
                        if (existingContact == null) {
                            LogUtils.debug(TAG, "Adding contact")
                            try {
                                var contact: Contact? = null
                                // The full contact is rebuilt from its native id so that both
                                // hashes below are taken from current data.
                                contact = ContactCreator().getContact(
                                    latestContact?.nativeContactId.toString() + "",
                                    context
                                )
                                latestContact?.contact = contact
                                // fullHash is the MD5 of the contact's JCard string, so any change
                                // to the card gives a different hash.
                                latestContact?.fullHash = AMUtils.getMD5(
                                    ContactCreator().createContactJCard(
                                        latestContact?.contact,
                                        false
                                    ).toString(), "MD5"
                                )
                                // binaryHash is the MD5 of the Base64-encoded photo, or the
                                // literal "0" when the contact has no photo.
                                latestContact?.binaryHash =
                                    if (latestContact?.contact?.photo != null) AMUtils.getMD5(
                                        Base64Utils.encode(
                                            latestContact.contact?.photo
                                        ), "MD5"
                                    ) else "0"
                            } catch (e: JSONException) {
                                // A contact whose JCard cannot be built is dropped from the added
                                // list for this run and the loop moves to the next id.
                                e.printStackTrace()
                                continue
                            }
                            addedContacts.add(latestContact)
                        } else {
                            // For checking if the contact present in native contact db is
                            // updated compared to the account contact
                            if ((existingContact.version
                                    ?: 0) < (latestContact?.version ?: 0)
                            ) {
                                // A null version counts as 0, so an account version of 3 against a
                                // native version of 5 lands here, while equal versions never do.
                                LogUtils.debug(TAG, "modifying contact")
                                try {
                                    var contact: Contact? = null
                                    contact = ContactCreator().getContact(
                                        latestContact?.nativeContactId.toString() + "",
                                        context
                                    )
                                    latestContact?.contact = contact
                                    latestContact?.fullHash = AMUtils.getMD5(
                                        ContactCreator().createContactJCard(
                                            latestContact?.contact,
                                            false
                                        ).toString(), "MD5"
                                    )
                                    latestContact?.binaryHash =
                                        if (latestContact?.contact?.photo != null) AMUtils.getMD5(
                                            Base64Utils.encode(
                                                latestContact.contact?.photo
                                            ), "MD5"
                                        ) else "0"
                                } catch (e: JSONException) {
                                    // As with added contacts, a JSONException drops this contact
                                    // from the modified list.
                                    e.printStackTrace()
                                    continue
                                }
                                modifiedContacts.add(latestContact)
                            }
                        }
                    }
                }
                // Built from the account side: every account id with no native contact of the same
                // id ends up here.
                val deletedContacts = CopyOnWriteArrayList<BackedUpContact?>()
                val accountContactIds = contactsFromAccount?.keys
                LogUtils.debug(TAG, "Delete contact check started")
                // A contact of the account that no longer exists in the native db
                // is marked as deleted
                if (accountContactIds != null) {
                    for (accountContactId in accountContactIds) {
                        // If the native contacts could not be fetched at all, every account
                        // contact counts as deleted.
                        if (contactsFromAccount != null && contactsFromAccount.containsKey(accountContactId)
                            && (contactsFromNative == null || !contactsFromNative.containsKey(accountContactId))
                        ) {
                            val deletedContact: BackedUpContact? = contactsFromAccount[accountContactId]
                            LogUtils.debug(TAG, "Deleted contact")
                            deletedContacts.add(deletedContact)
                        }
                    }
                }
                LogUtils.debug(TAG, "Delete contact check complete")

                // The three locally computed lists are written to the temp tables here; the tagged
                // result comes from collectChanges instead.
                dbController?.populateTempTables(addedContacts, modifiedContacts, deletedContacts)
            } else {
                dbController?.generateNativeTempTable()
            }
            LogUtils.debug(TAG, "COMPLETED HASH CALCULATION")
        }
        // Fetching current contact list from backup mapping to track the previous
        // change list
        localContacts = dbController?.getBackedUpContacts()
        // A null or empty mapping takes the else branch, which builds a mapping first and then
        // reloads it.
        if (localContacts != null && localContacts?.size != 0) {

            // Fetch previously backed up contact levels
            previousContacts = dbController?.getCabForCurrentDevice()
            if (previousContacts != null) {
                // If the previous contact entries exceed the current list of contacts,
                // the previous contacts are updated to persist the previous state
                val previousContactListSize = previousContacts?.size ?: 0
                // For example, 50 previous entries against 40 mapped contacts rebuilds the mapping
                // from the previous entries; 40 against 50 leaves it as is.
                if (previousContactListSize > (localContacts?.size ?: 0)) {
                    dbController?.populateContactMapping(previousContacts)
                }
            }
            // A mapping already exists, so modified, deleted and added contacts are all reloaded.
            changeType = ChangeType.ADD_MODIFY_DELETE
        } else {
            LogUtils.debug(TAG, "GENERATING LOCAL MAPPING")
            previousContacts = dbController?.getCabForCurrentDevice()
            // No mapping and no previous-device data: the mapping is built from local contacts and
            // only additions are reported.
            if (previousContacts == null) {
                // No previous contacts are present
                dbController?.populateLocalContactMapping()
                changeType = ChangeType.ADD
            } else {
                dbController?.populateContactMapping(previousContacts!!)
                // Previous-device data exist but no mapping: the mapping is built from them, and
                // modified contacts are not reloaded.
                changeType = ChangeType.ADD_DELETE
            }
            // Reloaded so the emptiness check below reflects the mapping just built.
            localContacts = dbController?.getBackedUpContacts()
        }
        // Stores whether there is anything to back up, judged only by whether the mapping is
        // empty.
        if (AMUtils.isEmpty(localContacts)) {
            AMPreferences.applyBoolean(appContext, "nothing_to_backup", true)
        } else {
            AMPreferences.applyBoolean(appContext, "nothing_to_backup", false)
        }
        try {

            // Check the changes between previous and current contact levels and
            // fetches the new changes to be persisted
            changeType?.let { collectChanges(it) }
            // Contacts are tagged with tag type according to their change levels
            taggedContacts[TagType.ADD_TAG.type] = addedContacts
            taggedContacts[TagType.MODIFIED_TAG.type] = modifiedContacts
            taggedContacts[TagType.DELETE_TAG.type] = deletedContacts
            // For example, 3 added, 1 modified and 2 deleted contacts give a total of 6.
            totalChangeCount =
                addedContacts.size + modifiedContacts.size + deletedContacts.size
            localContacts?.clear()
            LogUtils.debug(TAG, taggedContacts.toString())
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.debug(TAG, "Exception while calculating")
        }
        return taggedContacts
    }

    // Collects the changes for the given change type
    private fun collectChanges(changeType: ChangeType) {
        // Reload order is modified, deleted, then added; each step runs only when the controller
        // is set, otherwise the list keeps its previous content.
        when (changeType) {
            ChangeType.ADD_MODIFY_DELETE -> {
                LogUtils.debug(TAG, "CALCULATING MODIFIED CONTACTS")
                dbController?.let { modifiedContacts = it.getModifiedContacts() }
                LogUtils.debug(TAG, "CALCULATING DELETED CONTACTS")
                dbController?.let { deletedContacts = it.getDeletedContacts() }
                LogUtils.debug(TAG, "CALCULATING ADDED CONTACTS")
                dbController?.let { addedContacts = it.getAddedContacts() }
            }
            ChangeType.ADD_DELETE -> {
                LogUtils.debug(TAG, "CALCULATING DELETED CONTACTS")
                dbController?.let { deletedContacts = it.getDeletedContacts() }
                LogUtils.debug(TAG, "CALCULATING ADDED CONTACTS")
                dbController?.let { addedContacts = it.getAddedContacts() }
            }
            ChangeType.ADD -> {
                LogUtils.debug(TAG, "CALCULATING ADDED CONTACTS")
                dbController?.let { addedContacts = it.getAddedContacts() }
            }
        }
    }

    // Loads the image binaries of added and modified contacts
    private fun loadImageBinaries() {
        // With no controller the map keeps its last content, which is the empty map left by
        // clearLists after a calculation.
        dbController?.let { addedModifiedImageBinaries = it.getAddedModifiedImages() }
    }

    /**
     * Every read queries the controller again, so repeated reads return fresh data rather than a
     * cached map.
     */
    val imageBinaries: ConcurrentHashMap<String, MutableList<BackedUpContact>>
        get() {
            LogUtils.debug(TAG, "CALCULATING MODIFIED CONTACTS BINARIES")
            loadImageBinaries()
            return addedModifiedImageBinaries
        }

    companion object {
        private val TAG: String = ContactDeltaCalculator::class.java.simpleName
        private var appContext: Context? = null
        private var dbController: DbController? = null
        private fun setAppContext(appContext: Context?) {
            Companion.appContext = appContext
        }

        private fun setDbController(dbController: DbController?) {
            Companion.dbController = dbController
        }

        /**
         * Sets the shared context and controller before returning a new instance, so calling it
         * again changes them for every instance already created.
         */
        @JvmStatic
        fun create(context: Context?, dbController: DbController?): ContactDeltaCalculator {
            setAppContext(context)
            setDbController(dbController)
            return ContactDeltaCalculator()
        }
    }
}
