package com.vallelia.jio.jioboardsdk.network.implementations.service

import com.vallelia.jio.jioboardsdk.network.retrofit.boardapi.UpdateBoardMetadataRequestBody
import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.BoardService2
import unnamed.SuspendProvider

class UpdateBoardMetadataService(
    map: Map<*, *>?
) : SuspendProvider<Any>, KoinComponent {
    val identifier: String = "UpdateBoardMetadataService"
    private val map = map
    override suspend fun execute(): ApiResult? {
        val raw: Any? = map?.get("updateBoardMetadataRequestBody")
        // A missing key or a value of another type falls back to a default body rather than
        // failing.
        val body = raw as? UpdateBoardMetadataRequestBody ?: UpdateBoardMetadataRequestBody()
        // Only the operations list is passed on; nothing else in the body reaches the call.
        val operations = body.operations
        return fileApiService?.updateMetadata(operations)
    }

    val fileApiService: BoardService2 by inject()
}
