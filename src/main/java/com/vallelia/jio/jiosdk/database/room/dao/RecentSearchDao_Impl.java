/*
 * Stores and reads recent search entries in the recent_search table through Room, each row holding
 * an object name, object key, search file type and timestamp. The constructor builds adapters that
 * bind an entity's fields by position for insert, delete and update. It also builds four reusable
 * statements with fixed SQL. Each write method checks it is not inside a suspending transaction,
 * opens a transaction, runs its statement and marks success before ending it, so an exception
 * rolls the write back. Reads borrow a pooled query, walk a cursor into RecentSearch objects and
 * release both in finally.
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

import com.vallelia.jio.jiosdk.database.room.entity.RecentSearchEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.RecentSearch;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class RecentSearchDao_Impl implements RecentSearchDao {
   /**
    * Database that every adapter, statement and query below runs against; all transactions in this
    * class begin and end on it.
    */
   public final RoomDatabase __db;

   /**
    * Writes whole entities; used by both insert overloads.
    */
   public final EntityInsertionAdapter<RecentSearchEntity> __insertionAdapterOfRecentSearchEntity;

   /**
    * Removes entities matched only by object_key; used by both delete overloads that take
    * entities.
    */
   public final EntityDeletionOrUpdateAdapter<RecentSearchEntity> __deletionAdapterOfRecentSearchEntity;

   /**
    * Rewrites every column of the row whose object_key matches the entity's; used by update and
    * updateAll.
    */
   public final EntityDeletionOrUpdateAdapter<RecentSearchEntity> __updateAdapterOfRecentSearchEntity;

   public final SharedSQLiteStatement __preparedStmtOfClearSingleSearch;

   public final SharedSQLiteStatement __preparedStmtOfDelete;

   /**
    * Holds the SQL that removes the oldest entry; used by clearOldSearch.
    */
   public final SharedSQLiteStatement __preparedStmtOfClearOldSearch;

   public final SharedSQLiteStatement __preparedStmtOfUpdate;

   public RecentSearchDao_Impl(RoomDatabase __db) {
      this.__db = __db;
      __insertionAdapterOfRecentSearchEntity = new EntityInsertionAdapter<RecentSearchEntity>(__db) {
         @Override
         public String createQuery() {
            // OR REPLACE makes a row that collides with a uniqueness constraint replace the
            // existing row instead of failing the insert.
            return "INSERT OR REPLACE INTO `recent_search` (`object_name`,`object_key`,`search_file_type`,`timestamp`) VALUES (?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement stmt, RecentSearchEntity value) {
            // Placeholders 1 to 4 follow the column list in createQuery, so reordering one side
            // without the other puts values in the wrong columns. Android's bindString does not
            // accept null, so null strings go through bindNull.
            if (value.getObject_name() == null) {
               stmt.bindNull(1);
            } else {
               stmt.bindString(1, value.getObject_name());
            }
            if (value.getObject_key() == null) {
               stmt.bindNull(2);
            } else {
               stmt.bindString(2, value.getObject_key());
            }
            // The file type and timestamp come from primitive getters, so they are always bound as
            // numbers and never as NULL.
            stmt.bindLong(3, value.getSearch_file_type());
            stmt.bindLong(4, value.getTimestamp());
         }
      };
      __deletionAdapterOfRecentSearchEntity = new EntityDeletionOrUpdateAdapter<RecentSearchEntity>(__db) {
         @Override
         public String createQuery() {
            return "DELETE FROM `recent_search` WHERE `object_key` = ?";
         }

         @Override
         public void bind(SupportSQLiteStatement stmt, RecentSearchEntity value) {
            // A null key binds NULL, and since object_key = NULL is never true in SQL, that entity
            // deletes nothing.
            if (value.getObject_key() == null) {
               stmt.bindNull(1);
            } else {
               stmt.bindString(1, value.getObject_key());
            }
         }
      };
      __updateAdapterOfRecentSearchEntity = new EntityDeletionOrUpdateAdapter<RecentSearchEntity>(__db) {
         @Override
         public String createQuery() {
            // OR REPLACE means that if the new values clash with a uniqueness constraint on
            // another row, that other row is removed rather than the update failing.
            return "UPDATE OR REPLACE `recent_search` SET `object_name` = ?,`object_key` = ?,`search_file_type` = ?,`timestamp` = ? WHERE `object_key` = ?";
         }

         @Override
         public void bind(SupportSQLiteStatement stmt, RecentSearchEntity value) {
            if (value.getObject_name() == null) {
               stmt.bindNull(1);
            } else {
               stmt.bindString(1, value.getObject_name());
            }
            if (value.getObject_key() == null) {
               stmt.bindNull(2);
            } else {
               stmt.bindString(2, value.getObject_key());
            }
            stmt.bindLong(3, value.getSearch_file_type());
            stmt.bindLong(4, value.getTimestamp());
            // Placeholder 5 is the WHERE key and is filled from the same object_key as the SET
            // value at 2, so the row is found by the entity's own key.
            if (value.getObject_key() == null) {
               stmt.bindNull(5);
            } else {
               stmt.bindString(5, value.getObject_key());
            }
         }
      };
      __preparedStmtOfClearSingleSearch = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            final String _query = "DELETE FROM recent_search WHERE object_key = ?";
            return _query;
         }
      };
      __preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            final String _query = "DELETE FROM recent_search";
            return _query;
         }
      };
      __preparedStmtOfClearOldSearch = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            // The subquery picks the key of the row with the smallest timestamp, and every row
            // with that key is deleted. Example: rows A at 100, B at 50 and C at 200 remove B. On
            // an empty table the subquery is empty and nothing is deleted.
            final String _query = "DELETE FROM recent_search where object_key IN (SELECT object_key from recent_search ORDER BY timestamp ASC LIMIT 1)";
            return _query;
         }
      };
      __preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            // Placeholder 1 is the new timestamp and placeholder 2 the key; no other column
            // changes.
            final String _query = "UPDATE recent_search SET timestamp=? WHERE object_key = ?";
            return _query;
         }
      };
   }

   /**
    * All entities are written in one transaction, so if any insert throws, none of them stay.
    */
   @Override
   public void insert(RecentSearchEntity... contacts) {
      __db.assertNotSuspendingTransaction();
      __db.beginTransaction();
      try {
         __insertionAdapterOfRecentSearchEntity.insert(contacts);
         __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();
      }
   }

   @Override
   public void insert(Iterable<RecentSearchEntity> entities) {
      __db.assertNotSuspendingTransaction();
      __db.beginTransaction();
      try {
         __insertionAdapterOfRecentSearchEntity.insert(entities);
         __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();
      }
   }

   /**
    * Runs the interface's default body for insertRecentSearch, passing this DAO so that body can
    * call the other methods here.
    */
   @Override
   public void insertRecentSearch(RecentSearchEntity entity) {
      RecentSearchDao.DefaultImpls.insertRecentSearch(this, entity);
   }

   @Override
   public void delete(RecentSearchEntity entity) {
      __db.assertNotSuspendingTransaction();
      __db.beginTransaction();
      try {
         __deletionAdapterOfRecentSearchEntity.handle(entity);
         __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();
      }
   }

   /**
    * Every entity is deleted inside one transaction, so a failure part-way leaves the table
    * unchanged.
    */
   @Override
   public void delete(Iterable<? extends RecentSearchEntity> entities) {
      __db.assertNotSuspendingTransaction();
      __db.beginTransaction();
      try {
         __deletionAdapterOfRecentSearchEntity.handleMultiple(entities);
         __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();
      }
   }

   @Override
   public void update(RecentSearchEntity entity) {
      __db.assertNotSuspendingTransaction();
      __db.beginTransaction();
      try {
         __updateAdapterOfRecentSearchEntity.handle(entity);
         __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();
      }
   }

   @Override
   public void updateAll(Iterable<RecentSearchEntity> entities) {
      __db.assertNotSuspendingTransaction();
      __db.beginTransaction();
      try {
         __updateAdapterOfRecentSearchEntity.handleMultiple(entities);
         __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();
      }
   }

   @Override
   public void clearSingleSearch(String key) {
      __db.assertNotSuspendingTransaction();
      // The shared statement is bound before the transaction opens. It is released in finally,
      // after endTransaction, so it can be reused even when the delete throws.
      final SupportSQLiteStatement _stmt = __preparedStmtOfClearSingleSearch.acquire();
      int _argIndex = 1;
      if (key == null) {
         _stmt.bindNull(_argIndex);
      } else {
         _stmt.bindString(_argIndex, key);
      }
      __db.beginTransaction();
      try {
         _stmt.executeUpdateDelete();
         __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();
         __preparedStmtOfClearSingleSearch.release(_stmt);
      }
   }

   /**
    * Each call removes only the rows of the single oldest key, so trimming by more than one key
    * needs repeated calls.
    */
   @Override
   public void clearOldSearch() {
      __db.assertNotSuspendingTransaction();
      final SupportSQLiteStatement _stmt = __preparedStmtOfClearOldSearch.acquire();
      __db.beginTransaction();
      try {
         _stmt.executeUpdateDelete();
         __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();
         __preparedStmtOfClearOldSearch.release(_stmt);
      }
   }

   /**
    * Clears every row of recent_search in one transaction.
    */
   @Override
   public void delete() {
      __db.assertNotSuspendingTransaction();
      final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
      __db.beginTransaction();
      try {
         _stmt.executeUpdateDelete();
         __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();
         __preparedStmtOfDelete.release(_stmt);
      }
   }

   /**
    * Sets a new timestamp on the entry with this key. A null key matches no row, and a missing key
    * changes nothing without any error.
    */
   @Override
   public void update(final long timeStamp, String key) {
      __db.assertNotSuspendingTransaction();
      final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, timeStamp);
      _argIndex = 2;
      if (key == null) {
         _stmt.bindNull(_argIndex);
      } else {
         _stmt.bindString(_argIndex, key);
      }
      __db.beginTransaction();
      try {
         _stmt.executeUpdateDelete();
         __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();
         __preparedStmtOfUpdate.release(_stmt);
      }
   }

   @Override
   public List<RecentSearch> fetchRecentSearchResults() {
      // Newest first because of ORDER BY timestamp DESC; an empty table yields an empty list,
      // never null.
      final String _sql = "SELECT * FROM recent_search ORDER BY timestamp DESC";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      __db.assertNotSuspendingTransaction();
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
         // Column positions are looked up once before the loop; getColumnIndexOrThrow throws if
         // the table lacks a column.
         final int _cursorIndexOfObjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "object_name");
         final int _cursorIndexOfObjectKey = CursorUtil.getColumnIndexOrThrow(_cursor, "object_key");
         final int _cursorIndexOfSearchFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "search_file_type");
         final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
         // Sized from the cursor's row count so the list need not grow while rows are added.
         List<RecentSearch> _result = new ArrayList<RecentSearch>(_cursor.getCount());
         while (_cursor.moveToNext()) {
            final String _tmpObjectName;
            // object_name and object_key may be NULL in the table and are passed on as null, while
            // getInt and getLong read the numeric columns directly.
            if (_cursor.isNull(_cursorIndexOfObjectName)) {
               _tmpObjectName = null;
            } else {
               _tmpObjectName = _cursor.getString(_cursorIndexOfObjectName);
            }
            final String _tmpObjectKey;
            if (_cursor.isNull(_cursorIndexOfObjectKey)) {
               _tmpObjectKey = null;
            } else {
               _tmpObjectKey = _cursor.getString(_cursorIndexOfObjectKey);
            }
            final int _tmpSearchFileType;
            _tmpSearchFileType = _cursor.getInt(_cursorIndexOfSearchFileType);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            RecentSearch obj = new RecentSearch(_tmpObjectName, _tmpObjectKey, _tmpSearchFileType, _tmpTimestamp);
            _result.add(obj);
         }
         return _result;
      } finally {
         _cursor.close();
         _statement.release();
      }
   }

   @Override
   public int getCount() {
      // COUNT(object_key) skips rows whose key is NULL; for three rows, one with a NULL key, this
      // returns 2.
      final String _sql = "SELECT COUNT(object_key) FROM recent_search";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      __db.assertNotSuspendingTransaction();
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
         final int _result;
         // An aggregate query returns one row, so the fallback to 0 only covers a cursor with no
         // rows.
         if (_cursor.moveToFirst()) {
            _result = _cursor.getInt(0);
         } else {
            _result = 0;
         }
         return _result;
      } finally {
         _cursor.close();
         _statement.release();
      }
   }

   @Override
   public boolean isExists(String key) {
      // EXISTS yields 1 or 0, read as true when not 0. A null key binds NULL, which matches
      // nothing, so the result is false.
      final String _sql = "SELECT EXISTS(SELECT * FROM recent_search WHERE object_key = ?)";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      int _argIndex = 1;
      if (key == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindString(_argIndex, key);
      }
      __db.assertNotSuspendingTransaction();
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
         final boolean _result;
         if (_cursor.moveToFirst()) {
            _result = _cursor.getInt(0) != 0;
         } else {
            _result = false;
         }
         return _result;
      } finally {
         _cursor.close();
         _statement.release();
      }
   }

   /**
    * Every column maps to a String, int or long, so no type converters are listed.
    */
   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }
}
