/*
 * Runs a user search on the injected JioApiService, taking the search text from the map entry
 * searchName.
 */
package com.vallelia.jio.jiosdk.network.implementations.service

import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.JioApiService
import unnamed.SuspendProvider

class EnterpriseSearchNameService(private val map: Map<*, *>?): SuspendProvider<Any>, KoinComponent {
    val fileApiService: JioApiService by inject()

    val identifier: String = "enterpriseSearchNameService"

    override suspend fun execute(): ApiResult<*>? {
        // A null map, a missing entry or a non-String value becomes an empty name, so the search
        // request is still sent.
        val name =  (map?.get("searchName") as? String) ?: ""
       return fileApiService.searchUsers("M", name)
    }

}
