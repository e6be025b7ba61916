/*
 * Dismisses the alert, then asks the container's action handler to create a folder with the stored
 * name, linked to the stored item id.
 */
package com.galsavik.filesdk.dependencies.containers.scopes

import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.filesdk.fragments.UIAlertFragment

internal class CreateFolderHandler(
    private val alertFragment: UIAlertFragment,
    private val itemId: String,
    private val folderName: String,
    private val container: UIDependencyContainer
) : (ActionTypes?, HashMap<String, Any>?) -> Unit  {
    override fun invoke(actionType: ActionTypes?, actionInfo: HashMap<String, Any>?) {
        alertFragment.dismiss()
        // The item id goes in as a one-element list under kAssociatedItemIds. The action type and
        // info passed in are not used.
        val dynamicPopupModelObj = hashMapOf<String, Any>(
            "kAssociatedItemIds" to arrayListOf(itemId),
            "kFolderName" to folderName
        )
        container.actionHandler
            .processAction(
                ActionTypes.createNewFolder,
                null,
                dynamicPopupModelObj,
                null
            )

    }
}
