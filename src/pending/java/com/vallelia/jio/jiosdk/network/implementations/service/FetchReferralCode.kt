package com.vallelia.jio.jiosdk.network.implementations.service

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.SecurityApi
import unnamed.SuspendProvider

class FetchReferralCode(private val map: Map<*, *>?) : SuspendProvider<Any>, KoinComponent {

    private val fileApiService: SecurityApi by inject()

    val identifier: String = "fetch_referral_code"

    /**
     * The map is never read; the result of getReferralCode is returned as is.
     */
    override suspend fun execute(): Any {
        return fileApiService.getReferralCode()
    }
}
