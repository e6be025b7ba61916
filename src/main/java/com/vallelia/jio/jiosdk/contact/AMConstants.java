/*
 * Collects shared constants for the contact code: a static on/off flag, the kinds of database
 * operation, the change tags with their string values, and the two alarm-cancel intent kinds.
 */
package com.vallelia.jio.jiosdk.contact;

public class AMConstants {

    public static boolean enabled;

    public enum DatabaseOperationType {
        INSERT_INTO_CONTACTS_DB,
        INSERT_OR_REPLACE_CONTACTS,
        DELETE_CONTACTS,
        ADD_INTO_ADDRESS_BOOK,
        INSERT_PROFILE_DATA,
        INSERT_INTO_SETTINGS,
        UPDATE_INTO_SETTINGS,
        INSERT_INTO_DEVICE_MAPPING,
        INSERT_INTO_BACKUP_MAPPING
    }

    public enum ContactTag {

        ADD_TAG("add"),
        DELETE_TAG("delete"),
        MODIFIED_TAG("update"),
        IGNORED_TAG("ignored");

        private final String tag;

        ContactTag(String tag) {
            this.tag = tag;
        }

        /**
         * Returns the lowercase string given to the constant, so MODIFIED_TAG yields "update", not
         * "modified".
         */
        public String getType() {
            return tag;
        }
    }

    public enum PendingIntentType {
        CANCEL_ALARM_TO_CANCEL_BACKUP,
        CANCEL_ALARM_TO_CANCEL_RESTORE
    }

}
