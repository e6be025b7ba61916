/*
 * Finishes a confirmed delete: it dismisses the alert, then sends the deleted-files list from the
 * routing model to the action handler as onDeleteValidated, with the filter fragment as target.
 */
package com.galsavik.filesdk.dependencies.containers.scopes

import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.RoutingModel
import com.galsavik.filesdk.fragments.UIAlertFragment

internal class DeleteValidatedHandler(
    private val alertFragment: UIAlertFragment,
    private val routingModel: RoutingModel,
    private val container: UIDependencyContainer
) : (ActionTypes?, HashMap<String, Any>?) -> Unit {
    override fun invoke(actionType: ActionTypes?, actionInfo: HashMap<String, Any>?) {
        alertFragment.dismiss()
        // If the extra info map is null or lacks kDeletedFiles, the cast throws. The alert has
        // already been dismissed at that point.
        val dynamicPopupModelObj = hashMapOf<String, Any>(
            "kDeletedFiles" to (routingModel.itemAdditionalInformation?.get(
                "kDeletedFiles") as ArrayList<*>)
        )
        container.actionHandler
            .processAction(
                ActionTypes.onDeleteValidated,
                null,
                dynamicPopupModelObj,
                UIDependencyContainer.getFilterFragment()
            )
    }

}
