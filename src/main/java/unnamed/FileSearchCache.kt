/*
 * Keeps a file_search table of rows from the Files table whose names match a search term, and
 * builds the SQL that reads them back in relevance order. Each statement reaches a content
 * provider as the sortOrder argument of ContentResolver.query on the execute-SQL or raw-query URI,
 * or as a delete on the FileSearch content URI. obtain hands out the single instance and stores
 * the Context that every call uses. createTable rebuilds the table and its name index,
 * insertMatches fills it with one INSERT ... SELECT, and buildRelevanceOrder returns the SELECT
 * that ranks the stored rows.
 */
package unnamed

import android.content.Context
import android.database.Cursor
import android.database.SQLException

import android.util.Log
import com.vallelia.jio.jiosdk.util.JioUtils

import jio.cloud.drive.log.JioLog

import unnamed.FileProviderUris.FileSearch

/**
 * This class is responsible for managing the searchable database storage for the application
 * It is designed to be a singleton
 */
class FileSearchCache {
    /**
     * Every database call goes through this context. While it is null, each method does nothing
     * and countFiles returns 0.
     */
    private var context: Context? = null

    /**
     * Indexes ObjectsName, the column that buildRelevanceOrder matches and sorts on. IF NOT EXISTS
     * turns a repeated call into a no-op.
     */
    fun createIndexSql(): String {
        return StringBuilder("CREATE INDEX IF NOT EXISTS ")
            .append("file_searchIndex")
            .append(" ON ")
            .append("file_search")
            .append("(")
            .append("ObjectsName")
            .append(");").toString()
    }

    /**
     * Rebuilds file_search from scratch so it always has the schema written below. insertMatches
     * needs this table to exist before it can copy rows into it.
     */
    fun createTable() {
        try {
            // dropTable does not catch errors itself, so a SQLException from the drop arrives
            // here.
            dropTable("file_search")
        } catch (e: SQLException) {
            // If the drop fails, the old rows are deleted instead. The CREATE below then does
            // nothing because of IF NOT EXISTS, and the old table stays.
            clearTable()
        }
        // UNIQUE (ObjectsKey, ParentKey) ON CONFLICT REPLACE means a second row with the same key
        // and parent overwrites the first, so one copy of each object per parent is kept.
        val sqlStatement = StringBuilder("CREATE TABLE IF NOT EXISTS file_search (")
            .append(FileSearch.idColumn).append(" integer, ")
            .append("ObjectsName text, ")
            .append("ObjectsDescription text, ")
            .append("CreatedDate DATETIME , ")
            .append("file_real_clicked_date DATETIME , ")
            .append("ObjectModifiedDate DATETIME , ")
            .append("ObjectLastUpdatedDate DATETIME , ")
            .append("ObjectsStatus text, ")
            .append("Objectsreadonly integer default0, ")
            .append("Objectshidden integer default0, ")
            .append("ObjectsLocked integer default0, ")
            .append("ObjectsaddToStoreQuota text, ")
            .append("IsFolder BOOL NOT NULL, ")
            .append("ParentKey text, ")
            .append("ObjectSize REAL, ")
            .append("ObjectsKey text, ")
            .append("FileKey text, ")
            .append("SourceName text, ")
            .append("ObjectType text, ")
            .append("ObjectUrl text, ")
            .append("imageTranscodeUrl text, ")
            .append("playbackUrl text, ")
            .append("sourceFolder text, ")
            .append("mimeType text, ")
            .append("mimeSubType text, ")
            .append("hierarchyLevel integer default 0, ")
            .append("deviceKey text, ")
            .append("parentObjectType text, ")
            .append("parentObjectName text, ")
            .append("file_latitude text, ")
            .append("file_longitude text, ")
            .append("file_access_time DATETIME, ")
            .append("is_inherited_share integer default 0,")
            .append("is_shared integer default 0,")
            .append("share_link text ,")
            .append("share_key text ,")
            .append("share_type text ,")
            .append("share_count long ,")
            .append("version integer default 0, ")
            .append("fileType text, ")
            .append("is_favourite BOOL NOT NULL, ")
            .append("ownerUserId text, ")
            .append("ownerProfileName text, ")
            .append("ownerProfileImage text, ")
            .append("deviceName text, UNIQUE (ObjectsKey, ParentKey) ON CONFLICT REPLACE);")
        // The table is created before its index, which needs the table to exist. With a null
        // context both statements are skipped.
        context?.contentResolver?.query(FileProviderUris.getExecuteSqlUri(), null, null, null, sqlStatement.toString())
        context?.contentResolver?.query(FileProviderUris.getExecuteSqlUri(), null, null, null, createIndexSql())
    }

