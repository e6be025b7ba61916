/*
 * Looks up a share link's password through the injected ShareApi using the share key from the
 * caller's map.
 */
package com.vallelia.jio.jiosdk.network.implementations.service

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.ShareApi
import unnamed.SuspendProvider

// Purpose: Get the password of a share link

internal class GetShareLinkPasswordService(private val map: Map<*, *>?) : SuspendProvider<Any>,
    KoinComponent {

    val identifier: String = "getShareLinkPasswordService"

    val fileApiService: ShareApi by inject()

    override suspend fun execute(): Any? {
        // A missing or non-String key becomes an empty string, which is still sent.
        val shareKey = map?.get("shareKey") as? String? ?: ""
        return fileApiService.getShareLinkPassword(shareKey)
    }
}
