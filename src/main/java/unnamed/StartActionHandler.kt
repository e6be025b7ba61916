/*
 * A Startable whose start returns immediately without doing any work.
 */
package unnamed

class StartActionHandler(private val actionDispatcher: ActionDispatcher) :
    Startable {

    override suspend fun start() {
    }
}
