/*
 * Requests a page of getSharedWithMe results through the injected ShareApi, with the page number
 * and sort key read from the constructor map.
 */
package com.vallelia.jio.jiosdk.network.implementations.service

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.ShareApi
import unnamed.SuspendProvider

class FetchSharedWithMeService(private val map: Map<*, *>?) : SuspendProvider<Any> , KoinComponent{
        private val fileApiService: ShareApi by inject()

        val identifier: String = "fetchSharedWithMeService"

        override suspend fun execute(): Any? {
            val sort = map?.get("sort") as? String ?: ""
            val page = map?.get("page") as? Int ?: 0
            // The page size is always 100, so page 2 covers items 200 to 299 if pages start at 0.
            return fileApiService.getSharedWithMe(page, 100, sort)
        }

    }
