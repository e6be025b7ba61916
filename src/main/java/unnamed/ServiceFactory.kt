/*
 * Maps a service identifier to a SuspendProvider. "fetch_card_provider_service" builds a
 * CardProviderService and "user_action_service" builds a UserActionService, each from the given
 * map, and any other identifier gives null.
 */
package unnamed

import com.lantafen.sdk.models.UserActionRequestBody
import com.lantafen.sdk.network.service.CardProviderService
import com.lantafen.sdk.network.service.UserActionService

class ServiceFactory : HomeCardDependencies {
    override fun <T> lookup(identifier: String, map: Map<*, Any?>?): SuspendProvider<T>? {
        return if (identifier == "fetch_card_provider_service") {
            // A null map throws at this cast, and T is not checked.
            val service: SuspendProvider<T> = CardProviderService(map as Map<String, String>) as SuspendProvider<T>
            service
        } else if (identifier == "user_action_service") {
            val service: SuspendProvider<T> = UserActionService(map as Map<String, UserActionRequestBody>) as SuspendProvider<T>
            service
        } else {
            null
        }

    }
}
