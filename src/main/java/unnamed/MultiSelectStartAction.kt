/*
 * Startable that, when started, dispatches one action updating an item model's multi-select status
 * from values fixed at construction.
 */
package unnamed

import com.galsavik.coresdk.subsystems.state.model.MultiSelectStatus

class MultiSelectStartAction(private val containerId: String, private val containerDataId: String, private val componentDataModelID: String, private val itemModelID: String, private val multiSelectStatus: MultiSelectStatus, private val actionDispatcher: ActionDispatcher, private val isPaginated: Boolean = false) : Startable {

    private fun dispatchAction() {
        // Each constructor value is passed through in order, isPaginated included, which defaults
        // to false.
        val updateItemModelMultiSelectStatusAction = UpdateItemModelMultiSelectStatus(containerId,
                containerDataId,
                componentDataModelID,
                itemModelID,
                multiSelectStatus,
        isPaginated)
        actionDispatcher.dispatch(updateItemModelMultiSelectStatusAction)
    }

    override suspend fun start() {
        dispatchAction()
    }

}
