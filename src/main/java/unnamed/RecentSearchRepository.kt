/*
 * Stores recent searches and removes them by query, all at once, or by drive object ids.
 */
package unnamed

interface RecentSearchRepository
{
    fun insertRecentSearch(recentSearch: RecentSearch)

    fun clearSingleSearch(query: String)

    fun fetchRecentSearchFileList(): List<RecentSearch>

    fun clearAllRecentSearch()

    fun clearDeletedFileFromRecents(driveObjectIds: List<String>)
}
