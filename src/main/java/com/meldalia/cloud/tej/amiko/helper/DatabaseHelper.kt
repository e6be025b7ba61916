/*
 * Reads, clears and fills the app's contact-backup and file tables through a ContentResolver and
 * FileProviderUris, converts Contact fields into AddressBookInfo rows, and updates stored sign-in
 * preferences. Most calls go through App.context's ContentResolver with safe calls, so when
 * App.context is null the query yields null and the method returns its default: false, 0, an empty
 * list or an empty JioFile. Several reads send a whole SQL statement through the raw-query URI's
 * sort-order argument instead of a projection and selection. Instances hold no state of their own,
 * so the methods need no particular call order; getInstance hands out one shared instance.
 */
package com.meldalia.cloud.tej.amiko.helper

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteException
import android.text.TextUtils
import android.util.Log
import com.vallelia.jio.jiosdk.contact.AMUtils
import com.vallelia.jio.jiosdk.contact.AddressBookInfo
import com.vallelia.jio.jiosdk.contact.AppUrls
import com.vallelia.jio.jiosdk.contact.Contact
import com.vallelia.jio.jiosdk.contact.EmailData
import com.vallelia.jio.jiosdk.contact.EventData
import com.vallelia.jio.jiosdk.contact.ImppData
import com.vallelia.jio.jiosdk.contact.PhoneData
import com.vallelia.jio.jiosdk.contact.PostalData
import com.vallelia.jio.jiosdk.contact.RelationData
import com.vallelia.jio.jiosdk.contact.SettingModel
import com.vallelia.jio.jiosdk.contact.SipAddressData
import com.vallelia.jio.jiosdk.contact.StructuredName
import com.vallelia.jio.jiosdk.contact.WebsiteData
import com.vallelia.jio.jiosdk.settings.SharedSettingManager
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.vallelia.jio.jiosdk.util.JioUtils
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.sso.SsoPreferences
import java.util.concurrent.CopyOnWriteArrayList
import jio.cloud.drive.log.JioLog
import org.json.JSONObject
import unnamed.CryptoUtils
import unnamed.GoogleAccount
import unnamed.FileProviderUris

class DatabaseHelper {

    /**
     * Replaces every AccountSettings row with one row per account model, all tagged with the same
     * setting.settingID. The delete runs first and runs even when the list is empty, so an empty
     * or null list leaves the table cleared and returns false. Two models give two inserts and a
     * return of true.
     */
    private fun addAccountSettings(setting: SettingModel): Boolean {
        var ret = false
        // A null selection deletes every row under this URI, not just the rows for this settingID.
        App.context?.contentResolver?.delete(
            FileProviderUris.AccountSettings.getContentUri(),
            null,
            null
        )
        // The !! below relies on isEmpty having already ruled out null. The size fallback to 0
        // only keeps the compiler satisfied.
        val accountSettingsList = setting.getAccountSettingsModelList()
        if (!isEmpty(accountSettingsList)) {
            val accountSettingsListLen = accountSettingsList?.size ?: 0
            for (index in 0 until accountSettingsListLen) {
                val accountSettingsModel = accountSettingsList!![index]
                val accountSettingsValues = ContentValues()
                // syncEnabled is stored under setting_enabled and accountName under setting_value.
                // Each row is keyed by the parent setting's ID rather than by anything unique to
                // the account.
                accountSettingsValues.put(
                    "acc_setting_id",
                    setting.settingID
                )
                accountSettingsValues.put(
                    "setting_value",
                    accountSettingsModel.accountName
                )
                accountSettingsValues.put(
                    "setting_enabled",
                    accountSettingsModel.syncEnabled
                )
                // Insert results are not checked, so a failed insert still ends in a true return.
                App.context?.contentResolver?.insert(
                    FileProviderUris.AccountSettings.getContentUri(),
                    accountSettingsValues
                )
            }
            // true means the list was non-empty and the inserts were attempted, not that they
            // succeeded.
            ret = true
        }
        return ret
    }

