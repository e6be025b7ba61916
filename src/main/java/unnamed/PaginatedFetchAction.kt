/*
 * Starts loading one paginated file list. For a first load (neither load-more nor refresh) it
 * first dispatches the folder's metadata. After that, the myfilesCopy type reads from the local
 * folder cache, while every other type fetches through the share repository.
 */
package unnamed

import com.galsavik.coresdk.subsystems.state.model.appstate.AppState
import org.meldevan.Store

internal class PaginatedFetchAction(
    private val actionDispatcher: ActionDispatcher,
    private val paginatedDataStore: ShareRepository,
    private val paginatedContentType: FileListType,
    private val folderName: String = "",
    private val isRefresh: Boolean,
    private val reduxStore: Store<AppState>,
    private val cacheDataStore: FilesContainerView,
) : Startable {
    override suspend fun start() {
        if (!paginatedContentType.loadMore && !isRefresh) {
            val folderMetaData = LoadedMoveScreenData(
                id = paginatedContentType.rawValue,
                containerDataID = paginatedContentType.folderKey ?: paginatedContentType.rawValue,
                folderName = folderName,
                isPaginated = true
            )
            actionDispatcher.dispatch(folderMetaData)
        }

        if (paginatedContentType == FileListType.myfilesCopy) {
            // Without a folder key, the cache is read under the "allfiles" key.
            val cacheKey = paginatedContentType.folderKey ?: "allfiles"
            cacheDataStore.readFolderData(cacheKey)

        } else paginatedDataStore.fetchData(paginatedContentType)

    }
}
