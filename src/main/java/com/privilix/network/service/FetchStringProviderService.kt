/*
 * Wraps one remote call as a suspendable provider: execute passes the constructor's map to the
 * injected API service and returns that service's result unchanged.
 */
package com.privilix.network.service

import com.google.gson.JsonObject
import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.StringProviderApiService
import unnamed.SuspendProvider

class FetchStringProviderService(private val map: Map<String, String>) : SuspendProvider<Any>, KoinComponent {
    /**
     * Koin resolves this on first use, not when the object is constructed.
     */
    val stringProviderApiClient: StringProviderApiService by inject()
    val identifier: String = "fetch_string_provider_service"

    override suspend fun execute(): ApiResult<JsonObject>? {
        return stringProviderApiClient.fetch(map)
    }

}
