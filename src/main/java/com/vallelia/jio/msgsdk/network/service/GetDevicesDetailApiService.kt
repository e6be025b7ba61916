/*
 * Fetches the device list through the Koin-injected messages API and returns that call's result
 * unchanged.
 */
package com.vallelia.jio.msgsdk.network.service

import unnamed.SuspendProvider
import unnamed.MessagesApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class GetDevicesDetailApiService(private val map: Map<*, *>?) : SuspendProvider<Any>,
    KoinComponent {
    /**
     * Koin resolves this lazily on first access, inside execute.
     */
    val fileApiService: MessagesApi by inject()
    val identifier = "GetDevicesDetailService"
    override suspend fun execute(): Any? {

        return fileApiService.listDevices()
    }
}
