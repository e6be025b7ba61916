/*
 * Creates a folder inside a share from a body, shareKey and folderKey taken from the caller's map,
 * via ShareApi.createFolderInShare.
 */
package com.vallelia.jio.jiosdk.network.implementations.service

import com.vallelia.jio.jiosdk.CreateFolderRequestBody
import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.ShareApi
import unnamed.SuspendProvider

internal class CreateFolderForShareService(private val map: Map<*, *>?) : SuspendProvider<Any>, KoinComponent {

    val fileApiService: ShareApi by inject()

    val identifier: String = "createFolderForShareService"

    override suspend fun execute(): ApiResult<*>? {
        // This CreateFolderRequestBody comes from the root jiosdk package, not the
        // http.retrofit.file type used by CreateFolderService, even though the map key is the
        // same.
        val body =  map?.get("createFolderRequestBody") as? CreateFolderRequestBody ?: CreateFolderRequestBody()
        val shareKey =  map?.get("shareKey") as? String ?: ""
        val folderKey =  map?.get("folderKey") as? String ?: ""
        return fileApiService.createFolderInShare(body,shareKey,folderKey)
    }
}
