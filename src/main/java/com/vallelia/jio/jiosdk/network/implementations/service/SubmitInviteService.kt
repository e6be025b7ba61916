/*
 * Submits an invite through the injected JioApiService, using a request body read from the
 * argument map.
 */
package com.vallelia.jio.jiosdk.network.implementations.service

import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import com.vallelia.jio.jiosdk.networkRetrofit.model.SubmitInviteRequestBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.JioApiService
import unnamed.SuspendProvider

class SubmitInviteService(private val map: Map<*, *>?) : SuspendProvider<Any>, KoinComponent {
    val publicApiService: JioApiService by inject()

    val identifier: String = "submitInviteService"

    override suspend fun execute() : ApiResult<*>? {
        // A null map, an absent key or a value of another type falls back to a default-constructed
        // body, so a request is still sent.
        val submitInviteRequestBody = map?.get("submitInviteRequestBody") as? SubmitInviteRequestBody ?: SubmitInviteRequestBody()
        return publicApiService?.submitInvite(
            submitInviteRequestBody
        )
    }
}
