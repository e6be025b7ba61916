package com.vallelia.jio.jiosdk.network.implementations.service.contact

import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.ContactsApi
import unnamed.SuspendProvider

/**
 * Service class for get Dedupe and merge summary
 *
 * @param map
 */
class GetDeDupeMergeSummaryService(private val map: Map<*, *>?) : SuspendProvider<Any>,
    KoinComponent {

    val identifier = "GetDeDupeMergeSummaryService"

    /**
     * Execute and return the result from fileApiService
     *
     * @return ApiResult
     */
    override suspend fun execute(): ApiResult<*>? {
        // The map is unused here. The summary comes straight from the injected ContactsApi, which
        // Koin resolves lazily on first access.
        return fileApiService.getDeDupeSummary()
    }
    

    val fileApiService: ContactsApi  by inject()
}
