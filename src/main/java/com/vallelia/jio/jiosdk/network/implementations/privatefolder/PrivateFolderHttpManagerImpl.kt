/*
 * Wraps each private-folder server operation as a suspend call that fills a parameter map, wraps
 * it in a CallRequest naming a service on the network data source, runs it through
 * NetworkRequestRunner, and maps the returned ApiResult onto a typed response object. Every method
 * follows the same path: build params, build the request, execute, then branch on Success,
 * ApiError, NetworkError or anything else. Calls that act on folder contents add the encrypted
 * hash from PFSession under "ppfHash" when one exists, while the enable, disable, reset, validate
 * and OTP calls send none. In the failure branches, problems come back through the response's
 * errorResponse field rather than as a thrown exception.
 */
package com.vallelia.jio.jiosdk.network.implementations.privatefolder

import com.vallelia.jio.jiosdk.autobackup.core.Util
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import com.vallelia.jio.jiosdk.http.retrofit.file.OnlineBatchUpdateOption
import com.vallelia.jio.jiosdk.http.retrofit.file.OnlineBatchUpdateRequestBody
import com.vallelia.jio.jiosdk.http.retrofit.security.DisablePFRequestBody
import com.vallelia.jio.jiosdk.http.retrofit.security.EnablePFRequestBody
import com.vallelia.jio.jiosdk.http.retrofit.security.ResetPFPasswordRequestBody
import com.vallelia.jio.jiosdk.http.retrofit.security.ValidatePFPasswordRequestBody
import com.vallelia.jio.jiosdk.manager.PaginatedBaseAPIResponse
import com.vallelia.jio.jiosdk.model.PFSession
import com.vallelia.jio.jiosdk.networkRetrofit.NetworkHelper
import com.vallelia.jio.jiosdk.networkRetrofit.model.DisablePFResponse
import com.vallelia.jio.jiosdk.networkRetrofit.model.EnablePFResponse
import com.vallelia.jio.jiosdk.networkRetrofit.model.PFSendOTPResponse
import com.vallelia.jio.jiosdk.networkRetrofit.model.ResetPFPasswordResponse
import com.vallelia.jio.jiosdk.networkRetrofit.model.ValidatePFPasswordResponse
import com.vallelia.jio.jiosdk.system.JioFile
import unnamed.CallRequest
import unnamed.DataSourceType
import unnamed.toMetadataMap
import unnamed.FileEntry
import com.google.gson.JsonObject
import unnamed.NetworkRequestRunner
import unnamed.PrivateFolderApi
import unnamed.toErrorResponse

/**
 * Holds no fields of its own. The only shared state it reads is PFSession's encrypted hash, which
 * is read again on every call, so a hash stored after one call is used by the next.
 */
class PrivateFolderHttpManagerImpl : PrivateFolderApi {

    /**
     * Sends the request id and both encrypted hashes in one body without any session hash. On
     * success, a null body still yields a default ResetPFPasswordResponse rather than null.
     */
    override suspend fun resetPFPassword(
        requestId: String?,
        encOtpPPFHash: String?,
        enc2FAPPFHash: String?
    ): ResetPFPasswordResponse {
        // Create request
        val params = LinkedHashMap<String, Any>()
        // Methods that send a payload put it under "body". The extra top-level keys, such as
        // "ppfHash" or the paging values, are passed alongside it in the same map.
        params["body"] = ResetPFPasswordRequestBody(requestId, encOtpPPFHash, enc2FAPPFHash)

        // Only the service name differs between the methods here. The module name and
        // DataSourceType.NETWORK are the same in every call.
        val request = CallRequest(
            "JIO_SDK_MODULE",
            "PFResetPasswordService",
            DataSourceType.NETWORK,
            params)

        // Execute the request
        val result = NetworkRequestRunner.executeRequest<ApiResult<Any?>>(request)

        // Build the response from the result
        return when (result) {
            is ApiResult.Success -> ((result.body as ResetPFPasswordResponse?) ?: ResetPFPasswordResponse()).apply {
                // errorResponse is cleared explicitly, so the returned object reads as a success
                // whether it is the parsed server body or a fresh default.
                errorResponse = null
            }
            is ApiResult.ApiError -> ResetPFPasswordResponse().apply {
                // The error body is converted with a named error type. If that conversion throws,
                // the catch falls back to NetworkHelper's generic error built from null, so this
                // branch still returns a response.
                errorResponse = try {
                    result.body.toErrorResponse("ErrorResetPFPasswordResponse")
                } catch (e: Exception) {
                    NetworkHelper.getErrorResponse(null)
                }
            }
            is ApiResult.NetworkError -> ResetPFPasswordResponse().apply {
                // Transport failures skip body parsing and take NetworkHelper's HTTP error.
                errorResponse = NetworkHelper.getHttpErrorResponse()
            }
            else -> ResetPFPasswordResponse().apply {
                // Any ApiResult that is neither Success, ApiError nor NetworkError ends up here
                // with the generic error.
                errorResponse = NetworkHelper.getErrorResponse(null)
            }
        }
    }

