/*
 * Sends a delete-user request through the injected JioApiService, with the request body read from
 * the caller's map.
 */
package com.vallelia.jio.jiosdk.network.implementations.service

import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import com.vallelia.jio.jiosdk.networkRetrofit.model.DeleteInviteRequestBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.JioApiService
import unnamed.SuspendProvider

class DeleteUserService(private val map: Map<*, *>?) : SuspendProvider<Any>, KoinComponent {

    val publicApiService: JioApiService by inject()

    val identifier: String = "deleteUserService"

    override suspend fun execute(): ApiResult<*>? {
        // A null map, a missing key or a value of any other type all fall back to
        // DeleteInviteRequestBody() instead of throwing.
        val body = (map?.get("deleteInviteRequestBody") as? DeleteInviteRequestBody) ?: DeleteInviteRequestBody()
        return publicApiService?.deleteUser(body)
    }
}
