/*
 * Sends a login request by mobile number through the injected SecurityApi. Execute takes the
 * request body from the map given at construction and returns whatever ApiResult the API call
 * produces.
 */
package com.vallelia.jio.jiosdk.network.implementations.service

import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import com.vallelia.jio.jiosdk.http.retrofit.security.LoginWithOtpMobileNumberJioIdRequestBody
import okhttp3.ResponseBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.SecurityApi
import unnamed.SuspendProvider

class LoginWithOtpJioIDService(private val map: Map<*, *>?) : SuspendProvider<ApiResult<*>?>, KoinComponent {
    /**
     * Koin resolves this lazily on first access, so a missing SecurityApi binding would only fail
     * when execute runs.
     */
    val securityApiService: SecurityApi by inject()
    val identifier: String
        get() = "login_with_otp_jioid_service"

    override suspend fun execute(): ApiResult<*>? {
        // A null map, a missing key or a value of another type all give null here, and the call
        // below then sends a default-constructed body instead.
        val getLoginWithOtpMobileNumberJioIdRequestBody = map?.get("loginWithOtpMobileNumberJioIdRequestBody") as? LoginWithOtpMobileNumberJioIdRequestBody
        return securityApiService.loginWithOtpMobileNumberJioId(getLoginWithOtpMobileNumberJioIdRequestBody ?: LoginWithOtpMobileNumberJioIdRequestBody())
    }
}
