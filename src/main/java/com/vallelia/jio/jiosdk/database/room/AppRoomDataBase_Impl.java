/*
 * Implements the Room database over three tables: recent_search, remote_main_model and
 * remote_container_main_model. Each DAO is created on first request and then reused through
 * double-checked locking on a volatile field. createOpenHelper wires in a RoomOpenHelper delegate
 * that creates or drops the tables, checks the on-disk schema against the expected columns, and
 * forwards lifecycle events to the registered callbacks. The invalidation tracker watches the same
 * three tables, and clearAllTables empties all of them in one transaction.
 */
package com.vallelia.jio.jiosdk.database.room;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.vallelia.jio.jiosdk.database.room.dao.RecentSearchDao;
import com.vallelia.jio.jiosdk.database.room.dao.RecentSearchDao_Impl;
import com.vallelia.jio.jiosdk.database.room.dao.RemoteContainerMainModelDao;
import com.vallelia.jio.jiosdk.database.room.dao.RemoteContainerMainModelDao_Impl;
import com.vallelia.jio.jiosdk.database.room.dao.RemoteMainModelDao;
import com.vallelia.jio.jiosdk.database.room.dao.RemoteMainModelDao_Impl;

public final class AppRoomDataBase_Impl extends AppRoomDataBase {

    /**
     * Volatile so that a DAO published inside the synchronized block is seen fully built by
     * threads reading it without the lock. It stays null until first requested.
     */
    public volatile RecentSearchDao recentSearchDao;

    public volatile RemoteMainModelDao remoteMainModelDao;

    public volatile RemoteContainerMainModelDao remoteContainerMainModelDao;

