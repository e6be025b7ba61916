/*
 * Handles confirmation of a text-box alert. It always dismisses first and closes the screen for
 * the Create_Folder tag. For rename_dialog it re-dispatches renameFile when the message reports an
 * existing folder or file.
 */
package com.galsavik.filesdk.dependencies.containers.scopes

import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.filesdk.fragments.UIAlertFragmentWithTextBox
import unnamed.MessageKey

/**
 * Callback for textbox-based rename/CreateFolder dialog confirm.
 * Handles two cases:
 * - CreateFolder (Create_Folder tag): processes closeScreen action
 * - Rename with validation errors: processes renameFile action
 */
internal class TextBoxRenameCallback(
    private val fragment: UIAlertFragmentWithTextBox,
    private val dialogTag: String,
    private val container: UIDependencyContainer,
    private val message: String,
    private val newName: String?
) : ((ActionTypes?, HashMap<String, Any>?) -> Unit) {

    override fun invoke(actionType: ActionTypes?, hashMap: HashMap<String, Any>?) {
        fragment.dismiss()
        if (dialogTag == "Create_Folder") {
            container.actionHandler.processAction(ActionTypes.closeScreen, null, HashMap(), null)
        } else if (dialogTag == "rename_dialog") {
            // Only the two already-exists messages qualify here; unlike RenameDialogCallback,
            // dot-ending name messages end with the dismissal alone.
            if (message == MessageKey.folder_already_exists.rawValue
                || message == MessageKey.file_already_exists.rawValue) {
                // A null newName dispatches nothing; otherwise renameFile gets an ItemModel built
                // from it, with an empty map.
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
