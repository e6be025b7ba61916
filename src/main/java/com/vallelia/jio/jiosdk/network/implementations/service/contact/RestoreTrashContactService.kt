/*
 * Calls the contacts API's restoreTrash with no arguments and returns its result, acting as a
 * suspending provider.
 */
package com.vallelia.jio.jiosdk.network.implementations.service.contact

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.ContactsApi
import unnamed.SuspendProvider

class RestoreTrashContactService(private val map: Map<*, *>?) : KoinComponent, SuspendProvider<Any> {

    val identifier = "RestoreTrashContactService"

    /**
     * Koin injects this lazily, so it is resolved when execute first runs.
     */
    private val contactApiService: ContactsApi by inject()

    override suspend fun execute(): Any? {
        return contactApiService.restoreTrash()
    }
}
