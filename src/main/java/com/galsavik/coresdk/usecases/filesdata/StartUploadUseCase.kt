package com.galsavik.coresdk.usecases.filesdata

import android.net.Uri
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.NavigationType
import com.galsavik.coresdk.subsystems.state.model.RoutingModel
import com.meldalia.cloud.tej.client.picker.common.UploadActionType
import com.vallelia.jio.jiosdk.autobackup.core.Util
import com.vallelia.jio.jiosdk.repository.DataRepository
import java.io.File
import kotlinx.coroutines.runBlocking
import unnamed.ActionDispatcher
import unnamed.RepositoryApi
import unnamed.LogUtils
import unnamed.RoutingEvent
import unnamed.Startable

/**
 * Reads the upload parameters from metaData and hands the files to the data repository for upload.
 */
class StartUploadUseCase(
    val dataRepository: RepositoryApi,
    val actionDispatcher: ActionDispatcher,
    val metaData: HashMap<String, Any>
) : Startable {


    /**
     * An upload can be started from any of the tabs, so the tab keys
     * (and an empty key) are swapped out here for the actual app root folder key.
     * Any other key is returned unchanged.
     */
    fun checkForRootFolder(folderKey: String): String {
        // Matching is exact and case-sensitive, so a key such as "Photos" is returned unchanged.
        return when (folderKey) {
            "audios", "photos", "videos", "", "documents", "allfiles" -> dataRepository.appRootFolderKey()
            else -> folderKey
        }
    }

    /**
     * Converts the given file paths to Uris by prefixing them with the "file://" scheme.
     */
    fun prepareURIList(selectedItems: ArrayList<String>): ArrayList<Uri> {
        val uploadUriList: java.util.ArrayList<Uri> = ArrayList<Uri>()
        selectedItems.map { path ->
            uploadUriList.add(Uri.parse("file://" + path))
        }
        return uploadUriList
    }

    /**
     * Passes the list to the data repository and triggers the upload call.
     * If none of the Uris resolves to an existing non-empty file, the original list is uploaded.
     */
    fun prepareUplodRequest(
        URIs: ArrayList<Uri>,
        uploadActionType: UploadActionType,
        uploadFolder: String,
        shareKey: String,
        tfKey: String,
        isPfObj: String
    ) {
        val fileList = ArrayList<Any>()

        val updatedFileList = ArrayList<Uri>()

        LogUtils.debug("requestFileUpload", "prepareUplodRequest: $URIs")


        // Keep only files that exist and are not 0 bytes
        URIs.iterator().forEach { uri ->
            dataRepository.getPath(uri)?.let { path ->
                val file = File(path)
                // A Uri whose path the repository resolves to null is dropped as well.
                if (
                    file.exists() &&
                    file.length() > 0L
                ) {
                    updatedFileList.add(uri)
                }
            }
        }



        // Only the exact strings "true" and "false" parse; anything else, such as "True" or "1",
        // counts as false.
        val pfObj = isPfObj.toBooleanStrictOrNull() ?: false

        val uploadFolderKey = checkForRootFolder(uploadFolder)

        Util.logStatsInfo(DataRepository.mContext,"***Trigger** StartUploadUseCase " + "prepareUplodRequest > requestFileUpload")

        dataRepository.requestFileUpload(
            if (updatedFileList.size == 0) URIs else updatedFileList,
            uploadFolderKey,
            false,
            uploadActionType.id,
            shareKey,
            tfKey,
            pfObj
        )
    }

    /**
     * Reads the upload parameters from [metaData] and starts the upload.
     * For gallery uploads the file paths are converted to file Uris first.
     */
    override suspend fun start() {




        // valueOf throws if the stored value is not a constant name. A missing key yields "null",
        // which also throws.
        val type = UploadActionType.valueOf(
            metaData["kUploadActionType"].toString()
        )
        // These casts throw if the key is missing or holds another type.
        val folder = metaData["kUploadFolder"] as String
        var uploadList = metaData["kUploadFilePaths"] as ArrayList<String>
        // Only gallery uploads from the recent-gallery tab set it; the other callers
        // (UploadFromOptionsUseCase, UploadStartAction) leave it out.
        val isRecentGallery = (metaData["recentGallery"] ?: false) as Boolean


        // Missing keys fall back to defaults, but a present non-String value still throws.
        val shareKey = ((metaData["shareKey"] ?: "") as String)
        val tfkey = ((metaData[AdditionalInfo.tfKey] ?: "") as String)
        val isPfObj = ((metaData[AdditionalInfo.isPrivateFolderObject] ?: "false") as String)


        Util.logStatsInfo(DataRepository.mContext,"***Trigger** StartUploadUseCase "+" start() with "+type)
        if (type == UploadActionType.GALLERY) {
            /**
             * Note - the upload screen is popped
             * if not coming from the recent gallery tab under the upload screen.
             */
            if (!isRecentGallery) {

                // Blocks until the pop is dispatched, so the route change always goes out before
                // the upload request.
                runBlocking {
                    actionDispatcher.dispatch(
                        RoutingEvent(
                            RoutingModel(
                                "uploadScreen",
                                NavigationType.pop,
                                "uploadScreen",
                                null
                            )
                        )
                    )
                }
            }

            prepareUplodRequest(prepareURIList(selectedItems = uploadList), type, folder, shareKey, tfkey, isPfObj)
        } else {
            prepareUplodRequest(ArrayList<Uri>(uploadList as List<Uri>), type, folder, shareKey, tfkey, isPfObj)
        }
    }
}
