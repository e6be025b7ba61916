/*
 * Updates a share through the injected ShareApi, passing a request body and an optional tfKey,
 * both read from the argument map.
 */
package com.vallelia.jio.jiosdk.network.implementations.service

import com.vallelia.jio.jiosdk.UpdateShareRequestBody
import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.ShareApi
import unnamed.SuspendProvider

class UpdateCollShareService(private val map: Map<*, *>?) : SuspendProvider<Any>, KoinComponent {
    val fileApiService: ShareApi by inject()

    val identifier: String = "updateCollShareService"

    override suspend fun execute(): ApiResult<*>? {
        // Falls back to a default-constructed body when the entry is missing or holds another
        // type.
        val updateShareRequestBody = map?.get("updateShareRequestBody") as? UpdateShareRequestBody
            ?: UpdateShareRequestBody()
        // This is null when absent and is passed on unchanged as the named tfKey argument.
        val tfKey: String? = map?.get("tfKey") as? String
        return fileApiService?.updateShare(
            tfKey = tfKey,
            updateShareRequestBody
        )
    }
}
