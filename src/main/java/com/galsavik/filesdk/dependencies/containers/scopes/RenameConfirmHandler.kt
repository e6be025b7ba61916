/*
 * Reads new_title and objectId from the info it receives and sends them, with the private folder
 * flag, to the action handler as onRenameClicked. Only after that does it dismiss the alert.
 */
package com.galsavik.filesdk.dependencies.containers.scopes

import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.filesdk.fragments.UIAlertFragment

internal class RenameConfirmHandler(
    val isPrivateFolder: Boolean,
    val container: UIDependencyContainer,
    val fragment: UIAlertFragment
) : (ActionTypes?, HashMap<String, String>?) -> Unit {
    override fun invoke(actionType: ActionTypes?, actionInfo: HashMap<String, String>?) {
        val newTitle : String? = actionInfo?.get("new_title")
        val objectId : String? = actionInfo?.get("objectId")
        // Missing values become empty strings. This local map shadows the parameter and mixes
        // string values with a Boolean.
        val actionInfo = hashMapOf(
            "new_title" to (newTitle ?: ""),
            "objectId" to (objectId ?: ""),
            AdditionalInfo.isPrivateFolderObject to isPrivateFolder
        )
        container.actionHandler.processAction(
            ActionTypes.onRenameClicked,
            null,
            actionInfo,
            null
        )
        fragment.dismiss()

    }
}
