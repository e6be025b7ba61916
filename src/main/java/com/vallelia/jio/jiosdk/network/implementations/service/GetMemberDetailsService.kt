/*
 * Requests the member details from the injected JioApiService with no parameters and returns the
 * response unchanged.
 */
package com.vallelia.jio.jiosdk.network.implementations.service

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.JioApiService
import unnamed.SuspendProvider

class GetMemberDetailsService(private val map: Map<*, *>?) : SuspendProvider<Any>, KoinComponent {

    override suspend fun execute(): Any? {
        return publicApiService.getMemberDetails()
    }

    val identifier="getMemberDetailsService"
    /**
     * Koin resolves this lazily, on first access inside execute.
     */
    val publicApiService: JioApiService by inject()
}