    companion object {
        /**
         * Used as the log tag when dropUserData logs a failure.
         */
        private val TAG: String = DatabaseHelper::class.java.simpleName
        @Volatile
        private var sDatabaseHelper: DatabaseHelper? = null

        /**
         * @return the instance of DatabaseHelper
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): DatabaseHelper? {
                // Synchronized, so only one instance is ever created. The lazily set
                // field is volatile, so the value is visible across threads.
                if (sDatabaseHelper == null) {
                    sDatabaseHelper = DatabaseHelper()
                }
                return sDatabaseHelper
            }
    }

    /**
     * This invokes the method to drop the tables
     */
    fun reset() {
        // Clearing user data here means dropping the tables, not deleting their rows. Any later
        // read of these tables depends on whatever recreates them.
        dropUserData()
    }

    /**
     * This drops all the user data tables.
     */
    private fun dropUserData() {
        // The drops run in the listed order, and each returned cursor is closed at once. The first
        // exception skips all remaining drops, so the tables after the failing one stay in place.
        try {
            // The DROP statement travels as the sort-order argument of the raw-query URI.
            // Projection, selection and arguments are all null.
            closeCursor(App.context?.contentResolver?.query(FileProviderUris.getRaqQueryUri(), null, null, null, "DROP TABLE IF EXISTS raw_contacts_mapping"))
            closeCursor(App.context?.contentResolver?.query(FileProviderUris.getRaqQueryUri(), null, null, null, "DROP TABLE IF EXISTS address_book"))
            closeCursor(App.context?.contentResolver?.query(FileProviderUris.getRaqQueryUri(), null, null, null, "DROP TABLE IF EXISTS backup_mapping_temp"))
            closeCursor(App.context?.contentResolver?.query(FileProviderUris.getRaqQueryUri(), null, null, null, "DROP TABLE IF EXISTS contact_info"))
            closeCursor(App.context?.contentResolver?.query(FileProviderUris.getRaqQueryUri(), null, null, null, "DROP TABLE IF EXISTS search_contact_info"))
            closeCursor(App.context?.contentResolver?.query(FileProviderUris.getRaqQueryUri(), null, null, null, "DROP TABLE IF EXISTS device_Mapping"))
            closeCursor(App.context?.contentResolver?.query(FileProviderUris.getRaqQueryUri(), null, null, null, "DROP TABLE IF EXISTS log_activity"))
            closeCursor(App.context?.contentResolver?.query(FileProviderUris.getRaqQueryUri(), null, null, null, "DROP TABLE IF EXISTS log_activity_detail"))
            closeCursor(App.context?.contentResolver?.query(FileProviderUris.getRaqQueryUri(), null, null, null, "DROP TABLE IF EXISTS recent_invitee"))
            closeCursor(App.context?.contentResolver?.query(FileProviderUris.getRaqQueryUri(), null, null, null, "DROP TABLE IF EXISTS merge_duplicate_contact"))
            closeCursor(App.context?.contentResolver?.query(FileProviderUris.getRaqQueryUri(), null, null, null, "DROP TABLE IF EXISTS restore_deleted_contacts"))
            closeCursor(App.context?.contentResolver?.query(FileProviderUris.getRaqQueryUri(), null, null, null, "DROP TABLE IF EXISTS device_detail"))
        } catch (sqle: Exception) {
            // The failure is only logged and not rethrown, so reset() gives the caller no sign
            // that some tables may remain.
            JioLog.writeLog(TAG, sqle.message, Log.ERROR)
        }

    }

    /**
     * This is the generic method to close the cursor
     * @param cursor cursor to be closed
     */
    private fun closeCursor(cursor: Cursor?) {
        // Accepts null, so a query that returned no cursor can be passed straight in.
        cursor?.close()
    }

    /**
     * Returns true for null and for a list of size 0.
     */
    private fun isEmpty(arr: List<*>?): Boolean {
        var ret = false
        if (arr == null || arr.size == 0) {
            ret = true
        }
        return ret
    }

    /**
     * Delegates to AMUtils.getAccountsForSettings and does no database work here.
     */
    fun getAccounts(context: Context?): CopyOnWriteArrayList<String> {
        return AMUtils.getAccountsForSettings(context)
    }

    /**
     * Lists the Google account names found in contact_info, most recently modified first, each
     * wrapped as a GoogleAccount with the second argument 3. A failed query is printed and yields
     * the list built so far, possibly empty.
     */
    fun getGoogleAccountList(): List<GoogleAccount> {
        var googleAccountList = ArrayList<GoogleAccount>()
        var cur: Cursor? = null
        try {
            // GROUP BY gives one row per account name. Ordering by MAX(last_modified_time) ranks
            // an account by its newest contact, so an account whose latest change is newer comes
            // earlier.
            cur = App.context?.contentResolver?.query(
                FileProviderUris.getRaqQueryUri(), null,
                null, null,
                "SELECT account_name FROM contact_info" +
                        " WHERE account_type = 'google'" +
                        " GROUP BY account_name ORDER BY MAX(" +
                        "last_modified_time) DESC;"
            )
            // moveToFirst is false for an empty result, so the do-while only starts when there is
            // at least one row.
            if (cur?.moveToFirst() == true) {
                do {
                    val accountName = cur.getString(cur.getColumnIndex("account_name"))
                    // A null account_name value in the database comes through as a null
                    // accountName here.
                    val account = GoogleAccount(accountName, 3)
                    // GROUP BY already removes repeated names; this check also skips any entry
                    // that GoogleAccount's equality treats as already present.
                    if(!googleAccountList.contains(account)) {
                        googleAccountList.add(account)
                    }
                } while (cur.moveToNext())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Closing in finally frees the cursor even when reading a row throws.
            cur?.close()
        }
        return googleAccountList
    }

    /**
     * Same pattern as getGoogleAccountList, but over device_Mapping. Each distinct device_id
     * becomes a GoogleAccount with the second argument 2, newest first.
     */
    fun getDeviceList(): List<GoogleAccount> {
        var googleAccountList = ArrayList<GoogleAccount>()
        var cur: Cursor? = null
        try {
            // There is no account-type filter here, so every device_id in device_Mapping is listed
            // once.
            cur = App.context?.contentResolver?.query(
                FileProviderUris.getRaqQueryUri(), null,
                null, null,
                "SELECT device_id FROM device_Mapping" +
                        " GROUP BY device_id ORDER BY MAX(" +
                        "last_modified_time) DESC;"
            )
            if (cur?.moveToFirst() == true) {
                do {
                    val accountName = cur.getString(cur.getColumnIndex("device_id"))
                    // The local name accountName holds a device_id, not an account name.
                    val account = GoogleAccount(accountName, 2)
                    if(!googleAccountList.contains(account)) {
                        googleAccountList.add(account)
                    }
                } while (cur.moveToNext())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cur?.close()
        }
        return googleAccountList
    }

    /**
     * Turns one vCard-style property name into zero or more AddressBookInfo rows, each tagged with
     * a ContactsContract-style MIME type. A null propertyName, an unknown name, or a name whose
     * branch is empty returns an empty list. List-valued properties give one row per non-null
     * entry. For example, "email" with two addresses gives two rows.
     */
    fun getAddressBookContactRecord(propertyName: String?, contact: Contact): List<AddressBookInfo> {
        var columnValueList: MutableList<AddressBookInfo> = ArrayList<AddressBookInfo>()
        // The when has no else branch, so any name not matched below falls through to the empty
        // list.
        if (propertyName != null) {
            when (propertyName) {
                "n" -> {
                    // A null structuredName still adds one row, carrying a null value.
                    val sn: StructuredName? = contact.structuredName
                    // The row carries the serialized structured name as its value. Label is empty,
                    // and all numeric slots are 0.
                    val mAddressBookInfo = AddressBookInfo("vnd.android.cursor.item/name",
                        sn?.serialize(),
                    "",
                        0,
                        0,
                        0,
                        0,
                    "")
                    columnValueList.add(mAddressBookInfo)
                }
                "fn" -> {
                    // "#displayName" is not a ContactsContract MIME type. It is the tag this
                    // method uses for the formatted name.
                    columnValueList.add(
                        AddressBookInfo(
                            "#displayName",
                            contact.formattedName,
                            "",
                            0,
                            0,
                            0,
                            0,
                            ""
                        )
                    )
                }
                "nickname" -> {
                    columnValueList.add(
                        AddressBookInfo(
                            "vnd.android.cursor.item/nickname",
                            contact.nickname,
                            "",
                            0,
                            0,
                            0,
                            0,
                            ""
                        )
                    )
                }
                "gender" -> {
                }
                "adr" -> {
                    // A null postal list adds nothing. An empty one also adds nothing, because the
                    // loop has no entries.
                    val addresses: List<PostalData>? = contact.postalList
                    if (addresses == null) {
                    } else {
                        for (data: PostalData in addresses) {
                            // Addresses without a preference default to 0, like emails,
                            // phones and IM entries.
                            val pr = data.preference
                            val primary = pr?.toInt() ?: 0
                            // The same preference value goes into both numeric slots. For example,
                            // a preference of 1 gives 1 and 1, and a missing one gives 0 and 0.
                            columnValueList.add(
                                AddressBookInfo(
                                    "vnd.android.cursor.item/postal-address_v2",
                                    data.serialize(),
                                    data.label,
                                    data.type,
                                    primary,
                                    primary,
                                    0,
                                    ""
                                )
                            )
                        }
                    }
                }
                "org" -> {

                    // Each non-null organization adds a row whose value is data.phoneticName, with
                    // the organization's label and type.
                    val organizations = contact.organizationList
                    if (organizations == null) {

                    } else {
                        for (data in organizations) {
                            if (data != null) {
                                // Both preference slots are fixed at 0 for organizations.
                                columnValueList.add(
                                    AddressBookInfo(
                                        "vnd.android.cursor.item/organization",
                                        data.phoneticName,
                                        data.label,
                                        data.type,
                                        0,
                                        0,
                                        0,
                                        ""
                                    )
                                )
                            }
                        }
                    }
                }
                "role",
                "title" -> {

                    // The title row is added only when the organization list is null or empty.
                    // A non-empty one adds nothing here.
                    val orgList = contact.organizationList
                    if (orgList == null || orgList.isEmpty()) {
                        // The companyTitle row uses the organization MIME type. Label is empty,
                        // and type and preference are 0.
                        columnValueList.add(
                            AddressBookInfo(
                                "vnd.android.cursor.item/organization",
                                contact.companyTitle,
                                "",
                                0,
                                0,
                                0,
                                0,
                                ""
                            )
                        )
                    }
                }
                "email" -> {

                    // One email_v2 row per non-null entry. pref feeds both preference slots and
                    // falls back to 0 when null.
                    val emails: List<EmailData>? = contact.emailList
                    if (emails == null) {
                    } else {
                        for (data in emails) {
                            if (data != null) {
                                // data.data is the address itself. label and type come straight
                                // from the EmailData.
                                columnValueList.add(
                                    AddressBookInfo(
                                        "vnd.android.cursor.item/email_v2", data.data,
                                        data.label, data.type,
                                        data.pref?.toInt() ?: 0,
                                        data.pref?.toInt() ?: 0,
                                        0,
                                        ""
                                    )
                                )
                            }
                        }
                    }
                }
                "note" -> {
                    columnValueList.add(
                        AddressBookInfo(
                            "vnd.android.cursor.item/note", contact.note,
                            "",
                            0,
                            0,
                            0,
                            0,
                            ""
                        )
                    )
                }
                "tel" -> {
                    val phones: List<PhoneData>? = contact.phoneList
                    // A null or empty phone list adds nothing. Only "tel" passes an eighth value,
                    // the entry's displayNumber. Every other branch passes an empty string there.
                    if (phones == null || phones.size <= 0) {
                    } else {
                        for (data: PhoneData? in phones) {
                            if (data != null) {
                                // Phone preference is handled like email: a pref of 1 gives 1 in
                                // both slots, and null gives 0.
                                columnValueList.add(
                                    AddressBookInfo(
                                        "vnd.android.cursor.item/phone_v2", data.data,
                                        data.label, data.type,
                                        data.pref?.toInt() ?: 0,
                                        data.pref?.toInt() ?: 0,
                                        0,
                                        data.displayNumber
                                    )
                                )
                            }
                        }
                    }
                }
                "url" -> {

                    // Each non-null website adds a row whose value is its url. Preference slots
                    // stay 0.
                    val webUrls: List<WebsiteData>? = contact.urlList
                    if (webUrls != null) {
                        for (data: WebsiteData? in webUrls) {
                            if (data != null) {
                                columnValueList.add(
                                    AddressBookInfo(
                                        "vnd.android.cursor.item/website",
                                        data.url,
                                        data.label,
                                        data.type,
                                        0,
                                        0,
                                        0,
                                        ""
                                    )
                                )
                            }
                        }
                    }
                }
                "accname" -> {
                }
                "acctype" -> {
                }
                "impp" -> {
                    // Each IM entry is stored as the value from getDelimeterSeperatedData, with
                    // pref copied to both slots like email and phone.
                    val imppList: List<ImppData>? = contact.imppList
                    if (imppList != null) {
                        for (data: ImppData? in imppList) {
                            if (data != null) {
                                // The entry's label and type are carried over unchanged alongside
                                // the delimited value.
                                columnValueList.add(
                                    AddressBookInfo(
                                        "vnd.android.cursor.item/im",
                                        data.getDelimeterSeperatedData(),
                                        data.label,
                                        data.type,
                                        data.pref?.toInt() ?: 0,
                                        data.pref?.toInt() ?: 0,
                                        0,
                                        ""
                                    )
                                )
                            }
                        }
                    }
                }
                "priority" -> {
                }
                "ringer" -> {
                }
                "tz" -> {
                }
                "geo" -> {
                }
                "key" -> {
                }
                "categories" -> {
                }
                "event" -> {
                    // Each non-null event adds a contact_event row. The date becomes the value and
                    // eventType the type, so a list with one birthday entry gives one row.
                    val dates: List<EventData>? = contact.eventList
                    if (dates != null && dates.size > 0) {
                        for (data: EventData? in dates) {
                            if (data != null) {
                                columnValueList.add(
                                    AddressBookInfo(
                                        "vnd.android.cursor.item/contact_event",
                                        data.date,
                                        data.label,
                                        data.eventType,
                                        0,
                                        0,
                                        0,
                                        ""
                                    )
                                )
                            }
                        }
                    }
                }
                "relation" -> {
                    // Each non-null relation adds a row with its value, label and type. Preference
                    // slots stay 0.
                    val t: List<RelationData>? = contact.relationList
                    if (t != null) {
                        for (data: RelationData? in t) {
                            if (data != null) {
                                columnValueList.add(
                                    AddressBookInfo(
                                        "vnd.android.cursor.item/relation",
                                        data.value,
                                        data.label,
                                        data.type,
                                        0,
                                        0,
                                        0,
                                        ""
                                    )
                                )
                            }
                        }
                    }
                }
                "rev" -> {
                }
                "uid" -> {
                }
                "version" -> {
                }
                "devicename" -> {
                }
                "deviceid" -> {
                }
                "x-alu-adhocgroup" -> {
                }
                "sipAddress" -> {
                    // Only one SIP address exists per contact, so this branch adds at most one
                    // row.
                    val sipAddressData: SipAddressData? = contact.sipAddressData
                    if(sipAddressData != null) {
                        // The type is held as text and parsed with toIntOrNull. For example, "2"
                        // becomes 2, while a non-numeric or null type becomes 0.
                        columnValueList.add(
                            AddressBookInfo(
                                "vnd.android.cursor.item/sip_address",
                                sipAddressData.value,
                                sipAddressData.label,
                                sipAddressData.type?.toIntOrNull() ?: 0,
                                0,
                                0,
                                0,
                                ""
                            )
                        )
                    }
                }
            }
        }
        // The list is always non-null. Callers get an empty list rather than null when nothing
        // applies.
        return columnValueList
    }

    /**
     * Returns the largest last_modified_time in contact_info, or 0 when the table is empty or no
     * cursor comes back.
     */
    @Throws(SQLiteException::class)
    fun getHighestLastModifiedTimeFromContactInfo(): Long {
        var highestLastModifiedTime = 0L
        val projection = arrayOf("last_modified_time")
        // The subquery selects the rows holding the maximum. Several rows may tie, but only the
        // first is read, and they all share that value.
        val cursor = App.context?.contentResolver?.query(
            FileProviderUris.ContactInfo.getContentUri(),
            projection,
            "last_modified_time=(SELECT MAX(last_modified_time) FROM contact_info)",
            null,
            null
        )
        // getColumnIndexOrThrow throws IllegalArgumentException if the column is absent from the
        // cursor.
        cursor?.let {
            if (it.moveToFirst()) {
                highestLastModifiedTime =
                    it.getLong(it.getColumnIndexOrThrow("last_modified_time"))
            }
        }
        // On an empty result the cursor is still closed and the initial 0 is returned.
        cursor?.close()
        return highestLastModifiedTime
    }

    /**
     * Counts every row in ProfileParameters through the given context rather than App.context. A
     * null cursor counts as 0.
     */
    fun getProfileCount(context: Context): Int {
        var count = 0
        val cursor = context.contentResolver?.query(
            FileProviderUris.ProfileParameters.getContentUri(),
            null,
            null,
            null,
            null
        )
        if (cursor != null) {
            // The count is taken before close, since a closed cursor cannot be queried.
            count = cursor.count
            cursor.close()
        }
        return count
    }

    /**
     * Uses the same filter as getIgnoreList, but only reports whether any row matches.
     */
    fun isIgnoreListPresent(): Boolean {
        var isIgnoreListPresent = false
        // Both flags must equal "1" for a row to count.
        val selection: String =
            "is_ignore_list=? AND is_restore=?"
        val selectionArg = arrayOf("1", "1")
        try {
            val cursor: Cursor? = App.context?.contentResolver?.query(
                FileProviderUris.ContactInfo.getContentUri(),
                null,
                selection,
                selectionArg,
                null
            )

            if (cursor != null) {
                // Any matching row makes this true. For example, three ignored-and-restored
                // contacts give a count of 3 and a result of true.
                isIgnoreListPresent = cursor.count > 0
                cursor.close()
            }
        } catch (e: Exception) {
            // A failed query is printed and leaves the result false.
            e.printStackTrace()
        }

        return isIgnoreListPresent
    }

    /**
     * Builds a lightweight Contact for every contact_info row flagged both is_ignore_list=1 and
     * is_restore=1. Only id, version, name, account and photo fields are filled.
     */
    fun getIgnoreList(): ArrayList<Contact> {
        val contactList = ArrayList<Contact>()
        var contactName: String?
        var objectKey: String?
        var version: Int
        var accountName: String?
        var accountType: String?
        var localDbContactId: Int
        var imageURI: String?
        val selection: String =
            "is_ignore_list=? AND is_restore=?"
        // The flags are passed as selection arguments, so the values are bound rather than spliced
        // into the SQL text.
        val selectionArg = arrayOf("1", "1")
        var cursor: Cursor? = null
        try {
            cursor = App.context?.contentResolver?.query(
                FileProviderUris.ContactInfo.getContentUri(),
                null,
                selection,
                selectionArg,
                null
            )

            // The column indexes are looked up once and reused for every row. getColumnIndex
            // returns -1 for an absent column.
            if (cursor != null) {
                val globalUniqueIdIndex = cursor.getColumnIndex("global_unique_id")
                val serverContactVersionIndex =
                    cursor.getColumnIndex("server_contact_version")
                val accountNameIndex = cursor.getColumnIndex("account_name")
                val accountTypeIndex = cursor.getColumnIndex("account_type")
                val contactIndex = cursor.getColumnIndex("_id")
                val contactNameIndex = cursor.getColumnIndex("display_name")
                val imageURIIndex = cursor.getColumnIndex("img_url")

                // Walking with moveToFirst and isAfterLast visits each row exactly once. With a
                // count of 0 the loop never starts.
                if (cursor.count > 0) {
                    cursor.moveToFirst()
                    while (!cursor.isAfterLast) {
                        objectKey = cursor.getString(globalUniqueIdIndex)
                        version = cursor.getInt(serverContactVersionIndex)
                        accountName = cursor.getString(accountNameIndex)
                        accountType = cursor.getString(accountTypeIndex)
                        localDbContactId = cursor.getInt(contactIndex)
                        contactName = cursor.getString(contactNameIndex)
                        imageURI = cursor.getString(imageURIIndex)

                        val contact = Contact()
                        contact.uid = objectKey
                        // server_contact_version is read as an int and stored as text. For
                        // example, 7 becomes "7", and a null column reads as 0, giving "0".
                        contact.version = version.toString()
                        contact.formattedName = contactName
                        contact.accountName = accountName
                        contact.accountType = accountType
                        contact.localDbContactId = localDbContactId.toLong()
                        contact.photoURL = imageURI

                        contactList.add(contact)
                        cursor.moveToNext()
                    }
                }
            }
        } catch (e: Exception) {
        } finally {
            // Any exception while reading is swallowed, so the caller gets only the contacts added
            // before the failure.
            cursor?.close()
        }
        return contactList
    }

    /**
     * Synchronized on the instance, so concurrent callers read the settings list one at a time.
     */
    @Synchronized
    fun isContactSettingEnabled() : Boolean {
        var isContactSettingEnabled = false
        // A null manager or a null settings list leaves the result false.
        val listOfSettings = SharedSettingManager.getInstance()
            ?.getCurrentAppSettings(App.context)
        if (listOfSettings != null) {
            var settingModel: SettingModel?
            for (index in listOfSettings.indices) {
                settingModel = listOfSettings[index]
                // Every entry is scanned and no loop exits early. Null entries are skipped.
                if (settingModel != null && settingModel.settingID == DriveConstants.SettingKey.BACKUP_CONTACTS.getId()) {
                    // Only the exact string "1" counts as enabled. "0", "true" or null leave it
                    // false.
                    if (settingModel.currentValue == "1") {
                        isContactSettingEnabled = true
                    }
                }
            }
        }
        return isContactSettingEnabled
    }

    /**
     * Reports whether contact_info holds at least one row. The sort-order argument adds LIMIT 1,
     * so the cursor holds no more than one row.
     */
    fun isCabCachedDataPresent(): Boolean {
        var isCachedDataPresent = false
        val cursor: Cursor? = App.context?.contentResolver?.query(
            FileProviderUris.ContactInfo.getContentUri(),
            null,
            null,
            null,
            "_id DESC LIMIT 1"
        )

        // moveToFirst already fails on an empty cursor. The count check repeats the same
        // condition.
        if (cursor != null && cursor.moveToFirst() && cursor.count > 0) {
            isCachedDataPresent = true
        }
        cursor?.close()
        return isCachedDataPresent
    }

    /**
     * True when raw_contacts_mapping has a row whose global_unique_id and server_version both
     * match the contact_info row with the given _id.
     */
    fun isContactPresent(contactInfoId: Int) : Boolean {
        var isContactMappingPresent = false
        // The id is an Int joined into the statement text. If no contact_info row has that _id,
        // the subqueries yield NULL, and "= NULL" never matches, so the result is false.
        val selection =
            ("Select " + FileProviderUris.RawContactsMapping.idColumn + " From raw_contacts_mapping WHERE " +
                    "global_unique_id= (Select global_unique_id FROM contact_info WHERE " +
                    "_id=" + contactInfoId + ") AND server_version= (Select server_contact_version FROM contact_info WHERE " +
                    "_id=" + contactInfoId + ")")

        // The whole statement is sent as the sort-order argument of the raw-query URI.
        val cursor =
            App.context?.contentResolver?.query(FileProviderUris.getRaqQueryUri(), null, null, null, selection)
        if (cursor != null) {
            // Any number of matching mapping rows, one or more, gives true.
            isContactMappingPresent = cursor.count > 0
            cursor.close()
        }
        return isContactMappingPresent
    }

    /**
     * Range is suppressed because getColumnIndex can return -1 and the results are used directly.
     * Every column read below must exist in the FileSearch result.
     */
    @SuppressLint("Range")
    fun getJioFileByObjectKey(objectKey: String, childCount: Int, context: Context): JioFile {
        val objKey = "ObjectsKey=?"
        // Looks up FileSearch rows whose ObjectsKey equals objectKey, bound as a selection
        // argument. Only the first row is read.
        var cursor = context.contentResolver?.query(FileProviderUris.FileSearch.getContentUri(), null, objKey, arrayOf(objectKey), null)
        // The JioFile is created before the query result is known, so no match or a null cursor
        // returns this default object.
        val child: JioFile = JioFile()

        if (cursor != null) {
            // With several rows for the same key, the first in provider order wins.
            if (cursor.count > 0) {
                cursor.moveToFirst()
                child.isLocked = cursor.getInt(cursor.getColumnIndex("Objectsreadonly")) != 0
                child.isOffline = cursor.getInt(cursor.getColumnIndex("Objectshidden")) != 0
                child.isPublic = cursor.getInt(cursor.getColumnIndex("ObjectsLocked")) != 0
                child.isFolder = cursor.getInt(cursor.getColumnIndex("IsFolder")) != 0
                child.filePath = cursor.getString(cursor.getColumnIndex("ObjectsName"))
                child.createdDate = cursor.getLong(cursor.getColumnIndex("CreatedDate"))
                child.description = cursor.getString(cursor.getColumnIndex("ObjectsStatus"))
                child.isTrashed = cursor.getInt(cursor.getColumnIndex("ObjectsaddToStoreQuota")) != 0
                child.fileKey = cursor.getString(cursor.getColumnIndex("ObjectsKey"))
                child.thumbnailUrl = cursor.getString(cursor.getColumnIndex("SourceName"))
                child.objectType = cursor.getString(cursor.getColumnIndex("ObjectType"))
                child.parentKey = cursor.getString(cursor.getColumnIndex("ParentKey"))
                child.fileSize = cursor.getLong(cursor.getColumnIndex("ObjectSize"))
                child.modifiedDate = cursor.getLong(cursor.getColumnIndex("ObjectModifiedDate"))
                child.accessedDate = cursor.getLong(cursor.getColumnIndex("ObjectLastUpdatedDate"))
                child.mimeType = cursor.getString(cursor.getColumnIndex("mimeType"))
                child.mimeSubType = cursor.getString(cursor.getColumnIndex("mimeSubType"))
                child.fileName = cursor.getString(cursor.getColumnIndex("sourceFolder"))
                child.deviceName = cursor.getString(cursor.getColumnIndex("deviceName"))
                // A stored imageTranscodeUrl for which JioUtils.getBaseUrl finds a non-empty base
                // is kept as is. Otherwise the stored text is appended to baseDownloadUrl, so a
                // stored "/t/a.jpg" becomes baseDownloadUrl + "/t/a.jpg".
                if (!JioUtils.getBaseUrl(cursor.getString(cursor.getColumnIndex("imageTranscodeUrl"))).isNullOrEmpty()) {
                    child.imageTranscodeUrl =
                        cursor.getString(
                            cursor.getColumnIndex(
                                "imageTranscodeUrl"
                            )
                        )
                } else {
                    // A null column value is concatenated as the text "null" after
                    // baseDownloadUrl.
                    child.imageTranscodeUrl =
                        AppUrls.instance.baseDownloadUrl + cursor.getString(
                            cursor.getColumnIndex(
                                "imageTranscodeUrl"
                            )
                        )
                }

                // ObjectUrl follows the same rule as imageTranscodeUrl, and the result goes into
                // thumbnail.
                if (!JioUtils.getBaseUrl(cursor.getString(cursor.getColumnIndex("ObjectUrl"))).isNullOrEmpty()) {
                    child.thumbnail =
                        cursor.getString(cursor.getColumnIndex("ObjectUrl"))
                } else {
                    child.thumbnail = AppUrls.instance.baseDownloadUrl + cursor.getString(
                        cursor.getColumnIndex(
                            "ObjectUrl"
                        )
                    )
                }

                child.playBackUrl = cursor.getString(cursor.getColumnIndex("playbackUrl"))
                child.latitude = cursor.getString(cursor.getColumnIndex("file_latitude"))
                child.longitude = cursor.getString(cursor.getColumnIndex("file_longitude"))

                // childCount is applied only to folders. Files keep JioFile's default.
                if (child.isFolder) {
                    child.folderChildCount = childCount
                }

                // getColumnIndex returns -1 when the cursor has no parentName column, so
                // parentObjectName is read instead.
                if(cursor.getColumnIndex("parentName") > -1) {
                    child.ownerUserId = cursor.getString(cursor.getColumnIndex("parentName"))
                } else {
                    child.ownerUserId = cursor.getString(cursor.getColumnIndex("parentObjectName"))
                }

                child.uniqueId = cursor.getString(cursor.getColumnIndex("deviceKey"))
                child.parentObjectType = cursor.getString(cursor.getColumnIndex("parentObjectType"))
                child.fileType = cursor.getInt(cursor.getColumnIndex("version"))
                child.searchKey = cursor.getString(cursor.getColumnIndex("fileType"))
                // A new JioUser is attached to the JioFile. Its fields are then filled from the
                // owner-related columns.
                var owner = com.vallelia.jio.jiosdk.system.JioUser()
                owner.title = cursor.getString(cursor.getColumnIndex("ownerUserId"))
                child.owner = owner
                // The safe calls go through child.owner, which was set on the previous line.
                child.owner?.serviceRegion = cursor.getString(cursor.getColumnIndex("ownerProfileName"))
                child.owner?.displayName = cursor.getString(cursor.getColumnIndex("ownerProfileImage"))
            }
            cursor.close()
        }
        return child
    }

    /**
     * Saves sign-in data from a JSON payload into SsoPreferences. It clears the account-selection
     * flag, copies user_id to previous_user_id, and may then store a new encrypted user_id and a
     * logout_time.
     */
    @Throws(Exception::class)
    fun updateUserPreferences(context: Context?, jsonObject: JSONObject?) {
        if (context != null) {
            // This removal and the copy below run before the early-return check, so they happen on
            // every call with a non-null context.
            SsoPreferences.remove(context, "com.meldalia.cloud.tej.IS_NOT_CHECK_FOR_ACCOUNT_SELECTION")
        }
        if (context != null) {
            // Copies the current stored value before user_id can be overwritten. On a first call
            // with no stored user_id, that stored value is what gets copied.
            SsoPreferences.putString(context, "previous_user_id", SsoPreferences.getString(context, "user_id"))
        }
        // Only a forced update, a missing stored user id or one of the known auth providers refreshes the stored user
        if ((jsonObject == null || !jsonObject.optBoolean("com.meldalia.cloud.tej.EXTRA_UPDATE_USER_PREFERENCE")) &&
            (!TextUtils.isEmpty(if (context != null) SsoPreferences.getString(context, "user_id") else null) &&
                    !jsonObject?.optString("authProviderId").equals(
                        DriveConstants.LoginProvider.Facebook.providerId.toString(), ignoreCase = true
                    ) &&
                    !jsonObject?.optString("authProviderId").equals(
                        DriveConstants.LoginProvider.IDAM.providerId.toString(), ignoreCase = true
                    ) &&
                    !jsonObject?.optString("authProviderId").equals(
                        DriveConstants.LoginProvider.Google.providerId.toString(), ignoreCase = true
                    ))
        ) {
            // For example, a null jsonObject with a non-empty stored user_id returns here. The
            // null receiver makes each provider equals false, so each negation is true and the
            // whole condition holds.
            return
        }
        // A forced update or a matching provider without a userId key leaves user_id unchanged but
        // still records logout_time.
        if (jsonObject != null && jsonObject.has("userId") && context != null) {
            SsoPreferences.putString(context, "user_id", CryptoUtils.encryptString(context, jsonObject.optString("userId")))
        }
        if (context != null) {
            // The time is recorded only on the path that did not return early.
            SsoPreferences.putLong(context, "logout_time", System.currentTimeMillis())
        }
    }
}
