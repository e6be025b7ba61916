/*
 * Requests self-care redirection data through the injected JioApiService and returns it unchanged;
 * the constructor map is never read.
 */
package com.vallelia.jio.jiosdk.network.implementations.service

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.JioApiService
import unnamed.SuspendProvider

// Purpose: get Selfcare url information

internal class GetSelfCareRedirectionService(private val map: Map<*, *>?) : SuspendProvider<Any>,
    KoinComponent {

    val identifier: String = "getSSelfCareRedirectionService"

    /**
     * Lazily resolved from Koin when execute first runs.
     */
    val fileApiService: JioApiService by inject()

    override suspend fun execute(): Any? {
        return fileApiService.selfCareRedirection()
    }
}
