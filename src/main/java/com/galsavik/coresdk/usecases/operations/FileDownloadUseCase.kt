/*
 * Starts downloading the requested files once storage access is in place, and reports the outcome
 * to the user with overlay banners. start() loads the file records from the repository and has
 * Util split them into a pair; the second list holds the files that get downloaded. If storage
 * access is missing, it routes to an external activity and stops. With a network and at least one
 * downloadable file, it shows a progress banner and asks the repository to download each file.
 * Otherwise it dispatches one banner: no network when there are downloadable files offline, or
 * "already available" when there are none.
 */
package com.galsavik.coresdk.usecases.operations

import unnamed.StringRepository
import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import androidx.core.content.ContextCompat
import com.galsavik.coresdk.subsystems.state.model.ActionItemModel
import com.galsavik.coresdk.subsystems.state.model.ItemKind
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.coresdk.subsystems.state.model.NavigationType
import com.galsavik.coresdk.subsystems.state.model.RoutingModel
import com.galsavik.coresdk.utils.Util
import com.vallelia.jio.jiosdk.repository.DataRepository
import com.privilix.StringProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.ActionDispatcher
import unnamed.RepositoryApi
import unnamed.LoadedItemModelForOverlayComponent
import unnamed.RoutingEvent
import com.galsavik.coresdk.OverlayMessageType
import unnamed.Starter
import unnamed.SdkModule

class FileDownloadUseCase(
    val dataRepository: RepositoryApi,
    val fileIds: ArrayList<String>,
    val overlayActionDispatcher: ActionDispatcher,
    val routingActionDispatcher: ActionDispatcher,
    val source: String
) : Starter, KoinComponent {

    /**
     * Resolved lazily through Koin. The initializer on the next line reads it while the object is
     * being built, so Koin must already be able to supply a StringRepository when this use case is
     * constructed.
     */
    private val stringRepository : StringRepository by inject()
    private val stringProvider : StringProvider = stringRepository.createStringProvider(SdkModule.CORE_SDK_MODULE)

    /**
     * The parameter hides the constructor's fileIds, so the count here is the number of ids passed
     * in, not the number requested. For example, 3 ids give the multiple-files text, the
     * downloadingMultiple type and OVERLAY_MSG_PARAM1 "3"; 1 id keeps the single-file text and the
     * downloading type.
     */
    private fun showUploadBanner(fileIds: ArrayList<String>) {
        // overlay message banner
        val overlayVo = HashMap<String, String>()
        overlayVo.put("OVERLAY_MSG_TYPE", OverlayMessageType.downloading.rawValue)
        var resultString = stringProvider.getString("single_file_download_banner_text")

        if (fileIds.size > 1) {
            resultString = stringProvider.getString("multiple_files_download_banner_text")
            overlayVo.put("OVERLAY_MSG_TYPE", OverlayMessageType.downloadingMultiple.rawValue)
        }
        overlayVo.put("OVERLAY_MSG_PARAM1", fileIds.size.toString())
        // The count is passed as the format argument, so it appears in the text only where the
        // looked-up string has a matching placeholder.
        val messageText = String.format(resultString, fileIds.size)

        // create message model for banner
        val bannerModel = ItemModel(
            "messageOverlay",
            messageText,
            "",
            null,
            ArrayList(),
            actionItems = ActionItemModel(),
            kind = ItemKind.messageOverlayBanner,
            itemAdditionalInformation = overlayVo
        )

        // create overlay item
        val overlayItem = LoadedItemModelForOverlayComponent("messageOverlay", "messageOverlay", bannerModel)

        // take action
        overlayActionDispatcher.dispatch(overlayItem)
    }

    /**
     * The full requested list goes both into the model and into the extras under "files_list",
     * with source alongside. The opened screen therefore gets every requested id, not only the
     * downloadable subset.
     */
    private fun takeActionForPermission() {
        val model = RoutingModel(
            "externalActivityScreen",
            NavigationType.show_external_activity,
            "download",
            null,
            fileIds
        )
        model.extras = Bundle()
        model.extras.putStringArrayList("files_list", fileIds)
        model.extras.putString("source", source)
        val navigationAction = RoutingEvent(model)
        routingActionDispatcher.dispatch(navigationAction)
    }

    override suspend fun start() {
        // The records are fetched before the permission check, so this lookup runs even when
        // start() then only routes for permission.
        val jioFiles = dataRepository.fetchJioFilesForFileIds(fileIds)
        val pairList = Util.getLocalAndCloudFiles(jioFiles)
        // Because && binds tighter than ||, this reads as (write permission not granted AND below
        // Android 11) OR (Android 11 or later AND not external storage manager). Below Android 11
        // only the legacy write permission decides; from Android 11 on only all-files access
        // decides.
        if (ContextCompat.checkSelfPermission(
                DataRepository.mContext,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT < Build.VERSION_CODES.R || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager())
        ) {
            // Returning here means no banner is shown and no download is requested on this call.
            takeActionForPermission()
            return
        }

        // Download file and show message overlay accordingly
        if (pairList.second.isNotEmpty() && dataRepository.isNetworkConnected()) {
            // collect the ids of the files to download
            val downloadableIds = ArrayList<String>()
            // Only each file's fileKey is collected; the list that map returns is not kept.
            pairList.second.map {
                downloadableIds.add(it.fileKey)
            }

            // show download message overlay
            showUploadBanner(downloadableIds)

            // take action for download
            pairList.second.forEach { jioFile ->
                dataRepository.takeActionForFileDownload(jioFile.fileKey)
            }
        } else {
            // show alert for already available and or network error
            val alertVo = HashMap<String, String>()
            var resultString: String
            var overlayItemModel : ItemKind
            // This branch also runs when the device is online but nothing needs downloading. Being
            // offline with downloadable files gives the no-network banner; every other case gives
            // the "already exists" message.
            if(!dataRepository.isNetworkConnected() && pairList.second.isNotEmpty()) {
                resultString = stringProvider.getString("no_internet_connection_overlay")
                overlayItemModel = ItemKind.nonNetworkBanner
                alertVo.put("OVERLAY_MSG_TYPE", OverlayMessageType.nonNetworkBanner.rawValue)
            }
            else {
                resultString = stringProvider.getString("single_file_download_already_exists")
                alertVo.put("OVERLAY_MSG_TYPE", OverlayMessageType.fileAlreadyAvailable.rawValue)
                // The singular/plural choice uses the constructor's full fileIds count. For
                // example, 2 requested files that are both already local produce the
                // multiple-files "already exists" text and the filesAlreadyAvailable type.
                if (fileIds.size > 1) {
                    resultString = stringProvider.getString("multiple_file_download_already_exists")
                    alertVo.put("OVERLAY_MSG_TYPE", OverlayMessageType.filesAlreadyAvailable.rawValue)
                }
                overlayItemModel = ItemKind.messageOverlayBanner
            }

            // overlay banner data model for alert message
            val errorOverlayModel = ItemModel(
                "messageOverlay",
                resultString,
                "",
                null,
                ArrayList(),
                actionItems = ActionItemModel(),
                kind = overlayItemModel,
                itemAdditionalInformation = alertVo
            )

            // create overlay item
            val overlayItem = LoadedItemModelForOverlayComponent("messageOverlay", "messageOverlay", errorOverlayModel)

            // take action
            overlayActionDispatcher.dispatch(overlayItem)
        }
    }

}
