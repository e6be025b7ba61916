/*
 * A Startable that, when started, dispatches a ResetShuffleModeContainerData action built from the
 * stored container and container data IDs.
 */
package unnamed

class ResetShuffleModeAction(private val containerID: String, private val containerDataID: String,private val actionDispatcher: ActionDispatcher) : Startable {
    override suspend fun start() {
        val action = ResetShuffleModeContainerData(containerID, containerDataID)
        actionDispatcher.dispatch(action)
    }
}
