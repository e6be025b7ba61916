package com.vallelia.jio.jiosdk.network.implementations.service

import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import com.vallelia.jio.jiosdk.http.retrofit.auth.TroubleLoginRequestBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.AuthApi
import unnamed.SuspendProvider

class TroubleLoginService(private val map: Map<*, *>?) : SuspendProvider<Any>, KoinComponent {

    val authBaseApiService: AuthApi by inject()

    val identifier: String = "trouble_login_service"

    override suspend fun execute(): ApiResult? {
        // Falls back to a default-constructed body when the entry is absent or of another type;
        // the call is made either way.
        val troubleLoginRequestBody =
            map?.get("troubleLoginRequestBody") as? TroubleLoginRequestBody ?: TroubleLoginRequestBody()
        return authBaseApiService.troubleLogin(troubleLoginRequestBody)
    }
}
