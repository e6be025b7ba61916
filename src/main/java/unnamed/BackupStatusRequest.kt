package unnamed

/**
 * The request BackupUtil.fetchStatus hands to BackupHelper.fetchAutoBackupStatus; like the other
 * backup events it carries nothing but its type.
 */
class BackupStatusRequest : PlayerSource
