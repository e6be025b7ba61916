/*
 * Deletes a list of private-folder objects through an injected repository and reports the outcome
 * through dispatched actions. start() first checks connectivity, and when offline it dispatches a
 * no-network banner and returns before any request. A response without an error logs an analytics
 * event, cancels the mini player when exactly one item was deleted, removes the keys from the
 * container, optionally navigates back and shows a count-based success message. A null or error
 * response shows a generic failure overlay instead.
 */
package com.galsavik.coresdk.usecases.operations

import com.galsavik.coresdk.dependencies.containers.scopes.implementation.FilesDependencyContainer
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.ItemKind
import com.galsavik.coresdk.utils.Util
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.privilix.StringProvider

import unnamed.ActionDispatcher
import com.vallelia.jio.jiosdk.repository.DataRepository
import unnamed.FilesContainerDelegateProvider
import unnamed.FilesContainerView
import unnamed.FileListType
import unnamed.AnalyticsManager
import unnamed.LoadedItemModelForOverlayComponent
import com.galsavik.coresdk.OverlayMessageType
import unnamed.PrivateFolderApi
import unnamed.Startable
import unnamed.UpdateItemModelsForComponentData
import unnamed.parametersHolderOf

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class DeletePFObjectUseCase(
    val dataRepository: DataRepository,
    val parentObjectKey: String,
    private val objectKeyList: List<String>,
    val actionDispatcher: ActionDispatcher,
    val stringProvider: StringProvider,
    val overlayActionDispatcher: ActionDispatcher,
    val contentType: FileListType,
    private val paginatedFilesDataStore: FilesContainerView?,
    val routingActionDispatcher: ActionDispatcher,
    private val filesContainerDelegateProvider: FilesContainerDelegateProvider,
    private val requireBackNavigation:Boolean,
    val filesDependencyContainer: FilesDependencyContainer
) : Startable, KoinComponent
{
    // Both dependencies are resolved lazily through Koin, with this use case passed as the
    // injection parameter, so they are first created inside start().
    private val privateFolderRepository:PrivateFolderApi by inject { parametersHolderOf(this) }
    private val iAnalyticsManager:AnalyticsManager by inject { parametersHolderOf(this) }

    // Wraps the overlay model in an action addressed to "messageOverlay" and sends it through the
    // overlay dispatcher, not the main one.
    private fun showMessageInOverlay(message: String, messageParameters: HashMap<String, String>) {
        val overlayModel = Util.getOverlayItemModel(message, messageParameters)
        val vo = LoadedItemModelForOverlayComponent("messageOverlay", "messageOverlay", overlayModel)
        overlayActionDispatcher.dispatch(vo)
    }

    // The target container is folderKey only when it is non-empty and differs from rawValue;
    // otherwise it is rawValue. For example, rawValue "x" with folderKey "" targets "x". The
    // empty-screen model is null when there is no data store.
    private fun updateItem(deletedItems: List<String>, type: FileListType) {
        var containerID = type.rawValue
        type.folderKey?.let {
            if (it.isNotEmpty() && type.rawValue != type.folderKey) {
                containerID = type.folderKey?:""
            }
        }
        var emptyModel = paginatedFilesDataStore?.getEmptyScreenComponentDataModel("$type")
        val vo = UpdateItemModelsForComponentData(
            containerID,
            deletedItems = deletedItems.toHashSet(),
            isPaginated = true,
            sortType = type.sortType,
            emptyComponentModel = emptyModel
        )
        actionDispatcher.dispatch(vo)
    }

    override suspend fun start() {
        var shouldProceedNetwork = true
        // When offline, a banner of kind nonNetworkBanner is shown and shouldProceedNetwork is
        // cleared, so the early return below skips the delete request.
        if (!dataRepository.isNetworkConnected()) {
            if (!dataRepository.isNetworkConnected()) {
                val message = stringProvider.getString("no_internet_connection_overlay")
                val messageParameters = HashMap<String, String>()
                val overlayModel =
                    Util.getOverlayItemModel(message, messageParameters, ItemKind.nonNetworkBanner)
                val vo = LoadedItemModelForOverlayComponent(
                    "messageOverlay",
                    "messageOverlay",
                    overlayModel
                )
                overlayActionDispatcher.dispatch(vo)
            }
            shouldProceedNetwork = false
        }

        // Copies objectKeyList in order, keeping any duplicates.
        val keys = mutableListOf<String>()
        objectKeyList.map {
            keys += it
        }
        if (!shouldProceedNetwork) {
            return
        }

        var response = privateFolderRepository.deletePrivateFolderObjects(keys)
        // Only a non-null response with no errorResponse counts as success; every other case goes
        // to the generic error branch.
        if(response != null && response.errorResponse == null) {
            iAnalyticsManager.logEvent(DriveConstants.PrivateFolderEvent.deleteObjectSuccessEvent, hashMapOf())
            val finalKeys = keys.toMutableList()
            if(finalKeys.size==1){
                // The item's additional information is copied into a new map, or an empty map is
                // used when no model is found, and the deleted keys are attached under
                // kAssociatedItemIds before the cancelMiniPlayer action.
                val itemModel = filesDependencyContainer.getItemModelFromObjectKey(finalKeys.first())
                val objectInformation: HashMap<String, Any> = HashMap(itemModel?.itemAdditionalInformation?:hashMapOf())
                //ASSOCIATED KEYS
                objectInformation["kAssociatedItemIds"] = finalKeys
                filesContainerDelegateProvider.handleAction(ActionTypes.cancelMiniPlayer,objectInformation)
            }
            updateItem(finalKeys, contentType)
            // Back navigation happens after the container update, and only when the caller asked
            // for it.
            if(requireBackNavigation) filesContainerDelegateProvider.handleAction(ActionTypes.backFromMove)
            //showing overlay message
            val parameters = HashMap<String, String>()
            // Chooses the singular or plural string and formats both with the count, so three keys
            // give items_delete_success formatted with 3.
            val message = if(finalKeys.size==1){
                String.format(stringProvider.getString("item_delete_success"), finalKeys.size)
            }else{
                String.format(stringProvider.getString("items_delete_success"), finalKeys.size)
            }

            // On success the OVERLAY_MSG_TYPE parameter carries the formatted message text, while
            // the failure branch uses the something_went_wrong type value.
            parameters.put("OVERLAY_MSG_TYPE", message)
            showMessageInOverlay(message, parameters)
        }else{
            //showing overlay message
            val parameters = HashMap<String, String>()
            val message =  stringProvider.getString("something_went_wrong")
            parameters.put("OVERLAY_MSG_TYPE", OverlayMessageType.something_went_wrong.rawValue)
            showMessageInOverlay(message, parameters)
        }
    }
}
