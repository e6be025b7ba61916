package com.vallelia.jio.jiosdk.network.implementations.service

import com.vallelia.jio.jiosdk.http.retrofit.auth.ValidateOTPAndMapAccountRequestBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.AuthApi
import unnamed.SuspendProvider

class ValidateOTPAndMapAccountService(private val map: Map<*, *>?) : SuspendProvider<Any>,
    KoinComponent {
    override val identifier: String = "validate_otp_and_map_account_service"
    val authBaseApiService by inject<AuthApi>()

    override suspend fun execute(): Any? {
        // The body comes from the map when it is present and correctly typed, else a default one.
        // The call's result is returned unchanged.
        val validateOTPAndMapAccountRequestBody =  map?.get("validateOTPAndMapAccountRequestBody") as? ValidateOTPAndMapAccountRequestBody
                ?: ValidateOTPAndMapAccountRequestBody()
        return authBaseApiService?.validateOtpForAccountRecovery(validateOTPAndMapAccountRequestBody)
    }
}
