/*
 * Asks JioApiService to validate an email address, using a request body taken from the caller's
 * parameter map.
 */
package com.vallelia.jio.jiosdk.network.implementations.service

import com.vallelia.jio.jiosdk.networkRetrofit.model.EmailValidatedRequestBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.JioApiService
import unnamed.SuspendProvider

class ValidateEmailIDService(
    private val map: Map<*, *>?
) : SuspendProvider<Any>,    KoinComponent {
    val identifier: String = "validateEmailIDService"

    val publicApiService: JioApiService by inject()
    override suspend fun execute(): Any? {
        // A null map, an absent key or a value of another type gives a default
        // EmailValidatedRequestBody, so validateEmail still runs.
        val emailValidatedRequestBody =  map?.get("emailValidatedRequestBody") as? EmailValidatedRequestBody
                ?: EmailValidatedRequestBody()
        return publicApiService?.validateEmail(emailValidatedRequestBody)
    }
}
