package com.galsavik.filesdk.dependencies.containers.scopes

import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.filesdk.fragments.UIAlertFragment

/**
 * Callback for alert dismiss action.
 * Simply dismisses the alert fragment without data handling.
 */
internal class DismissAlertCloseCallback(
    private val fragment: UIAlertFragment
) : ((ActionTypes?, HashMap<String, Any>?) -> Unit) {

    override fun invoke(actionType: ActionTypes?, hashMap: HashMap<String, Any>?) {
        // Dismisses only. The action type and map from the alert are discarded.
        fragment.dismiss()
    }
}
