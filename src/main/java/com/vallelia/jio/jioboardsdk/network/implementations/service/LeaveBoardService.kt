/*
 * Issues a leave-board call through the invite API for the board key read from the argument map.
 */
package com.vallelia.jio.jioboardsdk.network.implementations.service

import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.SuspendProvider
import unnamed.InviteApi

class LeaveBoardService(private val map: Map<*, *>?) : SuspendProvider<Any>, KoinComponent {

    val identifier = "LeaveBoardService"
    val fileApiService: InviteApi by inject()
    override suspend fun execute(): ApiResult<*>? {
        // A null map or missing key yields an empty key, which is still sent.
        val boardKey = map?.get("boardKey") as? String ?: ""
        return fileApiService?.leaveBoard(boardKey)

    }
}
