/*
 * A process-wide factory that builds the backup, CAB, restore, sync and upload components from the
 * same trio of context, contact data source and backup settings. Callers get the shared instance
 * through getInstance and then call one create method for each component they need; the restore
 * manager also takes a BackupWorker, so a worker from createBackupWorker is normally built first.
 * Each method switches on ManagerType, but in every method all three branches build the same
 * class, so the type passed in does not change the result. The factory keeps no state of its own
 * between calls, and every call returns a new object.
 */
package com.vallelia.jio.jiosdk.contact.backup;

import android.content.Context;

import com.vallelia.jio.jiosdk.contact.AMRestoreManager;
import com.vallelia.jio.jiosdk.contact.cab.AMCabManager;

import unnamed.BackupSettings;
import unnamed.BackupWorker;
import unnamed.CabManager;
import unnamed.ContactBackupWorker;
import com.vallelia.jio.jiosdk.contact.ContactDataSource;
import unnamed.ContactSyncWorker;
import unnamed.BackupHandler;
import unnamed.DeltaWorker;
import unnamed.DeviceSyncTask;
import unnamed.MappingTask;
import unnamed.RestoreManager;
import unnamed.SyncTask;
import unnamed.UploadTask;

public class AmikoFactory {

    /**
     * Created eagerly when the class loads, so getInstance never returns null. The field is public
     * and not final, so code that reassigns it changes what getInstance hands out.
     */
    public static AmikoFactory mFactory = new AmikoFactory();

    public static synchronized AmikoFactory getInstance() {
        return mFactory;
    }


    /**
     * Returns a new AMBackupManager for TYPE_NATIVE, for TYPE_C and for any other value. Calling
     * it twice gives two separate managers rather than a shared one.
     */
    public  BackupHandler createBackupManager(Context context, ContactDataSource contactDataSource,
                                                      BackupSettings backupSettings, ManagerType type) {

        BackupHandler manager = null;
        switch (type) {
            case TYPE_NATIVE:
                manager = new AMBackupManager(context, contactDataSource, backupSettings);
                break;
            case TYPE_C:
                manager = new AMBackupManager(context, contactDataSource, backupSettings);
                break;
            default:
                manager = new AMBackupManager(context, contactDataSource, backupSettings);
                break;
        }

        return manager;
    }

    /**
     * Returns a new AMCabManager built from the given context, data source and settings, whichever
     * ManagerType is passed.
     */
    public CabManager createCabManager(Context context, ContactDataSource contactDataSource,
                                                        BackupSettings backupSettings, ManagerType type) {
        CabManager manager = null;
        switch (type) {
            case TYPE_NATIVE:
                manager = new AMCabManager(context, contactDataSource, backupSettings);
                break;
            case TYPE_C:
                manager = new AMCabManager(context, contactDataSource, backupSettings);
                break;
            default:
                manager = new AMCabManager(context, contactDataSource, backupSettings);
                break;
        }

        return manager;
    }


    /**
     * Builds a ContactBackupWorker for every ManagerType. Pass the same worker to
     * createRestoreManager when restore has to reuse it.
     */
    public  BackupWorker createBackupWorker(Context context, ContactDataSource contactDataSource,
                                                    BackupSettings backupSettings, ManagerType type) {

        BackupWorker worker = null;

        switch (type) {
            case TYPE_NATIVE:
                worker = new ContactBackupWorker(context, contactDataSource, backupSettings);
                break;
            case TYPE_C:
                worker  = new ContactBackupWorker(context, contactDataSource, backupSettings);
                break;
            default:
                worker = new ContactBackupWorker(context, contactDataSource, backupSettings);
                break;
        }

        return worker;

    }


    /**
     * The DeltaWorker returned is always a ContactSyncWorker, built from the same three arguments
     * as the other components.
     */
    public  DeltaWorker createDeltaWorker(Context context, ContactDataSource contactDataSource,
                                                    BackupSettings backupSettings, ManagerType type) {

        DeltaWorker worker = null;

        switch (type) {
            case TYPE_NATIVE:
                worker = new ContactSyncWorker(context, contactDataSource, backupSettings);
                break;
            case TYPE_C:
                worker = new ContactSyncWorker(context, contactDataSource, backupSettings);
                break;
            default:
                worker = new ContactSyncWorker(context, contactDataSource, backupSettings);
                break;
        }

        return worker;

    }


    /**
     * The given worker is handed unchanged to AMRestoreManager, so a restore can run on a worker
     * the caller already holds.
     */
    public  RestoreManager createRestoreManager(Context context, ContactDataSource contactDataSource,
                                                        BackupSettings backupSettings, BackupWorker mWorker,
                                                        ManagerType type) {

        RestoreManager manager = null;
        switch (type) {
            case TYPE_NATIVE:
                manager = new AMRestoreManager(context, contactDataSource, backupSettings, mWorker);
                break;
            case TYPE_C:
                manager = new AMRestoreManager(context, contactDataSource, backupSettings, mWorker);
                break;
            default:
                manager = new AMRestoreManager(context, contactDataSource, backupSettings, mWorker);
                break;
        }

        return manager;
    }


    /**
     * Builds a DeviceSyncTask for each ManagerType; the switch exists only to pick by type.
     */
    public  SyncTask createSyncTask(Context context, ContactDataSource contactDataSource,
                                                BackupSettings backupSettings, ManagerType type) {

        SyncTask task = null;
        switch (type) {
            case TYPE_NATIVE:
                task = new DeviceSyncTask(context, contactDataSource, backupSettings);
                break;
            case TYPE_C:
                task = new DeviceSyncTask(context, contactDataSource, backupSettings);
                break;
            default:
                task = new DeviceSyncTask(context, contactDataSource, backupSettings);
                break;
        }

        return task;
    }


    /**
     * The UploadTask produced for every ManagerType is a MappingTask.
     */
    public  UploadTask createUploadTask(Context context, ContactDataSource contactDataSource,
                                                BackupSettings backupSettings, ManagerType type) {

        UploadTask task = null;
        switch (type) {
            case TYPE_NATIVE:
                task = new MappingTask(context, contactDataSource, backupSettings);
                break;
            case TYPE_C:
                task = new MappingTask(context, contactDataSource, backupSettings);
                break;
            default:
                task = new MappingTask(context, contactDataSource, backupSettings);
                break;
        }

        return task;
    }


    /**
     * The two manager kinds the create methods switch on; neither one currently changes which
     * class is built.
     */
    public enum ManagerType {TYPE_NATIVE, TYPE_C}

}
