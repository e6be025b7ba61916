/*
 * Dismisses the alert, then dispatches the received action with metadata taken from the routing
 * model, the same path as RoutingDialogCallback, with no item or fragment.
 */
package com.galsavik.filesdk.dependencies.containers.scopes

import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.RoutingModel
import com.galsavik.filesdk.fragments.UIAlertFragment

/**
 * Callback for routing dialog close.
 * Same behavior as RoutingDialogCallback — dismisses and processes the action.
 */
internal class RoutingDialogCloseCallback(
    private val fragment: UIAlertFragment,
    private val container: UIDependencyContainer,
    private val model: RoutingModel
) : ((ActionTypes?, HashMap<String, Any>?) -> Unit) {

    override fun invoke(actionType: ActionTypes?, hashMap: HashMap<String, Any>?) {
        fragment.dismiss()
        // With a null action type only the dismissal happens.
        actionType?.let {
            container.actionHandler.processAction(it, null, model.itemAdditionalInformation, null)
        }
    }
}
