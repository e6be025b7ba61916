package com.vallelia.jio.jiosdk.network.implementations.service.twoFA

import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.SecurityApi
import unnamed.SuspendProvider

class Validate2FAService(private val map: Map<*, *>?) : SuspendProvider<Any>, KoinComponent {

    val fileApiService: SecurityApi by inject()

    val identifier: String = "validate2FAService"

    override suspend fun execute(): ApiResult? {
        // Uses the same X-Enc-2FAHash key as Disable2FAService; a null map, a missing key or a
        // non-String value sends an empty hash.
        val encryptedHash = map?.get("X-Enc-2FAHash") as? String ?: ""
        return fileApiService?.validate2Fa(encryptedHash)
    }

}
