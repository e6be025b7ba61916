package com.vallelia.jio.jiosdk.network.implementations.service.contact

import com.vallelia.jio.jiosdk.http.retrofit.contact.DiscardMergeSuggestionRequestBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.ContactsApi
import unnamed.SuspendProvider

class DiscardMergeSuggestionService(private val map: Map<*, *>?,) : SuspendProvider<Any>, KoinComponent {
    val contactApiService: ContactsApi by inject()
    override val identifier: String = "DiscardMergeSuggestionService"

    override suspend fun execute(): Any? {
        // This expects a built DiscardMergeSuggestionRequestBody, not a String like the sibling
        // services. A wrong type or a missing key sends a default-constructed body.
        val reqBody = map?.get("discardMergeSuggestionRequestBody") as? DiscardMergeSuggestionRequestBody
            ?: DiscardMergeSuggestionRequestBody()
        return contactApiService?.discardMergeSuggestion(reqBody)
    }
}
