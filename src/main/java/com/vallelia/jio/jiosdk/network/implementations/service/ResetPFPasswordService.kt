/*
 * Sends a PF password reset through the injected SecurityApi, taking the request body from the
 * caller's map.
 */
package com.vallelia.jio.jiosdk.network.implementations.service

import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import com.vallelia.jio.jiosdk.http.retrofit.security.ResetPFPasswordRequestBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.SecurityApi
import unnamed.SuspendProvider

class ResetPFPasswordService(private val map: Map<*, *>?) : SuspendProvider<ApiResult<*>?>,
    KoinComponent {

    val fileApiService: SecurityApi by inject()

    val identifier: String = "PFResetPasswordService"

    override suspend fun execute(): ApiResult<*>? {
        // If the map is null, or the body entry is missing or of another type, this falls back to
        // a body built from an empty string, so resetPfPassword is always called.
        val body = (map?.get("body") as? ResetPFPasswordRequestBody) ?: ResetPFPasswordRequestBody("")
        return fileApiService.resetPfPassword(body)
    }
}