    /**
     * Success is reported as the boolean true without reading the body. Every other branch builds
     * the response with false plus an errorResponse.
     */
    override suspend fun deletePrivateFolderObjects(objects: List<String>): DeletePrivateFolderObjectResponse {
        // Create request
        val params = LinkedHashMap<String, Any>()
        // ArrayList(objects) copies the keys, so later changes to the caller's list do not alter
        // the request body.
        params["body"] = DeletePrivateFolderObjectRequest(ArrayList(objects))
        // The "ppfHash" key is added only when the session holds a hash. Without one, the key is
        // absent rather than present with an empty value.
        PFSession.getEncPpfHash()?.let {
            params["ppfHash"] = it
        }

        val request = CallRequest(
            "JIO_SDK_MODULE",
            "PFDeleteObjectsService",
            DataSourceType.NETWORK,
            params)

        // Execute the request
        val result = NetworkRequestRunner.executeRequest<ApiResult<Any?>>(request)

        // Build the response from the result
        return when (result) {
            is ApiResult.Success -> DeletePrivateFolderObjectResponse(true)
            is ApiResult.ApiError -> DeletePrivateFolderObjectResponse(false).apply {
                // The false flag and the errorResponse are both set, so callers can test either of
                // them.
                errorResponse = try {
                    result.body.toErrorResponse("ErrorDeletePrivateFolderObjectResponse")
                } catch (e: Exception) {
                    NetworkHelper.getErrorResponse(null)
                }
            }
            is ApiResult.NetworkError -> DeletePrivateFolderObjectResponse(false).apply {
                errorResponse = NetworkHelper.getHttpErrorResponse()
            }
            else -> DeletePrivateFolderObjectResponse(false).apply {
                errorResponse = NetworkHelper.getErrorResponse(null)
            }
        }
    }

    /**
     * Same request and response shape as resetPFPassword, but sent to the enable service. Again no
     * session hash is attached, since the hashes travel in the body.
     */
    override suspend fun enablePrivateFolder(
        requestId: String?,
        encOtpPPFHash: String?,
        enc2FAPPFHash: String?
    ): EnablePFResponse {
        // Create request
        val params = LinkedHashMap<String, Any>()
        // requestId and both hashes may be null. They are placed in the body as given, with no
        // checks in this method.
        params["body"] = EnablePFRequestBody(requestId, encOtpPPFHash, enc2FAPPFHash)

        val request = CallRequest(
            "JIO_SDK_MODULE",
            "PFEnableService",
            DataSourceType.NETWORK,
            params)

        // Execute the request
        val result = NetworkRequestRunner.executeRequest<ApiResult<Any?>>(request)

        // Build the response from the result
        return when (result) {
            is ApiResult.Success -> ((result.body as EnablePFResponse?) ?: EnablePFResponse()).apply {
                errorResponse = null
            }
            is ApiResult.ApiError -> EnablePFResponse().apply {
                errorResponse = try {
                    result.body.toErrorResponse("ErrorResetPFPasswordResponse")
                } catch (e: Exception) {
                    NetworkHelper.getErrorResponse(null)
                }
            }
            is ApiResult.NetworkError -> EnablePFResponse().apply {
                errorResponse = NetworkHelper.getHttpErrorResponse()
            }
            else -> EnablePFResponse().apply {
                errorResponse = NetworkHelper.getErrorResponse(null)
            }
        }
    }

