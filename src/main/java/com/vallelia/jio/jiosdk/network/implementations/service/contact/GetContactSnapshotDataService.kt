/*
 * Fetches the contact snapshot summary through the injected contacts API and returns that result
 * unchanged, taking nothing from the constructor map.
 */
package com.vallelia.jio.jiosdk.network.implementations.service.contact

import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.ContactsApi
import unnamed.SuspendProvider

class GetContactSnapshotDataService(private val map: Map<*, *>?) : SuspendProvider<Any>,
    KoinComponent {

    val identifier = "GetContactSnapshotDataService"

    override suspend fun execute(): ApiResult<*>? {
        return fileApiService.getSnapshotSummary()
    }


    /**
     * Koin resolves this lazily on first access, so a missing ContactsApi binding only fails when
     * execute runs.
     */
    val fileApiService: ContactsApi  by inject()
}
