/*
 * Creates a native share from the body in the caller's map plus an optional tfKey, via
 * ShareApi.createNativeShare.
 */
package com.vallelia.jio.jiosdk.network.implementations.service

import com.vallelia.jio.jiosdk.NativeShareRequestBody
import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.ShareApi
import unnamed.SuspendProvider

internal class CreateCollShareService(private val map: Map<*, *>?) : SuspendProvider<Any>, KoinComponent {

    val fileApiService: ShareApi by inject()
    val identifier: String = "createCollShareService"

    override suspend fun execute(): ApiResult<*>? {
        val nativeShareRequestBody =  map?.get("nativeShareRequestBody") as? NativeShareRequestBody ?: NativeShareRequestBody()
        // Unlike the other keys in these services, this has no empty-string default: a missing or
        // non-String tfKey is passed on as null.
        val tfKey =  map?.get("tfKey") as? String
        return fileApiService.createNativeShare(tfKey, nativeShareRequestBody)
    }
}
