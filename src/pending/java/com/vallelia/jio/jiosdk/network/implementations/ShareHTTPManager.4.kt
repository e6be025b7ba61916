package com.vallelia.jio.jiosdk.network.implementations

import com.vallelia.jio.jiosdk.CreatePublicLinkRequestBody
import com.vallelia.jio.jiosdk.CreateUniversalLinkRequestBody
import com.vallelia.jio.jiosdk.DeleteRequestBody
import com.vallelia.jio.jiosdk.getObjectKeys
import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import com.vallelia.jio.jiosdk.http.retrofit.handleApiError
import com.vallelia.jio.jiosdk.http.retrofit.handleNetworkError
import com.vallelia.jio.jiosdk.http.retrofit.handleSuccess

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking

import unnamed.CallRequest
import unnamed.DataSourceType
import unnamed.NetworkRequestRunner
import unnamed.ShareApi2

/**
 * Each method runs one named service, passes the result through the success, network-error and
 * API-error handlers, then awaits a deferred. A CompletableDeferred completes only once, so the
 * first handler to complete it decides the outcome and later complete calls return false.
 */
class ShareHTTPManager : ShareApi2 {

    suspend fun createPublicLinkForShare(createPublicLinkRequestBody: CreatePublicLinkRequestBody): CreatePublicLinkResponse? {
        val createPublicLinkResponseDeferred = CompletableDeferred<CreatePublicLinkResponse?>()
        val map = hashMapOf("createPublicLinkRequestBody" to createPublicLinkRequestBody)
        val result = NetworkRequestRunner.executeRequest(
            CallRequest(
                "JIO_SDK_MODULE",
                "createPublicLinkForShareService",
                DataSourceType.NETWORK,
                map
            )
        )
        // The parsed body may itself be null; it is passed on as is.
        result?.handleSuccess<CreatePublicLinkResponse?> {
            createPublicLinkResponseDeferred.complete(it)
        }
        result?.handleNetworkError<CreatePublicLinkResponse?> { failure, errorMessage, errorCode, exception ->

            CallbackRegistry.getRetryCallBack()?.invoke(
                ApiResult.Error(
                    failure,
                    errorMessage,
                    errorCode,
                    exception,
                    failedApi = "createPublicLinkForShare"
                ),
                "AppToken"
            ) {
                // Cancelling makes the await at the end throw CancellationException instead of
                // returning null. The caller can then tell a cancelled retry apart from a plain
                // failure.
                runBlocking {
                    createPublicLinkResponseDeferred.completeExceptionally(
                        CancellationException()
                    )
                }
                return@invoke
            }
            // If the retry callback ran its lambda before returning, the deferred is already
            // cancelled and this complete(null) changes nothing. If no retry callback is
            // registered, or it does not run the lambda, the caller gets null. If the lambda runs
            // only after this line, its cancellation is ignored because the deferred already holds
            // null.
            runBlocking {
                createPublicLinkResponseDeferred.complete(null)
            }
        }
        // The retry callback is offered only when the error payload is a CreatePublicLinkResponse.
        // Any other payload falls straight through to complete(null).
        result?.handleApiError<CreatePublicLinkResponse?> { failure, errorMessage, errorCode ->
            if (failure is CreatePublicLinkResponse) {
                CallbackRegistry.getRetryCallBack()?.invoke(
                    ApiResult.Error(
                        failure as CreatePublicLinkResponse?,
                        errorMessage,
                        errorCode,
                        failedApi = "createPublicLinkForShare"
                    ),
                    "AppToken"
                ) {
                    runBlocking {
                        createPublicLinkResponseDeferred.completeExceptionally(
                            CancellationException()
                        )
                    }
                    return@invoke
                }
            }
            // Runs whether or not the retry callback was offered. It has no effect when the lambda
            // above already cancelled the deferred.
            runBlocking {
                createPublicLinkResponseDeferred.complete(null)
            }
        }

        // Suspends until a handler completes the deferred. It returns the response, or null on
        // failure, or throws CancellationException if the retry lambda ran first.
        return createPublicLinkResponseDeferred.await()
    }

