package com.vallelia.jio.jiosdk.network.implementations.service

import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import com.vallelia.jio.jiosdk.http.retrofit.security.DisablePFRequestBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.SecurityApi
import unnamed.SuspendProvider

class DisablePrivateFolderService(private val map: Map<*, *>?) : SuspendProvider<Any>, KoinComponent {

    val fileApiService: SecurityApi by inject()

    val identifier: String = "PFDisableService"

    override suspend fun execute(): ApiResult? {
        // Reads the generic "body" key; if it is absent or of another type, a body of two empty
        // strings is sent.
        val deleteInviteRequestBody = (map?.get("body") as? DisablePFRequestBody) ?: DisablePFRequestBody("","")
        return fileApiService.disablePf(deleteInviteRequestBody)

    }

}
