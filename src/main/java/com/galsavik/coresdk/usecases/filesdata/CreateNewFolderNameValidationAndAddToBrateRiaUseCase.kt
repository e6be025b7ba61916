/*
 * Validates a folder name, creates the folder under a parent key and then passes the selected
 * items to AddToRepoHandler with the new folder as their target. start turns the createNewFolder
 * animation on. It rejects the name "." or any name ending in "." with an alert, and otherwise
 * calls createFolderAndAddToBrateRia. A successful callback sends the create-folder update and
 * then, in an io coroutine, pops FolderScreen and starts AddToRepoHandler. A failure, or a null
 * result, goes to handleCreateFolderError, which turns the animation off and shows an error alert.
 */
package com.galsavik.coresdk.usecases.filesdata

import android.util.Log
import com.galsavik.coresdk.subsystems.state.model.NavigationType
import com.galsavik.coresdk.subsystems.state.model.RoutingModel
import com.vallelia.jio.jiosdk.system.JioFile
import com.privilix.StringProvider
import java.util.ArrayList
import java.util.HashMap
import kotlinx.coroutines.launch
import unnamed.ActionDispatcher
import com.galsavik.coresdk.subsystems.persistence.implementation.ActionStore
import unnamed.AddToRepoHandler
import unnamed.AlertDispatcher
import unnamed.AppDispatchers
import unnamed.RepositoryApi
import kotlinx.coroutines.GlobalScope
import unnamed.MessageKey
import unnamed.ResultCallback
import unnamed.RoutingEvent
import unnamed.ShareRepository
import unnamed.SnackBarMessage
import unnamed.Startable
import unnamed.UpdateAnimationItemModel

/**
 * parentFolderKey is a var because createFolderAndAddToBrateRia can overwrite it with the
 * repository's root key. itemIds are the items handed to AddToRepoHandler once the folder exists.
 */
class CreateNewFolderNameValidationAndAddToBrateRiaUseCase(val actionDispatcher: ActionDispatcher, val routingActionDispatcher: ActionDispatcher, val dataRepository: RepositoryApi, var parentFolderKey: String, val folderName: String, val itemIds: ArrayList<String>, val stringProvider: StringProvider, val actionStore: ActionStore, val overlayActionDispatcher: ActionDispatcher, val paginatedFilesDataStore: ShareRepository, val shareKey: String) : Startable{


    private suspend fun createFolderAndAddToBrateRia() {
        // The literal "allfiles" key is replaced by appRootFolderKey() before createFolder is
        // called. The field itself is overwritten, so any later read also sees the root key.
        if (parentFolderKey.equals("allfiles")) {
            parentFolderKey = dataRepository.appRootFolderKey()
        }
        dataRepository.createFolder(parentFolderKey, folderName, object : ResultCallback<JioFile> {
            override fun onResult(result: JioFile?) {
                Log.d("CreateNewFolderUseCase", "Folder Created Successfully.")
                if (result != null) {
                    dataRepository.sendCreateNewFolderUpdate(result)
                    // onResult is not a suspend function, so it starts a GlobalScope coroutine on
                    // AppDispatchers.io to call the suspend addToBrateRia.
                    GlobalScope.launch(AppDispatchers.io) {
                        addToBrateRia(result)
                    }
                }else{
                    // A null result is reported as a failure with a null error. The alert then
                    // uses the network-dependent message and the generic "error" title.
                    handleCreateFolderError(null)
                }

            }

            override fun onFault(error: String?) {
                Log.d("CreateNewFolderUseCase", "Folder creation failed :: $error")
                handleCreateFolderError(error)
            }
        })
    }

    /**
     * The FolderScreen pop is dispatched before AddToRepoHandler starts. The new folder's fileKey
     * is the destination, and isfromCreateNewFolder is set to true.
     */
    suspend fun addToBrateRia(result: JioFile){
        dispatchRoutingLoadedAction(RoutingModel("FolderScreen",
            NavigationType.pop,
            "allfiles",
            null))

        AddToRepoHandler(shareKey,dataRepository, routingActionDispatcher, itemIds, result.fileKey, stringProvider, overlayActionDispatcher, paginatedFilesDataStore, isfromCreateNewFolder = true).start()


    }

    /**
     * The message is chosen in order. Only the exact, case-sensitive text "Object name already
     * exists." gives folder_already_exists. Any other error, or null, gives internet_not_connected
     * when there is no network and something_went_wrong otherwise. For example, error "Timeout"
     * while connected gives something_went_wrong.
     */
    private fun handleCreateFolderError(error: String?){
        Log.d("CreateNewFolderUseCase", "Folder creation failed :: $error")
        actionDispatcher.dispatch(UpdateAnimationItemModel("createNewFolder", false))
        var messageName:String
        var msgTo: MessageKey
        if (error != null && error =="Object name already exists."){
            messageName = stringProvider.getString("folder_already_exists")
            msgTo = MessageKey.folder_already_exists
        }else {
            if (!dataRepository.isNetworkConnected()) {
                messageName = stringProvider.getString("internet_not_connected")
                msgTo = MessageKey.internet_not_connected
            } else {
                messageName = stringProvider.getString("something_went_wrong")
                msgTo = MessageKey.something_went_wrong
            }
        }
        // The raw error is looked up as a string key and used as the title. With a null error the
        // generic "error" string is the title.
        val errorMessage = stringProvider.getString(error ?: "error")

        // kScreenName marks the alert as coming from Create_Folder.
        val addition = HashMap<String, String>()
        addition.put("kScreenName", "Create_Folder")
        AlertDispatcher.show(actionDispatcher = actionDispatcher,
            routingActionDispatcher,
            title = errorMessage,
            message = messageName,
            additionalInfo = addition,
            snackBarMessage = SnackBarMessage.error,
            messageKey = msgTo)
    }
    /**
     * Wraps the model in a RoutingEvent and sends it on the routing dispatcher, not the main
     * action dispatcher.
     */
    fun dispatchRoutingLoadedAction(routingModel: RoutingModel){
        val routingEvent = RoutingEvent(routingModel)
        routingActionDispatcher.dispatch(routingEvent)
    }
    /**
     * The animation is switched on first. Each rejecting branch switches it off again itself,
     * while on the create path only handleCreateFolderError switches it off.
     */
    override suspend fun start() {
        actionDispatcher.dispatch(
            UpdateAnimationItemModel("createNewFolder", true))
        // The two checks run in order: "." matches this branch, "a." matches the endsWith branch,
        // and ".a" or "a.b" pass to folder creation.
        if (folderName.equals(".")) {
            val message = stringProvider.getString("dot_not_allowed")
            val title = stringProvider.getString("invalid_folder_name")
            AlertDispatcher.show(actionDispatcher = actionDispatcher,
                routingActionDispatcher,
                title = title,
                message = message,
                snackBarMessage = SnackBarMessage.invalid_folder_name,
                messageKey = MessageKey.dot_not_allowed)
            actionDispatcher.dispatch(UpdateAnimationItemModel("createNewFolder", false))
        } else if (folderName.endsWith(".")) {
            val message = stringProvider.getString("dot_in_last_not_allowed")
            val title = stringProvider.getString("invalid_folder_name")
            AlertDispatcher.show(actionDispatcher = actionDispatcher,
                routingActionDispatcher,
                title = title,
                message = message,
                snackBarMessage = SnackBarMessage.invalid_folder_name,
                messageKey =  MessageKey.dot_in_last_not_allowed)
            actionDispatcher.dispatch(UpdateAnimationItemModel("createNewFolder", false))
        } else {
            createFolderAndAddToBrateRia()
        }
    }
}
