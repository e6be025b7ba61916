package com.vallelia.jio.jiosdk.network.implementations.service

import com.vallelia.jio.jiosdk.http.retrofit.auth.RecoverAccountRequestBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.AuthApi
import unnamed.SuspendProvider

class RecoverAccountService(
    private val map: Map<*, *>?
    ) : SuspendProvider<Any>, KoinComponent {

    val authBaseApiService: AuthApi by inject()

   val identifier: String = "recover_account_service"

   override suspend fun execute(): Any? {
        // A null map or a mistyped entry still calls recoverAccount, then with a
        // default-constructed body.
        val body = (map?.get("recoverAccountRequestBody")) as? RecoverAccountRequestBody ?: RecoverAccountRequestBody()
        return authBaseApiService.recoverAccount(body)
    }
}
