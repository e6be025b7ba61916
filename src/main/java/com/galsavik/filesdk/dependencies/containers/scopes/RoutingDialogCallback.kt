/*
 * Dismisses the alert and then dispatches the chosen action, using the routing model's additional
 * information as metadata and passing no item or fragment.
 */
package com.galsavik.filesdk.dependencies.containers.scopes

import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.RoutingModel
import com.galsavik.filesdk.fragments.UIAlertFragment

/**
 * Callback for routing dialog permission.
 * Dismisses the dialog and processes the stored routing action.
 */
internal class RoutingDialogCallback(
    private val fragment: UIAlertFragment,
    private val container: UIDependencyContainer,
    private val model: RoutingModel
) : ((ActionTypes?, HashMap<String, Any>?) -> Unit) {

    override fun invoke(actionType: ActionTypes?, hashMap: HashMap<String, Any>?) {
        fragment.dismiss()
        // A null action type leaves only the dismissal; the callback's own map is not forwarded.
        actionType?.let {
            container.actionHandler.processAction(it, null, model.itemAdditionalInformation, null)
        }
    }
}
