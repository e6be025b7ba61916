/*
 * Keeps records in the remote_container_main_model table through Room, each record made of eight
 * string columns keyed for delete and update by id. The constructor builds adapters for insert,
 * delete and update that bind the eight fields by position, plus one statement that empties the
 * table. Writes check they are not inside a suspending transaction, open a transaction, mark
 * success and end it in finally, so an exception rolls them back. Both reads also run inside a
 * transaction and turn each cursor row into a RemoteContainerMainModel. Four methods delegate to
 * the interface's default bodies, which call back into this DAO.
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

import com.vallelia.jio.jiosdk.database.room.entity.RemoteContainerMainModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class RemoteContainerMainModelDao_Impl implements RemoteContainerMainModelDao {
   /**
    * Database that every adapter, statement and query below uses; all transactions begin and end
    * on it.
    */
   public final RoomDatabase __db;

   /**
    * Writes whole models; used by both insert overloads.
    */
   public final EntityInsertionAdapter<RemoteContainerMainModel> __insertionAdapterOfRemoteContainerMainModel;

   /**
    * Removes models matched only by id; used by both delete overloads that take models.
    */
   public final EntityDeletionOrUpdateAdapter<RemoteContainerMainModel> __deletionAdapterOfRemoteContainerMainModel;

   /**
    * Rewrites all eight columns of the row whose id matches the model's; used by update and
    * updateAll.
    */
   public final EntityDeletionOrUpdateAdapter<RemoteContainerMainModel> __updateAdapterOfRemoteContainerMainModel;

   /**
    * Holds the SQL that empties the table; used by clearRemoteContainerMainTable.
    */
   public final SharedSQLiteStatement __preparedStmtOfClearRemoteContainerMainTable;

   public RemoteContainerMainModelDao_Impl(RoomDatabase __db) {
      this.__db = __db;
      __insertionAdapterOfRemoteContainerMainModel = new EntityInsertionAdapter<RemoteContainerMainModel>(__db) {
         @Override
         public String createQuery() {
            // OR REPLACE makes a model whose values clash with a uniqueness constraint replace the
            // existing row rather than fail, so inserting the same model again overwrites it.
            return "INSERT OR REPLACE INTO `remote_container_main_model` (`id`,`main`,`major_version`,`minor_version`,`moduleName`,`screenName`,`appName`,`client`) VALUES (?,?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement stmt, RemoteContainerMainModel value) {
            // Placeholders 1 to 8 must follow the column order in createQuery: id, main,
            // major_version, minor_version, moduleName, screenName, appName, client. Each field is
            // a nullable string, and because Android's bindString does not accept null, each one
            // checks for null first.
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
      __deletionAdapterOfRemoteContainerMainModel = new EntityDeletionOrUpdateAdapter<RemoteContainerMainModel>(__db) {
         @Override
         public String createQuery() {
            return "DELETE FROM `remote_container_main_model` WHERE `id` = ?";
         }

         @Override
         public void bind(SupportSQLiteStatement stmt, RemoteContainerMainModel value) {
            // Only id is bound. A null id binds NULL, which never equals anything in SQL, so that
            // model deletes no row.
            if (value.getId() == null) {
               stmt.bindNull(1);
            } else {
               stmt.bindString(1, value.getId());
            }
         }
      };
      __updateAdapterOfRemoteContainerMainModel = new EntityDeletionOrUpdateAdapter<RemoteContainerMainModel>(__db) {
         @Override
         public String createQuery() {
            // OR REPLACE lets the update remove another row that would otherwise break a
            // uniqueness constraint, instead of failing the statement.
            return "UPDATE OR REPLACE `remote_container_main_model` SET `id` = ?,`main` = ?,`major_version` = ?,`minor_version` = ?,`moduleName` = ?,`screenName` = ?,`appName` = ?,`client` = ? WHERE `id` = ?";
         }

         @Override
         public void bind(SupportSQLiteStatement stmt, RemoteContainerMainModel value) {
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
            // Placeholder 9 is the WHERE id and comes from the same getId as the SET value at 1,
            // so the row is matched by the model's own id; a null id updates nothing.
            if (value.getId() == null) {
               stmt.bindNull(9);
            } else {
               stmt.bindString(9, value.getId());
            }
         }
      };
      __preparedStmtOfClearRemoteContainerMainTable = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            // No WHERE clause, so every row is removed.
            final String _query = "DELETE FROM remote_container_main_model";
            return _query;
         }
      };
   }

   @Override
   public void insert(RemoteContainerMainModel... response) {
      __db.assertNotSuspendingTransaction();
      __db.beginTransaction();
      try {
         __insertionAdapterOfRemoteContainerMainModel.insert(response);
         __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();
      }
   }

   @Override
   public void insert(Iterable<RemoteContainerMainModel> models) {
      __db.assertNotSuspendingTransaction();
      __db.beginTransaction();
      try {
         __insertionAdapterOfRemoteContainerMainModel.insert(models);
         __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();
      }
   }

   @Override
   public void insertAllModels(List<RemoteContainerMainModel> models) {
      // Runs the interface's default body, passing this DAO so that body can reach the insert,
      // update and read methods here.
      RemoteContainerMainModelDao.DefaultImpls.insertAllModels(this, models);
   }

   @Override
   public void insertModel(RemoteContainerMainModel model) {
      // Delegates to the interface's default body for one model, handing it this DAO as the
      // receiver.
      RemoteContainerMainModelDao.DefaultImpls.insertModel(this, model);
   }

   @Override
   public void delete(RemoteContainerMainModel response) {
      __db.assertNotSuspendingTransaction();
      __db.beginTransaction();
      try {
         __deletionAdapterOfRemoteContainerMainModel.handle(response);
         __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();
      }
   }

   @Override
   public void delete(Iterable<? extends RemoteContainerMainModel> models) {
      __db.assertNotSuspendingTransaction();
      __db.beginTransaction();
      try {
         __deletionAdapterOfRemoteContainerMainModel.handleMultiple(models);
         __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();
      }
   }

   @Override
   public void update(RemoteContainerMainModel response) {
      __db.assertNotSuspendingTransaction();
      __db.beginTransaction();
      try {
         __updateAdapterOfRemoteContainerMainModel.handle(response);
         __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();
      }
   }

   @Override
   public void updateAll(Iterable<RemoteContainerMainModel> models) {
      __db.assertNotSuspendingTransaction();
      __db.beginTransaction();
      try {
         __updateAdapterOfRemoteContainerMainModel.handleMultiple(models);
         __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();
      }
   }

   @Override
   public void updateAllModels(List<RemoteContainerMainModel> models) {
      // Delegates to the interface's default body with this DAO as the receiver.
      RemoteContainerMainModelDao.DefaultImpls.updateAllModels(this, models);
   }

   @Override
   public void updateModel(RemoteContainerMainModel model) {
      // Delegates to the interface's default body for a single model with this DAO as the
      // receiver.
      RemoteContainerMainModelDao.DefaultImpls.updateModel(this, model);
   }

   @Override
   public void clearRemoteContainerMainTable() {
      __db.assertNotSuspendingTransaction();
      // The shared statement is released in finally, after endTransaction, so it can be reused
      // even if the delete throws.
      final SupportSQLiteStatement _stmt = __preparedStmtOfClearRemoteContainerMainTable.acquire();
      __db.beginTransaction();
      try {
         _stmt.executeUpdateDelete();
         __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();
         __preparedStmtOfClearRemoteContainerMainTable.release(_stmt);
      }
   }

   @Override
   public List<RemoteContainerMainModel> readAllModels() {
      // No ORDER BY, so SQLite returns the rows in no guaranteed order.
      final String _sql = "SELECT * FROM remote_container_main_model";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      __db.assertNotSuspendingTransaction();
      // The read runs in a transaction so all rows come from one state of the table. Success is
      // marked only after the cursor is fully read, and the transaction ends in the outer finally
      // even if reading throws.
      __db.beginTransaction();
      try {
         final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
         try {
            // Column positions are looked up once before the loop; getColumnIndexOrThrow throws if
            // the table lacks one of the eight columns.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfMain = CursorUtil.getColumnIndexOrThrow(_cursor, "main");
            final int _cursorIndexOfMajorVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "major_version");
            final int _cursorIndexOfMinorVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "minor_version");
            final int _cursorIndexOfModuleName = CursorUtil.getColumnIndexOrThrow(_cursor, "moduleName");
            final int _cursorIndexOfScreenName = CursorUtil.getColumnIndexOrThrow(_cursor, "screenName");
            final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
            final int _cursorIndexOfClient = CursorUtil.getColumnIndexOrThrow(_cursor, "client");
            // Sized from the cursor's row count; an empty table gives an empty list, never null.
            final List<RemoteContainerMainModel> _result = new ArrayList<RemoteContainerMainModel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
               final RemoteContainerMainModel _item;
               final String _tmpId;
               // Every column is nullable, so each one is checked with isNull and carried over as
               // null rather than read with getString.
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
               // Constructor arguments follow the same eight-column order as the adapters above.
               _item = new RemoteContainerMainModel(_tmpId,_tmpMain,_tmpMajor_version,_tmpMinor_version,_tmpModuleName,_tmpScreenName,_tmpAppName,_tmpClient);
               _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
         } finally {
            // Cursor and pooled query are released before the transaction ends, because this inner
            // finally runs before the outer one.
            _cursor.close();
            _statement.release();
         }
      } finally {
         __db.endTransaction();
      }
   }

   @Override
   public RemoteContainerMainModel readModel(String id) {
      // A null id binds NULL, which matches no row, so readModel returns null.
      final String _sql = "SELECT * FROM remote_container_main_model WHERE id = ?";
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
         // Same transaction and cleanup order as readAllModels: cursor and query are released
         // first, and the transaction ends last.
         final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
         try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfMain = CursorUtil.getColumnIndexOrThrow(_cursor, "main");
            final int _cursorIndexOfMajorVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "major_version");
            final int _cursorIndexOfMinorVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "minor_version");
            final int _cursorIndexOfModuleName = CursorUtil.getColumnIndexOrThrow(_cursor, "moduleName");
            final int _cursorIndexOfScreenName = CursorUtil.getColumnIndexOrThrow(_cursor, "screenName");
            final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
            final int _cursorIndexOfClient = CursorUtil.getColumnIndexOrThrow(_cursor, "client");
            final RemoteContainerMainModel _result;
            // Only the first matching row is read, and when no row matches the method returns null
            // instead of throwing.
            if(_cursor.moveToFirst()) {
               final String _tmpId;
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
               _result = new RemoteContainerMainModel(_tmpId,_tmpMain,_tmpMajor_version,_tmpMinor_version,_tmpModuleName,_tmpScreenName,_tmpAppName,_tmpClient);
            }else {
               _result = null;
            }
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
    * All eight columns map straight to String, so no type converters are listed.
    */
   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }
}
