/*
 * Asks the user to confirm leaving a team folder by showing an alert. tfKey, objectKey and
 * objectName are copied from metaData into the alert params only when present. The params also
 * receive the formatted confirmation text under kAlertInfo and the leave_team_folder screen name.
 * The alert offers cancelAlertView and leaveTeamFolderValidated actions. It is launched on the
 * main dispatcher in GlobalScope, so start returns without waiting for it.
 */
package com.galsavik.coresdk.usecases.filesdata

import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.privilix.StringProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import unnamed.ActionDispatcher
import com.vallelia.jio.jiosdk.repository.DataRepository
import unnamed.SnackBarMessage
import unnamed.AlertAction
import unnamed.Starter

class LeaveTeamFolderValidationUseCase(
    val dataRepository: DataRepository,
    val actionDispatcher: ActionDispatcher,
    val metaData: HashMap<String, String>,
    val stringProvider: StringProvider
) : Starter {

    override suspend fun start() {
        val title = stringProvider.getString("leaveTeamFolderOption")
        val alertParams = HashMap<String, String>()

        // Absent keys are left out of alertParams instead of being stored as empty strings.
        val tfKey = metaData[AdditionalInfo.tfKey]
        if (tfKey != null) {
            alertParams[AdditionalInfo.tfKey] = tfKey
        }
        val objectKey = metaData[AdditionalInfo.objectKey]
        if (objectKey != null) {
            alertParams[AdditionalInfo.objectKey] = objectKey
        }
        val objectName = metaData[AdditionalInfo.objectName]
        if (objectName != null) {
            alertParams[AdditionalInfo.objectName] = objectName
        }

        // A missing name is formatted as an empty string, so the message still builds.
        val message = String.format(
            stringProvider.getString("leave_team_folder_confirmation_message"),
            objectName ?: ""
        )
        alertParams["kAlertInfo"] = message

        // Actions are added in order: cancel first, then the validated leave action.
        val actions = ArrayList<ActionTypes>()
        actions.add(ActionTypes.cancelAlertView)
        actions.add(ActionTypes.leaveTeamFolderValidated)
        alertParams["kScreenName"] = SnackBarMessage.leave_team_folder.rawValue

        val alert = AlertAction(actionDispatcher, title, message, actions, alertParams)
        // GlobalScope ties the launch to no caller scope, so cancelling the caller does not cancel
        // the alert.
        GlobalScope.launch(Dispatchers.Main) {
            alert.start()
        }
    }
}
