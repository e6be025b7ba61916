/*
 * Requests storage information from the injected JioApiService and returns its ApiResult
 * unchanged. The constructor map is accepted but never read.
 */
package com.vallelia.jio.jiosdk.network.implementations.service

import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.JioApiService
import unnamed.SuspendProvider

class GetStorageService(private val map: Map<*, *>?) : SuspendProvider<Any?>,
    KoinComponent {
    val fileApiService: JioApiService by inject()
    val identifier: String = "getStorageService"

    /**
     * Koin resolves fileApiService lazily on first access, so a missing definition fails here
     * rather than at construction.
     */
    override suspend fun execute(): ApiResult<*> {
        return fileApiService.getStorage()
    }
}
