/*
 * Asks the user to confirm deleting a share link. It shows an alert whose two actions are "cancel"
 * and "delete link validated". The link's key travels in the alert metadata under
 * `AdditionalInfo.shareKey`, so whatever handles the validated action can tell which link to
 * delete. The alert is launched on the main thread in `GlobalScope`, and `start` returns without
 * waiting for the user's choice.
 */
package com.galsavik.coresdk.usecases.filesdata

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Dispatchers
import com.galsavik.coresdk.AlertMessageType
import com.galsavik.coresdk.AlertTitleType
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import kotlinx.coroutines.launch
import unnamed.ActionDispatcher
import unnamed.AlertAction
import com.vallelia.jio.jiosdk.repository.DataRepository
import unnamed.R
import com.privilix.StringProvider
import unnamed.Starter

class DeleteLinkDialogValidationUseCase(
    private val dataRepository: DataRepository,
    val actionDispatcher: ActionDispatcher,
    val key: String,
    val stringProvider: StringProvider
) : Starter {

    override suspend fun start() {

        // With no arguments, `String.format` still runs format processing on the resource text. A
        // format specifier in the string would throw `MissingFormatArgumentException`.
        val message = String.format(
            stringProvider.getString(R.string.item_delete_link_message)
        )
        // The actions are added in display order: cancel first, then the delete confirmation.
        val lifeCycleEvent = ArrayList<ActionTypes>()
        lifeCycleEvent.add(ActionTypes.cancelAlertView)
        lifeCycleEvent.add(ActionTypes.deleteLinkValidated)
        val additionalInfo = HashMap<String, Any>()
        additionalInfo[AdditionalInfo.shareKey] =  key
        additionalInfo["ALERT_TITLE_TYPE"] = AlertTitleType.item_delete_message.rawValue
        // The message type is none because the whole prompt is carried in the title and the alert
        // message is empty.
        additionalInfo["ALERT_MSG_TYPE"] = AlertMessageType.none.rawValue

        val alertBoxUC = AlertAction(
            actionDispatcher = actionDispatcher,
            alertTitle = message,
            alertMessage = "",
            actions = lifeCycleEvent,
            metaData = additionalInfo
        )
        GlobalScope.launch(Dispatchers.Main) {
            alertBoxUC.start()
        }
    }
}
