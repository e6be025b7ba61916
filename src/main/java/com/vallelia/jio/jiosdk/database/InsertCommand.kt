/*
 * Collects column values into a ContentValues and inserts them as one row of the named table when
 * run against a database. A row that clashes on a unique constraint is replaced. Values are added
 * one at a time through the typed insert overloads, or passed in whole through the secondary
 * constructor.
 */
package com.vallelia.jio.jiosdk.database

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import unnamed.SqliteQuery

class InsertCommand(tableName: String?) : SqliteQuery() {

    private var _tableName: String? = null
    private var _contentValues: ContentValues? = null

    init {
        this._tableName = tableName
        _contentValues = ContentValues()
    }

    /**
     * Replaces the empty ContentValues made in init with the caller's object, so later insert
     * calls write into that object.
     */
    constructor(tableName: String, contentValues: ContentValues) : this(tableName) {
        this._tableName = tableName
        this._contentValues = contentValues
    }

    override fun executeQuery(db: SQLiteDatabase?): Long? {
        // Returns the new row id, -1 if the insert fails, or null when db is null.
        return db?.insertWithOnConflict(_tableName, null, _contentValues, SQLiteDatabase.CONFLICT_REPLACE)
    }

    fun insert(column: String?, value: String?) {
        _contentValues?.put(column, value)
    }

    fun insert(column: String?, value: Int?) {
        _contentValues?.put(column, value)
    }

    fun insert(column: String?, value: Long?) {
        _contentValues?.put(column, value)
    }

    fun insert(column: String?, value: Float?) {
        _contentValues?.put(column, value)
    }

    fun insert(column: String?, value: Double?) {
        _contentValues?.put(column, value)
    }

    fun insert(column: String?, value: Boolean?) {
        _contentValues?.put(column, value)
    }
}
