/*
 * A base SQLiteOpenHelper for a database built from the single CREATE statement that a subclass
 * returns from getTableCreateStmt, run when the database is first created. Version changes in
 * either direction go to onDoUpgrade or onDoDowngrade, which do nothing unless overridden. The
 * cursor factory given to the constructor is kept for reopening a closed handle in onOpen.
 */
package com.galsavik.mhood.libcommon.wrappers.sqlite;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

abstract public class BaseDBHelper extends SQLiteOpenHelper {

    private SQLiteDatabase.CursorFactory cursorFactory = null;

    public BaseDBHelper(Context context, String name,
                        SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);

        cursorFactory = factory;
    }

    public BaseDBHelper(Context context, String name,
                        SQLiteDatabase.CursorFactory factory, int version,
                        DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);

        cursorFactory = factory;
    }

    /**
     * execSQL runs one statement, so getTableCreateStmt must return a single CREATE statement.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Exceptions are passed on, so a bad statement fails creation and the error reaches the
        // caller.
        db.execSQL(getTableCreateStmt());
    }

    /**
     * When the handle given is closed, reopens the same path read-write, creating the file if
     * needed and using no localized collators; an open handle is left as it is.
     */
    @Override
    public void onOpen(SQLiteDatabase db) {
        if(!db.isOpen()) {
            db = SQLiteDatabase.openDatabase(db.getPath(),
                    cursorFactory, SQLiteDatabase.OPEN_READWRITE
                            | SQLiteDatabase.CREATE_IF_NECESSARY
                            | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onDoUpgrade(db, oldVersion, newVersion);
    }

    /**
     * Overrides SQLiteOpenHelper's default onDowngrade, which throws, so without an onDoDowngrade
     * override a lower version opens with no schema changes.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onDoDowngrade(db, oldVersion, newVersion);
    }

    public void onDoUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public void onDoDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /*****************************************************************************************/
    // Create statement of the table
    /******************************************************************************************/
    abstract public String getTableCreateStmt();
}
