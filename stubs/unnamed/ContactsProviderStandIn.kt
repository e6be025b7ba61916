package unnamed

/*
 * STAND-IN for the platform's contacts provider (authority com.android.contacts), which a
 * Robolectric run doesn't have. It keeps, in an in-memory SQLite database, what the contact backup,
 * restore and copy code reads and writes: raw_contacts (account, version, deleted flag, sync1),
 * their data rows (mimetype, primary flags, data1..data15; queried as the platform's data view,
 * with the raw contact's account columns) and the settings rows of the device's accounts.
 * Selections, arguments and sort orders go to SQLite as the caller gives them. As on the platform:
 * a raw contact gets its own contact id; a change to its data raises its version; deleting it marks
 * it deleted, unless the caller is a sync adapter or it has no account, which removes it and its
 * data; applyBatch runs in one transaction, back references included. Other URIs are refused.
 * Registered by src/test/java/unnamed/StandInProviders.kt, which the tests and, before App starts,
 * the start command's HostApp call.
 */

import android.content.ContentProvider
import android.content.ContentProviderOperation
import android.content.ContentProviderResult
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.provider.ContactsContract

class ContactsProviderStandIn : ContentProvider() {
    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER, " +
                "account_name TEXT, account_type TEXT, sync1 TEXT, aggregation_mode INTEGER NOT NULL DEFAULT 0, " +
                "version INTEGER NOT NULL DEFAULT 1, deleted INTEGER NOT NULL DEFAULT 0)")
        db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER NOT NULL, " +
                "mimetype TEXT, is_primary INTEGER NOT NULL DEFAULT 0, is_super_primary INTEGER NOT NULL DEFAULT 0, " +
                (1..15).joinToString { "data$it" } + ")")
        db.execSQL("CREATE TABLE settings (account_name TEXT, account_type TEXT)")
        db.execSQL("CREATE VIEW view_data AS SELECT data.*, contact_id, account_name, account_type " +
                "FROM data JOIN raw_contacts ON raw_contacts._id = raw_contact_id")
        return true
    }

    private fun table(uri: Uri): String = when (uri.pathSegments.singleOrNull()) {
        "raw_contacts" -> "raw_contacts"
        "data" -> "data"
        "settings" -> "settings"
        else -> throw UnsupportedOperationException("Unknown URI $uri")
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?,
                       sortOrder: String?): Cursor {
        val table = table(uri).let { if (it == "data") "view_data" else it }
        return db.query(table, projection, selection, selectionArgs, null, null, sortOrder)
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val table = table(uri)
        val id = db.insertOrThrow(table, if (table == "settings") null else "_id", values ?: ContentValues())
        when (table) {
            "raw_contacts" -> db.execSQL("UPDATE raw_contacts SET contact_id = _id WHERE _id = ?", arrayOf(id))
            "data" -> raiseVersion(listOf(values!!.getAsLong("raw_contact_id")))
        }
        return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), id)
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        val table = table(uri)
        if (table == "data") {
            val rawIds = ids("SELECT DISTINCT raw_contact_id FROM data", selection, selectionArgs)
            return db.delete("data", selection, selectionArgs).also { raiseVersion(rawIds) }
        }
        if (table != "raw_contacts") return db.delete(table, selection, selectionArgs)
        val syncAdapter = uri.getBooleanQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, false)
        var count = 0
        for (id in ids("SELECT _id FROM raw_contacts", selection, selectionArgs)) {
            val args = arrayOf(id.toString())
            if (syncAdapter || ids("SELECT _id FROM raw_contacts", "_id = ? AND account_type IS NULL", args).isNotEmpty()) {
                db.delete("data", "raw_contact_id = ?", args)
                count += db.delete("raw_contacts", "_id = ?", args)
            } else {
                db.execSQL("UPDATE raw_contacts SET deleted = 1, version = version + 1 WHERE _id = ?", args)
                count++
            }
        }
        return count
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int =
        throw UnsupportedOperationException("Unknown URI $uri")

    override fun applyBatch(operations: ArrayList<ContentProviderOperation>): Array<ContentProviderResult> {
        db.beginTransaction()
        try {
            return super.applyBatch(operations).also { db.setTransactionSuccessful() }
        } finally {
            db.endTransaction()
        }
    }

    override fun getType(uri: Uri): String? = null

    private fun ids(sql: String, selection: String?, selectionArgs: Array<String>?): List<Long> =
        db.rawQuery(if (selection.isNullOrEmpty()) sql else "$sql WHERE $selection", selectionArgs).use { cursor ->
            generateSequence { if (cursor.moveToNext()) cursor.getLong(0) else null }.toList()
        }

    private fun raiseVersion(rawContactIds: List<Long>) {
        rawContactIds.forEach { db.execSQL("UPDATE raw_contacts SET version = version + 1 WHERE _id = ?", arrayOf(it)) }
    }
}
