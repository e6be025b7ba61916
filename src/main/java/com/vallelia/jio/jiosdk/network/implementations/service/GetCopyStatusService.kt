/*
 * Queries the status of a copy request through the injected ShareApi, identified by the map's
 * "shareKey" and "requestId" entries.
 */
package com.vallelia.jio.jiosdk.network.implementations.service

import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.ShareApi
import unnamed.SuspendProvider

class GetCopyStatusService(private val map: Map<*, *>?) : SuspendProvider<Any>, KoinComponent {
    private val fileApiService by inject<ShareApi>()
    val identifier = "getCopyStatusService"
    override suspend fun execute(): ApiResult<*> {
        // Either entry becomes an empty string when the map is null or the value is missing or not
        // a String, and the request is still made.
        val parentId = map?.get("shareKey") as? String ?: ""
        val requestId = map?.get("requestId") as? String ?: ""
        return fileApiService.getCopyStatus(
            shareKey = parentId,
            requestId = requestId
        )
    }

}
