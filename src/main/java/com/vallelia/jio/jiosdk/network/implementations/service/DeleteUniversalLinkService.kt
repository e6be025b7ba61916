/*
 * Removes a universal link through the injected ShareApi by share key, returning an ApiResult
 * typed to the raw OkHttp ResponseBody.
 */
package com.vallelia.jio.jiosdk.network.implementations.service

import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import okhttp3.ResponseBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.ShareApi
import unnamed.SuspendProvider

class DeleteUniversalLinkService(private val map: Map<*, *>?) :
    SuspendProvider<ApiResult<ResponseBody>?>, KoinComponent {
    override suspend fun execute(): ApiResult<ResponseBody>? {

        // A null map, missing key or non-String value becomes the empty string, and the delete
        // call is still made with it.
        val shareKey = map?.get("shareKey") as? String ?: ""
        return fileApiService.deleteUniversalLink(shareKey)
    }

    val fileApiService: ShareApi by inject()
    val identifier: String = "deleteUniversalLinkService"
}
