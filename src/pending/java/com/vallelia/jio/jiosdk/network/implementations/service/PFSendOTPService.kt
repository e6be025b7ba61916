package com.vallelia.jio.jiosdk.network.implementations.service

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.SecurityApi
import unnamed.SuspendProvider

class PFSendOTPService : SuspendProvider<Any>, KoinComponent {
    val identifier: String = "PFSendOTPService"

    val fileApiService: SecurityApi by inject()

    /**
     * Takes no map input; the result of sendPfOtp is returned unchanged.
     */
    override suspend fun execute(): Any {
        return fileApiService.sendPfOtp()
    }

}
