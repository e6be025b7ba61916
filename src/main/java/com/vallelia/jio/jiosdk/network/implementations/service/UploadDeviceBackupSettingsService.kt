/*
 * Uploads device backup settings through the SecurityApi that Koin resolves on first use.
 */
package com.vallelia.jio.jiosdk.network.implementations.service

import com.vallelia.jio.jiosdk.http.retrofit.file.UploadDeviceBackupSettingsRequestBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.SecurityApi
import unnamed.SuspendProvider

class UploadDeviceBackupSettingsService(
    private val map: Map<*, *>?
) : SuspendProvider<Any>, KoinComponent {
    val identifier: String = "UploadDeviceBackupSettings"

    val fileApiService by inject<SecurityApi>()
    override suspend fun execute(): Any? {
        // A null map, a missing key or a value of another type all fall back to a default body, so
        // the request is still sent.
        val uploadDeviceBackupSettingsRequestBody =  map?.get("uploadDeviceBackupSettingsRequestBody") as? UploadDeviceBackupSettingsRequestBody
                ?: UploadDeviceBackupSettingsRequestBody()
        // Sends the body's jsonObject rather than the body itself.
        return fileApiService?.updateBackupSettings(uploadDeviceBackupSettingsRequestBody.jsonObject)
    }
}
