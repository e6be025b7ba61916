/*
 * Posts a shared key request body to the injected ShareApi, along with the same key, folder, sort
 * and paging arguments as the plain lookup. It returns null without any network call when the map
 * holds no usable body.
 */
package com.vallelia.jio.jiosdk.network.implementations.service

import com.vallelia.jio.jiosdk.SharedKeyInfoRequestBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.SuspendProvider
import unnamed.ShareApi

class GetSharedKeyInformationWithPasswordService(private val map: Map<*, *>?) :
    SuspendProvider<Any?>, KoinComponent {
    val fileApiService: ShareApi by inject()
    val identifier: String = "getSharedKeyInformationWithPasswordService"

    override suspend fun execute(): Any? {
        // A missing body, or a value of another type, yields null here, and that null is what
        // skips the request below.
        val sharedKeyInfoRequestBody =
            map?.get("sharedKeyInfoRequestBody") as? SharedKeyInfoRequestBody
        // The remaining entries fall back to empty strings or zero in the same way when they are
        // absent or mistyped.
        val shareKey = map?.get("shareKey") as? String ?: ""
        val folderKey = map?.get("folderKey") as? String ?: ""
        val sort = map?.get("sort") as? String ?: ""
        val offset = map?.get("offset") as? Int ?: 0
        val page = map?.get("page") as? Int ?: 0

        return if (sharedKeyInfoRequestBody != null) {
            // The body goes second, after the share key, and the fixed 50 sits between sort and
            // offset.
            fileApiService.postShareKeyInfo(
                shareKey,
                sharedKeyInfoRequestBody,
                folderKey,
                sort,
                50,
                offset,
                page
            )
        } else null
    }
}
