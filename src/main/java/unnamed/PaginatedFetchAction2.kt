/*
 * A Starter that fetches a folder's paginated data from the repository. Before a first load that
 * is neither a load-more nor a refresh, it dispatches a LoadedMoveScreenData event.
 */
package unnamed

class PaginatedFetchAction2(
    val actionDispatcher: ActionDispatcher,
    val paginatedDataStore: ShareRepository,
    val paginatedContentType: FileListType,
    val folderName: String,
    val isRefresh: Boolean
 )
    :
    Starter {


    override suspend fun start() {

        // Both loadMore and isRefresh must be false; on later pages or refreshes, only fetchData
        // runs.
        if ((!paginatedContentType.loadMore) && (!isRefresh)) {
            // Folder fetch is initiated for the first time
            var callingFromDeeplink = (paginatedContentType.additionalInfo.get("kIsDeeplinkFlow") == "true")

            // Falls back to rawValue when folderKey is null; rawValue then serves as both id and
            // containerDataID.
            val folderKey =
                paginatedContentType.folderKey ?: paginatedContentType.rawValue

            val folderEvent =
                LoadedMoveScreenData(
                    id = paginatedContentType.rawValue,
                    containerDataID = folderKey,
                    folderName = folderName ?: "",
                    isPaginated = true ,
                    isDeepLinkHandlingRequired = callingFromDeeplink
                )
            actionDispatcher.dispatch(folderEvent)
        }

        // In the first-load case this runs after the dispatch, so the screen event goes out before
        // the fetch.
        paginatedDataStore.fetchData(paginatedContentType)
        // TODO -> Handle Failure and throw error in case failed
    }
}
