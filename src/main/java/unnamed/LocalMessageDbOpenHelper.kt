package unnamed

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** The database file that holds the LocalMessages table. */
class LocalMessageDbOpenHelper(context: Context) :
    SQLiteOpenHelper(context.applicationContext, "LocalMessagesDB.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(LocalMessagesTableSchema.createTableStatement)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }
}
