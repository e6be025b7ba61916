/*
 * Copies from a share into a repo folder: the body, shareKey and folderKey are read from the
 * caller's map with defaults and passed to ShareApi.copyFromShareToRepo.
 */
package com.vallelia.jio.jiosdk.network.implementations.service

import com.vallelia.jio.jiosdk.CopyShareToRepoOrRepoToShareRequestBody
import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.ShareApi
import unnamed.SuspendProvider

internal class CopyFromShareToRepoService(private val map: Map<*, *>?) : SuspendProvider<Any>, KoinComponent {

    val fileApiService: ShareApi by inject()

    val identifier: String = "copyFromShareToRepoService"

    override suspend fun execute(): ApiResult<*>? {
        // This is the same map key and body type as the repo-to-share direction, so one body type
        // serves both copy directions.
        val body =  map?.get("copyShareToRepoOrRepoToShareRequestBody") as? CopyShareToRepoOrRepoToShareRequestBody ?: CopyShareToRepoOrRepoToShareRequestBody()
        val shareKey =  map?.get("shareKey") as? String ?: ""
        val folderKey =  map?.get("folderKey") as? String ?: ""
        return fileApiService.copyFromShareToRepo(body,shareKey,folderKey)
    }
}
