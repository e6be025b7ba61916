/*
 * When started, it dispatches a ResetMoveScreenData action built from key through the given
 * dispatcher.
 */
package unnamed

class ResetMoveScreenDataStarter(
    private val actionDispatcher: ActionDispatcher,
    private val key: String,
    private val folderKey: String
): Startable {

    fun dispatchAction(){

        val action = ResetMoveScreenData(key)
        actionDispatcher.dispatch(action)

    }

    override suspend fun start() {
        dispatchAction()
    }

}
