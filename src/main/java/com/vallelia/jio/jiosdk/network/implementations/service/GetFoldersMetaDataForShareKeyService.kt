/*
 * Fetches one page of a shared folder's nested contents through the injected ShareApi. It takes
 * the share key, folder key, page and sort order from the request map.
 */
package com.vallelia.jio.jiosdk.network.implementations.service

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.ShareApi
import unnamed.SuspendProvider

class GetFoldersMetaDataForShareKeyService(private val map: Map<*, *>?) : SuspendProvider<Any>, KoinComponent {

    override suspend fun execute(): Any? {
        val sortOrder = map?.get("sort") as? String ?: ""
        // Only an Int counts here, so a missing key or a Long or String value falls back to page
        // 0.
        val page = map?.get("page") as? Int ?: 0
        val shareKey = map?.get("shareKey") as? String ?: ""
        val folderKey = map?.get("folderKey") as? String ?: ""
        return fileApiService.getNestedShareFolder(shareKey,folderKey, page,100,sortOrder)
    }

    val identifier="getFoldersMetaDataForShareKeyService"
    val fileApiService: ShareApi by inject()
}
