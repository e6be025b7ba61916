/*
 * Implements the share service as suspend calls. Each public method packs its arguments into a
 * parameter map under fixed keys, wraps it in a CallRequest naming a module and service
 * identifier, and runs it through NetworkRequestRunner. The ApiResult it gets back receives a
 * success handler, a network-error handler and an API-error handler that all hold the same
 * CompletableDeferred, and the method then suspends on await until one of them completes it.
 * Nested handler classes turn a result into the response type, either clearing errorResponse or
 * filling it with a JioTejException. Three lookups complete with null on failure instead, and
 * getShareKeyInfo reports through a callback.
 */
package com.vallelia.jio.jiosdk.network.implementations

import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.manager.PaginatedAPIResponse
import kotlinx.coroutines.CompletableDeferred
import okhttp3.ResponseBody
import unnamed.LogUtils
import java.io.IOException
import android.content.Context
import com.vallelia.jio.jiosdk.AddShareObjectsToRepoRequestBody
import com.vallelia.jio.jiosdk.CopyRepoToRepoRequestBody
import com.vallelia.jio.jiosdk.CopyShareToRepoOrRepoToShareRequestBody
import com.vallelia.jio.jiosdk.contact.AppUrls
import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import com.vallelia.jio.jiosdk.http.retrofit.handleApiError
import com.vallelia.jio.jiosdk.http.retrofit.handleNetworkError
import com.vallelia.jio.jiosdk.http.retrofit.handleSuccess
import com.vallelia.jio.jiosdk.networkRetrofit.NetworkHelper
import com.vallelia.jio.jiosdk.networkRetrofit.model.ErrorResponse
import unnamed.CallRequest
import unnamed.DataSourceType
import unnamed.NetworkRequestRunner
import unnamed.ShareService
import com.vallelia.jio.jiosdk.CreateFolderRequestBody
import com.vallelia.jio.jiosdk.NativeShareRequestBody
import com.vallelia.jio.jiosdk.ShareRecipientsRequest
import com.vallelia.jio.jiosdk.manager.PaginatedFileObject
import com.vallelia.jio.jiosdk.CreatePublicLinkRequestBody
import com.vallelia.jio.jiosdk.CreateUniversalLinkRequestBody
import com.vallelia.jio.jiosdk.DeleteRequestBody
import com.vallelia.jio.jiosdk.getObjectKeys
import java.util.concurrent.CancellationException
import kotlinx.coroutines.runBlocking
import java.util.HashMap
import unnamed.ShareApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.CallRequestHelper
import unnamed.ResultCallback7
import com.vallelia.jio.jiosdk.SharedKeyInfoRequestBody
import com.vallelia.jio.jiosdk.SharedSessionRequestBody
import com.vallelia.jio.jiosdk.ModifyUniversalLinkRequestBody
import com.vallelia.jio.jiosdk.RenameShareFileRequestBody
import com.vallelia.jio.jiosdk.UpdateShareRequestBody

/**
 * Each handler completes the caller's deferred at most once. CompletableDeferred.complete on an
 * already completed deferred returns false and leaves the first result in place.
 */
// Share operations that copy content from a share to a repository, create collection
// shares, and create folders for a share, each by sending a request and handling the result.
/**
 * Each method runs one named service, passes the result through the success, network-error and
 * API-error handlers, then awaits a deferred. A CompletableDeferred completes only once, so the
 * first handler to complete it decides the outcome and later complete calls return false.
 */
// Each listing call sends its request, lets the result handlers complete a deferred,
// and awaits the page that results.
/**
 * Bridges handler-style network results into suspend calls: each suspend method hands a
 * CompletableDeferred to its handlers and waits for whichever handler completes it.
 */
// Share-link password, share session and shared key information lookups.
// Each sends a request and routes the result to success, network-error and
// API-error handlers, then waits for one of them to complete the deferred result.
class ShareHTTPManager(private val context: Context) : ShareService {
    // Result, error and failure handlers that complete the caller's deferred response.

    internal class AddShareObjectsToRepoResponseHandler(
        private val manager: ShareHTTPManager,
        private val completableDeferred: CompletableDeferred<AddShareObjectsToRepoResponse>?,
    ) {

        /**
         * Registered as the success handler of addShareObjectsToRepo, so it shares its deferred
         * with AddShareObjectsFailureHandler and AddShareObjectsErrorHandler. The null branch
         * reuses the same "ErrorAddShareLinkToRepo" client error as the failure handler, so a
         * caller can't tell an empty success body from an IO failure.
         */
        suspend operator fun invoke(response: AddShareObjectsToRepoResponse?) {
            // A null response completes with a client error so an awaiting caller is released. A
            // non-null one has its error cleared so callers read it as success.
            if (response == null) {
                // The empty response is built and its errorResponse set inside apply before
                // complete runs, so the awaiting caller never sees the object without its error.
                completableDeferred?.complete(AddShareObjectsToRepoResponse().apply {
                    errorResponse = manager.createNewErrorResponseObjectForClientErrorJioTejException(
                        "ErrorAddShareLinkToRepo")
                })
                return
            }
            // The response is known to be non-null here. errorResponse is cleared before complete,
            // so any error field the parsed body carried is dropped.
            response?.apply { errorResponse = null }?.let { completableDeferred?.complete(it) }
        }
    }

    /**
     * Used by both getFoldersMetaDataForShareKey and getNestedFolderForShareKey, so an IO failure
     * in either listing produces the same client error.
     */
    internal class FetchNestedFolderFailureHandler(
        private val manager: ShareHTTPManager,
        private val callback: CompletableDeferred<PaginatedAPIResponse>?
    ) {
        /**
         * The IOException is neither logged nor stored. The caller only gets a fresh
         * PaginatedAPIResponse whose errorResponse is the generic client-failure exception.
         */
        suspend operator fun invoke(e: IOException) {
            val paginatedAPIResponse = PaginatedAPIResponse()
            paginatedAPIResponse.errorResponse =
                manager.createNewErrorResponseObjectForClientErrorJioTejException(
                    "ErrorFetchingNestedFolderData"
                )
            // The callback is nullable. When it is null, the built response is discarded and
            // nothing is completed.
            callback?.let { it.complete(paginatedAPIResponse) }
        }
    }

