/*
 * Sends a repo-to-repo copy by taking the request body from the caller's untyped map and passing
 * it to the injected ShareApi.
 */
package com.vallelia.jio.jiosdk.network.implementations.service

import com.vallelia.jio.jiosdk.CopyRepoToRepoRequestBody
import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.ShareApi
import unnamed.SuspendProvider

internal class CopyFromRepoToRepoService(private val map: Map<*, *>?) : SuspendProvider<Any>, KoinComponent {

    val fileApiService: ShareApi by inject()

    val identifier: String = "copyFromRepoToRepoService"

    override suspend fun execute(): ApiResult<*>? {
        // A null map, a missing key or a value of the wrong type falls back to a
        // default-constructed body instead of throwing.
        val copyRepoToRepoRequestBody =  map?.get("copyRepoToRepoRequestBody") as? CopyRepoToRepoRequestBody ?: CopyRepoToRepoRequestBody()
        return fileApiService.copyFromRepoToRepo(copyRepoToRepoRequestBody)
    }
}
