/*
 * A Room data-access object for the remote_main_model table, whose rows hold eight text columns
 * keyed by id. The constructor builds reusable statement adapters for insert-or-replace, delete by
 * id, update by id and clearing the table, each bound from a RemoteMainModel through its getters.
 * Every write and read first asserts that it is not inside a suspending transaction, then runs in
 * its own database transaction that is marked successful only after the work completes. The two
 * queries read the first matching row into either a full RemoteMainModel or a
 * RemoteMainConfiguration without id and main, returning null when no row matches. insertOrUpdate
 * and saveRemoteMainModel delegate to the interface's DefaultImpls and take their behaviour from
 * there.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.vallelia.jio.jiosdk.database.room.entity.RemoteMainModel;
import com.vallelia.jio.jiosdk.database.room.entityWrapper.RemoteMainConfiguration;

import java.util.Collections;
import java.util.List;

public final class RemoteMainDaoImpl implements RemoteMainDao {
  /**
   * The database that every adapter and query below runs against. All transactions here begin and
   * end on it.
   */
  public final RoomDatabase __db;

  /**
   * Built once and reused for every insertAll call. The adapter compiles its SQL from createQuery
   * and fills in the parameters through bind for each entity.
   */
  public final EntityInsertionAdapter<RemoteMainModel> __insertionAdapterOfRemoteMainModel;

  /**
   * Never used by any method in this class.
   */
  public final EntityDeletionOrUpdateAdapter<RemoteMainModel> __deletionAdapterOfRemoteMainModel;

  public final EntityDeletionOrUpdateAdapter<RemoteMainModel> __updateAdapterOfRemoteMainModel;

  /**
   * A single DELETE statement without parameters. It is acquired and released around each
   * clearRemoteMainTable call instead of being compiled each time.
   */
  public final SharedSQLiteStatement __preparedStmtOfClearRemoteMainTable;

  public RemoteMainDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRemoteMainModel = new EntityInsertionAdapter<RemoteMainModel>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row whose key conflicts with an existing row replaces it instead of
        // failing. Inserting the same id twice leaves one row holding the second model's values.
        return "INSERT OR REPLACE INTO `remote_main_model` (`id`,`main`,`major_version`,`minor_version`,`moduleName`,`screenName`,`appName`,`client`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SQLiteStatementWrapper stmt, RemoteMainModel value) {
        // Parameter positions 1 to 8 follow the column order in the INSERT above. A null getter
        // result binds SQL NULL, because bindString cannot take null.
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
        // Only the id identifies the row to delete, so the other fields of the model passed in do
        // not matter.
        return "DELETE FROM `remote_main_model` WHERE `id` = ?";
      }

      @Override
      public void bind(SQLiteStatementWrapper stmt, RemoteMainModel value) {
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
        // There are nine parameters: eight for the SET list and a ninth for the WHERE clause. Both
        // are bound from the same getId, so this statement can change every column except the key.
        // A model with id "a" rewrites row "a", or matches no row if "a" is absent.
        return "UPDATE OR REPLACE `remote_main_model` SET `id` = ?,`main` = ?,`major_version` = ?,`minor_version` = ?,`moduleName` = ?,`screenName` = ?,`appName` = ?,`client` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SQLiteStatementWrapper stmt, RemoteMainModel value) {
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
        // The ninth parameter repeats the id so the WHERE clause selects the row whose key equals
        // the model's current id.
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
        // There is no WHERE clause, so every row in the table is removed.
        final String _query = "DELETE FROM remote_main_model";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(RemoteMainModel... detail) {
    // Fails fast when called from inside a suspending transaction, before any transaction is
    // opened here.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole varargs array is inserted inside one transaction. If one row throws,
      // endTransaction runs without the success mark and none of the rows from this call are kept.
      // An empty array writes nothing.
      __insertionAdapterOfRemoteMainModel.insert(detail);
      // Only a call that reaches this line commits. Any exception skips it, so endTransaction
      // rolls the work back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(RemoteMainModel model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows affected, which is discarded here. An id that matches no
      // row changes nothing and raises no error.
      __updateAdapterOfRemoteMainModel.handle(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearRemoteMainTable() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction starts and released in the finally
    // after it ends. Releasing it lets later calls reuse the same compiled statement.
    final SQLiteStatementWrapper _stmt = __preparedStmtOfClearRemoteMainTable.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearRemoteMainTable.release(_stmt);
    }
  }

  @Override
  public void insertOrUpdate(RemoteMainModel model) {
    // The logic lives in the interface's DefaultImpls and receives this DAO as its target, so any
    // reads and writes it makes go back through the methods here.
    RemoteMainDao.DefaultImpls.insertOrUpdate(this, model);
  }

  @Override
  public RemoteMainModel getMainModel(final String id) {
    // The statement is taken from Room's pool with room for one argument and is handed back in the
    // inner finally.
    final String _sql = "SELECT * FROM remote_main_model WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds SQL NULL. In SQLite, `id = NULL` is never true, so a null id always produces
    // no row and a null result.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    // Even this read runs inside a transaction. Without the success mark set below, endTransaction
    // would treat it as failed.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // Column indexes are looked up by name once, before the rows are read. A column missing
        // from the result makes this call throw instead of returning a bad index.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfMain = CursorUtil.getColumnIndexOrThrow(_cursor, "main");
        final int _cursorIndexOfMajorVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "major_version");
        final int _cursorIndexOfMinorVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "minor_version");
        final int _cursorIndexOfModuleName = CursorUtil.getColumnIndexOrThrow(_cursor, "moduleName");
        final int _cursorIndexOfScreenName = CursorUtil.getColumnIndexOrThrow(_cursor, "screenName");
        final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
        final int _cursorIndexOfClient = CursorUtil.getColumnIndexOrThrow(_cursor, "client");
        final RemoteMainModel _result;
        // Only the first row is read. If several rows matched, the others would be ignored. Each
        // column checks isNull first so that SQL NULL becomes a Java null.
        if (_cursor.moveToFirst()) {
          _result = new RemoteMainModel();
          final String _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getString(_cursorIndexOfId);
          }
          _result.setId(_tmpId);
          final String _tmpMain;
          if (_cursor.isNull(_cursorIndexOfMain)) {
            _tmpMain = null;
          } else {
            _tmpMain = _cursor.getString(_cursorIndexOfMain);
          }
          _result.setMain(_tmpMain);
          final String _tmpMajor_version;
          if (_cursor.isNull(_cursorIndexOfMajorVersion)) {
            _tmpMajor_version = null;
          } else {
            _tmpMajor_version = _cursor.getString(_cursorIndexOfMajorVersion);
          }
          _result.setMajor_version(_tmpMajor_version);
          final String _tmpMinor_version;
          if (_cursor.isNull(_cursorIndexOfMinorVersion)) {
            _tmpMinor_version = null;
          } else {
            _tmpMinor_version = _cursor.getString(_cursorIndexOfMinorVersion);
          }
          _result.setMinor_version(_tmpMinor_version);
          final String _tmpModuleName;
          if (_cursor.isNull(_cursorIndexOfModuleName)) {
            _tmpModuleName = null;
          } else {
            _tmpModuleName = _cursor.getString(_cursorIndexOfModuleName);
          }
          _result.setModuleName(_tmpModuleName);
          final String _tmpScreenName;
          if (_cursor.isNull(_cursorIndexOfScreenName)) {
            _tmpScreenName = null;
          } else {
            _tmpScreenName = _cursor.getString(_cursorIndexOfScreenName);
          }
          _result.setScreenName(_tmpScreenName);
          final String _tmpAppName;
          if (_cursor.isNull(_cursorIndexOfAppName)) {
            _tmpAppName = null;
          } else {
            _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
          }
          _result.setAppName(_tmpAppName);
          final String _tmpClient;
          if (_cursor.isNull(_cursorIndexOfClient)) {
            _tmpClient = null;
          } else {
            _tmpClient = _cursor.getString(_cursorIndexOfClient);
          }
          _result.setClient(_tmpClient);
        } else {
          // No matching row gives null rather than an empty model, so callers must check for null.
          _result = null;
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor is closed before the statement goes back to the pool. This runs on both
        // return and exception, before the outer finally ends the transaction.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void saveRemoteMainModel(RemoteMainModel model) {
    RemoteMainDao.DefaultImpls.saveRemoteMainModel(this, model);
  }

  @Override
  public RemoteMainConfiguration getConfiguration(final String id) {
    // Only six columns are selected, so the cursor has no id or main. The lookups below ask for
    // just these six names.
    final String _sql = "SELECT major_version, minor_version, moduleName, screenName, appName, client FROM remote_main_model WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfMajorVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "major_version");
        final int _cursorIndexOfMinorVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "minor_version");
        final int _cursorIndexOfModuleName = CursorUtil.getColumnIndexOrThrow(_cursor, "moduleName");
        final int _cursorIndexOfScreenName = CursorUtil.getColumnIndexOrThrow(_cursor, "screenName");
        final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
        final int _cursorIndexOfClient = CursorUtil.getColumnIndexOrThrow(_cursor, "client");
        final RemoteMainConfiguration _result;
        if (_cursor.moveToFirst()) {
          _result = new RemoteMainConfiguration();
          final String _tmpMajor_version;
          if (_cursor.isNull(_cursorIndexOfMajorVersion)) {
            _tmpMajor_version = null;
          } else {
            _tmpMajor_version = _cursor.getString(_cursorIndexOfMajorVersion);
          }
          _result.setMajor_version(_tmpMajor_version);
          final String _tmpMinor_version;
          if (_cursor.isNull(_cursorIndexOfMinorVersion)) {
            _tmpMinor_version = null;
          } else {
            _tmpMinor_version = _cursor.getString(_cursorIndexOfMinorVersion);
          }
          _result.setMinor_version(_tmpMinor_version);
          final String _tmpModuleName;
          if (_cursor.isNull(_cursorIndexOfModuleName)) {
            _tmpModuleName = null;
          } else {
            _tmpModuleName = _cursor.getString(_cursorIndexOfModuleName);
          }
          _result.setModuleName(_tmpModuleName);
          final String _tmpScreenName;
          if (_cursor.isNull(_cursorIndexOfScreenName)) {
            _tmpScreenName = null;
          } else {
            _tmpScreenName = _cursor.getString(_cursorIndexOfScreenName);
          }
          _result.setScreenName(_tmpScreenName);
          final String _tmpAppName;
          if (_cursor.isNull(_cursorIndexOfAppName)) {
            _tmpAppName = null;
          } else {
            _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
          }
          _result.setAppName(_tmpAppName);
          final String _tmpClient;
          if (_cursor.isNull(_cursorIndexOfClient)) {
            _tmpClient = null;
          } else {
            _tmpClient = _cursor.getString(_cursorIndexOfClient);
          }
          _result.setClient(_tmpClient);
        } else {
          _result = null;
        }
        // This follows the same commit and cleanup order as getMainModel: the success mark, then
        // closing the cursor and releasing the statement, then ending the transaction.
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

  /**
   * The list is empty, so this DAO's queries need no type converters; every column is read and
   * written as a String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
