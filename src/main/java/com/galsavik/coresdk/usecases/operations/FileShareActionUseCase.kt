/*
 * Starts a share of the given file ids and reports every outcome as an event on actionDispatcher.
 * start fetches the files and splits them with Util.getLocalAndCloudFiles. If the first list is
 * non-empty, it routes to an intermediate screen and stores an ActionOperationObject in
 * actionStore. Otherwise performShareAction asks the repository for a share URL. A URL is routed
 * to an external activity together with a fileId-to-parentKey map, and a fault shows an error
 * alert.
 */
package com.galsavik.coresdk.usecases.operations

import android.os.Bundle

import com.galsavik.coresdk.subsystems.state.model.ActionOperationObject
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.NavigationType
import com.galsavik.coresdk.subsystems.state.model.RoutingModel
import com.galsavik.coresdk.utils.Util
import com.vallelia.jio.jiosdk.system.JioFile
import com.privilix.StringProvider

import jio.cloud.drive.log.JioLog

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import unnamed.ActionDispatcher
import unnamed.RepositoryApi
import com.galsavik.coresdk.subsystems.persistence.implementation.ActionStore
import unnamed.AlertAction
import unnamed.AppDispatchers
import com.vallelia.jio.jiosdk.repository.DataRepository
import unnamed.MessageKey
import unnamed.ResultCallback
import unnamed.RoutingEvent
import unnamed.SnackBarMessage
import unnamed.Starter
import kotlinx.coroutines.GlobalScope

/**
 * fileIds drives every path: the fetch in start, the repository share request and the parent-key
 * map built for the share route.
 */
class FileShareActionUseCase constructor(
    private val dataRepository: RepositoryApi,
    private val actionDispatcher: ActionDispatcher,
    val fileIds: ArrayList<String>,
    private val actionStore: ActionStore,
    val stringProvider: StringProvider
) : Starter {

    /*
    It takes file ids and generates a map of fileId : parentKey
     */
    private fun buildParentKeyMap(fileIds: ArrayList<String>): HashMap<String, String> {
        val parentKeyMap = HashMap<String, String>()
        fileIds.forEach {
            val file = dataRepository.getJioFileFromObjectKey(objectKey = it)
            // Ids the repository can't resolve, or files with no parentKey, still get an entry
            // with an empty string, so the map has one key per distinct id; duplicate ids collapse
            // into one entry.
            val parentKey = file?.parentKey ?: ""
            parentKeyMap[it] = parentKey
        }
        return parentKeyMap
    }

    private fun showShareAlert(
        msgTitle: String,
        message: String,
        msgTitleType: SnackBarMessage,
        msgType: MessageKey
    ) {
        val additionalTypes: HashMap<String, String> = HashMap<String, String>()
        // The enum raw values travel as plain strings in the extra map, beside the already
        // localized title and message.
        additionalTypes["ALERT_TITLE_TYPE"] = msgTitleType.rawValue
        additionalTypes["ALERT_MSG_TYPE"] = msgType.rawValue
        val alertAction = AlertAction(
            actionDispatcher,
            msgTitle,
            message,
            ArrayList<ActionTypes>(),
            additionalTypes
        )
        // The alert starts on GlobalScope with the io dispatcher after a 100 ms delay, so this
        // method returns before the alert runs and the launch is not tied to any caller's
        // lifetime.
        GlobalScope.launch(AppDispatchers.io) {
            delay(100)
            alertAction.start()
        }

    }

    private fun sendShareUrl(url: String) {
        val fileIdsList = arrayListOf<String>()
        // The routing model gets an empty id list; the shared ids reach the external activity only
        // as keys of share_map in the bundle.
        var routingModel = RoutingModel(
            "externalActivityScreen",
            NavigationType.show_external_activity,
            "share_action_send_url",
            null,
            fileIdsList
        )
        val bundle = Bundle()
        val shareFileMap = buildParentKeyMap(fileIds)
        bundle.putSerializable("share_map", shareFileMap)
        routingModel.extras = bundle
        // The URL goes into the same bundle, which only works because extras was assigned on the
        // line above.
        routingModel.extras.putString("share_key", url)
        val routingEvent = RoutingEvent(routingModel)
        actionDispatcher.dispatch(routingEvent)
    }

    fun performShareAction() {

        dataRepository.performShareActionForFile(fileIds, callback = object :
            ResultCallback<String> {
            override fun onResult(result: String?) {
                // A null result ends the flow quietly, with no routing event and no alert.
                if (result != null) {
                    sendShareUrl(result)
                }
            }

            // Any fault, whatever its text, is logged and then shown as the generic localized
            // error alert.
            override fun onFault(error: String?) {
                JioLog.d("FileShareActionUseCase", "file share url error " + error)

                val message = stringProvider.getString("something_went_wrong")
                val messageType = MessageKey.something_went_wrong
                val titleType = SnackBarMessage.error
                val title = stringProvider.getString("error")
                showShareAlert(msgTitle = title, message = message, titleType, messageType)
            }
        })

    }

    override suspend fun start() {
        val files = dataRepository.fetchJioFilesForFileIds(fileIds)
        val localAndCloudFiles = Util.getLocalAndCloudFiles(files)
        // Local files need an intermediate screen before sharing; cloud-only selections share directly
        if (localAndCloudFiles.first.size > 0) {
            val actionIntermediateScreen = "actionIntermediateScreen"
            val routingModel = RoutingModel(
                actionIntermediateScreen,
                NavigationType.present,
                actionIntermediateScreen,
                null,
                fileIds,
                hashMapOf()
            )
            val routingActionEvent = RoutingEvent(routingModel)
            actionDispatcher.dispatch(routingActionEvent)
            // The routing event is dispatched before the operation is stored. The two split lists
            // fill the first two file slots, the remaining two are empty, and the app root folder
            // key is passed along.
            val actionOperationObject = ActionOperationObject(
                ActionTypes.share,
                localAndCloudFiles.first,
                localAndCloudFiles.second,
                ArrayList<JioFile>(),
                ArrayList<JioFile>(),
                dataRepository,
                dataRepository.appRootFolderKey()
            )
            actionStore.addActionItems(actionOperationObject)
        } else {
            // When the first list is empty, the share URL is requested at once, with no
            // intermediate screen.
            performShareAction()
        }
    }
}
