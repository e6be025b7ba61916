/*
 * Runs one request of an initial message sync. It reads nextLink, a modified-after value and a
 * chunk size from the parameter map, each defaulting to an empty string. Whether nextLink is empty
 * decides between a first request and a follow-up request built from that link.
 */
package com.vallelia.jio.msgsdk.network.service

import android.content.Context
import com.vallelia.jio.jiosdk.contact.AppUrls
import unnamed.SuspendProvider
import unnamed.MessagesApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class InitialMessageSyncService(private val map: Map<*, *>?) : SuspendProvider<Any>, KoinComponent {

    val messageApiService: MessagesApi by inject()
    val context: Context by inject()
    val identifier = "InitialMessageSync"

    override suspend fun execute(): Any? {
        val nextLink = map?.get("nextLink") as? String ?: ""
        val lastCallDate =
            map?.get("x-modified-after") as? String ?: ""
        val chunkSize = map?.get("X-Chunk-Size") as? String ?: ""

        // An empty nextLink means no earlier page, so the plain sync call is made with the date
        // and chunk size.
        return if (nextLink.isEmpty()) {
            messageApiService.syncMessages(
                lastCallDate,
                chunkSize
            )
        } else {
            // nextLink is joined onto the base message URL as a suffix, for example base "B/" plus
            // "p?n=2" gives "B/p?n=2".
            val nextLinkUrl: String = AppUrls.getInstance().baseMessageUrl + nextLink
            messageApiService.syncFromUrl(
                nextLinkUrl,
                lastCallDate,
                chunkSize
            )
        }

    }
}
