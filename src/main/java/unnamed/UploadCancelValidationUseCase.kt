/*
 * Prepares and shows the confirmation alert for cancelling uploads. start logs the inputs, lists
 * the two actions the alert carries, fills the placeholders that pick the title and message, then
 * hands everything to an AlertAction. The alert is started in a new coroutine on the io
 * dispatcher, so start returns without waiting for it.
 */
package unnamed

import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import kotlinx.coroutines.launch
import kotlinx.coroutines.GlobalScope

internal class UploadCancelValidationUseCase(
    val actionDispatcher: ActionDispatcher,
    val alertMessage: String,
    val alertTitle: String,
    val fileCount: Int
) : Startable {
    override suspend fun start() {
        LogUtils.debug(
            "UploadProgressCancelAllValidationUseCase",
            "alertMessage: $alertMessage, alertTitle: $alertTitle"
        )
        // Actions stay in this order: cancelAlertView first, then uploadProgressCancelValidated.
        val actions: ArrayList<ActionTypes> = arrayListOf()
        actions.add(ActionTypes.cancelAlertView)
        actions.add(ActionTypes.uploadProgressCancelValidated)
        val placeholders: MutableMap<String, String> = HashMap()
        placeholders["ALERT_TITLE_TYPE"] = SnackBarMessage.cancel_upload.rawValue
        placeholders["ALERT_MSG_PARAM1"] = fileCount.toString()
        // Only exactly one file picks the single-file message; a count of 0 or 3 picks the
        // multiple-file one, and for 3 ALERT_MSG_PARAM1 is "3".
        if (fileCount == 1) {
            placeholders["ALERT_MSG_TYPE"] = MessageKey.msg_cancel_upload_single_file.rawValue
        } else {
            placeholders["ALERT_MSG_TYPE"] = MessageKey.msg_cancel_upload_multiple_files.rawValue
        }

        val alertAction = AlertAction(
            actionDispatcher,
            alertTitle,
            alertMessage,
            actions,
            placeholders
        )
        // GlobalScope ties the alert to no caller lifecycle, so cancelling the caller does not
        // stop it.
        GlobalScope.launch(AppDispatchers.io) {
            alertAction.start()
        }
    }
}
