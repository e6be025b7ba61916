/*
 * Handles confirmation of an alert dialog by always dismissing it first and then choosing a
 * follow-up by dialog tag. Create_Folder closes the screen. rename_dialog re-triggers renaming
 * only for the four name-validation messages, and any other tag or message just dismisses.
 */
package com.galsavik.filesdk.dependencies.containers.scopes

import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.filesdk.fragments.UIAlertFragment
import unnamed.MessageKey

/**
 * Callback for rename/CreateFolder dialog confirm.
 * Handles two cases:
 * - CreateFolder (Create_Folder tag): processes closeScreen action
 * - Rename with validation errors: processes renameFile action
 */
internal class RenameDialogCallback(
    private val fragment: UIAlertFragment,
    private val dialogTag: String,
    private val container: UIDependencyContainer,
    private val message: String,
    private val newName: String?
) : ((ActionTypes?, HashMap<String, Any>?) -> Unit) {

    override fun invoke(actionType: ActionTypes?, hashMap: HashMap<String, Any>?) {
        fragment.dismiss()
        if (dialogTag == "Create_Folder") {
            // No item or fragment is passed, only an empty map.
            container.actionHandler.processAction(ActionTypes.closeScreen, null, HashMap(), null)
        } else if (dialogTag == "rename_dialog") {
            // For example, message file_already_exists with newName "a.txt" dispatches renameFile
            // on an ItemModel built from "a.txt"; a null newName dispatches nothing.
            if (message == MessageKey.folder_already_exists.rawValue
                || message == MessageKey.file_already_exists.rawValue
                || message == MessageKey.file_name_cannot_end_with_dot.rawValue
                || message == MessageKey.folder_name_cannot_end_with_dot.rawValue) {
                newName?.let {
                    container.actionHandler.processAction(
                        ActionTypes.renameFile,
                        ItemModel(it),
                        HashMap(),
                        null
                    )
                }
            }
        }
    }
}
