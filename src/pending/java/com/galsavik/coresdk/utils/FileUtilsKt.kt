/*
 * Dispatches an action, adds the alert's title and message types to metaData, and builds an
 * AlertAction. The AlertAction is started on the io dispatcher after a 100 ms delay, so showAlert
 * returns before the alert starts.
 */
@file:JvmName("FileUtilsKt")

package com.galsavik.coresdk.utils

import com.galsavik.coresdk.AlertMessageType
import com.galsavik.coresdk.AlertTitleType
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ActionDispatcher
import unnamed.AlertAction
import unnamed.AppDispatchers
import unnamed.CreateFolderAction
import kotlinx.coroutines.GlobalScope

fun showAlert(
    actionDispatcher: ActionDispatcher,
    routingActionDispatcher: ActionDispatcher,
    errorTitle: String,
    errorMessage: String,
    metaData: HashMap<String, Any> = HashMap(),
    actions: ArrayList<ActionTypes> = arrayListOf(),
    alertTitleType: AlertTitleType,
    alertMessageType: AlertMessageType
) {
    actionDispatcher.dispatch(CreateFolderAction("createNewFolder"))
    // This writes into the caller's map; with the default argument, each call gets a fresh map.
    metaData.put("ALERT_TITLE_TYPE", alertTitleType.rawValue)
    metaData.put("ALERT_MSG_TYPE", alertMessageType.rawValue)

    val alertBoxUseCase = AlertAction(
        routingActionDispatcher,
        errorTitle,
        errorMessage,
        actions,
        metaData
    )
    // GlobalScope ties this coroutine to no caller's lifecycle, so it is not cancelled with any
    // caller's scope.
    GlobalScope.launch(AppDispatchers.io()) {
        delay(100)
        alertBoxUseCase.start()
    }
}
