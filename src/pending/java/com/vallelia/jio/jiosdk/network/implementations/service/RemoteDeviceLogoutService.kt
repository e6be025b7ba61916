package com.vallelia.jio.jiosdk.network.implementations.service

import com.vallelia.jio.jiosdk.http.retrofit.security.LogoutRequestBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.SecurityApi
import unnamed.SuspendProvider

class RemoteDeviceLogoutService(private val map: Map<*, *>?) :
    SuspendProvider<Any>,
    KoinComponent {

   val identifier: String = "remote_device_logout_service"

    /**
     * Injection Point for security APIs.
     */
    val securityApiService: SecurityApi by inject()

   override suspend fun execute(): Any? {
        // A missing or mistyped logoutRequestBody still triggers logout, sending the default
        // body's jsonObject.
        val body = (map?.get("logoutRequestBody")) as? LogoutRequestBody ?: LogoutRequestBody()
        return securityApiService?.logout(body.jsonObject)
    }

}
