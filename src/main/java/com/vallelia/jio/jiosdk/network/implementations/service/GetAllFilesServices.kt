/*
 * Requests files from the injected ShareApi, either as an initial sync or as the page named by the
 * map's "next_link" entry.
 */
package com.vallelia.jio.jiosdk.network.implementations.service

import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.LogUtils
import unnamed.ShareApi
import unnamed.SuspendProvider

class GetAllFilesServices(private val map: Map<*, *>?) : SuspendProvider<Any> , KoinComponent {
    private val fileApiService by inject<ShareApi>()
    val identifier = "get_all_file_service"
    override suspend fun execute(): ApiResult<*> {
        // A null map, a missing key or a non-String value all yield an empty string, which selects
        // getInitialSync; otherwise the link goes unchanged to fetchNextPageNoHeader.
        val str = map?.get("next_link") as? String ?: ""
        LogUtils.error("next_link", str)

        return if (str.isEmpty()) {
            fileApiService.getInitialSync("1000")
        } else fileApiService.fetchNextPageNoHeader(str)
    }

}
