package com.vallelia.jio.jiosdk.network.implementations.service.contact

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.ContactsApi
import unnamed.SuspendProvider

class DeleteAllContactsService(
    private val map: Map<*, *>?,
) : SuspendProvider<Any>, KoinComponent {
    /**
     * Koin resolves this lazily on first access, so a missing ContactsApi binding fails inside
     * execute(), not at construction.
     */
    val contactApiService: ContactsApi by inject()
    override val identifier: String = "DeleteAllContactsService"

    override suspend fun execute(): Any {
        return contactApiService.deleteCab()
    }
}
