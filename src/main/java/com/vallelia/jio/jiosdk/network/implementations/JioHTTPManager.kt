/*
 * Implements FamilyService by turning each account, invite, member, order, invoice and storage
 * operation into a CallRequest for module "JIO_SDK_MODULE", with a named service and a parameter
 * map, on the network data source. Most methods run the request through NetworkRequestRunner and
 * feed the ApiResult handlers into a CompletableDeferred, then await it. A success returns the
 * cast response body, while a network or API error is thrown to the caller as a client-failure
 * JioTejException. deleteAccountApi instead goes through CallRequestHelper and reports failure
 * inside the returned object rather than by throwing. getDownloadInvoice answers through a
 * callback instead of a return value.
 */
package com.vallelia.jio.jiosdk.network.implementations

import android.content.Context

import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import com.vallelia.jio.jiosdk.http.retrofit.handleApiError
import com.vallelia.jio.jiosdk.http.retrofit.handleNetworkError
import com.vallelia.jio.jiosdk.http.retrofit.handleSuccess
import com.vallelia.jio.jiosdk.http.retrofit.security.DeleteAccountRequestBody
import com.vallelia.jio.jiosdk.networkRetrofit.NetworkHelper
import com.vallelia.jio.jiosdk.networkRetrofit.model.BaseResponse
import com.vallelia.jio.jiosdk.networkRetrofit.model.DeleteAccountResponse
import com.vallelia.jio.jiosdk.networkRetrofit.model.DeleteInviteRequestBody
import com.vallelia.jio.jiosdk.networkRetrofit.model.DeleteInviteResponse
import com.vallelia.jio.jiosdk.networkRetrofit.model.EmailValidatedRequestBody
import com.vallelia.jio.jiosdk.networkRetrofit.model.EmailValidatedResponse
import com.vallelia.jio.jiosdk.networkRetrofit.model.ErrorResponse
import com.vallelia.jio.jiosdk.networkRetrofit.model.MemberDetailsResponse
import com.vallelia.jio.jiosdk.networkRetrofit.model.OrderHistoryResult
import com.vallelia.jio.jiosdk.networkRetrofit.model.SelfCareRedirectionResponse
import com.vallelia.jio.jiosdk.networkRetrofit.model.SendInviteRequestBody
import com.vallelia.jio.jiosdk.networkRetrofit.model.SendInviteResponse
import com.vallelia.jio.jiosdk.networkRetrofit.model.StoragePromotionResult
import com.vallelia.jio.jiosdk.networkRetrofit.model.SubmitInviteRequestBody
import com.vallelia.jio.jiosdk.networkRetrofit.model.ValidateInviteRequestBody
import com.vallelia.jio.jiosdk.networkRetrofit.model.ValidateInviteResponse

import kotlinx.coroutines.CompletableDeferred

import unnamed.CallRequest
import unnamed.CallRequestHelper
import unnamed.DataSourceType
import unnamed.FamilyService
import unnamed.NetworkRequestRunner
import unnamed.ResultCallback

/**
 * Holds the Context it is created with. Every FamilyService operation here is a suspend function,
 * so it must be called from a coroutine.
 */
class JioHTTPManager(val context: Context) : FamilyService {

    // For normal response error
    private fun createNewErrorResponseObjectForClientError(key: String): ErrorResponse {
        // Builds the failure payload that deleteAccountApi returns. Id and code are both
        // "ClientFailure", the message is NetworkHelper.errorMSG and the status is
        // NetworkHelper.ERROR_CLIENT_FAILURE, and the caller's key is passed alongside them. A
        // fresh object is built on each call, so one caller's changes don't reach another.
        return ErrorResponse(
            "ClientFailure", "ClientFailure",
            NetworkHelper.errorMSG,null, key, NetworkHelper.ERROR_CLIENT_FAILURE)
    }

    // For Jio Exception respnse error
    internal fun createNewErrorResponseObjectForClientErrorJioTejException(key: String): JioTejException {
        // Builds the exception that every awaited method throws on failure. It mirrors the
        // ErrorResponse fields: id and code "ClientFailure", message NetworkHelper.errorMSG, no
        // nested errors and status ERROR_CLIENT_FAILURE. Because it goes to completeExceptionally,
        // it comes out of await as a thrown exception.
        val exception = JioTejException()
        exception.id = "ClientFailure"
        exception.code = "ClientFailure"
        exception.error = NetworkHelper.errorMSG
        exception.errors = null
        exception.statusCode = NetworkHelper.ERROR_CLIENT_FAILURE
        return exception
    }

