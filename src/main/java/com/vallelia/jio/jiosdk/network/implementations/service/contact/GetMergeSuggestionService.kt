package com.vallelia.jio.jiosdk.network.implementations.service.contact

import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.ContactsApi
import unnamed.SuspendProvider

/**
 * Service class for get merge suggestion
 *
 * @param map
 */
class GetMergeSuggestionService(private val map: Map<*, *>?) : SuspendProvider<Any>,
    KoinComponent {

    val identifier = "GetMergeSuggestionService"

    /**
     * Execute and return the result from fileApiService
     *
     * @return ApiResult
     */
    override suspend fun execute(): ApiResult<*>? {
        // A missing or non-string loadMergeSuggestion_url entry becomes an empty string. That
        // empty string is still passed to downloadUrl rather than rejected.
        val url = map?.get("loadMergeSuggestion_url") as? String ?: ""
        return fileApiService.downloadUrl(url)
    }


    val fileApiService: ContactsApi  by inject()
}
