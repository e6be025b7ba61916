package com.vallelia.jio.jiosdk.network.implementations

import com.vallelia.jio.jiosdk.CopyShareToRepoOrRepoToShareRequestBody
import com.vallelia.jio.jiosdk.CreateFolderRequestBody
import com.vallelia.jio.jiosdk.NativeShareRequestBody
import com.vallelia.jio.jiosdk.ShareRecipientsRequest
import com.vallelia.jio.jiosdk.http.retrofit.handleApiError
import com.vallelia.jio.jiosdk.http.retrofit.handleNetworkError
import com.vallelia.jio.jiosdk.http.retrofit.handleSuccess
import com.vallelia.jio.jiosdk.manager.PaginatedFileObject
import kotlinx.coroutines.CompletableDeferred
import unnamed.CallRequest
import unnamed.DataSourceType
import unnamed.NetworkRequestRunner
import unnamed.ShareApi2

// Share operations that copy content from a share to a repository, create collection
// shares, and create folders for a share, each by sending a request and handling the result.
internal class ShareHTTPManager: ShareApi2 {

    override suspend fun copyFromShareToRepo(copyShareToRepoOrRepoToShareRequestBody: CopyShareToRepoOrRepoToShareRequestBody, shareKey: String, folderKey: String): StatusUrLResponse? {
        // The deferred holds a non-null value, so whatever await returns here is never null even
        // though the declared return type allows it.
        val deferred = CompletableDeferred<StatusUrLResponse>()
        val params: MutableMap<String, Any?> = HashMap()
        params["copyShareToRepoOrRepoToShareRequestBody"] = copyShareToRepoOrRepoToShareRequestBody
        params["shareKey"] = shareKey
        params["folderKey"] = folderKey
        // The module and service names pick which request runs; the params travel with it under
        // these literal keys.
        val execute = CallRequest("JIO_SDK_MODULE", "copyFromShareToRepoService", DataSourceType.NETWORK, params)
        // Each handler is registered on the same request result
        val result = NetworkRequestRunner.executeRequest(execute)
        result?.handleSuccess(copyFromShareToRepoSuccess(deferred))
        result?.handleNetworkError(CopyToRepoOnFailure(this,deferred))
        result?.handleApiError(CopyToRepoError(this,deferred))
        // Suspends until one of the three handlers above completes deferred; nothing else in this
        // method completes it.
        return deferred.await()
    }

    /**
     * Builds one NativeShareRequestBody from the arguments and sends it with tfKey; the recipients
     * list goes into the body unchanged.
     */
    override suspend fun createCollShare(
        objectType: String,
        shareMessage: String,
        shareType: String,
        userRole: String,
        objectKey: String,
        shareRecipientsRequestList: ArrayList<ShareRecipientsRequest>,
        tfKey: String
    ): CollShareResponse? {
        val deferred = CompletableDeferred<CollShareResponse>()
        val nativeShareRequestBody = NativeShareRequestBody(
            objectType = objectType,
            shareMessage = shareMessage,
            shareType = shareType,
            userRole = userRole,
            objectKey = objectKey,
            shareRecipients = shareRecipientsRequestList
        )
        val params: MutableMap<String, Any?> = HashMap()
        params["nativeShareRequestBody"] = nativeShareRequestBody
        // An empty tfKey is passed as null, so an empty key and no key reach the request the same
        // way.
        params["tfKey"] = if(tfKey.isEmpty()) {
            null
        } else {
            tfKey
        }
        val execute = CallRequest("JIO_SDK_MODULE", "createCollShareService", DataSourceType.NETWORK, params)
        val result = NetworkRequestRunner.executeRequest(execute)
        result?.handleSuccess(createCollShareSuccess(deferred))
        result?.handleNetworkError(CreateShareIOFailure(this,deferred))
        result?.handleApiError(
            CreateShareErrorHandler(this,deferred))
        return deferred.await()
    }

    /**
     * Same request and handler pattern as copyFromShareToRepo, but the result is the
     * PaginatedFileObject for the new folder.
     */
    override suspend fun createFolder(createFolderRequestBody: CreateFolderRequestBody,shareKey:String, folderKey: String): PaginatedFileObject?{
        val deferred = CompletableDeferred<PaginatedFileObject>()
        val params: MutableMap<String, Any?> = HashMap()
        params["createFolderRequestBody"] = createFolderRequestBody
        params["shareKey"] = shareKey
        params["folderKey"] = folderKey
        val execute = CallRequest("JIO_SDK_MODULE", "createFolderForShareService", DataSourceType.NETWORK, params)
        val result = NetworkRequestRunner.executeRequest(execute)
        result?.handleSuccess(createFolderSuccess(deferred))
        result?.handleNetworkError(CreateFolderIOFailure(this, deferred))
        result?.handleApiError(CreateFolderErrorHandler(this, deferred))
        return deferred.await()
    }
}
