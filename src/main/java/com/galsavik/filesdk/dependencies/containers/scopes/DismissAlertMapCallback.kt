package com.galsavik.filesdk.dependencies.containers.scopes

import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.filesdk.fragments.UIAlertFragment

/**
 * Callback for alert dismiss with a string map.
 * Simply dismisses the alert fragment, ignoring action and map data.
 */
internal class DismissAlertMapCallback(
    private val fragment: UIAlertFragment
) : ((ActionTypes?, HashMap<String, String>?) -> Unit) {

    /**
     * This one takes a String-valued map, unlike the other dismiss callbacks, but it still ignores
     * it and only dismisses.
     */
    override fun invoke(actionType: ActionTypes?, hashMap: HashMap<String, String>?) {
        fragment.dismiss()
    }
}
