/*
 * Clears messages through the Koin-injected messages API and returns that call's result as Any?.
 */
package com.vallelia.jio.msgsdk.network.service

import unnamed.SuspendProvider
import unnamed.MessagesApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MessageDeleteAllService(private val map: Map<*, *>?) : SuspendProvider<Any>,
    KoinComponent {
    /**
     * Koin resolves this lazily, on first use inside execute.
     */
    val fileApiService: MessagesApi by inject()
    val identifier = "MessageDeleteAllService"
    override suspend fun execute(): Any? {

        return fileApiService.clearMessages()
    }
}
