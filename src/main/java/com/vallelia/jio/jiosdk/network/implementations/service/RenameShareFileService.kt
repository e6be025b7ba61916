/*
 * Sends a share-file rename through the injected ShareApi, taking the request body and share key
 * from the caller's map.
 */
package com.vallelia.jio.jiosdk.network.implementations.service

import com.vallelia.jio.jiosdk.RenameShareFileRequestBody
import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import okhttp3.ResponseBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.ShareApi
import unnamed.SuspendProvider

class RenameShareFileService(private val map: Map<*, *>?) : SuspendProvider<ApiResult<out ResponseBody>?>,
    KoinComponent {
    val fileApiService: ShareApi by inject()
    val identifier: String = "renameShareFileService"

    /**
     * Returns null without making any call when the map is null or has no
     * RenameShareFileRequestBody under its key; a missing or non-String shareKey is passed on as
     * an empty string.
     */
    override suspend fun execute(): ApiResult<out ResponseBody>? =
        (map?.get("renameShareFileRequestBody") as? RenameShareFileRequestBody?)?.let { requestBody ->
            fileApiService?.renameShareFile(
                shareKey = map?.get("shareKey") as? String ?: "",
                body = requestBody
            )
        }
}