    /**
     * Both arguments are non-null here, unlike the nullable values taken by enable and reset. The
     * hash is sent inside the body instead of as "ppfHash".
     */
    override suspend fun disablePrivateFolder(
        encPPFHash: String,
        privateFolderKey: String
    ): DisablePFResponse {
        // Create request
        val params = LinkedHashMap<String, Any>()
        params["body"] = DisablePFRequestBody(encPPFHash, privateFolderKey)

        val request = CallRequest(
            "JIO_SDK_MODULE",
            "PFDisableService",
            DataSourceType.NETWORK,
            params)

        // Execute the request
        val result = NetworkRequestRunner.executeRequest<ApiResult<Any?>>(request)

        // Build the response from the result
        return when (result) {
            is ApiResult.Success -> ((result.body as DisablePFResponse?) ?: DisablePFResponse()).apply {
                errorResponse = null
            }
            is ApiResult.ApiError -> DisablePFResponse().apply {
                errorResponse = try {
                    result.body.toErrorResponse("ErrorResetPFPasswordResponse")
                } catch (e: Exception) {
                    NetworkHelper.getErrorResponse(null)
                }
            }
            is ApiResult.NetworkError -> DisablePFResponse().apply {
                errorResponse = NetworkHelper.getHttpErrorResponse()
            }
            else -> DisablePFResponse().apply {
                errorResponse = NetworkHelper.getErrorResponse(null)
            }
        }
    }

    /**
     * Validates a password hash supplied by the caller rather than the one held in PFSession. A
     * null value is passed through into the body.
     */
    override suspend fun validatePFPassword(encPPFHash: String?): ValidatePFPasswordResponse {
        // Create request
        val params = LinkedHashMap<String, Any>()
        params["body"] = ValidatePFPasswordRequestBody(encPPFHash)

        val request = CallRequest(
            "JIO_SDK_MODULE",
            "PFValidatePasswordService",
            DataSourceType.NETWORK,
            params)

        // Execute the request
        val result = NetworkRequestRunner.executeRequest<ApiResult<Any?>>(request)

        // Build the response from the result
        return when (result) {
            is ApiResult.Success -> ((result.body as ValidatePFPasswordResponse?) ?: ValidatePFPasswordResponse()).apply {
                errorResponse = null
            }
            is ApiResult.ApiError -> ValidatePFPasswordResponse().apply {
                errorResponse = try {
                    result.body.toErrorResponse("ErrorValidatePFPasswordResponse")
                } catch (e: Exception) {
                    NetworkHelper.getErrorResponse(null)
                }
            }
            is ApiResult.NetworkError -> ValidatePFPasswordResponse().apply {
                errorResponse = NetworkHelper.getHttpErrorResponse()
            }
            else -> ValidatePFPasswordResponse().apply {
                errorResponse = NetworkHelper.getErrorResponse(null)
            }
        }
    }

    /**
     * The method takes folderName first, but the request body is built as (parentKey, folderName),
     * so the two values are swapped when they go into the body.
     */
    override suspend fun createFolderInPrivateFolder(
        folderName: String,
        parentKey: String
    ): CreateFolderInPrivateFolderResponse {
        // Create request
        val params = LinkedHashMap<String, Any>()
        // Argument order follows the CreateFolderInPrivateFolderRequest constructor, with the
        // parent key before the name.
        params["body"] = CreateFolderInPrivateFolderRequest(parentKey, folderName)
        PFSession.getEncPpfHash()?.let {
            params["ppfHash"] = it
        }

        val request = CallRequest(
            "JIO_SDK_MODULE",
            "PFCreateFolderService",
            DataSourceType.NETWORK,
            params)

        // Execute the request
        val result = NetworkRequestRunner.executeRequest<ApiResult<Any?>>(request)

        // Build the response from the result
        return when (result) {
            is ApiResult.Success -> CreateFolderInPrivateFolderResponse().apply {
                // Unlike most methods here, the success body is not the response itself. It is
                // cast to PrivateFolderObject and stored in the response field, which may be null
                // if the body is null.
                response = result.body as PrivateFolderObject?
                errorResponse = null
            }
            is ApiResult.ApiError -> CreateFolderInPrivateFolderResponse().apply {
                errorResponse = try {
                    result.body.toErrorResponse("ErrorCreateFolderInPrivateFolderResponse")
                } catch (e: Exception) {
                    NetworkHelper.getErrorResponse(null)
                }
            }
            is ApiResult.NetworkError -> CreateFolderInPrivateFolderResponse().apply {
                errorResponse = NetworkHelper.getHttpErrorResponse()
            }
            else -> CreateFolderInPrivateFolderResponse().apply {
                errorResponse = NetworkHelper.getErrorResponse(null)
            }
        }
    }

