/*
 * Asks the injected contacts API for the last restore time and returns its ApiResult directly,
 * with no input taken from the constructor map.
 */
package com.vallelia.jio.jiosdk.network.implementations.service.contact

import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.ContactsApi
import unnamed.SuspendProvider

/**
 * Service class to get restore time
 *
 * @param map
 */
class GetRestoreTimeService(private val map: Map<*, *>?) : SuspendProvider<Any>,
    KoinComponent {

    val identifier = "GetRestoreTimeService"

    override suspend fun execute(): ApiResult<*>? {
        return contactApiService.getLastRestoreTime()
    }


    /**
     * Resolved lazily by Koin, so the module providing ContactsApi must be loaded before execute
     * is called.
     */
    val contactApiService: ContactsApi  by inject()
}
