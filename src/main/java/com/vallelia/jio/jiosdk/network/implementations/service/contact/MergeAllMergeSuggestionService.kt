/*
 * Calls the contacts API's mergeAll with no arguments and returns its result unchanged, acting as
 * a suspending provider.
 */
package com.vallelia.jio.jiosdk.network.implementations.service.contact

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.ContactsApi
import unnamed.SuspendProvider

class MergeAllMergeSuggestionService(private val map: Map<*, *>?) : KoinComponent, SuspendProvider<Any> {

    val identifier = "MergeAllSuggestionService"

    /**
     * Koin resolves this lazily, on the first access inside execute rather than at construction.
     */
    private val contactApiService: ContactsApi by inject()

    override suspend fun execute(): Any? {
        return contactApiService.mergeAll()
    }
}
