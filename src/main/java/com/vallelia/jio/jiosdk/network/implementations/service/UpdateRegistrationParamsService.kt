/*
 * Submits a registration-parameter update through the injected SecurityApi, taking the request
 * body from the map given at construction.
 */
package com.vallelia.jio.jiosdk.network.implementations.service

import com.vallelia.jio.jiosdk.http.retrofit.security.UpdateRegistrationParamRequestBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.SecurityApi
import unnamed.SuspendProvider

class UpdateRegistrationParamsService(private val map: Map<*, Any?>?) : SuspendProvider<Any?>, KoinComponent {
    val identifier: String
        get() = "UpdateRegistrationParamsService"
    val fileApiService: SecurityApi by inject()

    /**
     * A null map or a missing or mistyped entry still yields a call, made with a
     * default-constructed body.
     */
    override suspend fun execute() =
        fileApiService.updateRegistrationParam(
            map?.get("updateRegistrationParamRequestBody") as? UpdateRegistrationParamRequestBody
                ?: UpdateRegistrationParamRequestBody()
        )
}
