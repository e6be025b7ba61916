/*
 * Holds a table name, a where clause, optional bound arguments and a ContentValues, and when run
 * it updates the matching rows and returns how many changed as a Long. Column values can be added
 * through the typed update overloads before the command runs. @JvmOverloads lets Java callers
 * leave out the values, which then start as an empty ContentValues.
 */
package com.vallelia.jio.jiosdk.database

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import kotlin.jvm.JvmOverloads
import unnamed.SqliteQuery

class UpdateCommand @JvmOverloads constructor(tableName: String, whereClause: String, contentValues: ContentValues = ContentValues()) : SqliteQuery() {

    private var _tableName: String
    private var _whereClause: String
    private var _contentValues: ContentValues
    /**
     * Null unless the four-argument constructor is used, so otherwise the where clause must hold
     * no ? placeholders.
     */
    private var _whereArgs: Array<String>? = null

    init {
        this._tableName = tableName
        this._whereClause = whereClause
        this._contentValues = contentValues
    }

    /**
     * Runs the three-argument constructor first, then sets the arguments bound to the where
     * clause's placeholders.
     */
    constructor(tableName: String, whereClause: String, whereArgs: Array<String>?, contentValues: ContentValues) : this(tableName, whereClause, contentValues) {
        this._whereArgs = whereArgs
    }

    override fun executeQuery(db: SQLiteDatabase?): Long? {
        // Null when db is null; otherwise the int row count is widened to Long, so 3 rows give 3L.
        return db?.update(_tableName, _contentValues, _whereClause, _whereArgs)?.toLong()
    }

    fun update(column: String?, value: String?) {
        // A later put for the same column overwrites the earlier value.
        _contentValues.put(column, value)
    }

    fun update(column: String?, value: Int) {
        _contentValues.put(column, value)
    }

    fun update(column: String?, value: Long) {
        _contentValues.put(column, value)
    }

    fun update(column: String?, value: Float) {
        _contentValues.put(column, value)
    }

    fun update(column: String?, value: Double) {
        _contentValues.put(column, value)
    }

    fun update(column: String?, value: Boolean) {
        _contentValues.put(column, value)
    }
}
