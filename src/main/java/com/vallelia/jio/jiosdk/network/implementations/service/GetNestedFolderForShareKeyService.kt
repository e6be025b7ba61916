/*
 * Reads the share key, folder key, page and sort order from the request map. It then asks the
 * injected ShareApi for that shared folder's info, one 100-item page at a time.
 */
package com.vallelia.jio.jiosdk.network.implementations.service

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.ShareApi
import unnamed.SuspendProvider

class GetNestedFolderForShareKeyService(private val map: Map<*, *>?) : SuspendProvider<Any>,
    KoinComponent {

    override suspend fun execute(): Any? {
        val sortOrder = map?.get("sort") as? String ?: ""
        val page = map?.get("page") as? Int ?: 0
        val shareKey = map?.get("shareKey") as? String ?: ""
        val folderKey = map?.get("folderKey") as? String ?: ""
        // Arguments go in the order share key, folder key, page, page size, sort. Page defaults to
        // 0 and sort to an empty string.
        return fileApiService.getShareFolderInfo(
            shareKey, folderKey, page, 100, sortOrder
        )
    }

    val identifier = "GetNestedFolderForShareKeyService"
    val fileApiService: ShareApi by inject()
}
