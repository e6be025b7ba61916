/*
 * Builds, drops and migrates the SQLite tables Boards, BoardFile, OperationTable, Members,
 * BoardCategory, boardComments and ObjectMemberMapping. createTables and dropTables run fixed
 * statements through StorIOSQLite, blocking on each one. migrateTable works on a raw
 * SQLiteDatabase: it looks up the create statement with getCreateTableSql, reads column lists with
 * getColumnNames, and joins the shared columns with joinColumns to copy rows from a renamed temp_
 * copy into a freshly created table. Its failures are caught and printed rather than thrown, so a
 * caller gets no signal that a step failed.
 */
package unnamed

import com.pushtorefresh.storio.sqlite.StorIOSQLite
import com.pushtorefresh.storio.sqlite.queries.RawQuery

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import java.util.Arrays
import jio.cloud.drive.log.JioLog

object TableMigrator {
    /**
     * Runs the seven create statements one after another, each blocking until done; nothing here
     * catches, so a statement that throws stops all the ones after it.
     */
    @JvmStatic
    fun createTables(storIOSQLite: StorIOSQLite) {
        //create boards table
        storIOSQLite.executeSQL()
            .withQuery(RawQuery.builder().query(BoardsSql.createTableSql()).build())
            .prepare()
            .executeAsBlocking()

        //create BoardFile table
        storIOSQLite.executeSQL()
            .withQuery(RawQuery.builder().query(BoardFileTable.createTableSql()).build())
            .prepare()
            .executeAsBlocking()

        //create members table
        storIOSQLite.executeSQL()
            .withQuery(
                RawQuery.builder()
                    .query(MembersSchema.createTableSql()).build()
            )
            .prepare()
            .executeAsBlocking()

        //create BoardCategory table
        storIOSQLite.executeSQL()
            .withQuery(
                RawQuery.builder()
                    .query(BoardCategoryTable.createTableSql()).build()
            )
            .prepare()
            .executeAsBlocking()

        //create boardComments table
        storIOSQLite.executeSQL()
            .withQuery(
                RawQuery.builder()
                    .query(BoardCommentsTable.createTableSql).build()
            )
            .prepare()
            .executeAsBlocking()

        //create operation table
        storIOSQLite.executeSQL()
            .withQuery(
                RawQuery.builder()
                    .query(OperationTableSchema.operationTableSql).build()
            )
            .prepare()
            .executeAsBlocking()

        //create Object Member mapping schema
        storIOSQLite.executeSQL()
            .withQuery(
                RawQuery.builder()
                    .query(ObjectMemberMappingSchema.createTableSql).build()
            )
            .prepare()
            .executeAsBlocking()
    }

    /**
     * Drops the same seven tables in its own fixed order; IF EXISTS lets each statement pass when
     * its table is already gone, so this can run on a partly built database.
     */
    @JvmStatic
    fun dropTables(storIOSQLite: StorIOSQLite) {
        //drop boards table
        storIOSQLite.executeSQL()
            .withQuery(RawQuery.builder().query("DROP TABLE IF EXISTS Boards").build())
            .prepare()
            .executeAsBlocking()

        //drop BoardFile table
        storIOSQLite.executeSQL()
            .withQuery(RawQuery.builder().query("DROP TABLE IF EXISTS BoardFile").build())
            .prepare()
            .executeAsBlocking()

        //drop operation table
        storIOSQLite.executeSQL()
            .withQuery(
                RawQuery.builder()
                    .query("DROP TABLE IF EXISTS OperationTable").build()
            )
            .prepare()
            .executeAsBlocking()

        //drop members table
        storIOSQLite.executeSQL()
            .withQuery(
                RawQuery.builder()
                    .query("DROP TABLE IF EXISTS Members").build()
            )
            .prepare()
            .executeAsBlocking()

        //drop boardCategory table
        storIOSQLite.executeSQL()
            .withQuery(
                RawQuery.builder()
                    .query("DROP TABLE IF EXISTS BoardCategory").build()
            )
            .prepare()
            .executeAsBlocking()

        //drop boardComments table
        storIOSQLite.executeSQL()
            .withQuery(
                RawQuery.builder()
                    .query("DROP TABLE IF EXISTS boardComments").build()
            )
            .prepare()
            .executeAsBlocking()

        //drop ObjectMemberMapping table
        storIOSQLite.executeSQL()
            .withQuery(
                RawQuery.builder()
                    .query("DROP TABLE IF EXISTS ObjectMemberMapping").build()
            )
            .prepare()
            .executeAsBlocking()
    }

