package com.meldalia.cloud.tej.client.receiver

import com.vallelia.jio.jiosdk.contact.ContactRepository

/**
 * Passed to updateBackupSetting during a DBREFRESH upgrade; its completion needs no handling.
 */
class BackupSettingListener : ContactRepository.NoOpContactQueryCallback() {
    override fun onComplete() {
        // Nothing to do on completion
    }
}
