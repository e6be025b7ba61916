/*
 * Holds a global enabled flag and enums for contact tag kinds, contact database operations and
 * alarm cancellation kinds.
 */
package com.vallelia.jio.jiosdk.contact

object ContactEnums{
    @JvmField
    var enabled = false

    /**
     * Each tag carries the string stored or sent for it, such as "update" for MODIFIED_TAG.
     */
    enum class TagType(val type : String){
        ADD_TAG("add") ,DELETE_TAG("delete") , MODIFIED_TAG("update"), IGNORED_TAG("ignored")
    }

    enum class ContactDbOperation{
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

    enum class AlarmCancelType{
        CANCEL_ALARM_TO_CANCEL_BACKUP,CANCEL_ALARM_TO_CANCEL_RESTORE
    }
}
