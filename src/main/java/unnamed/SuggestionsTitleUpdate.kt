/*
 * When started, dispatches one rename action tagged "suggestions" carrying the file id and new
 * title.
 */
package unnamed

class SuggestionsTitleUpdate(
    private val fileId: String,
    private val newTitle: String,
    private val actionDispatcher: ActionDispatcher
): Startable {
    override suspend fun start() {
        actionDispatcher.dispatch(RenameFileFromSuggestionsAction("suggestions", fileId, newTitle))
    }
}