    /**
     * Returns a full SELECT over every row in file_search, with no WHERE clause. Rows are ranked
     * by how closely ObjectsName matches the term, ignoring case.
     */
    fun buildRelevanceOrder(mCursorRawQuery: String): String {
        // Quotes are doubled so the term stays inside the SQL string literals
        val escapedQuery = mCursorRawQuery.replace("'", "''")
        // For the term "cat": "Cat" ranks 1, "cat photo" ranks 2, "catalog" ranks 3, and "my cat",
        // "a cat pic" and "my catalog" rank 4. "bobcat" ranks 5 and anything else ranks 6. Ties
        // are sorted by name without regard to case, then by newest ObjectModifiedDate.
        val query =
            " ORDER BY CASE " + "WHEN " + "LOWER(" + "ObjectsName" + ")" + "=" + "LOWER('" + escapedQuery + "') " + "THEN 1 " + "WHEN " + "LOWER(" + "ObjectsName" + ") " + "LIKE " + "LOWER('" + escapedQuery + " %') " + "THEN 2 " + "WHEN " + "LOWER(" + "ObjectsName" + ") " + "LIKE " + "LOWER('" + escapedQuery + "%') " + "THEN 3 " + "WHEN " + "LOWER(" + "ObjectsName" + ") " + "LIKE " + "LOWER('% " + escapedQuery + "') " + "THEN 4 " + "WHEN " + "LOWER(" + "ObjectsName" + ") " + "LIKE " + "LOWER('% " + escapedQuery + " %') " + "THEN 4 " + "WHEN " + "LOWER(" + "ObjectsName" + ") " + "LIKE " + "LOWER('% " + escapedQuery + "%') " + "THEN 4 " + "WHEN " + "LOWER(" + "ObjectsName" + ") " + "LIKE " + "LOWER('%" + escapedQuery + "%') " + "THEN 5 " + "ELSE 6 " + "END" + "," + "ObjectsName" + " COLLATE NOCASE " + "ASC," + "ObjectModifiedDate" + " DESC"
        return "SELECT * FROM file_search$query"
    }

    /**
     * Deletes every row through the FileSearch content URI. Any exception is caught here and not
     * passed on.
     */
    fun clearTable() {
        try {
            context?.contentResolver?.delete(FileSearch.getContentUri(), null, null)
        } catch (e: Exception) {
        }
    }

    /**
     * tableName is appended to the SQL unquoted, so callers pass a bare table name. Any
     * SQLException reaches the caller. The returned cursor, if there is one, is closed.
     */
    fun dropTable(tableName: String) {
        var cursor: Cursor? = null
        val statement = StringBuilder("DROP TABLE IF EXISTS ").append(tableName).append(";").toString()
        cursor = context?.contentResolver?.query(FileProviderUris.getExecuteSqlUri(), null, null, null, statement)
        cursor?.close()
    }

