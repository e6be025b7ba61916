/*
 * Lists the alert title kinds; each constant carries a rawValue string equal to its own name, in
 * the same mixed casing.
 */
package com.galsavik.coresdk

enum class AlertTitleType(val rawValue: String) {
    error("error"),
    noNetwork("noNetwork"),
    invalid_folder_name("invalid_folder_name"),
    move_error("move_error"),
    add_to_brateria_error("add_to_brateria_error"),
    item_delete_message("item_delete_message"),
    items_delete_message("items_delete_message"),
    private_folder_items_delete_message("private_folder_items_delete_message"),
    cancel_upload("cancel_upload")

}
