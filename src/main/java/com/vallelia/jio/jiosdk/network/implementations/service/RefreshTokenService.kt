/*
 * Refreshes a token through the injected JioApiService. The key present in the map chooses between
 * the retrying calls and the plain calls, and the body's isIdam flag chooses between the IDAM and
 * regular endpoints.
 */
package com.vallelia.jio.jiosdk.network.implementations.service

import com.vallelia.jio.jiosdk.http.retrofit.publicapi.RefreshTokenRequestBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.JioApiService
import unnamed.SuspendProvider

class RefreshTokenService(
    private val map: Map<*, *>?
) : SuspendProvider<Any>, KoinComponent {

   val identifier: String = "refresh_token_service"

    /**
     * Injection Point for public APIs.
     */
    val authPublicApiService: JioApiService by inject()

    override suspend fun execute(): Any? {
        // The retrying path runs only when the map has a non-null postRefreshTokenRequestBody
        // entry. A post value of another type still takes this path, but with a default body. If
        // the call returns null, the put branch below runs as well.
        return map?.let {
            (it["postRefreshTokenRequestBody"])?.let { postBody ->
                val body = (postBody) as? RefreshTokenRequestBody ?: RefreshTokenRequestBody()
                if (body.isIdam) {
                    authPublicApiService.refreshIdamTokenWithRetry(body.jsonObject)
                } else {
                    authPublicApiService.refreshTokenWithRetry(body.jsonObject)
                }
            }
        } ?: kotlin.run {
            // Reached when the map is null, the post key is absent, or the post call returned
            // null. A missing or mistyped put body falls back to a default.
            val body = (map?.get("putRefreshTokenRequestBody")) as? RefreshTokenRequestBody
                ?: RefreshTokenRequestBody()
            if (body.isIdam) {
                authPublicApiService.refreshIdamToken(body.jsonObject)
            } else {
                authPublicApiService.refreshToken(body.jsonObject)
            }
        }
    }

}