    /**
     * Returns a SELECT on Files, aliased ft, with no INSERT before it. insertMatches puts the
     * column list in front of it.
     */
    fun buildSearchWhere(userEnteredSearchString: String): String {
        // Quotes are doubled so the term stays inside the SQL string literals
        val escapedSearchString = userEnteredSearchString.replace("'", "''")
        // With no wildcards in the term, the pattern matches the term anywhere in the name.
        var searchTerm = "'%$escapedSearchString%'"
        var formattedSearchString = escapedSearchString
        // LIKE wildcards typed by the user are matched literally through the '/' escape character
        if (formattedSearchString.contains("_")) {
            // The user's own _ and % get a '/' in front and an ESCAPE clause is added, so they
            // match literally. For example a_b% becomes '%a/_b/%%' ESCAPE '/'.
            formattedSearchString = formattedSearchString.replace("_", "/_")
            if (formattedSearchString.contains("%")) formattedSearchString =
                formattedSearchString.replace("%", "/%")
            searchTerm = "'%$formattedSearchString%' ESCAPE '/'"
        } else if (formattedSearchString.contains("%")) {
            formattedSearchString = formattedSearchString.replace("%", "/%")
            searchTerm = "'%$formattedSearchString%' ESCAPE '/'"
        }
        // Without storage permission, rows whose isBrateriaFile is '2' are left out of the
        // results.
        val storagePermission: String = if (JioUtils.isStoragePermissionAllowed(context)) {
            ""
        } else {
            " and " + "isBrateriaFile" + " != '2'"
        }
        // Where newObjectsName or newParentKey is not null, it replaces ObjectsName or ParentKey
        // in the output. The trailing "where 1" lets every later condition start with " and ".
        val query = StringBuilder(" select ")
            .append("files_pk")
            .append(" as _id,")
            .append("CASE WHEN ")
            .append("newObjectsName")
            .append(" IS NULL THEN ")
            .append("ObjectsName")
            .append(" ELSE ")
            .append("newObjectsName")
            .append(" END AS ")
            .append("ObjectsName")
            .append(",").append("ObjectsDescription")
            .append(",").append("CreatedDate")
            .append(",").append("file_real_clicked_date")
            .append(",").append("ObjectModifiedDate")
            .append(",").append("ObjectLastUpdatedDate")
            .append(",").append("ObjectsStatus")
            .append(",").append("Objectsreadonly")
            .append(",").append("Objectshidden")
            .append(",").append("ObjectsLocked")
            .append(",").append("ObjectsaddToStoreQuota")
            .append(",").append("IsFolder")
            .append(",")
            .append("CASE WHEN ")
            .append("newParentKey")
            .append(" IS NULL THEN ")
            .append("ParentKey")
            .append(" ELSE ")
            .append("newParentKey")
            .append(" END AS ")
            .append("ParentKey")
            .append(",").append("ObjectSize")
            .append(",").append("ObjectsKey")
            .append(",").append("FileKey")
            .append(",").append("SourceName")
            .append(",").append("ObjectType")
            .append(",").append("ObjectUrl")
            .append(",").append("imageTranscodeUrl")
            .append(",").append("playbackUrl")
            .append(",").append("sourceFolder")
            .append(",").append("mimeType")
            .append(",").append("mimeSubType")
            .append(",").append("hierarchyLevel")
            .append(",").append("deviceKey")
            .append(",").append("parentObjectType")
            .append(",").append("parentObjectName")
            .append(",").append("is_inherited_share")
            .append(",").append("is_shared")
            .append(",").append("share_link")
            .append(",").append("share_key")
            .append(",").append("share_type")
            .append(",").append("share_count")
            .append(",").append("version")
            .append(",").append("fileType")
            .append(",").append("is_favourite")
            .append(",").append("ownerUserId")
            .append(",").append("ownerProfileName")
            .append(",").append("ownerProfileImage")
            .append(",").append("deviceName")
            .append(",").append("file_longitude")
            .append(",").append("file_latitude")
            .append(" from ")
            .append("Files")
            .append(" ft").toString() + " where 1"
        // Keeps rows with status 'A' and a non-empty ParentKey. A row passes on ObjectsName when
        // operationType is DEFAULT, or on newObjectsName when operationType is not DELETE. AND
        // binds tighter than OR inside the parentheses.
        return query +
                " and ObjectsStatus = 'A' " + storagePermission +
                " and " + "ParentKey" + " != '' " +
                " and (" + "ObjectsName" + " LIKE " + searchTerm + " AND " + "operationType" + "=" + FileAction.DEFAULT.value +
                " OR " + "newObjectsName" + " LIKE " + searchTerm + " AND " + "operationType" + "!=" + FileAction.DELETE.value + ")"
    }

    /**
     * Reads files_pk from every row of Files and takes the cursor's row count, where countFiles
     * asks for COUNT(*) instead. A null context or cursor gives 0, and an exception is logged
     * under TAG and also leaves 0.
     */
    val totalFileCount: Int
        get() {
            var count = 0
            try {
                val cursor = context?.contentResolver?.query(FileProviderUris.getRaqQueryUri(), null, null, null,
                    "Select " + "files_pk" + " FROM " + "Files")
                if (cursor != null) {
                    count = cursor.count
                    cursor.close()
                }
            } catch (e: Exception) {
                JioLog.writeLog(TAG, e.message, Log.ERROR)
            }
            return count
        }


