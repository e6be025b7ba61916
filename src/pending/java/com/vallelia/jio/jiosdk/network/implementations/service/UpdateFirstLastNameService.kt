package com.vallelia.jio.jiosdk.network.implementations.service

import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import com.vallelia.jio.jiosdk.http.retrofit.security.UpdateFirstLastNameConsentFlagRequestBody
import com.vallelia.jio.jiosdk.http.retrofit.security.UpdateFirstLastNameRequestBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.SecurityApi
import unnamed.SuspendProvider

class UpdateFirstLastNameService(private val map: Map<*, *>?) : SuspendProvider<Any>, KoinComponent {
    val fileApiService: SecurityApi by inject()

    val identifier: String = "UpdateLastStreamDurationService"

    override suspend fun execute(): ApiResult? {
        // Any non-null value under this key selects the name update; if it is not the expected
        // type, a default name body is sent instead of falling back to the consent call.
        return if (map?.get("updateFirstLastNameRequestBody") != null) {
            val updateFirstLastNameRequestBody =
                map["updateFirstLastNameRequestBody"] as? UpdateFirstLastNameRequestBody ?: UpdateFirstLastNameRequestBody()
            fileApiService.updateFirstLastName(updateFirstLastNameRequestBody)
        } else {
            // Also taken when the map itself is null.
            val updateFirstLastNameConsentFlagRequestBody =
                map?.get("updateFirstLastNameConsentFlagRequestBody") as? UpdateFirstLastNameConsentFlagRequestBody
                    ?: UpdateFirstLastNameConsentFlagRequestBody()
            fileApiService.updateFirstLastNameConsentFlag(updateFirstLastNameConsentFlagRequestBody)
        }

    }
}
