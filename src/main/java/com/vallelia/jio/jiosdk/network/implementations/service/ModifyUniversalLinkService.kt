/*
 * Calls the injected ShareApi to modify a universal link. The share key, tfKey and request body
 * are all read from the construction map.
 */
package com.vallelia.jio.jiosdk.network.implementations.service

import com.vallelia.jio.jiosdk.ModifyUniversalLinkRequestBody
import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import okhttp3.ResponseBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.ShareApi
import unnamed.SuspendProvider

class ModifyUniversalLinkService(private val map: Map<*, *>?) : SuspendProvider<ApiResult<*>?>, KoinComponent {
    val fileApiService: ShareApi by inject()
    val identifier: String
        get() = "modifyUniversalLinkService"

    override suspend fun execute(): ApiResult<*>? {
        val modifyUniversalLinkRequestBody = map?.get("modifyUniversalLinkRequestBody") as? ModifyUniversalLinkRequestBody
        // tfKey stays nullable and is passed through as is, while a missing shareKey becomes an
        // empty string.
        val tfKey = map?.get("tfKey") as? String
        val shareKey = map?.get("shareKey") as? String ?: ""
        // Without a request body of the right type, no call is made and execute returns null, so
        // callers must handle a null result.
        if (modifyUniversalLinkRequestBody != null) {
            return fileApiService?.modifyUniversalLink(shareKey, tfKey, modifyUniversalLinkRequestBody)
        }
        return null
    }
}
