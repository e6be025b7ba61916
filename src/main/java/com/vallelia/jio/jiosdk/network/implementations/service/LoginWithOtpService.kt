/*
 * Sends a login request by either email or mobile number through the injected SecurityApi. The key
 * present in the construction map decides which is sent. A non-null email body key takes priority.
 * Any other case, including a null map, goes to the mobile-number call.
 */
package com.vallelia.jio.jiosdk.network.implementations.service

import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import com.vallelia.jio.jiosdk.http.retrofit.security.LoginWithOtpEmailIdRequestBody
import com.vallelia.jio.jiosdk.http.retrofit.security.LoginWithOtpMobileNumberRequestBody
import okhttp3.ResponseBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.SecurityApi
import unnamed.SuspendProvider

class LoginWithOtpService(private val map: Map<*, *>?) : SuspendProvider<ApiResult<*>?>, KoinComponent {
    val securityApiService: SecurityApi by inject()

    override suspend fun execute(): ApiResult<*>? {
        // Only the presence of the email key is checked, not its type. If it holds some other
        // object, the email call still runs with a default email body and does not fall through to
        // the mobile call.
        if (map?.get("loginWithOtpEmailIdRequestBody") != null) {
            val getLoginWithOtpEmailIdRequestBody = map["loginWithOtpEmailIdRequestBody"] as? LoginWithOtpEmailIdRequestBody
                    ?: LoginWithOtpEmailIdRequestBody()
            return securityApiService.loginWithOtpEmailId(getLoginWithOtpEmailIdRequestBody)
        } else {
            // Reached when the map is null or has no email key. A missing or wrongly typed mobile
            // body is replaced by a default one, so a request is always sent.
            val getLoginWithOtpMobileNumberRequestBody = map?.get("loginWithOtpMobileNumberRequestBody") as? LoginWithOtpMobileNumberRequestBody
                    ?: LoginWithOtpMobileNumberRequestBody()
            return securityApiService.loginWithOtpMobileNumber(getLoginWithOtpMobileNumberRequestBody)
        }
    }

    val identifier: String
        get() = "login_with_otp_service"
}
