/*
 * Asks the user to confirm cancelling uploads by building an alert and starting AlertAction. The
 * alert gets two actions, a cancel-upload title type, the file count as a message parameter, and a
 * single-file or multiple-file message type. AlertAction is launched on the main dispatcher and
 * not awaited, so start() returns right after logging and launching.
 */
package com.galsavik.coresdk.usecases.filesdata

import com.galsavik.coresdk.AlertMessageType
import com.galsavik.coresdk.AlertTitleType
import com.galsavik.coresdk.subsystems.state.model.ActionTypes

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import unnamed.ActionDispatcher
import unnamed.AlertAction
import unnamed.AppLogger
import unnamed.Starter

class UploadProgressCancelAllValidationUseCase(
    val actionDispatcher: ActionDispatcher,
    val alertMessage: String,
    val alertTitle: String,
    val fileCount: Int
) : Starter {

    override suspend fun start() {
        AppLogger.log("UploadProgressCancelAllValidationUseCase", "alertMessage: $alertMessage, alertTitle: $alertTitle")

        val actionItems = ArrayList<ActionTypes>()
        // The two actions are passed to AlertAction in this order: closing the alert, then
        // confirming the cancel.
        actionItems.add(ActionTypes.cancelAlertView)
        actionItems.add(ActionTypes.uploadProgressCancelValidated)

        val userDefaults = HashMap<String, Any>()

        userDefaults["ALERT_TITLE_TYPE"] = AlertTitleType.cancel_upload.rawValue
        // The count is stored as a string, since the message parameter is text.
        userDefaults["ALERT_MSG_PARAM1"] = fileCount.toString()

        // Only exactly 1 picks the single-file message; 0 or any larger count picks the
        // multiple-files message.
        if (fileCount == 1) {
            userDefaults["ALERT_MSG_TYPE"] = AlertMessageType.msg_cancel_upload_single_file.rawValue
        } else {
            userDefaults["ALERT_MSG_TYPE"] = AlertMessageType.msg_cancel_upload_multiple_files.rawValue
        }

        val alertBoxUC = AlertAction(actionDispatcher, alertTitle, alertMessage, actionItems, userDefaults)
        GlobalScope.launch(Dispatchers.Main) {
            alertBoxUC.start()
        }
    }
}
