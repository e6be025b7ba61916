/*
 * On start, dispatches one UpdateComponentDataModelMultiSelectStatus action. It sets the
 * multi-select status of a component data model inside a container and carries the pagination
 * flag, which defaults to false.
 */
package unnamed

import com.galsavik.coresdk.subsystems.state.model.MultiSelectStatus

class MultiSelectContainerAction(
    val containerId: String,
    val containerDataId: String,
    val componentDataModelID: String,
    val multiSelectStatus: MultiSelectStatus,
    private val actionDispatcher: ActionDispatcher,
    private val isPaginated: Boolean = false
) : Startable {

    private fun dispatchAction() {
        val action = UpdateComponentDataModelMultiSelectStatus(
            id = containerId,
            containerDataID = containerDataId,
            componentDataModelId = componentDataModelID,
            multiSelectStatus = multiSelectStatus,
            isPaginated = isPaginated
        )
        actionDispatcher.dispatch(action)
    }

    override suspend fun start() {
        dispatchAction()
    }
}
