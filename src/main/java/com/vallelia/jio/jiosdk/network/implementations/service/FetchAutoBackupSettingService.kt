/*
 * Requests the app settings from the injected ShareApi and passes its ApiResult back as is.
 */
package com.vallelia.jio.jiosdk.network.implementations.service

import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.ShareApi
import unnamed.SuspendProvider

class FetchAutoBackupSettingService(private val map: Map<*, *>?) : SuspendProvider<Any>, KoinComponent {
    /**
     * Koin resolves this lazily through inject(), so a ShareApi binding must be registered before
     * execute() first reads it.
     */
    val fileApiService: ShareApi by inject()

    val identifier: String = "FetchAutoBackupSettingService"

    override suspend fun execute(): ApiResult<*>? {
        return fileApiService?.getAppSettings()
    }
}
