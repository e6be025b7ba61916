/*
 * Sealed outcome of a network call: Success holds a nullable body, status code and headers;
 * ApiError a parsed error body and code; other failures an IOException or any throwable.
 */
package com.vallelia.jio.jiosdk.http.retrofit

import java.io.IOException

import okhttp3.Headers

import unnamed.ApiErrorBody

sealed class NetworkResponse<out T> {

    data class Success<T>(
        val body: T?,
        val code: Int,
        val headers:  Headers
    ) : NetworkResponse<T>()

    data class ApiError(
        val body: ApiErrorBody,
        val code: Int
    ) : NetworkResponse<Nothing>()

    data class NetworkError(val error: IOException) : NetworkResponse<Nothing>()

    data class UnknownError(val error: Throwable?) : NetworkResponse<Nothing>()
}
