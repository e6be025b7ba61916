package com.vallelia.jio.jiosdk.network.implementations

import android.content.Context
import com.vallelia.jio.jiosdk.AddShareObjectsToRepoRequestBody
import com.vallelia.jio.jiosdk.CopyRepoToRepoRequestBody
import com.vallelia.jio.jiosdk.CopyShareToRepoOrRepoToShareRequestBody
import com.vallelia.jio.jiosdk.contact.AppUrls
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import com.vallelia.jio.jiosdk.http.retrofit.handleApiError
import com.vallelia.jio.jiosdk.http.retrofit.handleNetworkError
import com.vallelia.jio.jiosdk.http.retrofit.handleSuccess
import com.vallelia.jio.jiosdk.manager.PaginatedAPIResponse
import com.vallelia.jio.jiosdk.networkRetrofit.NetworkHelper
import com.vallelia.jio.jiosdk.networkRetrofit.model.ErrorResponse
import kotlinx.coroutines.CompletableDeferred
import unnamed.CallRequest
import unnamed.DataSourceType
import unnamed.NetworkRequestRunner
import unnamed.ShareApi2

class ShareHTTPManager(private val context: Context) : ShareApi2 {
    private val TAG: String = "ShareHTTPManager"

    init {
        // Make sure the service URLs are loaded before any request is made
        if (AppUrls.getInstance().baseNmsUrl == null) {
            AppUrls.getInstance().reUpdateUrls()
        }
    }

    /**
     * Builds the error for a failure on the client side rather than from the server, tagged with
     * the given object id and status ERROR_CLIENT_FAILURE.
     */
    private fun createNewErrorResponseObjectForClientError(nObjectId: String): ErrorResponse {
        return ErrorResponse(
            "ClientFailure",
            "ClientFailure",
            NetworkHelper.errorMSG,
            null,
            nObjectId,
            NetworkHelper.ERROR_CLIENT_FAILURE
        )
    }

    /**
     * Exception counterpart of the client-failure ErrorResponse, with the same id, code, message
     * and status code.
     */
    fun createNewErrorResponseObjectForClientErrorJioTejException(nObjectId: String): JioTejException {
        return JioTejException().apply {
            setId("ClientFailure")
            setCode("ClientFailure")
            setError(NetworkHelper.errorMSG)
            setErrors(null)
            setStatusCode(NetworkHelper.ERROR_CLIENT_FAILURE)
        }
    }

    override suspend fun addShareObjectsToRepo(
        objectKeys: ArrayList<String>,
        shareKey: String,
        destinationFolderKey: String
    ): AddShareObjectsToRepoResponse? {
        val callback = CompletableDeferred<AddShareObjectsToRepoResponse?>()
        // The body takes shareKey, destinationFolderKey, objectKeys in that order, unlike this
        // method's parameters.
        val addShareObjectsToRepoRequestBody = AddShareObjectsToRepoRequestBody(shareKey, destinationFolderKey, objectKeys)
        val requestParams = hashMapOf<String, Any>(
            Pair("addShareObjectsToRepoRequestBody", addShareObjectsToRepoRequestBody)
        )
        val callRequest = CallRequest(
            "JIO_SDK_MODULE",
            "addShareObjectsToRepoService",
            DataSourceType.NETWORK,
            requestParams
        )
        // The cast throws if the runner returns anything other than an ApiResult; a null result
        // skips all three handlers.
        val apiResult = NetworkRequestRunner
            .executeRequest(callRequest) as ApiResult?

        apiResult?.handleSuccess(AddShareObjectsToRepoSuccessHandler(callback))
        apiResult?.handleNetworkError(AddShareObjectsFailureHandler(this, callback))
        apiResult?.handleApiError(AddShareObjectsErrorHandler(this, callback))

        // Suspends until one of the handlers completes callback; a null value is passed back to
        // the caller as is.
        return callback.await()
    }

    override suspend fun copyFromRepoToRepo(copyRepoToRepoRequestBody: CopyRepoToRepoRequestBody): PaginatedAPIResponse? {
        val callback = CompletableDeferred<PaginatedAPIResponse?>()
        val requestParams = hashMapOf<String, Any>(
            Pair("copyRepoToRepoRequestBody", copyRepoToRepoRequestBody)
        )
        val callRequest = CallRequest(
            "JIO_SDK_MODULE",
            "copyFromRepoToRepoService",
            DataSourceType.NETWORK,
            requestParams
        )

        val apiResult = NetworkRequestRunner
            .executeRequest(callRequest) as ApiResult?

        apiResult?.handleSuccess(CopyRepoToRepoSuccessHandler(callback))
        apiResult?.handleNetworkError(CopyRepoToRepoCallback(this, callback))
        apiResult?.handleApiError(CopyRepoToRepoFinalizer(this, callback))

        return callback.await()
    }

    override suspend fun copyFromRepoToShare(
        copyShareToRepoOrRepoToShareRequestBody: CopyShareToRepoOrRepoToShareRequestBody,
        shareKey: String,
        folderKey: String
    ): StatusUrLResponse? {
        val callback = CompletableDeferred<StatusUrLResponse?>()
        // folderKey is sent under the key "destObjectKey", not under its own name.
        val requestParams = hashMapOf<String, Any>(
            Pair("copyShareToRepoOrRepoToShareRequestBody", copyShareToRepoOrRepoToShareRequestBody),
            Pair("shareKey", shareKey),
            Pair("destObjectKey", folderKey)
        )
        val callRequest = CallRequest(
            "JIO_SDK_MODULE",
            "copyFromRepoToShareService",
            DataSourceType.NETWORK,
            requestParams
        )
        // The cast throws if the runner returns anything other than an ApiResult; a null result
        // skips all three handlers.
        val apiResult = NetworkRequestRunner
            .executeRequest(callRequest) as ApiResult?

        apiResult?.handleSuccess(CopyRepoToShareSuccessHandler(callback))
        apiResult?.handleNetworkError(CopyErrorHandler(this, callback))
        apiResult?.handleApiError(CopyToShareError(this, callback))

        // Suspends until one of the handlers completes callback; a null value is passed back to
        // the caller as is.
        return callback.await()
    }

}
