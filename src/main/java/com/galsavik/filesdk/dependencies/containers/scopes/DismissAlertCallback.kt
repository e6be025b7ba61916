package com.galsavik.filesdk.dependencies.containers.scopes

import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.filesdk.fragments.UIAlertFragment

/**
 * Callback for dialog dismiss.
 * Used when dismissing an alert dialog without performing any specific action.
 */
internal class DismissAlertCallback(
    private val fragment: UIAlertFragment
) : ((ActionTypes?, HashMap<String, Any>?) -> Unit) {

    /**
     * Both arguments are ignored, so the alert is dismissed whatever action or map the dialog
     * reports.
     */
    override fun invoke(types: ActionTypes?, map: HashMap<String, Any>?) {
        fragment.dismiss()
    }
}
