package com.vallelia.jio.jioboardsdk.network.implementations.service

import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.InviteApi
import unnamed.SuspendProvider

class VerifyBoardInviteLinkService(
    map: Map<*, *>?
) : SuspendProvider<Any>, KoinComponent {
    val identifier: String = "VerifyBoardInviteService"
    private val map = map

    override suspend fun execute(): ApiResult? {
        // A missing or non-String inviteCode becomes an empty string, and the lookup still runs.
        val inviteCode = map?.get("inviteCode") as? String ?: ""
        return fileApiService?.getInvite(inviteCode)
    }

    /**
     * This uses InviteApi, not BoardService.
     */
    val fileApiService: InviteApi by inject()
}
