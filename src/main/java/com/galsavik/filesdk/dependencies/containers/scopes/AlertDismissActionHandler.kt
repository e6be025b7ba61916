/*
 * Dismisses the alert fragment it was built with when the alert action fires, ignoring the action
 * type and info it receives.
 */
package com.galsavik.filesdk.dependencies.containers.scopes

import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.filesdk.fragments.UIAlertFragment

internal class AlertDismissActionHandler(
    private val alertFragment: UIAlertFragment
) : (ActionTypes?, HashMap<String, Any>?) -> Unit  {
    override fun invoke(actionType: ActionTypes?, actionInfo: HashMap<String, Any>?) {
        alertFragment.dismiss()
    }
}
