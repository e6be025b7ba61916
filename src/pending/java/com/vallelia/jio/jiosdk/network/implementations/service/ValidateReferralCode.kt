package com.vallelia.jio.jiosdk.network.implementations.service

import unnamed.SecurityApi
import com.vallelia.jio.jiosdk.http.retrofit.security.ValidateReferralCodeCodeRequestBody
import unnamed.SuspendProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ValidateReferralCode(private val map: Map<*, *>?) : SuspendProvider<Any>, KoinComponent {
    val fileApiService: SecurityApi by inject()
    override val identifier: String = "validate_referral_url-service"

    override suspend fun execute(): Any? {
        // A null map, a missing key or a non-String value sends an empty referral code instead of
        // failing.
        val code = map?.get("referralCode") as? String ?: ""
        return fileApiService.validateReferralCode(ValidateReferralCodeCodeRequestBody(code))
    }
}
