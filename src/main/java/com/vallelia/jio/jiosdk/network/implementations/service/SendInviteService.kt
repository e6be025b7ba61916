/*
 * Sends an invite through the injected JioApiService, using the SendInviteRequestBody that the
 * caller put in the map.
 */
package com.vallelia.jio.jiosdk.network.implementations.service

import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import com.vallelia.jio.jiosdk.networkRetrofit.model.SendInviteRequestBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.JioApiService
import unnamed.SuspendProvider

class SendInviteService(private val map: Map<*, *>?) : SuspendProvider<ApiResult<*>?>, KoinComponent{

    val publicApiService: JioApiService by inject()

    val identifier: String = "sendInviteService"

    override suspend fun execute(): ApiResult<*>? {

        // If the map is null, or the entry is absent or not a SendInviteRequestBody, a
        // default-constructed body is sent instead, so sendInvite is always reached.
        val body = (map?.get("sendInviteRequestBody") as? SendInviteRequestBody?)
            ?: SendInviteRequestBody()

        return publicApiService?.sendInvite(body)
    }
}
