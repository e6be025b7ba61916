/*
 * Turns each Retrofit callback into a successful Retrofit response carrying an ApiResult, so the
 * outer callback only ever gets onResponse. Transport failures become NetworkError or
 * UnknownError. Successful responses become Success, with or without a body. For error responses,
 * HeaderProvider.parseError is tried on the error body to build an ApiError, and otherwise the
 * result is UnknownError.
 */
package com.vallelia.jio.jiosdk.http.retrofit

import com.vallelia.jio.jiosdk.exception.JioTejException
import java.io.IOException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response as RetrofitResponse
import unnamed.HeaderProvider

class ResponseForwarder<S: Any>(
    private val callback: Callback<ApiResult<S>>,
    private val networkCall: NetworkResponseCall<S>) : Callback<S> {
    override fun onFailure(call: Call<S>, throwable: Throwable) {
        // IOException covers transport problems such as timeouts or a lost connection; any other
        // throwable, for example a conversion failure, is reported as UnknownError.
        val result: ApiResult<S> = if (throwable is IOException) {
            ApiResult.NetworkError(throwable)
        } else {
            ApiResult.UnknownError(throwable)
        }

        val response = RetrofitResponse.success(result)

        // Forward response with ApiResult
        callback.onResponse(networkCall, response)
    }

    override fun onResponse(call: Call<S>, response: RetrofitResponse<S>) {

        val body = response.body()
        val code = response.code()
        val error = response.errorBody()
        val headers = response.headers()

        if (response.isSuccessful) {

            if (body != null) {

                callback.onResponse(networkCall, RetrofitResponse.success(
                    ApiResult.Success(body, code, headers)))

            }else{
                // A successful call with no body, such as a 204, yields Success(null, 204,
                // headers).
                if (code < 400) {
                    callback.onResponse(
                        networkCall, RetrofitResponse.success(
                            ApiResult.Success(null, code, headers)
                        )
                    )
                } else {
                    callback.onResponse(
                        networkCall, RetrofitResponse.success(ApiResult.UnknownError(null)))
                }
            }
        }else{
            // Parsing is attempted when an error body exists and its length is not zero; a length
            // of -1, meaning unknown, still goes to the parser.
            val jioTejException = if (error != null
                && error.contentLength() != 0L) {
                try {
                    HeaderProvider.parseError(
                        networkCall.mContext, code,
                        error.string(), call.request().url.toString(), headers)
                } catch (exception: Exception) {
                    // A parser exception is swallowed here and treated like an unparseable body,
                    // so the code falls through to the status-code checks below.
                    null
                }
            }else{
                null
            }
            if (jioTejException != null) {
                callback.onResponse(
                    networkCall,
                    RetrofitResponse.success(ApiResult.ApiError(jioTejException, code))
                )
            } else {
                // Above 500, parsing is tried again with the possibly null error body. If that parse
                // fails or returns null, UnknownError is reported.
                if (code > 500) {
                    val jioTejException = try {
                        HeaderProvider.parseError(
                            networkCall.mContext, code, error?.string(), call.request().url.toString(), headers)
                    } catch (exception: Exception) {
                        null
                    }
                    if (jioTejException != null) {
                        callback.onResponse(
                            networkCall,
                            RetrofitResponse.success(ApiResult.ApiError(jioTejException, code))
                        )
                    } else {
                        callback.onResponse(
                            networkCall,
                            RetrofitResponse.success(ApiResult.UnknownError(null))
                        )
                    }
                } else {
                    // For example, a 404 whose body is empty or unparseable reaches this branch
                    // and is reported as UnknownError(null).
                    callback.onResponse(
                        networkCall,
                        RetrofitResponse.success(ApiResult.UnknownError(null))
                    )
                }
            }
        }

    }
}
