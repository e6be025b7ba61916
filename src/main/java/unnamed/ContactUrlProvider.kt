package unnamed

/** The contact service's URLs (backup, restore, trash, merge, copy); AppUrls builds them from the base URL. */
interface ContactUrlProvider {
    val emptyTrashUrl: String
    val deleteContactTrashUrl: String
    val deleteAll: String
    val deDupeAndMergeUrl: String
    val mergeSuggestion: String
    val discardSuggestion: String
    val discardAll: String
    val mergeContact: String
    val mergedContact: String
    val mergeAll: String
    val profileUploadUrl: String
    val backupUrl: String
    val backupTimeDeviceUrl: String
    val backupTimeAccountUrl: String
    val trashCanUrl: String
    val restoreContactUrl: String
    val updateRestoreTimeUrl: String
    val restoreSuccess: String
    val restoreTime: String
    val cABUrl: String
    fun updateCopyContactMapping(): String?
    val contactCopiedToNative: String
    val restoreContactTrashUrl: String
    val contactSnapshotDataUrl: String
}
