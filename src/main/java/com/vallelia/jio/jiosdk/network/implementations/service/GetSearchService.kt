/*
 * Runs a keyword search through the injected JioApiService using values from the caller's map,
 * returning the raw response.
 */
package com.vallelia.jio.jiosdk.network.implementations.service

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.JioApiService
import unnamed.SuspendProvider

// Purpose : get search results for selected keyword

internal class GetSearchService(private val map: Map<*, *>?) : SuspendProvider<Any>, KoinComponent {

    val identifier: String = "getSearchService"

    val publicApiService: JioApiService by inject()

    override suspend fun execute(): Any? {
        val context = map?.get("param") as? String? ?: ""
        val sourceName = map?.get("context") as? String? ?: ""
        // A missing or non-Int page defaults to 0; the value under "param" goes first and the one
        // under "context" second.
        val page = map?.get("page") as? Int? ?: 0
        // 50 results per page
        return publicApiService.searchKeyword(context, sourceName, page, 50)
    }
}
