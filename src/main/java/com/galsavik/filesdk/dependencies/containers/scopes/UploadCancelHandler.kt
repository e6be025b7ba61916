/*
 * Dismisses the alert, then sends uploadProgressCancelValidated to the container's action handler
 * with empty info and no target fragment.
 */
package com.galsavik.filesdk.dependencies.containers.scopes

import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.filesdk.fragments.UIAlertFragment

internal class UploadCancelHandler(
    private val alertFragment: UIAlertFragment,
    private val container: UIDependencyContainer
) : (ActionTypes?, HashMap<String, Any>?) -> Unit {
    /**
     * The incoming action type and info are not used.
     */
    override fun invoke(actionType: ActionTypes?, actionInfo: HashMap<String, Any>?) {
        alertFragment.dismiss()
        container.actionHandler
            .processAction(
                ActionTypes.uploadProgressCancelValidated,
                null,
                hashMapOf(),
                null
            )
    }

}
