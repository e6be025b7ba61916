package unnamed

interface RecentSearchStore {
    fun addRecentSearch(recentSearch: RecentSearch)
    fun flushRecentSearches()
    fun clearAllRecentSearch()
    fun clearDeletedFileFromRecents(deletedFileList: List<String>)
    /**
     * Entries may be null, so readers must skip them.
     */
    val recentSearches: List<RecentSearch?>
    fun removeRecentSearch(query: String)
}
