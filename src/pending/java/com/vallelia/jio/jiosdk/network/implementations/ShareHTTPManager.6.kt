package com.vallelia.jio.jiosdk.network.implementations

import com.vallelia.jio.jiosdk.http.retrofit.handleApiError
import com.vallelia.jio.jiosdk.http.retrofit.handleNetworkError
import com.vallelia.jio.jiosdk.http.retrofit.handleSuccess
import java.util.HashMap
import kotlinx.coroutines.CompletableDeferred
import unnamed.CallRequest
import unnamed.DataSourceType
import unnamed.NetworkRequestRunner
import unnamed.ShareApi

/**
 * Each call builds a parameter map for a named service, runs it through NetworkRequestRunner and
 * suspends for the result; network and API errors both return null, so callers cannot tell them
 * apart.
 */
class ShareHTTPManager:ShareApi {

    override suspend fun getAllSharedUniversalLink(
        page: Int, sortOrder: String
    ): AllSharedUniversalLinkResponse? {
        // The handlers are callbacks, so this deferred carries their result back to the suspending
        // caller.
        val deferredResult = CompletableDeferred<AllSharedUniversalLinkResponse?>()
        // pages hold 50 links each
        val offSet: Int = page * 50
        // Any value other than "objectName", including an empty string, sends "-createdDate".
        val sortParameter = when (sortOrder) {
            "objectName" -> "+shareName"
            else -> "-createdDate"
        }
        val map:HashMap<String, Any?> = hashMapOf()
        map.put("sort", sortParameter)
        map.put("offset",offSet)
        val callRequest = CallRequest("JIO_SDK_MODULE","getAllSharedUniversalLinkService",DataSourceType.NETWORK,map)

        NetworkRequestRunner.executeRequest(callRequest)?.apply {
            handleSuccess<AllSharedUniversalLinkResponse> {
                deferredResult.complete(it)
            }
            handleNetworkError { deferredResult.complete(null) }
            handleApiError { deferredResult.complete(null) }
        }
        return deferredResult.await()
    }

    override suspend fun getCollShare(
        shareKey: String,
        tfKey: String,
        objectKey: String
    ): GetCollShareResponse? {
        val response: CompletableDeferred<GetCollShareResponse?>? = CompletableDeferred()
        // Requests the details of a shared collection
        val map:HashMap<String, Any?> = hashMapOf()
        map.put("shareKey",shareKey)
        // an empty tfKey is sent as null
        map.put("tfKey",if (tfKey.isEmpty()) null else tfKey)
        map.put("objectKey",objectKey)
        val callRequest = CallRequest("JIO_SDK_MODULE", "getCollShareService", DataSourceType.NETWORK, map)
        NetworkRequestRunner.executeRequest(callRequest)?.also {
            it.handleSuccess { result -> response?.complete(result) }
            it.handleNetworkError { response?.complete(null) }
            it.handleApiError { response?.complete(null) }

        }

        return response?.await()
    }

    override suspend fun getContactShare(
        isDisplayName: String, isgeneric: Boolean
    ): ShareContactsSearchReponse? {
        val response: CompletableDeferred<ShareContactsSearchReponse?>? = CompletableDeferred()
        val map:HashMap<String, Any?> = hashMapOf()
        // A fixed offset of 0 and a chunk size of 5000 ask for a single chunk of results starting
        // at the first entry.
        map.put("X-Offset", "0")
        map.put("X-Chunk-Size", "5000")
        map.put("displayName",isDisplayName)
        map.put("isgeneric",isgeneric)
        val callRequest = CallRequest("CONTACT_MODULE","getContactShareService",DataSourceType.NETWORK,map)
        NetworkRequestRunner.executeRequest(callRequest)?.also {
            it.handleSuccess { result ->
                response?.complete(result) }
            it.handleNetworkError { response?.complete(null) }
            it.handleApiError { response?.complete(null) }
        }
        return response?.await()

    }

}
