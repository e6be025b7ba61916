/*
 * Fetches the user record from the injected SecurityApi and returns its ApiResult. The map is not
 * used.
 */
package com.vallelia.jio.jiosdk.network.implementations.service

import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.SecurityApi
import unnamed.SuspendProvider

class GetUserQuotaService(private val map: Map<*, *>?) :
    SuspendProvider<Any?>, KoinComponent {
    val fileApiService: SecurityApi by inject()
    val identifier: String = "GetUserQuotaService"

    override suspend fun execute(): ApiResult<*>? {
        // fileApiService is non-null, so the safe call never short-circuits, and whatever getUser
        // returns is passed straight through.
        return fileApiService?.getUser()
    }
}