    /**
     * Unlike the failure handler, this passes the server's JioTejException through unchanged, so
     * callers see the API's own id, code and statusCode. The HTTP code argument is ignored.
     */
    internal class AddShareObjectsErrorHandler(
        private val manager: ShareHTTPManager,
        private val callback: CompletableDeferred<AddShareObjectsToRepoResponse>
    ) {
        /**
         * Only error.error is logged, under the manager's TAG.
         */
        suspend operator fun invoke(error: JioTejException, code: Int?) {
            LogUtils.debug(
                manager.TAG,
                "ErrorAddShareLinkToRepo - " + error.error + " "
            )
            val addShareObjectsToRepoResponse = AddShareObjectsToRepoResponse()
            addShareObjectsToRepoResponse.errorResponse = error
            callback.complete(addShareObjectsToRepoResponse)
        }
    }

    /**
     * Turns an IO failure from addShareObjectsToRepo into a response carrying the generic
     * client-failure exception. The IOException text only reaches the debug log.
     */
    internal class AddShareObjectsFailureHandler(
        private val manager: ShareHTTPManager,
        private val callback: CompletableDeferred<AddShareObjectsToRepoResponse>
    ) {
        suspend operator fun invoke(failure: IOException) {
            LogUtils.debug(
                manager.TAG, "onFailure Error "
                        + failure
            )
            val addShareObjectsToRepoResponse = AddShareObjectsToRepoResponse()
            addShareObjectsToRepoResponse.errorResponse = manager.createNewErrorResponseObjectForClientErrorJioTejException(
                "ErrorAddShareLinkToRepo"
            )
            callback.complete(addShareObjectsToRepoResponse)
        }
    }

    /**
     * deleteUniversalLink requests a raw ResponseBody, so this handler never reads the body. Any
     * successful call yields a fresh, error-free DeleteUniversalLinkResponse.
     */
    internal class DeleteUniversalLinkSuccessHandler(private val callback: CompletableDeferred<DeleteUniversalLinkResponse>) {
        suspend operator fun invoke(
            body: ResponseBody?,
        ) {
            val response = DeleteUniversalLinkResponse()
            // Setting errorResponse to null on a new object makes the success state explicit for
            // callers that test that field.
            response.apply { errorResponse = null }.let { callback.complete(it) }
        }
    }

    /**
     * Keeps the server's JioTejException as the errorResponse of a new DeleteObjectsResponse. With
     * a null callback, nothing is completed.
     */
    internal class DeleteObjectsErrorHandler(
        private val manager: ShareHTTPManager,
        private val callback: CompletableDeferred<DeleteObjectsResponse>?
    ) {
        suspend operator fun invoke(error: JioTejException, code: Int?) {
            LogUtils.debug(
                manager.TAG, "ErrorDeletingSharedObjects - ${error.error} "
            )
            val response = DeleteObjectsResponse()
            response.apply { errorResponse = error }?.let { callback?.complete(it) }
        }
    }

    /**
     * Shared by the two share-key folder listings. It copies the API exception into a new
     * PaginatedAPIResponse and ignores the HTTP code.
     */
    internal class FetchNestedFolderErrorHandler(
        private val manager: ShareHTTPManager,
        private val callback: CompletableDeferred<PaginatedAPIResponse>?
    ) {
        suspend operator fun invoke(error: JioTejException, code: Int?) {
            LogUtils.debug(
                manager.TAG, "ErrorFetchingNestedFolderData - ${error.error} "
            )
            val paginatedAPIResponse = PaginatedAPIResponse()
            paginatedAPIResponse.errorResponse = error

            callback?.let { it.complete(paginatedAPIResponse) }
        }
    }

    /**
     * This handler and the next three follow one pattern. A non-null response has errorResponse
     * cleared and completes the deferred, while a null response or a null deferred completes
     * nothing.
     */
    internal class CopyFromRepoToRepoHandler(
        private val completableDeferred: CompletableDeferred<PaginatedAPIResponse>?,
    ) {

        suspend operator fun invoke(response: PaginatedAPIResponse?) {
            response?.apply { errorResponse = null }
                ?.let { completableDeferred?.complete(it) }
        }
    }

    /**
     * Success handler for copyFromRepoToShare. The StatusUrLResponse is passed on as received,
     * apart from clearing errorResponse.
     */
    internal class CopyFromRepoToShareHandler(
        private val completableDeferred: CompletableDeferred<StatusUrLResponse>?,
    ) {

        suspend operator fun invoke(response: StatusUrLResponse?) {
            response?.apply { errorResponse = null }
                ?.let { completableDeferred?.complete(it) }
        }
    }

    /**
     * Success handler for copyFromShareToRepo. It has the same body as CopyFromRepoToShareHandler
     * but is bound to that method's deferred.
     */
    internal class CopyFromShareToRepoHandler(
        private val completableDeferred: CompletableDeferred<StatusUrLResponse>?,
    ) {

        suspend operator fun invoke(response: StatusUrLResponse?) {
            response?.apply { errorResponse = null }
                ?.let { completableDeferred?.complete(it) }
        }
    }

    /**
     * Success handler for createCollShare. The same CollShareResponse type is also returned by
     * updateCollShare, which uses its own handler classes.
     */
    internal class CreateCollShareHandler(
        private val completableDeferred: CompletableDeferred<CollShareResponse>?,
    ) {

        suspend operator fun invoke(response: CollShareResponse?) {
            response?.apply { errorResponse = null }
                ?.let { completableDeferred?.complete(it) }
        }
    }

    /**
     * Log tag read by the nested handler classes through their manager reference.
     */
    val TAG: String = "ShareHTTPManager"

    /**
     * Runs once per instance, as part of construction, so URLs are refreshed before any request
     * method on this object can be called.
     */
    init {
        // Make sure the service URLs are loaded before any request is made
        if (AppUrls.getInstance().baseNmsUrl == null) {
            AppUrls.getInstance().reUpdateUrls()
        }
    }

