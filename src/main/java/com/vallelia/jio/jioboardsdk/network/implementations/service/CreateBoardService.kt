/*
 * Sends one create-board request whose body is taken from the argument map.
 */
package com.vallelia.jio.jioboardsdk.network.implementations.service

import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import com.vallelia.jio.jioboardsdk.network.retrofit.boardapi.CreateBoardRequestBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.SuspendProvider
import unnamed.BoardService2

class CreateBoardService(private val map: Map<*, *>?) : SuspendProvider<Any>, KoinComponent {

    val identifier = "CreateBoardService"
    val fileApiService: BoardService2 by inject()
    override suspend fun execute(): ApiResult<*>? {
        // If the map is null, lacks the key or holds another type, a default-constructed body is
        // sent in its place.
        val createBoardRequestBody = map?.get("createBoardRequestBody") as? CreateBoardRequestBody ?: CreateBoardRequestBody()
        return fileApiService.createBoard(createBoardRequestBody)

    }
}