    /**
     * Rebuilds one table to its current schema while keeping the rows of every column the old and
     * new layouts share. The table is renamed to temp_<name>, recreated, filled from the temp
     * copy, and then the copy is dropped. Expects a name that getCreateTableSql knows.
     */
    fun migrateTable(tableName: String, db: SQLiteDatabase) {
        // renamed and copied record how far the steps got, so the catch block can tell whether the
        // original rows exist only in the temp table.
        var renamed = false
        var copied = false
        try {
            // 1. Create the table
            db.execSQL(getCreateTableSql(tableName))
            // 2. Drop the temp table if it already exists
            db.execSQL("DROP table if exists 'temp_$tableName'")

            // 3. Get All Column on Current Table
            var currentColumns = getColumnNames(db, tableName)
            // 4. Rename the table to temp
            db.execSQL("ALTER table $tableName RENAME TO 'temp_$tableName'")
            renamed = true

            // 5. Create the new table
            db.execSQL(getCreateTableSql(tableName))
            // 6. Get All Column from New table
            val tableNewColumns = getColumnNames(db, tableName)
            // 7.Get the Intersection of both tables columns(pick only common column)
            if (tableNewColumns != null && currentColumns != null) {
                // retainAll trims the old column list in place to the shared ones and keeps the
                // old order; for example old [id, name, extra] and new [id, name, created] leave
                // [id, name].
                currentColumns.retainAll(tableNewColumns)
            }

            // 8. Copy data from old temp to new table
            currentColumns?.let { currentColumns ->
                val cols = joinColumns(currentColumns, ",")
                // With those columns this runs INSERT INTO Boards (id,name) SELECT id,name from
                // 'temp_Boards', so dropped columns are left behind and new columns get their
                // default value or NULL.
                db.execSQL(
                    String.format(
                        "INSERT INTO %s (%s) SELECT %s from 'temp_%s'",
                        tableName, cols, cols, tableName
                    )
                )
            }
            // From here on the rows live in the new table, so a later failure, such as while
            // dropping the temp copy, no longer triggers the restore below.
            copied = true
            // 9. Drop the temp table
            db.execSQL("DROP table 'temp_$tableName'")
        } catch (ex: Exception) {
            ex.printStackTrace()
            // Restores only when the original was renamed but its rows were not yet copied: the
            // partly built new table is dropped and the temp copy takes the original name back. A
            // failure before the rename leaves the original untouched, so nothing needs restoring.
            if (renamed && !copied) {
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

    /**
     * Returns the table's column names in their defined order, or null when the query throws, for
     * instance when no such table exists. LIMIT 1 keeps the read small, and the cursor reports
     * column names even for a table with no rows. The cursor is closed on every path.
     */
    fun getColumnNames(db: SQLiteDatabase, tableName: String): MutableList<String>? {
        var cursor: Cursor? = null
        var value: ArrayList<String>? = null
        try {
            cursor = db.rawQuery("select * from $tableName limit 1", null)
            cursor?.let {
                val columnNames = it.columnNames
                value = ArrayList<String>(Arrays.asList(*columnNames))
            }
        } catch (e: Exception) {
            JioLog.v(tableName, e.message, e)
            e.printStackTrace()
        } finally {
            cursor?.close()
        }
        return value
    }

    /**
     * Maps a table name to its create statement; names must match exactly, including the lowercase
     * boardComments, and any other name yields an empty string.
     */
    fun getCreateTableSql(tableName: String): String {
        var table_sql = ""
        when (tableName) {
            "Boards" -> {
                table_sql = BoardsSql.createTableSql()
            }
            "BoardFile" -> {
                table_sql = BoardFileTable.createTableSql()
            }
            "OperationTable" -> {
                table_sql = OperationTableSchema.operationTableSql
            }
            "Members" -> {
                table_sql = MembersSchema.createTableSql()
            }
            "BoardCategory" -> {
                table_sql = BoardCategoryTable.createTableSql()
            }
            "boardComments" -> {
                table_sql = BoardCommentsTable.createTableSql
            }
            "ObjectMemberMapping" -> {
                table_sql = ObjectMemberMappingSchema.createTableSql
            }
        }
        return table_sql
    }

    /**
     * Puts the delimiter between items and never at the ends: [id, name] with a comma gives
     * id,name, a single item gives just that item, and an empty list gives an empty string. A null
     * delimiter is appended as the text null.
     */
    fun joinColumns(list: List<String>, delimiter: String?): String {
        val sb = StringBuilder()
        val size = list.size
        for (i in 0 until size) {
            if (i != 0) {
                sb.append(delimiter)
            }
            sb.append(list[i])
        }
        return sb.toString()
    }
}
