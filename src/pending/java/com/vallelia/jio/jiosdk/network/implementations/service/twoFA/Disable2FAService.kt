package com.vallelia.jio.jiosdk.network.implementations.service.twoFA

import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.SecurityApi
import unnamed.SuspendProvider

class Disable2FAService(private val map: Map<*, *>?) : SuspendProvider<Any>, KoinComponent {

    val fileApiService: SecurityApi by inject()

    val identifier: String = "disable2FAService"

    override suspend fun execute(): ApiResult? {
        // as? binds tighter than ?:, so a null map, a missing key or a non-String value all become
        // an empty hash.
        val encryptedHash = map?.get("X-Enc-2FAHash") as? String ?: ""
        return fileApiService?.disable2Fa(encryptedHash)
    }

}
