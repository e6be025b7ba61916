package com.vallelia.jio.jiosdk.network.implementations.service

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.SecurityApi
import unnamed.SuspendProvider

class PFSendResetOTPService : SuspendProvider<Any>, KoinComponent {
    val identifier: String = "PFSendResetOTPService"

    val fileApiService: SecurityApi by inject()

    /**
     * Takes no map input and returns whatever getPfResetOtp yields, without wrapping or checks.
     */
    override suspend fun execute(): Any {
        return fileApiService.getPfResetOtp()
    }

}
