/*
 * Wraps one SQLiteDatabase obtained from a BaseDBHelper and forwards queries, inserts, replaces
 * and deletes to it. open() must be called first. Until then, and after close(), every method
 * finds no open database and returns null for a cursor or -1 for a count or row id instead of
 * throwing. open and the writing methods are synchronized on the adapter, while queries and close
 * are not. Each returned Cursor belongs to the caller, who must close it.
 */
package com.galsavik.mhood.libcommon.wrappers.sqlite;

import android.annotation.TargetApi;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.CancellationSignal;

public class DBAdapter {
    private BaseDBHelper helper;
    /**
     * Null until open(); close() leaves the reference set, so the isOpen() part of each check is
     * what detects a closed database.
     */
    private SQLiteDatabase database;

    public DBAdapter(BaseDBHelper helper) {
        this.helper = helper;
    }

    /**
     * On first use, getWritableDatabase runs the helper's onCreate or onUpgrade as needed, and it
     * can throw SQLiteException if the database can't be opened for writing. Calling open again
     * while the database is open returns the helper's cached handle.
     */
    synchronized public void open() {
        database = helper.getWritableDatabase();
    }

    /**
     * This closes the handle the helper also holds, so open() must be called again before any
     * further use.
     */
    public void close() {
        boolean bCond = (null != database && database.isOpen());
        if (bCond) {
            database.close();
        }
    }

    /**
     * Returns null rather than an empty cursor when the database is not open, so callers must
     * check for null before iterating.
     */
    public Cursor query(String table, String[] columns, String selection,
                        String[] selectionArgs, String groupBy, String having,
                        String orderBy, String limit) {
        Cursor c = null;

        boolean bCond = (null != database && database.isOpen());
        if (bCond) {
            c = database.query(table, columns, selection, selectionArgs,
                    groupBy, having, orderBy, limit);
        }

        return c;
    }

    @TargetApi(16)
    public Cursor query(boolean distinct, String table, String[] columns,
                        String selection, String[] selectionArgs, String groupBy,
                        String having, String orderBy, String limit,
                        CancellationSignal cancellationSignal) {
        Cursor c = null;

        boolean bCond = (null != database && database.isOpen());
        if (bCond) {
            c = database.query(distinct, table, columns, selection,
                    selectionArgs, groupBy, having, orderBy, limit,
                    cancellationSignal);
        }

        return c;
    }

    public Cursor query(String table, String[] columns, String selection,
                        String[] selectionArgs, String groupBy, String having,
                        String orderBy) {
        Cursor c = null;

        boolean bCond = (null != database && database.isOpen());
        if (bCond) {
            c = database.query(table, columns, selection, selectionArgs,
                    groupBy, having, orderBy);
        }

        return c;
    }

    /**
     * distinct set to true adds DISTINCT, so duplicate result rows are collapsed into one.
     */
    public Cursor query(boolean distinct, String table, String[] columns,
                        String selection, String[] selectionArgs, String groupBy,
                        String having, String orderBy, String limit) {
        Cursor c = null;

        boolean bCond = (null != database && database.isOpen());
        if (bCond) {
            c = database.query(distinct, table, columns, selection,
                    selectionArgs, groupBy, having, orderBy, limit);
        }

        return c;
    }

    /**
     * Cursors are built by cursorFactory instead of the database's default; passing null uses the
     * default factory.
     */
    @TargetApi(16)
    public Cursor queryWithFactory(SQLiteDatabase.CursorFactory cursorFactory,
                                   boolean distinct, String table, String[] columns,
                                   String selection, String[] selectionArgs, String groupBy,
                                   String having, String orderBy, String limit,
                                   CancellationSignal cancellationSignal) {
        Cursor c = null;

        boolean bCond = (null != database && database.isOpen());
        if (bCond) {
            c = database.queryWithFactory(cursorFactory, distinct, table,
                    columns, selection, selectionArgs, groupBy, having,
                    orderBy, limit, cancellationSignal);
        }

        return c;
    }

    public Cursor queryWithFactory(SQLiteDatabase.CursorFactory cursorFactory,
                                   boolean distinct, String table, String[] columns,
                                   String selection, String[] selectionArgs, String groupBy,
                                   String having, String orderBy, String limit) {
        Cursor c = null;

        boolean bCond = (null != database && database.isOpen());
        if (bCond) {
            c = database.queryWithFactory(cursorFactory, distinct, table,
                    columns, selection, selectionArgs, groupBy, having,
                    orderBy, limit);
        }

        return c;
    }

