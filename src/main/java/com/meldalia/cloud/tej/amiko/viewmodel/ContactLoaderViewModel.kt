/*
 * Loads one contact and its address book entries from content providers on a background coroutine
 * and publishes the outcome through LiveData. loadContact runs fetchContact on the IO dispatcher.
 * fetchContact first takes any companion-held pendingResult; if there is none, or it matches the
 * requested id, queryContact reads the contact row and readContact then queries that contact's
 * address book rows. Each outcome is wrapped in Result, whose status marks it loaded, not found or
 * failed. Exceptions raised while loading become error results instead of leaving the coroutine.
 */
package com.meldalia.cloud.tej.amiko.viewmodel

import android.database.Cursor
import android.util.Log
import androidx.lifecycle.LiveData
import com.vallelia.jio.jiosdk.contact.AddressBookInfo
import com.meldalia.cloud.tej.App
import jio.cloud.drive.log.JioLog
import kotlinx.coroutines.launch
import unnamed.AppDispatchers
import androidx.lifecycle.MutableLiveData
import unnamed.FileProviderUris
import org.koin.core.component.KoinComponent
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.ViewModel

class ContactLoaderViewModel : ViewModel(), KoinComponent {
    /**
     * Written only by the background coroutine through postValue; the UI observes it through the
     * read-only resultLiveData.
     */
    private val mutableResult = MutableLiveData<Result>()

    val resultLiveData: LiveData<Result> = mutableResult

    fun loadContact(contactId: Int) {
        // The provider queries run on the IO dispatcher, so the value is delivered with postValue;
        // when fetchContact returns null, observers receive null.
        viewModelScope.launch(AppDispatchers.io) {
            val addressBookResult = fetchContact(contactId)
            mutableResult.postValue(addressBookResult)
        }
    }

    /**
     * Returns notFound when there is no app context, no cursor or no matching row; otherwise only
     * the first matching row is read.
     */
    fun queryContact(contactId: Int): Result {
        // The id is matched as a quoted literal, e.g. contactId 42 gives the selection _id = '42'.
        val where = "_id = '$contactId'"
        val contactContext = App.appContext()
        val cursor = contactContext?.let {
            it.contentResolver?.query(
                FileProviderUris.ContactInfo.getContentUri(),
                null,
                where,
                null,
                null
            )
        }
        if (cursor == null) {
            JioLog.writeLog(LOG_TAG, "No cursor returned in loadContactEntity", Log.ERROR)
            return Result.notFound(contactId)
        }

        try {
            if (!cursor.moveToFirst()) {
                cursor.close()
                return Result.notFound(contactId)
            }

            // readContact may throw, for example when a column is missing; the finally block still
            // closes the cursor and fetchContact turns the exception into an error result.
            return readContact(cursor)
        } finally {
            cursor.close()
        }
    }

    // Reads the contact row and its address book entries
    fun readContact(cursor: Cursor): Result {
        // Values come from the cursor's current row, so the caller must already have positioned
        // it; getColumnIndexOrThrow throws IllegalArgumentException for any column the provider
        // does not return.
        val displayName = cursor.getString(cursor.getColumnIndexOrThrow("display_name"))
        val contactId = cursor.getInt(cursor.getColumnIndexOrThrow("_id"))
        val globalUniqueId = cursor.getString(cursor.getColumnIndexOrThrow("global_unique_id"))
        val serverVersion = cursor.getInt(cursor.getColumnIndexOrThrow("server_contact_version"))
        val accountName = cursor.getString(cursor.getColumnIndexOrThrow("account_name"))
        val accountType = cursor.getString(cursor.getColumnIndexOrThrow("account_type"))
        val placeHolderText = cursor.getString(cursor.getColumnIndexOrThrow("place_holder_text"))
        val imgURL = cursor.getString(cursor.getColumnIndexOrThrow("img_url"))
        val entities = arrayListOf<AddressBookInfo>()
        // Address book rows are matched on the contact's _id, and rows with the
        // '#formattedAddress' mime type are left out, e.g. contact 7 gives _id=7 AND mime_type !=
        // '#formattedAddress'.
        val selection = "_id=" + contactId + " AND mime_type != '#formattedAddress'"
        val addressBookContext = App.appContext()
        val addressBookCursor: Cursor? = addressBookContext?.let {
            it.contentResolver?.query(
                FileProviderUris.AddressBook.getContentUri(),
                null,
                selection,
                null,
                null
            )
        }
        while (addressBookCursor?.moveToNext()!!) {
            val isPrimary = addressBookCursor!!.getInt(addressBookCursor!!.getColumnIndexOrThrow("is_primary"))
            val isReadOnly = addressBookCursor!!.getInt(addressBookCursor!!.getColumnIndexOrThrow("is_read_only"))
            val isSuperPrimary = addressBookCursor!!.getInt(addressBookCursor!!.getColumnIndexOrThrow("is_super_primary"))
            val label = addressBookCursor!!.getString(addressBookCursor!!.getColumnIndexOrThrow("label"))
            val mimeType = addressBookCursor!!.getString(addressBookCursor!!.getColumnIndexOrThrow("mime_type"))
            val type = addressBookCursor!!.getInt(addressBookCursor!!.getColumnIndexOrThrow("type"))
            // Phone entries take their value from display_number; every other mime type uses the
            // value column.
            val value = if ("vnd.android.cursor.item/phone_v2" == mimeType) {
                addressBookCursor!!.getString(addressBookCursor!!.getColumnIndexOrThrow("display_number"))
            } else {
                addressBookCursor!!.getString(addressBookCursor!!.getColumnIndexOrThrow("value"))
            }
            val info = AddressBookInfo(mimeType, value, label, type, isPrimary, isSuperPrimary, isReadOnly, null)

            entities.add(info)
        }
        // Closed only after every row has been copied into entities, so the returned Result keeps
        // no reference to the cursor.
        addressBookCursor.close()
        return Result(
            contactId,
            displayName,
            globalUniqueId,
            serverVersion,
            accountName,
            accountType,
            entities,
            imgURL,
            placeHolderText
        )
    }

