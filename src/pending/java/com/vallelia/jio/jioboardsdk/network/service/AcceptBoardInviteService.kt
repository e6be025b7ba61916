package com.vallelia.jio.jioboardsdk.network.service

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.InviteApi
import unnamed.SuspendProvider

class AcceptBoardInviteService(private val map: Map<*, *>?) :
    SuspendProvider<Any>, KoinComponent {

    val identifier: String = "accept_board_invite_service"

    val inviteApiService: InviteApi by inject()

    override suspend fun execute(): Any? {
        // A missing, null or non-String "inviteKey" becomes an empty string, which is still sent
        // to acceptInvite.
        val inviteKey = map?.get("inviteKey") as? String ?: ""
        return inviteApiService.acceptInvite(inviteKey)
    }
}
