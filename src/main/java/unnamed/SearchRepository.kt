/*
 * Declares paged suspend lookups for suggestions and for full search. Each takes a query, a search
 * context and a page number, and delivers its response through a ResultCallback7 instead of a
 * return value.
 */
package unnamed

import com.vallelia.jio.jiosdk.networkRetrofit.model.SearchResponse
import com.vallelia.jio.jiosdk.networkRetrofit.model.SuggestionResponse

interface SearchRepository {
    suspend fun suggestPage(
        suggestionQuery: String,
        searchContext: String,
        callback: ResultCallback7<SuggestionResponse>,
        pageNo: Int,
    )

    suspend fun searchPage(
        searchQuery: String,
        searchContext: String,
        callback: ResultCallback7<SearchResponse>,
        pageNo: Int,
    )
}
