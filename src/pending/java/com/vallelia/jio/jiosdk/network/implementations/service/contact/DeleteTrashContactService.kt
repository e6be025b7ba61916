package com.vallelia.jio.jiosdk.network.implementations.service.contact

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.ContactsApi
import unnamed.SuspendProvider

class DeleteTrashContactService(
    private val map: Map<*, *>?,
) : SuspendProvider<Any>, KoinComponent {
    /**
     * Koin looks this up on first use, so constructing the service never touches the container.
     */
    val contactApiService: ContactsApi by inject()
    override val identifier: String = "DeleteTrashContactService"

    override suspend fun execute(): Any {
        return contactApiService.getTrashContacts()
    }
}
