/*
 * Requests a page of getSharedByMe results through the injected ShareApi, with the page number and
 * sort key read from the constructor map.
 */
package com.vallelia.jio.jiosdk.network.implementations.service

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.ShareApi
import unnamed.SuspendProvider

class FetchSharedByMeService(private val map: Map<*, *>?) : SuspendProvider<Any> , KoinComponent{
    private val fileApiService: ShareApi by inject()

    val identifier: String = "fetchSharedByMeService"

    override suspend fun execute(): Any? {
        val sort = map?.get("sort") as? String ?: ""
        val page = map?.get("page") as? Int ?: 0
        // The page size is always 100. A null or empty map requests page 0 with the fallback sort
        // value.
        return fileApiService.getSharedByMe(page, 100, sort)
    }

}
