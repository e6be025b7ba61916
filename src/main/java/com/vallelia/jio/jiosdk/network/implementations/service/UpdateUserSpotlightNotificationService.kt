/*
 * Updates the spotlight notification setting through the injected SecurityApi, using a body stored
 * in the constructor's map.
 */
package com.vallelia.jio.jiosdk.network.implementations.service

import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import com.vallelia.jio.jiosdk.http.retrofit.security.UpdateSpotlightNotificationSettingRequestBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.SecurityApi
import unnamed.SuspendProvider

class UpdateUserSpotlightNotificationService(private val map: Map<*, Any?>?) : SuspendProvider<Any?>, KoinComponent {
    val identifier: String
        get() = "UpdateSpotlightNotificationSettingService"
    private val securityApiService: SecurityApi by inject()

    /**
     * When the key is absent or maps to null, this returns null and makes no call. A present value
     * of the wrong type is replaced by a default body and is still sent.
     */
    override suspend fun execute(): ApiResult<*>? =
        map?.get("updateSpotlightNotificationSettingRequestBody")?.let {
            securityApiService.updateSpotlightNotificationSetting(
                it as? UpdateSpotlightNotificationSettingRequestBody
                    ?: UpdateSpotlightNotificationSettingRequestBody()
            )
        }
}
