/*
 * Declares operations to add, remove, flush, clear and list recent searches, and to prune entries
 * for deleted files.
 */
package unnamed

interface RecentSearchStore {
    fun addRecentSearch(recentSearch: RecentSearch)
    fun flushRecentSearches()
    fun clearAllRecentSearch()
    fun clearDeletedFileFromRecents(deletedFileList: List<String>)
    val recentSearches: List<RecentSearch>
    fun removeRecentSearch(query: String)
}
