package com.galsavik.webresources.model.network

/** The outcome of a web-resource request. */
sealed class NetworkResult<out T> {
    data class Success<out T>(val data: T) : NetworkResult<T>()
    data class HttpError(val code: Int, val message: String?) : NetworkResult<Nothing>()
    data class Failure(val error: Throwable) : NetworkResult<Nothing>()
}
