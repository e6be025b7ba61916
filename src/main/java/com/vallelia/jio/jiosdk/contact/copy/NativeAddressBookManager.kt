/*
 * Copies contacts stored in the app's own address-book provider into the Android contacts
 * provider. It either inserts new raw contacts or replaces the data rows of existing ones, then
 * records the resulting ids and versions in the app's mapping tables through DbController.
 * addContactToNativeAddressBook and updateContactfromNativeAddressbook first resolve the device's
 * native account, then call compileOperationList for each Contact, which appends
 * ContentProviderOperations to the shared mOperationList. That list is applied as one batch
 * whenever it reaches 151 operations and once more at the end; raw contact ids from the batch
 * results are paired in order with the contacts that produced them. Flags set through abortCopy
 * and isFromRestore decide whether a run stops early, which mapping tables are written and whether
 * progress goes to the ResultReceiver.
 */
package com.vallelia.jio.jiosdk.contact.copy

import android.Manifest
import android.content.ContentProviderOperation
import android.content.ContentProviderResult
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.OperationApplicationException
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import android.os.ResultReceiver
import android.provider.BaseColumns
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Email
import android.provider.ContactsContract.CommonDataKinds.Event
import android.provider.ContactsContract.CommonDataKinds.Im
import android.provider.ContactsContract.CommonDataKinds.Nickname
import android.provider.ContactsContract.CommonDataKinds.Note
import android.provider.ContactsContract.CommonDataKinds.Organization
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.Photo
import android.provider.ContactsContract.CommonDataKinds.Relation
import android.provider.ContactsContract.CommonDataKinds.SipAddress
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal
import android.provider.ContactsContract.CommonDataKinds.Website
import android.provider.ContactsContract.Data
import android.provider.ContactsContract.RawContacts

import androidx.core.content.ContextCompat

import com.vallelia.jio.jiosdk.contact.AMUtils
import com.vallelia.jio.jiosdk.contact.Contact
import com.vallelia.jio.jiosdk.contact.BackupConstants

import java.util.concurrent.CopyOnWriteArrayList

import unnamed.AMPreferences
import unnamed.BackedUpContact
import unnamed.DbController
import unnamed.FileProviderUris
import unnamed.LogUtils
import unnamed.ServiceLocator
import unnamed.StringLookup

/**
 * Holds per-run state in mutable fields, so one instance runs one copy or update at a time;
 * mContext is replaced by the context passed to each public entry point.
 */
class NativeAddressBookManager(var mContext: Context, private val mDbController: DbController) {

    /**
     * Gets code 7 after a batch or a finished run when set, and code 1008 with a "luids" list when
     * a restore copy is aborted; null means nothing is reported.
     */
    private var resultReceiver: ResultReceiver? = null
    /**
     * Pending batch shared between compileOperationList, which appends to it, and the add/update
     * methods, which apply and clear it; it is created fresh at the start of each run with input,
     * and stays null before the first one.
     */
    private var mOperationList: CopyOnWriteArrayList<ContentProviderOperation>? = null
    /**
     * Account chosen by doAccountInit from the contacts Settings table; it stays null if no row
     * qualifies and keeps the previous run's value otherwise.
     */
    private var mNativeAccountName: String? = null
    private var mNativeAccountType: String? = null
    /**
     * Account resolved for the contact currently being compiled; it is overwritten for every
     * contact and written back into that Contact.
     */
    private var mAccountName: String? = null
    private var mAccountType: String? = null
    /**
     * Checked before each contact in addContactToNativeAddressBook; it is set by abortCopy or by a
     * missing WRITE_CONTACTS permission inside the loop, and reset to false when the run ends.
     */
    private var mIsToAbortCopy = false
    /**
     * When true, restore mapping tables are written and progress is reported; when false, both
     * copy mapping tables are written.
     */
    private var mIsFromRestore = false

    companion object {
        private val sdkStringRepository =
                ServiceLocator.resolve(StringLookup::class.java)
        /**
         * Used only to fetch the manufacturer name that is compared with Build.MANUFACTURER in
         * compileOperationList.
         */
        private val sdkStringProvider: StringLookup = sdkStringRepository.value
        private val TAG: String = NativeAddressBookManager::class.java.simpleName

        //To get the ids of the raw contacts created by a batch
        fun collectRawContactIds(results: Array<ContentProviderResult>, idList: CopyOnWriteArrayList<String>?): CopyOnWriteArrayList<String>? {
            // Results come back in batch order, so the ids are appended in the order the raw
            // contacts were inserted, which is the order their contacts were compiled.
            val resultsLength = results.size
            for (i in 0 until resultsLength) {
                // Only raw contact inserts return a URI under RawContacts.CONTENT_URI; data
                // inserts return data URIs, and updates and deletes return no URI, whose string
                // form "null" never matches.
                if ("${results[i].uri}".contains(RawContacts.CONTENT_URI.toString())) {
                    val rawContactUri = results[i].uri
                    // With a null idList nothing is collected and null is returned; both callers
                    // pass a non-null list and then apply !! to the result.
                    if ( rawContactUri != null && idList!=null)
                        idList.add(ContentUris.parseId(rawContactUri).toString())
                }
            }
            return idList
        }
    }

