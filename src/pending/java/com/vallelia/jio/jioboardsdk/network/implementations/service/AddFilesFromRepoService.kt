package com.vallelia.jio.jioboardsdk.network.implementations.service

import com.vallelia.jio.jioboardsdk.network.retrofit.boardapi.AddFilesFromRepoRequestBody
import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.BoardService2
import unnamed.SuspendProvider

class AddFilesFromRepoService(private val map: Map<*, *>?) : SuspendProvider<Any>, KoinComponent {

    override val identifier: String = "AddFilesFromRepo"

    val fileApiService by inject<BoardService2>()

    override suspend fun execute(): ApiResult? {
        // A missing body falls back to an empty request body. The identifier does not match the
        // class name.
        val body = map?.get("addFilesFromRepoRequestBody") as? AddFilesFromRepoRequestBody ?: AddFilesFromRepoRequestBody()
        // A missing destinationBoardKey becomes "" and is still sent.
        val destinationBoardKey = map?.get("destinationBoardKey") as? String ?: ""
        return fileApiService?.addFilesFromRepo(body, destinationBoardKey)
    }

}
