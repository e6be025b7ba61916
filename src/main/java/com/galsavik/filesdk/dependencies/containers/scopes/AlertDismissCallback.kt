/*
 * Closes the text-box alert it was built with whenever invoked, ignoring the action type and any
 * entered values it receives.
 */
package com.galsavik.filesdk.dependencies.containers.scopes

import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.filesdk.fragments.UIAlertFragmentWithTextBox

class AlertDismissCallback(
    private val box: UIAlertFragmentWithTextBox) : (ActionTypes?, HashMap<String, String>?) -> Unit {

    override fun invoke(
        actionType: ActionTypes?,
        values: HashMap<String, String>?
    ) {
        this.box.dismiss()
    }
}
