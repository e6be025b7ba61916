/*
 * Deletes objects from a private folder via the injected PrivateFolderNetworkService. Execute
 * reads the delete request under "body" and the ppfHash from the construction map and returns the
 * service's ApiResult.
 */
package com.vallelia.jio.jiosdk.network.implementations.service

import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import com.vallelia.jio.jiosdk.network.implementations.privatefolder.DeletePrivateFolderObjectRequest
import okhttp3.ResponseBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import unnamed.PrivateFolderNetworkService
import unnamed.SuspendProvider

class PFDeleteObjectService(
    private val map: Map<*, *>?,
) : SuspendProvider<ApiResult<ResponseBody?>>, KoinComponent {
    /**
     * As in the folder-creation service, this instance is passed to the Koin definition on first
     * resolution.
     */
    private val pfNetworkService: PrivateFolderNetworkService by inject {
        parametersOf(this)
    }

    val identifier: String
        get() = "PFDeleteObjectsService"

    override suspend fun execute(): ApiResult<ResponseBody?>? {
        // A missing or mistyped body becomes a default DeletePrivateFolderObjectRequest, and a
        // missing ppfHash becomes an empty string; both reach the network call unchanged.
        val deletePrivateFolderObjectRequest = map?.get("body") as? DeletePrivateFolderObjectRequest
            ?: DeletePrivateFolderObjectRequest()
        val ppfHash = map?.get("ppfHash") as? String ?: ""
        return pfNetworkService.deletePrivateFolderObject(
            ppfHash, deletePrivateFolderObjectRequest
        )
    }
}