    /**
     * The object keys pass through getObjectKeys before going into the request body. expiryDate
     * and password are placed in the body unchanged, null included. tfKey is sent separately in
     * the parameter map.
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
            CompletableDeferred<CreateUniversalLinkResponse?>()

        val keys = objectKeys.getObjectKeys()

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

        val result = NetworkRequestRunner.executeRequest(
            CallRequest(
                "JIO_SDK_MODULE", "createUniversalLinkService",
                DataSourceType.NETWORK,
                map
            )
        )
        result?.handleSuccess<CreateUniversalLinkResponse?> {
            universalLinkResponseDeferred.complete(it)
        }
        // The network-error path offers the retry callback unconditionally and passes along the
        // exception. The API-error path below offers it only for a typed error payload.
        result?.handleNetworkError<CreateUniversalLinkResponse?> { failure, errorMessage, errorCode, exception ->

            CallbackRegistry.getRetryCallBack()?.invoke(
                ApiResult.Error(
                    failure,
                    errorMessage,
                    errorCode,
                    exception,
                    failedApi = "createUniversalLink"
                ),
                "AppToken"
            ) {
                runBlocking {
                    universalLinkResponseDeferred.completeExceptionally(
                        CancellationException()
                    )
                }
                return@invoke
            }
            runBlocking {
                universalLinkResponseDeferred.complete(null)
            }
        }
        result?.handleApiError<CreateUniversalLinkResponse?> { failure, errorMessage, errorCode ->
            if (failure is CreateUniversalLinkResponse) {
                CallbackRegistry.getRetryCallBack()?.invoke(
                    ApiResult.Error(
                        failure,
                        errorMessage,
                        errorCode,
                        failedApi = "createUniversalLink"
                    ),
                    "AppToken"
                ) {
                    runBlocking {
                        universalLinkResponseDeferred.completeExceptionally(
                            CancellationException()
                        )
                    }
                    return@invoke
                }
            }
            runBlocking {
                universalLinkResponseDeferred.complete(null)
            }
        }

        // Returns null for any failure the retry callback did not cancel, so a null result does
        // not say which handler ran.
        return universalLinkResponseDeferred.await()
    }

    override suspend fun deleteObjects(deleteRequestBody: DeleteRequestBody): DeleteObjectsResponse? {
        val deleteObjectsResponseDeferred = CompletableDeferred<DeleteObjectsResponse?>()
        val map = hashMapOf("deleteRequestBody" to deleteRequestBody)
        val result = NetworkRequestRunner.executeRequest(
            CallRequest(
                "JIO_SDK_MODULE", "deleteObjectsService",
                DataSourceType.NETWORK,
                map
            )
        )
        result?.handleSuccess<DeleteObjectsResponse?> {
            deleteObjectsResponseDeferred.complete(it)
        }
        result?.handleNetworkError<DeleteObjectsResponse?> { failure, errorMessage, errorCode, exception ->

            CallbackRegistry.getRetryCallBack()?.invoke(
                ApiResult.Error(
                    failure,
                    errorMessage,
                    errorCode,
                    exception,
                    failedApi = "deleteObjects"
                ),
                "AppToken"
            ) {
                runBlocking {
                    deleteObjectsResponseDeferred.completeExceptionally(
                        CancellationException()
                    )
                }
                return@invoke
            }
            runBlocking {
                deleteObjectsResponseDeferred.complete(null)
            }
        }
        // A completeExceptionally here wins over the complete(null) that follows, so deleteObjects
        // throws instead of returning null.
        result?.handleApiError<DeleteObjectsResponse?> { failure, errorMessage, errorCode ->
            if (failure is DeleteObjectsResponse) {
                CallbackRegistry.getRetryCallBack()?.invoke(
                    ApiResult.Error(
                        failure,
                        errorMessage,
                        errorCode,
                        failedApi = "deleteObjects"
                    ),
                    "AppToken"
                ) {
                    runBlocking {
                        deleteObjectsResponseDeferred.completeExceptionally(
                            CancellationException()
                        )
                    }
                }
            }

            runBlocking {
                deleteObjectsResponseDeferred.complete(null)
            }
        }

        return deleteObjectsResponseDeferred.await()
    }

    /**
     * The share key is sent as given; an empty string is not mapped to null as tfKey is.
     */
    override suspend fun deleteUniversalLink(shareKey: String): DeleteUniversalLinkResponse? {
        val universalLinkResponseDeferred = CompletableDeferred<DeleteUniversalLinkResponse?>()
        val map = hashMapOf("shareKey" to shareKey)
        val result = NetworkRequestRunner.executeRequest(
            CallRequest(
                "JIO_SDK_MODULE", "deleteUniversalLinkService", DataSourceType.NETWORK, map
            )
        )
        result?.handleSuccess<DeleteUniversalLinkResponse?> {
            universalLinkResponseDeferred.complete(it)
        }
        result?.handleNetworkError<DeleteUniversalLinkResponse?> { failure, errorMessage, errorCode, exception ->

            CallbackRegistry.getRetryCallBack()?.invoke(
                ApiResult.Error(
                    failure,
                    errorMessage,
                    errorCode,
                    exception,
                    failedApi = "deleteUniversalLink"
                ),
                "AppToken"
            ) {
                runBlocking {
                    universalLinkResponseDeferred.completeExceptionally(
                        CancellationException()
                    )
                }
                return@invoke
            }
            runBlocking {
                universalLinkResponseDeferred.complete(null)
            }
        }
        result?.handleApiError<DeleteUniversalLinkResponse?> { failure, errorMessage, errorCode ->
            if (failure is DeleteUniversalLinkResponse) {
                CallbackRegistry.getRetryCallBack()?.invoke(
                    ApiResult.Error(
                        failure,
                        errorMessage,
                        errorCode,
                        failedApi = "deleteUniversalLink"
                    ),
                    "AppToken"
                ) {
                    runBlocking {
                        universalLinkResponseDeferred.completeExceptionally(
                            CancellationException()
                        )
                    }
                    return@invoke
                }
            }

            runBlocking {
                universalLinkResponseDeferred.complete(null)
            }
        }

        return universalLinkResponseDeferred.await()
    }

}
