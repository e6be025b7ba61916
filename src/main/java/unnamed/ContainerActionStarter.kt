/*
 * Starting dispatches a ResetUploadProgressAction for its container, so start and
 * dispatchStartAction have the same effect.
 */
package unnamed

class ContainerActionStarter(
    private val actionDispatcher: ActionDispatcher, private val containerId: String
): Startable {
    override suspend fun start() {
        dispatchStartAction()
    }

    fun dispatchStartAction() {
        val startAction = ResetUploadProgressAction(containerId)
        actionDispatcher.dispatch(startAction)
    }
}
