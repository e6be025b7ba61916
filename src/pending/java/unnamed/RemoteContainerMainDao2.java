/*
 * A Room-style DAO for the remote_container_main_model table, whose eight string columns are keyed
 * by id. The constructor prepares four statements: insert-or-replace, delete by id,
 * update-or-replace by id, and clear-all. Each write and read runs inside a transaction that is
 * ended in a finally block, so a thrown exception leaves it uncommitted. Shared statements and
 * queries are released after use. insertAll(List) hands off to a helper on the interface, while
 * insertAll(Iterable) does the batch insert itself. Reads map each row to a new model and turn SQL
 * NULL into null fields.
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

import com.vallelia.jio.jiosdk.database.room.entity.RemoteContainerMainModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RemoteContainerMainDao2 implements RemoteContainerMainDao {
    public final EntityDeletionOrUpdateAdapter<RemoteContainerMainModel> __deletionAdapterOfRemoteContainerMainModel;
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<RemoteContainerMainModel> __insertionAdapterOfRemoteContainerMainModel;
    /**
     * A single compiled statement that is acquired and released around each clear, so calls reuse
     * it.
     */
    public final SharedSQLiteStatement __preparedStmtOfClearRemoteContainerMainTable;
    public final EntityDeletionOrUpdateAdapter<RemoteContainerMainModel> __updateAdapterOfRemoteContainerMainModel;

    public RemoteContainerMainDao2(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfRemoteContainerMainModel = new EntityInsertionAdapter<RemoteContainerMainModel>(
                database) {
            // Binds the model's eight properties to the placeholders in the same order as the
            // column list in createQuery. A null value is bound with bindNull, because bindString
            // cannot take it.
            @Override
            public void bind(SQLiteStatementWrapper supportSQLiteStatement,
                    RemoteContainerMainModel remoteContainerMainModel) {
                if (remoteContainerMainModel.getId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, remoteContainerMainModel.getId());
                }
                if (remoteContainerMainModel.getMain() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, remoteContainerMainModel.getMain());
                }
                if (remoteContainerMainModel.getMajor_version() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, remoteContainerMainModel.getMajor_version());
                }
                if (remoteContainerMainModel.getMinor_version() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, remoteContainerMainModel.getMinor_version());
                }
                if (remoteContainerMainModel.getModuleName() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, remoteContainerMainModel.getModuleName());
                }
                if (remoteContainerMainModel.getScreenName() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, remoteContainerMainModel.getScreenName());
                }
                if (remoteContainerMainModel.getAppName() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, remoteContainerMainModel.getAppName());
                }
                if (remoteContainerMainModel.getClient() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, remoteContainerMainModel.getClient());
                }
            }

            @Override
            public String createQuery() {
                // On a constraint conflict, such as a duplicate key, the existing row is replaced
                // instead of the insert failing.
                return "INSERT OR REPLACE INTO `remote_container_main_model` (`id`,`main`,`major_version`,`minor_version`,`moduleName`,`screenName`,`appName`,`client`) VALUES (?,?,?,?,?,?,?,?)";
            }
        };
        this.__deletionAdapterOfRemoteContainerMainModel = new EntityDeletionOrUpdateAdapter<RemoteContainerMainModel>(
                database) {
            // Only id is bound, to the single placeholder in the WHERE clause. A null id matches
            // no row, because id = NULL is never true in SQL.
            @Override
            public void bind(SQLiteStatementWrapper supportSQLiteStatement,
                    RemoteContainerMainModel remoteContainerMainModel) {
                if (remoteContainerMainModel.getId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, remoteContainerMainModel.getId());
                }
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `remote_container_main_model` WHERE `id` = ?";
            }
        };
        this.__updateAdapterOfRemoteContainerMainModel = new EntityDeletionOrUpdateAdapter<RemoteContainerMainModel>(
                database) {
            // Binds all eight columns, then binds id again at position 9 for the WHERE clause. The
            // row is therefore found by the same id that the SET clause writes, so this update
            // cannot move a row to a new id.
            @Override
            public void bind(SQLiteStatementWrapper supportSQLiteStatement,
                    RemoteContainerMainModel remoteContainerMainModel) {
                if (remoteContainerMainModel.getId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, remoteContainerMainModel.getId());
                }
                if (remoteContainerMainModel.getMain() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, remoteContainerMainModel.getMain());
                }
                if (remoteContainerMainModel.getMajor_version() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, remoteContainerMainModel.getMajor_version());
                }
                if (remoteContainerMainModel.getMinor_version() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, remoteContainerMainModel.getMinor_version());
                }
                if (remoteContainerMainModel.getModuleName() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, remoteContainerMainModel.getModuleName());
                }
                if (remoteContainerMainModel.getScreenName() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, remoteContainerMainModel.getScreenName());
                }
                if (remoteContainerMainModel.getAppName() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, remoteContainerMainModel.getAppName());
                }
                if (remoteContainerMainModel.getClient() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, remoteContainerMainModel.getClient());
                }
                // The ninth placeholder is the WHERE id = ? condition.
                if (remoteContainerMainModel.getId() == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, remoteContainerMainModel.getId());
                }
            }

            @Override
            public String createQuery() {
                // OR REPLACE makes a conflict raised by the update remove the conflicting row
                // rather than abort.
                return "UPDATE OR REPLACE `remote_container_main_model` SET `id` = ?,`main` = ?,`major_version` = ?,`minor_version` = ?,`moduleName` = ?,`screenName` = ?,`appName` = ?,`client` = ? WHERE `id` = ?";
            }
        };
        this.__preparedStmtOfClearRemoteContainerMainTable = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Has no WHERE clause, so every row is deleted.
                return "DELETE FROM remote_container_main_model";
            }
        };
    }

    /**
     * No type converters are needed because every column is read and written as a string.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insertAll(List<RemoteContainerMainModel> list) {
        RemoteContainerMainDao.RemoteContainerMainDaoHelper.insertMainModels(this, list);
    }

    @Override
    public void insertAll(Iterable<RemoteContainerMainModel> iterable) {
        // Room's guard that throws if this blocking call runs inside a suspending transaction on
        // the same thread.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The whole iterable is inserted in one transaction, so a failure part-way commits
            // none of the rows.
            this.__insertionAdapterOfRemoteContainerMainModel.insert(iterable);
            this.__db.setTransactionSuccessful();
        } finally {
            // Ending without setTransactionSuccessful having been reached rolls the transaction
            // back.
            this.__db.endTransaction();
        }
    }

    @Override
    public void clearRemoteContainerMainTable() {
        this.__db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction begins and released only after it ends,
        // even on failure.
        SQLiteStatementWrapper acquire = this.__preparedStmtOfClearRemoteContainerMainTable.acquire();
        this.__db.beginTransaction();
        try {
            // The count of deleted rows is not used.
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfClearRemoteContainerMainTable.release(acquire);
        }
    }

    @Override
    public List<RemoteContainerMainModel> getAllMainModels() {
        // The query has no bind arguments, hence the count 0.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM remote_container_main_model", 0);
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // false asks DBUtil not to copy the cursor, and null means no cancellation signal.
            Cursor query = DBUtil.query(this.__db, acquire, false, null);
            try {
                // Column positions are resolved once by name before the loop, and a missing column
                // throws here.
                int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
                int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "main");
                int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "major_version");
                int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "minor_version");
                int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "moduleName");
                int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "screenName");
                int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "appName");
                int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "client");
                // Sized to the row count, so an empty table yields an empty list with no extra
                // work.
                ArrayList<RemoteContainerMainModel> arrayList = new ArrayList<>(query.getCount());
                while (query.moveToNext()) {
                    RemoteContainerMainModel remoteContainerMainModel = new RemoteContainerMainModel();
                    // The isNull check keeps a SQL NULL as a null field rather than a converted
                    // value.
                    remoteContainerMainModel.setId(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow));
                    remoteContainerMainModel
                            .setMain(query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2));
                    remoteContainerMainModel.setMajor_version(
                            query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3));
                    remoteContainerMainModel.setMinor_version(
                            query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4));
                    remoteContainerMainModel.setModuleName(
                            query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5));
                    remoteContainerMainModel.setScreenName(
                            query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6));
                    remoteContainerMainModel
                            .setAppName(query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7));
                    remoteContainerMainModel
                            .setClient(query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8));
                    arrayList.add(remoteContainerMainModel);
                }
                // The transaction is marked successful only after every row has been mapped.
                this.__db.setTransactionSuccessful();
                return arrayList;
            } finally {
                // The cursor is closed and the query released before the outer finally ends the
                // transaction.
                query.close();
                acquire.release();
            }
        } finally {
            this.__db.endTransaction();
        }
    }
}
