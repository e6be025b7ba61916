package com.vallelia.jio.jiosdk.contact

import android.database.Cursor
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONArray
import unnamed.BackedUpContact
import unnamed.CursorCallback
import unnamed.GoogleAccount
import unnamed.TagType

/**
 * The cursor readers AMDatabaseAccessLayer hands to DBManager.fillData: each copies the rows of
 * its query into the holder it was given. Columns a query does not select are left at their
 * defaults.
 */
private fun Cursor.stringOf(column: String): String? {
    val index = getColumnIndex(column)
    return if (index >= 0) getString(index) else null
}

private fun Cursor.longOf(column: String): Long {
    val index = getColumnIndex(column)
    return if (index >= 0) getLong(index) else 0L
}

/** One mapping row (native_contacts_temp, raw_contacts_mapping or their joins) as a BackedUpContact. */
private fun Cursor.toBackedUpContact(): BackedUpContact {
    val contact = BackedUpContact()
    contact.nativeContactId = stringOf("native_contact_id")?.toLongOrNull() ?: 0L
    contact.accountName = stringOf("account_name")
    contact.accountType = stringOf("account_type")
    contact.fullHash = stringOf("full_hash")
    contact.binaryHash = stringOf("binary_hash")
    contact.globalUniqueId = stringOf("global_unique_id")
    contact.serverVersion = longOf("server_version")
    contact.version = longOf("version").toInt()
    return contact
}

private inline fun Cursor?.forEachRow(block: (Cursor) -> Unit) {
    if (this != null && moveToFirst()) {
        do {
            block(this)
        } while (moveToNext())
    }
}

/** The rows as BackedUpContacts; tagType, when given, marks each as added or deleted. */
internal open class BackedUpListCallback(private val list: MutableList<BackedUpContact>, private val tagType: String? = null) : CursorCallback {
    override fun onCursorLoaded(cursor: Cursor?) = cursor.forEachRow { row ->
        list.add(row.toBackedUpContact().also { if (tagType != null) it.tagType = tagType })
    }
}

internal class AddedContactsCallback(list: CopyOnWriteArrayList<BackedUpContact>) : BackedUpListCallback(list, TagType.ADD_TAG.type)
internal class DeletedContactsCallback(list: CopyOnWriteArrayList<BackedUpContact>) : BackedUpListCallback(list, TagType.DELETE_TAG.type)
internal class LocalMappingCallback(list: CopyOnWriteArrayList<BackedUpContact>) : BackedUpListCallback(list)

/** Cached address-book rows (contact_info), whose server version column is server_contact_version. */
internal class CabCallback(private val list: CopyOnWriteArrayList<BackedUpContact>) : CursorCallback {
    override fun onCursorLoaded(cursor: Cursor?) = cursor.forEachRow { row ->
        list.add(row.toBackedUpContact().also { it.serverVersion = row.longOf("server_contact_version") })
    }
}

/** Backed-up contacts keyed by their native contact id. */
internal class BackedUpCallback(private val map: ConcurrentHashMap<String, BackedUpContact>) : CursorCallback {
    override fun onCursorLoaded(cursor: Cursor?) = cursor.forEachRow { row ->
        row.stringOf("native_contact_id")?.let { map[it] = row.toBackedUpContact() }
    }
}

/** Contacts whose image changed, filed under the modified tag the photo upload reads. */
internal class ChangedBinariesCallback(private val map: ConcurrentHashMap<String, List<BackedUpContact>>) : CursorCallback {
    override fun onCursorLoaded(cursor: Cursor?) {
        val changed = ArrayList<BackedUpContact>()
        cursor.forEachRow { changed.add(it.toBackedUpContact()) }
        map[TagType.MODIFIED_TAG.type] = changed
    }
}

internal open class StringColumnCallback(private val list: MutableList<String>, private val column: String) : CursorCallback {
    override fun onCursorLoaded(cursor: Cursor?) = cursor.forEachRow { row -> row.stringOf(column)?.let { list.add(it) } }
}

internal class AccountNameRestoreCallback(list: ArrayList<String>) : StringColumnCallback(list, "account_name")
internal class DistinctAccountNamesCallback(list: CopyOnWriteArrayList<String>) : StringColumnCallback(list, "account_name")
internal class RestoreImageUrlListCallback(list: ArrayList<String>) : StringColumnCallback(list, "img_url")

internal class RestoredGuidJsonArrayCallback(private val array: JSONArray) : CursorCallback {
    override fun onCursorLoaded(cursor: Cursor?) = cursor.forEachRow { row -> array.put(row.stringOf("global_unique_id")) }
}

internal class RestoreImageUrlListSizeCallback(private val size: IntArray) : CursorCallback {
    override fun onCursorLoaded(cursor: Cursor?) {
        if (cursor != null) size[0] = cursor.count
    }
}

internal class ParamIdCallback(private val paramId: IntArray) : CursorCallback {
    override fun onCursorLoaded(cursor: Cursor?) {
        if (cursor != null && cursor.moveToFirst()) paramId[0] = cursor.longOf("param_id").toInt()
    }
}

internal class HighestLastModifiedTimeCallback(private val time: LongArray) : CursorCallback {
    override fun onCursorLoaded(cursor: Cursor?) {
        if (cursor != null && cursor.moveToFirst()) time[0] = cursor.longOf("last_modified_time")
    }
}

internal class GoogleAccountListCallback(private val list: MutableList<GoogleAccount>) : CursorCallback {
    override fun onCursorLoaded(cursor: Cursor?) = cursor.forEachRow { row ->
        val account = GoogleAccount(row.stringOf("account_name"), 3)
        if (!list.contains(account)) list.add(account)
    }
}

internal class AllDeviceListCallback(private val list: MutableList<GoogleAccount>) : CursorCallback {
    override fun onCursorLoaded(cursor: Cursor?) = cursor.forEachRow { row ->
        val account = GoogleAccount(row.stringOf("device_id"), 2)
        if (!list.contains(account)) list.add(account)
    }
}

/** A contact_info row as a light Contact: identity, name, account, hashes and photo url. */
private fun Cursor.toRestoredContact(): Contact {
    val contact = Contact()
    contact.uid = stringOf("global_unique_id")
    contact.version = longOf("server_contact_version").toString()
    contact.formattedName = stringOf("display_name")
    contact.accountName = stringOf("account_name")
    contact.accountType = stringOf("account_type")
    contact.localDbContactId = longOf("_id")
    contact.fullHash = stringOf("full_hash")
    contact.profileBinaryHash = stringOf("binary_hash")
    contact.photoURL = stringOf("img_url")
    return contact
}

internal class IgnoreListCallback(private val list: ArrayList<Contact>) : CursorCallback {
    override fun onCursorLoaded(cursor: Cursor?) = cursor.forEachRow { list.add(it.toRestoredContact()) }
}

/** Restored contacts to copy, keyed by global unique id. */
internal class RestoreListForCopyCallback(private val map: ConcurrentHashMap<String, Contact>) : CursorCallback {
    override fun onCursorLoaded(cursor: Cursor?) = cursor.forEachRow { row ->
        val contact = row.toRestoredContact()
        contact.uid?.let { map[it] = contact }
    }
}
