/*
 * Exposes four settings tables through a ContentProvider and routes each URI path to a table with
 * a UriMatcher. Every entry point first checks the calling package against a fixed list, and other
 * callers get null or 0. onCreate must run first, because until then uriMatcher is null and
 * insert, query, update and delete return early. Writes to the priority and backup-status tables
 * notify observers of the URI, while the setting_update path only sends that notification. call()
 * offers one operation, which deletes account-settings rows.
 */
package com.vallelia.jio.jiosdk.database

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.UriMatcher
import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteQueryBuilder
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import com.vallelia.jio.jiosdk.util.DriveConstants
import java.util.concurrent.Executors

class JioDriveSettingsProvider : ContentProvider() {

    /**
     * Null until onCreate sees a context; the CRUD methods treat null as not ready and return
     * their empty result.
     */
    private var uriMatcher: UriMatcher? = null

    companion object {
        const val SETTINGS = 1
        const val ACCOUNT_SETTINGS = 2
        const val APP_PRIORITY_SETTINGS = 3
        const val BACK_UP_DATA_STATUS = 4
        const val SETTINGS_UPDATE = 5
    }

    /**
     * Maps each requested column name to itself, so the builder passes every listed projection
     * column through unchanged.
     */
    private fun generateProjetMap(projection: Array<String>): Map<String, String> {
        val map = HashMap<String, String>()
        for (column in projection) {
            map[column] = column
        }
        return map
    }

    private fun isPackageNameNotAllowed(): Boolean {
        // callingPackage is the package of the app making the current call; the check is true for
        // any other package, including a null one.
        val packageName = callingPackage
        return "com.galsavik.myjio" != packageName && "jio.cloud.drive" != packageName && "com.example.jiophoto" != packageName
    }

    private fun populateUriMatcher(context: Context?) {
        // Authorities come from the host app's package name, so package "a.b" gives the settings
        // authority "a.b.JioDriveSettingsProvider".
        DriveConstants.driveProviderName = context?.packageName + ".JioDriveProviderCont"
        DriveConstants.settingsProviderName = context?.packageName + ".JioDriveSettingsProvider"
        DriveConstants.stubSyncProviderName = context?.packageName + ".JioDriveStubSyncProvider"
        if (context != null && context.packageName != null) {
            DriveConstants.sdkPackageName = context.packageName
        }
        // All five paths sit under the settings authority; SETTINGS_UPDATE has no table and only
        // update handles it.
        uriMatcher = UriMatcher(UriMatcher.NO_MATCH)
        uriMatcher?.addURI(DriveConstants.settingsProviderName, "tools_and_settings", SETTINGS)
        uriMatcher?.addURI(DriveConstants.settingsProviderName, "account_settings", ACCOUNT_SETTINGS)
        uriMatcher?.addURI(DriveConstants.settingsProviderName, "priority_settings", APP_PRIORITY_SETTINGS)
        uriMatcher?.addURI(DriveConstants.settingsProviderName, "backup_data_status", BACK_UP_DATA_STATUS)
        uriMatcher?.addURI(DriveConstants.settingsProviderName, "setting_update", SETTINGS_UPDATE)
    }

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        if (isPackageNameNotAllowed()) return null

        if (!TextUtils.isEmpty(method) && "update_account_settings_call" == method) {
            // Deletes the account settings of every account not named in the extras, passed as arguments.
            val accounts = extras?.getStringArray("jio_intent_string_key1")
            if (getDbHelper(context) != null && !accounts.isNullOrEmpty())
                // Builds one placeholder per account and binds the names as arguments, so
                // ["A","B"] gives "not in(?,?)". NOCASE makes the match case-insensitive. A
                // missing or empty array skips the delete, so this never clears the whole table.
                getDbHelper(context)?.database?.delete("account_settings",
                    "setting_value COLLATE NOCASE not in(" + accounts.joinToString(",") { "?" } + ")", accounts)


        }
        // Always returns the base call's result, even after the delete ran.
        return super.call(method, arg, extras)
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        if (isPackageNameNotAllowed()) return 0

        if (uriMatcher == null) return 0
        if (context == null && getDbHelper(context) == null) return 0

