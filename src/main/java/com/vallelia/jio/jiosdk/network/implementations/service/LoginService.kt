/*
 * Logs in through the injected JioApiService, choosing IDAM or SSO login by which request body the
 * map holds.
 */
package com.vallelia.jio.jiosdk.network.implementations.service

import com.vallelia.jio.jiosdk.http.retrofit.publicapi.LoginIdamRequestBody
import com.vallelia.jio.jiosdk.http.retrofit.publicapi.LoginSsoRequestBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.JioApiService
import unnamed.SuspendProvider

internal class LoginService(private val map: Map<*, *>?) : SuspendProvider<Any>, KoinComponent {
    val authPublicApiService: JioApiService by inject()
    val identifier: String = "login_service"

    override suspend fun execute(): Any? {


        // Any non-null value under the IDAM key selects the IDAM branch, and a value of the wrong
        // type is replaced by a default-constructed body. Otherwise the SSO body, or a default
        // one, is sent.
        return if(map?.get("loginIdamRequestBody") != null){
            authPublicApiService.idamLogin((map?.get("loginIdamRequestBody") as? LoginIdamRequestBody ?: LoginIdamRequestBody()).jsonObject)
        }else{
            authPublicApiService.login((map?.get("loginSsoRequestBody") as? LoginSsoRequestBody ?: LoginSsoRequestBody()).jsonObject)
        }
    }
}