    /**
     * This method do the raw contact table Entry
     */
    private fun addEntriesToRawContactTable(addedList: CopyOnWriteArrayList<Contact>, luid: CopyOnWriteArrayList<String>): Boolean {
        // Pairs the i-th contact in addedList with the i-th raw contact id in luid, so both lists
        // must come from the same batch in the same order, and writes one BackedUpContact per
        // contact through DbController.
        val backedUpContactList = CopyOnWriteArrayList<BackedUpContact>()
        val contactListSize = addedList.size
        for (i in 0 until contactListSize) {
            val contact = addedList[i]
            var accountName = contact.accountName
            val accountType = contact.accountType
            val gUID = contact.uid
            val versionInfo = contact.version
            // Stays 0 when luid has fewer entries than addedList: indexing past the end of the
            // CopyOnWriteArrayList throws ArrayIndexOutOfBoundsException, which is caught below.
            var localId = 0
            try {
                localId = luid[i].toInt()
            } catch (e: ArrayIndexOutOfBoundsException) {
                // nothing
            }

            val backedUpContact = BackedUpContact()
            backedUpContact.accountType = accountType
            // A missing account name, including the literal text "null", is stored as "self" both
            // in the Contact and in the mapping record.
            if (accountName == null || accountName == "null") {
                contact.accountName = "self"
                accountName=contact.accountName
            }
            backedUpContact.accountName = accountName
            if (gUID != null)
                backedUpContact.globalUniqueId = gUID
            backedUpContact.nativeContactId = localId.toLong()
            if (versionInfo != null)
                // The version must be a decimal integer text, because a NumberFormatException here
                // is not caught inside this method.
                backedUpContact.version = Integer.parseInt(versionInfo)
            // Both branches copy the same two hashes; only in the copy path does an exception
            // while reading them set fullHash to "0" and skip the contact through continue, so it
            // gets no mapping row.
            if (mIsFromRestore) {
                backedUpContact.fullHash = contact.fullHash
                backedUpContact.binaryHash = contact.profileBinaryHash
            } else {
                try {
                    backedUpContact.fullHash = contact.fullHash
                    backedUpContact.binaryHash=contact.profileBinaryHash
                } catch (e: Exception) {
                    backedUpContact.fullHash = "0"
                    continue
                }

            }
            backedUpContactList.add(backedUpContact)
        }
        val status: Boolean
        // A copy writes both the copy mapping and the raw mapping, and the result of the raw
        // mapping insert is returned; a restore writes only the restore raw mapping.
        if (!mIsFromRestore) {
            mDbController.executeContactQuery(BackupConstants.BackupDbOperation.INSERT_COPIED_CONTACT_INTO_COPY_MAPPING, backedUpContactList)
            status = mDbController.executeContactQuery(BackupConstants.BackupDbOperation.INSERT_COPIED_CONTACT_INTO_RAW_MAPPING, backedUpContactList)

        } else {
            status = mDbController.executeContactQuery(BackupConstants.BackupDbOperation.INSERT_COPIED_CONTACT_INTO_RESTORE_RAW_MAPPING, backedUpContactList)
        }
        // Clears the caller's list, so the next batch's contacts start again at index 0 and line
        // up with the next batch's ids.
        addedList.clear()
        return status
    }

