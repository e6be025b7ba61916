/*
 * Builds an UpdateCurrentIndexAction from the three stored ids on each start call. It then
 * suspends until the dispatcher's dispatch returns. The index is passed on unchanged as a String.
 */
package unnamed

// Dispatches an index update for the given container when started.
class ContainerStartAction(
    private val containerID: String,
    private val containerDataID: String,
    private val index: String,
    private val actionDispatcher: ActionDispatcher
) : Startable {

    override suspend fun start() {
        val updateCurrentIndex = UpdateCurrentIndexAction(
            containerID = containerID,
            containerDataID = containerDataID,
            index = index
        )

        actionDispatcher.dispatch(updateCurrentIndex)
    }

}
