package com.vallelia.jio.jiosdk.network.implementations.service

import com.vallelia.jio.jiosdk.http.retrofit.security.ValidatePFPasswordRequestBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.SecurityApi
import unnamed.SuspendProvider

class ValidatePFPasswordService(private val map: Map<*, *>?) : SuspendProvider<Any>,
    KoinComponent {
    val fileApiService by inject<SecurityApi>()
    override val identifier: String = "PFValidatePasswordService"
    override suspend fun execute(): Any? {
        val validatePFPasswordRequestBody =
            map?.get("body") as? ValidatePFPasswordRequestBody
                ?: ValidatePFPasswordRequestBody("")
        return fileApiService.validatePfPassword(validatePFPasswordRequestBody)
    }
}
