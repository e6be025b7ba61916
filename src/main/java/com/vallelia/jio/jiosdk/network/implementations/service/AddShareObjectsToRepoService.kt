/*
 * Wraps one share call as a suspend provider. execute reads an AddShareObjectsToRepoRequestBody
 * from the caller's map under the key addShareObjectsToRepoRequestBody and hands it to
 * addObjectsToShare on the Koin-injected ShareApi.
 */
package com.vallelia.jio.jiosdk.network.implementations.service

import com.vallelia.jio.jiosdk.AddShareObjectsToRepoRequestBody
import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.ShareApi
import unnamed.SuspendProvider

class AddShareObjectsToRepoService(private val map: Map<*, *>?) : SuspendProvider<Any>,
    KoinComponent {

    val fileApiService: ShareApi by inject()


    val identifier: String = "addShareObjectsToRepoService"

    /**
     * Returns null without calling the API when the map is null, the key is absent or its value is
     * of another type.
     */
    override suspend fun execute(): ApiResult<*>? {
        return (map?.get("addShareObjectsToRepoRequestBody")
                as? AddShareObjectsToRepoRequestBody)?.let {
            fileApiService?.addObjectsToShare(it)
        }
    }

}
