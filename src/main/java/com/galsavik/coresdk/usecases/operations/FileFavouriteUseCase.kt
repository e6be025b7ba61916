/*
 * Marks or unmarks the given files as favourites and reports the result with an overlay banner.
 * start() has Util split the ids into two lists using the repository. When online with entries in
 * the first list, all ids are used; otherwise only the second list, and if offline with first-list
 * entries a no-network banner is dispatched first. The chosen ids go to the repository's
 * setFavouriteAccess on a GlobalScope IO coroutine. start() does not wait for that call, and
 * dispatches the mark or unmark banner right after launching it. postAlert shows an error alert
 * through the routing dispatcher from the callback's fault handler.
 */
package com.galsavik.coresdk.usecases.operations

import com.galsavik.coresdk.subsystems.state.model.ActionItemModel
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.ItemKind
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.coresdk.utils.Util
import com.vallelia.jio.jiosdk.system.JioFile
import com.privilix.StringProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ActionDispatcher
import com.galsavik.coresdk.subsystems.persistence.implementation.ActionStore
import unnamed.AlertAction
import unnamed.RepositoryApi
import unnamed.ResultCallback
import unnamed.MessageKey
import unnamed.LoadedItemModelForOverlayComponent
import com.galsavik.coresdk.OverlayMessageType
import unnamed.SnackBarMessage
import unnamed.Starter

class FileFavouriteUseCase(
    private val routingActionDispatcher: ActionDispatcher,
    private val overlayDispatcher: ActionDispatcher,
    private val actionStore: ActionStore,
    val dataRepository: RepositoryApi,
    val fileIds: ArrayList<String>,
    val status: Boolean,
    private val source : String,
    val stringProvider: StringProvider
) : Starter {

    /**
     * The alert metadata carries the snackbar kind under ALERT_TITLE_TYPE and the message key
     * under ALERT_MSG_TYPE. The AlertAction starts 100 ms later on a GlobalScope IO coroutine, so
     * postAlert returns at once and the alert is not tied to the caller's scope.
     */
    private fun postAlert(title: String, message: String, type: SnackBarMessage, showType : MessageKey) {
        val alertVo = HashMap<String, String>()
        alertVo["ALERT_TITLE_TYPE"] = type.rawValue
        alertVo["ALERT_MSG_TYPE"] = showType.rawValue

        val alertAction = AlertAction(routingActionDispatcher, title, message, ArrayList<ActionTypes>(), alertVo)
        GlobalScope.launch(Dispatchers.IO) {
            delay(100)
            alertAction.start()
        }
    }

    override suspend fun start() {
        // callback is built but not passed to any request
        val failureCallback = object : ResultCallback<JioFile> {
            override fun onResult(result: JioFile?) {
            }

            // Any fault shows the generic "error" title with the "something went wrong" text,
            // whatever error string is passed in.
            override fun onFault(error: String?) {
                val notAvailable = stringProvider.getString("something_went_wrong")
                val title = stringProvider.getString("error")
                postAlert(title, notAvailable, SnackBarMessage.error, MessageKey.something_went_wrong)
            }
        }

        val pairList = Util.getSharedAndUnsharedFilesList(dataRepository, fileIds)

        // all files are used only when online with shared files, otherwise only the unshared ones
        val hasResult = if (dataRepository.isNetworkConnected() && pairList.first.size > 0) {
            true
        } else {
            if (!dataRepository.isNetworkConnected() && pairList.first.size > 0) {
                // offline: show the no-network banner
                val overlayItemModel = Util.getOverlayItemModel(stringProvider.getString("no_internet_connection_overlay"), HashMap(), ItemKind.nonNetworkBanner)
                val overlayItem = LoadedItemModelForOverlayComponent("messageOverlay", "messageOverlay", overlayItemModel)
                overlayDispatcher.dispatch(overlayItem)
            }
            false
        }
        // This holds a reference to fileIds itself, not a copy; it is swapped for the second list
        // only when hasResult is false.
        var allowedFiles = fileIds
        if (!hasResult) {
            allowedFiles = pairList.second
        }
        // Because the update runs in a fire-and-forget coroutine, the banner below can appear
        // before the repository finishes, and an exception thrown there does not reach start().
        GlobalScope.launch(Dispatchers.IO) {
            allowedFiles?.let {
                dataRepository.setFavouriteAccess(it, status)
            }
        }

        // An empty allowedFiles means no banner at all. For example, offline with every id in the
        // first list, only the no-network banner appears.
        if(allowedFiles.size > 0) {
            // The count is put in front of the looked-up text with a space between. For example, 3
            // files give "3 " plus the multiple-files text, the favouriteMultiple type and
            // OVERLAY_MSG_PARAM1 "3".
            if (status) {
                val overlayVo = HashMap<String, String>()
                overlayVo.put("OVERLAY_MSG_TYPE", OverlayMessageType.favourite.rawValue)
                var resultString = stringProvider.getString("mark_favourite_single_banner_text")
                if (allowedFiles.size > 1) {
                    resultString = stringProvider.getString("mark_favourite_multiple_banner_text")
                    overlayVo.put("OVERLAY_MSG_TYPE", OverlayMessageType.favouriteMultiple.rawValue)
                }
                overlayVo.put("OVERLAY_MSG_PARAM1", allowedFiles?.size.toString())
                val messageText = "${allowedFiles?.size} ${resultString}"

                // create message model for banner
                val overlayItemModel = ItemModel(
                    "messageOverlay",
                    messageText,
                    "",
                    null,
                    ArrayList(),
                    actionItems = ActionItemModel(),
                    kind = ItemKind.messageOverlayBanner,
                    itemAdditionalInformation = overlayVo
                )

                val overlayItem = LoadedItemModelForOverlayComponent("messageOverlay", "messageOverlay", overlayItemModel)
                overlayDispatcher.dispatch(overlayItem)
            } else {
                // This branch mirrors the marking one, using the unmark strings and the
                // unmarkfavourite and unmarkfavouriteMultiple types.
                val overlayVo = HashMap<String, String>()
                overlayVo.put("OVERLAY_MSG_TYPE", OverlayMessageType.unmarkfavourite.rawValue)
                var resultString = stringProvider.getString("unmark_favourite_single_banner_text")
                if (allowedFiles.size > 1) {
                    resultString = stringProvider.getString("unmark_favourite_multiple_banner_text")
                    overlayVo.put(
                        "OVERLAY_MSG_TYPE",
                        OverlayMessageType.unmarkfavouriteMultiple.rawValue
                    )
                }
                overlayVo.put("OVERLAY_MSG_PARAM1", allowedFiles?.size.toString())
                val messageText = "${allowedFiles?.size} ${resultString}"

                // create message model for banner
                val overlayItemModel = ItemModel(
                    "messageOverlay",
                    messageText,
                    "",
                    null,
                    ArrayList(),
                    actionItems = ActionItemModel(),
                    kind = ItemKind.messageOverlayBanner,
                    itemAdditionalInformation = overlayVo
                )

                val overlayItem = LoadedItemModelForOverlayComponent("messageOverlay", "messageOverlay", overlayItemModel)
                overlayDispatcher.dispatch(overlayItem)
            }
        }
    }
}
