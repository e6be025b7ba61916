/*
 * Sends a remove-member request for one board through the invite API, reading the board key and a
 * prebuilt request body from the argument map.
 */
package com.vallelia.jio.jioboardsdk.network.implementations.service

import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import com.vallelia.jio.jioboardsdk.network.retrofit.invite.RemoveMemberRequestId
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.SuspendProvider
import unnamed.InviteApi

class RemoveBoardMemberService(private val map: Map<*, *>?) : SuspendProvider<Any>, KoinComponent {

    val identifier = "RemoveBoardMemberService"
    val fileApiService: InviteApi by inject()
    override suspend fun execute(): ApiResult<*>? {
        val boardKey = map?.get("boardKey") as? String ?: ""
        // The body is stored under a different key from the board key; when it is absent or of
        // another type, a body built with null is sent instead.
        val id = map?.get("removeBoardMembersRequestBody") as? RemoveMemberRequestId
            ?: RemoveMemberRequestId(null)
        return fileApiService.removeBoardMember(boardKey,  id)

    }
}
