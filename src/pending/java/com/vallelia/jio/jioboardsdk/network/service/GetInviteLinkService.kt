package com.vallelia.jio.jioboardsdk.network.service

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.InviteApi
import unnamed.SuspendProvider

class GetInviteLinkService(private val map: Map<*, *>?) : SuspendProvider<Any>, KoinComponent {

    val inviteApiService: InviteApi by inject()

    val identifier: String
        get() = "get_board_invite_link_service"

    override suspend fun execute(): Any? {
        // A missing or non-String "boardKey" becomes an empty string, so joinBoard is still called
        // rather than skipped.
        val boardId = map?.get("boardKey") as? String ?: ""
        return inviteApiService.joinBoard(boardId)
    }

}
