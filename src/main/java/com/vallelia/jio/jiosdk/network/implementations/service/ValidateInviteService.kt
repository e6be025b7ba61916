/*
 * Validates an invite through JioApiService, reading the request body from the caller's parameter
 * map under validateInviteRequestBody.
 */
package com.vallelia.jio.jiosdk.network.implementations.service

import com.vallelia.jio.jiosdk.networkRetrofit.model.ValidateInviteRequestBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.JioApiService
import unnamed.SuspendProvider

class ValidateInviteService(
    private val map: Map<*, *>?
) : SuspendProvider<Any>, KoinComponent {
    val identifier: String = "validateInviteService"

    val publicApiService: JioApiService by inject()
    override suspend fun execute(): Any? {
        // A null map, an absent key or a mistyped value is replaced by a default
        // ValidateInviteRequestBody before the call.
        val emailValidatedRequestBody =  map?.get("validateInviteRequestBody") as? ValidateInviteRequestBody
                ?: ValidateInviteRequestBody()
        return publicApiService?.validateInvite(emailValidatedRequestBody)
    }
}
