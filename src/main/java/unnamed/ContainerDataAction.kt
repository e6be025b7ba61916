/*
 * When started, dispatches one container data request built from the container id, data id and
 * type.
 */
package unnamed

class ContainerDataAction(
    val actionDispatcher: ActionDispatcher,
    val containerId: String,
    val type: String,
    val containerDataID: String = ""
) : Startable {

    override suspend fun start() {
        val containerDataRequest = ContainerDataRequest(containerId, containerDataID, type)
        actionDispatcher.dispatch(containerDataRequest)
    }
}
