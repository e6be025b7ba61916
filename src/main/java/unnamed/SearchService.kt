/*
 * Declares suspending suggestion and search calls. Each one takes a query, a search context and a
 * page number, and returns a nullable response.
 */
package unnamed

import com.vallelia.jio.jiosdk.networkRetrofit.model.SearchResponse
import com.vallelia.jio.jiosdk.networkRetrofit.model.SuggestionResponse

interface SearchService {
    suspend fun getSuggestions(
        suggestionQuery: String,
        searchContext: String,
        pageNo: Int
    ): SuggestionResponse?

    suspend fun search(
        searchQuery: String,
        searchContext: String,
        pageNo: Int
    ): SearchResponse?
}
