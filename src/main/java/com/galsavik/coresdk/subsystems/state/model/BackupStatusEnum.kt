/*
 * Lists the backup states a BackupModel can report.
 */
package com.galsavik.coresdk.subsystems.state.model

/**
 * Every entry's rawValue equals its constant name, so renaming a constant without changing its
 * string makes name and rawValue differ.
 */
enum class BackupStatusEnum(val rawValue: String) {

    BackupStatusComplete("BackupStatusComplete"),
    BackupStatusInProgress("BackupStatusInProgress"),
    BackupStatusPausedStorageFull("BackupStatusPausedStorageFull"),
    BackupStatusPausedLowBattery("BackupStatusPausedLowBattery"),
    BackupStatusPausedWaitingWifi("BackupStatusPausedWaitingWifi"),
    BackupStatusPausedWaitingNetwork("BackupStatusPausedWaitingNetwork"),
    BackupStatusPausedWaitingManualQueue("BackupStatusPausedWaitingManualQueue"),
    BackupStatusPermissionsRequired("BackupStatusPermissionsRequired"),
    BackupStatusDisabled("BackupStatusDisabled"),
    BackupStatusProgressWaitingWifi("BackupStatusProgressWaitingWifi")
}
