/*
 * Stores RemoteMainModel rows in the Room-managed SQLite table remote_main_model and reads them
 * back by id, either as a full RemoteMainModel or as a RemoteMainConfiguration holding six of its
 * columns. The constructor builds four reusable statement holders bound to __db: insert, delete by
 * id, update by id, and clear-all. Each write method and both reads run inside a transaction on
 * __db. That transaction is marked successful only after the statement returns, so an exception
 * rolls it back. insertModel and updateModel hand this DAO to RemoteMainModelDao.DefaultImpls
 * instead of touching the database directly.
 */
package com.vallelia.jio.jiosdk.database.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.vallelia.jio.jiosdk.database.room.entity.RemoteMainModel;
import com.vallelia.jio.jiosdk.database.room.entityWrapper.RemoteMainConfiguration;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RemoteMainModelDao_Impl implements RemoteMainModelDao {
  // The database every adapter and statement below is bound to; all transactions in this class are
  // begun and ended on it.
  public final RoomDatabase __db;

  // Inserts with INSERT OR REPLACE, so a new row that conflicts on a unique key replaces the old
  // row instead of failing. For example, inserting id "m1" twice with different main values leaves
  // one row holding the second value, when the conflict is on id.
  public final EntityInsertionAdapter<RemoteMainModel> __insertionAdapterOfRemoteMainModel;

  // Deletes rows matched only by id; the other fields of the passed model are ignored.
  public final EntityDeletionOrUpdateAdapter<RemoteMainModel> __deletionAdapterOfRemoteMainModel;

  // Rewrites all eight columns of the row whose id matches the model's id.
  public final EntityDeletionOrUpdateAdapter<RemoteMainModel> __updateAdapterOfRemoteMainModel;

  // Shared statement that empties the whole table; it is acquired and released around each use by
  // clearRemoteMainTable.
  public final SharedSQLiteStatement __preparedStmtOfClearRemoteMainTable;

  public RemoteMainModelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRemoteMainModel = new EntityInsertionAdapter<RemoteMainModel>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the meaning of placeholders 1 to 8, which bind fills in the
        // same order.
        return "INSERT OR REPLACE INTO `remote_main_model` (`id`,`main`,`major_version`,`minor_version`,`moduleName`,`screenName`,`appName`,`client`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RemoteMainModel value) {
        // Every field is nullable: a null getter result is bound as SQL NULL, since bindString
        // does not accept null.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getMain() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMain());
        }
        if (value.getMajor_version() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMajor_version());
        }
        if (value.getMinor_version() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMinor_version());
        }
        if (value.getModuleName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getModuleName());
        }
        if (value.getScreenName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getScreenName());
        }
        if (value.getAppName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAppName());
        }
        if (value.getClient() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getClient());
        }
      }
    };
    this.__deletionAdapterOfRemoteMainModel = new EntityDeletionOrUpdateAdapter<RemoteMainModel>(__db) {
      @Override
      public String createQuery() {
        // A model with a null id binds NULL here, and `id` = NULL is never true in SQL, so such a
        // model deletes nothing.
        return "DELETE FROM `remote_main_model` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RemoteMainModel value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfRemoteMainModel = new EntityDeletionOrUpdateAdapter<RemoteMainModel>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that if the new values clash with another row's unique constraint, that
        // other row is removed and the update goes ahead. A model whose id is not in the table
        // changes zero rows and is not inserted.
        return "UPDATE OR REPLACE `remote_main_model` SET `id` = ?,`main` = ?,`major_version` = ?,`minor_version` = ?,`moduleName` = ?,`screenName` = ?,`appName` = ?,`client` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RemoteMainModel value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getMain() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMain());
        }
        if (value.getMajor_version() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMajor_version());
        }
        if (value.getMinor_version() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMinor_version());
        }
        if (value.getModuleName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getModuleName());
        }
        if (value.getScreenName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getScreenName());
        }
        if (value.getAppName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAppName());
        }
        if (value.getClient() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getClient());
        }
        // Placeholder 9 is the WHERE id and comes from the same getter as placeholder 1, so the
        // SET never moves a row to a different id.
        if (value.getId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getId());
        }
      }
    };
    this.__preparedStmtOfClearRemoteMainTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so every row is removed regardless of id.
        final String _query = "DELETE FROM remote_main_model";
        return _query;
      }
    };
  }

  @Override
  public void insert(final RemoteMainModel... models) {
    // Room check that this blocking call is not made while a coroutine-style suspending
    // transaction is open on the database; it is done before beginTransaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All models in the array are written in this one transaction, so if one insert throws, none
      // of them are committed.
      __insertionAdapterOfRemoteMainModel.insert(models);
      // Reached only when every insert returned; endTransaction in finally then commits, or rolls
      // back if this line was skipped.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final Iterable<RemoteMainModel> models) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same all-or-nothing batch as the varargs insert, but for any Iterable.
      __insertionAdapterOfRemoteMainModel.insert(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertModel(final RemoteMainModel model) {
    // Delegates to the interface's default body with this DAO as receiver, so any database work it
    // does goes through the methods of this class.
    RemoteMainModelDao.DefaultImpls.insertModel(this, model);
  }

  @Override
  public void delete(final RemoteMainModel model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the delete-by-id statement for this single model; a model whose id is absent
      // removes nothing and throws nothing.
      __deletionAdapterOfRemoteMainModel.handle(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Iterable<? extends RemoteMainModel> models) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each model is deleted by its id in the same transaction, so a failure part way rolls back
      // the earlier deletes.
      __deletionAdapterOfRemoteMainModel.handleMultiple(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final RemoteMainModel model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Updates the row sharing the model's id; the transaction gives the same commit-or-rollback
      // rule as the writes above.
      __updateAdapterOfRemoteMainModel.handle(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final Iterable<RemoteMainModel> models) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each model updates its own row by id; all of them commit together or not at all.
      __updateAdapterOfRemoteMainModel.handleMultiple(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateModel(final RemoteMainModel model) {
    // Same delegation pattern as insertModel, passing this DAO to the interface default.
    RemoteMainModelDao.DefaultImpls.updateModel(this, model);
  }

  @Override
  public void clearRemoteMainTable() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction starts and released only after
    // endTransaction, so it is free to be reused by the next call.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearRemoteMainTable.acquire();
    __db.beginTransaction();
    try {
      // Runs the unconditional DELETE; an already empty table just affects zero rows.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearRemoteMainTable.release(_stmt);
    }
  }

  // Empty because every column is stored and read as a plain string, so no type converters are
  // needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public RemoteMainModel readModel(final String moduleID) {
    // A null moduleID binds NULL, which matches no row under id = ?, so the method then returns
    // null.
    final String _sql = "SELECT * FROM remote_main_model WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (moduleID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, moduleID);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the query inside the open transaction; the cursor is closed in the inner finally
      // before the transaction ends.
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // Each index is looked up by name and throws if the column is absent, so a schema change
        // fails loudly here instead of reading the wrong column.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfMain = CursorUtil.getColumnIndexOrThrow(_cursor, "main");
        final int _cursorIndexOfMajorVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "major_version");
        final int _cursorIndexOfMinorVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "minor_version");
        final int _cursorIndexOfModuleName = CursorUtil.getColumnIndexOrThrow(_cursor, "moduleName");
        final int _cursorIndexOfScreenName = CursorUtil.getColumnIndexOrThrow(_cursor, "screenName");
        final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
        final int _cursorIndexOfClient = CursorUtil.getColumnIndexOrThrow(_cursor, "client");
        final RemoteMainModel _result;
        // Only the first matching row is read, and no match yields null rather than an exception.
        if(_cursor.moveToFirst()) {
          final String _tmpId;
          // The isNull check keeps SQL NULL as Java null instead of relying on getString for a
          // null column.
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getString(_cursorIndexOfId);
          }
          final String _tmpMain;
          if (_cursor.isNull(_cursorIndexOfMain)) {
            _tmpMain = null;
          } else {
            _tmpMain = _cursor.getString(_cursorIndexOfMain);
          }
          final String _tmpMajor_version;
          if (_cursor.isNull(_cursorIndexOfMajorVersion)) {
            _tmpMajor_version = null;
          } else {
            _tmpMajor_version = _cursor.getString(_cursorIndexOfMajorVersion);
          }
          final String _tmpMinor_version;
          if (_cursor.isNull(_cursorIndexOfMinorVersion)) {
            _tmpMinor_version = null;
          } else {
            _tmpMinor_version = _cursor.getString(_cursorIndexOfMinorVersion);
          }
          final String _tmpModuleName;
          if (_cursor.isNull(_cursorIndexOfModuleName)) {
            _tmpModuleName = null;
          } else {
            _tmpModuleName = _cursor.getString(_cursorIndexOfModuleName);
          }
          final String _tmpScreenName;
          if (_cursor.isNull(_cursorIndexOfScreenName)) {
            _tmpScreenName = null;
          } else {
            _tmpScreenName = _cursor.getString(_cursorIndexOfScreenName);
          }
          final String _tmpAppName;
          if (_cursor.isNull(_cursorIndexOfAppName)) {
            _tmpAppName = null;
          } else {
            _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
          }
          final String _tmpClient;
          if (_cursor.isNull(_cursorIndexOfClient)) {
            _tmpClient = null;
          } else {
            _tmpClient = _cursor.getString(_cursorIndexOfClient);
          }
          // The argument order must match the RemoteMainModel constructor: id, main, major, minor,
          // moduleName, screenName, appName, client.
          _result = new RemoteMainModel(_tmpId,_tmpMain,_tmpMajor_version,_tmpMinor_version,_tmpModuleName,_tmpScreenName,_tmpAppName,_tmpClient);
        } else {
          _result = null;
        }
        // The read-only transaction is still marked successful, so endTransaction commits instead
        // of rolling back.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        // Returns the query object to Room's pool; it must not be used after this call.
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public RemoteMainConfiguration readConfigurationForModule(final String moduleID) {
    // Selects six columns and leaves out id and main, so the returned configuration carries
    // neither of them.
    final String _sql = "SELECT major_version, minor_version, moduleName, screenName, appName, client FROM remote_main_model WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (moduleID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, moduleID);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The cursor only holds the six selected columns, which is why just those indexes are looked
      // up below.
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfMajorVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "major_version");
        final int _cursorIndexOfMinorVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "minor_version");
        final int _cursorIndexOfModuleName = CursorUtil.getColumnIndexOrThrow(_cursor, "moduleName");
        final int _cursorIndexOfScreenName = CursorUtil.getColumnIndexOrThrow(_cursor, "screenName");
        final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
        final int _cursorIndexOfClient = CursorUtil.getColumnIndexOrThrow(_cursor, "client");
        final RemoteMainConfiguration _result;
        // As in readModel, a missing id gives null and only the first row is used.
        if(_cursor.moveToFirst()) {
          final String _tmpMajor_version;
          if (_cursor.isNull(_cursorIndexOfMajorVersion)) {
            _tmpMajor_version = null;
          } else {
            _tmpMajor_version = _cursor.getString(_cursorIndexOfMajorVersion);
          }
          final String _tmpMinor_version;
          if (_cursor.isNull(_cursorIndexOfMinorVersion)) {
            _tmpMinor_version = null;
          } else {
            _tmpMinor_version = _cursor.getString(_cursorIndexOfMinorVersion);
          }
          final String _tmpModuleName;
          if (_cursor.isNull(_cursorIndexOfModuleName)) {
            _tmpModuleName = null;
          } else {
            _tmpModuleName = _cursor.getString(_cursorIndexOfModuleName);
          }
          final String _tmpScreenName;
          if (_cursor.isNull(_cursorIndexOfScreenName)) {
            _tmpScreenName = null;
          } else {
            _tmpScreenName = _cursor.getString(_cursorIndexOfScreenName);
          }
          final String _tmpAppName;
          if (_cursor.isNull(_cursorIndexOfAppName)) {
            _tmpAppName = null;
          } else {
            _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
          }
          final String _tmpClient;
          if (_cursor.isNull(_cursorIndexOfClient)) {
            _tmpClient = null;
          } else {
            _tmpClient = _cursor.getString(_cursorIndexOfClient);
          }
          // The argument order is major version, minor version, module name, screen name, app
          // name, client, matching the SELECT list.
          _result = new RemoteMainConfiguration(_tmpMajor_version,_tmpMinor_version,_tmpModuleName,_tmpScreenName,_tmpAppName,_tmpClient);
        } else {
          _result = null;
        }
        // The transaction is committed before the result is returned, and the finally blocks then
        // close the cursor, release the statement and end the transaction in that order.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }
}
