package unnamed

import com.galsavik.coresdk.utils.AppConstants

class SearchFetchAction(
    val actionDispatcher: ActionDispatcher,
    val dataCacheStore: FilesContainerView,
    val searchQuery: String,
    val searchKind: String,
    val context: String,
    val isFromSearch: Boolean,
    val isFetchMore: Boolean,
    val paginatedDataStore: ShareRepository,
) : Startable {

    /**
     * Suspend implementation that resolves the correct [FileListType] based on [searchKind] and
     * initiates the search request on the [ShareRepository].
     *
     * Normalizes [searchQuery] by collapsing whitespace, and bundles it together with context
     * parameters into the [FileListType] passed to [ShareRepository.fetchData].
     */
    override suspend fun start() {
        // Collapses each whitespace run to its first character, e.g. "a \t b" becomes "a b".
        // Leading and trailing runs are kept as one character, not trimmed.
        val query = searchQuery.replace("\\s+".toRegex()) { it.value[0].toString() }
        // isFromSearch is sent as the string "true" or "false".
        val parameters = hashMapOf(
            "searchQuery" to query,
            "searchContext" to context,
            "isFromSearch" to isFromSearch.toString()
        )
        // Any searchKind other than AppConstants.SEARCH_KEY falls back to suggestions.
        val fileListType = if (searchKind == AppConstants.SEARCH_KEY)
            FileListType.fromRawValue(FileListType.search.rawValue, isFetchMore, additionalInfo = parameters)
        else
            FileListType.fromRawValue(FileListType.suggestions.rawValue, isFetchMore, additionalInfo = parameters)

        paginatedDataStore.fetchData(fileListType)
    }
}
