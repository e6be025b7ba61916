package com.vallelia.jio.jiosdk.network.implementations.service

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.SecurityApi
import unnamed.SuspendProvider

class FetchWebPromotions(private val map: Map<*, *>?) : SuspendProvider<Any>, KoinComponent {

    private val fileApiService: SecurityApi by inject()

    val identifier: String = "fetch_web_promotions_service"

    override suspend fun execute(): Any {
        // A missing or non-String "type" entry is passed to getNonce as an empty string.
        val type = map?.get("type") as? String?: ""
        return fileApiService.getNonce(type)
    }

}
