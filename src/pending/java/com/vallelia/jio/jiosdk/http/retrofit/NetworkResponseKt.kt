/*
 * Chainable suspend handlers for NetworkResponse: each runs its block only when the receiver is
 * its matching subtype, then returns the receiver unchanged, so a chain such as
 * onSuccess{}.onApiError{} fires at most one block.
 */
@file:JvmName("NetworkResponseKt")

package com.vallelia.jio.jiosdk.http.retrofit

import java.io.IOException

import unnamed.ApiErrorBody

suspend inline fun <T> NetworkResponse<T>.onApiError(crossinline block: suspend (error: ApiErrorBody, code: Int) -> Unit): NetworkResponse<T> {
    if (this is NetworkResponse.ApiError) block(body, code)
    return this
}

suspend inline fun <T> NetworkResponse<T>.onNetworkError(crossinline block: suspend (error: IOException) -> Unit): NetworkResponse<T> {
    if (this is NetworkResponse.NetworkError) block(error)
    return this
}

/**
 * The body passed on can be null even for a success.
 */
suspend inline fun <T> NetworkResponse<T>.onSuccess(crossinline block: suspend (data: T?) -> Unit): NetworkResponse<T> {
    if (this is NetworkResponse.Success) block(body)
    return this
}

suspend inline fun <T> NetworkResponse<T>.onUnknownError(crossinline block: suspend (error: Throwable?) -> Unit): NetworkResponse<T> {
    if (this is NetworkResponse.UnknownError) block(error)
    return this
}
