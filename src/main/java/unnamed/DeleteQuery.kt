/*
 * Deletes matching rows from a table via SQLiteDatabase.delete and returns the deleted-row count
 * as a Long, or null when no database is given.
 */
package unnamed

import android.database.sqlite.SQLiteDatabase

internal class DeleteQuery(
    var tableName: String?,
    var whereClause: String?,
    var whereArgs: Array<String>?
) :
    SqliteQuery() {

    constructor(tableName: String?, whereClause: String?) : this(tableName, whereClause, null)

    override fun executeQuery(db: SQLiteDatabase?) = db?.delete(
        tableName,
        whereClause,
        whereArgs
    )?.toLong()

}
