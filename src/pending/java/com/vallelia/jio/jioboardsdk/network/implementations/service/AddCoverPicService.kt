package com.vallelia.jio.jioboardsdk.network.implementations.service

import com.vallelia.jio.jioboardsdk.network.retrofit.boardapi.AddCoverPicRequestBody
import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.BoardService2
import unnamed.SuspendProvider

class AddCoverPicService(private val map: Map<*,*>?) : SuspendProvider<Any>, KoinComponent {

    override val identifier: String = "AddCoverPicService"

    val fileApiService by inject<BoardService2>()

    override suspend fun execute(): ApiResult? {
        // A missing or wrongly typed body falls back to an empty AddCoverPicRequestBody, and a
        // missing board_key falls back to "".
        val body = map?.get("addCoverPicRequestBody") as? AddCoverPicRequestBody ?: AddCoverPicRequestBody()
        val boardKey = map?.get("board_key") as? String ?: ""
        // fileApiService is injected by Koin lazily, on its first use here.
        return fileApiService?.updateCoverPic(body, boardKey)
    }

}
