package com.vallelia.jio.jiosdk.network.implementations

import com.vallelia.jio.jiosdk.SharedKeyInfoRequestBody
import com.vallelia.jio.jiosdk.SharedSessionRequestBody
import com.vallelia.jio.jiosdk.http.retrofit.handleApiError
import com.vallelia.jio.jiosdk.http.retrofit.handleNetworkError
import com.vallelia.jio.jiosdk.http.retrofit.handleSuccess
import kotlinx.coroutines.CompletableDeferred
import unnamed.CallRequest
import unnamed.DataSourceType
import unnamed.NetworkRequestRunner
import unnamed.ShareApi2

// Share-link password, share session and shared key information lookups.
// Each sends a request and routes the result to success, network-error and
// API-error handlers, then waits for one of them to complete the deferred result.
class ShareHTTPManager: ShareApi2 {

    // Public function call(s)

    override suspend fun getShareLinkPassword(shareKey: String): GetShareLinkPasswordResponse? {
        val deferred = CompletableDeferred<GetShareLinkPasswordResponse?>()

        // The share key travels in extraParams, and the service named below decides how it is
        // sent.
        val path = HashMap<String, Any>()
        path["shareKey"] = shareKey
        val request1 = CallRequest(
            module = "JIO_SDK_MODULE",
            serviceName = "getShareLinkPasswordService",
            dataSource = DataSourceType.NETWORK,
            extraParams = path
        )

        // When this returns null, none of the handlers below are attached.
        val networkResponse1 = NetworkRequestRunner.executeRequest(request1)

        networkResponse1?.handleSuccess(ShareLinkPasswordSuccess(deferred))
        networkResponse1?.handleNetworkError(GetShareLinkPasswordNetworkError(this, deferred))
        networkResponse1?.handleApiError(GetShareLinkPasswordError(this, deferred))

        return deferred.await()
    }

    override suspend fun getShareSession(shareKey: String, password: String?): GetShareSessionResponse? {
        val deferred = CompletableDeferred<GetShareSessionResponse?>()

        val requestBody = SharedSessionRequestBody(shareKey, password)
        val path = HashMap<String, Any>()
        path["sharedSessionRequestBody"] = requestBody
        val request2 = CallRequest(
            module = "JIO_SDK_MODULE",
            serviceName = "getShareSessionService",
            dataSource = DataSourceType.NETWORK,
            extraParams = path
        )
        val networkResponse2 = NetworkRequestRunner.executeRequest(request2)

        networkResponse2?.handleSuccess(ShareSessionSuccess(deferred))
        networkResponse2?.handleNetworkError(GetShareSessionOnFailure(this, deferred))
        networkResponse2?.handleApiError(GetShareSessionError(this, deferred))

        return deferred.await()
    }

    override suspend fun getSharedKeyInformation(
        shareKey: String,
        folderKey: String?,
        password: String?,
        page: Int,
        sortOrder: String
    ): GetShareKeyInfoResponse? {

        val deferred = CompletableDeferred<GetShareKeyInfoResponse?>()

        // Pages are 50 items each, so page 0 gives offset 0 and page 3 gives offset 150.
        val offset = page * 50
        // Only the exact, case-sensitive value "objectName" sorts by name ascending. Any other
        // value, including null-like or differently cased strings, sorts by newest created date
        // first.
        val sortOrderString = if(sortOrder == "objectName") {
            "+shareName"
        } else {
            "-createdDate"
        }
        // Values are nullable so that a null folderKey is still put under its key rather than left
        // out.
        val path = HashMap<String, Any?>()
        path["shareKey"] = shareKey
        path["folderKey"] = folderKey
        path["sort"] = sortOrderString
        path["offset"] = offset
        // Both page and the derived offset go into the same map, so changing the page size only
        // affects offset.
        path["page"] = page

        // If password is provided, use the password-protected service
        val request3 = if (password != null) {
            val requestBody = SharedKeyInfoRequestBody(password)
            // The body is added only on the password branch. Both branches build their request
            // from this same map.
            path["sharedKeyInfoRequestBody"] = requestBody
            CallRequest(
                module = "JIO_SDK_MODULE",
                serviceName = "getSharedKeyInformationWithPasswordService",
                dataSource = DataSourceType.NETWORK,
                extraParams = path
            )
        } else {
            // No password, use regular service
            CallRequest(
                module = "JIO_SDK_MODULE",
                serviceName = "getSharedKeyInformationService",
                dataSource = DataSourceType.NETWORK,
                extraParams = path
            )
        }
        val networkResponse3 = NetworkRequestRunner.executeRequest(request3)

        networkResponse3?.handleSuccess(SharedKeyInfoSuccess(deferred))
        networkResponse3?.handleNetworkError(GetShareKeyInfoIOFailure(this, deferred))
        networkResponse3?.handleApiError(GetShareKeyInfoErrorHandler(this, deferred))

        return deferred.await()
    }

}
