package com.vallelia.jio.jioboardsdk.network.service

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.InviteApi
import unnamed.SuspendProvider

/**
 * Fetches the member list for a board.
 * Params: map["boardKey"] as String
 */
class GetBoardMembersService(private val map: Map<*, *>?) :
    SuspendProvider<Any>, KoinComponent {

    val identifier: String = "get_board_member_service"

    val inviteApiService: InviteApi by inject()

    override suspend fun execute(): Any? {
        // A missing or non-String "boardKey" does not fail here; an empty key is passed to
        // getBoardMembers.
        val boardKey = map?.get("boardKey") as? String ?: ""
        return inviteApiService.getBoardMembers(boardKey)
    }
}
