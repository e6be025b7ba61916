/*
 * Loads recent searches into the search screen, or clears that list when close_recent is set.
 * Entries that Util cannot turn into an item model are removed from the repository. Their keys are
 * dispatched for removal before the loaded list and its clear-history header are dispatched.
 */
package com.galsavik.coresdk.usecases.filesdata

import com.galsavik.coresdk.subsystems.state.model.ItemKind
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.coresdk.utils.Util
import unnamed.ActionDispatcher
import unnamed.ClearSearchResults
import unnamed.ClearSingleSearchResults
import unnamed.LoadedSearchModelHeader
import unnamed.RecentSearchRepository
import unnamed.Startable

class RecentSearchUsecase constructor(
    val actionDispatcher: ActionDispatcher,
    val searchRepository: RecentSearchRepository,
    val close_recent: Boolean) : Startable {

    override suspend fun start() {
        // In the closing case only the clear action is dispatched and the repository is not read.
        if (close_recent) {
            actionDispatcher.dispatch(ClearSearchResults("recentSearchResults"))
        } else {

            val searchDatas = searchRepository.fetchRecentSearchFileList()
            // The sorted copy is not used; items keep the repository's order
            searchDatas.sortedBy { it.timestamp }

            val list = mutableListOf<ItemModel>()
            val searchDatasToDelete = mutableListOf<String>()
            searchDatas.forEach {
                val itemModel = Util.getRecentItemModel(it, ItemKind.listWithButton)
                if (itemModel != null) {
                    list.add(itemModel)
                } else {
                    // A null objectKey becomes an empty string, both in the dispatched list and in
                    // the repository call.
                    searchDatasToDelete.add(it.objectKey ?: "")
                    searchRepository.clearSingleSearch(it.objectKey ?: "")
                }
            }

            // This is dispatched even when nothing was removed, and always before the loaded
            // model.
            actionDispatcher.dispatch(ClearSingleSearchResults("recentSearchResults", ArrayList(searchDatasToDelete)))
            val clearHistoryHeader = Util.ClearHistoryHeader()
            val model = LoadedSearchModelHeader("search", "recentSearchResults", "", ArrayList(list), clearHistoryHeader)
            actionDispatcher.dispatch(model)
        }
    }

}
