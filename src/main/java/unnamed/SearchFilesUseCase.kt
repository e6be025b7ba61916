/*
 * Runs a file search for one query and turns the repository's listener callbacks into store
 * actions. start asks the repository for matches from offset 0 with this object as listener, then
 * dispatches the query update. Results are published only if the store's search container still
 * holds the same non-empty query, so results for a replaced query are dropped. An empty query or
 * an empty result list clears the results instead.
 */
package unnamed

import com.galsavik.coresdk.subsystems.state.model.appstate.AppState
import com.galsavik.coresdk.utils.Util
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.system.JioFile
import org.meldevan.Store

class SearchFilesUseCase(
    val actionDispatcher: ActionDispatcher,
    val dataRepository: RepositoryApi,
    val searchQuery: String,
    val store: Store<AppState>?,
) : Startable, JioFile.OnFileListListener {

    fun notifyEmptySearch() {
        actionDispatcher.dispatch(ClearSearchResults("searchResult"))
    }

    override suspend fun start() {
        dataRepository.searchFilesFromDB(searchQuery, 0, this, true)
        actionDispatcher.dispatch(
            UpdateSearchQuery("search", searchQuery)
        )
    }

    override fun onFileList(operationId: String?, items: ArrayList<JioFile>?, offset: Long, totalCount: Long) {
        // NO-OP
    }

    override fun onFileListForSearch(operationId: String?, items: ArrayList<JioFile>?, offset: Long) {
        when {
            // A null list does not match here, because null?.size is null, so it falls through to
            // the else branch.
            searchQuery.isEmpty() || items?.size == 0 -> notifyEmptySearch()

            else -> {
                // Without a search container state there is nothing to update
                val searchState = store
                    ?.state
                    ?.containerModelState
                    ?.get("search")
                    ?: return
                // Publishes only when the stored query equals this query and is non-empty; a
                // different non-empty stored query leaves state unchanged.
                if ((searchState.containerModel.metaData.get("searchQuery") as String?)
                        .equals(searchQuery)
                    && (searchState.containerModel.metaData.get("searchQuery") as String?)?.isNotEmpty() == true
                ) {

                    items?.let {
                        val itemModelList = Util.getItemModelList(it, "search", "search", dataRepository.mContext)
                        val searchAction = LoadedSearchModel("search", "searchResult", searchQuery, itemModelList)
                        actionDispatcher.dispatch(searchAction)
                        LogUtils.debug(
                            "usecase",
                            "onFileListForSearch usecase searchQuery = $searchQuery, stateQuery = ${searchState.containerModel.metaData.get("searchQuery")} items = ${items.size}"
                        )
                    }
                } else if ((searchState.containerModel.metaData.get("searchQuery") as String?)
                        ?.isEmpty() == true
                ) {
                    // The stored query was emptied, so the result list is cleared as well.
                    notifyEmptySearch()
                }
            }
        }
    }

    override fun onFault(exception: JioTejException?) {
        TODO("Not yet implemented")
    }

}
