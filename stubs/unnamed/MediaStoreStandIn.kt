package unnamed

/*
 * STAND-IN for the platform's media store (authority media), which a Robolectric run doesn't have.
 * It keeps the storage volume's indexed files in an in-memory SQLite table with the columns the
 * backup and the media screens read (_id, _data, _display_name, _size, date_added, date_modified,
 * datetaken, mime_type, media_type, bucket_id, bucket_display_name, width, height, duration,
 * orientation, title, description, album, artist, is_music, is_ringtone, is_alarm, is_notification,
 * relative_path, volume_name).
 * content://media/VOLUME/file is every file of the volume (external, internal); VOLUME/images/media,
 * video/media and audio/media are its files of that media type (1, 3 and 2), and an insert there
 * gets the volume and type; a trailing /N is the file N, as an insert answers. Selections, arguments and sort
 * orders go to SQLite as the caller gives them. Opening a file's URI opens the file at its _data
 * path, and a change notifies the observers of the URI, as the media scanner's does.
 * Registered by src/test/java/unnamed/StandInProviders.kt (registerMediaStore) in the tests that
 * need the phone's media.
 */

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.ParcelFileDescriptor
import java.io.File
import java.io.FileNotFoundException

class MediaStoreStandIn : ContentProvider() {
    private lateinit var db: SQLiteDatabase

    private val types = mapOf("images" to 1, "audio" to 2, "video" to 3)

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT, " +
                "_size INTEGER, date_added INTEGER, date_modified INTEGER, datetaken INTEGER, mime_type TEXT, " +
                "media_type INTEGER NOT NULL DEFAULT 0, bucket_id INTEGER, bucket_display_name TEXT, width INTEGER, " +
                "height INTEGER, duration INTEGER, orientation INTEGER, title TEXT, description TEXT, album TEXT, artist TEXT, " +
                "is_music INTEGER, is_ringtone INTEGER, is_alarm INTEGER, is_notification INTEGER, relative_path TEXT, volume_name TEXT)")
        return true
    }

    /** The columns and values the URI stands for: its volume, media type and file. */
    private fun scope(uri: Uri): List<Pair<String, String>> {
        val segments = uri.pathSegments
        if (segments.isEmpty()) throw UnsupportedOperationException("Unknown URI $uri")
        val (scope, rest) = when {
            segments.size >= 3 && segments[1] in types && segments[2] == "media" ->
                listOf("media_type" to types.getValue(segments[1]).toString()) to segments.drop(3)
            segments.size >= 2 && segments[1] == "file" -> emptyList<Pair<String, String>>() to segments.drop(2)
            else -> throw UnsupportedOperationException("Unknown URI $uri")
        }
        return listOf("volume_name" to segments[0]) + scope + rest.take(1).map { "_id" to it }
    }

    private fun selection(uri: Uri, selection: String?) =
        scope(uri).fold(selection) { where, (column, _) -> DatabaseUtils.concatenateWhere(where, "$column = ?") }

    private fun args(uri: Uri, selectionArgs: Array<String>?) =
        DatabaseUtils.appendSelectionArgs(selectionArgs, scope(uri).map { it.second }.toTypedArray())

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?,
                       sortOrder: String?): Cursor =
        db.query("files", projection, selection(uri, selection), args(uri, selectionArgs), null, null, sortOrder)

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val row = ContentValues(values ?: ContentValues())
        scope(uri).forEach { (column, value) -> row.put(column, value) }
        val inserted = ContentUris.withAppendedId(uri, db.insertOrThrow("files", null, row))
        context!!.contentResolver.notifyChange(inserted, null)
        return inserted
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int =
        db.update("files", values, selection(uri, selection), args(uri, selectionArgs)).also {
            if (it > 0) context!!.contentResolver.notifyChange(uri, null)
        }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int =
        db.delete("files", selection(uri, selection), args(uri, selectionArgs)).also {
            if (it > 0) context!!.contentResolver.notifyChange(uri, null)
        }

    private fun column(uri: Uri, column: String): String? =
        query(uri, arrayOf(column), null, null, null).use { if (it.moveToFirst()) it.getString(0) else null }

    override fun getType(uri: Uri): String? = if (scope(uri).any { it.first == "_id" }) column(uri, "mime_type") else null

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        val path = column(uri, "_data") ?: throw FileNotFoundException("No file at $uri")
        return ParcelFileDescriptor.open(File(path), ParcelFileDescriptor.parseMode(mode))
    }
}
