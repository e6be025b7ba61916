/*
 * Opens a SQLite database at version 3, creating seven tables on first creation and running
 * per-version migration steps on upgrade. The init block reads the writable database right away
 * and enables write-ahead logging, so creation or upgrade happens during construction. Any
 * exception there is printed, not thrown. Upgrades apply each version after oldVersion in
 * ascending order, up to newVersion.
 */
package unnamed

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import com.vallelia.jio.jioboardsdk.system.BoardsPrefManager

public class BoardDatabaseHelper(mContext: Context) : SQLiteOpenHelper(mContext, DATABASE_NAME, null, DATABASE_VERSION, null) {
    private var context: Context

    init {
        context = mContext
        try {
            // Reading writableDatabase makes onCreate or onUpgrade run now, inside the
            // constructor.
            val db = this.writableDatabase
            db?.enableWriteAheadLogging()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    public override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(BoardsSql.createTableSql())
        db.execSQL(BoardFileTable.createTableSql())
        db.execSQL(MembersSchema.createTableSql())
        db.execSQL(BoardCategoryTable.createTableSql())
        db.execSQL(BoardCommentsTable.createTableSql)
        db.execSQL(OperationTableSchema.operationTableSql)
        db.execSQL(ObjectMemberMappingSchema.createTableSql)
    }

    public override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        migrate(db, oldVersion, newVersion)
    }


    private fun migrate(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        var oldVersion = oldVersion
        // The pre-increment skips the old version itself, so upgrading from 1 to 3 runs case 2 and
        // then case 3. Versions with no case do nothing.
        while (++oldVersion <= newVersion) {
            when (oldVersion) {
                2 -> TableMigrator.migrateTable("BoardFile", db)
                3 -> {
                    BoardsPrefManager.putInt(context, "com.vallelia.jio.JioBoardSdk.feed_initial_sync_status", BoardSyncStatus.NOT_STARTED.ordinal)
                    BoardsPrefManager.putLong(context, "com.vallelia.jio.JioBoardSdk.feed_sync_last_sync_time", 0)
                    BoardsPrefManager.putString(context, "com.vallelia.jio.JioBoardSdk.feed_initial_sync_next_link", "")

                    // Dropping discards every stored Boards and BoardFile row, and the preferences
                    // above are reset to not-started, zero last-sync time and an empty next link.
                    db.execSQL("DROP table Boards")
                    db.execSQL(BoardsSql.createTableSql())

                    db.execSQL("DROP table BoardFile")
                    db.execSQL(BoardFileTable.createTableSql())
                }
            }
        }
    }

    companion object {
        private const val DATABASE_VERSION = 3
        private const val DATABASE_NAME = "BoardDB.db"
    }
}
