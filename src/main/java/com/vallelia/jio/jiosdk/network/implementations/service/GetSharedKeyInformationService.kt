/*
 * Fetches information for a shared key by reading loosely typed arguments out of a map and passing
 * them to the injected ShareApi.
 */
package com.vallelia.jio.jiosdk.network.implementations.service

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.SuspendProvider
import unnamed.ShareApi

class GetSharedKeyInformationService(private val map: Map<*, *>?) : SuspendProvider<Any?>,
    KoinComponent {
    val fileApiService: ShareApi by inject()
    val identifier: String = "getSharedKeyInformationService"

    override suspend fun execute(): Any {
        // Each entry is cast with as?, so a null map, a missing key or a value of the wrong type
        // becomes an empty string or zero instead of throwing.
        val shareKey = map?.get("shareKey") as? String ?: ""
        val folderKey = map?.get("folderKey") as? String ?: ""
        val sort = map?.get("sort") as? String ?: ""
        val offset = map?.get("offset") as? Int ?: 0
        val page = map?.get("page") as? Int ?: 0
        // The fifth argument is fixed at 50 and cannot be set through the map.
        return fileApiService.getShareKeyInfo(shareKey, folderKey, sort, 50, offset, page)
    }
}
