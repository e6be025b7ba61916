/*
 * Deletes suggested files in one of two ways, chosen by isPaginated. Paginated mode first checks
 * the network: when offline it shows a no-internet banner through overlayDispatcher and stops.
 * When online it hands the ids to the store's delete operation, but only if both
 * paginatedDataStore and paginatedContentType are set. Otherwise the ids are removed from the
 * "suggestions" list with a RemoveItemsAction on actionDispatcher.
 */
package com.galsavik.coresdk.usecases.operations

import com.galsavik.coresdk.subsystems.state.model.ItemKind
import com.galsavik.coresdk.utils.Util
import java.util.HashMap
import java.util.HashSet
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.ActionDispatcher
import unnamed.RepositoryApi
import unnamed.FileEntry
import unnamed.FileListType
import unnamed.LoadedItemModelForOverlayComponent
import com.galsavik.coresdk.OverlayMessageType
import unnamed.RemoveItemsAction
import unnamed.SdkModule
import unnamed.ShareRepository
import unnamed.Startable
import unnamed.StringRepository

class DeleteFilesFromSuggestionsUseCase(
    val overlayDispatcher: ActionDispatcher,
    val dataRepository: RepositoryApi,
    val fileIds: ArrayList<Any>,
    val actionDispatcher: ActionDispatcher,
    val isPaginated: Boolean = false,
    val paginatedDataStore: ShareRepository? = null,
    val paginatedContentType: FileListType? = null
) : Startable, KoinComponent {
    private val stringRepository: StringRepository by inject()
    /**
     * Runs at construction and reads the lazily injected stringRepository, so Koin must already
     * provide a StringRepository when this class is created.
     */
    private val stringProvider = stringRepository.createStringProvider(SdkModule.CORE_SDK_MODULE)
    override suspend fun start() {
        if (isPaginated) {
            if (!dataRepository.isNetworkConnected()) {
                val text = stringProvider.getString("no_internet_connection_overlay")
                val overlayMsg = HashMap<String, String>()
                // The banner type goes into the message map under OVERLAY_MSG_TYPE and matches the
                // nonNetworkBanner item kind passed below.
                overlayMsg["OVERLAY_MSG_TYPE"] = OverlayMessageType.nonNetworkBanner.rawValue
                val model = Util.getOverlayItemModel(text, overlayMsg, ItemKind.nonNetworkBanner)
                val action = LoadedItemModelForOverlayComponent(
                    "messageOverlay", "messageOverlay", model
                )
                overlayDispatcher.dispatch(action)
                // Returning here skips the delete entirely, so nothing is removed while offline.
                return
            }

            // If either the content type or the store is null, the whole call is skipped and no
            // message is shown; an empty HashMap is passed as the last argument.
            paginatedContentType?.let { contenType ->
                paginatedDataStore?.let { shareRepository ->
                    shareRepository.perfromOperation(
                        contenType,
                        fileIds,
                        FileEntry.FileOperation.OPERATION_DELETE,
                        HashMap()
                    )
                }
            }
        } else {
            // No repository call is made on this path. The ids are wrapped in a HashSet, so
            // duplicates collapse: for example, [x, x, y] becomes {x, y}.
            actionDispatcher.dispatch(
                RemoveItemsAction(
                    fromType = "suggestions",
                    idList = HashSet(fileIds as ArrayList<String>)
                )
            )
        }
    }
}
