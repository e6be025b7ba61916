/*
 * A Starter that, when started, dispatches a MarkOfflineFilesAction tagged "suggestions" with the
 * status and the file ids, deduplicated into a set.
 */
package unnamed

class FileSuggestionsTask(
    private val fileIds: ArrayList<String>,
    private val status: Boolean,
    private val actionDispatcher: ActionDispatcher
) : Starter {
    override suspend fun start() {
        actionDispatcher.dispatch(
            MarkOfflineFilesAction(
                "suggestions",
                HashSet(fileIds),
                status
            )
        )
    }
}
