package unnamed

/*
 * STAND-IN for the platform's SMS provider (authority sms), which a Robolectric run doesn't have.
 * It keeps the device's text messages in an in-memory SQLite table with the columns the message
 * backup and restore code reads and writes (_id, thread_id, address, date, type, read, body).
 * content://sms is every message; content://sms/inbox, sent, draft and outbox are the messages of
 * that type (1 to 4), and an insert there gets that type; content://sms/conversations/N is the
 * messages of thread N. Selections, arguments and sort orders go to SQLite as the caller gives them.
 * As on the platform, a new message without a thread joins its address's thread, or starts one, and
 * an insert answers content://sms/<id>.
 * Registered by src/test/java/unnamed/StandInProviders.kt, which the tests and, before App starts,
 * the start command's HostApp call.
 */

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.net.Uri

class SmsProviderStandIn : ContentProvider() {
    private lateinit var db: SQLiteDatabase

    private val folders = mapOf("inbox" to 1, "sent" to 2, "draft" to 3, "outbox" to 4)

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY AUTOINCREMENT, thread_id INTEGER, address TEXT, " +
                "date INTEGER, type INTEGER, read INTEGER NOT NULL DEFAULT 0, body TEXT)")
        return true
    }

    /** The column and value the URI stands for, or null for every message. */
    private fun scope(uri: Uri): Pair<String, String>? {
        val segments = uri.pathSegments
        return when {
            segments.isEmpty() -> null
            segments.size == 1 && segments[0] in folders -> "type" to folders.getValue(segments[0]).toString()
            segments.size == 2 && segments[0] == "conversations" -> "thread_id" to segments[1]
            else -> throw UnsupportedOperationException("Unknown URI $uri")
        }
    }

    private fun selection(uri: Uri, selection: String?) = scope(uri)?.let { (column, _) ->
        DatabaseUtils.concatenateWhere(selection, "$column = ?")
    } ?: selection

    private fun args(uri: Uri, selectionArgs: Array<String>?) = scope(uri)?.let { (_, value) ->
        DatabaseUtils.appendSelectionArgs(selectionArgs, arrayOf(value))
    } ?: selectionArgs

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?,
                       sortOrder: String?): Cursor =
        db.query("sms", projection, selection(uri, selection), args(uri, selectionArgs), null, null, sortOrder)

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val row = ContentValues(values ?: ContentValues())
        scope(uri)?.let { (column, value) -> row.put(column, value) }
        if (row.getAsLong("thread_id") == null) {
            val address = row.getAsString("address")
            val thread = address?.let {
                DatabaseUtils.longForQuery(db, "SELECT IFNULL(MAX(thread_id), 0) FROM sms WHERE address = ?", arrayOf(it))
            }?.takeIf { it > 0 } ?: DatabaseUtils.longForQuery(db, "SELECT IFNULL(MAX(thread_id), 0) + 1 FROM sms", null)
            row.put("thread_id", thread)
        }
        return ContentUris.withAppendedId(Uri.parse("content://sms"), db.insertOrThrow("sms", null, row))
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int =
        db.update("sms", values, selection(uri, selection), args(uri, selectionArgs))

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int =
        db.delete("sms", selection(uri, selection), args(uri, selectionArgs))

    override fun getType(uri: Uri): String? = null
}
