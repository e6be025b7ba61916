/*
 * Fetches stream info through the injected ShareApi and returns it unchanged; the constructor map
 * is ignored.
 */
package com.vallelia.jio.jiosdk.network.implementations.service

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.ShareApi
import unnamed.SuspendProvider

internal class GetRecentlyStreamAudioService(private val map: Map<*, *>?) : SuspendProvider<Any>,
    KoinComponent {

    val identifier: String = "RecentlyStreamAudioService"

    /**
     * Resolved lazily from Koin on first access, inside execute.
     */
    val fileApiService: ShareApi by inject()

    override suspend fun execute(): Any? {
        return fileApiService.getStreamInfo()
    }
}
