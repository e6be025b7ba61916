package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Shows the alert box of a folder-creation flow (an invalid name, a failed create): the title and
 * message with the title type and message key the alert screens read (ALERT_TITLE_TYPE,
 * ALERT_MSG_TYPE), through the routing store like every alert (AlertAction).
 */
object AlertDispatcher {

    fun show(
        actionDispatcher: ActionDispatcher,
        routingActionDispatcher: ActionDispatcher,
        title: String,
        message: String,
        additionalInfo: HashMap<String, String> = HashMap(),
        snackBarMessage: SnackBarMessage,
        messageKey: MessageKey
    ) {
        val metaData = HashMap<String, Any?>(additionalInfo)
        metaData["ALERT_TITLE_TYPE"] = snackBarMessage.rawValue
        metaData["ALERT_MSG_TYPE"] = messageKey.rawValue
        val alert = AlertAction(routingActionDispatcher, title, message, ArrayList(), metaData)
        CoroutineScope(Dispatchers.Main).launch { alert.start() }
    }
}
