/*
 * Wraps four two-factor calls (enable, validate, disable and send OTP) as suspend functions over a
 * callback-style request runner. Each method builds a CallRequest that names a service and its
 * parameters, and passes it to NetworkRequestRunner. It then attaches success, network-error and
 * API-error handlers to the returned job and suspends on a CompletableDeferred until one handler
 * completes it. Every outcome comes back as a response object whose errorResponse field carries
 * either the server's error or a locally built client exception. The companion's create builds the
 * same exception type from fields the caller supplies.
 */
package com.vallelia.jio.jiosdk.network.implementations

import com.vallelia.jio.jiosdk.http.retrofit.ApiResult

import android.content.Context

import com.vallelia.jio.jiosdk.Enable2FARequestBody
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.http.retrofit.handleApiError
import com.vallelia.jio.jiosdk.http.retrofit.handleNetworkError
import com.vallelia.jio.jiosdk.http.retrofit.handleSuccess
import com.vallelia.jio.jiosdk.networkRetrofit.NetworkHelper
import com.vallelia.jio.jiosdk.networkRetrofit.model.ErrorResponse

import kotlinx.coroutines.CompletableDeferred

import unnamed.CallRequest
import unnamed.DataSourceType
import unnamed.LogUtils
import unnamed.NetworkRequestRunner
import unnamed.ServiceLocator
import unnamed.StringLookup
import unnamed.TwoFactorApi
import io.reactivex.subjects.PublishSubject

public class TwoFAHTTPManager(private val context: Context) : TwoFactorApi {

    private val serviceProvider = ServiceLocator.inject(StringLookup::class.java)
    private val service: StringLookup = serviceProvider.value

    val TAG = "TwoFAHTTPManager"


    private var pendingError = PublishSubject.create<ErrorResponse>()

    public override suspend fun enable2FA(requestBody: Enable2FARequestBody): Enable2FAResponse {

        // The deferred links the runner's callbacks to this suspend function. Only the first
        // complete call takes effect; any later complete returns false and is ignored, so at most
        // one handler decides the result.
        val deferred = CompletableDeferred<Enable2FAResponse>()
        val request = CallRequest(
            "JIO_SDK_MODULE",
            "enable2FAService",
            DataSourceType.NETWORK, hashMapOf("enable2FARequestBody" to requestBody)
        )
        // The runner's result is nullable, so every handler below is attached through a safe call.
        // The type argument fixes the payload type that handleSuccess delivers.
        val runOnSchedulerJob = NetworkRequestRunner.executeRequest<ApiResult<Enable2FAResponse>>(request)
        // A non-null body is returned with errorResponse cleared, so a null errorResponse means
        // success here. A null body is turned into a client failure rather than returned empty.
        runOnSchedulerJob?.handleSuccess { data ->
            deferred?.complete(data?.apply { errorResponse = null }
                ?: Enable2FAResponse().apply { errorResponse = buildClientFailure("Errorenable2FA") })
        }

        // Transport failures are logged and replaced by the generic client failure, so the cause
        // in error does not reach the caller.
        runOnSchedulerJob?.handleNetworkError { error ->
            LogUtils.debug(TAG, "onFailure Error $error")
            deferred?.complete(Enable2FAResponse().apply {
                errorResponse = buildClientFailure("Errorenable2FA")
            })
        }

        // Server-reported errors pass through unchanged as errorResponse.
        runOnSchedulerJob?.handleApiError { error, code ->
            LogUtils.debug(TAG, "Errorenable2FA - ${error?.error} ")
            deferred?.complete(Enable2FAResponse().apply {
                errorResponse = error
            })
        }
        return deferred.await()
    }

    public override suspend fun validate2FA(xEnc2FaHash: String?): Validate2FAResponse {
        val deferred = CompletableDeferred<Validate2FAResponse>()
        val request = CallRequest(
            "JIO_SDK_MODULE",
            "validate2FAService",
            DataSourceType.NETWORK, hashMapOf("X-Enc-2FAHash" to (xEnc2FaHash))
        )
        val runOnSchedulerJob = NetworkRequestRunner.executeRequest<ApiResult<Validate2FAResponse>>(request)

        // The success body is not used; a fresh response marks the client-side success.
        runOnSchedulerJob?.handleSuccess { _ ->
            deferred?.complete(Validate2FAResponse().apply {
                // Unlike enable2FA and sendOtpFor2FA, success here is marked by a non-null
                // ClientResponse exception with status 200, not by a null errorResponse. Callers
                // must check statusCode or id to tell success from failure.
                errorResponse = buildClientResponse()
            })
        }
        runOnSchedulerJob?.handleNetworkError { error ->
            LogUtils.debug(TAG, "onFailure Error $error")
            deferred?.complete(Validate2FAResponse().apply {
                errorResponse = buildClientFailure("ErrorValidate2FAResponse")
            })
        }

        runOnSchedulerJob?.handleApiError { error, _ ->
            LogUtils.debug(TAG, "Error Validate2FAResponse - ${error?.error} ")
            deferred?.complete(Validate2FAResponse().apply { errorResponse = error })
        }
        return deferred.await()
    }

