/*
 * Sends an account deletion request through the injected SecurityApi, taking the body from the
 * constructor map under "deleteAccountRequestBody" and returning the call's ApiResult.
 */
package com.vallelia.jio.jiosdk.network.implementations.service

import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import com.vallelia.jio.jiosdk.http.retrofit.security.DeleteAccountRequestBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.SecurityApi
import unnamed.SuspendProvider

class DeleteAccountService(private val map: Map<*, *>?) :
    SuspendProvider<ApiResult<*>?>, KoinComponent {
    override suspend fun execute(): ApiResult<*>? {
        // Any absent or wrongly typed entry, including a null map, is replaced by a default
        // DeleteAccountRequestBody, so the call always goes out.
        return fileApiService?.deleteAccount(map?.get("deleteAccountRequestBody") as? DeleteAccountRequestBody
            ?: DeleteAccountRequestBody())

    }

    /**
     * Koin's inject resolves this lazily, on its first use inside execute.
     */
    val fileApiService: SecurityApi by inject()
    val identifier: String = "DeleteAccountService"
}
