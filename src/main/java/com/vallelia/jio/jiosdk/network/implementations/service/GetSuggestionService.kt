/*
 * Runs a search suggestion query through the injected JioApiService, taking the query text, the
 * context and the page from the map.
 */
package com.vallelia.jio.jiosdk.network.implementations.service

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.JioApiService
import unnamed.SuspendProvider

class GetSuggestionService(private val map: Map<*, *>?) :
    SuspendProvider<Any?>, KoinComponent {
    val publicApiService: JioApiService by inject()
    val identifier: String = "getSuggestionService"

    override suspend fun execute(): Any? {
        // Missing or mistyped entries become empty strings or page 0, so the request is still sent
        // with blank values.
        val param = map?.get("param") as? String ?: ""
        val context = map?.get("context") as? String ?: ""
        val page = map?.get("page") as? Int ?: 0
        // The last argument is fixed at 50 and cannot be changed through the map.
        return publicApiService.searchSuggestion(param, context, page, 50)
    }
}
