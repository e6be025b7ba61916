/*
 * Validates an enterprise email OTP login by passing the request body from the map to the injected
 * SecurityApi.
 */
package com.vallelia.jio.jiosdk.network.implementations.service

import com.vallelia.jio.jiosdk.http.retrofit.security.LoginWithOtpEmailIdRequestBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.SecurityApi
import unnamed.SuspendProvider

internal class LoginWithOtpEmailIdEnterprise(private val map: Map<*, *>?) : SuspendProvider<Any>, KoinComponent {
    val securityApiService: SecurityApi by inject()
    val identifier: String = "login_with_otp_email_id_enterprise"

    override suspend fun execute(): Any? {
        // A missing or mistyped body is replaced by a default-constructed
        // LoginWithOtpEmailIdRequestBody, so the call is always made.
        return securityApiService.validateEntOtp(map?.get("loginWithOtpEmailIdRequestBody") as? LoginWithOtpEmailIdRequestBody ?: LoginWithOtpEmailIdRequestBody())
    }
}
