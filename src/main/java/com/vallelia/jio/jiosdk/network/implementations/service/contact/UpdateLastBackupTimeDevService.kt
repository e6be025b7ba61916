/*
 * Calls the contacts API's getLastBackupDevice with no arguments and returns whatever it yields as
 * this provider's result.
 */
package com.vallelia.jio.jiosdk.network.implementations.service.contact

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.ContactsApi
import unnamed.SuspendProvider

class UpdateLastBackupTimeDevService(private val map: Map<*, *>?) : KoinComponent, SuspendProvider<Any> {

    val identifier = "UpdateLastBackupTimeDevService"


    /**
     * Koin resolves this on first access, not at construction.
     */
    val contactApiService: ContactsApi by inject()

    override suspend fun execute(): Any? {
        return contactApiService.getLastBackupDevice()
    }
}
