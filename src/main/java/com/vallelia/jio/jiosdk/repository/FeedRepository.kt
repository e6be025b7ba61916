/*
 * Pages search and suggestion queries through an injected SearchRepository, and passes
 * recent-search storage on to an injected RecentSearchStore. Each query's paging state is a
 * JioSyncData in paginationCache, under a "<query>_search" or "<query>_suggestion" key. The nested
 * callbacks update that state after each page, before handing the result on. A page of exactly 50
 * objects advances the page number. Any other size marks the query as finished, and later
 * fetch-more calls for it return without a request. A call that is not a fetch-more call clears
 * both maps first.
 */
package com.vallelia.jio.jiosdk.repository

import com.vallelia.jio.jiosdk.cacheimplementation.JioFileObject
import com.vallelia.jio.jiosdk.networkRetrofit.model.SearchResponse
import com.vallelia.jio.jiosdk.networkRetrofit.model.SuggestionResponse

import java.util.HashMap

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

import unnamed.JioSyncData
import unnamed.LogUtils
import unnamed.RecentSearch
import unnamed.RecentSearchRepository
import unnamed.RecentSearchStore
import unnamed.ResultCallback7
import unnamed.SearchRepository

object FeedRepository : KoinComponent, RecentSearchRepository {
    /**
     * parametersOf(this) hands this object to the Koin definition; the dependency is resolved
     * lazily, on first use.
     */
    private val mDBManager: RecentSearchStore by inject { parametersOf(this) }

    val TAG = "FeedRepository"

    private val mNetworkManager: SearchRepository by inject { parametersOf(this) }


    var paginationCache = hashMapOf<String, JioSyncData>()
    private val mSearchReponseMap: HashMap<String, JioFileObject> = hashMapOf()

    suspend fun  searchFiles(searchQuery: String,searchContext : String, isFetchMore: Boolean, callback: ResultCallback7<SearchResponse>) {
        val cacheKey = "${searchQuery}_search"
        // Both maps are shared between searches and suggestions, so a fresh search also drops all
        // suggestion paging state and every stored JioFileObject.
        if (!isFetchMore) {
            paginationCache.clear()
            mSearchReponseMap.clear()
        }

        var syncData = getSyncData(cacheKey)
        var pageCounter: Int = 0
        // For example, page 0 returns 50 objects, giving pageNo 1 and isInitialSync false. A
        // fetch-more call then requests page 1, and 20 objects set isInitialSync true. The next
        // fetch-more call returns here.
        if (syncData != null) {
            pageCounter = syncData.pageNo
            //In case if data is already refreshed and we have cached response, pageCounter is incremented by 1 while caching
            // behind the scene. This is done in order to get ready for getting the next page.
            if (syncData.isInitialSync) {
                // Returning here never invokes the callback, so callers get neither a result nor
                // an error once the end is reached.
                return
            }
        }
        // The same pageCounter is sent as the page parameter and given to the callback, which
        // advances it after a full page.
        mNetworkManager.searchPage(searchQuery,searchContext, SearchCallback(pageCounter,syncData,searchQuery,cacheKey,callback),pageCounter)
    }


    private fun  getSyncData(cachekey:String) : JioSyncData?{
        return paginationCache[cachekey]
    }

    /**
     * Works like searchFiles, but uses the "_suggestion" key suffix and the suggestPage request.
     */
    suspend fun  suggestionSearch(suggestionQuery: String,searchContext : String, isFetchMore: Boolean, callback: ResultCallback7<SuggestionResponse>) {
        val cacheKey = "${suggestionQuery}_suggestion"
        if (!isFetchMore) {
            paginationCache.clear()
            mSearchReponseMap.clear()
        }

        var syncData = paginationCache.get(cacheKey)
        var pageCounter: Int = 0
        if (syncData != null) {
            pageCounter = syncData.pageNo
            //In case if data is already refreshed and we have cached response, pageCounter is incremented by 1 while caching
            // behind the scene. This is done in order to get ready for getting the next page.
            if (syncData.isInitialSync) {
                return
            }
        }
        mNetworkManager.suggestPage(suggestionQuery, searchContext, SuggestionCallback(pageCounter,syncData,suggestionQuery,cacheKey,callback),pageCounter)
    }

