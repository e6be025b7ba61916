/*
 * On start, dispatches a MarkFavouriteFilesAction tagged "suggestions" with a deduplicating copy
 * of the file ids and the status.
 */
package unnamed

class SuggestionsStarter(
    val fileIds: ArrayList<String>,
    val status : Boolean,
    val actionDispatcher: ActionDispatcher
) : Startable  {

    override suspend fun start() {
        val action = MarkFavouriteFilesAction("suggestions", HashSet(fileIds), status)
        actionDispatcher.dispatch(action)
    }
}