    /**
     * On success the parsed body is returned, with a default object used when the body is null.
     */
    override suspend fun renamePrivateFolderObjects(
        parentObjectKey: String,
        objectKey: String,
        objectName: String
    ): RenamePrivateFolderObjectResponse {
        // Create request
        val params = LinkedHashMap<String, Any>()
        params["body"] = RenamePrivateFolderObjectRequest(parentObjectKey, objectKey, objectName)
        PFSession.getEncPpfHash()?.let {
            params["ppfHash"] = it
        }

        val request = CallRequest(
            "JIO_SDK_MODULE",
            "PFRenameObjectService",
            DataSourceType.NETWORK,
            params)

        // Execute the request
        val result = NetworkRequestRunner.executeRequest<ApiResult<Any?>>(request)

        // Build the response from the result
        return when (result) {
            is ApiResult.Success -> ((result.body as RenamePrivateFolderObjectResponse?) ?: RenamePrivateFolderObjectResponse()).apply {
                errorResponse = null
            }
            is ApiResult.ApiError -> RenamePrivateFolderObjectResponse().apply {
                // All three failure branches assign a new JioTejException with no details. Callers
                // therefore cannot tell an API error from a network error in this method.
                errorResponse = JioTejException()
            }
            is ApiResult.NetworkError -> RenamePrivateFolderObjectResponse().apply {
                errorResponse = JioTejException()
            }
            else -> RenamePrivateFolderObjectResponse().apply {
                errorResponse = JioTejException()
            }
        }
    }

    /**
     * Builds one move operation per file and sends all of them in a single batch request. For
     * example, three files produce an array of three operations, and an empty list still sends a
     * batch whose array is empty.
     */
    override suspend fun moveFilesToFolder(
        jioFiles: ArrayList<JioFile>,
        parentFolderKey: String
    ): MovePrivateFolderObjectResponse {

        // Collects operations in the same order as jioFiles.
        val batchOperationArray = mutableListOf<OnlineBatchUpdateOption>()

        // Re-parent every file and queue a move operation for it
        jioFiles.forEach {
            // Converts the file's metadata into a JSON object so the parent key can be edited
            // before sending.
            val onlineFile = it.toMetadataMap()

            // The old parent key is removed and the destination folder key is added in its place,
            // so the operation carries the new location.
            onlineFile.remove("parentObjectKey")
            onlineFile.addProperty("parentObjectKey", parentFolderKey)
            // Each operation is tagged with the move operation name and a fresh random UUID, so
            // every entry in one batch has a distinct id even if the same file appears twice.
            batchOperationArray.add(OnlineBatchUpdateOption(onlineFile, FileEntry.FileOperation.OPERATION_MOVE.getName(), Util.generateRandomStringUUID()))
        }

        val batchUpdateRequestBody = OnlineBatchUpdateRequestBody(batchOperationArray)

        // Create the request object
        val params = LinkedHashMap<String, Any>()
        // The batch body goes under "body" like the single-object calls, with the session hash
        // added beside it when present.
        params["body"] = batchUpdateRequestBody
        PFSession.getEncPpfHash()?.let {
            params["ppfHash"] = it
        }

        val request = CallRequest(
            "JIO_SDK_MODULE",
            "pf_batch_update_service",
            DataSourceType.NETWORK,
            params)

        // Execute the request
        val result = NetworkRequestRunner.executeRequest<ApiResult<Any?>>(request)

        // Build the response from the result
        return when (result) {
            is ApiResult.Success -> MovePrivateFolderObjectResponse(result.body as JsonObject?, null)
            is ApiResult.ApiError -> MovePrivateFolderObjectResponse().apply {
                // On success, the result is built from the raw JsonObject body with a null error,
                // and that object is not inspected here. Failures leave the body out and set only
                // errorResponse.
                errorResponse = try {
                    result.body.toErrorResponse("ErrorMovePrivateFolderObjectResponse")
                } catch (e: Exception) {
                    NetworkHelper.getErrorResponse(null)
                }
            }
            is ApiResult.NetworkError -> MovePrivateFolderObjectResponse().apply {
                errorResponse = NetworkHelper.getHttpErrorResponse()
            }
            else -> MovePrivateFolderObjectResponse().apply {
                errorResponse = NetworkHelper.getErrorResponse(null)
            }
        }
    }

