/*
 * Stages contact mappings in restore_raw_contacts_mapping and moves them into
 * raw_contacts_mapping. Every statement goes through a content resolver query on
 * FileProviderUris.getExecuteSqlUri(), with the SQL in the sortOrder argument. Callers run
 * createRestoreTable, fill the table, then call transferMappings.
 */
package unnamed

import android.content.Context
import android.database.Cursor
import android.database.SQLException

class RestoreQueryManager {
    companion object {
        private val TAG = RestoreQueryManager::class.java.simpleName

        private var instance: RestoreQueryManager? = null

        /**
         * Creates the instance on the first call; the lock stops two threads from each creating
         * one.
         */
        @Synchronized
        fun getInstance(): RestoreQueryManager? {
            if (instance == null) {
                instance = RestoreQueryManager()
            }
            return instance
        }
    }

    fun createRestoreTable(context: Context){
        // Dropping first discards rows left by an earlier restore, so the new table always starts
        // empty.
        dropRestoreTable(context)
        var rawContactsMapping = FileProviderUris.RestoreRawContactsMapping
        // The id column and native_contact_id are each UNIQUE on their own and together form the
        // composite primary key.
        var sql: String = "CREATE TABLE IF NOT EXISTS restore_raw_contacts_mapping (" +
                rawContactsMapping.idColumn + " INTEGER NOT NULL UNIQUE, " +
                "native_contact_id" + " INTEGER NOT NULL UNIQUE, " +
                "global_unique_id" + " TEXT DEFAULT 0, " +
                "server_version" + " INTEGER DEFAULT 0, " +
                "account_name" + " TEXT, " +
                "account_type" + " TEXT, " +
                "full_hash" + " TEXT, " +
                "binary_hash" + " TEXT, " +
                " PRIMARY KEY (" + rawContactsMapping.idColumn + ",native_contact_id" + ")" +
                ")"
        // No rows are read, so the returned cursor, if any, is closed at once.
        val c: Cursor? = context.contentResolver.query(FileProviderUris.getExecuteSqlUri(), null, null, null, sql)
        c?.close()
    }

    private fun deleteMappingRows(context: Context) {
        // Removes target rows that share a global_unique_id with any staged row, so the staged
        // copies replace them rather than sit beside them.
        val sql = "DELETE FROM raw_contacts_mapping WHERE global_unique_id IN(SELECT global_unique_id FROM restore_raw_contacts_mapping)"
        val c: Cursor? = context.contentResolver.query(FileProviderUris.getExecuteSqlUri(), null, null, null, sql)
        c?.close()
    }

    fun dropRestoreTable(context: Context){
        // An SQLException from the drop is caught and ignored, so createRestoreTable and
        // transferMappings carry on past it.
        try {
            val sql = "DROP TABLE IF EXISTS restore_raw_contacts_mapping"
            val c : Cursor? = context.contentResolver.query(FileProviderUris.getExecuteSqlUri(), null, null, null, sql)
            c?.close()
        }catch (e: SQLException){

        }
    }

    private fun buildInsertQuery(): StringBuilder {
        val builder = StringBuilder()
        val rawContactsMapping = FileProviderUris.RawContactsMapping
        // The column order here must match buildSelectQuery, because INSERT ... SELECT maps values
        // by position, not by name.
        builder.append("INSERT INTO ").append("raw_contacts_mapping(")
        builder.append(rawContactsMapping.idColumn + ",")
        builder.append("native_contact_id,")
        builder.append("global_unique_id,")
        builder.append("server_version,")
        builder.append("account_name,")
        builder.append("full_hash,")
        builder.append("binary_hash,")
        builder.append("account_type)")
        return builder
    }

    private fun buildSelectQuery(): String {
        // The leading space keeps SELECT apart from the closing parenthesis of the insert column
        // list.
        val selectQuery = " SELECT " +
                FileProviderUris.RestoreRawContactsMapping.idColumn + "," +
                "native_contact_id,global_unique_id,server_version," +
                "account_name,full_hash,binary_hash,account_type FROM " +
                "restore_raw_contacts_mapping"
        return selectQuery
    }

    fun transferMappings(context : Context) {
        // Order matters: delete clashing rows, copy staging rows in, then drop staging. Any
        // exception stops the steps and is passed to the caller with earlier steps kept, and
        // the staging table remains if the copy fails.
        deleteMappingRows(context)
        val builder= buildInsertQuery().append(buildSelectQuery())
        val c: Cursor? = context.contentResolver.query(FileProviderUris.getExecuteSqlUri(), null, null, null, builder.toString())
        c?.close()
        dropRestoreTable(context)
    }
}
