/*
 * Dismisses the alert fragment it was built with when the alert action fires, ignoring both
 * arguments, and exposes that fragment as a public property.
 */
package com.galsavik.filesdk.dependencies.containers.scopes

import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.filesdk.fragments.UIAlertFragment

internal class AlertDismissHandler(
    val alertFragment: UIAlertFragment
) : (ActionTypes?, HashMap<String, Any>?) -> Unit  {
    override fun invoke(actionType: ActionTypes?, actionInfo: HashMap<String, Any>?) {
        alertFragment.dismiss()
    }
}
