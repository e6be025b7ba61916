/*
 * Supplies a shared factory that creates the backup manager behind IBackupManager. Both enum
 * values and the default branch yield a JioBackupManager built from the same context and contact
 * data source.
 */
package com.vallelia.jio.jiosdk.autobackup;

import android.content.Context;

import com.vallelia.jio.jiosdk.contact.ContactDataSource;
import unnamed.JioBackupManager;

/**
 * <p> For creating instance of BackupManager
 * </>
 */
public class BackupFactory {
    /**
     * Built once when the class loads; the synchronized getInstance simply returns this field.
     */
    public static BackupFactory instance = new BackupFactory();

    synchronized public static BackupFactory getInstance() {
        return instance;
    }

    public IBackupManager createBackupManager(Context context,
                                              ContactDataSource contactDataSource, BackupFactoryType backupFactoryType) {

        JioBackupManager backupManager;
        // Passing a null factory type throws NullPointerException at this switch.
        switch (backupFactoryType) {
            case TYPE_NATIVE:
                backupManager = new JioBackupManager(context, contactDataSource);
                break;
            case TYPE_POGO:
                backupManager = new JioBackupManager(context, contactDataSource);
                break;
            default:
                backupManager = new JioBackupManager(context, contactDataSource);
        }
        return backupManager;
    }

    public enum BackupFactoryType {
        TYPE_NATIVE,
        TYPE_POGO

    }
}
