/*
 * Builds a paginated content request from a search query and its context, then passes it to the
 * data fetcher.
 */
package com.galsavik.coresdk.usecases.filesdata

import com.vallelia.jio.jiosdk.enum_.PaginatedContentType
import unnamed.ActionDispatcher
import unnamed.FilesContainerView
import unnamed.PaginatedDataFetcher
import unnamed.SearchConstants
import unnamed.Starter

class LoadSearchResultUseCase(private val actionDispatcher: ActionDispatcher,
                              private val dataCacheStore: FilesContainerView,
                              val searchQuery: String,
                              val searchKind: String,
                              val context : String,
                              val isFromSearch: Boolean,
                              val forceRefresh: Boolean,
                              val paginatedDataStore: PaginatedDataFetcher): Starter {

    override suspend fun start() {
        // Collapse each whitespace run to its first character
        val filteredSearchQuery = searchQuery.replace("\\s+".toRegex()) { it.value[0].toString() }
        // Both branches below overwrite this, so none is never fetched.
        var type = PaginatedContentType.none
        val args = HashMap<String,String>()
        args["searchQuery"] = filteredSearchQuery
        args["searchContext"] = context
        args["isFromSearch"] = isFromSearch.toString()
      // Only an exact match with SearchConstants.searchKind() makes a search request. Any other
      // kind requests suggestions, using the same args and forceRefresh.
      if(searchKind == SearchConstants.searchKind()){
          type = PaginatedContentType.createWithDefaults(PaginatedContentType.search.rawValue, forceRefresh, args = args)
        }
        else {
          type = PaginatedContentType.createWithDefaults(PaginatedContentType.suggestions.rawValue, forceRefresh, args = args)
        }
        paginatedDataStore.fetchData(type)
    }

}
