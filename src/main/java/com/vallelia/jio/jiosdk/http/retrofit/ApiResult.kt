package com.vallelia.jio.jiosdk.http.retrofit

import com.vallelia.jio.jiosdk.exception.JioTejException
import java.io.IOException
import okhttp3.Headers

/**
 *  Common class used by API responses.
 *  Represents the results of a service network call.
 *
 */
sealed class ApiResult<out T> {

    /**
     * Represents a successful network operation.
     * @param body Object of Success Response
     * @param code Success Code
     * @param headers Success Headers
     */
    data class Success<out T>(
        val body: T?,
        val code: Int,
        val headers: Headers
    ) : ApiResult<T>()

    /**
     * Represents a failure returned from the service.
     * @param body Object of Error Response
     * @param code Error Code
     */
    data class ApiError(
        val body: JioTejException,
        val code: Int,
    ) : ApiResult<Nothing>()

    /**
     * Represents a network IOException.
     * @param error IOException
     */
    data class NetworkError(
        val error: IOException,
    ) : ApiResult<Nothing>()

    /**
     *  Represents any unexpected exception.
     */
    data class UnknownError(val error: Throwable?) : ApiResult<Nothing>()
}
