/*
 * Starts an upload of the files named in metaData that are still only on the device, then shows a
 * banner overlay about it. start() looks up the given file ids in DataRepository and splits them
 * with Util.getLocalAndCloudFiles. If any local files remain, it builds URIs for them, launches
 * StartUploadUseCase on the main dispatcher and dispatches a banner saying either how many files
 * are uploading or that there is no network. Otherwise it dispatches an "already backed up"
 * banner.
 */
package com.galsavik.coresdk.usecases.filesdata

import android.net.Uri

import com.galsavik.coresdk.OverlayMessageType
import com.galsavik.coresdk.subsystems.state.model.ActionItemModel
import com.galsavik.coresdk.subsystems.state.model.ItemKind
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.meldalia.cloud.tej.client.picker.common.UploadActionType
import com.galsavik.coresdk.utils.Util

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import unnamed.ActionDispatcher
import com.vallelia.jio.jiosdk.repository.DataRepository
import unnamed.LoadedItemModelForOverlayComponent
import com.privilix.StringProvider
import unnamed.Starter
import jio.cloud.drive.R

class UploadFromOptionsUseCase(
    val dataRepository: DataRepository,
    val actionDispatcher: ActionDispatcher,
    val overlayActionDispatcher: ActionDispatcher,
    val metaData: HashMap<String, Any>,
    val stringProvider: StringProvider
) : Starter {
    override suspend fun start() {
        // Under this key metaData holds file ids, while the params built below reuse the same key
        // for a list of Uri values.
        val fileIds = metaData["kUploadFilePaths"] as ArrayList<String>

        val metaDataische = dataRepository.fetchJioFilesForFileIds(fileIds)

        val filesToBeUploaded = Util.getLocalAndCloudFiles(metaDataische)

        // Only local files need uploading; if there are none, everything is already backed up
        if (filesToBeUploaded.first.isNotEmpty()) {
            // Each path joins folder and name with "/" as JioUtils.canPlayFromLocal does (the
            // folder in fileName, the name in filePath), e.g. "/sdcard/DCIM" and "a.jpg" give
            // "/sdcard/DCIM/a.jpg".
            val fileList: ArrayList<String> = filesToBeUploaded.first.mapTo(ArrayList()) {
                "${it.fileName}/${it.filePath}"
            }
            // The upload needs Uri values, not plain path strings, so the joined paths are
            // converted here.
            val uriList: List<Uri> = Util.prepareURIList(fileList)
            val params: java.util.HashMap<String, Any> = java.util.HashMap()

            params["kUploadActionType"] = UploadActionType.STORAGE
            params["kUploadFilePaths"] = uriList
            // Uploads from this flow always go to the app root folder key, not to a folder chosen
            // by the caller.
            params["kUploadFolder"] = dataRepository.appRootFolderKey()

            val uploadUseCase = StartUploadUseCase(dataRepository, actionDispatcher, params)
            // The upload is launched and not awaited, so start() goes on to dispatch the banner
            // while the upload may not have begun yet.
            GlobalScope.launch(Dispatchers.Main) {
                uploadUseCase.start()
            }

            val userDefaults = java.util.HashMap<String, String>()
            val messageStr: String
            val nonNetworkBanner: ItemKind
            // The network check only picks the banner text and kind; the upload above has already
            // been launched either way.
            if (dataRepository.isNetworkConnected()) {
                userDefaults["OVERLAY_MSG_TYPE"] = OverlayMessageType.uploading.rawValue
                var msg = stringProvider.getString(R.string.upload_single_banner_text)
                // The count used is of local files only, e.g. 3 ids with 2 of them local give "2 "
                // followed by the multiple-files text and the uploadingMultiple type.
                if (filesToBeUploaded.first.size > 1) {
                    msg = stringProvider.getString(R.string.upload_multiple_banner_text)
                    userDefaults["OVERLAY_MSG_TYPE"] = OverlayMessageType.uploadingMultiple.rawValue
                }
                messageStr = "${filesToBeUploaded.first.size} $msg"
                nonNetworkBanner = ItemKind.messageOverlayBanner
            } else {
                messageStr = stringProvider.getString(R.string.no_internet_connection_overlay)
                nonNetworkBanner = ItemKind.nonNetworkBanner
                userDefaults["OVERLAY_MSG_TYPE"] = OverlayMessageType.nonNetworkBanner.rawValue
            }
            // The banner kind and its OVERLAY_MSG_TYPE entry are set together in the branches
            // above, so the two always describe the same case.
            val messageOverlay = ItemModel(
                "messageOverlay",
                messageStr,
                "",
                null,
                ArrayList(),
                actionItems = ActionItemModel(null, null, null, null),
                kind = nonNetworkBanner,
                itemAdditionalInformation = userDefaults
            )
            // Both branches dispatch with the same "messageOverlay" id and component name, so
            // either message goes to the same overlay slot.
            overlayActionDispatcher.dispatch(LoadedItemModelForOverlayComponent("messageOverlay", "messageOverlay", messageOverlay))
        } else {
            val userDefaults = HashMap<String, String>()

            // Here the singular or plural choice counts the requested ids, not local files, e.g. 2
            // ids that are both in the cloud give the filesAlreadyBackedUp text.
            val msg = if (fileIds.size == 1) {
                val text = stringProvider.getString(R.string.upload_file_already_backed_banner_text)
                userDefaults["OVERLAY_MSG_TYPE"] = OverlayMessageType.fileAlreadyBackedUp.rawValue
                text
            } else {
                val text = stringProvider.getString(R.string.upload_files_already_backed_banner_text)
                userDefaults["OVERLAY_MSG_TYPE"] = OverlayMessageType.filesAlreadyBackedUp.rawValue
                text
            }

            val overlayModel = ItemModel(
                "messageOverlay",
                msg,
                "",
                null,
                ArrayList(),
                actionItems = ActionItemModel(null, null, null, null),
                kind = ItemKind.messageOverlayBanner,
                itemAdditionalInformation = userDefaults
            )

            overlayActionDispatcher.dispatch(LoadedItemModelForOverlayComponent("messageOverlay", "messageOverlay", overlayModel))
        }
    }
}