    override fun insertRecentSearch(recentSearch: RecentSearch) {
        mDBManager.addRecentSearch(recentSearch)
    }

    fun clearRoomDB(){
        mDBManager.flushRecentSearches()
    }

    override fun clearSingleSearch(object_key: String) {
        mDBManager.removeRecentSearch(object_key)
    }

    override fun fetchRecentSearchFileList(): List<RecentSearch> {
       return mDBManager.recentSearches
    }
    override fun clearAllRecentSearch() {
        mDBManager.clearAllRecentSearch()
    }
    override fun clearDeletedFileFromRecents(list: List<String>) {
        mDBManager.clearDeletedFileFromRecents(list)
    }

    class SearchCallback(private var pageCounter: Int,

                         private var cachedData: JioSyncData?,
                         private val query: String,
                         private val cacheKey:String,
                         val callback: ResultCallback7<SearchResponse>
    ) : ResultCallback7<SearchResponse> {
        override fun onResult(result: SearchResponse) {
            // Null objects give a null size, which is not 50, so a missing list also counts as the
            // last page.
            val isEndReached = result.objects?.size != 50
            if(!isEndReached){
                pageCounter++
            }
            // The first page of a query creates its entry. Later pages reuse the same instance
            // taken from the cache.
            if (cachedData == null) {
                cachedData = JioSyncData(
                    id = query,
                    screenName = "search",
                    pageNo = pageCounter,
                    isInitialSync = isEndReached
                )
            } else {
                // This changes the object already stored in paginationCache, so the put below only
                // re-stores the same reference.
                this.cachedData?.let {
                    it.pageNo = pageCounter
                    it.isInitialSync = isEndReached
                }
            }
            // The cache is written before the callback runs, so a fetch-more issued from inside
            // the callback sees the new page number.
            paginationCache.put(cacheKey, cachedData!!)
            callback.onResult(result)
        }
        /**
         * Errors leave the cache untouched, so a retry asks for the same page again.
         */
        override fun onError(s: String?) {
            LogUtils.debug(TAG, "search error: $s")
            callback.onError(s)
        }
    }

    class SuggestionCallback(private var pageCounter: Int,

                         private var cachedData: JioSyncData?,
                         private val query: String,
                         private val cacheKey:String,
                         val callback: ResultCallback7<SuggestionResponse>
    ) : ResultCallback7<SuggestionResponse> {
        override fun onResult(result: SuggestionResponse) {
            val isEndReached = result.objects?.size != 50
            if(!isEndReached){
                pageCounter++
            }
            // Suggestion entries are also created with screenName "search"; only the key suffix
            // tells them apart from search entries.
            if (cachedData == null) {
                cachedData = JioSyncData(
                    id = query,
                    screenName = "search",
                    pageNo = pageCounter,
                    isInitialSync = isEndReached
                )
            } else {
                this.cachedData?.let {
                    it.pageNo = pageCounter
                    it.isInitialSync = isEndReached
                }
            }
            paginationCache.put(cacheKey, cachedData!!)
            callback.onResult(result)
        }
        /**
         * As with search errors, the paging state is not changed.
         */
        override fun onError(s: String?) {
            LogUtils.debug(TAG, "suggestionSearch error: $s")
            callback.onError(s)
        }
    }


    /**
     * Entries stay until the next search or suggestion call that is not a fetch-more call clears
     * the map.
     */
    fun setJioFileObject(key: String, value: JioFileObject) {
        mSearchReponseMap.put(key, value)
    }

    fun getJioFileObject(key: String): JioFileObject? {
        return mSearchReponseMap.get(key)
    }

}