    /**
     * Changes the passed ErrorResponse in place rather than copying it, so anyone holding the same
     * object sees the new key and httpCode.
     */
    fun setValuesToErrorResponse(response: ErrorResponse, key: String, httpCode:Int){
        response.key = key
        response.httpCode = httpCode
    }

    override suspend fun deleteAccountApi(deleteAccountRequestBody: DeleteAccountRequestBody): DeleteAccountResponse{
        val params= HashMap<String,Any?>()
        // The request always carries a fixed "D" body, not the passed one
        params.put("deleteAccountRequestBody", DeleteAccountRequestBody("D"))
        val callReq = CallRequest("JIO_SDK_MODULE","DeleteAccountService", DataSourceType.NETWORK, params)
        // Anything other than an ApiResult.Success from this call, including a null result, is
        // treated as failure by the branch below.
        val result = CallRequestHelper.executeForResponse(callReq, "")
        // The deferred is completed before await on every path that reaches it, so the await at
        // the end returns without suspending.
        val completableDeferred = CompletableDeferred<DeleteAccountResponse>()

        // Only an ApiResult.Success enters here. A non-null body that is not a
        // DeleteAccountResponse makes the cast throw ClassCastException out of the method instead
        // of reaching the failure branch.
        if (result is ApiResult.Success<*>){
            // A 2xx without a body (e.g. 204) is still a successful deletion.
            val response= result.body as DeleteAccountResponse? ?: DeleteAccountResponse()
            // A success therefore always returns with errorResponse null, which tells it apart
            // from the failure branch, where errorResponse is set.
            response.errorResponse=null
            completableDeferred.complete(response)

        }
        // Any other outcome (an API error, a network error or no result) produces a fresh,
        // empty response whose errorResponse carries the client-failure details under the key
        // "ErrorDeleteAccountResponse".
        if (!completableDeferred.isCompleted){
            val response= DeleteAccountResponse()
            response.errorResponse  = createNewErrorResponseObjectForClientError("ErrorDeleteAccountResponse")
            completableDeferred.complete(response)
        }
        return completableDeferred.await()
    }

    /**
     * Puts the caller's body under "deleteInviteRequestBody" and runs deleteInviteService.
     */
    override suspend fun deleteInvite(deleteInviteRequestBody: DeleteInviteRequestBody): DeleteInviteResponse {
        val completableDeferred = CompletableDeferred<DeleteInviteResponse>()
        val params= HashMap<String,Any?>()
        params.put("deleteInviteRequestBody", deleteInviteRequestBody)
        val callReq = CallRequest("JIO_SDK_MODULE","deleteInviteService", DataSourceType.NETWORK, params)
        // executeRequest returns a nullable ApiResult. On null, none of the handlers below runs,
        // the deferred is never completed, and the await at the end keeps suspending until the
        // calling coroutine is cancelled.
        val apiResult = NetworkRequestRunner.executeRequest<ApiResult<DeleteInviteResponse>>(callReq)

        // All handlers complete the same deferred. CompletableDeferred keeps only the first
        // completion, so if more than one handler ran, the earliest would win and later calls
        // would be ignored.
        apiResult?.handleSuccess { response ->
            completableDeferred.complete(response as DeleteInviteResponse)
        }
        // Network and API failures both become the same client-failure JioTejException. The
        // API-error handler ignores both of its arguments, so the exception the caller catches
        // neither says which kind of failure occurred nor carries the server's error details.
        apiResult?.handleNetworkError {
            completableDeferred.completeExceptionally(createNewErrorResponseObjectForClientErrorJioTejException(TAG))
        }
        apiResult?.handleApiError { _, _ ->
            completableDeferred.completeExceptionally(createNewErrorResponseObjectForClientErrorJioTejException(TAG))
        }

        // await either returns the cast success body or rethrows the JioTejException passed to
        // completeExceptionally.
        return completableDeferred.await()
    }

