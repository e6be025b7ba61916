/*
 * Asks the injected ShareApi to fetch a playback URL, passing the URL from the request map with an
 * optional ppfHash.
 */
package com.vallelia.jio.jiosdk.network.implementations.service

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.ShareApi
import unnamed.SuspendProvider

class GetPlaybackUrlService(private val data: Map<*, *>?) : SuspendProvider<Any>, KoinComponent {
    override suspend fun execute(): Any? {
        val playback_url = (data?.get("playback_url") ?: "") as String
        // Stays null when the key is missing or not a String, while the URL falls back to an empty
        // string.
        val hash =data?.get("ppfHash") as? String

        return fileApiService.fetchUrl(hash,playback_url)
    }
    val identifier="get_playback_url_service"
    val fileApiService:ShareApi by inject()
}
