/*
 * Adds the selected items to a board when asked, then loads boards for the selection under a list
 * type. When adding, a network check comes first. Offline, only a no-connection overlay banner is
 * dispatched. Online, the repository's callback handles the result: on success it pops the upload
 * screen, dismisses to the folder root and shows a count-prefixed banner; on fault it raises an
 * error alert. Routing and alerts go through routinactionDispatcher, and overlay banners go
 * through actionDispatcher.
 */
package unnamed

import com.galsavik.coresdk.subsystems.state.model.ActionItemModel
import com.galsavik.coresdk.subsystems.state.model.ItemKind
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.coresdk.subsystems.state.model.NavigationType
import com.galsavik.coresdk.subsystems.state.model.RoutingModel
import com.vallelia.jio.jiosdk.system.JioFile
import com.privilix.StringProvider
import kotlinx.coroutines.launch
import kotlinx.coroutines.GlobalScope
import com.galsavik.coresdk.OverlayMessageType

class AddToBoardController(
    private val boardDataStore: BoardRepository,
    private val selectedIDs: List<String>,
    private val isToAddFiles: Boolean,
    private val boardId: String,
    private val boardDataRepository: BoardFileService,
    private val routinactionDispatcher : ActionDispatcher,
    private val actionDispatcher: ActionDispatcher,
    private val stringProvider: StringProvider,
    private val key: String?
) : Startable {
    private fun showAlert(
        alertMessage: String, alertTitle: String, titleType: SnackBarMessage, messageType: MessageKey
    ) {
        // GlobalScope lets the non-suspending onFault callback start the suspending alert action
        // without a caller scope.
        GlobalScope.launch {
            val payload = HashMap<String, String>()
            // Title and message kinds travel as raw strings in the alert's metadata map.
            payload["ALERT_TITLE_TYPE"] = titleType.rawValue
            payload["ALERT_MSG_TYPE"] = messageType.rawValue
            val single = AlertAction(
                routinactionDispatcher,
                alertTitle,
                alertMessage,
                metaData = payload
            )
            single.start()
        }
    }
    /**
     * When isToAddFiles is false, only the board load at the end runs.
     */
    override suspend fun start() {
        if (isToAddFiles) {
            // If there is no connection, addFilesToBoard is never called.
            if (boardDataRepository.isNetworkConnected()) {

                boardDataStore.addFilesToBoard(
                    selectedIDs = selectedIDs,
                    boardKey = boardId,
                    boardDataRepository = boardDataRepository,
                    object : ResultCallback<JioFile> {
                        // The returned file is ignored, so a null value still runs the full
                        // success path.
                        override fun onResult(value: JioFile?) {
                            // Close the upload screen and return to the root of the folder browser
                            val navigate = RoutingModel(
                                routingDestination = "uploadScreen",
                                navigationType = NavigationType.pop,
                                key = "uploadScreen",
                                urlString = null
                            )
                            val screenNavigate = RoutingEvent(navigate)
                            // The pop is dispatched before the dismiss-to-root.
                            routinactionDispatcher.dispatch(screenNavigate)

                            val routingModelBrowser = RoutingModel(
                                routingDestination = "FolderScreen",
                                navigationType = NavigationType.dismissToRoot,
                                key = "allfiles",
                                urlString = null
                            )
                            val screenNavigateBrowser = RoutingEvent(routingModelBrowser)
                            routinactionDispatcher.dispatch(screenNavigateBrowser)

                            var bannerMessage =
                                stringProvider.getString("add_to_board_single_banner_text")

                            val payloadOutput = hashMapOf<String, String>()
                            // This starts with the single-file type and is overwritten below for
                            // multiple files, because put replaces the value under the same key.
                            payloadOutput.put("OVERLAY_MSG_TYPE",OverlayMessageType.fileAddBoard.rawValue)
                            // Only counts above one switch to the multiple text, so an empty
                            // selection gets the single text prefixed with 0.
                            if (selectedIDs.size > 1) {
                                bannerMessage =
                                    stringProvider.getString("add_to_board_multiple_banner_text")
                                payloadOutput.put("OVERLAY_MSG_TYPE",OverlayMessageType.filesAddBoard.rawValue)
                            }
                            // For example, three IDs give "3 " followed by the multiple-banner
                            // text, while one ID gives "1 " followed by the single-banner text.
                            val bannerString = "${selectedIDs.size} $bannerMessage"
                            val overlayItemModel = ItemModel(
                                id = "messageOverlay",
                                text = bannerString,
                                subtext = "",
                                image = null,
                                images = ArrayList(),
                                actionItems = ActionItemModel(
                                    rightItems = emptyList(),
                                    leftItems = null,
                                    link = null
                                ),
                                kind = ItemKind.messageOverlayBanner,
                                itemAdditionalInformation = payloadOutput,
                                associatedItemId = ArrayList()
                            )
                            // The overlay component is given the same "messageOverlay" identifiers
                            // as the item's id.
                            val loadedItemModel = LoadedItemModelForOverlayComponent("messageOverlay", "messageOverlay", overlayItemModel)

                            actionDispatcher.dispatch(loadedItemModel)
                        }

                        override fun onFault(failure: String?) {
                            // The failure text is discarded, so every fault shows the same
                            // empty-message alert with the title "Error".
                            showAlert("", "Error", SnackBarMessage.error, MessageKey.something_went_wrong)
                        }
                    })
            } else {
                val payload = hashMapOf<String, String>()
                // This banner differs from the success banner in its message type and item kind,
                // while reusing the same overlay id.
                payload.put("OVERLAY_MSG_TYPE",OverlayMessageType.nonNetworkBanner.rawValue)
                val overlayItemModel = ItemModel(
                    id = "messageOverlay",
                    text = stringProvider.getString("no_internet_connection_overlay"),
                    subtext = "",
                    image = null,
                    images = ArrayList(),
                    actionItems = ActionItemModel(
                        rightItems = emptyList(),
                        leftItems = null,
                        link = null
                    ),
                    kind = ItemKind.nonNetworkBanner,
                    itemAdditionalInformation = payload,
                    associatedItemId = ArrayList()
                )
                val loadedItemModel = LoadedItemModelForOverlayComponent("messageOverlay", "messageOverlay", overlayItemModel)

                actionDispatcher.dispatch(loadedItemModel)
            }
        }

        // If key is null, boards load under "addToBoardScreen". This runs on every path, including
        // offline, and right after addFilesToBoard returns rather than waiting for its callback.
        val listType = key ?: "addToBoardScreen"
        boardDataStore.loadBoardsFromRepo(selectedIDs, listType)
    }
}
