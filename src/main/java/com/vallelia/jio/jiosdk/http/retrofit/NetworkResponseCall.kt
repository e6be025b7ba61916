/*
 * Wraps a Retrofit call so that every outcome reaches the caller as an ApiResult through
 * asynchronous enqueue; synchronous execute is refused. ResponseForwarder does the translation and
 * reads the Koin-injected context from this wrapper when parsing error bodies. All other Call
 * methods pass straight through to the wrapped delegate.
 */
package com.vallelia.jio.jiosdk.http.retrofit

import android.content.Context
import okhttp3.Request
import okio.Timeout
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NetworkResponseCall<S : Any>(private val delegate: Call<S>) : Call<ApiResult<S>>, KoinComponent {

    /**
     * Resolved lazily through Koin on first access, with this call passed as the injection
     * parameter; ResponseForwarder reads it only when it parses an error body.
     */
    val mContext : Context by inject{parametersOf(this)}

    override fun enqueue(callback: Callback<ApiResult<S>>) {
        // The forwarder gets this wrapper, not the delegate, so the callback sees the same Call
        // object it enqueued on.
        delegate.enqueue(ResponseForwarder(callback, this))
    }

    override fun execute(): Response<ApiResult<S>> {
        throw UnsupportedOperationException("NetworkResponseCall doesn't support execute")
    }

    override fun isExecuted() = delegate.isExecuted

    /**
     * Wraps a fresh clone of the delegate, so the copy can be enqueued again and still returns
     * ApiResult values.
     */
    override fun clone() = NetworkResponseCall(delegate.clone())

    override fun isCanceled() = delegate.isCanceled

    override fun request(): Request = delegate.request()

    override fun timeout(): Timeout = delegate.timeout()

    override fun cancel() = delegate.cancel()
}
