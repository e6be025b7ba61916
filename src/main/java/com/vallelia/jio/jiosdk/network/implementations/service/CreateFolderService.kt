/*
 * Creates a folder by passing the map's request body, or a default one, to ShareApi.createFolder.
 */
package com.vallelia.jio.jiosdk.network.implementations.service

import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import com.vallelia.jio.jiosdk.http.retrofit.file.CreateFolderRequestBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.ShareApi
import unnamed.SuspendProvider

internal class CreateFolderService(private val map: Map<*, *>?) : SuspendProvider<Any>, KoinComponent {

    val fileApiService: ShareApi by inject()
    val identifier: String = "create_folder_service"

    override suspend fun execute(): ApiResult<*>? {
        // The body type comes from http.retrofit.file, so a root-package CreateFolderRequestBody
        // stored under this key fails the cast and is replaced by a default.
        val body =  map?.get("createFolderRequestBody") as? CreateFolderRequestBody ?: CreateFolderRequestBody()
        return fileApiService.createFolder(body)
    }
}
