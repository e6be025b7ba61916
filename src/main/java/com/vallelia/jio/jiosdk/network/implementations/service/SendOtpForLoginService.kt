/*
 * Requests a login OTP through the injected AuthApi and uses a flag in the caller's map to choose
 * between the enterprise endpoint and the regular endpoint.
 */
package com.vallelia.jio.jiosdk.network.implementations.service

import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import com.vallelia.jio.jiosdk.http.retrofit.auth.SendOtpForLoginRequestBody
import okhttp3.ResponseBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.AuthApi
import unnamed.SuspendProvider

class SendOtpForLoginService(private val map: Map<*, *>?) : SuspendProvider<ApiResult<*>?>,
    KoinComponent{

    val authBaseApiService: AuthApi by inject()

    val identifier: String = "send_otp_for_login_service"

    override suspend fun execute(): ApiResult<*>? {

        val body = (map?.get("sendOtpForLoginRequestBody") as? SendOtpForLoginRequestBody?)
            ?: SendOtpForLoginRequestBody()

        // Only a Boolean true under isEnterpriseLogin selects sendOtpForEntLogin; a missing key,
        // false, or a non-Boolean value such as the string "true" falls through to
        // sendOtpForLogin.
        if((map?.get("isEnterpriseLogin") as? Boolean?) == true){
            return authBaseApiService?.sendOtpForEntLogin(body)
        }

        return authBaseApiService?.sendOtpForLogin(body)
    }
}
