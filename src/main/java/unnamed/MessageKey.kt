/*
 * Enumerates message keys, each paired with a rawValue string equal to the constant's own name, so
 * a key can be passed or matched as plain text.
 */
package unnamed

enum class MessageKey(val rawValue: String) {
    /**
     * none is an ordinary constant whose rawValue is "none", not an absent value.
     */
    none("none"),
    canNotPlayVideo("canNotPlayVideo"),
    dot_not_allowed("dot_not_allowed"),
    dot_in_last_not_allowed("dot_in_last_not_allowed"),
    folder_already_exists("folder_already_exists"),
    file_already_exists("file_already_exists"),
    folders_already_exists("folders_already_exists"),
    files_already_exists("files_already_exists"),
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
    delete_link("delete_link"),
    folder_name_cannot_end_with_dot("folder_name_cannot_end_with_dot"),
    file_name_cannot_end_with_dot("file_name_cannot_end_with_dot"),
    leave_team_folder("leave_team_folder"),
    validate_private_folder_password("validate_private_folder_password"),
    /**
     * A new constant must supply its own rawValue; nothing here checks that it matches the name or
     * is unique.
     */
    rename_failed("rename_failed")

}
