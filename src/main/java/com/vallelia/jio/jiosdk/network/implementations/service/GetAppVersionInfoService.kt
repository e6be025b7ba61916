/*
 * Fetches app version info from the injected JioApiService and returns that result directly,
 * without reading the map argument. Unlike the sibling services, execute here declares a nullable
 * result.
 */
package com.vallelia.jio.jiosdk.network.implementations.service

import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.JioApiService
import unnamed.SuspendProvider

class GetAppVersionInfoService(private val map: Map<*, *>?) : SuspendProvider<Any>, KoinComponent {
    private val fileApiService by inject<JioApiService>()
    val identifier = "AppVersionInfoService"
    override suspend fun execute(): ApiResult<*>? {
        return fileApiService?.getAppVersion()

    }

}
