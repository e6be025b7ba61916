/*
 * Copies a share link to the system clipboard and reports the outcome with overlay banners sent
 * through overlayDispatcher. When start() already has a non-empty shareLink it copies it at once.
 * Otherwise it checks connectivity, then launches an IO coroutine that asks the repository for a
 * link through getShareUrlLink. That request's callback either copies the returned link and shows
 * a success banner, or shows an error overlay. Each of the three show* helpers builds an
 * ItemModel, either directly or through Util.getOverlayItemModel, and wraps it in a
 * LoadedItemModelForOverlayComponent keyed "messageOverlay".
 */
package com.galsavik.coresdk.usecases.operations

import android.content.ClipData
import android.content.ClipboardManager
import android.util.Log
import com.galsavik.coresdk.R
import com.galsavik.coresdk.subsystems.state.model.ActionItemModel
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.ItemKind
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.coresdk.utils.Util
import com.vallelia.jio.jiosdk.repository.DataRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import unnamed.ActionDispatcher
import com.galsavik.coresdk.subsystems.persistence.implementation.ActionStore
import unnamed.RepositoryApi
import unnamed.ResultCallback
import com.galsavik.coresdk.utils.AppConstants
import unnamed.LoadedItemModelForOverlayComponent
import com.privilix.StringProvider
import unnamed.Starter

/**
 * shareLink decides which path start() takes. objectKey, extraId, extraLabel and shareType are
 * used only to request a new link when shareLink is empty, and extraId and extraLabel may be null.
 */
class CopyToClipboard(
    val routingActionDispatcher: ActionDispatcher,
    val overlayDispatcher: ActionDispatcher, val actionStore: ActionStore,
    val dataRepository: RepositoryApi,
    val stringProvider: StringProvider,
    val shareLink: String,
    val clipboardManager: ClipboardManager,
    val objectKey: String,
    val extraId:String?,
    val extraLabel:String?,
    val shareType:String
) : Starter {

     /**
      * Dispatches txt as a nonNetworkBanner overlay with no actions, empty dynamic data and no
      * associated items. Only the link-request failure path calls it.
      */
     fun showMessageOverlay(type: String, txt: String) {

        var associatedItemIds = ArrayList<String>()
        var stubItem = ItemModel(
            "messageOverlay",
            txt,
            "",
            null,
            ArrayList<String>(),
            null,
            ActionItemModel(null, null, null, null),
            null,
            null,
            ItemKind.nonNetworkBanner,
            HashMap<String, String>(),
            associatedItemIds,
            null,
            null, false
        )

        val action =
            LoadedItemModelForOverlayComponent("messageOverlay", "messageOverlay", stubItem)
        overlayDispatcher.dispatch(action)

    }

     /**
      * The !! means a null from the string provider throws here instead of showing a banner with
      * no text.
      */
     fun showNoInternetOverlay() {
        val overlayMessage: String =
            stringProvider.getString(R.string.no_internet_connecton)!!
        val map = java.util.HashMap<String, String>()

        val dynamicScreenJSON =
            Util.getOverlayItemModel(
                overlayMessage,
                map,
                ItemKind.nonNetworkBanner
            )

        val action =
            LoadedItemModelForOverlayComponent(
                "messageOverlay",
                "messageOverlay",
                dynamicScreenJSON
            )
        overlayDispatcher.dispatch(action)

    }

    /**
     * The type argument becomes the banner's text, and actionTypes, which may be null, become the
     * item's actions. dynamicData is passed through unchanged.
     */
    fun showOverlayWithActions(
        type: String, actionTypes: List<ActionTypes>?,
        dynamicData: HashMap<String, String>?,
        itemKind:ItemKind) {

        var associatedItemIds = ArrayList<String>()
        // Associated item ids are read from the "kAssociatedItemIds" entry only when dynamicData
        // and that entry are both non-null. Otherwise the item gets an empty list.
        if(dynamicData!=null) {
            if (dynamicData.get("kAssociatedItemIds") != null) {
                associatedItemIds =
                    dynamicData.get("kAssociatedItemIds")!! as ArrayList<String>
            }
        }
        var stubItem = ItemModel(
            "messageOverlay",
            type,
            "",
            null,
            ArrayList<String>(),
            null,
            ActionItemModel(null, actionTypes, null, null),
            null,
            null,
            itemKind,
            dynamicData,
            associatedItemIds,
            null,
            null, false
        )

        val overLayAction =
            LoadedItemModelForOverlayComponent("messageOverlay", "messageOverlay", stubItem)
        overlayDispatcher.dispatch(overLayAction)
    }


    /**
     * The link is either copied right away or fetched first. In the fetch case start() returns
     * before the link arrives, because the request runs in GlobalScope.
     */
    override suspend fun start() {
        if (shareLink!=null && shareLink!!.length > 0) {
            // The clip is plain text with an empty label.
            clipboardManager.setPrimaryClip(ClipData.newPlainText("", shareLink))
            Log.d("copyclip", shareLink.toString())
            val hashMap = HashMap<String, String>()
            // Sets the info-icon flag in the banner's dynamic data. The same flag is set on the
            // fetched-link path.
            hashMap[AppConstants.SHOW_INFO_ICON_KEY] = "true"
            showOverlayWithActions(
                "Link copied successfully",
                null,hashMap, ItemKind.messageOverlayBanner)
        }
        else {
            // Connectivity is checked before launching anything, so when offline no request is
            // made and the no-internet banner is the only result.
            if (!dataRepository.isNetworkConnected()) {
                showNoInternetOverlay()
                return
            }
            // no link yet: request one and copy it once it arrives
            GlobalScope.launch(Dispatchers.IO) {
                // The callback may run on whichever thread the repository uses to deliver results.
                // Every UI effect it has goes through overlayDispatcher.
                var callBack:ResultCallback<String> =
                    object : ResultCallback<String> {
                        override fun onFault(error: String?) {

                            // The error text is only logged. The user sees the generic
                            // get_link_api_fail message instead.
                            Log.d("FileShareActionUseCase", "file share url error $error")
                            val toastMessage =
                               stringProvider.getString(R.string.get_link_api_fail)

                            showMessageOverlay("ERROR",toastMessage)


                        }

                        override fun onResult(result: String?) {
                            // Copies whatever link the repository returned, even if it is null.
                            clipboardManager.setPrimaryClip(ClipData.newPlainText("", result))
                            Log.d("copyclip", result.toString())
                            val hashMap = HashMap<String, String>()
                            hashMap[AppConstants.SHOW_INFO_ICON_KEY] = "true"
                            val toastMessage = stringProvider.getString(R.string.get_link_new)
                            showOverlayWithActions(
                                toastMessage,
                                null,hashMap, ItemKind.messageOverlayBanner)
                            // The sync is triggered only after the copy and the banner dispatch.
                            DataRepository.performForceSync()
                        }


                    }


                // The extraId and extraLabel fields go into the request as they are, including
                // when they are null.
                dataRepository.getShareUrlLink(objectKey,extraId,extraLabel,shareType,callBack)
            }
        }


    }
}