    /**
     * Builds the ErrorResponse form of a client failure, positionally: id and code
     * "ClientFailure", the NetworkHelper error message, no nested errors, nObjectId in fifth
     * place, then the client-failure status. Only getEntSearchName uses this form, and the other
     * paths use the JioTejException variant below.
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
     * Returns a new JioTejException each call, so handlers never share or mutate one instance.
     * Every field comes from fixed values, and nObjectId is not stored on the result.
     */
    fun createNewErrorResponseObjectForClientErrorJioTejException(nObjectId: String): JioTejException {
        return JioTejException().apply {
            id = "ClientFailure"
            code = "ClientFailure"
            error = NetworkHelper.errorMSG
            errors = null
            statusCode = NetworkHelper.ERROR_CLIENT_FAILURE
        }
    }

    /**
     * Request flow: build the body, put it in the map, execute, register the three handlers,
     * await. The deferred is created first because each handler object captures it at registration
     * time.
     */
    override suspend fun addShareObjectsToRepo(
        objectKeys: ArrayList<String>,
        shareKey: String,
        destinationFolderKey: String
    ): AddShareObjectsToRepoResponse? {
        val callback = CompletableDeferred<AddShareObjectsToRepoResponse>()
        // The body constructor takes shareKey, then destinationFolderKey, then objectKeys, an
        // order that differs from this method's own parameter order.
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
        val apiResult = NetworkRequestRunner
            .executeRequest<ApiResult<AddShareObjectsToRepoResponse>>(callRequest)

        // Success and failure handlers both get this manager so they can build client errors and
        // read TAG.
        apiResult?.handleSuccess(AddShareObjectsToRepoResponseHandler(this, callback)::invoke)
        apiResult?.handleNetworkError(AddShareObjectsFailureHandler(this, callback)::invoke)
        apiResult?.handleApiError(AddShareObjectsErrorHandler(this, callback)::invoke)

        // Suspends until one of the registered handlers completes the deferred. The first
        // completion wins.
        return callback.await()
    }

    /**
     * The caller builds the request body. This method only wraps it under
     * "copyRepoToRepoRequestBody" and routes the PaginatedAPIResponse through the handlers.
     */
    override suspend fun copyFromRepoToRepo(copyRepoToRepoRequestBody: CopyRepoToRepoRequestBody): PaginatedAPIResponse? {
        val callback = CompletableDeferred<PaginatedAPIResponse>()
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
            .executeRequest<ApiResult<PaginatedAPIResponse>>(callRequest)

        // Only the success handler is one of the nested classes above. The network and API error
        // handlers are separate classes that take this manager and the deferred.
        apiResult?.handleSuccess(CopyFromRepoToRepoHandler(callback)::invoke)
        apiResult?.handleNetworkError(CopyRepoToRepoCallback(this, callback)::invoke)
        apiResult?.handleApiError(CopyRepoToRepoFinalizer(this, callback)::invoke)

        return callback.await()
    }

    /**
     * The folderKey parameter is sent under the map key "destObjectKey", while copyFromShareToRepo
     * sends the same kind of value under "folderKey". The keys must match what each service reads.
     */
    override suspend fun copyFromRepoToShare(
        copyShareToRepoOrRepoToShareRequestBody: CopyShareToRepoOrRepoToShareRequestBody,
        shareKey: String,
        folderKey: String
    ): StatusUrLResponse? {
        val callback = CompletableDeferred<StatusUrLResponse>()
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
        val apiResult = NetworkRequestRunner
            .executeRequest<ApiResult<StatusUrLResponse>>(callRequest)

        apiResult?.handleSuccess(CopyFromRepoToShareHandler(callback)::invoke)
        // The network error goes to copyErrorHandler as a lambda, with the deferred passed first
        // and the exception second.
        apiResult?.handleNetworkError { copyErrorHandler(callback, it) }
        apiResult?.handleApiError(CopyToShareError(this, callback)::invoke)

        return callback.await()
    }

    /**
     * The map is declared MutableMap<String, Any?> and filled by index. Both keys are non-null
     * Strings here, so every entry holds a value.
     */
    override suspend fun copyFromShareToRepo(copyShareToRepoOrRepoToShareRequestBody: CopyShareToRepoOrRepoToShareRequestBody, shareKey: String, folderKey: String): StatusUrLResponse? {
        val deferred = CompletableDeferred<StatusUrLResponse>()
        val params: MutableMap<String, Any?> = HashMap()
        params["copyShareToRepoOrRepoToShareRequestBody"] = copyShareToRepoOrRepoToShareRequestBody
        params["shareKey"] = shareKey
        params["folderKey"] = folderKey
        val execute = CallRequest("JIO_SDK_MODULE", "copyFromShareToRepoService", DataSourceType.NETWORK, params)
        // Each handler is registered on the same request result
        val result = NetworkRequestRunner.executeRequest<ApiResult<StatusUrLResponse>>(execute)
        // All three handlers receive the same deferred, so whichever completes it first decides
        // what await returns.
        result?.handleSuccess(CopyFromShareToRepoHandler(deferred)::invoke)
        result?.handleNetworkError(CopyToRepoOnFailure(this, deferred)::invoke)
        result?.handleApiError(CopyToRepoError(this, deferred)::invoke)
        return deferred.await()
    }

