/*
 * Creates a folder inside a private folder via the injected PrivateFolderNetworkService. Execute
 * reads the request under "body" and the ppfHash from the construction map, then returns the
 * service's typed ApiResult.
 */
package com.vallelia.jio.jiosdk.network.implementations.service

import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import com.vallelia.jio.jiosdk.network.implementations.privatefolder.CreateFolderInPrivateFolderRequest
import com.vallelia.jio.jiosdk.network.implementations.privatefolder.PrivateFolderObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import unnamed.PrivateFolderNetworkService
import unnamed.SuspendProvider

class PFCreateFolderService(private val map: Map<*, *>?) : SuspendProvider<ApiResult<PrivateFolderObject?>?>, KoinComponent {

    /**
     * parametersOf(this) hands this service instance to the Koin definition when the dependency is
     * first resolved.
     */
    private val pfNetworkService: PrivateFolderNetworkService by inject {
        parametersOf(this)
    }

    val identifier: String
        get() = "PFCreateFolderService"

    override suspend fun execute(): ApiResult<PrivateFolderObject?>? {
        // A missing or mistyped value becomes a request built from two empty strings, and a
        // missing ppfHash becomes an empty string, so the network call is always made.
        val createFolderRequest = map?.get("body") as? CreateFolderInPrivateFolderRequest
                ?: CreateFolderInPrivateFolderRequest("", "")
        val ppfHash = map?.get("ppfHash") as? String ?: ""
        return pfNetworkService.createFolderInPrivateFolder(ppfHash, createFolderRequest)
    }
}
