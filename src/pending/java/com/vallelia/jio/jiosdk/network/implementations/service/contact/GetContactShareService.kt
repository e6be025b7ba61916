package com.vallelia.jio.jiosdk.network.implementations.service.contact

import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.ContactsApi
import unnamed.SuspendProvider

class GetContactShareService (private val map: Map<*, *>?) : SuspendProvider<Any>,
    KoinComponent {


    val identifier = "getContactShareService"

    override suspend fun execute(): ApiResult? {

        // Each entry that is missing or of another type falls back to an empty string or false, so
        // the search is still sent instead of failing.
        val displayName = map?.get("displayName") as? String ?: ""
        val isgeneric = map?.get("isgeneric") as? Boolean ?: false
        val offset = map?.get("X-Offset") as? String ?: ""
        val chunkSize = map?.get("X-Chunk-Size") as? String ?: ""

        return contactApiService?.searchShareContacts(offset,chunkSize,displayName, isgeneric)

    }
    val contactApiService: ContactsApi  by inject()
}
