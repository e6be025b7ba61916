/*
 * When started, dispatches an UpdateSearchQuery keyed "search" that carries the stored query
 * string.
 */
package unnamed

class SearchAction(
        private val actionDispatcher: ActionDispatcher,
        private val searchQuery: String
) :  Startable {

    override suspend fun start() {
        actionDispatcher.dispatch(UpdateSearchQuery("search",searchQuery))
    }

}
