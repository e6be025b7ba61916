package com.galsavik.filesdk.dependencies.containers.scopes

import com.galsavik.coresdk.subsystems.state.model.ActionTypes

/**
 * Callback that forwards the action type to the given action, ignoring the map.
 */
internal class ActionCallbackAdapter(
    private val action: (ActionTypes?) -> Unit
) : ((ActionTypes?, HashMap<String, Any>?) -> Unit) {

    override fun invoke(actionType: ActionTypes?, metaMap: HashMap<String, Any>?) {
        // The map is dropped, and a null action type is still passed on to action.
        action.invoke(actionType)
    }
}
