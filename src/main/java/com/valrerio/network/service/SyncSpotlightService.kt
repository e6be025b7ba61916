/*
 * Hands the whole string map unchanged to SpotlightApi.syncSpotlights and returns its result;
 * unlike the other services, the client here is public.
 */
package com.valrerio.network.service

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import unnamed.SpotlightApi
import unnamed.SuspendProvider

class SyncSpotlightService(private val map: Map<String, String>): SuspendProvider<Any>, KoinComponent {

    val spotlightApiClient: SpotlightApi by inject()
    val identifier = "fetch_spotlight_service"

    override suspend fun execute(): Any? {
        return spotlightApiClient.syncSpotlights(map)
    }
}