    /**
     * Sends every value as a top-level parameter and has no "body" entry. The declared return type
     * is the base PaginatedBaseAPIResponse, while every branch actually builds a
     * ListPrivateFolderMetaDataResponse.
     */
    override suspend fun fetchPrivateFolderMetaData(
        page: Int,
        sortOrder: String,
        sortDirection: String,
        folderKey: String?
    ): PaginatedBaseAPIResponse {
        // Create request
        val params = LinkedHashMap<String, Any>()
        // The session hash is added first, so in this LinkedHashMap it comes before the paging and
        // sorting entries.
        PFSession.getEncPpfHash()?.let {
            params["ppfHash"] = it
        }
        // page, sortOrder and sortDirection are passed unchanged, with no range or value checks in
        // this method.
        params["page"] = page
        // A null folderKey is sent as an empty string, so the key is always present in the map.
        params["folderKey"] = folderKey ?: ""
        params["sortDirection"] = sortDirection
        params["sortOrder"] = sortOrder

        val request = CallRequest(
            "JIO_SDK_MODULE",
            "PFMetaDataService",
            DataSourceType.NETWORK,
            params)

        // Execute the request
        val result = NetworkRequestRunner.executeRequest<ApiResult<Any?>>(request)

        // Build the response from the result
        return when (result) {
            is ApiResult.Success -> ((result.body as ListPrivateFolderMetaDataResponse?) ?: ListPrivateFolderMetaDataResponse()).apply {
                errorResponse = null
            }
            is ApiResult.ApiError -> ListPrivateFolderMetaDataResponse().apply {
                // Like rename, every failure branch uses a bare JioTejException, so no server
                // error detail reaches the caller.
                errorResponse = JioTejException()
            }
            is ApiResult.NetworkError -> ListPrivateFolderMetaDataResponse().apply {
                errorResponse = JioTejException()
            }
            else -> ListPrivateFolderMetaDataResponse().apply {
                errorResponse = JioTejException()
            }
        }
    }

    /**
     * Uses the three-argument CallRequest with no parameter map at all, since neither a body nor a
     * session hash is sent.
     */
    override suspend fun sendOTP(): PFSendOTPResponse {
        // Create request
        val request = CallRequest(
            "JIO_SDK_MODULE",
            "PFSendOTPService",
            DataSourceType.NETWORK)

        // Execute the request
        val result = NetworkRequestRunner.executeRequest<ApiResult<Any?>>(request)

        // Build the response from the result
        return when (result) {
            is ApiResult.Success -> ((result.body as PFSendOTPResponse?) ?: PFSendOTPResponse()).apply {
                // A null success body still yields a default PFSendOTPResponse, with its error
                // cleared.
                errorResponse = null
            }
            is ApiResult.ApiError -> PFSendOTPResponse().apply {
                errorResponse = try {
                    result.body.toErrorResponse("ErrorSendOTPResponse")
                } catch (e: Exception) {
                    NetworkHelper.getErrorResponse(null)
                }
            }
            is ApiResult.NetworkError -> PFSendOTPResponse().apply {
                errorResponse = NetworkHelper.getHttpErrorResponse()
            }
            else -> PFSendOTPResponse().apply {
                errorResponse = NetworkHelper.getErrorResponse(null)
            }
        }
    }

    /**
     * Matches sendOTP except for the service name and the error type name passed to
     * toErrorResponse. Both methods return the same PFSendOTPResponse type.
     */
    override suspend fun sendResetPasswordOTP(): PFSendOTPResponse {
        // Create request
        val request = CallRequest(
            "JIO_SDK_MODULE",
            "PFSendResetOTPService",
            DataSourceType.NETWORK)

        // Execute the request
        val result = NetworkRequestRunner.executeRequest<ApiResult<Any?>>(request)

        // Build the response from the result
        return when (result) {
            is ApiResult.Success -> ((result.body as PFSendOTPResponse?) ?: PFSendOTPResponse()).apply {
                errorResponse = null
            }
            is ApiResult.ApiError -> PFSendOTPResponse().apply {
                errorResponse = try {
                    // The error type name here differs from the one used in sendOTP, even though
                    // both methods build the same response class.
                    result.body.toErrorResponse("ErrorPFSendOTPResponse")
                } catch (e: Exception) {
                    NetworkHelper.getErrorResponse(null)
                }
            }
            is ApiResult.NetworkError -> PFSendOTPResponse().apply {
                errorResponse = NetworkHelper.getHttpErrorResponse()
            }
            else -> PFSendOTPResponse().apply {
                errorResponse = NetworkHelper.getErrorResponse(null)
            }
        }
    }
}
