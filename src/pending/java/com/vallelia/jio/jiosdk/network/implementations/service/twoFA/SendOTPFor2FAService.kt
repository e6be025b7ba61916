package com.vallelia.jio.jiosdk.network.implementations.service.twoFA

import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.SecurityApi
import unnamed.SuspendProvider

class SendOTPFor2FAService(private val map: Map<*, *>?) : SuspendProvider<Any>, KoinComponent {

    /**
     * Koin resolves SecurityApi lazily per instance, on first access inside execute rather than at
     * construction.
     */
    val fileApiService: SecurityApi by inject()

    val identifier: String = "sendOTPFor2FAService"

    override suspend fun execute(): ApiResult? {
        return fileApiService?.sendOtpFor2Fa()
    }

}
