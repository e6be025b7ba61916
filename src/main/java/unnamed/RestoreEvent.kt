package unnamed

import androidx.annotation.StringRes

/**
 * The steps of a contact restore, by the step code AMRestoreManager stores as process_id
 * (AMUtils.updateRestoreState), with the progress text each step shows.
 */
enum class RestoreEvent(val code: Int, @StringRes val message: Int) {
    DOWNLOADING_CONTACTS(1001, StringResourceIds2.downloading_contacts),
    DOWNLOADING_IMAGES(1002, StringResourceIds2.downloading_images),
    CREATING_RESTORE_POINT(1003, StringResourceIds2.creating_restore_point),
    SAVING_CONTACTS(1004, StringResourceIds2.saving_contacts),
    CLEAN_UP(1005, StringResourceIds2.almostDone),
    FINISHING_RESTORE(1006, StringResourceIds2.restore_api_hit),
    FINISHED_RESTORE(1007, StringResourceIds2.contact_restore_completed),
    ROLLBACK_COMPLETED(1009, StringResourceIds2.rolling_back_completed);

    companion object {
        /** The step of a stored code; null for none (0) or an unknown code. */
        @JvmStatic
        fun fromCode(code: Int): RestoreEvent? = values().firstOrNull { it.code == code }
    }
}
