/*
 * Keeps the auto-backup SQLite database with three tables: snapshot, backlog (files waiting to
 * upload) and folder_backup (per-folder backup flags). One shared instance comes from getInstance.
 * The first open either creates all three tables in onCreate or steps through onUpgrade one
 * version at a time, where doTableUpgrade rebuilds backlog and copies over the columns both
 * schemas share. Inserts stamp account_id with mBackupCallback.userId, and most queries, updates
 * and deletes match on it, so each user works only on their own rows. The folder_backup methods
 * and the id-based delete and update do not filter by account. Every instance method except
 * onCreate, onUpgrade and doTableUpgrade is synchronized on the instance.
 */
package com.vallelia.jio.jiosdk.autobackup.core

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.database.sqlite.SQLiteQueryBuilder
import android.text.TextUtils
import unnamed.AMPreferences
import unnamed.LogUtils
import unnamed.PacketHandler

/**
 * The constructor is private, so instances come only from getInstance. The application context
 * goes to SQLiteOpenHelper so the helper does not hold an activity.
 */
class DbHelper private constructor(private val mContext: Context, private val mBackupCallback: PacketHandler) :
    SQLiteOpenHelper(mContext.applicationContext, DATABASE_NAME, null, DATABASE_VERSION) {

    companion object {

        const val COL_ATTEMPTS: String = "attempts"
        const val COL_CATEGORY: String = "category"
        const val COL_FILE_SIZE: String = "file_size"
        const val COL_LOCKED: String = "locked"
        const val COL_MEDIASTORE_ID: String = "mediastore_id"
        const val COL_MEDIA_TYPE: String = "media_type"
        const val COL_FILE_PATH: String = "file_path"
        const val COL_UPLOAD_PATH: String = "upload_path"
        const val COL_ID: String = "_id"
        const val COL_ACCOUNT_ID: String = "account_id"
        const val COL_SERV_TRANSACTION_ID: String = "server_transaction_id"
        const val COL_SNAP_TIME: String = "snap_time"
        const val COL_UPLOAD_FLAG: String = "upload_flag"
        const val COL_IS_BACKUP_ALLOWED: String = "is_backup_allowed"
        const val COL_FOLDER_PATH: String = "folder_path"
        const val COL_UPLOAD_RETRY_COUNT: String = "retrycount"
        const val COL_DATE_MODIFIED: String = "date_modified"
        const val TABLE_SNAPSHOT: String = "snapshot"
        const val TABLE_BACKLOG: String = "backlog"
        const val TABLE_FOLDER_BACKUP = "folder_backup"

        private const val DATABASE_NAME: String = "autobackup.db"
        /**
         * Raising this number makes SQLiteOpenHelper call onUpgrade with the stored version, so
         * each new number needs a matching branch there.
         */
        private const val DATABASE_VERSION: Int = 7

        /**
         * There is no "if not exists" here, because onCreate only runs on a database that has no
         * tables yet.
         */
        private const val SQL_CREATE_SNAPSHOT = ("create table snapshot (_id integer primary key autoincrement, "
                + "account_id text not null, "
                + "mediastore_id integer not null, "
                + "media_type text not null, "
                + "snap_time integer default 0);")
        /**
         * "if not exists" lets doTableUpgrade run this statement on an existing database, where it
         * does nothing if backlog is already there.
         */
        private const val SQL_CREATE_BACKLOG = ("create table if not exists backlog (_id integer primary key autoincrement, "
                + "account_id text not null, "
                + "mediastore_id integer not null, "
                + "media_type text not null, "
                + "category text,"
                + "file_path text not null, "
                + "upload_path text not null, "
                + "file_size integer,"
                + "attempts integer default 0,"
                + "locked integer default 0,"
                + "server_transaction_id text ,"
                + "upload_completed_bytes integer default 0,"
                + "date_modified integer default 0,"
                + "folder_path text ,"
                + "upload_flag integer default 0,"
                + "retrycount integer default 0);")

        /**
         * The composite key allows one row per (file_path, media_type) pair, which
         * insertIntoFolderTable relies on to ignore duplicates.
         */
        private const val SQL_CREATE_FOLDER_BACKUP_TABLE =
            """create table if not exists folder_backup (file_path text not null, folder_path text not null, media_type text not null, is_backup_allowed integer default 0, PRIMARY KEY (file_path,media_type));"""

        /**
         * Read and written only inside the synchronized getInstance.
         */
        private var sInstance: DbHelper? = null

        const val COL_BYTE_SIZE_UPLOADED: String = "upload_completed_bytes"

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context, backupCallback: PacketHandler): DbHelper {
            // Only the first call builds the helper. Later calls get that same instance, and their
            // context and callback are not used.
            if (sInstance == null)
                sInstance = DbHelper(context, backupCallback)
            // Reading writableDatabase opens the database, which runs onCreate or onUpgrade on the
            // first open. Write-ahead logging is then switched on again at each call.
            if (sInstance?.writableDatabase != null)
                sInstance?.writableDatabase?.enableWriteAheadLogging()
            return sInstance!!
        }

        /**
         * "limit 1" is enough because the cursor reports column names even when the table has no
         * rows. The result is a mutable copy so doTableUpgrade can trim it with retainAll. Returns
         * null if the query throws, for example when the table is missing.
         */
        fun getColumnNames(db: SQLiteDatabase, table: String): MutableList<String>? {
            var cursor: Cursor? = null
            var names: MutableList<String>? = null
            try {
                cursor = db.rawQuery("select * from $table limit 1", null)
                if (cursor != null) {
                    names = ArrayList(cursor.columnNames.toList())
                }
            } catch (e: Exception) {
                LogUtils.verboseWithException(table, e.message, e)
                e.printStackTrace()
            } finally {
                cursor?.close()
            }
            return names
        }

        /**
         * Puts the delimiter only between items, so ["_id", "account_id"] with "," gives
         * "_id,account_id". A null list gives an empty string, and a null item is appended as the
         * text "null".
         */
        fun join(r: List<String?>?, delimiter: String?): String {
            val sb = StringBuilder()
            r?.forEachIndexed { index, str ->
                if (index != 0) sb.append(delimiter)
                sb.append(str)
            }
            return sb.toString()
        }
    }

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(SQL_CREATE_SNAPSHOT)
        db.execSQL(SQL_CREATE_BACKLOG)
        db.execSQL(SQL_CREATE_FOLDER_BACKUP_TABLE)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Runs each step from oldVersion + 1 up to newVersion in order. For example, 3 to 7 runs
        // steps 4, 5, 6 and 7. Versions with no branch do nothing.
        var version = oldVersion
        while (version < newVersion) {
            version++
            when (version) {
                7 -> {
                    doTableUpgrade(TABLE_BACKLOG, db)
                }
                6 -> {
                    // Sets ON_UPGRADE_UPDATE_DB only when neither flag is already true. That way a
                    // pending or completed update is left as it is.
                    val dbUpgraded = AMPreferences.getBoolean(mContext, "DB_UPGRADED")
                    val onUpgradeUpdateDb = AMPreferences.getBoolean(mContext, "ON_UPGRADE_UPDATE_DB")
                    if (!dbUpgraded && !onUpgradeUpdateDb) {
                        AMPreferences.applyBoolean(mContext, "ON_UPGRADE_UPDATE_DB", true)
                    }
                }
                5 -> {
                    // Marks the data as needing an update and not yet upgraded, then rebuilds
                    // backlog and adds folder_backup, which did not exist before this step.
                    AMPreferences.applyBoolean(mContext, "ON_UPGRADE_UPDATE_DB", true)
                    AMPreferences.applyBoolean(mContext, "DB_UPGRADED", false)
                    doTableUpgrade(TABLE_BACKLOG, db)
                    //created folder_backup_table
                    db.execSQL(SQL_CREATE_FOLDER_BACKUP_TABLE)
                }
                4 -> {
                    doTableUpgrade(TABLE_BACKLOG, db)
                }
            }
        }
    }

    // Recreates the table with the current backlog schema and copies over the columns both versions share.
    private fun doTableUpgrade(tableName: String, db: SQLiteDatabase) {
        // Set only once the rename has succeeded, so the catch block restores from temp_ only when
        // that table really exists.
        var renamed = false
        try {
            // The statement is always the backlog schema, whatever tableName is, and every caller
            // here passes TABLE_BACKLOG.
            val createTable = SQL_CREATE_BACKLOG
            db.execSQL(createTable)
            db.execSQL("DROP table if exists 'temp_$tableName'")
            // The old column list must be read before the rename, while the table still has its
            // original name.
            val oldCols = getColumnNames(db, tableName)
            var sql = "ALTER table $tableName RENAME TO 'temp_$tableName'"
            db.execSQL(sql)
            renamed = true
            sql = createTable
            db.execSQL(sql)
            val newCols = getColumnNames(db, tableName)
            if (newCols != null) {
                // Leaves only the columns present in both schemas. If the old table lacked
                // retrycount, for example, that column is skipped in the copy and new rows get its
                // default of 0.
                oldCols?.retainAll(newCols)
            }
            val cols = join(oldCols, ",")
            // Copies the rows by name with the same column list on both sides, so a column's
            // position in the table does not matter.
            db.execSQL(String.format("INSERT INTO %s (%s) SELECT %s from 'temp_%s'", tableName, cols, cols, tableName))
            db.execSQL("DROP table 'temp_" + tableName + "'")
        } catch (e: Exception) {
            e.printStackTrace()
            if (renamed) {
                // Put the old table and its rows back under the original name.
                try {
                    db.execSQL("DROP table if exists $tableName")
                    db.execSQL("ALTER table 'temp_$tableName' RENAME TO $tableName")
                } catch (restoreEx: Exception) {
                    restoreEx.printStackTrace()
                }
            }
        }
    }

    @Synchronized
    fun insert(tableName: String?, values: ContentValues): Long {
        // Overwrites any account_id the caller put in values, and this changes the caller's
        // ContentValues object. insertOrThrow returns the new row id and throws on a constraint
        // failure, such as a missing not-null column.
        values.put(COL_ACCOUNT_ID, mBackupCallback.userId)
        val db = writableDatabase
        return db.insertOrThrow(tableName, null, values)
    }

    @Synchronized
    fun delete(tableName: String?, id: Long): Int {
        // Matches on _id only, with no account_id filter. Returns the number of rows removed.
        val where = "$COL_ID = $id"
        val db = writableDatabase
        return db.delete(tableName, where, null)
    }

    @Synchronized
    fun update(tableName: String?, id: Long?, values: ContentValues?): Int {
        // A null id turns into "_id = null", which matches no row, so 0 is returned.
        val where = "$COL_ID = $id"
        val db = writableDatabase
        return db.update(tableName, values, where, null)
    }

    @Synchronized
    fun query(tableName: String?, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor {
        val qb = SQLiteQueryBuilder()
        qb.tables = tableName
        // appendWhere is ANDed with the caller's selection, and sqlEscapeString quotes the user id
        // so it compares as text.
        qb.appendWhere("$COL_ACCOUNT_ID = " + DatabaseUtils.sqlEscapeString("${mBackupCallback.userId}"))
        val db = readableDatabase
        return qb.query(db, projection, selection, selectionArgs, null, null, sortOrder)
    }

    @Synchronized
    fun query(tableName: String?, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?, limit: Int): Cursor {
        // Turns the limit into text and passes it on with no grouping.
        return query(tableName, projection, selection, selectionArgs, null, null, sortOrder, limit.toString())
    }

    @Synchronized
    fun query(tableName: String?, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, groupBy: String?, having: String?, sortOrder: String?, limit: String?): Cursor {
        val qb = SQLiteQueryBuilder()
        qb.tables = tableName
        qb.appendWhere("$COL_ACCOUNT_ID = " + DatabaseUtils.sqlEscapeString("${mBackupCallback.userId}"))
        val db = readableDatabase
        val cursor = qb.query(db, projection, selection, selectionArgs, groupBy, having,
            sortOrder, limit)
        return cursor
    }

    @Synchronized
    fun query(tableName: String?, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, groupBy: String?, having: String?, sortOrder: String?, limit: String?, userId: String): Cursor {
        val qb = SQLiteQueryBuilder()
        qb.tables = tableName
        // Filters by the userId argument instead of the current callback user, so it can read
        // another account's rows.
        qb.appendWhere("$COL_ACCOUNT_ID = " + DatabaseUtils.sqlEscapeString(userId))
        val db = readableDatabase
        return qb.query(db, projection, selection, selectionArgs, groupBy, having, sortOrder, limit)
    }

    @Synchronized
    fun queryFolderTable(projection: Array<String>?, selection: String?, selectionArgs: Array<out String?>?): Cursor {
        val qb = SQLiteQueryBuilder()
        qb.tables = TABLE_FOLDER_BACKUP
        val db = readableDatabase
        return qb.query(db, projection, selection, selectionArgs, null, null, "folder_path COLLATE NOCASE ASC")
    }

    @Synchronized
    fun insertList(tableName: String?, valuesList: ArrayList<ContentValues>) {
        // Each row is inserted on its own, outside a transaction. A failed row is logged and the
        // rest still go in, so part of the list can end up saved.
        for (values: ContentValues in valuesList) {
            values.put(COL_ACCOUNT_ID, mBackupCallback.userId)
            try {
                val db = writableDatabase
                db.insertOrThrow(tableName, null, values)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // Inserts folder rows, skipping ones that already exist.
    @Synchronized
    fun insertFolderList(valuesList: ArrayList<ContentValues>) {
        var values: ContentValues
        val listSize = valuesList.size
        var index = 0
        while (index < listSize) {
            values = valuesList[index]
            // A failure on one folder row is caught so the loop carries on with the rest of the
            // list.
            try {
                insertIntoFolderTable(TABLE_FOLDER_BACKUP, values)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            index++
        }
    }

    @Synchronized
    fun deleteList(tableName: String?, valuesList: ArrayList<Triple<*, *, *>>) {
        // Each Triple holds media type, mediastore id and folder path, in that order. A value that
        // is not a String fails the cast inside the try, so only that entry is skipped.
        for (ids: Triple<*, *, *> in valuesList) {
            val categoryId = ids.first
            val containerId = ids.second
            val childId = ids.third
            try {
                val where = "$COL_MEDIA_TYPE = ? and $COL_MEDIASTORE_ID = ? and $COL_ACCOUNT_ID = ? and $COL_FOLDER_PATH = ?"
                val db = writableDatabase
                db.delete(tableName, where, arrayOf(categoryId as String?, containerId as String?, mBackupCallback.userId, childId as String?))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @Synchronized
    fun delete(tableName: String?, selection: String?, selectionArgs: Array<String>?): Int {
        // An empty selection becomes "1=1", so every row of the current user is removed. Example:
        // "locked = 1" becomes "(locked = 1) and account_id = 'u1'".
        val whereClause = if (TextUtils.isEmpty(selection)) "1=1" else selection
        // The brackets around the caller's selection keep an OR inside it from getting past the
        // account filter.
        val whereWithUserId = String.format("(%s) and $COL_ACCOUNT_ID = %s", whereClause, DatabaseUtils.sqlEscapeString("${mBackupCallback.userId}"))
        val db = writableDatabase
        return db.delete(tableName, whereWithUserId, selectionArgs)
    }

    @Synchronized
    fun deleteFolderFromTable(tableName: String?, selection: String?, selectionArgs: Array<out String?>?): Int {
        val db = writableDatabase
        return db.delete(tableName, selection, selectionArgs)
    }

    @Synchronized
    fun updateFolderTable(tableName: String?, values: ContentValues?, selection: String?, selectionArgs: Array<out String?>?): Int {
        val db = writableDatabase
        return db.update(tableName, values, selection, selectionArgs)
    }

    @Synchronized
    fun update(tableName: String?, values: ContentValues?, selection: String?, selectionArgs: Array<out String?>?): Int {
        // As with delete, an empty selection becomes "1=1", so it updates every row of the current
        // user.
        val whereClause = if (TextUtils.isEmpty(selection)) "1=1" else selection
        val whereWithUserId = String.format("(%s) and $COL_ACCOUNT_ID = %s", whereClause, DatabaseUtils.sqlEscapeString("${mBackupCallback.userId}"))
        val db = writableDatabase
        return db.update(tableName, values, whereWithUserId, selectionArgs)
    }

    @Synchronized
    fun insertIntoFolderTable(tableName: String?, values: ContentValues?) {
        val db = writableDatabase
        // CONFLICT_IGNORE keeps an existing row with the same file_path and media_type unchanged,
        // including its is_backup_allowed flag. The return value is discarded.
        db.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_IGNORE)
    }

}
