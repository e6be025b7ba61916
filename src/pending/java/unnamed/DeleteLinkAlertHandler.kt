/*
 * Builds and launches a confirmation alert for deleting a shared link. The alert offers
 * cancelAlertView and deleteLinkValidated actions and carries the share key and the title and
 * message type markers in its additional information.
 */
package unnamed

import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.privilix.StringProvider
import kotlinx.coroutines.launch
import kotlinx.coroutines.GlobalScope

class DeleteLinkAlertHandler(
    private val dataRepository: RepositoryApi,
    private val actionDispatcher: ActionDispatcher,
    private val key: String,
    private val stringProvider: StringProvider,
) : Startable {
    override suspend fun start() {
        val screenMessage = MessageKey.none
        val actionTypes = ArrayList<ActionTypes>()
        actionTypes.add(ActionTypes.cancelAlertView)
        actionTypes.add(ActionTypes.deleteLinkValidated)

        val message = String.format(
            stringProvider.getString("item_delete_link_message"))
        val additionalInformation = HashMap<String, Any>()
        // Stores the constructor's key under AdditionalInfo.shareKey in the map passed to
        // AlertAction.
        additionalInformation.put(AdditionalInfo.shareKey, key)
        additionalInformation.put("ALERT_TITLE_TYPE", SnackBarMessage.item_delete_message.rawValue)
        additionalInformation.put("ALERT_MSG_TYPE", screenMessage.rawValue)

        val alertAction = AlertAction(actionDispatcher, message = message,
            dataModelType = "", actionItem = actionTypes,
            additionalInformation = additionalInformation)

        // The alert runs in GlobalScope on AppDispatchers.io, so start returns without waiting for
        // it and the launch is not tied to this handler's lifetime.
        GlobalScope.launch(AppDispatchers.io) {
            alertAction.start()
        }
    }
}