    /**
     * Returns the builder rather than a String so insertMatches can append the SELECT to it.
     * INSERT ... SELECT pairs columns by position, so this list and the select list in
     * buildSearchWhere must keep the same order and length. files_pk feeds FileSearch.idColumn.
     */
    fun buildInsertColumns(): StringBuilder {
        return StringBuilder("INSERT INTO ").append("file_search").append("(")
            .append(FileSearch.idColumn).append(" ,")
            .append("ObjectsName").append(" ,")
            .append("ObjectsDescription").append(" ,")
            .append("CreatedDate").append("  ,")
            .append("file_real_clicked_date").append("  ,")
            .append("ObjectModifiedDate").append("  ,")
            .append("ObjectLastUpdatedDate").append("  ,")
            .append("ObjectsStatus").append(" ,")
            .append("Objectsreadonly").append(" ,")
            .append("Objectshidden").append(" ,")
            .append("ObjectsLocked").append(" ,")
            .append("ObjectsaddToStoreQuota").append(" ,")
            .append("IsFolder").append(" ,")
            .append("ParentKey").append(" ,")
            .append("ObjectSize").append(" ,")
            .append("ObjectsKey").append(" ,")
            .append("FileKey").append(" ,")
            .append("SourceName").append(" ,")
            .append("ObjectType").append(" ,")
            .append("ObjectUrl").append(" ,")
            .append("imageTranscodeUrl").append(" ,")
            .append("playbackUrl").append(" ,")
            .append("sourceFolder").append(" ,")
            .append("mimeType").append(" ,")
            .append("mimeSubType").append(" ,")
            .append("hierarchyLevel").append(" ,")
            .append("deviceKey").append(" ,")
            .append("parentObjectType").append(" ,")
            .append("parentObjectName").append(" ,")
            .append("is_inherited_share").append(" ,")
            .append("is_shared").append(" ,")
            .append("share_link").append(" ,")
            .append("share_key").append(" ,")
            .append("share_type").append(" ,")
            .append("share_count").append(" ,")
            .append("version").append(" ,")
            .append("fileType").append(" ,")
            .append("is_favourite").append(" ,")
            .append("ownerUserId").append(" ,")
            .append("ownerProfileName").append(" ,")
            .append("ownerProfileImage").append(" ,")
            .append("deviceName").append(" ,")
            .append("file_longitude").append(" ,")
            .append("file_latitude").append(" )")
    }

    /**
     * Number of files in the local file cache (the Files table); 0 without a context or a result.
     */
    fun countFiles(): Int {
        val cursor = context?.contentResolver?.query(
            FileProviderUris.getRaqQueryUri(), null, null, null, "SELECT COUNT(*) FROM Files"
        ) ?: return 0
        // use closes the cursor on both paths. An empty result makes moveToFirst false and gives
        // 0.
        cursor.use { return if (it.moveToFirst()) it.getInt(0) else 0 }
    }

    /**
     * Copies every Files row matching the term into file_search in one statement. Rows with the
     * same ObjectsKey and ParentKey replace each other under the table's conflict rule. Exceptions
     * are caught here and not passed on.
     */
    fun insertMatches(userEnteredSearchString: String) {
        try {
            // The result reads INSERT INTO file_search(...) followed by select ... from Files ft
            // where 1 and the search conditions.
            val sqlStatement = buildInsertColumns().append(buildSearchWhere(userEnteredSearchString))
            val cursor = context?.contentResolver?.query(
                FileProviderUris.getExecuteSqlUri(), null, null, null, sqlStatement.toString()
            )
            cursor?.close()
        } catch (e: Exception) {
        }
    }

    /**
     * instance holds the shared object that obtain returns. TAG labels the log lines from
     * totalFileCount.
     */
    companion object {
        private val TAG = FileSearchCache::class.java.simpleName
        private var instance: FileSearchCache? = null

        @JvmStatic
        @Synchronized
        fun obtain(context: Context?): FileSearchCache? {
            if (instance == null || instance?.context == null) {
                instance = FileSearchCache()
                instance?.context = context
            }
            return instance
        }
    }
}
