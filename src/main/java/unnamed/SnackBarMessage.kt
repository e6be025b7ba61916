/*
 * Lists the kinds of snackbar message.
 */
package unnamed

/**
 * Each rawValue repeats its constant's name exactly, so rawValue and name always give the same
 * string.
 */
enum class SnackBarMessage(val rawValue: String) {
    error("error"),
    noNetwork("noNetwork"),
    invalid_folder_name("invalid_folder_name"),
    move_error("move_error"), add_to_brateria_error("add_to_brateria_error"),
    item_delete_message("item_delete_message"),

    items_delete_message("items_delete_message"),
    private_folder_items_delete_message("private_folder_items_delete_message"),
    cancel_upload("cancel_upload"),
    leave_team_folder("leave_team_folder"),
    move_to_private_folder("move_to_private_folder")
}
