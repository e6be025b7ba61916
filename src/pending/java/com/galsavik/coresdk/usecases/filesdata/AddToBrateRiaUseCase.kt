/*
 * Adds the given item ids under a sharing key to a parent folder through PaginatedFilesDataStore,
 * then reports the outcome through dispatched actions. start() checks connectivity first: offline
 * it shows a non-network banner, and online it sends the request. On success it forces a sync,
 * pops routing back to the folder screen and shows an items-added banner. On an error response, or
 * when the id list is empty, it shows an alert through AlertAction. Alerts go to the routing
 * dispatcher and banners go to the overlay dispatcher.
 */
package com.galsavik.coresdk.usecases.filesdata

import com.galsavik.coresdk.AlertMessageType
import com.galsavik.coresdk.AlertTitleType
import com.galsavik.coresdk.OverlayMessageType
import com.galsavik.coresdk.R
import com.galsavik.coresdk.subsystems.state.model.ActionItemModel
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.ItemKind
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.coresdk.subsystems.state.model.NavigationType
import com.galsavik.coresdk.subsystems.state.model.RoutingModel
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import unnamed.ActionDispatcher
import com.vallelia.jio.jiosdk.repository.DataRepository
import unnamed.LoadedItemModelForOverlayComponent
import com.galsavik.coresdk.subsystems.persistence.implementation.PaginatedFilesDataStore
import unnamed.RoutingEvent
import unnamed.AlertAction
import com.privilix.StringProvider
import unnamed.Starter