    @Override
    public RecentSearchDao recentSearchDao() {
        RecentSearchDao recentSearchDao;
        if (this.recentSearchDao != null) {
            return this.recentSearchDao;
        }
        synchronized (this) {
            // Checked again under the lock because another thread may have built the DAO between
            // the unlocked check and entering the block. Without this check, two instances could
            // be created.
            if (this.recentSearchDao == null) {
                this.recentSearchDao = new RecentSearchDao_Impl(this);
            }
            // Read into a local inside the lock, so the value returned is the one seen under
            // synchronization.
            recentSearchDao = this.recentSearchDao;
        }
        return recentSearchDao;
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread unless the configuration allows main-thread
        // queries, because the deletes and VACUUM can block.
        super.assertNotMainThread();
        SupportSQLiteDatabase database = super.getOpenHelper().getWritableDatabase();
        try {
            // All three deletes share one transaction, so a failure rolls back every table instead
            // of leaving some of them emptied.
            super.beginTransaction();
            database.execSQL("DELETE FROM `recent_search`");
            database.execSQL("DELETE FROM `remote_main_model`");
            database.execSQL("DELETE FROM `remote_container_main_model`");
            super.setTransactionSuccessful();
        } finally {
            // Runs even when a delete throws, and commits only if setTransactionSuccessful was
            // reached.
            super.endTransaction();
            // A full WAL checkpoint writes the log back into the main database file before VACUUM
            // reclaims the freed pages.
            database.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while an enclosing
            // transaction is still open.
            if (!database.inTransaction()) {
                database.execSQL("VACUUM");
            }
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // The two empty maps mean there are no shadow tables and no view-to-table mappings.
        // Changes to the listed table names are what notify observers.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "recent_search", "remote_main_model", "remote_container_main_model");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate's 3 is the schema version. The two strings after the delegate are the
        // identity hash and the legacy hash, which RoomOpenHelper compares with the value stored
        // in room_master_table to detect a schema mismatch.
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
            @Override
            public void createAllTables(SupportSQLiteDatabase supportDatabase) {
                // Every CREATE uses IF NOT EXISTS, so a table that already exists keeps its
                // structure and rows.
                supportDatabase.execSQL("CREATE TABLE IF NOT EXISTS `recent_search` (`object_name` TEXT NOT NULL, `object_key` TEXT NOT NULL, `search_file_type` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`object_key`))");
                supportDatabase.execSQL("CREATE TABLE IF NOT EXISTS `remote_main_model` (`id` TEXT NOT NULL, `main` TEXT NOT NULL, `major_version` TEXT, `minor_version` TEXT, `moduleName` TEXT, `screenName` TEXT, `appName` TEXT, `client` TEXT, PRIMARY KEY(`id`))");
                supportDatabase.execSQL("CREATE TABLE IF NOT EXISTS `remote_container_main_model` (`id` TEXT NOT NULL, `main` TEXT NOT NULL, `major_version` TEXT, `minor_version` TEXT, `moduleName` TEXT, `screenName` TEXT, `appName` TEXT, `client` TEXT, PRIMARY KEY(`id`))");
                // room_master_table keeps the identity hash written on the next line, which later
                // opens read to confirm that the schema matches.
                supportDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                supportDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '49481116070a5273fbe71650bf59ed65')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase supportDatabase) {
                // Drops only the app tables, leaving room_master_table, and then tells each
                // callback that a destructive migration happened.
                supportDatabase.execSQL("DROP TABLE IF EXISTS `recent_search`");
                supportDatabase.execSQL("DROP TABLE IF EXISTS `remote_main_model`");
                supportDatabase.execSQL("DROP TABLE IF EXISTS `remote_container_main_model`");
                // The null check covers a database built without any callbacks.
                if (mCallbacks != null) {
                    int size = mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) mCallbacks.get(i)).onDestructiveMigration(supportDatabase);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase supportDatabase) {
                // Forwards creation of a new database to each callback after the tables exist.
                if (mCallbacks != null) {
                    int size = mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) mCallbacks.get(i)).onCreate(supportDatabase);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase supportDatabase) {
                // The open database is stored first, so the invalidation tracker setup and the
                // callbacks that follow already work against it.
                mDatabase = supportDatabase;
                internalInitInvalidationTracker(supportDatabase);
                if (mCallbacks != null) {
                    int size = mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) mCallbacks.get(i)).onOpen(supportDatabase);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase supportDatabase) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase supportDatabase) {
                DBUtil.dropFtsSyncTriggers(supportDatabase);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportDatabase) {
                // Builds the expected columns for recent_search and compares them with what
                // TableInfo.read finds on disk. The first table that differs ends validation with
                // its expected and found descriptions. In each Column, the boolean is NOT NULL and
                // the next int is the primary-key position, where 0 means not in the key, so
                // object_key is the single key column.
                HashMap hashMap = new HashMap(4);
                hashMap.put("object_name", new TableInfo.Column("object_name", "TEXT", true, 0, null, 1));
                hashMap.put("object_key", new TableInfo.Column("object_key", "TEXT", true, 1, null, 1));
                hashMap.put("search_file_type", new TableInfo.Column("search_file_type", "INTEGER", true, 0, null, 1));
                hashMap.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                TableInfo tableInfo = new TableInfo("recent_search", hashMap, new HashSet(0), new HashSet(0));
                TableInfo read = TableInfo.read(supportDatabase, "recent_search");
                if (!tableInfo.equals(read)) {
                    return new RoomOpenHelper.ValidationResult(false, "recent_search(com.vallelia.jio.jiosdk.database.room.entity.RecentSearchEntity).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
                }
                HashMap hashMap2 = new HashMap(8);
                // Only id is a key column. All version and naming columns allow null, matching the
                // CREATE statement.
                hashMap2.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                hashMap2.put("main", new TableInfo.Column("main", "TEXT", true, 0, null, 1));
                hashMap2.put("major_version", new TableInfo.Column("major_version", "TEXT", false, 0, null, 1));
                hashMap2.put("minor_version", new TableInfo.Column("minor_version", "TEXT", false, 0, null, 1));
                hashMap2.put("moduleName", new TableInfo.Column("moduleName", "TEXT", false, 0, null, 1));
                hashMap2.put("screenName", new TableInfo.Column("screenName", "TEXT", false, 0, null, 1));
                hashMap2.put("appName", new TableInfo.Column("appName", "TEXT", false, 0, null, 1));
                hashMap2.put("client", new TableInfo.Column("client", "TEXT", false, 0, null, 1));
                TableInfo tableInfo2 = new TableInfo("remote_main_model", hashMap2, new HashSet(0), new HashSet(0));
                TableInfo read2 = TableInfo.read(supportDatabase, "remote_main_model");
                if (!tableInfo2.equals(read2)) {
                    return new RoomOpenHelper.ValidationResult(false, "remote_main_model(com.vallelia.jio.jiosdk.database.room.entity.RemoteMainModel).\n Expected:\n" + tableInfo2 + "\n Found:\n" + read2);
                }
                // The container table repeats the same eight columns. Validation reports success
                // only when this third table also matches, after the other two have passed in
                // order.
                HashMap hashMap3 = new HashMap(8);
                hashMap3.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                hashMap3.put("main", new TableInfo.Column("main", "TEXT", true, 0, null, 1));
                hashMap3.put("major_version", new TableInfo.Column("major_version", "TEXT", false, 0, null, 1));
                hashMap3.put("minor_version", new TableInfo.Column("minor_version", "TEXT", false, 0, null, 1));
                hashMap3.put("moduleName", new TableInfo.Column("moduleName", "TEXT", false, 0, null, 1));
                hashMap3.put("screenName", new TableInfo.Column("screenName", "TEXT", false, 0, null, 1));
                hashMap3.put("appName", new TableInfo.Column("appName", "TEXT", false, 0, null, 1));
                hashMap3.put("client", new TableInfo.Column("client", "TEXT", false, 0, null, 1));
                TableInfo tableInfo3 = new TableInfo("remote_container_main_model", hashMap3, new HashSet(0), new HashSet(0));
                TableInfo read3 = TableInfo.read(supportDatabase, "remote_container_main_model");
                if (tableInfo3.equals(read3)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "remote_container_main_model(com.vallelia.jio.jiosdk.database.room.entity.RemoteContainerMainModel).\n Expected:\n" + tableInfo3 + "\n Found:\n" + read3);
            }
        }, "49481116070a5273fbe71650bf59ed65", "4aad12e595bee4fe3a2693573e37bb0b")).build());
    }

    @Override
    public RemoteContainerMainModelDao remoteContainerMainDao() {
        // Same lazy double-checked creation as recentSearchDao(), using its own field.
        RemoteContainerMainModelDao remoteContainerMainDao;
        if (this.remoteContainerMainModelDao != null) {
            return this.remoteContainerMainModelDao;
        }
        synchronized (this) {
            if (this.remoteContainerMainModelDao == null) {
                this.remoteContainerMainModelDao = new RemoteContainerMainModelDao_Impl(this);
            }
            remoteContainerMainDao = this.remoteContainerMainModelDao;
        }
        return remoteContainerMainDao;
    }

    @Override
    public RemoteMainModelDao remoteMainDao() {
        // Same lazy double-checked creation, for the remote main model DAO.
        RemoteMainModelDao remoteMainDao;
        if (this.remoteMainModelDao != null) {
            return this.remoteMainModelDao;
        }
        synchronized (this) {
            if (this.remoteMainModelDao == null) {
                this.remoteMainModelDao = new RemoteMainModelDao_Impl(this);
            }
            remoteMainDao = this.remoteMainModelDao;
        }
        return remoteMainDao;
    }

    @Override
    public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        // No auto-migrations are declared, so the list is empty whatever specs are passed in.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // Empty because no auto-migration needs a spec class.
        return new HashSet();
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO interface to the type converters its implementation requires, so Room can
        // check that each one is supplied in the configuration.
        HashMap hashMap = new HashMap();
        hashMap.put(RecentSearchDao.class, RecentSearchDao_Impl.getRequiredConverters());
        hashMap.put(RemoteMainModelDao.class, RemoteMainModelDao_Impl.getRequiredConverters());
        hashMap.put(RemoteContainerMainModelDao.class, RemoteContainerMainModelDao_Impl.getRequiredConverters());
        return hashMap;
    }
}
