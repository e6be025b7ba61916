/*
 * Sends a logout request through the injected SecurityApi, using a body taken from the
 * construction map.
 */
package com.vallelia.jio.jiosdk.network.implementations.service

import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import com.vallelia.jio.jiosdk.http.retrofit.security.LogoutRequestBody
import okhttp3.ResponseBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.SecurityApi
import unnamed.SuspendProvider

class LogoutService(private val map: Map<*, *>?) : SuspendProvider<ApiResult<*>?>, KoinComponent {
    val securityApiService: SecurityApi by inject()
    val identifier: String
        get() = "logout_service"

    override suspend fun execute(): ApiResult<*>? {
        // Falls back to a default LogoutRequestBody when the map, key or type doesn't match. Only
        // the body's jsonObject, not the body object itself, is handed to the API.
        val getLogoutRequestBody = map?.get("logoutRequestBody") as? LogoutRequestBody ?: LogoutRequestBody()
        return securityApiService?.logout(getLogoutRequestBody.jsonObject)
    }
}