    public override suspend fun disable2FA(xEnc2FaHash: String?): Disable2FAResponse {
        val deferred = CompletableDeferred<Disable2FAResponse>()
        val request = CallRequest(
            "JIO_SDK_MODULE",
            "disable2FAService",
            DataSourceType.NETWORK, hashMapOf("X-Enc-2FAHash" to (xEnc2FaHash))
        )
        val runOnSchedulerJob =
            NetworkRequestRunner.executeRequest<ApiResult<Disable2FAResponse>>(request)

        // The success body is not used; a fresh response marks the client-side success.
        runOnSchedulerJob?.handleSuccess { _ ->
            deferred?.complete(Disable2FAResponse().apply {
                // Same success marker as validate2FA: statusCode 200 with id ClientResponse.
                errorResponse = buildClientResponse()
            })
        }
        runOnSchedulerJob?.handleNetworkError { error ->
            LogUtils.debug(TAG, "onFailure Error $error")
            deferred?.complete(Disable2FAResponse().apply {
                errorResponse = buildClientFailure("ErrorDisable2FAResponse")
            })
        }

        runOnSchedulerJob?.handleApiError { error, code ->
            LogUtils.debug(TAG, "ErrorDisable2FAResponse - ${error?.error} ")
            deferred?.complete(Disable2FAResponse().apply { errorResponse = error })
        }
        return deferred.await()
    }

    public override suspend fun sendOtpFor2FA(): SendOTPFor2FAResponse {
        val deferred = CompletableDeferred<SendOTPFor2FAResponse>()
        val request = CallRequest(
            "JIO_SDK_MODULE",
            "sendOTPFor2FAService",
            DataSourceType.NETWORK, null
        )
        val runOnSchedulerJob =
            NetworkRequestRunner.executeRequest<ApiResult<SendOTPFor2FAResponse>>(request)

        // Same rule as enable2FA: an actual body means success with errorResponse null, and a
        // missing body becomes a client failure.
        runOnSchedulerJob?.handleSuccess { data ->
            deferred?.complete(data?.apply { errorResponse = null }
                ?: SendOTPFor2FAResponse().apply { errorResponse = buildClientFailure("ErrorSendOTPFor2FA") })
        }
        runOnSchedulerJob?.handleNetworkError { error ->
            LogUtils.debug(TAG, "onFailure Error $error")
            deferred?.complete(SendOTPFor2FAResponse().apply {
                errorResponse = buildClientFailure("ErrorSendOTPFor2FA")
            })
        }

        runOnSchedulerJob?.handleApiError { error, code ->
            LogUtils.debug(TAG, "ErrorFetchingSharedByMe - ${error?.error} ")
            deferred?.complete(SendOTPFor2FAResponse().apply { errorResponse = error })
        }
        return deferred.await()
    }

    /**
     * Builds the local failure with id ClientFailure, code "500", and message and status taken
     * from NetworkHelper. The type label passed in does not enter the exception, so all client
     * failures look alike to callers.
     */
    private fun buildClientFailure(type: String): JioTejException {
        val exception = JioTejException()
        exception.id = "ClientFailure"
        exception.code = "500"
        exception.error = NetworkHelper.errorMSG
        exception.errors = null
        exception.statusCode = NetworkHelper.ERROR_CLIENT_FAILURE
        return exception
    }

    /**
     * Builds the success marker for validate and disable: id ClientResponse, code "200", an empty
     * message, no errors and statusCode 200.
     */
    private fun buildClientResponse(): JioTejException {
        val exception = JioTejException()
        exception.id = "ClientResponse"
        exception.code = "200"
        exception.error = ""
        exception.errors = null
        exception.statusCode = 200
        return exception
    }

    companion object {
        /**
         * Copies id, code, error, errors and httpCode into a new exception, with httpCode stored
         * as statusCode. The key argument is not stored.
         */
        fun create(
            id: String,
            code: String,
            error: String,
            httpCode: Int,
            key: String,
            errors: Array<String>?
        ): JioTejException {
            val exception = JioTejException()
            exception.id = id
            exception.code = code
            exception.error = error
            exception.errors = errors
            exception.statusCode = httpCode
            return exception
        }
    }
}
