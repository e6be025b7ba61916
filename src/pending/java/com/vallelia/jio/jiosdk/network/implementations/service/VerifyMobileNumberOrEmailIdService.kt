package com.vallelia.jio.jiosdk.network.implementations.service

import unnamed.SecurityApi
import com.vallelia.jio.jiosdk.http.retrofit.security.VerifyBackupMobileNumberRequestBody
import com.vallelia.jio.jiosdk.http.retrofit.security.VerifyEmailIdRequestBody
import com.vallelia.jio.jiosdk.http.retrofit.security.VerifyMobileNumberRequestBody
import unnamed.SuspendProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class VerifyMobileNumberOrEmailIdService(private val map: Map<*, *>?) : SuspendProvider<Any>, KoinComponent {
    val securityApiService: SecurityApi by inject()

    override val identifier: String = "verify_mobile_number_or_email_id_service"

    override suspend fun execute(): Any? {
        // The key order sets priority. A backup-mobile body wins over an email body, and mobile
        // OTP is the fallback, even when the map is null.
        when {
            // A non-null value of the wrong type still takes this branch and sends a default body.
            map?.get("verifyBackupMobileNumberRequestBody") != null -> return securityApiService.sendBackupMobileOtp(map["verifyBackupMobileNumberRequestBody"] as? VerifyBackupMobileNumberRequestBody
                    ?: VerifyBackupMobileNumberRequestBody())
            map?.get("verifyEmailIdRequestBody") != null -> return securityApiService.sendEmailOtp(map["verifyEmailIdRequestBody"] as? VerifyEmailIdRequestBody
                ?: VerifyEmailIdRequestBody())
            else -> return securityApiService.sendMobileOtp(map?.get("verifyMobileNumberRequestBody") as? VerifyMobileNumberRequestBody
                    ?: VerifyMobileNumberRequestBody())
        }

    }
}
