/*
 * On start, dispatches one KeyedAction built from key through the dispatcher.
 */
package unnamed

class KeyedActionStarter(private val actionDispatcher: ActionDispatcher, val key: String) :
    Startable {

    override suspend fun start() {
      var action:KeyedAction = KeyedAction(key)
        actionDispatcher.dispatch(action)
    }
}
