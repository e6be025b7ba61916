/*
 * Builds the option rows for an upload options sheet and dispatches them as a loaded container
 * state. start() acts only when key is fileUploadOptions and shouldLoadActualData is true; in
 * every other case nothing is dispatched. It fills two data entries: recentGallery, which stays
 * empty, and uploadOptionsPrimary. In uploadOptionsPrimary each label is paired by position with
 * an action type, and each row carries upload context copied from additionalInfo.
 */
package com.galsavik.coresdk.usecases.filesdata

import android.content.Context
import com.galsavik.coresdk.subsystems.state.model.ActionItemModel
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.ComponentDataListModel
import com.galsavik.coresdk.subsystems.state.model.ComponentDataModel
import com.galsavik.coresdk.subsystems.state.model.ItemKind
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.coresdk.subsystems.state.model.appstate.AppState
import com.vallelia.jio.jiosdk.util.JioUtils
import org.meldevan.Store
import unnamed.ActionDispatcher
import unnamed.FilesContainerView
import unnamed.RepositoryApi
import unnamed.FileUploader
import unnamed.LoadedFilesContainerState
import unnamed.ShareRepository
import unnamed.Starter

/**
 * additionalInfo supplies each row's upload context and must hold kUploadFolder and kFilterKey as
 * Strings.
 */
internal class LoadOptionsScreenDataUseCase(
    val actionDispatcher: ActionDispatcher,
    val dataRepository: RepositoryApi,
    val key: String,
    val store: Store<AppState>,
    val cacheDataStore: FilesContainerView,
    val paginatedFilesDataStore: ShareRepository,
    var localFileStore: FileUploader,
    val shouldLoadActualData: Boolean,
    val additionalInfo: HashMap<String, Any>,
    val context: Context
) : Starter {

    override suspend fun start() {
        val view = key
        // Any key other than fileUploadOptions matches no branch, so no action is sent.
        when (view) {
            "fileUploadOptions" -> {
                var state = ComponentDataListModel()
                // Both ids always get an entry, so the dispatched model holds two components even
                // though recentGallery has no items.
                val dataIDs = arrayListOf("uploadOptionsPrimary", "recentGallery")
                if (shouldLoadActualData) {
                    dataIDs.forEach { id ->
                        val items = ArrayList<ItemModel>()
                        // recentGallery matches an empty branch, so it is stored with an empty
                        // item list.
                        when (id) {
                            "recentGallery" -> {

                            }
                            "uploadOptionsPrimary" -> {
                                // texts and actionTypes are paired by index, so both lists must
                                // keep the same length and order; for example, index 3 pairs
                                // Device Storage with uploadFromDevice.
                                var texts = listOf("Gallery", "Capture Photo", "Capture Video", "Device Storage", "Scan Document", "New Folder")
                                var actionTypes = listOf(ActionTypes.uploadFromGallery, ActionTypes.uploadFromCamera, ActionTypes.uploadFromCameraVideo,  ActionTypes.uploadFromDevice, ActionTypes.scanYourDocument, ActionTypes.uploadCreateFolder)


                                // On a Chromebook only two rows remain and the pairing still lines
                                // up: 0 with uploadFromGallery and 1 with uploadFromDevice.
                                if(JioUtils.isChromeBook(context)) {
                                    texts = listOf("Gallery", "Device Storage")
                                    actionTypes = listOf(
                                        ActionTypes.uploadFromGallery,
                                        ActionTypes.uploadFromDevice,
                                    )
                                }

                                for(i in texts.indices){
                                    // A new map is built for each row, so rows never share mutable
                                    // info; the as String casts throw if kUploadFolder or
                                    // kFilterKey is missing or not a String.
                                    val itemAdditionalInformation = hashMapOf("kUploadFolder" to additionalInfo["kUploadFolder"] as String, "kFilterKey" to additionalInfo["kFilterKey"] as String)
                                    additionalInfo["shareKey"]?.let { shareKey ->
                                        itemAdditionalInformation.put("shareKey", shareKey as String)
                                    }
                                    // A team folder's sheet (tfKey) and the private folder's (isPrivateFolderObject) name
                                    // the server the row's upload goes to.
                                    listOf("tfKey", "isPrivateFolderObject").forEach { k -> additionalInfo[k]?.let { itemAdditionalInformation[k] = "$it" } }
                                    // The label fills the first two arguments; the row's action is
                                    // built from the paired action type's rawValue, and its kind
                                    // is fileUploadOptions.
                                    val item = ItemModel(texts[i],
                                        texts[i],
                                        "",
                                        null,
                                        arrayListOf(),
                                        null,
                                        ActionItemModel(actionTypes[i].rawValue),
                                        null,
                                        null,
                                        ItemKind.fileUploadOptions, itemAdditionalInformation
                                    )
                                    items.add(item)
                                }
                            }
                        }
                        // Each id writes its own entry into allComponentData, replacing any
                        // earlier entry under the same key.
                        state.allComponentData[id] =
                            ComponentDataModel(items = items, id = id)
                    }
                    // The loaded state is dispatched under key, which here is always
                    // fileUploadOptions.
                    val action =
                        LoadedFilesContainerState(id = key, dataListModel = state)
                    actionDispatcher.dispatch(action)
                }
            }

        }


    }


}
