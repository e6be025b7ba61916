/*
 * Builds a new SyncImpl on each createSync call from the given collaborators and returns it as a
 * Sync. Callers reach it through one shared factory object.
 */
package com.vallelia.jio.jiosdk.sync;

import android.content.Context;

import unnamed.BackupSettings;
import com.vallelia.jio.jiosdk.contact.ContactDataSource;
import unnamed.LocalDataStore;
import unnamed.Sync;
import unnamed.SyncDataSource;
import unnamed.SyncImpl;
import unnamed.SyncListener;
import unnamed.SyncScheduler;

public class SyncFactory {

    /**
     * Created when the class initializes. The field is public and not final, so getInstance
     * returns its current value.
     */
    public static SyncFactory instance = new SyncFactory();

    public static synchronized SyncFactory getInstance() {
        return instance;
    }

    public Sync createSync(final Context context, final ContactDataSource remoteDataStore, final BackupSettings backupSettingDelegate, final SyncDataSource localDataStore
            , final LocalDataStore localInfoStore, final SyncScheduler syncHandler, final SyncFactoryType type, final SyncListener callback) {
        // SyncImpl takes backupSettingDelegate before remoteDataStore, the reverse of createSync's
        // order. Any change to either signature must keep the two matched.
        return new SyncImpl(context, backupSettingDelegate, remoteDataStore, localDataStore, localInfoStore, syncHandler, callback);
    }

    public enum SyncFactoryType {
        TYPE_NATIVE,
        TYPE_POGO
    }
}