    /**
     * Cancelling the signal while the query runs makes the call throw OperationCanceledException
     * to the caller.
     */
    @TargetApi(16)
    public Cursor rawQuery(String sql, String[] selectionArgs,
                           CancellationSignal cancellationSignal) {
        Cursor c = null;

        boolean bCond = (null != database && database.isOpen());
        if (bCond) {
            c = database.rawQuery(sql, selectionArgs, cancellationSignal);
        }

        return c;
    }

    /**
     * selectionArgs bind in order to the ? placeholders in sql; for example, "SELECT * FROM t
     * WHERE a=? AND b=?" with {"1","2"} binds a=1 and b=2.
     */
    public Cursor rawQuery(String sql, String[] selectionArgs) {
        Cursor c = null;

        boolean bCond = (null != database && database.isOpen());
        if (bCond) {
            c = database.rawQuery(sql, selectionArgs);
        }

        return c;
    }

    public Cursor rawQueryWithFactory(SQLiteDatabase.CursorFactory cursorFactory, String sql,
                                      String[] selectionArgs, String editTable) {
        Cursor c = null;

        boolean bCond = (null != database && database.isOpen());
        if (bCond) {
            c = database.rawQueryWithFactory(cursorFactory, sql, selectionArgs,
                    editTable);
        }

        return c;
    }

    @TargetApi(16)
    public Cursor rawQueryWithFactory(SQLiteDatabase.CursorFactory cursorFactory, String sql,
                                      String[] selectionArgs, String editTable,
                                      CancellationSignal cancellationSignal) {
        Cursor c = null;

        boolean bCond = (null != database && database.isOpen());
        if (bCond) {
            c = database.rawQueryWithFactory(cursorFactory, sql, selectionArgs,
                    editTable, cancellationSignal);
        }

        return c;
    }

    /**
     * Returns the new row id, or -1 both when SQLite reports an insert error and when the database
     * is not open, so the result can't tell the two cases apart.
     */
    synchronized public long insert(String table, String nullColumnHack,
                                    ContentValues values) {
        long rc = -1;

        boolean bCond = (null != database && database.isOpen());
        if (bCond) {
            rc = database.insert(table, nullColumnHack, values);
        }

        return rc;
    }

    /**
     * Unlike insert, a failed insert throws SQLException to the caller, so -1 here means only that
     * the database was not open.
     */
    synchronized public long insertOrThrow(String table, String nullColumnHack,
                                           ContentValues values) {
        long rc = -1;

        boolean bCond = (null != database && database.isOpen());
        if (bCond) {
            rc = database.insertOrThrow(table, nullColumnHack, values);
        }

        return rc;
    }

    /**
     * conflictAlgorithm is one of SQLiteDatabase's CONFLICT_* constants; with CONFLICT_IGNORE, an
     * insert that hits a constraint leaves the existing row alone and returns -1.
     */
    synchronized public long insertWithOnConflict(String table,
                                                  String nullColumnHack, ContentValues initialValues,
                                                  int conflictAlgorithm) {
        long rc = -1;

        boolean bCond = (null != database && database.isOpen());
        if (bCond) {
            rc = database.insertWithOnConflict(table, nullColumnHack,
                    initialValues, conflictAlgorithm);
        }

        return rc;
    }

    /**
     * Runs INSERT OR REPLACE, which deletes any row conflicting on a unique key before inserting.
     * The return value follows insert: a row id, or -1.
     */
    synchronized public long replace(String table, String nullColumnHack,
                                     ContentValues initialValues) {
        long rc = -1;

        boolean bCond = (null != database && database.isOpen());
        if (bCond) {
            rc = database.replace(table, nullColumnHack, initialValues);
        }

        return rc;
    }

    synchronized public long replaceOrThrow(String table,
                                            String nullColumnHack, ContentValues initialValues) {
        long rc = -1;

        boolean bCond = (null != database && database.isOpen());
        if (bCond) {
            rc = database.replaceOrThrow(table, nullColumnHack, initialValues);
        }

        return rc;
    }

    /**
     * Returns the number of rows deleted; a null whereClause deletes every row, so delete(t, null,
     * null) on a 5-row table returns 5. Since SQLite never reports a negative count, -1 means only
     * that the database was not open.
     */
    synchronized public int delete(String table, String whereClause,
                                   String[] whereArgs) {
        int rc = -1;

        boolean bCond = (null != database && database.isOpen());
        if (bCond) {
            rc = database.delete(table, whereClause, whereArgs);
        }

        return rc;
    }
}
