/*
 * Resolves suspend providers by string identifier; only the fetch string provider service
 * identifier is recognised.
 */
package unnamed

import com.privilix.network.service.FetchStringProviderService

class ServiceProviderFactory : HomeCardDependencies {
    @Suppress("UNCHECKED_CAST")
    override fun <T> lookup(
        identifier: String,
        map: Map<*, *>?
    ): SuspendProvider<T>? {
        // Unknown identifiers yield null, and the map is cast unchecked to string keys and values.
        return when (identifier) {
            "fetch_string_provider_service" -> FetchStringProviderService(map as Map<String, String>) as SuspendProvider<T>
            else -> null
        }
    }
}
