package com.vallelia.jio.jiosdk.network.implementations.service

import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import com.vallelia.jio.jiosdk.http.retrofit.security.EnablePFRequestBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.SecurityApi
import unnamed.SuspendProvider

class EnablePrivateFolderService(private val map: Map<*, *>?) : SuspendProvider<Any>, KoinComponent {
    val fileApiService: SecurityApi by inject()

    val identifier: String = "PFEnableService"

    override suspend fun execute(): ApiResult? {
        // Reads the generic "body" key; if the map is null, lacks it or holds another type, a body
        // with one empty string is sent.
        val deleteInviteRequestBody = (map?.get("body") as? EnablePFRequestBody) ?: EnablePFRequestBody("")
        return fileApiService.enablePf(deleteInviteRequestBody)
    }
}
