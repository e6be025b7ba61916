/*
 * Supplies a shared audio backup helper, a MediaBackupHelper whose dataClass is
 * BackupFolderType.Audio, created once per process through double-checked locking on the volatile
 * instance.
 */
package com.vallelia.jio.jiosdk.autobackup.core

import com.vallelia.jio.jiosdk.autobackup.model.BackupConfig
import unnamed.BackupFolderType

class AudioBackupHelper(dbHelper: DbHelper,config: BackupConfig) : MediaBackupHelper(dbHelper,config) {
    companion object {
        @Volatile
        var instance: AudioBackupHelper? = null
        @JvmStatic
        fun getOrCreate(dbHelper: DbHelper,config: BackupConfig) : AudioBackupHelper{
            // Only the first call builds the instance; later calls return that same object and
            // ignore their dbHelper and config arguments.
            if (instance == null) {
                synchronized(AudioBackupHelper::class.java) {
                    if (instance == null) {
                        instance = AudioBackupHelper(dbHelper,config)
                    }
                }
            }
           return instance!!
        }
    }

    override val dataClass: BackupFolderType = BackupFolderType.Audio

}
