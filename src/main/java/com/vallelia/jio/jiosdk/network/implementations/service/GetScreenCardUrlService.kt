/*
 * Fetches screen cards through the injected SecurityApi, pulling headers, module name and screen
 * name out of the caller's map and passing them in that order.
 */
package com.vallelia.jio.jiosdk.network.implementations.service

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.SecurityApi
import unnamed.SuspendProvider

// Purpose: Get the Screen Card information

internal class GetScreenCardUrlService(private val map: Map<*, *>?) : SuspendProvider<Any>,
    KoinComponent {

    val identifier: String = "get_screen_card_url_service"

    val securityApiService: SecurityApi by inject()

    override suspend fun execute(): Any? {
        // Each absent or mistyped entry becomes an empty map or an empty string instead of
        // failing.
        val headerMap: Map<String, String> =
            (map?.get("screen_card_headermap") as? Map<String, String>)
                ?: mapOf()
        val moduleName = (map?.get("moduleName") as? String?) ?: ""
        val screenName = (map?.get("screenName") as? String?) ?: ""
        return securityApiService.getScreenCards(headerMap, moduleName, screenName)
    }
}
