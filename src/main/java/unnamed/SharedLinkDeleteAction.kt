/*
 * Deletes the shared link for shareKey and tells the user the outcome through overlay banners.
 * start first checks connectivity; when offline, it only shows a no-network banner. Otherwise it
 * calls the paginated store's delete and shows a success or failure banner. On success only, it
 * removes the link from list state through actionDispatcher and publishes an empty sharedLinks
 * screen if that link was the last one. Banners go through overlayDispatcher and list state goes
 * through actionDispatcher.
 */
package unnamed

import com.galsavik.coresdk.subsystems.state.model.ActionItemModel
import com.galsavik.coresdk.subsystems.state.model.ComponentDataListModel
import com.galsavik.coresdk.subsystems.state.model.ComponentDataModel
import com.galsavik.coresdk.subsystems.state.model.ItemKind
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.coresdk.subsystems.state.model.appstate.AppState
import com.galsavik.coresdk.subsystems.state.model.appstate.ComponentDataModelKind
import com.galsavik.coresdk.utils.AppConstants
import com.galsavik.coresdk.utils.Util
import com.vallelia.jio.jiosdk.repository.DataRepository
import com.privilix.StringProvider
import org.meldevan.Store
import com.galsavik.coresdk.OverlayMessageType

class SharedLinkDeleteAction(
    val overlayDispatcher: ActionDispatcher,
    val shareKey: String,
    val actionDispatcher: ActionDispatcher,
    val paginatedDataStore: ShareRepository? = null,
    val dataRepository: RepositoryApi,
    val stringProvider: StringProvider,
    val reduxStore: Store<AppState>
) : Starter {

    /**
     * Builds a one-item emptyScreens component for the given list type. Its map carries the type's
     * raw value under containerId and its sort type name under kSortType, and the numeric argument
     * is 0.
     */
    fun createEmptyScreen(contentType: FileListType): ComponentDataModel {
        val emptyScreen = Util.createItemModelForEmptyScreen(
            DataRepository.mContext,
            contentType.toString(), stringProvider
        )
        val containerIdWiseEmptyScreen: ArrayList<ItemModel> = ArrayList<ItemModel>()
        containerIdWiseEmptyScreen.add(emptyScreen)
        val map = HashMap<String, String>()
        map["containerId"] = contentType.rawValue
        map["kSortType"] = contentType.sortType.name
        return ComponentDataModel(
            "emptyScreens",
            ComponentDataModelKind.emptyScreens, containerIdWiseEmptyScreen, 0, map
        )

    }

    /**
     * Always targets the sharedLinks container, in the paginated lists where the shared links
     * screen reads it, so its list is replaced with the empty screen.
     */
    fun publishEmptyScreen() {
        val dataListModel: ComponentDataListModel = ComponentDataListModel()
        val filesContainerKey: FileListType = FileListType.sharedLinks
        dataListModel.allComponentData.put(
            "emptyScreens",
            createEmptyScreen(filesContainerKey)
        )
        val loadedFilesContainerState = LoadedFilesContainerState(
            filesContainerKey.toString(),
            dataListModel,
            isPaginated = true
        )
        actionDispatcher.dispatch(loadedFilesContainerState)
    }

    override suspend fun start() {
        // When offline, nothing is deleted and the method returns right after the banner, so list
        // state is left untouched.
        if (!dataRepository.isNetworkConnected()) {
            val noInternetText = stringProvider.getString("no_internet_connection_overlay")
            val map = HashMap<String, String>()
            map["OVERLAY_MSG_TYPE"] = OverlayMessageType.nonNetworkBanner.rawValue
            val overlayItemModel = Util.getOverlayItemModel(
                noInternetText,
                map,
                ItemKind.nonNetworkBanner
            )
            val messageOverlayItem = LoadedItemModelForOverlayComponent(
                "messageOverlay",
                "messageOverlay",
                overlayItemModel
            )
            overlayDispatcher.dispatch(messageOverlayItem)
            return
        }

        val data = HashMap<String, String>()
        val chips = arrayListOf<String>()

        // With no paginated store, the response is null, which is handled like a failed delete.
        val response = paginatedDataStore?.deleteUniversalLink(shareKey)
        // The delete counts as successful only when a response exists and has no errorResponse.
        // The same test, reversed, stops the state update below.
        val text = if (response != null && response.errorResponse == null) {
            stringProvider.getString("linkDeletedSuccessfully")
        } else {
            stringProvider.getString("something_went_wrong")
        }
        val itemModel = ItemModel(
            "messageOverlay", text, "", null, arrayListOf(),
            null, ActionItemModel(null, null, null, null), null, null, ItemKind.messageOverlayBanner, data, chips
        )

        val messageOverlayItem = LoadedItemModelForOverlayComponent(
            "messageOverlay",
            "messageOverlay",
            itemModel
        )
        overlayDispatcher.dispatch(messageOverlayItem)
        if (response == null || response.errorResponse != null) {
            return
        }

        // When the deleted link was the only one shown, the empty screen is published afterwards
        var isLastItem = false
        // The store is read before the delete action is dispatched, so the item count still
        // includes the link being removed.
        val data1 = reduxStore.state.pagncontainerDataState.get(AppConstants.SHARED_LINKS_KEY)?.dataListModel?.allComponentData?.get(
            AppConstants.SHARED_LINKS_KEY
        )
        data1?.let {
            // For example, if the list holds only this link, its size is 1 and isLastItem becomes
            // true; with 3 links it stays false. A missing container or list also leaves it false.
            isLastItem = it.items.size == 1
        }
        // publishEmptyScreen runs only after this removal has been dispatched, so the empty screen
        // follows the deletion.
        actionDispatcher.dispatch(DeleteSharedLinkAction(shareKey))

        if (isLastItem) {
            publishEmptyScreen()
        }
    }
}
