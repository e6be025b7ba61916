package com.vallelia.jio.jiosdk.network.implementations

import com.vallelia.jio.jiosdk.http.retrofit.handleApiError
import com.vallelia.jio.jiosdk.http.retrofit.handleNetworkError
import com.vallelia.jio.jiosdk.http.retrofit.handleSuccess
import com.vallelia.jio.jiosdk.manager.PaginatedAPIResponse
import kotlinx.coroutines.CompletableDeferred
import unnamed.CallRequest
import unnamed.DataSourceType
import unnamed.NetworkRequestRunner
import unnamed.ShareApi2

// Each listing call sends its request, lets the result handlers complete a deferred,
// and awaits the page that results.
class ShareHTTPManager : ShareApi2 {

    /**
     * Every request in this class is sent under this single module key.
     */
    private val SHARE_MODULE = "JIO_SDK_MODULE"

    override suspend fun fetchSharedByMe(
        page: Int,
        sortOrder: String?,
        sortDirection: String?
    ): PaginatedAPIResponse? {
        val deferred = CompletableDeferred<PaginatedAPIResponse?>()
        // The direction is put straight in front of the order with no separator, so "asc" and
        // "name" give "ascname". A null part is written as the text "null".
        val sort = "$sortDirection$sortOrder"

        val request = CallRequest(
            SHARE_MODULE, "fetchSharedByMeService", dataSourceType = DataSourceType.NETWORK,
            hashMapOf("page" to page, "sort" to sort)
        )

        // The deferred is local and reaches only these three handlers, so one of them must
        // complete it for the await below to return.
        NetworkRequestRunner.instance.executeRequest(request)?.apply {
            this.handleSuccess(FetchSharedByMeSuccessHandler(deferred))
            this.handleNetworkError(FetchSharedByMeErrorHandler(this@ShareHTTPManager, deferred))
            this.handleApiError(FetchSharedErrorHandler(this@ShareHTTPManager, deferred))
        }
        // Returns whatever value the handler completed the deferred with, which may be null.
        return deferred.await()
    }

    override suspend fun fetchSharedWithMe(
        page: Int,
        sortOrder: String?,
        sortDirection: String?
    ): PaginatedAPIResponse? {
        val deferred = CompletableDeferred<PaginatedAPIResponse?>()
        // Built the same way as in fetchSharedByMe, including how a null part is written.
        val sort = "$sortDirection$sortOrder"

        val request = CallRequest(
            SHARE_MODULE, "fetchSharedWithMeService", dataSourceType = DataSourceType.NETWORK,
            hashMapOf("page" to page, "sort" to sort)
        )

        NetworkRequestRunner.instance.executeRequest(request)?.apply {
            this.handleSuccess(FetchSharedWithMeSuccessHandler(deferred))
            this.handleNetworkError(FetchSharedWithMeOnFailure(this@ShareHTTPManager, deferred))
            this.handleApiError(FetchSharedWithMeError(this@ShareHTTPManager, deferred))
        }
        return deferred.await()
    }

    override suspend fun fetchSharedWithMeOnlyFolders(
        page: Int,
        sortOrder: String?,
        sortDirection: String?
    ): PaginatedAPIResponse? {
        val deferred = CompletableDeferred<PaginatedAPIResponse?>()
        // Built the same way as in fetchSharedByMe.
        val sort = "$sortDirection$sortOrder"

        val request = CallRequest(
            SHARE_MODULE, "FetchSharedWithMeOnlyFoldersService",
            dataSourceType = DataSourceType.NETWORK,
            hashMapOf("page" to page, "sort" to sort)
        )

        NetworkRequestRunner.instance.executeRequest(request)?.apply {
            this.handleSuccess(FetchSharedWithMeOnlyFoldersSuccessHandler(deferred))
            this.handleNetworkError(ListSharedWithMeOnFailure(this@ShareHTTPManager, deferred))
            this.handleApiError(SharedWithMeErrorHandler(this@ShareHTTPManager, deferred))
        }
        return deferred.await()
    }

}
