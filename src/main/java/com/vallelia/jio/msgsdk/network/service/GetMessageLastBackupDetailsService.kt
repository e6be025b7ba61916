/*
 * Asks the injected messages API for last-backup details of one device. The device name comes from
 * the parameter map.
 */
package com.vallelia.jio.msgsdk.network.service

import unnamed.SuspendProvider
import unnamed.MessagesApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class GetMessageLastBackupDetailsService(private val map: Map<*, *>?) : SuspendProvider<Any>,
    KoinComponent {
    val inviteApiService: MessagesApi by inject()
    val identifier = "GetMessageLastBackupDetailsService"
    override suspend fun execute(): Any? {
        val nextLink =
            map?.get("nextLink") as? String
        // If the map is null, the key is absent or the value is not a String, the name becomes an
        // empty string.
        val deviceName =
            map?.get("X-Device-Name") as? String ?: ""

        return inviteApiService.getLastBackup(deviceName)
    }
}