    /**
     * Same body type and map key as deleteInvite, but sent to deleteUserService. The result type,
     * the null case and the failure handling are the same.
     */
    override suspend fun deleteUser(deleteInviteRequestBody: DeleteInviteRequestBody): DeleteInviteResponse {
        val completableDeferred = CompletableDeferred<DeleteInviteResponse>()

        val params= HashMap<String,Any?>()
        params.put("deleteInviteRequestBody", deleteInviteRequestBody)
        val callReq = CallRequest("JIO_SDK_MODULE","deleteUserService", DataSourceType.NETWORK, params)
        val apiResult = NetworkRequestRunner.executeRequest<ApiResult<DeleteInviteResponse>>(callReq)

        // The cast is unchecked against the handler's value, so a success body of another type
        // throws ClassCastException inside the handler.
        apiResult?.handleSuccess { response ->
            completableDeferred.complete(response as DeleteInviteResponse)
        }
        apiResult?.handleNetworkError {
            completableDeferred.completeExceptionally(createNewErrorResponseObjectForClientErrorJioTejException(TAG))
        }
        apiResult?.handleApiError { _, _ ->
            completableDeferred.completeExceptionally(createNewErrorResponseObjectForClientErrorJioTejException(TAG))
        }

        return completableDeferred.await()
    }

    /**
     * Reports through the callback instead of returning. A success gives (true, orderRefNo),
     * handing back the reference the caller passed, and the response body is ignored. Either kind
     * of failure gives (false, NetworkHelper.errorMSG).
     */
    override suspend fun getDownloadInvoice(
        orderRefNo: String, callback: ResultCallback<Pair<Boolean, String>>) {
        val params= HashMap<String,Any?>()
        params.put("orderRefNo", orderRefNo)
        val callReq = CallRequest("JIO_SDK_MODULE","invoiceDownloadService", DataSourceType.NETWORK, params)
        // When the ApiResult is null, no handler runs and the callback is never invoked, so a
        // caller waiting on it gets no answer.
        val apiResult = NetworkRequestRunner.executeRequest<ApiResult<Any?>>(callReq)

        apiResult?.handleSuccess { _ ->
            callback.onResult(Pair(true, orderRefNo))
        }
        apiResult?.handleNetworkError {
            callback.onResult(Pair(false, NetworkHelper.errorMSG))
        }
        apiResult?.handleApiError { _, _ ->
            callback.onResult(Pair(false, NetworkHelper.errorMSG))
        }
    }

    override suspend fun getMemberDetails(): MemberDetailsResponse {
        val completableDeferred = CompletableDeferred<MemberDetailsResponse>()

        // Passes null instead of a parameter map, as getOrderHistory and leaveFamily also do,
        // while getSelfCareRedirectionURl and getStorage pass an empty map.
        val callReq = CallRequest("JIO_SDK_MODULE","getMemberDetailsService", DataSourceType.NETWORK, null)
        val apiResult = NetworkRequestRunner.executeRequest<ApiResult<MemberDetailsResponse>>(callReq)

        apiResult?.handleSuccess { response ->
            completableDeferred.complete(response as MemberDetailsResponse)
        }
        apiResult?.handleNetworkError {
            completableDeferred.completeExceptionally(createNewErrorResponseObjectForClientErrorJioTejException(TAG))
        }
        apiResult?.handleApiError { _, _ ->
            completableDeferred.completeExceptionally(createNewErrorResponseObjectForClientErrorJioTejException(TAG))
        }

        return completableDeferred.await()
    }

    /**
     * Same deferred bridge as getMemberDetails, but for getOrderHistoryService. Failure comes out
     * of await as a thrown client-failure JioTejException.
     */
    override suspend fun getOrderHistory(): OrderHistoryResult {

        val completableDeferred = CompletableDeferred<OrderHistoryResult>()

        val callReq = CallRequest("JIO_SDK_MODULE","getOrderHistoryService", DataSourceType.NETWORK, null)
        val apiResult = NetworkRequestRunner.executeRequest<ApiResult<OrderHistoryResult>>(callReq)

        apiResult?.handleSuccess { response ->
            completableDeferred.complete(response as OrderHistoryResult)
        }
        apiResult?.handleNetworkError {
            completableDeferred.completeExceptionally(createNewErrorResponseObjectForClientErrorJioTejException(TAG))
        }
        apiResult?.handleApiError { _, _ ->
            completableDeferred.completeExceptionally(createNewErrorResponseObjectForClientErrorJioTejException(TAG))
        }

        return completableDeferred.await()
    }

