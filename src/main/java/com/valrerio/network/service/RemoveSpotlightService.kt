/*
 * Posts the map's "removeSpotlightRequest" entry to SpotlightApi.removeSpotlight. A missing entry
 * still triggers the call, using a model built from two empty strings.
 */
package com.valrerio.network.service

import com.valrerio.model.RemoveSpotlightReqModel

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import unnamed.SpotlightApi
import unnamed.SuspendProvider

class RemoveSpotlightService(private val map: Map<String, RemoveSpotlightReqModel>): SuspendProvider<Any>,
    KoinComponent {

    /**
     * The by inject() delegate resolves lazily, so the client is looked up on the first execute.
     */
    private val spotlightApiClient: SpotlightApi by inject()
    val identifier = "remove_spotlight_service"

    override suspend fun execute(): Any? {
        return spotlightApiClient.removeSpotlight(map["removeSpotlightRequest"] ?: RemoveSpotlightReqModel("", "")
        )
    }
}