    /**
     * This method do the compilation of batch operation to insert the data into
     * into native contacts DB
     */
    private fun compileOperationList(context: Context, contact: Contact, rawContactId: Int, unqIdentifier: String?) {
        // A rawContactId of 0 means a new raw contact is inserted; any other value means the
        // existing raw contact's data rows are deleted and rewritten.
        val isTobeInsert = rawContactId == 0
        val localDbContactId = contact.localDbContactId
        /*If the contact is a google contact or  having a contact type as google ,then create  in the google account
         * where ever it was */
        if (contact.accountType != null && contact.accountType!!.contains("google")) {
            mAccountName = contact.accountName
            mAccountType = "com.google"
        } else if (contact.accountType != null && contact.accountType!!.contains("vnd.sec.contact.phone") || contact.accountType == null) {
            // Samsung phone accounts and contacts without an account type go to the native account.
            mAccountName = mNativeAccountName
            mAccountType = mNativeAccountType
        } else {
            mAccountName = contact.accountName
            mAccountType = contact.accountType
        }
        // On a device whose manufacturer matches the looked-up name, phone-account contacts go to
        // the default local account instead; this overrides the choice made just above.
        if (sdkStringProvider.getString("mi_manufacturer_name").equals(Build.MANUFACTURER, ignoreCase = true) && contact.accountType.equals("vnd.sec.contact.phone", ignoreCase = true)) {
            mAccountName = "default"
            mAccountType = "com.android.contacts.default"
        }
        // Writing the resolved account back into the Contact means addEntriesToRawContactTable
        // later records the account the contact was actually created under.
        contact.accountType = mAccountType
        contact.accountName = mAccountName

        val nameFormat = contact.formattedName
        val photoUrl = contact.photoURL
        var address: String?
        var type: Int
        var label: String?
        var is_Primary: Int
        var is_Super_Primary: Int
        var mime: String?

        val uri = FileProviderUris.AddressBook.getContentUri()

        // Each matched row is one stored data item of the contact, with its mime type, type,
        // value, label and primary flags; getColumnIndexOrThrow throws if the provider lacks any
        // of those columns.
        val mCountCursor = mContext.contentResolver.query(uri, null, "_id = $localDbContactId", null, null)
        if (mCountCursor != null && mCountCursor.count > 0) {
            val mimeTypeIndex = mCountCursor.getColumnIndexOrThrow("mime_type")
            val mTypeIndex = mCountCursor.getColumnIndexOrThrow("type")
            val addressIndex = mCountCursor.getColumnIndexOrThrow("value")
            val labelIndex = mCountCursor.getColumnIndexOrThrow("label")
            val primaryIndex = mCountCursor.getColumnIndexOrThrow("is_primary")
            val superPrimaryIndex = mCountCursor.getColumnIndexOrThrow("is_super_primary")


            // The raw contact insert is queued only when the contact has at least one stored row,
            // so a contact with no rows adds no operations at all.
            if (isTobeInsert) {
                val opt = ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
                opt.withValue(RawContacts.ACCOUNT_NAME, mAccountName)
                opt.withValue(RawContacts.ACCOUNT_TYPE, mAccountType)
                // Aggregation is disabled so the provider does not merge the new raw contact with
                // existing ones; SYNC1 keeps the contact's uid when one is given.
                opt.withValue(RawContacts.AGGREGATION_MODE, RawContacts.AGGREGATION_MODE_DISABLED)
                if (unqIdentifier != null && unqIdentifier.isNotEmpty()) {
                    opt.withValue(RawContacts.SYNC1, unqIdentifier)
                }
                mOperationList?.add(opt.build())
            } else {// Added for update mode then delete the records.
                // In update mode every existing data row of the raw contact is deleted first, and
                // all rows are re-inserted from the stored data below.
                var deleteUri = ContactsContract.Data.CONTENT_URI
                deleteUri = getCallerIsSyncAdapterUri(deleteUri)
                val opt = ContentProviderOperation.newDelete(deleteUri)
                opt.withSelection(Data.RAW_CONTACT_ID + "= $rawContactId", null)
                mOperationList?.add(opt.build())

                var contactsUri = ContactsContract.Contacts.CONTENT_URI
                contactsUri = getCallerIsSyncAdapterUri(contactsUri)
                // Marks the aggregate contact whose name comes from this raw contact as in a
                // visible group.
                val optionsContact = ContentProviderOperation.newUpdate(contactsUri)
                optionsContact.withSelection(ContactsContract.Contacts.NAME_RAW_CONTACT_ID + "= $rawContactId", null)
                optionsContact.withValue(ContactsContract.Contacts.IN_VISIBLE_GROUP, true)
                mOperationList?.add(optionsContact.build())

            }

            // Index of the raw contact operation, used as back reference for the data rows
            val ref = mOperationList?.let {
                // Index of the operation just added. For example, if 10 operations were pending,
                // the raw contact insert becomes index 10 and every data row of this contact
                // refers back to result 10. This holds only while the whole list is applied in one
                // batch and cleared afterwards.
                it.size-1 }

            if (mCountCursor.moveToFirst()) {
                while (!mCountCursor.isAfterLast) {
                    //Loop for mime type
                    mime = mCountCursor.getString(mimeTypeIndex)
                    // Every column is read for each row even though each mime type uses only some
                    // of them.
                    type = mCountCursor.getInt(mTypeIndex)
                    address = mCountCursor.getString(addressIndex)
                    label = mCountCursor.getString(labelIndex)
                    is_Primary = mCountCursor.getInt(primaryIndex)
                    is_Super_Primary = mCountCursor.getInt(superPrimaryIndex)

                    // Rows with a null mime type, or with a mime type not listed below, add no
                    // operation.
                    if(mime != null) {
                        when (mime) {
                            Phone.CONTENT_ITEM_TYPE -> {
                                var insertUri = ContactsContract.Data.CONTENT_URI
                                insertUri = getCallerIsSyncAdapterUri(insertUri)
                                val opt = ContentProviderOperation.newInsert(insertUri)
                                if (isTobeInsert) {
                                    // A back reference lets the data row use the id of the raw
                                    // contact inserted earlier in the same batch; in update mode
                                    // the known id is written directly.
                                    ref?.let { opt.withValueBackReference(Phone.RAW_CONTACT_ID, it) }
                                } else {
                                    opt.withValue(Phone.RAW_CONTACT_ID, rawContactId)
                                }
                                opt.withValue(Phone.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
                                opt.withValue(Phone.TYPE, type)
                                if (type == Phone.TYPE_CUSTOM)
                                    opt.withValue(Phone.LABEL, label)
                                opt.withValue(Phone.NUMBER, address)
                                opt.withValue(Phone.IS_PRIMARY, is_Primary)
                                opt.withValue(Phone.IS_SUPER_PRIMARY, is_Super_Primary)
                                mOperationList?.add(opt.build())
                            }
                            StructuredName.CONTENT_ITEM_TYPE -> {
                                var insertUri = ContactsContract.Data.CONTENT_URI
                                insertUri = getCallerIsSyncAdapterUri(insertUri)
                                val opt = ContentProviderOperation.newInsert(insertUri)
                                if (isTobeInsert) {
                                    ref?.let { opt.withValueBackReference(Phone.RAW_CONTACT_ID, it) }
                                } else {
                                    opt.withValue(Phone.RAW_CONTACT_ID, rawContactId)
                                }
                                opt.withValue(StructuredName.MIMETYPE, mime)
                                // The stored value is split into at least five fields in the order
                                // family, given, middle, prefix, suffix; fewer fields would make
                                // the indexing below throw.
                                val data = AMUtils.delimiterSeparatedToArrayList(address)
                                opt.withValue(StructuredName.FAMILY_NAME, data[0])
                                opt.withValue(StructuredName.GIVEN_NAME, data[1])
                                opt.withValue(StructuredName.MIDDLE_NAME, data[2])
                                opt.withValue(StructuredName.PREFIX, data[3])
                                opt.withValue(StructuredName.SUFFIX, data[4])
                                // The display name comes from the contact's formatted name, not
                                // from the split value.
                                opt.withValue(StructuredName.DISPLAY_NAME, nameFormat)
                                mOperationList?.add(opt.build())

                            }
                            Nickname.CONTENT_ITEM_TYPE -> {
                                var insertUri = ContactsContract.Data.CONTENT_URI
                                insertUri = getCallerIsSyncAdapterUri(insertUri)
                                val opt = ContentProviderOperation.newInsert(insertUri)
                                if (isTobeInsert) {
                                    ref?.let { opt.withValueBackReference(Phone.RAW_CONTACT_ID, it) }
                                } else {
                                    opt.withValue(Phone.RAW_CONTACT_ID, rawContactId)
                                }
                                opt.withValue(Nickname.MIMETYPE, mime)
                                opt.withValue(Nickname.NAME, address)
                                mOperationList?.add(opt.build())
                            }
                            Organization.CONTENT_ITEM_TYPE -> {
                                var insertUri = ContactsContract.Data.CONTENT_URI
                                insertUri = getCallerIsSyncAdapterUri(insertUri)
                                val opt = ContentProviderOperation.newInsert(insertUri)
                                if (isTobeInsert) {
                                    ref?.let { opt.withValueBackReference(Phone.RAW_CONTACT_ID, it) }
                                } else {
                                    opt.withValue(Phone.RAW_CONTACT_ID, rawContactId)
                                }
                                // A value containing ";" is split into company, department and
                                // office location, with the title taken from a fourth field only
                                // when exactly four are present; without ";" the whole value is
                                // stored as the title.
                                if (address != null && address.contains(";")) {
                                    val data = AMUtils.delimiterSeparatedToArrayList(address)
                                    opt.withValue(Organization.COMPANY, data[0])
                                    opt.withValue(Organization.DEPARTMENT, data[1])
                                    opt.withValue(Organization.OFFICE_LOCATION, data[2])
                                    if (data.size == 4 && data[3] != null) {
                                        opt.withValue(Organization.TITLE, data[3])
                                    }
                                    opt.withValue(Organization.TYPE, type)
                                    if (type == Organization.TYPE_CUSTOM)
                                        opt.withValue(Organization.LABEL, label)
                                    // Type, label and the primary flag are written only for the
                                    // split form.
                                    opt.withValue(Organization.IS_PRIMARY, is_Primary)

                                } else {
                                    opt.withValue(Organization.TITLE, address)
                                }

                                opt.withValue(Organization.MIMETYPE, mime)
                                mOperationList?.add(opt.build())
                            }
                            Email.CONTENT_ITEM_TYPE -> {
                                var insertUri = ContactsContract.Data.CONTENT_URI
                                insertUri = getCallerIsSyncAdapterUri(insertUri)
                                val opt = ContentProviderOperation.newInsert(insertUri)
                                if (isTobeInsert) {
                                    ref?.let { opt.withValueBackReference(Phone.RAW_CONTACT_ID, it) }
                                } else {
                                    opt.withValue(Phone.RAW_CONTACT_ID, rawContactId)
                                }
                                opt.withValue(Email.MIMETYPE, mime)
                                opt.withValue(Email.TYPE, type)
                                if (type == Email.TYPE_CUSTOM)
                                    opt.withValue(Email.LABEL, label)
                                opt.withValue(Email.ADDRESS, address)
                                opt.withValue(Email.IS_PRIMARY, is_Primary)
                                opt.withValue(Email.IS_SUPER_PRIMARY, is_Super_Primary)
                                mOperationList?.add(opt.build())
                            }
                            Note.CONTENT_ITEM_TYPE -> {
                                var insertUri = ContactsContract.Data.CONTENT_URI
                                insertUri = getCallerIsSyncAdapterUri(insertUri)
                                val opt = ContentProviderOperation.newInsert(insertUri)
                                if (isTobeInsert) {
                                    ref?.let { opt.withValueBackReference(Phone.RAW_CONTACT_ID, it) }
                                } else {
                                    opt.withValue(Phone.RAW_CONTACT_ID, rawContactId)
                                }
                                opt.withValue(Note.MIMETYPE, mime)
                                opt.withValue(Note.NOTE, address)
                                mOperationList?.add(opt.build())
                            }
                            Event.CONTENT_ITEM_TYPE -> {
                                var insertUri = ContactsContract.Data.CONTENT_URI
                                insertUri = getCallerIsSyncAdapterUri(insertUri)
                                val opt = ContentProviderOperation.newInsert(insertUri)
                                if (isTobeInsert) {
                                    ref?.let { opt.withValueBackReference(Phone.RAW_CONTACT_ID, it) }
                                } else {
                                    opt.withValue(Phone.RAW_CONTACT_ID, rawContactId)
                                }
                                opt.withValue(Event.MIMETYPE, mime)
                                // The stored date is passed to AMUtils with "dd MMM, yyyy" as the
                                // source pattern and "yyyy-MM-dd" as the target pattern.
                                opt.withValue(Event.START_DATE, AMUtils.getDateInEventFormat("dd MMM, yyyy", "yyyy-MM-dd", address))
                                opt.withValue(Event.TYPE, type)
                                if (type == Event.TYPE_CUSTOM) {
                                    opt.withValue(Event.LABEL, label)
                                }
                                mOperationList?.add(opt.build())
                            }
                            StructuredPostal.CONTENT_ITEM_TYPE -> {
                                var insertUri = ContactsContract.Data.CONTENT_URI
                                insertUri = getCallerIsSyncAdapterUri(insertUri)
                                val opt = ContentProviderOperation.newInsert(insertUri)
                                if (isTobeInsert) {
                                    ref?.let { opt.withValueBackReference(Phone.RAW_CONTACT_ID, it) }
                                } else {
                                    opt.withValue(Phone.RAW_CONTACT_ID, rawContactId)
                                }
                                // Uses the generic DATA columns that StructuredPostal aliases:
                                // DATA2 type, DATA5 PO box, DATA6 neighborhood, DATA4 street,
                                // DATA7 city, DATA8 region, DATA9 postcode and DATA10 country,
                                // taken from seven split fields in that order.
                                opt.withValue(Data.MIMETYPE, StructuredPostal.CONTENT_ITEM_TYPE)
                                opt.withValue(Data.DATA2, type)
                                val data = AMUtils.delimiterSeparatedToArrayList(address)
                                opt.withValue(Data.DATA5, data[0])
                                opt.withValue(Data.DATA6, data[1])
                                opt.withValue(Data.DATA4, data[2])
                                opt.withValue(Data.DATA7, data[3])
                                opt.withValue(Data.DATA8, data[4])
                                opt.withValue(Data.DATA9, data[5])
                                opt.withValue(Data.DATA10, data[6])
                                opt.withValue(Data.IS_PRIMARY, is_Primary)
                                opt.withValue(Data.IS_SUPER_PRIMARY, is_Super_Primary)
                                mOperationList?.add(opt.build())
                            }
                            Photo.CONTENT_ITEM_TYPE -> {
                                // The stored value is a photo reference loaded through
                                // AMUtils.getImageBytes; when it yields no bytes, no photo row is
                                // written.
                                if (address != null) {
                                    val imgByte = AMUtils.getImageBytes(mContext, address, -1, -1)
                                    if (imgByte != null) {
                                        var insertUri = ContactsContract.Data.CONTENT_URI
                                        insertUri = getCallerIsSyncAdapterUri(insertUri)
                                        val opt = ContentProviderOperation.newInsert(insertUri)
                                        if (isTobeInsert) {
                                            ref?.let { opt.withValueBackReference(Phone.RAW_CONTACT_ID, it) }
                                        } else {
                                            opt.withValue(Phone.RAW_CONTACT_ID, rawContactId)
                                        }
                                        opt.withValue(Data.MIMETYPE, mime)
                                        opt.withValue(Data.DATA15, imgByte)
                                        opt.withValue(Data.IS_PRIMARY, is_Primary)
                                        mOperationList?.add(opt.build())
                                    }
                                }
                            }
                            // DATA1 holds the URL and DATA2 the type, with DATA3 as the label only
                            // for the custom type.
                            Website.CONTENT_ITEM_TYPE -> {
                                var insertUri = ContactsContract.Data.CONTENT_URI
                                insertUri = getCallerIsSyncAdapterUri(insertUri)
                                val opt = ContentProviderOperation.newInsert(insertUri)
                                if (isTobeInsert) {
                                    ref?.let { opt.withValueBackReference(Phone.RAW_CONTACT_ID, it) }
                                } else {
                                    opt.withValue(Phone.RAW_CONTACT_ID, rawContactId)
                                }
                                opt.withValue(Data.MIMETYPE, mime)
                                opt.withValue(Data.DATA2, type)
                                opt.withValue(Data.DATA1, address)
                                if (type == Website.TYPE_CUSTOM)
                                    opt.withValue(Data.DATA3, label)
                                mOperationList?.add(opt.build())
                            }
                            // Same layout as Website: DATA1 the address, DATA2 the type, DATA3 the
                            // label for the custom type.
                            SipAddress.CONTENT_ITEM_TYPE -> {
                                var insertUri = ContactsContract.Data.CONTENT_URI
                                insertUri = getCallerIsSyncAdapterUri(insertUri)
                                val opt = ContentProviderOperation.newInsert(insertUri)
                                if (isTobeInsert) {
                                    ref?.let { opt.withValueBackReference(Phone.RAW_CONTACT_ID, it) }
                                } else {
                                    opt.withValue(Phone.RAW_CONTACT_ID, rawContactId)
                                }
                                opt.withValue(Data.MIMETYPE, mime)
                                opt.withValue(Data.DATA2, type)
                                opt.withValue(Data.DATA1, address)
                                if (type == SipAddress.TYPE_CUSTOM)
                                    opt.withValue(Data.DATA3, label)
                                mOperationList?.add(opt.build())
                            }
                            // The value is split into at least three fields: the handle goes to
                            // DATA1, the protocol to DATA5 and the custom protocol to DATA6; the
                            // label is written for every type.
                            Im.CONTENT_ITEM_TYPE -> {
                                var insertUri = ContactsContract.Data.CONTENT_URI
                                insertUri = getCallerIsSyncAdapterUri(insertUri)
                                val opt = ContentProviderOperation.newInsert(insertUri)
                                if (isTobeInsert) {
                                    ref?.let { opt.withValueBackReference(Phone.RAW_CONTACT_ID, it) }
                                } else {
                                    opt.withValue(Phone.RAW_CONTACT_ID, rawContactId)
                                }
                                opt.withValue(Data.MIMETYPE, Im.CONTENT_ITEM_TYPE)
                                opt.withValue(Data.DATA2, type)
                                val data = AMUtils.delimiterSeparatedToArrayList(address)
                                opt.withValue(Data.DATA1, data[0])
                                opt.withValue(Data.DATA5, data[1])
                                opt.withValue(Data.DATA6, data[2])
                                opt.withValue(Data.DATA3, label)
                                opt.withValue(Data.IS_PRIMARY, is_Primary)
                                opt.withValue(Data.IS_SUPER_PRIMARY, is_Super_Primary)
                                mOperationList?.add(opt.build())
                            }
                            // DATA1 holds the related name and DATA2 the relation type, with DATA3
                            // as the label only for the custom type.
                            Relation.CONTENT_ITEM_TYPE -> {
                                var insertUri = ContactsContract.Data.CONTENT_URI
                                insertUri = getCallerIsSyncAdapterUri(insertUri)
                                val opt = ContentProviderOperation.newInsert(insertUri)
                                if (isTobeInsert) {
                                    ref?.let { opt.withValueBackReference(Phone.RAW_CONTACT_ID, it) }
                                } else {
                                    opt.withValue(Phone.RAW_CONTACT_ID, rawContactId)
                                }
                                opt.withValue(Data.DATA2, type)
                                opt.withValue(Data.MIMETYPE, mime)
                                opt.withValue(Data.DATA1, address)
                                if (type == Relation.TYPE_CUSTOM)
                                    opt.withValue(Data.DATA3, label)
                                mOperationList?.add(opt.build())
                            }
                        }
                    }
                    // Advancing inside the isAfterLast loop visits every row exactly once.
                    mCountCursor.moveToNext()
                }
                /**
                 * Adding Photo with uri String
                 */
                if (photoUrl != null && photoUrl.isNotEmpty()) {
                    val imgByte = AMUtils.getImageBytes(mContext, photoUrl, -1, -1)
                    if (imgByte != null) {
                        var insertUri = ContactsContract.Data.CONTENT_URI
                        insertUri = getCallerIsSyncAdapterUri(insertUri)
                        val opt = ContentProviderOperation.newInsert(insertUri)
                        if (isTobeInsert) {
                            ref?.let { opt.withValueBackReference(Phone.RAW_CONTACT_ID, it) }
                        } else {
                            opt.withValue(Phone.RAW_CONTACT_ID, rawContactId)
                        }
                        opt.withValue(ContactsContract.Data.MIMETYPE, Photo.CONTENT_ITEM_TYPE)
                        opt.withValue(Data.DATA15, imgByte)
                        opt.withValue(Data.IS_PRIMARY, 1)
                        mOperationList?.add(opt.build())
                    }
                }

            }
        }
        // Runs whether or not any rows matched, so the cursor is closed in every case where the
        // query returned one.
        mCountCursor?.close()
    }

    private fun doAccountInit() {

        // Scans the contacts Settings rows and takes the first whose account type is neither null
        // nor "com.android.sim" as the native account.
        val columns = arrayOf("account_name", "account_type")
        /***First find the exclusive account name*/
        val cursor = mContext.contentResolver.query(ContactsContract.Settings.CONTENT_URI, columns, null, null, null)
        if (cursor != null && cursor.count > 0) {
            cursor.moveToFirst()
            do {
                // SIM accounts and rows without a type are skipped, so contacts from those sources
                // are never chosen as the native target.
                if (!(cursor.getString(1) == null || cursor.getString(1)
                                .equals("com.android.sim", ignoreCase = true))) {
                    mNativeAccountName = cursor.getString(0)
                    mNativeAccountType = cursor.getString(1)
                    LogUtils.debug(TAG, "### Account Name $mNativeAccountName Account Type $mNativeAccountType")
                    break
                }
            } while (cursor.moveToNext())
        }
        // A cursor with no rows is still closed here.
        cursor?.close()
    }

    /**
     * Build the call is sync adapter property for Uri.
     *
     * @uri Uri can be contact, data or RawContact.
     * @return Uri with call is sync adapter appended.
     */
    private fun getCallerIsSyncAdapterUri(uri: Uri): Uri {
        // With caller_is_syncadapter set to true, the contacts provider treats the change as
        // coming from a sync adapter and does not mark the raw contact dirty.
        return uri.buildUpon().appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, "true").build()
    }


