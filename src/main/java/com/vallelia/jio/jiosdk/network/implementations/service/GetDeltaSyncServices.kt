/*
 * Requests changes from the injected ShareApi since the date held in the map's "If-Modified-Since"
 * entry, either as a first delta request or by following "next_link".
 */
package com.vallelia.jio.jiosdk.network.implementations.service

import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.LogUtils
import unnamed.ShareApi
import unnamed.SuspendProvider

class GetDeltaSyncServices(private val map: Map<*, *>?) : SuspendProvider<Any>, KoinComponent {
    private val fileApiService by inject<ShareApi>()
    val identifier = "delta_sync_service"
    override suspend fun execute(): ApiResult<*> {
        val str = map?.get("next_link") as? String ?: ""
        // The same date string is passed on both paths, so a follow-up page carries the date used
        // for the first request.
        var lastUpdatedDate = map?.get("If-Modified-Since") as? String ?: ""
        LogUtils.error("next_link", str)
        LogUtils.error("headervalue", lastUpdatedDate)

        // An empty link (null map, or a missing or non-String value) selects getSyncDelta with the
        // fixed "1000" argument; otherwise fetchNextPage receives the link.
        return if (str.isEmpty()) {
            fileApiService.getSyncDelta(lastUpdatedDate, "1000")
        } else fileApiService.fetchNextPage(lastUpdatedDate, str)
    }

}
