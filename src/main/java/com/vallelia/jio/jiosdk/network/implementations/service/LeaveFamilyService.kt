/*
 * Asks the injected JioApiService to leave the family and returns its result unchanged; the
 * parameter map is never read.
 */
package com.vallelia.jio.jiosdk.network.implementations.service

import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.JioApiService
import unnamed.SuspendProvider

internal class LeaveFamilyService(private val map: Map<*, *>?):  SuspendProvider<Any>,
    KoinComponent {
    val publicApiService: JioApiService by inject()
    val identifier: String = "leaveFamilyService"

    override suspend fun execute(): ApiResult<*>? {

        return publicApiService.leaveFamily()
    }

}
