/*
 * Creates a folder under the given parent key and, on success, navigates into it by popping
 * FolderScreen and then pushing FolderScreen with the new folder's key. start turns the
 * createNewFolder animation on, then createFolder suspends until the repository callback resumes
 * it. On failure, handleCreateFolderError turns the animation off and schedules an AlertAction 100
 * ms later. StringRepository is injected through Koin, and the StringProvider is built from it for
 * the core SDK module.
 */
package com.galsavik.coresdk.usecases.filesdata

import android.util.Log
import com.galsavik.coresdk.subsystems.state.model.NavigationType
import com.galsavik.coresdk.subsystems.state.model.RoutingModel
import com.vallelia.jio.jiosdk.system.JioFile
import com.privilix.StringProvider
import java.util.HashMap
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.ActionDispatcher
import unnamed.AlertAction
import unnamed.AppDispatchers
import unnamed.RepositoryApi
import kotlinx.coroutines.GlobalScope
import unnamed.MessageKey
import unnamed.RoutingEvent
import unnamed.ResultCallback
import unnamed.SdkModule
import unnamed.SnackBarMessage
import unnamed.Startable
import unnamed.StringRepository
import unnamed.UpdateAnimationItemModel

class CreateNewFolderUseCase(val actionDispatcher: ActionDispatcher, val routingActionDispatcher: ActionDispatcher, val dataRepository: RepositoryApi, val parentFolderKey: String, val folderName: String): Startable, KoinComponent {

    /**
     * The delegate is lazy, but the next initializer reads it during construction. Koin must
     * therefore provide a StringRepository before this class is instantiated.
     */
    private val stringRepository: StringRepository by inject()
    private val stringProvider: StringProvider = stringRepository.createStringProvider(stringModules = SdkModule.CORE_SDK_MODULE)
    private fun handleCreateFolderError(error: String?) {
        actionDispatcher.dispatch(UpdateAnimationItemModel("createNewFolder", false))
        Log.d("CreateNewFolderUseCase", "Folder creation failed :: $error")
        var messageName:String
        var msgTo: MessageKey

        // The same rule applies: only the exact error text gives folder_already_exists, and
        // otherwise network state picks the message.
        if (error != null && error =="Object name already exists."){
             messageName = stringProvider.getString("folder_already_exists")
            msgTo = MessageKey.folder_already_exists
        }else {
            if (!dataRepository.isNetworkConnected()) {
                 messageName = stringProvider.getString("internet_not_connected")
                msgTo =MessageKey.internet_not_connected
            } else {
                 messageName = stringProvider.getString("something_went_wrong")
                msgTo =MessageKey.something_went_wrong
            }
        }
        // The title is always the "error" string, whatever the error text is.
        val title = stringProvider.getString("error")
        val snackBarMessage = SnackBarMessage.error
        val addition = HashMap<String, String>()
        // The metadata carries the raw values of the snack bar type and the message key so the
        // alert can be classified.
        addition.put("ALERT_TITLE_TYPE", snackBarMessage.rawValue)
        addition.put("ALERT_MSG_TYPE", msgTo.rawValue)
        val alertAction = AlertAction(routingActionDispatcher, title, messageName, metaData = addition)
        // Short delay before the alert is shown
        GlobalScope.launch(AppDispatchers.io) {
            delay(100)
            alertAction.start()        }
    }

    override suspend fun start() {
        actionDispatcher.dispatch(UpdateAnimationItemModel("createNewFolder", true))
        createFolder()
    }

    suspend fun createFolder() {
        // createFolder stays suspended until one callback calls resume. Each path resumes exactly
        // once, since a second resume on the same continuation throws.
        suspendCoroutine<JioFile?> { continuation ->
        dataRepository.createFolder(parentFolderKey,
            folderName,
            object : ResultCallback<JioFile> {
                override fun onResult(result: JioFile?) {
                    Log.d("CreateNewFolderUseCase", "Folder Created Successfully.")
                    // First pop FolderScreen, then push a fresh FolderScreen scoped to the new
                    // folder.
                    val routingModel = RoutingModel(
                        "FolderScreen",
                        NavigationType.pop,
                        "allfiles",
                        null
                    )
                    val routingEvent = RoutingEvent(routingModel)
                    routingActionDispatcher.dispatch(routingEvent)
                    val parameters = arrayListOf<String>()
                    val addition = HashMap<String, Any?>()
                    // With a null result the push is still dispatched, but with empty
                    // associatedItemIds and no folderKey.
                    if (result != null) {
                        parameters.add(result.fileKey)
                        addition.put("folderKey", result.fileKey)
                    }
                    val routingModel2 = RoutingModel(
                        "FolderScreen",
                        NavigationType.push,
                        "allfiles",
                        urlString = null,
                        associatedItemIds = parameters
                    )
                    routingModel2.itemAdditionalInformation = addition
                    val routingEvent2 = RoutingEvent(routingModel2)
                    routingActionDispatcher.dispatch(routingEvent2)
                    // The caller resumes only after both routing events have been dispatched.
                    continuation.resume(result)
                }

                override fun onFault(error: String?) {
                    handleCreateFolderError(error)
                    // The handler has already turned off the animation and scheduled the alert, so
                    // resuming with null ends createFolder.
                    continuation.resume(null)
                }
            })
        }
    }
}