    override suspend fun getSelfCareRedirectionURl(): SelfCareRedirectionResponse {
        val params= HashMap<String, Any?>()

        // The service name string is used exactly as written, and the request carries an empty
        // parameter map.
        val callReq = CallRequest("JIO_SDK_MODULE","getSSelfCareRedirectionService", DataSourceType.NETWORK, params)
        val deferred = CompletableDeferred<SelfCareRedirectionResponse>()
        val apiResult = NetworkRequestRunner.executeRequest<ApiResult<SelfCareRedirectionResponse>>(callReq)

        apiResult?.handleSuccess { response ->
            deferred.complete(response as SelfCareRedirectionResponse)
        }
        // The handlers are attached API-error first here. Both failure branches throw the same
        // kind of exception, so the order doesn't change what the caller sees.
        apiResult?.handleApiError { _, _ ->
            deferred.completeExceptionally(createNewErrorResponseObjectForClientErrorJioTejException(TAG))
        }
        apiResult?.handleNetworkError {
            deferred.completeExceptionally(createNewErrorResponseObjectForClientErrorJioTejException(TAG))
        }

        return deferred.await()
    }

    override suspend fun getStorage(): StoragePromotionResult {
        val params= HashMap<String, Any?>()

        val callReq = CallRequest("JIO_SDK_MODULE","getStorageService", DataSourceType.NETWORK, params)
        // The result is requested as ApiResult<Any?> and cast to StoragePromotionResult only in
        // the success handler, so the body's type is checked only at that cast.
        val apiResult = NetworkRequestRunner.executeRequest<ApiResult<Any?>>(callReq)
        // The deferred is created after the request returns. Nothing touches it before the
        // handlers do, so this placement gives the same result as creating it first.
        val deferred = CompletableDeferred<StoragePromotionResult>()
        apiResult?.handleSuccess { response ->
            deferred.complete(response as StoragePromotionResult)
        }
        apiResult?.handleApiError { _, _ ->
            deferred.completeExceptionally(createNewErrorResponseObjectForClientErrorJioTejException(TAG))
        }
        apiResult?.handleNetworkError {
            deferred.completeExceptionally(createNewErrorResponseObjectForClientErrorJioTejException(TAG))
        }
        return deferred.await()
    }

    override suspend fun leaveFamily(): BaseResponse {
        val deferred = CompletableDeferred<BaseResponse>()

        // Takes no parameters and returns the plain BaseResponse body of leaveFamilyService. The
        // null and failure cases behave as in the methods above.
        val callReq = CallRequest("JIO_SDK_MODULE","leaveFamilyService", DataSourceType.NETWORK, null)
        val apiResult = NetworkRequestRunner.executeRequest<ApiResult<BaseResponse>>(callReq)

        apiResult?.handleSuccess { response ->
            deferred.complete(response as BaseResponse)
        }
        apiResult?.handleNetworkError {
            deferred.completeExceptionally(createNewErrorResponseObjectForClientErrorJioTejException(TAG))
        }
        apiResult?.handleApiError { _, _ ->
            deferred.completeExceptionally(createNewErrorResponseObjectForClientErrorJioTejException(TAG))
        }

        return deferred.await()
    }

    override suspend fun sendInvite(sendInviteRequestBody: SendInviteRequestBody): SendInviteResponse {
        val completableDeferred = CompletableDeferred<SendInviteResponse>()

        val params= HashMap<String,Any?>()
        params.put("sendInviteRequestBody", sendInviteRequestBody)
        val callReq = CallRequest("JIO_SDK_MODULE","sendInviteService", DataSourceType.NETWORK, params)
        val apiResult = NetworkRequestRunner.executeRequest<ApiResult<SendInviteResponse>>(callReq)

        apiResult?.handleSuccess { response ->
            completableDeferred.complete(response as SendInviteResponse)
        }
        apiResult?.handleNetworkError {
            completableDeferred.completeExceptionally(createNewErrorResponseObjectForClientErrorJioTejException(TAG))
        }
        apiResult?.handleApiError { _, _ ->
            completableDeferred.completeExceptionally(createNewErrorResponseObjectForClientErrorJioTejException(TAG))
        }

        return completableDeferred.await()
    }

