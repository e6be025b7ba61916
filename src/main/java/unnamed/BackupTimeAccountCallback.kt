package unnamed

/** Told when the account's last contact-backup time has been updated. */
interface BackupTimeAccountCallback {
    fun onLastBackupTimeUpdated()
}
