/*
 * Starts by dispatching one navigation action to uploadScreen through the given dispatcher.
 */
package unnamed

class UploadScreenStarter(private val actionDispatcher: ActionDispatcher): Starter {
    override suspend fun start() {
        val action = ScreenNavigationAction("uploadScreen", "uploadScreen", "","")
        actionDispatcher.dispatch(action)
    }
}
