/*
 * Deletes an invite through the injected JioApiService, reading the request body from the
 * constructor map and returning the ApiResult from deleteInvite.
 */
package com.vallelia.jio.jiosdk.network.implementations.service

import com.vallelia.jio.jiosdk.networkRetrofit.model.DeleteInviteRequestBody
import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.JioApiService
import unnamed.SuspendProvider

class DeleteInviteService(private val map: Map<*, *>?) :
    SuspendProvider<ApiResult<*>?>, KoinComponent {
    override suspend fun execute(): ApiResult<*>? {
        // If the map is null or holds no DeleteInviteRequestBody under this key, a default body is
        // sent instead of skipping the call.
        return publicApiService?.deleteInvite(map?.get("deleteInviteRequestBody") as? DeleteInviteRequestBody
            ?: DeleteInviteRequestBody())

    }

    val publicApiService: JioApiService by inject()
    val identifier: String = "deleteInviteService"
}
