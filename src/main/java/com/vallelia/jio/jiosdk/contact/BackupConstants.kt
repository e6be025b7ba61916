/*
 * Holds shared constants for contact backup: an array of account type strings and enums that name
 * progress kinds, backup task kinds and database operations, so callers pass typed values instead
 * of raw strings or numbers.
 */
package com.vallelia.jio.jiosdk.contact

object BackupConstants{

    @JvmField val ACCOUNT_TYPES =
        arrayOf(
            "com.google"
        )

    enum class ProgressType{
        GET_TOTAL_RECORDS,GET_PROCESSED_RECORDS;
    }

    enum class BackupTaskType{
        CAB,RESTORE,GET_TRASH,RESTORE_TRASH_CONTACT,DELETE_TRASH_CONTACT, EMPTY_TRASH,EMPTY_TRASH_FOR_CONTACT_ID,DE_DUPE_MERGE, DUPE_SUMMARY
    }

    /**
     * ContactDataSource.fetchContacts hands one of these values to
     * DbController.executeContactQuery, together with the list it acts on.
     */
    enum class BackupDbOperation{
        INSERT_INTO_CONTACTS_DB,
        INSERT_OR_REPLACE_CONTACTS,
        DELETE_CONTACTS,
        ADD_INTO_ADDRESS_BOOK,
        INSERT_PROFILE_DATA, INSERT_INTO_SETTINGS,
        UPDATE_INTO_SETTINGS,
        INSERT_INTO_DEVICE_MAPPING,
        INSERT_INTO_BACKUP_MAPPING,
        INSERT_INTO_ACCOUNT_SETTINGS,
        INSERT_COPIED_CONTACT_INTO_RAW_MAPPING,
        INSERT_INTO_DEDUPE,
        INSERT_INTO_CONTACT_MERGE,
        INSERT_COPIED_CONTACT_INTO_COPY_MAPPING,
        UPDATE_COPIED_CONTACT_INTO_COPY_MAPPING,
        INSERT_COPIED_CONTACT_INTO_RESTORE_RAW_MAPPING

    }
}
