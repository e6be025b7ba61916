/*
 * Dismisses the alert, then sends the routing model's share key to the action handler. It uses the
 * action type given at construction and targets the filter fragment.
 */
package com.galsavik.filesdk.dependencies.containers.scopes

import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.RoutingModel
import com.galsavik.filesdk.fragments.UIAlertFragment

internal class ShareActionHandler(
    private val alertFragment: UIAlertFragment,
    private val routingModel: RoutingModel,
    private val container: UIDependencyContainer,
    private val actionType: ActionTypes
) : (ActionTypes?, HashMap<String, Any>?) -> Unit {

    override fun invoke(actionType: ActionTypes?, actionInfo: HashMap<String, Any>?) {
        alertFragment.dismiss()
        // If the share key is missing or the info map is null, the String cast throws after the
        // alert is already dismissed.
        val dynamicPopupModelObj = hashMapOf<String, Any>(
            AdditionalInfo.shareKey to (routingModel.itemAdditionalInformation?.get(
                AdditionalInfo.shareKey) as String)
        )
        container.actionHandler
            .processAction(
                this.actionType,
                null,
                dynamicPopupModelObj,
                UIDependencyContainer.getFilterFragment()
            )
    }
}
