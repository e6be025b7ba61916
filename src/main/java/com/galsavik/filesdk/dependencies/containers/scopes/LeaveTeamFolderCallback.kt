/*
 * Confirms a leave-team-folder alert. Whatever action it receives, it dismisses the alert. It then
 * sends leaveTeamFolderValidated to the action handler with the captured tfValue, objectValue and
 * objectNameValue, and with no item model or fragment.
 */
package com.galsavik.filesdk.dependencies.containers.scopes

import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.filesdk.fragments.UIAlertFragment

class LeaveTeamFolderCallback(
    private val fragment: UIAlertFragment,
    private val tfValue:String?,
    private val objectValue:String?,
    private val objectNameValue:String?,
    private val container: UIDependencyContainer) : (ActionTypes?) -> Unit {

    override fun invoke(it: ActionTypes?) {

        fragment.dismiss()
        val extras = hashMapOf<String, Any>()
        // A null or empty value is stored as an empty string, so all three keys always reach the
        // handler.
        extras.put(
            AdditionalInfo.tfKey,
            if (this.tfValue.isNullOrEmpty()
            ) ""
            else this.tfValue
        )
        extras.put(
            AdditionalInfo.objectKey,
            if (this.objectValue.isNullOrEmpty())
                ""
            else this.objectValue
        )
        extras.put(
            AdditionalInfo.objectName,
            if (this.objectNameValue.isNullOrEmpty()) "" else this.objectNameValue
        )
        this.container.actionHandler.processAction(
            ActionTypes.leaveTeamFolderValidated,
            null,
            extras,
            null
        )


    }
}
