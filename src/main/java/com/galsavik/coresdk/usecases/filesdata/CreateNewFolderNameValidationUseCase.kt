/*
 * Checks a new folder's name and, if it passes, asks the repository to create the folder, then
 * routes the user into it or shows an error alert. `start` calls `validateFolderName`, which
 * either shows an invalid-name alert or calls `createFolder`. `createFolder` suspends until the
 * repository calls back. Success pops the current folder screen and pushes one for the new folder.
 * A fault goes through `showCreateFailure`, which chooses the alert. Every alert path first turns
 * off the "createNewFolder" animation, so the UI stops showing progress whatever the outcome.
 */
package com.galsavik.coresdk.usecases.filesdata

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Dispatchers
import android.util.Log
import com.galsavik.coresdk.AlertMessageType
import com.galsavik.coresdk.AlertTitleType
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.NavigationType
import com.galsavik.coresdk.subsystems.state.model.RoutingModel
import com.vallelia.jio.jiosdk.system.JioFile
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ActionDispatcher
import unnamed.AlertAction
import com.vallelia.jio.jiosdk.repository.DataRepository
import unnamed.R
import unnamed.ResultCallback
import unnamed.RoutingEvent
import com.privilix.StringProvider
import unnamed.Starter
import unnamed.UpdateAnimationItemModel

class CreateNewFolderNameValidationUseCase(
    val actionDispatcher: ActionDispatcher,
    val dataRepository: DataRepository,
    val parentFolderKey: String,
    val folderName: String,
    val stringProvider: StringProvider
) : Starter {

    /**
     * Stores the raw values of both alert types in the metadata under "ALERT_TITLE_TYPE" and
     * "ALERT_MSG_TYPE". The default list and map are new for each call, so writing into
     * `additionalInfo` does not leak between alerts.
     */
    private fun showAlert(
        title: String,
        descriptionText: String,
        lifecycleActions: ArrayList<ActionTypes> = ArrayList(),
        additionalInfo: HashMap<String, Any> = HashMap(),
        titleType: AlertTitleType,
        messageType: AlertMessageType
    ) {

        // On the fault path this is the second dispatch of the same stop event, because
        // `showCreateFailure` has already sent one.
        actionDispatcher.dispatch(UpdateAnimationItemModel("createNewFolder", false))

        additionalInfo["ALERT_TITLE_TYPE"] = titleType.rawValue
        additionalInfo["ALERT_MSG_TYPE"] = messageType.rawValue

        val alertBoxUC = AlertAction(
            actionDispatcher = actionDispatcher,
            alertTitle = title,
            alertMessage = descriptionText,
            actions = lifecycleActions,
            metaData = additionalInfo
        )
        // The alert starts on the main thread after a 100 ms delay, in `GlobalScope`. `showAlert`
        // therefore returns before the alert appears, and the job is not bound to any screen
        // lifecycle.
        GlobalScope.launch(Dispatchers.Main) {
            delay(100)
            alertBoxUC.start()
        }

    }

    /**
     * Maps a repository error to one of three alerts. "Object name already exists." gives the
     * already-exists alert. Any other error, null included, gives the no-internet alert when
     * offline and the generic alert otherwise.
     */
    private fun showCreateFailure(error: String?) {
        Log.d("CreateNewFolderUseCase", "Folder creation failed :: $error")
        actionDispatcher.dispatch(UpdateAnimationItemModel("createNewFolder", false))
        // The match is an exact, case-sensitive string comparison. A slightly different message
        // from the backend falls through to the else branch.
        when (error) {
            "Object name already exists." -> {
                return showAlert(
                    stringProvider.getString(R.string.error),
                    stringProvider.getString(R.string.folder_already_exists),
                    titleType = AlertTitleType.error,
                    messageType = AlertMessageType.folder_already_exists
                )
            }
            else -> {
                // Connectivity is checked only at failure time, not before the request is sent.
                if(!dataRepository.isNetworkConnected()) {
                    return showAlert(
                        stringProvider.getString(R.string.error),
                        stringProvider.getString(R.string.internet_not_connected),
                        titleType = AlertTitleType.error,
                        messageType = AlertMessageType.internet_not_connected
                    )
                }
                return showAlert(
                    stringProvider.getString(R.string.error),
                    stringProvider.getString(R.string.something_went_wrong),
                    titleType = AlertTitleType.error,
                    messageType = AlertMessageType.something_went_wrong
                )
            }
        }
    }

    /**
     * Turns the repository callback into a suspension, so `start` returns only after the create
     * request finishes. The repository must call exactly one callback, exactly once. A second
     * `resume` throws `IllegalStateException`, and no call at all leaves the caller suspended. The
     * resumed value is discarded.
     */
    suspend fun createFolder() {

        suspendCoroutine<JioFile?> { cont ->
            dataRepository.createFolder(
                parentFolderKey = parentFolderKey,
                folderName = folderName,
                callback = object : ResultCallback<JioFile> {
                    override fun onFault(error: String?) {
                        showCreateFailure(error)
                        cont.resume(null)
                    }

                    // The pop must be dispatched before the push, so the new folder screen
                    // replaces the current one instead of stacking above it.
                    override fun onResult(result: JioFile?) {
                        Log.d("CreateNewFolderUseCase", "Folder Created Successfully.")
                        // Leave the current folder screen, then open the newly created folder
                        val cdCurrentFolderRM = RoutingModel(
                            routingDestination = "FolderScreen",
                            navigationType = NavigationType.pop,
                            key = "allfiles",
                            urlString = null
                        )
                        actionDispatcher.dispatch(RoutingEvent(cdCurrentFolderRM))
                        val objectKeys = ArrayList<String>()
                        var additionalInfo = HashMap<String, Any?>()
                        // A null result still pushes a folder screen, but with no item ids and no
                        // folder key or title.
                        if (result != null) {
                            objectKeys.add(result.fileKey)
                            additionalInfo["folderKey"] = result.fileKey
                            additionalInfo["screenTitle"] = result.fileName
                        }
                        val cdFolderRM = RoutingModel(
                            routingDestination = "FolderScreen",
                            navigationType = NavigationType.push,
                            key = "allfiles",
                            urlString = null,
                            associatedItemIds = objectKeys
                        )
                        cdFolderRM.itemAdditionalInformation = additionalInfo
                        actionDispatcher.dispatch(RoutingEvent(cdFolderRM))
                        cont.resume(result)
                    }
                })
        }
    }

    suspend fun validateFolderName() {
        // Only a lone "." or a trailing dot is rejected. For example, "photos." gets
        // `dot_in_last_not_allowed`, while ".hidden" and an empty name both go on to
        // `createFolder`.
        if (folderName == ".") {
            return showAlert(
                stringProvider.getString(R.string.invalid_folder_name),
                stringProvider.getString(R.string.dot_not_allowed),
                titleType = AlertTitleType.invalid_folder_name,
                messageType = AlertMessageType.dot_not_allowed
            )
        } else if (folderName.endsWith(".")) {
            return showAlert(
                stringProvider.getString(R.string.invalid_folder_name),
                stringProvider.getString(R.string.dot_in_last_not_allowed),
                titleType = AlertTitleType.invalid_folder_name,
                messageType = AlertMessageType.dot_in_last_not_allowed
            )
        }

        createFolder()

    }

    override suspend fun start() {
        validateFolderName()
    }

}
