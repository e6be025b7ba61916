/*
 * Turns a deep-linked item key into a one-item list and dispatches it, with container and filter
 * IDs, for an intermediate screen; failures become an error alert sent through the routing
 * dispatcher. Two of the three branches in start() resolve the item synchronously and go through
 * dispatchItemModel, while the third waits on a repository callback and dispatches on its own.
 * Audio items are steered toward the audio intermediate screen, as decided by mapMimeTypeToFolder.
 */
package com.galsavik.coresdk.usecases.filesdata

import com.galsavik.coresdk.AlertMessageType
import com.galsavik.coresdk.AlertTitleType
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.coresdk.subsystems.state.model.appstate.AppState
import com.galsavik.coresdk.utils.AppConstants
import com.galsavik.coresdk.utils.Util
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.repository.PaginatedRepository
import com.vallelia.jio.jiosdk.system.JioFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.meldevan.Store
import unnamed.ActionDispatcher
import unnamed.AlertAction
import com.vallelia.jio.jiosdk.repository.DataRepository
import unnamed.LoadedIntermediateDeeplinkFileData
import unnamed.Starter

/**
 * Resolves one file for a deep link and dispatches it as LoadedIntermediateDeeplinkFileData. The source depends on
 * filterContainerID: root looks up a JioFile, recent looks up an ItemModel, and any other ID
 * fetches file metadata from the repository.
 */
