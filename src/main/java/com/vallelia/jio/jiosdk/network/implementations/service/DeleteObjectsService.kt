/*
 * Deletes objects through the injected ShareApi, using the DeleteRequestBody found in the
 * constructor map and returning the call's ApiResult.
 */
package com.vallelia.jio.jiosdk.network.implementations.service

import com.vallelia.jio.jiosdk.DeleteRequestBody
import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.ShareApi
import unnamed.SuspendProvider

class DeleteObjectsService(private val map: Map<*, *>?) :
    SuspendProvider<ApiResult<*>?>, KoinComponent {
    override suspend fun execute(): ApiResult<*>? {
        // A missing or mistyped entry yields a default DeleteRequestBody, so deleteObjects is
        // called in every case.
        return fileApiService?.deleteObjects(map?.get("deleteRequestBody") as? DeleteRequestBody
            ?: DeleteRequestBody())

    }

    val fileApiService: ShareApi by inject()
    val identifier: String = "deleteObjectsService"
}
