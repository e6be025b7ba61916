package com.vallelia.jio.jiosdk.network.implementations.service.contact

import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import com.vallelia.jio.jiosdk.http.retrofit.contact.GetMergedContactRequestBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.ContactsApi
import unnamed.SuspendProvider

class GetMergedContactService (private val map: Map<*, *>?) : SuspendProvider<Any>,
    KoinComponent {


    val identifier = "getmergedcontactservice"

    override suspend fun execute(): ApiResult? {

        // A missing or differently typed request body is replaced by a default
        // GetMergedContactRequestBody, so mergeVcard always receives a body.
        val reqBody = map?.get("getMergedContactRequestBody") as? GetMergedContactRequestBody
            ?: GetMergedContactRequestBody()

        return contactApiService?.mergeVcard(reqBody)
    }
    val contactApiService: ContactsApi  by inject()
}
