package com.vallelia.jio.jiosdk.network.implementations.service

import unnamed.SecurityApi
import com.vallelia.jio.jiosdk.http.retrofit.security.VerifyBackupMobileOtpRequestBody
import com.vallelia.jio.jiosdk.http.retrofit.security.VerifyEmailOtpRequestBody
import com.vallelia.jio.jiosdk.http.retrofit.security.VerifyMobileOtpRequestBody
import unnamed.SuspendProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class VerifyMobileOrEmailOtpService(private val map: Map<*, *>?) : SuspendProvider<Any>, KoinComponent {
    val securityApiService: SecurityApi by inject()

    override val identifier: String = "verify_mobile_or_email_otp_service"

    override suspend fun execute(): Any? {
        // Checked in order: backup mobile, then email. verifyMobileOtp runs when neither key holds
        // a value, including when the map is null.
        when {
            // A present value of another type still selects this branch and sends a default
            // request body.
            map?.get("verifyBackupMobileOtpRequestBody") != null -> return securityApiService.verifyBackupMobileOtp(map["verifyBackupMobileOtpRequestBody"] as? VerifyBackupMobileOtpRequestBody
                    ?: VerifyBackupMobileOtpRequestBody())
            map?.get("verifyEmailOtpRequestBody") != null -> return securityApiService.verifyEmailOtp(map["verifyEmailOtpRequestBody"] as? VerifyEmailOtpRequestBody
                ?: VerifyEmailOtpRequestBody())
            else -> return securityApiService.verifyMobileOtp(map?.get("verifyMobileOtpRequestBody") as? VerifyMobileOtpRequestBody
                    ?: VerifyMobileOtpRequestBody())
        }

    }
}