    /**
     * userRole is sent as the body's shareAccessRole, and tfKey travels beside the body rather
     * than inside it.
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
            shareAccessRole = userRole,
            objectKey = objectKey,
            shareRecipients = shareRecipientsRequestList
        )
        val params: MutableMap<String, Any?> = HashMap()
        params["nativeShareRequestBody"] = nativeShareRequestBody
        // The "tfKey" key is always present. For tfKey "" the value is null, and for "abc" it is
        // "abc".
        params["tfKey"] = if(tfKey.isEmpty()) {
            null
        } else {
            tfKey
        }
        val execute = CallRequest("JIO_SDK_MODULE", "createCollShareService", DataSourceType.NETWORK, params)
        val result = NetworkRequestRunner.executeRequest<ApiResult<CollShareResponse>>(execute)
        result?.handleSuccess(CreateCollShareHandler(deferred)::invoke)
        result?.handleNetworkError { createShareFailure(it, deferred) }
        // The API error lambda drops the HTTP code and passes only the exception and deferred to
        // createShareErrorHandler.
        result?.handleApiError { e, _ -> createShareErrorHandler(e, deferred) }
        return deferred.await()
    }

    /**
     * The request goes to the service "createFolderForShareService" and resolves to a
     * PaginatedFileObject rather than a paginated page.
     */
    override suspend fun createFolder(createFolderRequestBody: CreateFolderRequestBody,shareKey:String, folderKey: String): PaginatedFileObject?{
        val deferred = CompletableDeferred<PaginatedFileObject>()
        val params: MutableMap<String, Any?> = HashMap()
        params["createFolderRequestBody"] = createFolderRequestBody
        params["shareKey"] = shareKey
        params["folderKey"] = folderKey
        val execute = CallRequest("JIO_SDK_MODULE", "createFolderForShareService", DataSourceType.NETWORK, params)
        val result = NetworkRequestRunner.executeRequest<ApiResult<PaginatedFileObject>>(execute)
        // CreateFolderBlock handles success, while IO failures and API errors go to the
        // createFolderIOFailure and createFolderErrorHandler methods.
        result?.handleSuccess(CreateFolderBlock(deferred)::invoke)
        result?.handleNetworkError { createFolderIOFailure(it, deferred) }
        result?.handleApiError { e, _ -> createFolderErrorHandler(e, deferred) }
        return deferred.await()
    }

    /**
     * This method has no override, unlike the others, so it is reachable only through this class
     * and not through ShareService.
     */
    suspend fun createPublicLinkForShare(createPublicLinkRequestBody: CreatePublicLinkRequestBody): CreatePublicLinkResponse? {
        val createPublicLinkResponseDeferred = CompletableDeferred<CreatePublicLinkResponse>()
        // The map's value type is inferred as CreatePublicLinkRequestBody, since this is its only
        // entry.
        val map = hashMapOf("createPublicLinkRequestBody" to createPublicLinkRequestBody)
        val result = NetworkRequestRunner.executeRequest<ApiResult<CreatePublicLinkResponse>>(
            CallRequest(
                "JIO_SDK_MODULE",
                "createPublicLinkForShareService",
                DataSourceType.NETWORK,
                map
            )
        )
        result?.handleSuccess(CreatePublicLinkForShareBlock(createPublicLinkResponseDeferred)::invoke)
        result?.handleNetworkError(CreatePublicLinkFailureHandler(this, createPublicLinkResponseDeferred)::invoke)
        result?.handleApiError(CreatePublicLinkErrorHandler(this, createPublicLinkResponseDeferred)::invoke)

        return createPublicLinkResponseDeferred.await()
    }

    /**
     * expiryDate and password are nullable and go into the body as given. Only tfKey is normalised
     * before sending.
     */
    override suspend fun createUniversalLink(
        objectKeys: ArrayList<String>,
        shareName: String,
        shareType: String,
        expiryDate: Long?,
        password: String?,
        tfKey: String?
    ): CreateUniversalLinkResponse? {

        val universalLinkResponseDeferred =
            CompletableDeferred<CreateUniversalLinkResponse>()

        // The raw key list goes through getObjectKeys before it goes into the body, so the body
        // holds that function's result and not the ArrayList itself.
        val keys = getObjectKeys(objectKeys)

        val createUniversalLinkRequestBody = CreateUniversalLinkRequestBody(
            keys,
            shareName,
            shareType,
            expiryDate,
            password
        )

        // An empty tfKey is sent as null
        val map = hashMapOf(
            "tfKey" to tfKey?.let { tfKey }?.ifEmpty { null },
            "createUniversalLinkRequestBody" to createUniversalLinkRequestBody
        )

        // The "tfKey" entry is always present in the map. A null or empty tfKey is sent as null,
        // and any other value is sent as is.
        val result = NetworkRequestRunner.executeRequest<ApiResult<CreateUniversalLinkResponse>>(
            CallRequest(
                "JIO_SDK_MODULE", "createUniversalLinkService",
                DataSourceType.NETWORK,
                map
            )
        )
        result?.handleSuccess(CreateUniversalLinkBlock(universalLinkResponseDeferred)::invoke)
        result?.handleNetworkError(CreateUniversalLinkFailureHandler(this, universalLinkResponseDeferred)::invoke)
        result?.handleApiError(CreateLinkErrorHandler(this, universalLinkResponseDeferred)::invoke)

        return universalLinkResponseDeferred.await()
    }

    /**
     * The caller builds the DeleteRequestBody. The API error handler keeps the server exception,
     * while the network failure handler is a separate class.
     */
    override suspend fun deleteObjects(deleteRequestBody: DeleteRequestBody): DeleteObjectsResponse? {
        val deleteObjectsResponseDeferred = CompletableDeferred<DeleteObjectsResponse>()
        val map = hashMapOf("deleteRequestBody" to deleteRequestBody)
        val result = NetworkRequestRunner.executeRequest<ApiResult<DeleteObjectsResponse>>(
            CallRequest(
                "JIO_SDK_MODULE", "deleteObjectsService",
                DataSourceType.NETWORK,
                map
            )
        )
        result?.handleSuccess(DeleteObjectsBlock(deleteObjectsResponseDeferred)::invoke)
        result?.handleNetworkError(DeleteObjectsFailureHandler(this, deleteObjectsResponseDeferred)::invoke)
        result?.handleApiError(DeleteObjectsErrorHandler(this, deleteObjectsResponseDeferred)::invoke)

        return deleteObjectsResponseDeferred.await()
    }

