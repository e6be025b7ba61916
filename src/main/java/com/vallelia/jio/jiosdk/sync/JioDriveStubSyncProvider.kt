/*
 * Content provider that holds no data: onCreate reports success, query and insert return null, and
 * getType returns an empty string.
 */
package com.vallelia.jio.jiosdk.sync

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

/**
 * Stub content provider; every operation is a no-op.
 */
class JioDriveStubSyncProvider : ContentProvider() {
    override fun onCreate(): Boolean {
        return true
    }

    override fun query(
        uri: Uri, projection: Array<String>?,
        selection: String?, selectionArgs: Array<String>?, sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return ""
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun update(
        uri: Uri, values: ContentValues?,
        selection: String?, selectionArgs: Array<String>?
    ): Int {
        // Returning 0 tells callers no rows were affected, so update and delete never report a
        // change.
        return 0
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs:  Array<String>?): Int {
        return 0
    }
}
