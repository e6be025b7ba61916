/*
 * Takes a rename request and a private-folder hash from the map and passes both to the injected
 * private-folder network service.
 */
package com.vallelia.jio.jiosdk.network.implementations.service

import com.vallelia.jio.jiosdk.network.implementations.privatefolder.RenamePrivateFolderObjectRequest
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.PrivateFolderNetworkService
import unnamed.SuspendProvider

class PFRenameObjectService(private val map: Map<*, *>?) : SuspendProvider<Any>, KoinComponent {
    val identifier: String = "PFRenameObjectService"

    private val pfNetworkService: PrivateFolderNetworkService by inject()

    override suspend fun execute(): Any? {
        val ppfHash: String = map?.get("ppfHash") as? String ?: ""
        // If the body is missing or of another type, the service is not called and execute returns
        // null; a missing hash is sent as an empty string.
        return (map?.get("body") as? RenamePrivateFolderObjectRequest)?.let {
            pfNetworkService.renamePrivateFolderObject(
                ppfHash,
                it
            )
        }
    }
}