    /**
     * Sends the caller's body under "submitInviteRequestBody" and returns only a BaseResponse, not
     * a richer invite result.
     */
    override suspend fun submiteInvite(submitInviteRequestBody: SubmitInviteRequestBody): BaseResponse {
        val completableDeferred = CompletableDeferred<BaseResponse>()

        val params= HashMap<String,Any?>()
        params.put("submitInviteRequestBody", submitInviteRequestBody)
        val callReq = CallRequest("JIO_SDK_MODULE","submitInviteService", DataSourceType.NETWORK, params)
        val apiResult = NetworkRequestRunner.executeRequest<ApiResult<BaseResponse>>(callReq)

        apiResult?.handleSuccess { response ->
            completableDeferred.complete(response as BaseResponse)
        }
        apiResult?.handleNetworkError {
            completableDeferred.completeExceptionally(createNewErrorResponseObjectForClientErrorJioTejException(TAG))
        }
        apiResult?.handleApiError { _, _ ->
            completableDeferred.completeExceptionally(createNewErrorResponseObjectForClientErrorJioTejException(TAG))
        }

        return completableDeferred.await()
    }

    override suspend fun validateEmailID(email: String): EmailValidatedResponse {
        val completableDeferred = CompletableDeferred<EmailValidatedResponse>()

        val params= HashMap<String,Any?>()
        // Wraps the raw email string in an EmailValidatedRequestBody. The string isn't checked
        // here, so any value the caller passes is sent as given.
        val emailValidatedRequestBody = EmailValidatedRequestBody(email)
        params.put("emailValidatedRequestBody", emailValidatedRequestBody)
        val callReq = CallRequest("JIO_SDK_MODULE","validateEmailIDService", DataSourceType.NETWORK, params)
        val apiResult = NetworkRequestRunner.executeRequest<ApiResult<EmailValidatedResponse>>(callReq)

        apiResult?.handleSuccess { response ->
            completableDeferred.complete(response as EmailValidatedResponse)
        }
        apiResult?.handleNetworkError {
            completableDeferred.completeExceptionally(createNewErrorResponseObjectForClientErrorJioTejException(TAG))
        }
        apiResult?.handleApiError { _, _ ->
            completableDeferred.completeExceptionally(createNewErrorResponseObjectForClientErrorJioTejException(TAG))
        }

        return completableDeferred.await()
    }

    /**
     * Sends the caller's body under "validateInviteRequestBody" to validateInviteService. Success
     * returns a ValidateInviteResponse, and failure throws the client-failure JioTejException.
     */
    override suspend fun validateInvite(validateInviteRequestBody: ValidateInviteRequestBody): ValidateInviteResponse {
        val completableDeferred = CompletableDeferred<ValidateInviteResponse>()

        val params= HashMap<String,Any?>()
        params.put("validateInviteRequestBody", validateInviteRequestBody)
        val callReq = CallRequest("JIO_SDK_MODULE","validateInviteService", DataSourceType.NETWORK, params)
        val apiResult = NetworkRequestRunner.executeRequest<ApiResult<ValidateInviteResponse>>(callReq)

        apiResult?.handleSuccess { response ->
            completableDeferred.complete(response as ValidateInviteResponse)
        }
        apiResult?.handleNetworkError {
            completableDeferred.completeExceptionally(createNewErrorResponseObjectForClientErrorJioTejException(TAG))
        }
        apiResult?.handleApiError { _, _ ->
            completableDeferred.completeExceptionally(createNewErrorResponseObjectForClientErrorJioTejException(TAG))
        }

        return completableDeferred.await()
    }

   /**
    * Declared after the methods but set during construction, so it holds its value before any
    * method can run. Each failure branch passes it to the exception builder.
    */
   val TAG = "JioHTTPManager"

}
