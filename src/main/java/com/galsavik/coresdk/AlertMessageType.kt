/*
 * Lists the alert message kinds, each paired with a rawValue string spelled exactly like the
 * constant's own name, so the text and the constant can stand for one another.
 */
package com.galsavik.coresdk

/**
 * The rawValue strings keep the names' mix of camelCase and snake_case, so any match by text must
 * use these exact spellings.
 */
enum class AlertMessageType(val rawValue: String) {
    none("none"),
    canNotPlayVideo("canNotPlayVideo"),
    dot_not_allowed("dot_not_allowed"),
    dot_in_last_not_allowed("dot_in_last_not_allowed"),
    folder_already_exists("folder_already_exists"),
    file_already_exists("file_already_exists"),
    no_folder_file_exists("no_folder_file_exists"),
    internet_not_connected("internet_not_connected"),
    something_went_wrong("something_went_wrong"),
    file_delete_info("file_delete_info"),
    please_try_again_later("please_try_again_later"),
    preparing_video("preparing_video"),
    error_processing_video("error_processing_video"),
    file_no_longer_available("file_no_longer_available"),
    msg_cancel_upload_single_file("msg_cancel_upload_single_file"),
    msg_cancel_upload_multiple_files("msg_cancel_upload_multiple_files"),
    unable_to_perform_offline("unable_to_perform_offline"),
    unable_to_perform_share("unable_to_perform_share"),
    delete_link("delete_link")

}
