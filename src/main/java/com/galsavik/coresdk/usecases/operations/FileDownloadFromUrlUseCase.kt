/*
 * Starts downloading a list of files from URLs, each saved under the name at the same index in a
 * parallel name list. Storage permission is checked first, and when it is missing the request is
 * routed to an external activity screen with all download data in a Bundle. With permission,
 * network and at least one URL, it shows one downloading banner and then asks the repository to
 * download each file in turn. When offline it shows a non-network banner, and with network but no
 * URLs it does nothing.
 */
package com.galsavik.coresdk.usecases.operations

import android.os.Bundle

import com.galsavik.coresdk.subsystems.state.model.ActionItemModel
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.ItemKind
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.coresdk.subsystems.state.model.NavigationType
import com.galsavik.coresdk.subsystems.state.model.RoutingModel
import com.vallelia.jio.jiosdk.util.JioUtils
import com.privilix.StringProvider

import java.util.ArrayList
import java.util.HashMap

import unnamed.ActionDispatcher
import unnamed.RepositoryApi
import unnamed.LoadedItemModelForOverlayComponent
import com.galsavik.coresdk.OverlayMessageType
import unnamed.RoutingEvent
import unnamed.Starter

class FileDownloadFromUrlUseCase(
    val dataRepository: RepositoryApi,
    val downloadUrls: ArrayList<String>,
    val objectNamesList: ArrayList<String>,
    val overlayActionDispatcher: ActionDispatcher,
    val routingActionDispatcher: ActionDispatcher,
    val source: String,
    val stringProvider: StringProvider,
    val isProtectedFolder: Boolean
) : Starter{

    /**
     * Picks banner text and overlay type from the file count. A count of 1 gives the single-file
     * text with type downloading. A count of 3 gives the multiple-files text with type
     * downloadingMultiple, PARAM1 "3", and a message formatted with 3.
     */
    private fun showUploadBanner(fileCount: Int) {
        val kvPairs = HashMap<String, String>()
        kvPairs["OVERLAY_MSG_TYPE"] = OverlayMessageType.downloading.rawValue
        var message =
            stringProvider.getString("single_file_download_banner_text")

        if (fileCount > 1) {
            message =
                stringProvider.getString("multiple_files_download_banner_text")
            kvPairs["OVERLAY_MSG_TYPE"] = OverlayMessageType.downloadingMultiple.rawValue
        }
        kvPairs["OVERLAY_MSG_PARAM1"] = fileCount.toString()
        // The banner item is built directly with ItemKind.messageOverlayBanner, and the extra info
        // map carries the type and count.
        val uploadingBanner = ItemModel(
            "messageOverlay",
            java.lang.String.format(message, fileCount),
            "",
            null,
            ArrayList(),
            actionItems = ActionItemModel(),
            kind = ItemKind.messageOverlayBanner,
            itemAdditionalInformation = kvPairs,
            associatedItemId = ArrayList()
        )


        overlayActionDispatcher.dispatch(
            LoadedItemModelForOverlayComponent(
                "messageOverlay",
                "messageOverlay",
                uploadingBanner
            )
        )
    }

    /**
     * Instead of downloading, this routes to an external activity and hands over URLs, names,
     * source and the protected flag in a Bundle. The flag travels as the string "true" or "false".
     */
    private fun takeActionForPermission() {
        val routingModel =
            RoutingModel(
                "externalActivityScreen",
                NavigationType.show_external_activity,
                "download",
                null,
                downloadUrls
            ).apply {
                extras = Bundle().apply {
                    putStringArrayList("download_urls_list", downloadUrls)
                    putStringArrayList("files_name_list", objectNamesList)
                    putString("source", source)
                    putString(AdditionalInfo.isPrivateFolderObject, isProtectedFolder.toString())
                }
            }
        routingActionDispatcher.dispatch(RoutingEvent(routingModel))
    }

    override suspend fun start() {

        // The context is null when the repository has no mContext, and it is passed on as is.
        val context = dataRepository.mContext?.applicationContext
        if (!JioUtils.isStoragePermissionAllowed(context)) {
            takeActionForPermission()
            return
        }
        // Both conditions must hold, so an empty URL list with network matches neither branch and
        // shows nothing.
        if (downloadUrls.size > 0 && dataRepository.isNetworkConnected()) {
            showUploadBanner(downloadUrls.size)
            var count = 0

            // The counter pairs each URL with the name at the same index, so objectNamesList must
            // be at least as long as downloadUrls or the lookup throws.
            downloadUrls.forEach { url ->
                dataRepository.downloadFile(url ?: "", objectNamesList[count] ?: "", isProtectedFolder)
                count += 1
            }

        } else if (!dataRepository.isNetworkConnected()) {
            val kvPairs = HashMap<String, String>()
            val message =
                stringProvider.getString("no_internet_connection_overlay")

            val uploadingBanner = ItemModel(
                "messageOverlay",
                message,
                "",
                null,
                ArrayList(),
                actionItems = ActionItemModel(),
                kind = ItemKind.nonNetworkBanner,
                itemAdditionalInformation = kvPairs.apply {
                    // The type is put into the map before the ItemModel receives it, so the banner
                    // carries the nonNetworkBanner type.
                    put("OVERLAY_MSG_TYPE", OverlayMessageType.nonNetworkBanner.rawValue)
                },
                associatedItemId = ArrayList()
            )
            overlayActionDispatcher.dispatch(
                LoadedItemModelForOverlayComponent(
                    "messageOverlay",
                    "messageOverlay",
                    uploadingBanner
                )
            )

        }

    }
}