    /**
     * This method do the bulk addition of contact into native contacts DB
     *
     * @param context - Android Context to interact with android db
     */
    fun addContactToNativeAddressBook(context: Context, values: CopyOnWriteArrayList<Contact>?): Int {
        // contactList holds the contacts whose operations are in the pending batch, in queue
        // order, so they can be paired with the raw contact ids the batch returns.
        val contactList = CopyOnWriteArrayList<Contact>()
        var resultCode = 200
        // The native account must be resolved before compileOperationList, which reads it for
        // phone-account contacts and those without a type.
        doAccountInit()
        mContext = context
            var luid: CopyOnWriteArrayList<String> = CopyOnWriteArrayList()
            val resolver = mContext.contentResolver
            // Tracks the uid of the last contact handled; "0" means none had a uid, and the
            // completion branch skips progress reporting in that case.
            var unique_id_ContactProcessed = "0"
            if (values != null) {
                mOperationList = CopyOnWriteArrayList<ContentProviderOperation>()
                val contactListSize = values.size
                for (i in 0 until contactListSize) {
                    val contact = values[i]
                    contactList.add(contact)
                    unique_id_ContactProcessed = contact.uid ?: "0"
                    // Passing 0 as rawContactId always puts compileOperationList into insert mode
                    // here.
                    val index = 0
                    // An abort during a restore reports the ids from the last applied batch with
                    // code 1008, then returns before the pending operations are applied.
                    if (mIsToAbortCopy) {
                        if (mIsFromRestore) {
                            val userDataBundle = Bundle()
                            userDataBundle.putStringArrayList("luids", ArrayList(luid))
                            resultReceiver?.send(1008, userDataBundle)
                        }
                        mIsToAbortCopy = false
                        return resultCode
                    }
                    // The batch is executed once the pending operations reach 151.
                    val sizeBeforeCompile = mOperationList?.size
                    compileOperationList(context, contact, index, contact.uid)
                    // A contact that queued nothing has no raw contact id, so it is not paired.
                    if (mOperationList?.size == sizeBeforeCompile) {
                        // Removing that last entry keeps contactList aligned one to one with the
                        // raw contact inserts in the batch.
                        contactList.removeAt(contactList.size - 1)
                    }
                    val mOperationListSize = mOperationList?.size
                    // The size is checked only after a whole contact is compiled, so a batch can
                    // pass 151 but never splits one contact's operations, whose back references
                    // must stay in the same batch.
                    if (mOperationListSize != null && mOperationListSize >= 151) {
                        // A snapshot is applied so that clearing mOperationList later does not
                        // touch the list handed to applyBatch.
                        val operationList = ArrayList(mOperationList!!)
                        AMUtils.contactSavingState = true
                        try {
                            if (ContextCompat.checkSelfPermission(mContext,Manifest.permission.WRITE_CONTACTS) == PERMISSION_GRANTED ) {
                                val returnResult = resolver.applyBatch(ContactsContract.AUTHORITY, operationList)
                                luid.clear()
                                // luid now holds only this batch's ids, in the same order as
                                // contactList.
                                luid = collectRawContactIds(returnResult, luid)!!
                                if (luid.size > 0) {
                                    //Add binary full hash in raw contact table
                                    addEntriesToRawContactTable(contactList, luid)
                                }
                            }else{
                                // Without write permission the pending contacts are dropped and
                                // the abort flag makes the next iteration return with 500.
                                resultCode = 500
                                contactList.clear()
                                mIsToAbortCopy=true
                            }
                            AMUtils.contactSavingState = false
                            // Progress is the processed share of the stored total. For example,
                            // total 200 with 50 still unprocessed after this uid gives 150
                            // processed and 75 percent, sent with state 1004.
                            if (!mIsToAbortCopy && mIsFromRestore) {
                                val totalCount = AMPreferences.getInt(mContext, "total_count").toDouble()
                                val unprocessedCount = mDbController.getRestoreCopyCount(unique_id_ContactProcessed.toLong(), "global_unique_id")
                                val processedCount = totalCount - unprocessedCount

                                LogUtils.debug("UnProcessed", "UnProcessed_////" + unprocessedCount + ":Total Count::" + totalCount + ":::Processed->>" + processedCount)
                                AMUtils.updateRestoreState(mContext, totalCount.toInt(), AMUtils.formatDecimal(processedCount / totalCount * 100), 1004)
                                if (resultReceiver != null) {
                                    resultReceiver?.send(7, null)
                                }
                            }

                            // Reached only when no exception was thrown; clearing resets the
                            // back-reference indices for the next batch.
                            mOperationList?.clear()

                        } catch (e: RemoteException) {
                            e.printStackTrace()
                        } catch (e: OperationApplicationException) {
                            e.printStackTrace()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        } finally {

                            AMUtils.contactSavingState = false
                        }
                    }
                    // Saves the last handled uid as the resume point; the uid must parse as a
                    // Long, or a NumberFormatException leaves this method.
                    AMPreferences.applyLong(mContext, "copy_start_from", unique_id_ContactProcessed.toLong())
                }
            }

            // Applies whatever remains after the loop, including an empty list when nothing is
            // pending, which produces no results.
            luid.clear()
            val opsList = ArrayList(mOperationList.orEmpty())
            AMUtils.contactSavingState = true
            try {
                if (ContextCompat.checkSelfPermission(mContext,Manifest.permission.WRITE_CONTACTS) == PERMISSION_GRANTED ) {
                    // The contacts still in contactList are paired with this final batch's ids.
                    val returnResult = resolver.applyBatch(ContactsContract.AUTHORITY, opsList)
                    luid = collectRawContactIds(returnResult, luid)!!
                    if (luid.size > 0) {
                        addEntriesToRawContactTable(contactList, luid)
                    }
                }
                else{
                    resultCode=500
                }

                AMUtils.contactSavingState = false

                if (resultReceiver != null) {
                    // An abort flag still set at this point makes a restore report its ids with
                    // 1008 instead of reporting completion.
                    if (mIsToAbortCopy) {
                        //When adding-copying is not complete and due to some reason it has been cancelled
                        if (mIsFromRestore) {
                            val userDataBundle = Bundle()
                            userDataBundle.putSerializable("luids", ArrayList(luid))
                            resultReceiver?.send(1008, userDataBundle)
                        }
                        mIsToAbortCopy = false
                    } else {
                        //When adding-copying is completed successfully
                        if (unique_id_ContactProcessed != "0" && mIsFromRestore) {
                            val totalCount = AMPreferences.getInt(mContext, "total_count").toDouble()
                            val unprocessedCount = mDbController.getRestoreCopyCount(unique_id_ContactProcessed.toLong(), "global_unique_id")
                            val processedCount = totalCount - unprocessedCount

                            LogUtils.debug("UnProcessed", "Outer LOOP::UnProcessed_////" + unprocessedCount + ":Total Count::" + totalCount + ":::Processed->>" + processedCount)
                            AMUtils.updateRestoreState(mContext, totalCount.toInt(), AMUtils.formatDecimal(processedCount / totalCount * 100), 1004)
                        }
                        resultReceiver?.send(7, null)
                    }
                }
                // Clearing here leaves no pending operations or ids for a later run on this
                // instance.
                mOperationList?.clear()
                luid.clear()
                if (mIsToAbortCopy) {
                    mIsToAbortCopy = false
                }
            } catch (e: RemoteException) {
                e.printStackTrace()
            } catch (e: OperationApplicationException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {

                AMUtils.contactSavingState = false
            }

        return resultCode
    }

    /**
     * Update the contact in native address book table
     * @param context : Application context
     * @param replaceGuidList : List of Contacts
     */
    fun updateContactfromNativeAddressbook(context: Context, replaceGuidList: List<Contact>?): Int {
        // contactList collects the contacts in the current batch, so their server versions are
        // written only after that batch is applied.
        val contactList = CopyOnWriteArrayList<Contact>()
        var resultCode = 200

        doAccountInit()
        mContext = context
        val resolver = context.contentResolver
        // A null or empty list skips the loop, but the final batch below is still applied.
        if (replaceGuidList != null && replaceGuidList.size > 0) {
            mOperationList = CopyOnWriteArrayList()
            for (contact in replaceGuidList) {
                val gUID = contact.uid
                // The mapped raw contact id decides the mode in compileOperationList; 0 inserts a
                // new raw contact, any other value replaces that raw contact's data rows.
                val rawCotactId = mDbController.getContactLuid(gUID)
                compileOperationList(context, contact, rawCotactId, null)

                // Unlike the add path, contacts are kept even if they queued no operations,
                // because the update pairs by uid, not by position.
                contactList.add(contact)
                val mOperationListSize = mOperationList?.size
                // Same 151 threshold as the add path, checked after a whole contact so its
                // operations stay in one batch.
                if (mOperationListSize != null && mOperationListSize >= 151) {
                    AMUtils.contactSavingState = true
                    try {
                        if (ContextCompat.checkSelfPermission(mContext,Manifest.permission.WRITE_CONTACTS) == PERMISSION_GRANTED ) {
                            resolver.applyBatch(ContactsContract.AUTHORITY, ArrayList(mOperationList!!))
                            // Versions are written only after applyBatch returns; an exception
                            // skips this and leaves both lists uncleared.
                            updateRawContactTable(contactList)
                            contactList.clear()
                            mOperationList?.clear()
                            AMUtils.contactSavingState = false
                        }
                        else{
                            contactList.clear()
                            AMUtils.contactSavingState = false
                            // Returns at once without applying anything more; the finally block
                            // still resets the saving state.
                            return 500
                        }

                    } catch (e: RemoteException) {
                        e.printStackTrace()
                    } catch (e: OperationApplicationException) {
                        e.printStackTrace()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {

                        AMUtils.contactSavingState = false
                    }
                }
            }
        }

        // Applies the remaining operations even when no batch was flushed in the loop.
        val operationList = ArrayList(mOperationList.orEmpty())
        AMUtils.contactSavingState = true
        try {
            if (ContextCompat.checkSelfPermission(mContext,Manifest.permission.WRITE_CONTACTS) == PERMISSION_GRANTED ) {
                resolver.applyBatch(ContactsContract.AUTHORITY, operationList)
                updateRawContactTable(contactList)
                contactList.clear()
            }
            else{
                resultCode=500
            }

        } catch (e: RemoteException) {
            e.printStackTrace()
        } catch (e: OperationApplicationException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {

            AMUtils.contactSavingState = false
        }

        return resultCode
    }

    /**
     * This method do the raw contact table UpDate.
     *
     * @param modifiedList
     */
    fun updateRawContactTable(modifiedList: CopyOnWriteArrayList<Contact>) {
        // Writes each contact's version as server_version into the raw_contacts_mapping row whose
        // global_unique_id equals the contact's uid.
        for (contact in modifiedList) {
            mDbController.updateContacts("raw_contacts_mapping",
                    getContentValueForRawContact(contact),
                    "global_unique_id=?", arrayOf(contact.uid))
        }

        // Only a copy also updates the copy mapping; a restore updates the raw mapping alone.
        if (!mIsFromRestore) {
            mDbController.executeContactQuery(BackupConstants.BackupDbOperation.UPDATE_COPIED_CONTACT_INTO_COPY_MAPPING, modifiedList)
        }
    }

    /**
     * This method returns the contentValues to be written in raw contact table.
     */
    private fun getContentValueForRawContact(contact: Contact): ContentValues {
        // Only the server version is written; other mapping columns are left unchanged.
        val values = ContentValues()
        values.put("server_version", contact.version)
        return values
    }

    /**
     * This method returns the mapped native_contact_id for the gUID,
     * or -1 when there is none.
     *
     * @param guId - gUID
     */
    private fun getContactNativeRecordId(guId: String): Int {

        // With several matching rows, the last one read wins; with none, -1 is returned.
        var contactNativeRecordId = -1
        val columns = arrayOf("native_contact_id")
        val args = arrayOf(guId)
        val curson = mContext.contentResolver.query(FileProviderUris.RawContactsMapping.getContentUri(), columns, "global_unique_id=?", args, null, null)
        if (curson != null && curson.moveToFirst()) {
            do {
                val columnIndex = curson.getColumnIndex("native_contact_id")
                contactNativeRecordId = curson.getInt(columnIndex)
            } while (curson.moveToNext())
        }
        curson?.close()
        return contactNativeRecordId
    }

    /**
     * This method returns the current native version of the raw contact,
     * or -1 when there is none.
     *
     * @param aRawContactId- RawContactId
     */
    private fun getContactNativeVersion(aRawContactId: Int): Int {

        // -1 is returned when the raw contact is missing or the version column is absent.
        var contactNativeVersion = -1
        val columns = arrayOf("version")
        val args = arrayOf(aRawContactId.toString())
        val curson = mContext.contentResolver.query(RawContacts.CONTENT_URI, columns,
                BaseColumns._ID + "=?", args, null)
        if (curson != null) {
            if (curson.moveToFirst()) {
                do {
                    val columnIndex = curson.getColumnIndex("version")
                    if (columnIndex >= 0) {
                        contactNativeVersion = curson.getInt(columnIndex)
                    }
                } while (curson.moveToNext())
            }
            curson.close()
        }
        return contactNativeVersion
    }

    /**
     * This method do the Abort Copy Operation
     */
    fun abortCopy() {
        // Takes effect only at the next contact in addContactToNativeAddressBook; the update path
        // does not read this flag.
        mIsToAbortCopy = true
    }


    fun isFromRestore(restore: Boolean) {
        // Should be set before a run, because it is read while mapping records are built and
        // progress is reported.
        mIsFromRestore = restore
    }

    fun setResultReceiver(resultReceiver: ResultReceiver?) {
        // Passing null turns off all progress and abort reporting.
        this.resultReceiver = resultReceiver
    }
}
