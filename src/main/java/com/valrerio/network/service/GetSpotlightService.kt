/*
 * Asks the Koin-injected SpotlightApi for a spotlight, passing the whole map along with its
 * "spotlightKey" value, or an empty string when that key is absent.
 */
package com.valrerio.network.service

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import unnamed.SpotlightApi
import unnamed.SuspendProvider

class GetSpotlightService(private val map: Map<String, String>): SuspendProvider<Any>, KoinComponent {

   private val spotlightApiClient: SpotlightApi by inject()
    val identifier = "get_spotlight_service"

    override suspend fun execute(): Any? {
        return spotlightApiClient.getSpotlightByKey(
            map, map["spotlightKey"] ?: ""
        )
    }
}
