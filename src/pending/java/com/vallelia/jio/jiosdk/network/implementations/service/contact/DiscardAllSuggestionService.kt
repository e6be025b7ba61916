package com.vallelia.jio.jiosdk.network.implementations.service.contact

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.ContactsApi
import unnamed.SuspendProvider

class DiscardAllSuggestionService(private val map: Map<*, *>?,) : SuspendProvider<Any>, KoinComponent {
    /**
     * Koin resolves this lazily when execute() first reads it, not when the service is
     * constructed.
     */
    val contactApiService: ContactsApi by inject()
    override val identifier: String = "DiscardAllSuggestion"

    override suspend fun execute(): Any {
        return contactApiService.discardAllMerges()
    }
}
