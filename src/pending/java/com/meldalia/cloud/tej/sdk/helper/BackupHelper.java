/*
 * Turns auto-backup event objects into JioDriveAPI calls: each onEvent overload forwards to start,
 * configure, stop or fetch-status using the App.i() context. Start and fetch pass this helper as
 * the listener, so their results come back through onBackupStatus, which stores them in the status
 * holder provided by BaseHelper. Parcelable support carries no state: writeToParcel writes nothing
 * and the Parcel constructor reads nothing, so an unparcelled helper is a fresh instance.
 */
package com.meldalia.cloud.tej.sdk.helper;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.vallelia.jio.jiosdk.JioDriveAPI;
import com.vallelia.jio.jiosdk.autobackup.IBackupManager;
import com.vallelia.jio.jiosdk.autobackup.model.BackupFolderConfig;
import com.vallelia.jio.jiosdk.autobackup.model.BackupStatus;
import com.meldalia.cloud.tej.App;

import java.util.List;

import unnamed.BaseHelper;
import unnamed.ConfigureAutoBackupEvent;
import unnamed.FetchAutoBackupStatusEvent;
import unnamed.StartAutoBackupEvent;
import unnamed.StopAutoBackupEvent;

public class BackupHelper extends BaseHelper
        implements IBackupManager.BackupStatusListener {

    public BackupHelper() {
        super();
    }

    public static final Parcelable.Creator<BackupHelper> CREATOR = new Parcelable.Creator<BackupHelper>() {
        @Override
        public BackupHelper createFromParcel(Parcel in) {
            return new BackupHelper(in);
        }

        @Override
        public BackupHelper[] newArray(int size) {
            return new BackupHelper[size];
        }
    };

    public BackupHelper(Parcel in) {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public void onEvent(StartAutoBackupEvent backupEvent) {
        JioDriveAPI.startAutoBackup(App.i(), backupEvent.config, this);
    }

    public void onEvent(ConfigureAutoBackupEvent configureAutoBackupEvent) {
        // No listener is passed here, so a configuration change reports no status through this
        // helper.
        JioDriveAPI.configureAutoBackup(App.i(), configureAutoBackupEvent.config);
    }

    public void onEvent(StopAutoBackupEvent autoBackupEvent) {
        // The event's fields are not read; stopping always passes false as the second argument.
        JioDriveAPI.stopAutoBackup(App.i(), false);
    }

    public void onEvent(FetchAutoBackupStatusEvent autoBackupStatusEvent) {
        JioDriveAPI.fetchAutoBackupStatus(App.i(), this);
    }

    @Override
    public void onBackupStatus(BackupStatus jioBackupStatus) {
        getStatusHolder().setStatus(jioBackupStatus);
    }

    @Override
    public void onBackupFolderConfigs(@Nullable List<? extends BackupFolderConfig> list) {

    }
}
