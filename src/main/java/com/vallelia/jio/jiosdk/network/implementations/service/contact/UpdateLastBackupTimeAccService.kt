/*
 * Calls the contacts API's getLastBackupUserId with no arguments and returns whatever it yields as
 * this provider's result.
 */
package com.vallelia.jio.jiosdk.network.implementations.service.contact

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.ContactsApi
import unnamed.SuspendProvider

class UpdateLastBackupTimeAccService(private val map: Map<*, *>?) : KoinComponent, SuspendProvider<Any> {

    val identifier = "UpdateLastBackupTimeAccService"

    /**
     * This field is public, and Koin injects it lazily on first access.
     */
    val contactApiService: ContactsApi by inject()

    override suspend fun execute(): Any? {
        return contactApiService.getLastBackupUserId()
    }
}
