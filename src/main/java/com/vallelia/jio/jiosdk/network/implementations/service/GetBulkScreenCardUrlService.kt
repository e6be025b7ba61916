/*
 * Fetches the screen card list from the injected SecurityApi, passing along headers taken from the
 * argument map's "bulk_screen_cards_headermap" entry.
 */
package com.vallelia.jio.jiosdk.network.implementations.service

import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.SecurityApi
import unnamed.SuspendProvider

class GetBulkScreenCardUrlService(private val map: Map<*, *>?) : SuspendProvider<Any>, KoinComponent {
    private val securityApiService by inject<SecurityApi>()
    val identifier = "get_bulk_screen_card_url_service"
    override suspend fun execute(): ApiResult<*> {
        // The cast is unchecked, so only the outer Map type is tested; a null map or a non-Map
        // value gives an empty header map.
        val headerMap = map?.get("bulk_screen_cards_headermap") as? Map<String, String> ?: mapOf<String, String>()
        return securityApiService.getScreenCardsList(headerMap)

    }

}