        // An unmatched URI throws IllegalArgumentException instead of returning 0.
        val count: Int?
        when (uriMatcher?.match(uri)) {
            SETTINGS -> count = getDbHelper(context)?.database?.delete("tools_and_settings", selection, selectionArgs)
            ACCOUNT_SETTINGS -> count = getDbHelper(context)?.database?.delete("account_settings", selection, selectionArgs)
            APP_PRIORITY_SETTINGS -> {
                count = getDbHelper(context)?.database?.delete("priority_settings", selection, selectionArgs)
                // Only the priority and backup-status tables notify observers after a delete.
                context?.contentResolver?.notifyChange(uri, null)
            }
            BACK_UP_DATA_STATUS -> {
                count = getDbHelper(context)?.database?.delete("backup_data_status", selection, selectionArgs)
                context?.contentResolver?.notifyChange(uri, null)
            }
            else -> throw IllegalArgumentException("Unknown URI $uri")
        }
        // Returns 0 when the helper or database is null.
        return count ?: 0

    }

    internal fun getDbHelper(context: Context?): DBHelper? {
        // Looks up the helper again on each call; callers in this class call it repeatedly rather
        // than keeping it.
        return if (context != null) DBHelper.getInstance(context) else null
    }

    override fun getType(uri: Uri): String? {

        // No MIME type is reported for any URI.
        return null
    }


    override fun insert(uri: Uri, values: ContentValues?): Uri? {

        if (isPackageNameNotAllowed()) return null

        if (uriMatcher == null) return null

        var returnedUri: Uri? = null
        // insert gives -1 on failure, so -1 or null leaves returnedUri null, while row 7 gives the
        // request URI with /7 appended.
        val rowId: Long?

        when (uriMatcher?.match(uri)) {
            SETTINGS -> if (getDbHelper(context) != null) {
                rowId = getDbHelper(context)?.database?.insert("tools_and_settings", null, values)
                if (rowId != null && rowId != -1L) {
                    returnedUri = ContentUris.withAppendedId(uri, rowId)
                }
            }
            ACCOUNT_SETTINGS -> if (getDbHelper(context) != null) {
                rowId = getDbHelper(context)?.database?.insert("account_settings", null, values)
                if (rowId != null && rowId != -1L) {
                    returnedUri = ContentUris.withAppendedId(uri, rowId)
                }
            }
            APP_PRIORITY_SETTINGS -> if (context != null && getDbHelper(context) != null) {
                // "user_id" is the null-column hack: with empty values SQLite stores a row whose
                // user_id is NULL, while tables passed null reject empty values.
                rowId = getDbHelper(context)?.database?.insert("priority_settings", "user_id", values)
                // Observers are notified before the row id is checked, so they hear of failed
                // inserts too.
                context?.contentResolver?.notifyChange(uri, null)
                if (rowId != null && rowId != -1L) {
                    returnedUri = ContentUris.withAppendedId(uri, rowId)
                }
            }
            BACK_UP_DATA_STATUS -> if (context != null && getDbHelper(context) != null) {
                rowId = getDbHelper(context)?.database?.insert("backup_data_status", null, values)
                context?.contentResolver?.notifyChange(uri, null)
                if (rowId != null && rowId != -1L) {
                    returnedUri = ContentUris.withAppendedId(uri, rowId)
                }
            }
            else -> throw SQLException("Insert operation not supported for  $uri")
        }
        return returnedUri
    }

    override fun onCreate(): Boolean {
        var result = false
        if (context != null) {
            populateUriMatcher(context)
            // Creates the helper off the calling thread: the single-thread executor runs the
            // lookup, and shutdown lets that task finish before the thread ends. onCreate does not
            // wait for it.
            val executor = Executors.newSingleThreadExecutor()
            executor.execute { getDbHelper(context) }
            executor.shutdown()
            result = true
        }

        return result
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
        var tableName: String

        if (isPackageNameNotAllowed()) return null

        val sqLiteQueryBuilder = SQLiteQueryBuilder()
        // Strict mode makes the builder reject projection columns missing from the projection map.
        sqLiteQueryBuilder.isStrict = true


        if (null != projection && projection.isNotEmpty()) {
            sqLiteQueryBuilder.setProjectionMap(generateProjetMap(projection))
        }

        if (uriMatcher == null) return null

        var cursor: Cursor? = null

        // An unknown URI throws here, outside the try, so the caller gets the exception.
        tableName = when (uriMatcher?.match(uri)) {
            SETTINGS -> "tools_and_settings"
            ACCOUNT_SETTINGS -> "account_settings"
            APP_PRIORITY_SETTINGS -> "priority_settings"
            BACK_UP_DATA_STATUS -> "backup_data_status"
            else -> throw IllegalArgumentException("Unknown URI $uri")
        }

        sqLiteQueryBuilder.tables = tableName

        // Query failures are logged and the method returns a null cursor instead of throwing.
        try {
            if (getDbHelper(context) != null) {
                cursor = sqLiteQueryBuilder.query(getDbHelper(context)?.database, projection, selection, selectionArgs, null, null, sortOrder)
            }
        } catch (e: Exception) {
            Log.e("JioDriveSettingsProvider", "query failed for $uri", e)
        }

        return cursor
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        if (isPackageNameNotAllowed()) return 0

        if (uriMatcher == null) return 0
        if (context == null && getDbHelper(context) == null) return 0

        val count: Int?

        when (uriMatcher?.match(uri)) {
            SETTINGS -> count = getDbHelper(context)?.database?.update("tools_and_settings", values, selection, selectionArgs)
            ACCOUNT_SETTINGS -> count = getDbHelper(context)?.database?.update("account_settings", values, selection, selectionArgs)
            APP_PRIORITY_SETTINGS -> {
                count = getDbHelper(context)?.database?.update("priority_settings", values, selection, selectionArgs)
                // Priority and backup-status updates notify observers of the URI.
                context?.contentResolver?.notifyChange(uri, null)
            }
            BACK_UP_DATA_STATUS -> {
                count = getDbHelper(context)?.database?.update("backup_data_status", values, selection, selectionArgs)
                context?.contentResolver?.notifyChange(uri, null)
            }
            // Writes nothing; it only wakes observers of this URI and reports 0 rows.
            SETTINGS_UPDATE -> {
                context?.contentResolver?.notifyChange(uri, null)
                count = 0
            }
            else -> throw SQLException("Update operation not supported for  $uri")
        }

        // Returns 0 when the helper or database is null.
        return count ?: 0

    }
}
