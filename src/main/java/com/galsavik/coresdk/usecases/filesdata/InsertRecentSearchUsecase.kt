/*
 * Records a recent search, then rebuilds the recent-search list shown to the user. After the
 * insert and a 100 ms delay, each fetched entry is converted to an item model. Entries that
 * convert to null are removed from the repository, and their keys are reported through
 * ClearSingleSearchResults. The remaining items are then dispatched with a clear-history header
 * under the recentSearchResults key.
 */
package com.galsavik.coresdk.usecases.filesdata

import com.galsavik.coresdk.subsystems.state.model.Header
import com.galsavik.coresdk.subsystems.state.model.ItemKind
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.coresdk.utils.Util
import kotlinx.coroutines.delay
import unnamed.ActionDispatcher
import unnamed.ClearSingleSearchResults
import unnamed.LoadedSearchModelHeader
import unnamed.RecentSearch
import unnamed.RecentSearchRepository
import unnamed.Startable

internal class InsertRecentSearchUsecase(val actionDispatcher: ActionDispatcher, val searchRepository: RecentSearchRepository, val recentSearch: RecentSearch, val isTappedFromSearchResult : Boolean): Startable {
    override suspend fun start() {
        // insert the recent search
        searchRepository.insertRecentSearch(recentSearch)

        // fetch the recent searches and build the item list
        delay(100)
        val recentQueryList = searchRepository.fetchRecentSearchFileList()
        recentQueryList.sortedBy { it.timestamp }
        var outputData : ArrayList<ItemModel> = ArrayList()
        var failureQueryList = ArrayList<String>()
        recentQueryList.forEach {
            val modifiedResponseData =  Util.getRecentItemModel(it, ItemKind.listWithButton)
            // A null result falls through to the run block, which drops the entry instead of
            // showing it.
            modifiedResponseData?.let { item ->
                item?.let{
                        outputData.add(it)
                    }
            } ?: run {
                failureQueryList.add(it.objectKey ?: "")
                searchRepository.clearSingleSearch(it.objectKey ?: "")
            }
        }
        // Dispatched even when no entry failed, and always before the loaded list.
        actionDispatcher.dispatch(ClearSingleSearchResults("recentSearchResults", failureQueryList))
        val header = Util.ClearHistoryHeader()
        // Uses the same recentSearchResults key as the clear action, with an empty third argument.
        val loadedSearchModel = LoadedSearchModelHeader("search", "recentSearchResults", "", outputData, header)
        actionDispatcher.dispatch(loadedSearchModel)
    }
}
