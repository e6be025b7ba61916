/*
 * Looks up share details for a share key through the injected ShareApi, with the key taken from
 * the caller's map.
 */
package com.vallelia.jio.jiosdk.network.implementations.service

import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.ShareApi
import unnamed.SuspendProvider

class FetchInformationForShareKeyService (private val map: Map<*, *>?) :
    SuspendProvider<Any>, KoinComponent {
    val fileApiService: ShareApi by inject()

    val identifier: String = "fetchInformationForShareKeyService"

    override suspend fun execute(): ApiResult<*>? {
        // Starts empty so that a null map, a missing shareKey or a non-String value all send an
        // empty key to getShareInfo.
        var shareKey = ""
        if (map != null) {
            shareKey = map["shareKey"] as? String ?: ""
        }
        return fileApiService.getShareInfo(shareKey)
    }
}
