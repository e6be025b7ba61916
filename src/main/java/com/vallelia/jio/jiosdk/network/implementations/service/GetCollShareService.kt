/*
 * Fetches a collection share from the injected ShareApi, using three keys read from the optional
 * map.
 */
package com.vallelia.jio.jiosdk.network.implementations.service

import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.ShareApi
import unnamed.SuspendProvider

class GetCollShareService(private val map: Map<*, *>?) : SuspendProvider<Any>, KoinComponent {
    private val fileApiService by inject<ShareApi>()
    val identifier = "getCollShareService"
    override suspend fun execute(): ApiResult<*> {
        // The local names differ, but each map key reaches the parameter of the same name:
        // "shareKey" to shareKey, "tfKey" to tfKey, "objectKey" to objectKey.
        val parentId = map?.get("shareKey") as? String ?: ""
        // Unlike the other two values, tfKey has no default and stays null when absent or not a
        // String.
        val shareKey = map?.get("tfKey") as? String
        val id = map?.get("objectKey") as? String ?: ""
        return fileApiService.getCollShare(
            shareKey = parentId,
            tfKey = shareKey,
            objectKey = id
        )
    }

}