    /**
     * The result is typed ApiResult<ResponseBody> because the success handler ignores the body and
     * builds the DeleteUniversalLinkResponse itself.
     */
    override suspend fun deleteUniversalLink(shareKey: String): DeleteUniversalLinkResponse? {
        val universalLinkResponseDeferred = CompletableDeferred<DeleteUniversalLinkResponse>()
        val map = hashMapOf("shareKey" to shareKey)
        val result = NetworkRequestRunner.executeRequest<ApiResult<ResponseBody>>(
            CallRequest(
                "JIO_SDK_MODULE", "deleteUniversalLinkService", DataSourceType.NETWORK, map
            )
        )
        result?.handleSuccess(DeleteUniversalLinkSuccessHandler(universalLinkResponseDeferred)::invoke)
        // Network and API errors go to their own handler classes bound to the same deferred as the
        // success handler.
        result?.handleNetworkError(DeleteUniversalLinkRetryBlock(this, universalLinkResponseDeferred)::invoke)
        result?.handleApiError(DeleteUniversalLinkFallbackBlock(this, universalLinkResponseDeferred)::invoke)

        return universalLinkResponseDeferred.await()
    }

    /**
     * Property initialisers run during construction, so this is set before any method can use it
     * even though it is declared among the methods.
     */
    private val SHARE_MODULE = "JIO_SDK_MODULE"

    /**
     * The page number is sent as given, with no offset conversion, unlike
     * getAllSharedUniversalLink.
     */
    override suspend fun fetchSharedByMe(
        page: Int,
        sortOrder: String?,
        sortDirection: String?
    ): PaginatedAPIResponse? {
        val deferred = CompletableDeferred<PaginatedAPIResponse>()
        // The sort value is direction followed by order. Direction "-" and order "createdDate"
        // give "-createdDate". A string template renders a null part as the text "null".
        val sort = "$sortDirection$sortOrder"

        val request = CallRequest(
            SHARE_MODULE, "fetchSharedByMeService", DataSourceType.NETWORK,
            hashMapOf("page" to page, "sort" to sort)
        )

        // Inside apply, this is the ApiResult, so this@ShareHTTPManager is needed to reach the
        // manager for the error handlers.
        NetworkRequestRunner.executeRequest<ApiResult<PaginatedAPIResponse>>(request)?.apply {
            this.handleSuccess { fetchSharedByMeResponseHandler(it, deferred) }
            this.handleNetworkError { fetchSharedByMeErrorHandler(this@ShareHTTPManager, deferred, it) }
            // This handler receives the HTTP code, unlike the lambdas in createCollShare and
            // createFolder.
            this.handleApiError { e, code -> this@ShareHTTPManager.fetchSharedErrorHandler(deferred, e, code) }
        }
        return deferred.await()
    }

    /**
     * Same request shape as fetchSharedByMe, with sort built the same way, but sent to
     * "fetchSharedWithMeService" and with class-based error handlers.
     */
    override suspend fun fetchSharedWithMe(
        page: Int,
        sortOrder: String?,
        sortDirection: String?
    ): PaginatedAPIResponse? {
        val deferred = CompletableDeferred<PaginatedAPIResponse>()
        val sort = "$sortDirection$sortOrder"

        val request = CallRequest(
            SHARE_MODULE, "fetchSharedWithMeService", DataSourceType.NETWORK,
            hashMapOf("page" to page, "sort" to sort)
        )

        NetworkRequestRunner.executeRequest<ApiResult<PaginatedAPIResponse>>(request)?.apply {
            this.handleSuccess { fetchSharedWithMeResponseHandler(it, deferred) }
            this.handleNetworkError(FetchSharedWithMeOnFailure(this@ShareHTTPManager, deferred)::invoke)
            this.handleApiError(FetchSharedWithMeError(this@ShareHTTPManager, deferred)::invoke)
        }
        return deferred.await()
    }

    /**
     * Same parameters and sort rule as the other listings. The service identifier is used exactly
     * as written, with a capital F.
     */
    override suspend fun fetchSharedWithMeOnlyFolders(
        page: Int,
        sortOrder: String?,
        sortDirection: String?
    ): PaginatedAPIResponse? {
        val deferred = CompletableDeferred<PaginatedAPIResponse>()
        val sort = "$sortDirection$sortOrder"

        val request = CallRequest(
            SHARE_MODULE, "FetchSharedWithMeOnlyFoldersService",
            DataSourceType.NETWORK,
            hashMapOf("page" to page, "sort" to sort)
        )

        NetworkRequestRunner.executeRequest<ApiResult<PaginatedAPIResponse>>(request)?.apply {
            this.handleSuccess { fetchSharedWithMeOnlyFoldersResponseHandler(it, deferred) }
            this.handleNetworkError(ListSharedWithMeOnFailure(this@ShareHTTPManager, deferred)::invoke)
            // Only the exception and deferred reach sharedWithMeErrorHandler, and the HTTP code is
            // dropped.
            this.handleApiError { e, _ -> this@ShareHTTPManager.sharedWithMeErrorHandler(e, deferred) }
        }
        return deferred.await()
    }

    /**
     * sortOrder picks between two fixed sort keys only, and sortDirection is not a parameter here.
     */
    override suspend fun getAllSharedUniversalLink(
        page: Int, sortOrder: String
    ): AllSharedUniversalLinkResponse? {
        // The deferred's type is nullable so both error paths can complete it with null. A failure
        // returns null rather than an object carrying errorResponse.
        val deferredResult = CompletableDeferred<AllSharedUniversalLinkResponse?>()
        // pages hold 50 links each
        val offSet: Int = page * 50
        // "objectName" gives "+shareName", and any other value, including an unknown one, gives
        // "-createdDate".
        val sortParameter = when (sortOrder) {
            "objectName" -> "+shareName"
            else -> "-createdDate"
        }
        val map:HashMap<String, Any?> = hashMapOf()
        map.put("sort", sortParameter)
        map.put("offset",offSet)
        val callRequest = CallRequest("JIO_SDK_MODULE","getAllSharedUniversalLinkService",DataSourceType.NETWORK,map)

        NetworkRequestRunner.executeRequest<ApiResult<AllSharedUniversalLinkResponse>>(callRequest)?.apply {
            handleSuccess<AllSharedUniversalLinkResponse> {
                // The body is passed on untouched, and errorResponse is not cleared here.
                deferredResult.complete(it)
            }
            handleNetworkError { deferredResult.complete(null) }
            handleApiError { _, _ -> deferredResult.complete(null) }
        }
        return deferredResult.await()
    }

