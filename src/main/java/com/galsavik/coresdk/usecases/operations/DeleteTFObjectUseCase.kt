/*
 * Deletes a set of objects from a team folder on the server and then updates the file list and
 * overlay to match. When there is no network it only shows a non-network banner and sends no
 * request. Otherwise start pairs every requested key with the shared parent key and sends the
 * delete request. On success it removes the keys the server returned from the list, may navigate
 * back, and shows a count-based success message. Any other result shows a generic failure message.
 */
package com.galsavik.coresdk.usecases.operations

import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.ItemKind
import com.galsavik.coresdk.utils.Util
import com.privilix.StringProvider

import java.util.HashMap

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

import unnamed.ActionDispatcher
import unnamed.FilesContainerView
import unnamed.RepositoryApi
import unnamed.FileListType
import unnamed.FilesContainerDelegateProvider
import unnamed.LoadedItemModelForOverlayComponent
import com.galsavik.coresdk.OverlayMessageType
import unnamed.Starter
import unnamed.TeamFolderService
import unnamed.UpdateItemModelsForComponentData

class DeleteTFObjectUseCase(
    val dataRepository: RepositoryApi,
    val tfKey: String,
    val parentObjectKey: String,
    private val objectKeyList: List<String>,
    val actionDispatcher: ActionDispatcher,
    val stringProvider: StringProvider,
    val overlayActionDispatcher: ActionDispatcher,
    val contentType: FileListType,
    private val paginatedFilesDataStore: FilesContainerView?,
    val routingActionDispatcher: ActionDispatcher,
    private val filesContainerDelegateProvider: FilesContainerDelegateProvider,
    private val requireBackNavigation: Boolean
) : Starter, KoinComponent {

    /**
     * Resolved lazily through Koin with this use case as the injection parameter, so the first
     * access inside start creates it.
     */
    private val teamFolderRepository: TeamFolderService by inject { parametersOf(this) }

    /**
     * Builds the overlay item through Util and dispatches it with the fixed "messageOverlay"
     * component and item ids, which both result branches of start share.
     */
    private fun showMessageInOverlay(
        message: String,
        infoMap: HashMap<String, String>
    ) {
        val messageOverlayItemModel = Util.getOverlayItemModel(
            message,
            infoMap
        )
        overlayActionDispatcher.dispatch(
            LoadedItemModelForOverlayComponent(
                "messageOverlay",
                "messageOverlay",
                messageOverlayItemModel
            )
        )
    }

    /**
     * Tells the list component which keys to drop, choosing the component key from the list type.
     * For example, rawValue "recent" with folderKey "abc" uses "abc", while an empty or equal
     * folderKey keeps "recent".
     */
    private fun updateItem(objectKeyList: List<String>, fileListType: FileListType) {
        var contentType = fileListType.rawValue

        // A non-empty folder key that differs from the raw value takes precedence
        fileListType.folderKey?.let {
            if (it.isNotEmpty() && fileListType.rawValue != fileListType.folderKey) {
                contentType = fileListType.folderKey ?: ""
            }
        }
        // This is null when the use case was built without a paginated data store, and it is
        // passed through unchanged as emptyComponentModel.
        val eventCategory = paginatedFilesDataStore?.getEmptyScreenComponentDataModel(
            folderKey = fileListType.toString()
        )
        // Converting to a hash set collapses duplicate keys, and the update is always marked as
        // paginated.
        actionDispatcher.dispatch(
            UpdateItemModelsForComponentData(
                contentType,
                deletedItems = objectKeyList.toHashSet(),
                isPaginated = true,
                sortType = fileListType.sortType,
                emptyComponentModel = eventCategory
            )
        )
    }

    override suspend fun start() {
        // Connectivity is checked before anything else, so an offline call never reaches the
        // repository.
        if (!dataRepository.isNetworkConnected()) {
            val message = stringProvider.getString("no_internet_connection_overlay")
            val kvPairs = HashMap<String, String>()
            val messageOverlayItemModel = Util.getOverlayItemModel(message, kvPairs, ItemKind.nonNetworkBanner)
            overlayActionDispatcher.dispatch(
                LoadedItemModelForOverlayComponent(
                    "messageOverlay",
                    "messageOverlay",
                    messageOverlayItemModel
                )
            )
        } else {

            //request servers to delete object in team folder
            val objectVOList = ArrayList<Pair<String, String>>()
            // Every key gets the same parent, so parent "P" with keys ["a","b"] becomes
            // [(P,a),(P,b)].
            objectKeyList.map { objectKey ->
                objectVOList.add(Pair(parentObjectKey, objectKey))

            }

            val response = teamFolderRepository.deleteTeamFolderObjects(tfKey, objectVOList)

            //If response success
            if (response != null && response.errorResponse == null) {
                val objectKeys = mutableListOf<String>()
                // Only keys the server echoed back are removed from the UI, and objects without a
                // key are skipped.
                response.objects.forEach {
                    it.objectKey?.let { objectKey ->
                        objectKeys += objectKey
                    }
                }

                //Update UI
                updateItem(objectKeys, contentType)

                // Back navigation happens only after a successful delete, and only when the caller
                // asked for it.
                if (requireBackNavigation) {
                    filesContainerDelegateProvider.handleAction(ActionTypes.backFromMove)
                }

                //show success msg in overlay
                val kvPairs = HashMap<String, String>()
                // The singular or plural text is chosen from the number of objects in the
                // response, not the number requested. For example, 3 returned objects format
                // "items_delete_success" with 3.
                val message =
                    if (response.objects.size == 1) String.format(
                        stringProvider.getString("item_delete_success"),
                        response.objects.size
                    ) else
                        String.format(
                            stringProvider.getString("items_delete_success"),
                            response.objects.size
                        )

                kvPairs["OVERLAY_MSG_TYPE"] = message
                showMessageInOverlay(message, kvPairs)
            } else {

                //If response failed, show failure msg in overlay
                val kvPairs = HashMap<String, String>()
                val message =
                    stringProvider.getString("something_went_wrong")
                // On failure the overlay type is the enum raw value rather than the message text.
                kvPairs["OVERLAY_MSG_TYPE"] = OverlayMessageType.something_went_wrong.rawValue
                showMessageInOverlay(message, kvPairs)
            }
        }
    }


}
