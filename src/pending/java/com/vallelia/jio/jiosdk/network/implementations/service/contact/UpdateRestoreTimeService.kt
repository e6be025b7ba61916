package com.vallelia.jio.jiosdk.network.implementations.service.contact

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.ContactsApi
import unnamed.SuspendProvider

/**
 * Map is never read here.
 */
class UpdateRestoreTimeService(private val map: Map<*, *>?) : SuspendProvider<Any>, KoinComponent {

    /**
     * Koin resolves this lazily on first access, so a missing binding fails inside execute, not at
     * construction.
     */
    val contactApiService: ContactsApi by inject()

    val identifier: String = "UpdateRestoreTimeService"

    override suspend fun execute(): Any {
         return contactApiService.sendRestoreActivityLog()
    }

}
