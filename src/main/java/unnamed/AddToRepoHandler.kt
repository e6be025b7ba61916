/*
 * Adds shared items to the user's repository folder once a connection is confirmed, then reports
 * the outcome. start checks the network, and addToRepo sends the item ids, share key and target
 * folder key through the share repository. On success it forces a sync, pops back to the
 * FolderScreen route and shows a success banner. On failure it shows an alert, which is launched
 * in GlobalScope as an AlertAction on the routing dispatcher, while banners go through the overlay
 * dispatcher as an ItemModel. parentFolderKey is mutable: the "allfiles" placeholder is swapped
 * for the root key before the request and mapped back when the banner is built.
 */
package unnamed

import com.galsavik.coresdk.subsystems.state.model.ActionItemModel
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.ItemKind
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.coresdk.subsystems.state.model.NavigationType
import com.galsavik.coresdk.subsystems.state.model.RoutingModel
import com.privilix.StringProvider
import kotlinx.coroutines.launch
import com.vallelia.jio.jiosdk.repository.DataRepository
import com.galsavik.coresdk.OverlayMessageType
import kotlinx.coroutines.GlobalScope

class AddToRepoHandler(
    private val shareKey: String,
    private val dataRepository: RepositoryApi,
    private val routingActionDispatcher: ActionDispatcher,
  private val associatedItemIds:List<String>,
  private var parentFolderKey: String,
  private val stringProvider: StringProvider,
  private val overlayActionDispatcher: ActionDispatcher,
  private val paginatedFilesDataStore: ShareRepository,
  private val isfromCreateNewFolder: Boolean
) : Startable {

    override suspend fun start() {
        if (dataRepository.isNetworkConnected()) {
            addToRepo()
        } else {
            showOverlay(stringProvider.getString("no_internet_connection_overlay"), ItemKind.nonNetworkBanner)
        }
    }

    private suspend fun addToRepo() {
        // With no item ids there is nothing to send, so no request is made and a generic try-again
        // alert appears.
        if (associatedItemIds.isEmpty()) {
            showAlert(
                stringProvider.getString("please_try_again_later"),
                stringProvider.getString("add_to_brateria_error"),
                SnackBarMessage.add_to_brateria_error, MessageKey.please_try_again_later
            )
        } else {
            // "allfiles" is a route placeholder, not a folder key, so it is replaced by the app
            // root key; the field keeps the replaced value for the later banner.
            if( parentFolderKey == "allfiles"){
                parentFolderKey = dataRepository.appRootFolderKey()
            }
            val response = paginatedFilesDataStore.addShareObjectsToRepo(ArrayList(associatedItemIds), shareKey, parentFolderKey)
            // Success needs a non-null response with no errorResponse; a null response also falls
            // into the error branch.
            if (response != null && response.errorResponse == null) {
                // After a successful add, a forced sync runs, the screen pops to the all-files
                // FolderScreen, and a blank message selects the items-added banner.
                dataRepository.performForceSync()
                navigate(RoutingModel("FolderScreen", NavigationType.pop, "allfiles", null))
                showOverlay("")
            } else {

                val title = stringProvider.getString("add_to_brateria_error")
                var message =
                    stringProvider.getString("empty_screen_link_deleted")
                // The message starts as the link-deleted text, and the server's error text
                // replaces it unless the code is one of these two. A null response keeps the
                // default, because both comparisons pass but the error text is null.
                if (response?.errorResponse?.code != "SSOM0115" && response?.errorResponse?.code != "SCLN0062") {
                    message = response?.errorResponse?.error ?: message
                }
                // This code overrides both earlier choices with the quota text.
                if (response?.errorResponse?.code == "TEJUM0409") {
                    message = stringProvider.getString("owner_qouta_exhausted")
                }

                showAlert(message, title, SnackBarMessage.add_to_brateria_error, MessageKey.none)
            }
        }
    }

    fun navigate(routingModel: RoutingModel) {
        routingActionDispatcher.dispatch(RoutingEvent(routingModel))
    }


    private fun showAlert(message: String, title: String, alertTitleType:SnackBarMessage, alertMessageType:MessageKey) {
        GlobalScope.launch {
            val alertMeta = HashMap<String, String>()
            alertMeta["ALERT_TITLE_TYPE"] = alertTitleType.rawValue
            alertMeta["ALERT_MSG_TYPE"] = alertMessageType.rawValue
            // Alerts raised from the create-folder flow also carry a screen name in their
            // metadata.
            if(isfromCreateNewFolder)
                alertMeta["kScreenName"]="Create_Folder"
            AlertAction(routingActionDispatcher,
                title, message, metaData =  alertMeta).start()
        }
    }

    private fun showOverlay(
        message: String,
        kind: ItemKind = ItemKind.messageOverlayBanner
    ) {
        var bannerText = message
        var actionItems: MutableList<ActionTypes>? = null
        val analyticsMap = HashMap<String, String>()
        val listParam = mutableListOf<String>()
        // A blank message means success, so the text, analytics type and view-folder action are
        // filled in. Any other message is shown as given, with no action and empty analytics.
        if (message.isBlank()) {
            analyticsMap["OVERLAY_MSG_TYPE"] =
                OverlayMessageType.itemsAdded.rawValue
            bannerText =
                stringProvider.getString("multiple_files_added_banner_text")
            // For example, with 3 ids the multiple-files text is formatted with 3 and the type is
            // itemsAdded. With 1 id, both are replaced by the single-file text and itemAdded.
            bannerText = String.format(bannerText, associatedItemIds.size)
            if (associatedItemIds.size == 1) {
                bannerText =
                    stringProvider.getString("single_file_added_banner_text")
                bannerText = String.format(bannerText, associatedItemIds.size)
                analyticsMap["OVERLAY_MSG_TYPE"] =
                    OverlayMessageType.itemAdded.rawValue
            }
            analyticsMap["OVERLAY_MSG_PARAM1"] =
                associatedItemIds.size.toString()

            actionItems = arrayListOf(ActionTypes.viewFolder)
            // The root key is mapped back to "allfiles", so the view-folder action targets that
            // route rather than the raw root key.
            if (parentFolderKey == dataRepository.appRootFolderKey()) {
                listParam.add("allfiles")
            } else {
                listParam.add(parentFolderKey)
            }
        }
        val bannerModel = ItemModel(
            id = "messageOverlay",
            text = bannerText,
            "",
            null,
            ArrayList(),
            actionItems = ActionItemModel(rightItems = actionItems),
            itemAdditionalInformation = analyticsMap,
            kind = kind,
            associatedItemId = ArrayList(listParam)
        )
        val bannerEvent = LoadedItemModelForOverlayComponent(
            "messageOverlay",
            "messageOverlay",
            bannerModel
        )
        overlayActionDispatcher.dispatch(bannerEvent)
    }

}
