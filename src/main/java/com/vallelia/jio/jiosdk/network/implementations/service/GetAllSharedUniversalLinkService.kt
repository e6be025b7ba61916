/*
 * Lists shared universal links through the injected ShareApi, reading sort and offset from the
 * optional map and always asking for 50 entries.
 */
package com.vallelia.jio.jiosdk.network.implementations.service

import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.ShareApi
import unnamed.SuspendProvider

class GetAllSharedUniversalLinkService(private val map: Map<*, *>?) : SuspendProvider<Any>, KoinComponent {
    private val fileApiService by inject<ShareApi>()
    val identifier = "getAllSharedUniversalLinkService"
    override suspend fun execute(): ApiResult<*> {
        val sort = map?.get("sort") as? String ?: ""
        // Missing or mistyped values fall back to an empty sort and offset 0; an offset stored as
        // a Long or a String is ignored, because only Int passes the cast.
        return fileApiService.getAllSharedUniversalLinks(
            sort = sort,
            limit = 50,
            offset = map?.get("offset") as? Int ?: 0
        )
    }

}
