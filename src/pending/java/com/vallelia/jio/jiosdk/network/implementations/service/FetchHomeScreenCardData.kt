package com.vallelia.jio.jiosdk.network.implementations.service

import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.SecurityApi
import unnamed.SuspendProvider

class FetchHomeScreenCardData(private val data: Map<*, *>?) : SuspendProvider<Any>, KoinComponent {

    val fileApiService: SecurityApi by inject()

    val identifier: String = "fetch_home_card_data"

    override suspend fun execute(): ApiResult? {
        // Version falls back to "0" when missing or not a String, while the header stays null and
        // is passed on as null.
        val version = data?.get("version") as? String ?: "0"
        val header = data?.get("header") as? String
        return fileApiService.getHomeCards(header, version)

    }
}
