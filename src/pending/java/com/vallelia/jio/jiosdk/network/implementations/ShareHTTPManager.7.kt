package com.vallelia.jio.jiosdk.network.implementations

import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import com.vallelia.jio.jiosdk.http.retrofit.handleApiError
import com.vallelia.jio.jiosdk.http.retrofit.handleNetworkError
import com.vallelia.jio.jiosdk.http.retrofit.handleSuccess
import com.vallelia.jio.jiosdk.manager.PaginatedAPIResponse
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.CallRequest
import unnamed.CallRequestHelper
import unnamed.DataSourceType
import unnamed.NetworkRequestRunner
import unnamed.ResultCallback
import unnamed.ShareApi2

/**
 * Bridges handler-style network results into suspend calls: each suspend method hands a
 * CompletableDeferred to its handlers and waits for whichever handler completes it.
 */
class ShareHTTPManager : ShareApi2 {


	
	override suspend fun getCopyStatus(shareKey: String, requestId: String): CopyStatusResponse? {
		
		val deferredResponse = CompletableDeferred<CopyStatusResponse?>()
		val headers = HashMap<String, String>().apply {
			put("shareKey", shareKey)
			put("requestId", requestId)
		}
		val callRequest = CallRequest("JIO_SDK_MODULE", "getCopyStatusService", DataSourceType.NETWORK, headers)
		
		val response = NetworkRequestRunner.executeRequest(callRequest)
		// All three handlers share one deferred, and await returns the first value any of them
		// completes it with.
		response?.handleSuccess(CopyStatusSuccessHandler(deferredResponse))
		response?.handleNetworkError(CopyStatusFailureHandler(this, deferredResponse))
		response?.handleApiError(CopyStatusErrorHandler(this, deferredResponse))
		return deferredResponse.await()
	}
	
	override suspend fun getEntSearchName(searchName: String): EnterpriseSearchResponse? {
		
		val params = HashMap<String, Any?>().apply {
			put("searchName", searchName)
		}
		val callRequest = CallRequest("JIO_SDK_MODULE", "enterpriseSearchNameService", DataSourceType.NETWORK, params)
		val deferredResponse = CompletableDeferred<EnterpriseSearchResponse?>()
		
		val apiResult = CallRequestHelper.executeForResponse2(callRequest, "")
		if (apiResult is ApiResult.Success) {
			(apiResult.data as EnterpriseSearchResponse?)?.apply {
				// Clearing errorResponse on success lets callers treat a null errorResponse as
				// success.
				errorResponse = null
				deferredResponse.complete(this)
			}
		}
		if (apiResult is ApiResult.ApiError) {
			// An API error yields an empty response carrying a client error rather than null, so
			// callers check errorResponse, not null.
			deferredResponse.complete(EnterpriseSearchResponse().apply {
				errorResponse = createNewErrorResponseObjectForClientError("ErrorFetchEnterpriseSearch")
			})
		}
		
		return deferredResponse.await()
	}
	
	override suspend fun getFoldersMetaDataForShareKey(
		shareKey: String,
		folderKey: String,
		page: Int,
		sortOrder: String?,
		sortDirection: String?
	): PaginatedAPIResponse? {
		
		val deferredResponse = CompletableDeferred<PaginatedAPIResponse?>()
		// Sort key is the direction followed by the order
		val sort = sortDirection + sortOrder
		val params = HashMap<String, Any?>().apply {
			put("shareKey", shareKey)
			put("folderKey", folderKey)
			put("page", page)
			// String concatenation turns a null direction or order into the text "null", so the
			// sort value itself is never null.
			put("sort", sort)
		}
		val callRequest =
			CallRequest("JIO_SDK_MODULE", "getFoldersMetaDataForShareKeyService", DataSourceType.NETWORK, params)
		
		
		val response = NetworkRequestRunner.executeRequest(callRequest)
		response?.handleSuccess(FoldersMetaDataSuccessHandler(deferredResponse))
		response?.handleNetworkError(FetchNestedFolderFailureHandler(this, deferredResponse))
		response?.handleApiError(FetchNestedFolderErrorHandler(this, deferredResponse))
		return deferredResponse.await()
	}
	
	override suspend fun getNestedFolderForShareKey(
		shareKey: String,
		folderKey: String,
		page: Int,
		sortOrder: String?,
		sortDirection: String?
	): PaginatedAPIResponse? {
		
		val deferredResponse = CompletableDeferred<PaginatedAPIResponse?>()
		// Sort key is the direction followed by the order
		val sort = sortDirection + sortOrder
		val params = HashMap<String, Any?>().apply {
			put("shareKey", shareKey)
			put("folderKey", folderKey)
			put("page", page)
			put("sort", sort)
		}
		val callRequest =
			CallRequest("JIO_SDK_MODULE", "GetNestedFolderForShareKeyService", DataSourceType.NETWORK, params)
		
		
		val response = NetworkRequestRunner.executeRequest(callRequest)
		response?.handleSuccess(NestedFolderSuccessHandler(deferredResponse))
		response?.handleNetworkError(NestedFolderFailureHandler(this, deferredResponse))
		response?.handleApiError(NestedFolderErrorHandler(this, deferredResponse))
		return deferredResponse.await()
		
	}
	
	override fun getShareKeyInfo(sharedKey: String, callback: ResultCallback<PaginatedAPIResponse?>) {
		val headers: MutableMap<String?, Any?> = HashMap<String?, Any?>().apply {
			put("shareKey", sharedKey)
		}
		val callRequest =
			CallRequest("JIO_SDK_MODULE", "fetchInformationForShareKeyService", DataSourceType.NETWORK, headers)
		
		// Returns before the request finishes, and the result arrives only through callback. The
		// new scope runs on the IO dispatcher and is not cancelled along with any caller's scope.
		CoroutineScope(Dispatchers.IO).launch(
			block = ShareKeyInfoRoutine(
				callRequest,
				callback, this
			)
		)
	}
	
}
