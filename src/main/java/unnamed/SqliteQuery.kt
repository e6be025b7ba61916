package unnamed

import android.database.sqlite.SQLiteDatabase

/**
 * A query run against a [SQLiteDatabase] that yields a numeric result, if any.
 */
public abstract class SqliteQuery {

    /**
     * db may be null; a null result means no number was produced.
     */
    public abstract fun executeQuery(db: SQLiteDatabase?): Long?
}
