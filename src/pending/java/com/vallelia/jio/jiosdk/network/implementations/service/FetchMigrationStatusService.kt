package com.vallelia.jio.jiosdk.network.implementations.service

import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import com.vallelia.jio.jiosdk.http.retrofit.auth.FetchMigrationStatusPutRequestBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.AuthApi
import unnamed.SuspendProvider

class FetchMigrationStatusService(private val map: Map<*, *>?) : SuspendProvider<Any>,
    KoinComponent {
    private val authBaseApiService: AuthApi by inject()

    val identifier: String = "fetch_migration_status_service"

    override suspend fun execute(): ApiResult? {
        val lbCookie = map?.get("lb-cookie") as? String ?: ""
        val json = map?.get("fetchMigrationStatusPutRequestBody") as? FetchMigrationStatusPutRequestBody

        // Returns null without any request when the body is missing or isn't a
        // FetchMigrationStatusPutRequestBody; a missing or non-String cookie is sent as "".
        return json?.let { putRequestBody -> authBaseApiService.updateUserMigration(lbCookie, putRequestBody.jsonObject) }
    }


}
