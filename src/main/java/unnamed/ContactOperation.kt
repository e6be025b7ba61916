package unnamed

/**
 * Identifies the type of a contact request
 *
 * - [CAB] - Contact account backup
 * - [RESTORE] - Starts a restore operation
 * - [UPDATE_RESTORE_TIME] - Updates the last restore time
 * - [GET_RESTORE_TIME] - Gets the last restore time
 * - [DISCARD_ALL_MERGE_SUGGESTION] - Discards all merge suggestions of de-duplicated contacts
 * - [MERGE_ALL_SUGGESTION] - Merges all merge suggestions of de-duplicated contacts
 * - [MERGE_CONTACT] - Merges de-duplicated contacts
 */
enum class ContactOperation {
    /**
     * Only some constants are described above. Ordinals follow declaration order, so inserting a
     * constant shifts every ordinal after it; append new ones at the end if ordinals are stored or
     * compared.
     */
    CONTACT_BACKUP,
    GET_TRASH,
    DELETE_TRASH_CONTACT,
    EMPTY_TRASH,
    RESTORE_TRASH,
    RESTORE,
    CAB,
    UPDATE_COPY_CONTACT_MAPPING,
    GET_CONTACT_SNAPSHOT_DATA,
    UPDATE_RESTORE_TIME,
    GET_RESTORE_TIME,
    GET_DE_DUPE_AND_MERGE_CONTACTS,
    DISCARD_ALL_MERGE_SUGGESTION,
    MERGE_ALL_SUGGESTION,
    UPDATE_LAST_BACKUP_TIME_ACCOUNT,
    GET_DE_DUPE_MERGE_SUGGESTION,
    UPDATE_LAST_BACKUP_TIME_DEVICE,
    DISCARD_MERGE_SUMMARY,
    MERGE_CONTACT,
    RESTORE_SUCCESS,
    GET_MERGED_CONTACT,
    NATIVE_COPY_SUCCESS,
    PROFILE_PICTURE_BACKUP,
    PROFILE_PICTURE_CLEAR_BACKUP,
    DELETE_ALL_CONTACTS
}
