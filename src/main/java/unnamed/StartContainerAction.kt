/*
 * Stores four container and model identifiers in a Startable whose start builds a
 * ChangeContainerToMultiSelectMode action from them and hands it to the given ActionDispatcher.
 */
package unnamed

internal class StartContainerAction(
    val containerId: String,
    val containerDataId: String,
    val componentDataModelID: String,
    val itemModelID: String,
    val actionDispatcher: ActionDispatcher,
) : Startable {

    private fun dispatchAction() {
        val startContainerAction = ChangeContainerToMultiSelectMode(
            containerId, containerDataId, componentDataModelID, itemModelID
        )
        actionDispatcher.dispatch(startContainerAction)
    }

    override suspend fun start() {
        dispatchAction()
    }
}
