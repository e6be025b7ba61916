package com.valrerio.network.service

import com.valrerio.model.SeenRequestModel

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import unnamed.PromoActionApi
import unnamed.SuspendProvider

class SpotlightSeenService(private val map: Map<String, SeenRequestModel>): SuspendProvider<Any>, KoinComponent {

    private val spotlightApiClient: PromoActionApi by inject()
    val identifier = "seen_action_service"

    /**
     * With no "seenRequest" entry, the call still posts an empty card code with action date 0.
     */
    override suspend fun execute(): Any? {
        return spotlightApiClient.postUserAction(map["seenRequest"] ?: SeenRequestModel(cardUniqueCode = "", cardActionDate = 0L))
    }
}
