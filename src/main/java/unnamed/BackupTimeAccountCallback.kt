package unnamed

/** Told when the account's last contact-backup time has been updated. */
fun interface BackupTimeAccountCallback {
    fun onLastBackupTimeUpdated()
}
