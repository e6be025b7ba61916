package unnamed

import com.brateria.homeui.ui.homeScreen.network.service.SyncHomeScreenService

/**
 * The services of "HOMECARD_PROVIDER_MODULE": the home screen's card list. Unknown identifiers
 * give null.
 */
class HomeCardDependenciesImpl : HomeCardDependencies {
    override fun <T> lookup(identifier: String, data: Map<out Any?, out Any?>?): SuspendProvider<T>? {
        return when (identifier) {
            "fetch_homecard_service" -> SyncHomeScreenService(data as Map<String, Int>) as SuspendProvider<T>
            else -> null
        }
    }
}
