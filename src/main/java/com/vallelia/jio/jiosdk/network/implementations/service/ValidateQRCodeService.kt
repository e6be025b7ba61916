/*
 * Sends the request body found in the given map to SecurityApi.validateQrCode when execute runs.
 */
package com.vallelia.jio.jiosdk.network.implementations.service

import unnamed.SecurityApi
import com.vallelia.jio.jiosdk.http.retrofit.security.ValidateQRCodeRequestBody
import unnamed.SuspendProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ValidateQRCodeService(private val map: Map<*, *>?) : SuspendProvider<Any>, KoinComponent {
    val fileApiService: SecurityApi by inject()
    val identifier: String = "ValidateQRCodeService"

    override suspend fun execute(): Any? {
        // A null map, an absent key or a wrongly typed value falls back to a default body rather
        // than failing.
        return fileApiService.validateQrCode(map?.get("validateQRCodeRequestBody") as? ValidateQRCodeRequestBody?: ValidateQRCodeRequestBody())
    }
}
