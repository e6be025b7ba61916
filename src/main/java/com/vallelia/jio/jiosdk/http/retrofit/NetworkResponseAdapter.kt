/*
 * Retrofit call adapter: reports successType for body conversion and wraps each call in
 * NetworkResponseCall to yield Call<ApiResult<S>>.
 */
package com.vallelia.jio.jiosdk.http.retrofit

import java.lang.reflect.Type

import retrofit2.Call
import retrofit2.CallAdapter

class NetworkResponseAdapter<S : Any>(
    private val successType: Type
) : CallAdapter<S, Call<ApiResult<S>>> {

    override fun responseType() = successType

    override fun adapt(call: Call<S>): Call<ApiResult<S>> {
        return NetworkResponseCall(call)
    }
}
