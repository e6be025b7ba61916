/*
 * Wraps a DBHelper taken from a Context and forwards schema, query and batch calls to it,
 * returning null, 0L or -1 when no helper exists. The constructor looks up the helper and runs
 * initDB on it once. All methods except createTriggers and getDBVersion are synchronized on the
 * manager instance, so those calls through one manager run one at a time.
 */
package com.vallelia.jio.jiosdk.database

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import unnamed.CursorCallback
import unnamed.SqliteQuery

class DBManager(context: Context?) {
    /**
     * Stays null when the constructor gets a null context, and every forwarding method then
     * returns its fallback value.
     */
    private var _dbhelper: DBHelper? = null


    init {

        if (context != null) {
            _dbhelper = DBHelper.getInstance(context)
        }

        // The safe call means initDB runs only when a helper was found.
        _dbhelper?.initDB()
    }

    fun createTriggers() {
        _dbhelper?.createTriggers()
    }

    @Synchronized
    fun dbFileRefreshCall() {
        _dbhelper?.reCreateFileTables()
    }

    @Synchronized
    fun dropTable(backupDBOnly: Boolean) {
        _dbhelper?.dropTables(backupDBOnly)
    }

    @Synchronized
    fun executeBatchQuery(commands: ArrayList<out SqliteQuery>): Long {
        // Returns 0L when no helper exists; otherwise it returns whatever the helper reports for
        // the whole batch.
        return _dbhelper?.executeQuery(commands) ?: 0L
    }

    @Synchronized
    fun executeQuery(query: SqliteQuery): Long {
        return _dbhelper?.executeQuery(query) ?: 0L
    }

    @Synchronized
    fun fillData(query: String?, selectCommand: CursorCallback, dontClose: Boolean): CursorCallback? {

        return _dbhelper?.fillData(query, selectCommand, dontClose)

    }

    fun getDBVersion(): Int {

        // A result of -1 marks that no helper was available.
        return _dbhelper?.getDBVersion() ?: -1

    }

    val database: SQLiteDatabase?
        @Synchronized
        get() {
            return _dbhelper?.database
        }

    @Synchronized
    fun reCreateTable() {
        _dbhelper?.reCreateTables()
    }

    @Deprecated("use {@link #fillData} instead")
    @Synchronized
    fun fillData(query: String?): Cursor? {
        // Hands back the helper's cursor as it is, or null when no helper exists.
        val cursor =  _dbhelper?.fillData(query)
        return cursor

    }

    @Synchronized
    fun fillData(
        table: String?, columns: Array<String>?, selection: String?, selectionArgs: Array<String>?, groupBy: String?, having: String?, orderBy: String?, selectCommand: CursorCallback
    ): CursorCallback? {
        return _dbhelper?.fillData(
            table,
            columns,
            selection,
            selectionArgs,
            groupBy,
            having,
            orderBy,
            selectCommand)
    }
}
