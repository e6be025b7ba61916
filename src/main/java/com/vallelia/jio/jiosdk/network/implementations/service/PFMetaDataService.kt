/*
 * Collects private-folder listing parameters from a loosely typed map and forwards them to the
 * injected PrivateFolderNetworkService, returning its result unchanged.
 */
package com.vallelia.jio.jiosdk.network.implementations.service

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.PrivateFolderNetworkService
import unnamed.SuspendProvider

class PFMetaDataService(private val map: Map<*, *>?) : SuspendProvider<Any>, KoinComponent {

    val identifier: String = "PFMetaDataService"

    private val pfNetworkService: PrivateFolderNetworkService by inject()

    /**
     * Missing or wrongly typed entries fall back to empty strings and page 0, so a page stored as
     * a Long also becomes 0; sort joins direction then order, so "desc" and "name" give
     * "descname".
     */
    override suspend fun execute(): Any? {
        // The third parameter keeps its default value.
        return pfNetworkService.fetchPrivateFolderMetaData(
            map?.get("ppfHash") as? String ?: "",
            (map?.get("page") as? Int) ?: 0,
            folderKey = map?.get("folderKey") as? String ?: "",
            sort = "${(map?.get("sortDirection") as? String) ?: ""}${map?.get("sortOrder") as? String ?: ""}"
        )
    }

}
