/*
 * Downloads an invoice as a raw response body through the default injected JioApiService, for the
 * order reference number stored under "orderRefNo" in the parameter map.
 */
package com.vallelia.jio.jiosdk.network.implementations.service

import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import okhttp3.ResponseBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.JioApiService
import unnamed.SuspendProvider

internal class InvoiceDownloadService(private val map: Map<*, *>?) : SuspendProvider<ApiResult<ResponseBody>>, KoinComponent {
    val publicApiService: JioApiService by inject()
    val identifier: String = "invoiceDownloadService"

    override suspend fun execute(): ApiResult<ResponseBody>? {
        // A missing map, a missing key or a non-String value falls back to a default string, and
        // the download call is still made.
        val orderNumber = map?.get("orderRefNo") as? String ?: ""
      return  publicApiService.downloadInvoice(orderNumber)
    }
}
