/*
 * Adds the selected files to a board when asked, reports the outcome to the user, and then reloads
 * board data for the same selection. start() checks connectivity first. Online, it hands the IDs
 * to the board repository with a callback that either pops the upload screen and shows a count
 * banner, or raises an error alert. Offline, it shows a no-network banner instead. Routing events
 * and alerts go through routinactionDispatcher, while overlay banners go through actionDispatcher.
 */
package com.galsavik.coresdk.usecases.filesdata

import com.galsavik.coresdk.AlertMessageType
import com.galsavik.coresdk.AlertTitleType
import com.galsavik.coresdk.OverlayMessageType
import com.galsavik.coresdk.R
import com.galsavik.coresdk.subsystems.state.model.ActionItemModel
import com.galsavik.coresdk.subsystems.state.model.ItemKind
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.coresdk.subsystems.state.model.NavigationType
import com.galsavik.coresdk.subsystems.state.model.RoutingModel
import com.vallelia.jio.jiosdk.service.IRequestCallback
import com.vallelia.jio.jiosdk.system.JioFile
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import unnamed.ActionDispatcher
import unnamed.AlertAction
import com.vallelia.jio.jioboardsdk.expose.BoardDataRepository
import unnamed.BoardRepository
import unnamed.BoardFileService
import unnamed.ResultCallback
import unnamed.LoadedItemModelForOverlayComponent
import unnamed.RoutingEvent
import com.privilix.StringProvider
import unnamed.Starter

class FetchBoardsDataAndAddFilesUseCase(private val boardDataStore: BoardRepository,
                                        private val selectedIDs: List<String>,
                                        private val addFiles: Boolean,
                                        private val boardId: String,
                                        private val boardDataRepository: BoardFileService,
                                        private val routinactionDispatcher: ActionDispatcher,
                                        private val actionDispatcher: ActionDispatcher,
                                        private val stringProvider: StringProvider,
                                        private val key: String
) : Starter {

    /**
     * When addFiles is false, the whole upload branch is skipped and only the final reload runs.
     */
    override suspend fun start() {
        if(addFiles){
            if(boardDataRepository.isNetworkConnected()){
                boardDataStore.addFilesToBoard(selectedIDs, boardId,boardDataRepository,object :
                    ResultCallback<JioFile> {
                    override fun onFault(error: String?) {
                        // Any fault shows the same generic error alert, and the error text passed
                        // to onFault is not used.
                        showError("","Error",AlertTitleType.error,AlertMessageType.something_went_wrong)
                    }

                    override fun onResult(result: JioFile?) {
                        val routingModel = RoutingModel("uploadScreen", NavigationType.pop,"uploadScreen", null)
                        routinactionDispatcher.dispatch(RoutingEvent(routingModel))
                        val param = HashMap<String,String>()
                        param["OVERLAY_MSG_TYPE"] =
                            OverlayMessageType.fileAddBoard.rawValue
                        // The banner text and overlay type start as the single-file variants and
                        // are swapped for the plural ones only when more than one ID was selected.
                        var message = stringProvider.getString(R.string.add_to_board_single_banner_text)
                        if(selectedIDs.size>1)
                        {
                            message = stringProvider.getString(R.string.add_to_board_multiple_banner_text)
                            param["OVERLAY_MSG_TYPE"] =
                                OverlayMessageType.filesAddBoard.rawValue
                        }
                        // The count is put in front of the chosen text. Three IDs give "3 " plus
                        // the multiple-files text with type filesAddBoard, one ID gives "1 " plus
                        // the single-file text with fileAddBoard, and an empty list gives "0 "
                        // with the single-file variant.
                        message = selectedIDs.size.toString() +" "+ message
                        val itemModelMessage = ItemModel("messageOverlay", message, "", null, ArrayList(), kind = ItemKind.messageOverlayBanner, itemAdditionalInformation = param)
                        val modelAction= LoadedItemModelForOverlayComponent("messageOverlay","messageOverlay" ,itemModelMessage)
                        actionDispatcher.dispatch(modelAction)
                    }

                })
            }else{
                // Offline, nothing is sent to the repository; only the no-network banner is
                // dispatched, with its own ItemKind.
                val param = HashMap<String,String>()
                param["OVERLAY_MSG_TYPE"] = OverlayMessageType.nonNetworkBanner.rawValue
                val message = stringProvider.getString(R.string.no_internet_connection_overlay)
                val itemModelMessage = ItemModel("messageOverlay", message, "", null, ArrayList(), kind = ItemKind.nonNetworkBanner, itemAdditionalInformation = param)
                val modelAction= LoadedItemModelForOverlayComponent("messageOverlay","messageOverlay" ,itemModelMessage)
                actionDispatcher.dispatch(modelAction)
            }
        }
        // Runs on every path, including offline and when addFiles is false. It is reached as soon
        // as addFilesToBoard returns, whether or not either callback has fired by then.
        boardDataStore.loadBoardsFromRepo(selectedIDs, key)
    }

    private fun showError(errorMessage:String,errorTitle:String,alertTitleType: AlertTitleType, alertMessageType:AlertMessageType) {
        // The alert is started inside a GlobalScope coroutine, so the plain onFault callback can
        // trigger it and return without waiting for it.
        GlobalScope.launch{
            val param = HashMap<String, String>()
            param["ALERT_TITLE_TYPE"] = alertTitleType.rawValue
            param["ALERT_MSG_TYPE"] = alertMessageType.rawValue

            val alertBoxUseCase = AlertAction(alertTitle = errorTitle,
                alertMessage = errorMessage,
                actionDispatcher = routinactionDispatcher,
                metaData = param)
            alertBoxUseCase.start()
        }
    }
}
