/*
 * Requests an OTP for Jio ID login through the injected AuthApi, using the request body from the
 * caller's map.
 */
package com.vallelia.jio.jiosdk.network.implementations.service

import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import com.vallelia.jio.jiosdk.http.retrofit.auth.SendOtpForLoginJioIdRequestBody
import okhttp3.ResponseBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.AuthApi
import unnamed.SuspendProvider

class SendOtpForLoginJioIDService(private val map: Map<*, *>?) : SuspendProvider<ApiResult<*>?>,
    KoinComponent {

    /**
     * Koin resolves this lazily, so the AuthApi lookup happens on the first execute call.
     */
    val authBaseApiService: AuthApi by inject()

    val identifier: String = "send_otp_for_login_jioid_service"

    override suspend fun execute(): ApiResult<*>? {
        // A null map, or an absent or wrongly typed entry, is replaced by a default-constructed
        // body, so sendOtpForLoginJioId is always called.
        val body =
            (map?.get("sendOtpForLoginJioIdRequestBody") as? SendOtpForLoginJioIdRequestBody?)
                ?: SendOtpForLoginJioIdRequestBody()

        return authBaseApiService?.sendOtpForLoginJioId(body)
    }
}
