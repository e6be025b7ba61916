/*
 * When started, dispatches a full-screen state update for the given container id.
 */
package unnamed

class LoadContainerAction(
    private val actionDispatcher: ActionDispatcher,
    private val containerId: String
) : Starter {
    override suspend fun start() {
        actionDispatcher.dispatch(UpdateContainerFullScreenState(containerId))
    }
}