    /**
     * Network and API failures both complete with null, so callers cannot tell the two apart.
     */
    override suspend fun getCollShare(
        shareKey: String,
        tfKey: String,
        objectKey: String
    ): GetCollShareResponse? {
        // Declared nullable but always given a deferred, so the safe calls below always run.
        val response: CompletableDeferred<GetCollShareResponse?>? = CompletableDeferred()
        // Requests the details of a shared collection
        val map:HashMap<String, Any?> = hashMapOf()
        map.put("shareKey",shareKey)
        // an empty tfKey is sent as null
        map.put("tfKey",if (tfKey.isEmpty()) null else tfKey)
        map.put("objectKey",objectKey)
        val callRequest = CallRequest("JIO_SDK_MODULE", "getCollShareService", DataSourceType.NETWORK, map)
        NetworkRequestRunner.executeRequest<ApiResult<GetCollShareResponse>>(callRequest)?.also {
            // A successful body is returned as received, without touching any error field.
            it.handleSuccess { result -> response?.complete(result) }
            it.handleNetworkError { response?.complete(null) }
            it.handleApiError { _, _ -> response?.complete(null) }

        }

        return response?.await()
    }

    /**
     * Requests contacts from "CONTACT_MODULE" instead of the share module. The fixed values mean
     * one request asks for up to 5000 entries starting at offset 0.
     */
    override suspend fun getContactShare(
        isDisplayName: String, isgeneric: Boolean
    ): ShareContactsSearchReponse? {
        val response: CompletableDeferred<ShareContactsSearchReponse?>? = CompletableDeferred()
        val map:HashMap<String, Any?> = hashMapOf()
        // The offset and chunk size are put in as strings, not numbers.
        map.put("X-Offset", "0")
        map.put("X-Chunk-Size", "5000")
        map.put("displayName",isDisplayName)
        map.put("isgeneric",isgeneric)
        val callRequest = CallRequest("CONTACT_MODULE","getContactShareService",DataSourceType.NETWORK,map)
        NetworkRequestRunner.executeRequest<ApiResult<ShareContactsSearchReponse>>(callRequest)?.also {
            it.handleSuccess { result ->
                response?.complete(result) }
            // Any failure makes the call return null instead of an error-carrying response.
            it.handleNetworkError { response?.complete(null) }
            it.handleApiError { _, _ -> response?.complete(null) }
        }
        return response?.await()

    }

	/**
	 * Looks up progress of a copy by requestId under a share.
	 */
	override suspend fun getCopyStatus(shareKey: String, requestId: String): CopyStatusResponse? {
		
		val deferredResponse = CompletableDeferred<CopyStatusResponse>()
		// The map only takes String values, which is enough because both parameters are strings.
		val headers = HashMap<String, String>().apply {
			put("shareKey", shareKey)
			put("requestId", requestId)
		}
		val callRequest = CallRequest("JIO_SDK_MODULE", "getCopyStatusService", DataSourceType.NETWORK, headers)
		
		val response = NetworkRequestRunner.executeRequest<ApiResult<CopyStatusResponse>>(callRequest)
		// Success goes to getCopyStatusResponseHandler with the deferred, while failures go to the
		// two CopyStatus handler classes.
		response?.handleSuccess { getCopyStatusResponseHandler(it, deferredResponse) }
		response?.handleNetworkError(CopyStatusFailureHandler(this, deferredResponse)::invoke)
		response?.handleApiError(CopyStatusErrorHandler(this, deferredResponse)::invoke)
		return deferredResponse.await()
	}

	/**
	 * Unlike the other methods, this one checks the ApiResult itself instead of registering
	 * handlers, so the deferred is always completed before await and await returns at once.
	 */
	override suspend fun getEntSearchName(searchName: String): EnterpriseSearchResponse? {
		
		val params = HashMap<String, Any?>().apply {
			put("searchName", searchName)
		}
		val callRequest = CallRequest("JIO_SDK_MODULE", "enterpriseSearchNameService", DataSourceType.NETWORK, params)
		val deferredResponse = CompletableDeferred<EnterpriseSearchResponse?>()
		
		val apiResult = NetworkRequestRunner.executeRequest<ApiResult<EnterpriseSearchResponse>>(callRequest)
		// Only a Success result with a non-null body reaches the deferred here. A Success with a
		// null body falls through to the error path below.
		if (apiResult is ApiResult.Success) {
			apiResult.body?.apply {
				errorResponse = null
				deferredResponse.complete(this)
			}
		}
		// This check makes sure the fallback runs only when the success branch did not complete
		// the deferred.
		if (!deferredResponse.isCompleted) {
			// Any other outcome yields an empty response carrying a client error rather than null, so
			// callers check errorResponse, not null.
			deferredResponse.complete(EnterpriseSearchResponse().apply {
				// The error is built as an ErrorResponse, not a JioTejException, which matches
				// what this response type's errorResponse is given here.
				errorResponse = createNewErrorResponseObjectForClientError("ErrorFetchEnterpriseSearch")
			})
		}
		
		return deferredResponse.await()
	}

	/**
	 * Pages through a folder inside a share. It shares its error handler classes with
	 * getNestedFolderForShareKey and differs only in service identifier and success handler.
	 */
	override suspend fun getFoldersMetaDataForShareKey(
		shareKey: String,
		folderKey: String,
		page: Int,
		sortOrder: String?,
		sortDirection: String?
	): PaginatedAPIResponse? {
		
		val deferredResponse = CompletableDeferred<PaginatedAPIResponse>()
		// Sort key is the direction followed by the order
		val sort = sortDirection + sortOrder
		// page is sent as given, with no offset conversion.
		val params = HashMap<String, Any?>().apply {
			put("shareKey", shareKey)
			put("folderKey", folderKey)
			put("page", page)
			put("sort", sort)
		}
		// The sort value is built with the plus operator on a nullable String. A null
		// sortDirection with order "name" gives "nullname".
		val callRequest =
			CallRequest("JIO_SDK_MODULE", "getFoldersMetaDataForShareKeyService", DataSourceType.NETWORK, params)
		
		
		val response = NetworkRequestRunner.executeRequest<ApiResult<PaginatedAPIResponse>>(callRequest)
		response?.handleSuccess { getFoldersMetaDataForShareKeyResponseHandler(it, deferredResponse) }
		// IO failures and API errors reuse the shared nested-folder handlers, so they log and
		// report as "ErrorFetchingNestedFolderData".
		response?.handleNetworkError(FetchNestedFolderFailureHandler(this, deferredResponse)::invoke)
		response?.handleApiError(FetchNestedFolderErrorHandler(this, deferredResponse)::invoke)
		return deferredResponse.await()
	}

