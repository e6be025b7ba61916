package com.vallelia.jio.jiosdk.network.implementations.service

import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.SecurityApi
import unnamed.SuspendProvider

class GetAccountsForDeviceService(private val map: Map<*, *>?) : SuspendProvider<Any>, KoinComponent {


        private val fileApiService: SecurityApi by inject()

        val identifier: String = "GetAccountsForDeviceService"

        /**
         * The map is never read and the call takes no arguments, so every instance makes the same
         * request.
         */
        override suspend fun execute(): ApiResult? {
            return fileApiService.getDeviceAccounts()
        }

    }
