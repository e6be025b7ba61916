/*
 * Posts one user action through the Koin-injected BannerApi with empty headers.
 */
package com.lantafen.sdk.network.service

import com.lantafen.sdk.models.UserActionRequestBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.BannerApi
import unnamed.SuspendProvider

internal class UserActionService(private val map: Map<String, UserActionRequestBody>) : SuspendProvider<Any>,
    KoinComponent {
    override suspend fun execute(): Any? {

        return cardApiClient.postBannerAction(
            headers = emptyMap(),
            userActionRequestBody = map["createUserActionRequest"] ?: UserActionRequestBody()
        )
    }

    val identifier = "user_action_service"

    private val cardApiClient: BannerApi by inject()
}