    /**
     * Returns null only when the pending result is absent or matches the id, and the id is not
     * positive.
     */
    fun fetchContact(id: Int): Result? {
        try {
            // The pending result is read and cleared in one step under the companion's lock, so
            // two concurrent fetches cannot both receive it.
            val result = synchronized(ContactLoaderViewModel) { pendingResult.also { pendingResult = null } }
            when {
                result == null || result.contactId == id -> { // no pending result or same contact id
                    if (id > 0) {
                        return queryContact(id)
                    }
                }
                else -> { // cached result of another contact, copied with the new contactId
                    // Keeps the pending contact's status and data under the requested id: a
                    // pending result for contact 5 fetched as id 7 gives contactId 7 with contact
                    // 5's name, entries and identity fields.
                    return Result(
                        id,
                        result,
                        result.gUID,
                        result.serverContactVersion,
                        result.accountName,
                        result.accountType
                    )
                }
            }
            return null

        } catch (ex: Exception) {
            // Any Exception from querying or reading is logged and returned as an ERROR result
            // that carries it, so loadContact still posts a value.
            JioLog.writeLog(LOG_TAG, "Error loading the contact: $id", Log.ERROR)
            ex.printStackTrace()
            return Result.error(id, ex)
        }

    }

    /**
     * Immutable load outcome. mStatus decides which of isLoaded, isError and isNotFound is true,
     * and displayName, entities, photoUri and placeHolderText are null unless the status is
     * LOADED.
     */
    class Result {
        val contactId: Int
        val gUID: String
        val serverContactVersion: Int
        private val mStatus: Status
        val exception : Exception?
        val accountName : String
        val accountType : String
        val entities : ArrayList<AddressBookInfo>?
        val displayName : String?
        val photoUri: String?
        val placeHolderText: String?

        val isError: Boolean
            get() = mStatus == Status.ERROR

        val isLoaded: Boolean

            get() = mStatus == Status.LOADED

        val isNotFound: Boolean
            get() = mStatus == Status.NOT_FOUND

        /**
         * Builds a LOADED result with no exception from a contact that was read in full.
         */
        constructor(id: Int,
                    displayName: String,
                    mGuid: String,
                    mVersion: Int,
                    mAccountName: String,
                    mAccountType: String,
                    properties: ArrayList<AddressBookInfo>,
                    photoUri : String?,
                    placeHolder: String){
            this.gUID = mGuid
            this.serverContactVersion = mVersion
            this.accountName = mAccountName
            this.accountType = mAccountType
            this.entities = properties
            this.mStatus = Status.LOADED
            this.exception = null
            this.displayName = displayName
            this.contactId = id
            this.photoUri = photoUri
            this.placeHolderText = placeHolder
        }
        /**
         * Used only by the error and notFound factories; require makes an ERROR status without an
         * exception fail with IllegalArgumentException.
         */
        private constructor(
            contactId: Int,
            mGuid: String,
            mVersion: Int,
            mAccountName: String,
            mAccountType: String,
            status: Status,
            exception: Exception?
        ) {
            this.gUID = mGuid
            this.serverContactVersion = mVersion
            this.accountName = mAccountName
            this.accountType = mAccountType
            this.placeHolderText = null
            require(status != Status.ERROR || exception != null) { "ERROR result must have exception" }
            this.mStatus = status
            this.exception = exception
            this.displayName = null
            this.entities = null
            this.contactId = contactId
            this.photoUri = null
        }

        /**
         * Copies the status, exception and contact details from another result, while taking a new
         * id and the given identity and account fields.
         */
        constructor(
            contactId: Int,
            from: Result,
            mGuid: String,
            mVersion: Int,
            mAccountName: String,
            mAccountType: String
        ) {
            this.contactId = contactId
            this.gUID = mGuid
            this.serverContactVersion = mVersion
            this.accountName = mAccountName
            this.accountType = mAccountType
            this.mStatus = from.mStatus
            this.exception = from.exception
            this.entities = from.entities
            this.displayName = from.displayName
            this.photoUri = from.photoUri
            this.placeHolderText = from.placeHolderText
        }

        enum class Status {
            LOADED, ERROR, NOT_FOUND
        }
        companion object {
            /**
             * Both factories set gUID, accountName and accountType to empty strings and
             * serverContactVersion to -1, since no contact row was read.
             */
            fun error(contactId: Int, exception: Exception): Result {
                return Result(
                    contactId, "", -1,
                    "", "", Status.ERROR, exception
                )
            }

            fun notFound(contactId: Int): Result {
                return Result(
                    contactId, "",
                    -1, "", "", Status.NOT_FOUND, null
                )
            }
        }

        /**
         * Reports only the id and status, e.g. {ContactId=5,status=LOADED}.
         */
        override fun toString(): String {
            return "{ContactId=$contactId,status=$mStatus}"
        }
    }

    companion object {
        val LOG_TAG: String = ContactLoaderViewModel::class.java.simpleName

        /**
         * Held in the companion, so a stored value is shared by every ContactLoaderViewModel
         * instance and consumed by the next fetchContact call.
         */
        var pendingResult: Result? = null
    }
}
