package com.vallelia.jio.jiosdk.network.implementations.service.twoFA

import com.vallelia.jio.jiosdk.Enable2FARequestBody
import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.SecurityApi
import unnamed.SuspendProvider

class Enable2FAService(private val map: Map<*, *>?) : SuspendProvider<Any>, KoinComponent {

    val fileApiService: SecurityApi by inject()

    val identifier: String = "enable2FAService"

    override suspend fun execute(): ApiResult? {
        // A missing or differently typed entry is replaced by a default-constructed
        // Enable2FARequestBody, so enable2Fa always receives a non-null body.
        val enable2FARequestBody =
            map?.get("enable2FARequestBody") as? Enable2FARequestBody ?: Enable2FARequestBody()
        return fileApiService?.enable2Fa(enable2FARequestBody)
    }

}
