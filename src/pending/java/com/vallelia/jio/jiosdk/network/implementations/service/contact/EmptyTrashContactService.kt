package com.vallelia.jio.jiosdk.network.implementations.service.contact

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.ContactsApi
import unnamed.SuspendProvider

class EmptyTrashContactService(
    private val map: Map<*, *>?,
) : SuspendProvider<Any>, KoinComponent {
    /**
     * This is private and lazily injected. The ContactsApi instance is fetched from Koin when
     * execute() first runs.
     */
    private val contactApiService: ContactsApi by inject()
    override val identifier: String = "EmptyTrashContactService"

    override suspend fun execute(): Any {
        return contactApiService.emptyTrash()
    }
}
