/*
 * Opens and manages one shared SQLite database for the app, built from the table definitions and
 * version supplied by a DatabaseSchemaManager. Callers get the helper through getInstance, which
 * creates it, opens a writable connection into a static field and turns on write-ahead logging.
 * Opening that connection makes SQLiteOpenHelper call onCreate, which runs the manager's creation
 * statements, or onUpgrade, which replays numbered migration steps. The fillData and executeQuery
 * methods all run against that static connection while holding lockObject, and they pass cursors
 * either to a CursorCallback or back to the caller.
 */
package com.vallelia.jio.jiosdk.database

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.database.sqlite.SQLiteOpenHelper
import unnamed.AMPreferences
import unnamed.CursorCallback
import unnamed.DatabaseSchemaManager
import unnamed.SqliteQuery

/**
 * The cursor factory and error handler are passed as null, so SQLiteOpenHelper uses its default
 * cursors and default corruption handling; the database name and schema version come from the
 * manager.
 */
class DBHelper(private val mContext: Context, queryBuilder: DatabaseSchemaManager) :
    SQLiteOpenHelper(mContext, queryBuilder.dbName, null, queryBuilder.version, null) {

    /**
     * Nullable so that reCreateTables can build a new manager when none is set; every other use
     * goes through a safe call and quietly does nothing when it is null.
     */
    private var _queryBuilder: DatabaseSchemaManager? = queryBuilder

    /**
     * Public, so code outside this class can synchronize on the same monitor as the queries here.
     * Java monitors are reentrant, so reCreateTables can hold it and still call
     * executeCreateQuery, which takes it again.
     */
    val lockObject = Object()

    /* Executes the queries required for the table creation*/
    private fun executeCreateQuery(sqLiteDatabase: SQLiteDatabase?) {
        synchronized(lockObject) {
            // uniqueIds is treated as a list of SQL statements. Each one runs on its own, and a
            // statement that throws is logged and skipped, so the ones after it still run.
            val queryList = _queryBuilder?.uniqueIds
            queryList.let {
                if (!(queryList == null || queryList.size == 0)) {
                    for (query in queryList) {
                        try {
                            sqLiteDatabase?.execSQL(query)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                }
            }
            // Runs even when the list was null or empty, which is why reCreateTables reloads the
            // schema before it creates tables again.
            _queryBuilder?.clearQueryEntries()
        }
    }

    /**
     * Called by SQLiteOpenHelper only when the file has no schema yet, during the first
     * writableDatabase access in openDatabase.
     */
    override fun onCreate(sqLiteDatabase: SQLiteDatabase) {
        executeCreateQuery(sqLiteDatabase)
    }

    override fun onUpgrade(sqLiteDatabase: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Only upgrades are handled here; for a downgrade SQLiteOpenHelper calls its default
        // onDowngrade, which throws.
        if (oldVersion < newVersion) {
            processUpgrade(sqLiteDatabase, oldVersion, newVersion)
        }
    }

    /**
     * Runs a query on the given table and passes the cursor to the select command.
     * The cursor is closed afterwards.
     */
    @Synchronized
    fun fillData(
        table: String?, columns: Array<String>?, selection: String?,
        selectionArgs: Array<String>?, groupBy: String?, having: String?,
        orderBy: String?, selectCommand: CursorCallback
    ): CursorCallback {
        // Two locks are taken in order, first this instance's monitor (from @Synchronized) and
        // then lockObject. With no open database the callback receives a null cursor. Exceptions
        // thrown inside the callback are caught and logged as well, and the same callback is still
        // returned.
        synchronized(lockObject) {
            var cursor: Cursor? = null
            try {
                if (sSqliteDatabase != null) {
                    cursor = sSqliteDatabase!!.query(
                        table, columns, selection, selectionArgs, groupBy, having, orderBy
                    )
                }
                selectCommand.onCursorLoaded(cursor)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                if (cursor != null) {
                    // The cursor is closed after onCursorLoaded returns, so the callback has to
                    // copy out what it needs and must not keep the cursor.
                    cursor.close()
                }
            }
            return selectCommand
        }
    }

    /**
     * Runs a raw query and passes the cursor to the select command.
     * The cursor is closed afterwards unless dontClose is set.
     */
    @Synchronized
    fun fillData(query: String?, selectCommand: CursorCallback, dontClose: Boolean): CursorCallback {
        // Same flow as the structured overload, but the SQL is passed as is with no bind
        // arguments.
        synchronized(lockObject) {
            var cursor: Cursor? = null
            try {
                if (sSqliteDatabase != null) {
                    cursor = sSqliteDatabase!!.rawQuery(query, null)
                }
                selectCommand.onCursorLoaded(cursor)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // With dontClose true the cursor stays open after the callback returns, so whoever
                // holds it through the callback has to close it.
                if (cursor != null && !dontClose) {
                    cursor.close()
                }
            }
            return selectCommand
        }
    }

    /**
     * Runs a raw query and returns the open cursor.
     */
    @Synchronized
    fun fillData(query: String?): Cursor? {
        // The caller owns the returned cursor and must close it. The result is null when no
        // database is open or the query throws.
        synchronized(lockObject) {
            var cursor: Cursor? = null
            try {
                if (sSqliteDatabase != null) {
                    cursor = sSqliteDatabase!!.rawQuery(query, null)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return cursor
        }
    }

    @Synchronized
    fun executeQuery(query: SqliteQuery): Long {
        // Defaults to -1, which is returned when the call throws or yields null; otherwise the
        // value from SqliteQuery.executeQuery is returned unchanged. The static connection is
        // passed as it stands, even when it is null.
        var id: Long = -1
        synchronized(lockObject) {
            try {
                val nid = query.executeQuery(sSqliteDatabase)
                if (nid != null) {
                    id = nid
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return id
        }
    }

    @Synchronized
    fun executeQuery(commands: ArrayList<out SqliteQuery>): Long {
        // Starts at 1 for success and becomes -1 when any command returns 0 or a SQLiteException
        // occurs. Example: results 5, 0, null give -1, and all three commands still run.
        var id: Long = 1
        synchronized(lockObject) {
            try {
                // A non-exclusive transaction lets readers keep going under write-ahead logging
                // while the batch writes.
                sSqliteDatabase?.beginTransactionNonExclusive() // begin transaction
                try {
                    for (command in commands) {
                        val result = command.executeQuery(sSqliteDatabase)
                        if (result == null || result != 0L) {
                            continue
                        }
                        // a zero result marks the batch as failed, the remaining commands still run
                        id = -1
                    }
                    // This is reached even after a zero result, so those writes are committed.
                    // Only an exception thrown before this line makes endTransaction roll the
                    // batch back.
                    sSqliteDatabase?.setTransactionSuccessful()
                } finally {
                    sSqliteDatabase?.endTransaction()
                }
            } catch (e: SQLiteException) {
                e.printStackTrace()
                id = -1
            }
            return id
        }
    }

    fun dropTables(includingReferences: Boolean) {
        // Passes the shared connection, which may be null, to the manager under lockObject.
        synchronized(lockObject) { _queryBuilder?.dropAllTables(database, includingReferences) }
    }

    /**
     * Applies every step from oldVersion + 1 up to newVersion inclusive, in ascending order. For
     * example, going from 70 to 73 runs the steps for 71, 72 and 73. Versions with no case, such
     * as 15, anything below 8 and anything above 74, fall into else and do nothing.
     */
    private fun processUpgrade(database: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        for (version in oldVersion + 1..newVersion) {
            when (version) {
                8 -> {
                    _queryBuilder?.migrateTable("UserInformation", database)
                    _queryBuilder?.migrateTable("Files", database)
                }
                9 -> {
                    _queryBuilder?.recreateContactView(database)
                    _queryBuilder?.migrateTable("recent_invitee", database)
                    _queryBuilder?.migrateTable("address_book", database)
                }
                10 -> _queryBuilder?.migrateTable("device_detail", database)
                11 -> _queryBuilder?.migrateTable("contact_info", database)
                12 -> _queryBuilder?.migrateTable("notifications", database)
                13 -> _queryBuilder?.createInitialFileViewTable(database)
                14 -> _queryBuilder?.migrateTable("Files", database)
                16 -> {
                    _queryBuilder?.migrateTable("notifications", database)
                    _queryBuilder?.migrateTable("TrayNotification", database)
                }
                17 -> {
                    _queryBuilder?.resetFixedFolderType(database)
                    _queryBuilder?.migrateTable("notifications", database)
                    _queryBuilder?.migrateTable("NotificationCollation", database)
                }
                18 -> {
                    _queryBuilder?.migrateTable("notifications", database)
                    _queryBuilder?.migrateTable("NotificationCollation", database)
                }
                19 -> {
                    _queryBuilder?.migrateTable("initialFileViewListTable", database)
                    _queryBuilder?.resetFixedFileTriggers(database)
                }
                20 -> {
                    _queryBuilder?.createBoardDeleteTrigger(database)
                }
                21 -> _queryBuilder?.migrateTable("TrayNotification", database)
                22 -> _queryBuilder?.createTriggers(database)
                23 -> _queryBuilder?.clearFixedFileTriggers(database)
                24 -> _queryBuilder?.deleteAllBoardData(database)
                25 -> _queryBuilder?.migrateTable("tools_and_settings", database)
                26 -> _queryBuilder?.migrateTable("thumbnail_files", database)
                27 -> _queryBuilder?.migrateTable("initialFileViewListTable", database)
                28 -> {
                    _queryBuilder?.migrateTable("Files", database)
                    _queryBuilder?.migrateTable("UserInformation", database)
                    _queryBuilder?.migrateTable("device_detail", database)
                    _queryBuilder?.migrateTable("upload", database)
                }
                29 -> _queryBuilder?.migrateTable("device_detail", database)
                30 -> _queryBuilder?.deleteBoardsFixedRow(database)
                31 -> {
                    _queryBuilder?.migrateTable("tools_and_settings", database)
                    _queryBuilder?.migrateTable("priority_settings", database)
                }
                32 -> _queryBuilder?.migrateTable("Files", database)
                33 -> {
                    _queryBuilder?.dropContactTables(database)
                    _queryBuilder?.migrateTable("raw_contacts_mapping", database)
                    _queryBuilder?.migrateTable("restore_raw_contacts_mapping", database)
                    _queryBuilder?.migrateTable("contact_info", database)
                    // The stored page URL is cleared after the contact tables are dropped and
                    // rebuilt, so that later paging does not continue from data that is gone.
                    AMPreferences.applyString(mContext, "cab_next_page_url", null)
                }
                34 -> _queryBuilder?.migrateTable("file_search", database)
                35 -> _queryBuilder?.migrateTable("contact_info", database)
                36 -> _queryBuilder?.migrateTable("UserInformation", database)
                37 -> _queryBuilder?.migrateTable("UserInformation", database)
                38 -> _queryBuilder?.migrateTable("Files", database)
                39 -> {
                    _queryBuilder?.migrateTable("notifications", database)
                    _queryBuilder?.updateLoginDeviceKey(database)
                }
                40 -> _queryBuilder?.stripBaseUrlsFromFiles(database)
                41 -> _queryBuilder?.migrateTable("notifications", database)
                42 -> {
                    _queryBuilder?.migrateTable("backup_data_status", database)
                    _queryBuilder?.migrateTable("priority_settings", database)
                }
                43 -> _queryBuilder?.migrateTable("Files", database)
                44 -> {
                    _queryBuilder?.migrateTable("Files", database)
                    _queryBuilder?.migrateTable("UserInformation", database)
                }
                45 -> _queryBuilder?.migrateTable("Files", database)
                46 -> _queryBuilder?.createInitialFileViewTable(database)
                47 -> _queryBuilder?.migrateTable("notifications", database)
                48 -> _queryBuilder?.migrateTable("Files", database)
                49 -> _queryBuilder?.migrateTable("account_settings", database)
                50 -> _queryBuilder?.migrateTable("notifications", database)
                51 -> {
                    _queryBuilder?.migrateTable("Files", database)
                    _queryBuilder?.migrateTable("notifications", database)
                }
                52 -> {
                    _queryBuilder?.migrateTable("priority_settings", database)
                    _queryBuilder?.updatePrioritySettingsUserId(database)
                }
                53 -> _queryBuilder?.migrateTable("device_detail", database)
                54 -> _queryBuilder?.migrateTable("UserInformation", database)
                55 -> _queryBuilder?.migrateTable("Files", database)
                56 -> _queryBuilder?.migrateTable("Files", database)
                57 -> _queryBuilder?.migrateTable("Files", database)
                58 -> _queryBuilder?.migrateTable("Files", database)
                59 -> _queryBuilder?.migrateTable("FileOperation", database)
                60 -> {
                    _queryBuilder?.migrateTable("upload", database)
                    _queryBuilder?.migrateTable("Files", database)
                    _queryBuilder?.deleteAllRows(database, "notifications")
                    // Besides emptying the notifications table, this sets a flag in a separate
                    // preferences file that code reading that file can check.
                    mContext.getSharedPreferences("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_SYNC_NOTIFICATION", Context.MODE_PRIVATE)
                        .edit().putBoolean("reset_notification", true).apply()
                }
                61 -> {
                    _queryBuilder?.migrateTable("Files", database)
                    _queryBuilder?.migrateTable("upload", database)
                }
                62 -> _queryBuilder?.migrateTable("UserInformation", database)
                63 -> {
                    _queryBuilder?.migrateTable("UserInformation", database)
                    _queryBuilder?.migrateTable("UserInformation", database)
                    _queryBuilder?.migrateTable("UserInformation", database)
                    _queryBuilder?.migrateTable("notifications", database)
                }
                64 -> {
                    _queryBuilder?.migrateTable("UserInformation", database)
                    _queryBuilder?.migrateTable("UserInformation", database)
                    _queryBuilder?.migrateTable("notifications", database)
                }
                65 -> {
                    _queryBuilder?.migrateTable("UserInformation", database)
                    _queryBuilder?.migrateTable("notifications", database)
                }
                66 -> _queryBuilder?.migrateTable("UserInformation", database)
                67 -> _queryBuilder?.migrateTable("UserInformation", database)
                68 -> _queryBuilder?.migrateTable("UserInformation", database)
                69 -> _queryBuilder?.migrateTable("upload", database)
                70 -> _queryBuilder?.migrateTable("UserInformation", database)
                71 -> {
                    _queryBuilder?.migrateTable("Files", database)

                    _queryBuilder?.migrateTable("upload", database)

                    //Reset the retrycount of all uploads
                    database.execSQL("UPDATE upload SET retrycount = 0")
                }
                72 -> {
                    _queryBuilder?.migrateTable("UserInformation", database)

                    _queryBuilder?.migrateTable("upload", database)
                }
                73 -> {
                    _queryBuilder?.migrateTable("UserInformation", database)
                    _queryBuilder?.migrateTable("Files", database)
                    _queryBuilder?.migrateTable("upload", database)

                }
                74 -> {
                    _queryBuilder?.migrateTable("UserInformation", database)
                }
                else -> {
                }
            }
        }
    }

    fun getDBVersion(): Int {
        // Returns the version declared by the schema manager, not the version stored in the
        // database file, and returns 0 when the manager is null.
        return _queryBuilder?.version ?: 0
    }

    fun initDB() {
        synchronized(lockObject) {
            try {
                //Reads the version; the result is unused
                if (sSqliteDatabase != null) {
                    val version =
                        sSqliteDatabase!!.version
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun createTriggers() {
        // Delegates to the manager with the shared connection and does not take lockObject.
        _queryBuilder?.createTriggers(database)
    }

    fun reCreateFileTables() {
        synchronized(lockObject) {
            // The drop and the create happen under one lock, so no query guarded by lockObject can
            // run between them.
            _queryBuilder?.dropCoreTables(database) // drop exiting tables
            _queryBuilder?.createCoreTables(database) // create new tables
        }
    }

    /**
     * Reloads the table schema and creates the tables based on it.
     */
    fun reCreateTables() {
        // The manager is reused when present. loadConfig fills in the statements again, because a
        // previous executeCreateQuery ended by clearing them.
        synchronized(lockObject) {
            if (_queryBuilder == null) {
                _queryBuilder = DatabaseSchemaManager(mContext)  // re initialize in case of not
            }

            _queryBuilder?.loadConfig() // load the table schema

            executeCreateQuery(database) // create the tables
        }
    }


    /**
     * The shared database every fillData and executeQuery call uses; null if opening failed.
     */
    val database: SQLiteDatabase?
        get() = sSqliteDatabase

    companion object {
        /**
         * Holds the one helper returned by getInstance, or null until a database has been opened.
         */
        private var sInstance: DBHelper? = null

        /**
         * Static, so all instance methods share this one connection instead of calling
         * writableDatabase themselves.
         */
        private var sSqliteDatabase: SQLiteDatabase? = null

        /**
         * Returns the shared instance of this class, creating it and opening the database if needed.
         */
        @Synchronized
        @Throws(SQLiteException::class)
        fun getInstance(context: Context): DBHelper? {
            // sInstance is assigned before openDatabase runs because openDatabase reads it.
            // Opening the database is what triggers onCreate or onUpgrade.
            if (sInstance == null) {
                sInstance = DBHelper(context, DatabaseSchemaManager(context))
                sSqliteDatabase = openDatabase()
                if (sSqliteDatabase != null) {
                    // Write-ahead logging lets reads run while a write is in progress, which the
                    // non-exclusive transactions in executeQuery rely on.
                    sSqliteDatabase?.enableWriteAheadLogging()
                } else {
                    // Clearing the instance means the next getInstance call builds a new helper
                    // and tries to open the database again.
                    sInstance = null // retry to open database if database can't be opened
                }
            }
            return sInstance
        }

        /**
         * Returns null when there is no instance. If opening fails, the helper is closed and null
         * is returned, so getInstance can discard it.
         */
        fun openDatabase(): SQLiteDatabase? {
            var database: SQLiteDatabase? = null
            try {
                if (sInstance != null) {
                    database = sInstance!!.writableDatabase
                }
            } catch (e: Exception) {
                if (sInstance != null) {
                    sInstance!!.close()
                }
            }
            return database
        }
    }
}
