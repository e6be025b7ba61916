/*
 * A Startable whose start dispatches a single ResetContainerFromMultiSelectMode action, carrying
 * the container id, container data id and exit flag, through the given ActionDispatcher.
 */
package unnamed


class ExitMultiSelectAction(
    private val containerId: String,
    private val containerDataId: String,
    private val exitMultiSelectMode: Boolean,
    private val actionDispatcher: ActionDispatcher
): Startable {

    private fun dispatchExitAction() {
        actionDispatcher.dispatch(
            ResetContainerFromMultiSelectMode(
                containerId,
                containerDataId,
                exitMultiSelectMode
            )
        )
    }

    override suspend fun start() {
        dispatchExitAction()
    }
}
