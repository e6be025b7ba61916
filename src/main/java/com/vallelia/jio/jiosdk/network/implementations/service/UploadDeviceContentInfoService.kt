/*
 * Uploads device content info through the SecurityApi that Koin injects lazily, in the same way as
 * the backup-settings service.
 */
package com.vallelia.jio.jiosdk.network.implementations.service

import com.vallelia.jio.jiosdk.http.retrofit.file.UploadDeviceContentInfoRequestBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.SecurityApi
import unnamed.SuspendProvider

class UploadDeviceContentInfoService(private val map: Map<*, *>?) : SuspendProvider<Any>,
    KoinComponent {
    val fileApiService by inject<SecurityApi>()
    val identifier: String = "UploadDeviceContentInfo"
    override suspend fun execute(): Any? {

        // The body comes from the caller's map under uploadDeviceContentInfoRequestBody, and a
        // null map, absent key or wrong type yields a default body instead.
        val uploadDeviceContentInfoRequestBody =
            map?.get("uploadDeviceContentInfoRequestBody") as? UploadDeviceContentInfoRequestBody
                ?: UploadDeviceContentInfoRequestBody()
        return fileApiService?.updateDeviceContent(uploadDeviceContentInfoRequestBody.jsonObject)
    }
}