	/**
	 * Same parameters, sort construction and error handling as getFoldersMetaDataForShareKey, but
	 * the request goes to "GetNestedFolderForShareKeyService".
	 */
	override suspend fun getNestedFolderForShareKey(
		shareKey: String,
		folderKey: String,
		page: Int,
		sortOrder: String?,
		sortDirection: String?
	): PaginatedAPIResponse? {
		
		val deferredResponse = CompletableDeferred<PaginatedAPIResponse>()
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
		
		
		val response = NetworkRequestRunner.executeRequest<ApiResult<PaginatedAPIResponse>>(callRequest)
		// The success side goes through getNestedFolderForShareKeyResponseHandler, which receives
		// the same deferred as the two error handler classes.
		response?.handleSuccess { getNestedFolderForShareKeyResponseHandler(it, deferredResponse) }
		response?.handleNetworkError(FetchNestedFolderFailureHandler(this, deferredResponse)::invoke)
		response?.handleApiError(FetchNestedFolderErrorHandler(this, deferredResponse)::invoke)
		return deferredResponse.await()
		
	}

	/**
	 * This is not a suspend method. It builds the request, starts a coroutine on the IO
	 * dispatcher, and returns before the request runs. The result reaches the caller only through
	 * the callback.
	 */
	override fun getShareKeyInfo(sharedKey: String, callback: ResultCallback7<PaginatedAPIResponse>) {
		val headers: MutableMap<String, Any?> = HashMap<String, Any?>().apply {
			put("shareKey", sharedKey)
		}
		val callRequest =
			CallRequest("JIO_SDK_MODULE", "fetchInformationForShareKeyService", DataSourceType.NETWORK, headers)
		
		// A new CoroutineScope is made on each call, and the request and callback are handed to
		// getShareKeyInfoRequest inside it.
		CoroutineScope(Dispatchers.IO).launch {
			getShareKeyInfoRequest(callRequest, callback)
		}
	}

    // Public function call(s)

    override suspend fun getShareLinkPassword(shareKey: String): GetShareLinkPasswordResponse? {
        // Success goes to shareLinkPasswordHandler, which receives the deferred first and the body
        // second, while failures go to the GetShareLinkPassword handler classes.
        val deferred = CompletableDeferred<GetShareLinkPasswordResponse>()

        // The map's value type is Any, so it cannot hold nulls. shareKey is its only entry.
        val path = HashMap<String, Any>()
        path["shareKey"] = shareKey
        val request1 = CallRequest(
            module = "JIO_SDK_MODULE",
            identifier = "getShareLinkPasswordService",
            taskType = DataSourceType.NETWORK,
            data = path
        )

        val networkResponse1 = NetworkRequestRunner.executeRequest<ApiResult<GetShareLinkPasswordResponse>>(request1)

        networkResponse1?.handleSuccess { shareLinkPasswordHandler(deferred, it) }
        networkResponse1?.handleNetworkError(GetShareLinkPasswordOnFailure(this, deferred)::invoke)
        networkResponse1?.handleApiError(GetShareLinkPasswordError(this, deferred)::invoke)

        return deferred.await()
    }

    /**
     * A null password is still wrapped into SharedSessionRequestBody, so the session request
     * always carries a body.
     */
    override suspend fun getShareSession(shareKey: String, password: String?): GetShareSessionResponse? {
        val deferred = CompletableDeferred<GetShareSessionResponse>()

        val requestBody = SharedSessionRequestBody(shareKey, password)
        val path = HashMap<String, Any>()
        path["sharedSessionRequestBody"] = requestBody
        val request2 = CallRequest(
            module = "JIO_SDK_MODULE",
            identifier = "getShareSessionService",
            taskType = DataSourceType.NETWORK,
            data = path
        )
        val networkResponse2 = NetworkRequestRunner.executeRequest<ApiResult<GetShareSessionResponse>>(request2)

        networkResponse2?.handleSuccess { shareSessionHandler(deferred, it) }
        networkResponse2?.handleNetworkError(GetShareSessionOnFailure(this, deferred)::invoke)
        networkResponse2?.handleApiError(GetShareSessionError(this, deferred)::invoke)

        return deferred.await()
    }

    /**
     * The password decides which service is called. Paging is sent both as an offset and as the
     * raw page.
     */
    override suspend fun getSharedKeyInformation(
        shareKey: String,
        folderKey: String?,
        password: String?,
        page: Int,
        sortOrder: String
    ): GetShareKeyInfoResponse? {

        val deferred = CompletableDeferred<GetShareKeyInfoResponse>()

        // Fifty records per page: page 3 gives offset 150, and page 0 gives 0.
        val offset = page * 50
        // The same two-way sort mapping as getAllSharedUniversalLink is applied.
        val sortOrderString = if(sortOrder == "objectName") {
            "+shareName"
        } else {
            "-createdDate"
        }
        val path = HashMap<String, Any?>()
        path["shareKey"] = shareKey
        // folderKey may be null. In that case the "folderKey" entry still exists and maps to null.
        path["folderKey"] = folderKey
        path["sort"] = sortOrderString
        path["offset"] = offset
        path["page"] = page

        // If password is provided, use the password-protected service
        val request3 = if (password != null) {
            val requestBody = SharedKeyInfoRequestBody(password)
            path["sharedKeyInfoRequestBody"] = requestBody
            CallRequest(
                module = "JIO_SDK_MODULE",
                identifier = "getSharedKeyInformationWithPasswordService",
                taskType = DataSourceType.NETWORK,
                data = path
            )
        } else {
            // No password, use regular service
            CallRequest(
                module = "JIO_SDK_MODULE",
                identifier = "getSharedKeyInformationService",
                taskType = DataSourceType.NETWORK,
                data = path
            )
        }
        val networkResponse3 = NetworkRequestRunner.executeRequest<ApiResult<GetShareKeyInfoResponse>>(request3)

        networkResponse3?.handleSuccess { sharedKeyInformationHandler(deferred, it) }
        // The network and API errors go to getShareKeyInfoFailure and getShareKeyInfoErrorHandler,
        // and the API error's code is dropped.
        networkResponse3?.handleNetworkError { getShareKeyInfoFailure(it, deferred) }
        networkResponse3?.handleApiError { e, _ -> getShareKeyInfoErrorHandler(e, deferred) }

        return deferred.await()
    }

