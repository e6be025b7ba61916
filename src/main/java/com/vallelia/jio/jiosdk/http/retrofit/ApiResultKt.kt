package com.vallelia.jio.jiosdk.http.retrofit

import com.vallelia.jio.jiosdk.exception.JioTejException
import java.io.IOException

/**
 * Operate the executable function on [ApiResult.ApiError] to catch any ApiError
 */
suspend fun <T> ApiResult<T>.handleApiError(
    executable: suspend (error: JioTejException, code: Int) -> Unit
): ApiResult<T> {
    if (this is ApiResult.ApiError) {
        // An exception thrown here propagates and skips handlers later in the chain.
        executable(body, code)
    }
    // Returning the same result lets handlers be chained; each acts only on its own subtype.
    return this
}

/**
 * Operate the executable function on [ApiResult.NetworkError] to catch any Network Error
 */
suspend fun <T> ApiResult<T>.handleNetworkError(
    executable: suspend (error: IOException) -> Unit
): ApiResult<T> {
    if (this is ApiResult.NetworkError) {
        executable(error)
    }
    return this
}

/**
 * Operate the executable function on [ApiResult.Success] to catch any Success Response
 */
suspend fun <T> ApiResult<T>.handleSuccess(executable: suspend (data: T?) -> Unit): ApiResult<T> {
    if (this is ApiResult.Success) {
        // Runs even when the body is null.
        executable(body)
    }

    return this
}

/**
 * Operate the executable function on [ApiResult.UnknownError] to catch any Unknown Error
 */
suspend fun <T> ApiResult<T>.handleUnknownError(executable: suspend (e: Throwable?) -> Unit): ApiResult<T> {
    if (this is ApiResult.UnknownError) {
        executable(error)
    }
    return this
}
