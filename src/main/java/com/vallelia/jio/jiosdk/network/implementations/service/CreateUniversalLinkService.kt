/*
 * Runs the share API's createUniversalLink call: execute takes a request body and an optional
 * tfKey string from the constructor map and returns the resulting ApiResult.
 */
package com.vallelia.jio.jiosdk.network.implementations.service

import com.vallelia.jio.jiosdk.CreateUniversalLinkRequestBody
import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.ShareApi
import unnamed.SuspendProvider

class CreateUniversalLinkService(private val map: Map<*, *>?) :
    SuspendProvider<ApiResult<*>?>, KoinComponent {
    override suspend fun execute(): ApiResult<*>? {
        val body = map?.get("createUniversalLinkRequestBody") as? CreateUniversalLinkRequestBody
        val tfKey = map?.get("tfKey") as? String
        // Without a CreateUniversalLinkRequestBody no request is made and null is returned, while
        // a missing tfKey is passed on as null.
        return if (body != null) {
            fileApiService?.createUniversalLink(tfKey,body)
        }else null

    }

    val fileApiService: ShareApi by inject()
    val identifier: String = "createUniversalLinkService"
}