class AddToBrateRiaUseCase(
    val shareKey: String,
    val dataRepository: DataRepository,
    val routingActionDispatcher: ActionDispatcher,
    val associatedItemIds: List<String>,
    var parentFolderKey: String,
    val stringProvider: StringProvider,
    val overlayActionDispatcher: ActionDispatcher,
    val paginatedFilesDataStore: PaginatedFilesDataStore,
    val isCreateFolder: Boolean
) : Starter {
    override suspend fun start() {
        if (dataRepository.isNetworkConnected())
            addItemsToBrateRia()
        else
            showOverlayMessage(
                stringProvider.getString(R.string.no_internet_connection_overlay),
                ItemKind.nonNetworkBanner
            )
    }

    private suspend fun addItemsToBrateRia() {
        if (associatedItemIds.size > 0) {
            // The identifier "allfiles" is swapped for the real root key before the request.
            // Because parentFolderKey is a var, the change persists, and showOverlayMessage maps
            // it back later.
            if (parentFolderKey == "allfiles") {
                parentFolderKey = dataRepository.appRootFolderKey
            }
            val sharedObjectsApiResponse = paginatedFilesDataStore.addShareObjectsToRepo(
                shareKeys = ArrayList(associatedItemIds),
                sharingKey = shareKey,
                parentFolderKey = parentFolderKey
            )
            val errorResponse = sharedObjectsApiResponse.errorResponse
            if (errorResponse == null) {
                // Success path, taken only when errorResponse is null. The force sync is called
                // first, then the pop to FolderScreen with identifier "allfiles". The empty
                // message then makes showOverlayMessage build the items-added banner.
                dataRepository.performForceSync()
                dispatchRoutingAction(
                    RoutingModel(
                        screenTemplate = "FolderScreen",
                        navigationType = NavigationType.pop,
                        identifier = "allfiles",
                        null
                    )
                )
                showOverlayMessage("")
            } else {
                val errorTitle = stringProvider.getString(R.string.add_to_brateria_error)
                var errorMessage = stringProvider.getString(R.string.empty_screen_link_deleted)
                // The message defaults to the link-deleted string. For the codes SSOM0115 and
                // SCLN0062 the default stays, and for any other code the server's error text
                // replaces it when that text is non-null.
                if (errorResponse.code != "SSOM0115" && errorResponse.code != "SCLN0062") {
                    errorResponse.error?.let {
                        errorMessage = errorResponse.error!!
                    }
                }
                // Code TEJUM0409 overrides both with the owner_qouta_exhausted string. For
                // example, code SSOM0115 with error text present still shows the link-deleted
                // string.
                val msgToShow = when (errorResponse.code) {
                    "TEJUM0409" -> stringProvider.getString(R.string.owner_qouta_exhausted)
                    else -> errorMessage
                }
                showError(
                    msgToShow,
                    errorTitle,
                    AlertTitleType.add_to_brateria_error,
                    AlertMessageType.none
                )
            }
        } else {
            // An empty id list sends no request and shows the please-try-again alert with its
            // matching message type.
            val errorMessage = stringProvider.getString(R.string.please_try_again_later)
            val errorTitle = stringProvider.getString(R.string.add_to_brateria_error)
            showError(
                errorMessage,
                errorTitle,
                AlertTitleType.add_to_brateria_error,
                AlertMessageType.please_try_again_later
            )
        }
    }

    fun dispatchRoutingAction(routingModel: RoutingModel) {
        val action = RoutingEvent(routingModel)
        routingActionDispatcher.dispatch(action)
    }

    private fun showError(
        errorMessage: String,
        errorTitle: String,
        alertTitleType: AlertTitleType,
        alertMessageType: AlertMessageType
    ) {
        // The alert runs in a new coroutine, so showError returns before AlertAction.start has
        // run.
        GlobalScope.launch {
            val extraPayload = hashMapOf<String, String>()
            extraPayload.put("ALERT_TITLE_TYPE", alertTitleType.rawValue)
            extraPayload.put("ALERT_MSG_TYPE", alertMessageType.rawValue)
            // The screen name key is added only when isCreateFolder is true; the title and message
            // type keys are always present.
            if (isCreateFolder)
                extraPayload.put("kScreenName", "Create_Folder")
            val showAlertUseCase = AlertAction(
                actionDispatcher = routingActionDispatcher,
                title = errorTitle,
                message = errorMessage,
                extraPayload = extraPayload
            )
            showAlertUseCase.start()
        }
    }

    private fun showOverlayMessage(
        message: String,
        kind: ItemKind = ItemKind.messageOverlayBanner
    ) {
        val extraPayload = hashMapOf<String, String>()
        var msg = message
        var actions: ArrayList<ActionTypes>? = null
        var navigationRoute = arrayListOf<String>()
        // A blank message selects the success banner. For example, 3 ids give the multiple-files
        // text formatted with 3, type itemsAdded and PARAM1 "3", while 1 id switches to the
        // single-file text and itemAdded. Any other message, such as the offline text, yields null
        // actions, an empty route and an empty payload.
        if (message.isBlank()) {
            extraPayload["OVERLAY_MSG_TYPE"] = OverlayMessageType.itemsAdded.rawValue
            msg = String.format(
                stringProvider.getString(R.string.multiple_files_added_banner_text),
                (associatedItemIds.size)
            )
            if (associatedItemIds.size == 1) {
                msg = String.format(
                    stringProvider.getString(R.string.single_file_added_banner_text),
                    (associatedItemIds.size)
                )
                extraPayload["OVERLAY_MSG_TYPE"] = OverlayMessageType.itemAdded.rawValue
            }
            extraPayload["OVERLAY_MSG_PARAM1"] = associatedItemIds.size.toString()
            actions = arrayListOf(ActionTypes.viewFolder)
            // The root key is mapped back to "allfiles" so the viewFolder route matches the
            // identifier the caller passed in; any other folder key is used as is.
            if (parentFolderKey == dataRepository.appRootFolderKey)
                navigationRoute.add("allfiles")
            else
                navigationRoute.add(parentFolderKey)
        }
        val overlayModel = ItemModel(
            identifier = "messageOverlay",
            displayName = msg,
            "",
            null,
            ArrayList(),
            kind = kind,
            navigationRoute = navigationRoute,
            actionItems = ActionItemModel(actions = actions),
            extraPayload = extraPayload
        )

        // The action targets the "messageOverlay" component with the model built above, for both
        // success and offline banners.
        val addToWatchlistSuccessAction =
            LoadedItemModelForOverlayComponent("messageOverlay", "messageOverlay", overlayModel)
        overlayActionDispatcher.dispatch(addToWatchlistSuccessAction)
    }
}
