package com.privilix.network.service

import okhttp3.ResponseBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import retrofit2.Response
import unnamed.StringProviderApiService
import unnamed.SuspendProvider

class FetchStringProviderService(private val map: Map<String, String>) : SuspendProvider<Any>, KoinComponent {
    /**
     * Resolved from Koin on first use, so stringProviderModule must be loaded before execute runs.
     */
    val stringProviderApiClient: StringProviderApiService by inject()
    val identifier: String = "fetch_string_provider_service"

    override suspend fun execute(): Response<ResponseBody?>? {
        return stringProviderApiClient.fetch(map)
    }

}
