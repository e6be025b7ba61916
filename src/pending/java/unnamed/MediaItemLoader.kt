/*
 * Loads the single file named by itemID and dispatches a LoadedIntermediateDeeplinkFileData action
 * that carries it as a one-item list. filterContainerID chooses the source: the shared-with-me
 * store, the shared-link store or the data repository. openItem and the repository callback build
 * the action and send audio files to the audio intermediate screen, while a missing item in the
 * first two sources, or a repository fault, shows an error alert through showAlert.
 * filterContainerID and filterContainerDataID travel in every action as the current rendered type,
 * and folderForMimeType drives the audio check.
 */
package unnamed

import com.galsavik.coresdk.subsystems.persistence.implementation.PaginatedFilesDataStore
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.coresdk.subsystems.state.model.appstate.AppState
import com.galsavik.coresdk.utils.AppConstants
import com.galsavik.coresdk.utils.Util
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.manager.PaginatedFileObject
import com.vallelia.jio.jiosdk.system.JioFile
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.meldevan.Store
import com.vallelia.jio.jiosdk.repository.DataRepository

/**
 * actionDispatcher receives every loaded-data action, while routingActionDispatcher is used only
 * when an AlertAction is built for an error.
 */
class MediaItemLoader(
    val dataRepository: DataRepository,
    val containerID: String,
    val containerDataID: String,
    private val itemID: String,
    val filterContainerID: String,
    val filterContainerDataID: String,
    val actionDispatcher: ActionDispatcher,
    private val reduxStore: Store<AppState>,
    private val routingActionDispatcher: ActionDispatcher
) : Starter {

    private val imageMimeType = "image"
    private val videoMimeType = "video"
    private val audioMimeType = "audio"
    private val applicationMimeType = "application"

    /**
     * Only the exact strings image, video, audio and application match; any other value, null
     * included, yields an empty string rather than null.
     */
    fun folderForMimeType(mimeType: String?): String? {
        return when (mimeType) {
            imageMimeType -> "photos"
            videoMimeType -> "videos"
            audioMimeType -> "audios"
            applicationMimeType -> "documents"
            else -> ""
        }
    }

    /**
     * Dispatches the item as a one-element list; an audio item is dispatched twice, first to the
     * audio intermediate screen and then to this loader's own container.
     */
    private fun openItem(item: ItemModel?) {
        if (item != null) {
            val list: ArrayList<ItemModel> = arrayListOf(item)
            val containerRedux = containerID
            val containerDataIdRedux = containerDataID

            if (folderForMimeType(item.mimeType()) == "audios") {
                val audioAction = LoadedIntermediateDeeplinkFileData(
                    containerId = AppConstants.AUDIO_INTERMEDIATE_SCREEN,
                    containerDataId = AppConstants.AUDIO_INTERMEDIATE_SCREEN,
                    itemList = list,
                    currentRenderedType = filterContainerID,
                    currentRenderedTypeDataId = filterContainerDataID
                )
                actionDispatcher.dispatch(audioAction)
            }

            val action = LoadedIntermediateDeeplinkFileData(
                containerId = containerRedux,
                containerDataId = containerDataIdRedux,
                itemList = list,
                currentRenderedType = filterContainerID,
                currentRenderedTypeDataId = filterContainerDataID
            )
            actionDispatcher.dispatch(action)
        } else {
            // A null item, such as a shared-link key with no model, shows a generic error with an
            // empty message.
            showAlert(
                "Error",
                "",
                SnackBarMessage.error,
                MessageKey.none
            )
        }
    }

    /**
     * Puts both enum raw values into userInfo under ALERT_TITLE_TYPE and ALERT_MSG_TYPE, and
     * builds an AlertAction with no action items that routes through routingActionDispatcher.
     */
    private fun showAlert(
        alertTitle: String,
        alertMessage: String,
        alertTitleType: SnackBarMessage,
        alertMessageType: MessageKey
    ) {

        val userInfo = HashMap<String, String>()
        userInfo["ALERT_TITLE_TYPE"] = alertTitleType.rawValue
        userInfo["ALERT_MSG_TYPE"] = alertMessageType.rawValue
        val alert = AlertAction(
            actionDispatcher = routingActionDispatcher,
            pageTitle = alertTitle,
            pageDescription = alertMessage,
            actionItems = arrayListOf<ActionTypes>(),
            userInfo = userInfo
        )


        // The alert starts in a GlobalScope coroutine on the provided dispatcher after a 100 ms
        // delay, so showAlert returns at once and the coroutine is not cancelled along with this
        // loader.
        GlobalScope.launch(DispatcherProvider.dispatcher()) {
            delay(100)
            alert.start()
        }
    }

    override suspend fun start() {

        when {
            filterContainerID == AppConstants.SHARE_WITH_ME_KEY -> {
                val paging: PaginatedFileObject? = SharedItemRepository.getPaginatedFileObject(itemID)
                if (paging != null) {
                    // The model is built with empty strings for the other arguments and with the
                    // paging object's parentObjectKey, or an empty string when that is null.
                    val model = PaginatedFilesDataStore.getItemModel(
                        paging,
                        "",
                        AppConstants.SHARE_WITH_ME_KEY,
                        paging.parentObjectKey ?: "",
                        ""
                    )
                    openItem(model)
                } else {
                    showAlert(
                        "Error",
                        "",
                        SnackBarMessage.error,
                        MessageKey.none
                    )
                }
            }
            filterContainerID == AppConstants.SHARED_LINK_KEY -> {
                // There is no null check here because openItem turns a missing model into the
                // error alert.
                val model = SharedItemRepository.getItemModelForKey(itemID)
                openItem(model)
            }
            else -> {
                // start dispatches nothing itself in this branch; only the listener below acts on
                // the result.
                dataRepository.getFileMetaForObjectKey(itemID,
                    object : JioFile.OnFileObjectListener {
                        override fun onFileObject(jioFile: JioFile?) {
                            // A null file is ignored, with no action and no alert.
                            if (jioFile != null) {
                                val itemModelArray: ArrayList<ItemModel> = arrayListOf()
                                // Converts the single file into item models, passing the mapped
                                // folder name for both folder arguments.
                                val itemModelList = Util.getItemModelList(
                                    arrayListOf<JioFile>(jioFile),
                                    folderForMimeType(jioFile.mimeType) ?: "",
                                    folderForMimeType(jioFile.mimeType) ?: "",
                                    dataRepository.mContext
                                )

                                var screen = containerID
                                var dataId = containerDataID

                                // Unlike openItem, audio here replaces the target instead of
                                // adding a second action: the literal "intermediateScreen"
                                // container with the audio intermediate data id, so exactly one
                                // action is dispatched.
                                if (folderForMimeType(jioFile.mimeType) == "audios") {
                                    screen = "intermediateScreen"
                                    dataId = AppConstants.AUDIO_INTERMEDIATE_SCREEN
                                }
                                val action = LoadedIntermediateDeeplinkFileData(
                                    containerId = screen,
                                    containerDataId = dataId,
                                    itemList = itemModelList,
                                    currentRenderedType = filterContainerID,
                                    currentRenderedTypeDataId = filterContainerDataID
                                )
                                actionDispatcher.dispatch(action)
                            }
                        }

                        // Repository faults show the exception's displayError, or an empty message
                        // when there is none.
                        override fun onFault(jioTejException: JioTejException?) {
                            showAlert(
                                "Error",
                                jioTejException?.displayError ?: "",
                                SnackBarMessage.error,
                                MessageKey.none
                            )
                        }
                    })
            }
        }


    }
}