class LoadIntermediateDeeplinkFileDataUseCase(
    private val dataRepository: DataRepository,
    private val containerID: String,
    private val containerDataID: String,
    private val itemID: String,
    private val filterContainerID: String,
    private val filterContainerDataID: String,
    private val actionDispatcher: ActionDispatcher,
    private val reduxStore: Store<AppState>,
    private val routingActionDispatcher: ActionDispatcher
) : Starter {

    override suspend fun start() {
        if(filterContainerID == AppConstants.SHARE_WITH_ME_KEY){
            // The paginated store is nullable, and a missing store and a missing file both end in
            // the same alert.
            val jioFile = PaginatedRepository.paginateDataStore?.getJioFileFromObjectKey(itemID)
            if(jioFile!=null){
                // The item is built with an empty second argument and the share-with-me key.
                val tmpItemModel = Util.getItemModel(jioFile,
                    "",
                    AppConstants.SHARE_WITH_ME_KEY)
                dispatchItemModel(tmpItemModel)
            } else {
                showAlert("Error","", AlertTitleType.error, AlertMessageType.none)
            }
        }else if(filterContainerID == AppConstants.SHARED_LINK_KEY){
            // The lookup may return null, in which case dispatchItemModel shows the error alert.
            val itemModel = findItemModel(itemID)
            dispatchItemModel(itemModel)
        }else{
            dataRepository.getFileMetaForObjectKey(itemID, object: JioFile.FileMetaCallback {
                override fun onFileMetaReceived(jioFile: JioFile?) {
                    // A null file from a successful callback dispatches nothing and shows no
                    // alert.
                    jioFile?.let { file ->
                        val filesList = arrayListOf(file)
                        // The folder name derived from the MIME type is passed as both the second
                        // and third arguments of getItemModelList.
                        var modelFileList= Util.getItemModelList(filesList,mapMimeTypeToFolder(file.mimeType)?:"",
                            mapMimeTypeToFolder(file.mimeType)?:"",dataRepository.mContext)

                        var updatedContainerID=containerID
                        var updatedDataID =containerDataID
                        // An audio file replaces both IDs, so in this branch the item is
                        // dispatched once, to the audio screen only, whereas dispatchItemModel
                        // sends audio items twice.
                        if(mapMimeTypeToFolder(file.mimeType)=="audios") {
                            updatedDataID=AppConstants.AUDIO_INTERMEDIATE_SCREEN
                            updatedContainerID="intermediateScreen"
                        }
                        actionDispatcher.dispatch(
                            LoadedIntermediateDeeplinkFileData(
                                containerID = updatedContainerID,
                                containerDataID = updatedDataID,
                                items = modelFileList,
                                filterContainerID = filterContainerID,
                                filterContainerDataID = filterContainerDataID
                            )
                        )
                    }

                }

                override fun onFault(requestError: JioTejException?) {
                    // The exception's display text becomes the alert message, or the message is
                    // empty when the exception is null.
                    showAlert("Error",requestError?.displayError ?: "", AlertTitleType.error, AlertMessageType.none)
                }
            })
        }
    }

    /** The item of that key in the lists the store holds (the shared links among them). */
    private fun findItemModel(itemID: String): ItemModel? {
        // Paginated container data is searched before regular container data, and the first item
        // whose id matches wins, so a duplicate id resolves to the paginated copy.
        val state = reduxStore.state
        return listOf(state.pagncontainerDataState, state.containerDataState)
            .flatMap { it.values }
            .flatMap { it.dataListModel.allComponentData.values }
            .flatMap { it.items }
            .firstOrNull { it.id == itemID }
    }

    private val IMAGE_MIME_TYPE = "image"
    private val VIDEO_MIME_TYPE = "video"
    private val AUDIO_MIME_TYPE = "audio"
    private val APPLICATION_MIME_TYPE = "application"
    /**
     * The match is on the whole string, not a prefix: "audio" gives "audios", but "audio/mpeg" or
     * null fall to the else branch and give an empty string, so such files never take the audio
     * route.
     */
    private fun mapMimeTypeToFolder(mimeType: String?): String? {
        return when (mimeType)
        {
            IMAGE_MIME_TYPE -> "photos"
            VIDEO_MIME_TYPE -> "videos"
            AUDIO_MIME_TYPE -> "audios"
            APPLICATION_MIME_TYPE -> "documents"
            else -> ""
        }
    }

    private fun dispatchItemModel(tmpItemModel: ItemModel?) {
        if(tmpItemModel!=null) {
            var modelFileList = ArrayList<ItemModel>()
            modelFileList.add(tmpItemModel)
            // Unlike the callback branch in start(), these keep the constructor values even for
            // audio items.
            var updatedContainerID=containerID
            var updatedDataID = containerDataID
            // audio files are additionally dispatched to the audio screen
            if(mapMimeTypeToFolder(tmpItemModel.mimeType())== "audios") {
                // Sent first, with both IDs set to the audio screen constant; the regular dispatch
                // below then follows with the same list.
                actionDispatcher.dispatch(LoadedIntermediateDeeplinkFileData(containerID = AppConstants.AUDIO_INTERMEDIATE_SCREEN,
                    containerDataID = AppConstants.AUDIO_INTERMEDIATE_SCREEN,
                    items=modelFileList,
                    filterContainerID = filterContainerID,
                    filterContainerDataID = filterContainerDataID))
            }
            actionDispatcher.dispatch(LoadedIntermediateDeeplinkFileData(containerID = updatedContainerID,
                containerDataID = updatedDataID,
                items=modelFileList,
                filterContainerID = filterContainerID,
                filterContainerDataID = filterContainerDataID))
        }else{
            showAlert("Error","", AlertTitleType.error, AlertMessageType.none)
        }
    }


    private fun showAlert(title:String,message: String, alertTitleType: AlertTitleType, alertMessageType: AlertMessageType) {
        val param = HashMap<String, String>()
        param["ALERT_TITLE_TYPE"] = alertTitleType.rawValue
        param["ALERT_MSG_TYPE"] = alertMessageType.rawValue

        val alertBoxUseCase = AlertAction(
            alertTitle = title,
            alertMessage = message,
            actions =  arrayListOf<ActionTypes>(),
            actionDispatcher = routingActionDispatcher,
            metaData = param)
        // The alert is started on the main dispatcher after a 100 ms delay, so showAlert returns
        // before the alert starts.
        GlobalScope.launch(Dispatchers.Main) {
            delay(100)
            alertBoxUseCase.start()
        }
    }
}