    /**
     * shareKey is sent twice: inside the body and as its own map entry.
     */
    override suspend fun modifyUniversalLink(
        shareKey: String,
        shareName: String?,
        expiryDate: Long?,
        password: String?,
        isPasswordChange: Boolean,
        tfKey: String?
    ): ModifyUniversalLinkResponse? {
        val result = CompletableDeferred<ModifyUniversalLinkResponse>()

        // The flag is true when a new name is given and null otherwise, never false. "Trip" gives
        // true, and null gives null.
        val changeShareName = if (shareName == null) null else true
        // The same rule applies to expiryDate: a value marks the expiry as set, and null leaves
        // the flag null.
        val changeAccessTime = if (expiryDate == null) null else true

        val requestBody = ModifyUniversalLinkRequestBody(
            shareKey = shareKey,
            shareName = shareName,
            isShareNameUpdated = changeShareName,
            isSetExpiry = changeAccessTime,
            expiryDate = expiryDate,
            isChangePassword = isPasswordChange,
            password = password
        )

        // tfKey becomes null when it is null or empty, so "" and null are sent the same way.
        val queryParams = hashMapOf<String, Any?>(
            "shareKey" to shareKey,
            "tfKey" to if (tfKey.isNullOrEmpty()) null else tfKey,
            "modifyUniversalLinkRequestBody" to requestBody
        )

        // Inside apply, this is the CallRequest being executed, so the error handlers need
        // this@ShareHTTPManager to reach the manager.
        CallRequest(
            "JIO_SDK_MODULE",
            "modifyUniversalLinkService", DataSourceType.NETWORK, queryParams
        ).apply {
            val response =
                NetworkRequestRunner.executeRequest<ApiResult<ModifyUniversalLinkResponse>>(this)

            if (response != null) {
                // Handlers are registered only when a result was returned. All three complete the
                // same deferred.
                response.handleSuccess(ModifyUniversalLinkCompletion(result)::invoke)
                response.handleNetworkError { this@ShareHTTPManager.modifyUniversalLinkFailure(it, result) }
                response.handleApiError(ModifyUniversalLinkErrorHandler(this@ShareHTTPManager, result)::invoke)
            }
        }

        return result.await()
    }

    /**
     * The rename result is taken as a raw ResponseBody, so RenameShareFileSuccessHandler creates
     * the RenameShareFileResponse itself.
     */
    override suspend fun renameShareFile(
        shareKey: String,
        parentObjectKey: String,
        objectKey: String?,
        objectName: String?,
        sourceName: String?
    ): RenameShareFileResponse? {
        val result = CompletableDeferred<RenameShareFileResponse>()

        // objectKey, objectName and sourceName may be null and are sent as given. Only
        // parentObjectKey is required.
        val requestBody = RenameShareFileRequestBody(
            parentObjectKey = parentObjectKey,
            objectKey = objectKey,
            objectName = objectName,
            sourceName = sourceName
        )
        // shareKey goes beside the body, not inside it.
        val queryParams = hashMapOf<String, Any?>(
            "shareKey" to shareKey,
            "renameShareFileRequestBody" to requestBody
        )

        CallRequest(
            "JIO_SDK_MODULE",
            "renameShareFileService", DataSourceType.NETWORK, queryParams
        ).apply {
            val response =
                NetworkRequestRunner.executeRequest<ApiResult<ResponseBody>>(this)

            response?.let {
                it.handleSuccess(RenameShareFileSuccessHandler(result)::invoke)
                it.handleNetworkError(RenameShareFileFailureHandler(this@ShareHTTPManager, result)::invoke)
                it.handleApiError(RenameShareFileErrorHandler(this@ShareHTTPManager, result)::invoke)
            }
        }
        return result.await()
    }

    /**
     * The same request-flow pattern as createCollShare, but with UpdateShareRequestBody, which
     * also carries shareKey. userRole becomes shareAccessRole.
     */
    override suspend fun updateCollShare(
        objectType: String,
        shareKey: String,
        objectKey: String,
        shareMessage: String,
        shareType: String,
        shareRecipientsRequestList: ArrayList<ShareRecipientsRequest>,
        userRole: String,
        tfKey: String
    ): CollShareResponse? {
        val result = CompletableDeferred<CollShareResponse>()

        val requestBody = UpdateShareRequestBody(
            objectType = objectType,
            shareKey = shareKey,
            objectKey = objectKey,
            shareMessage = shareMessage,
            shareType = shareType,
            shareRecipients = shareRecipientsRequestList,
            shareAccessRole = userRole
        )

        // An empty tfKey is sent as null, and any other value is sent as is.
        val queryParams = hashMapOf<String, Any?>(
            "updateShareRequestBody" to requestBody,
            "tfKey" to if (tfKey.isEmpty()) null else tfKey
        )

        CallRequest(
            "JIO_SDK_MODULE", "updateCollShareService",
            DataSourceType.NETWORK, queryParams
        ).apply {
            // The result is used only inside let, so handlers are attached only to a non-null
            // ApiResult.
            NetworkRequestRunner.executeRequest<ApiResult<CollShareResponse>>(this)?.let { response ->
                response.handleSuccess(UpdateCollShareResponseHandler(result)::invoke)
                response.handleNetworkError(CollShareFailureHandler(this@ShareHTTPManager, result)::invoke)
                response.handleApiError(CollShareErrorHandler(this@ShareHTTPManager, result)::invoke)
            }
        }

        // result is never null here, so the safe call always reaches await.
        return result?.await()
    }
}
