/*
 * When started, either clears every recent search or only the entry with the given key, each time
 * dispatching a matching clear action before updating the repository.
 */
package unnamed

class ClearRecentSearchAction(
    val actionDispatcher: ActionDispatcher,
    val object_key :String,
    val clearFlag : String,
    val searchRepository: RecentSearchRepository
) : Startable {

    override suspend fun start() {
        // A flag with any other value, empty included, changes nothing.
        if(clearFlag == "ClearAll"){
            actionDispatcher.dispatch(ClearSearchResults("recentSearchResults"))
            searchRepository.clearAllRecentSearch()
        }

        if(clearFlag == "ClearSingle"){
           actionDispatcher.dispatch(ClearSingleSearchResults("recentSearchResults",arrayListOf(object_key)))
           searchRepository.clearSingleSearch(object_key)
        }
    }
}
