/*
 * Base for helpers that scan content for backup: subclasses implement prepare and share the
 * injected ContentResolver, the cursor readers, the configuration and the database helper.
 */
package com.vallelia.jio.jiosdk.autobackup.core

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import com.vallelia.jio.jiosdk.autobackup.IBackupManager
import com.vallelia.jio.jiosdk.autobackup.model.BackupConfig
import com.vallelia.jio.jiosdk.autobackup.model.BackupStatus
import org.koin.core.component.inject
import org.koin.core.component.KoinComponent

abstract class BackupHelper(private val mDbHelper: DbHelper, private val mConfig: BackupConfig) : KoinComponent {
    abstract fun prepare(
        status: MediaBackupHelper.CancelCheck?,
        backupStatusListeners: ArrayList<IBackupManager.BackupStatusListener?>?,
        backupStatus: BackupStatus?,
        filesMap: Map<String, Boolean>?
    ): Int

    // Context is resolved lazily from the own scope, or from the root scope otherwise
    private val context: Context by inject()
    /**
     * This is read at construction, which forces the lazy Context injection at that point, so Koin
     * must already provide a Context before any subclass is created.
     */
    val contentResolver: ContentResolver = context.contentResolver

    fun getLong(cursor: Cursor, key: String?): Long {
        // The key must name a column in the cursor's result set.
        val idx = cursor.getColumnIndex(key)
        return cursor.getLong(idx)
    }

    fun getString(cursor: Cursor, key: String?): String {
        val idx = cursor.getColumnIndex(key)
        // A SQL NULL comes back as an empty string.
        return cursor.getString(idx) ?: ""
    }

    fun config(): BackupConfig {
        return mConfig
    }

    fun db(): DbHelper {
        return mDbHelper
    }


}
