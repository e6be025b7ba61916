/*
 * Holds two dispatchers, an action store and a repository, but its start step performs no work.
 */
package unnamed

import com.galsavik.coresdk.subsystems.persistence.implementation.ActionStore

class RoutingActionStarter( val routingActionDispatcher: ActionDispatcher, val overlayDispatcher: ActionDispatcher, val actionStore: ActionStore, val dataRepository: RepositoryApi
) : Starter {
    override suspend fun start() {
        // No-op
    }
}
