/*
 * Wraps a Retrofit callback so that network failures and 5xx responses are retried after a growing
 * delay posted on a Handler. A retry clones the call and enqueues this same instance, so one retry
 * counter covers every attempt. Other unsuccessful responses fail at once. After the retries run
 * out, control goes to onFailedAfterRetry. Successful responses get no handling here.
 */
package com.vallelia.jio.jiosdk.networkRetrofit

import android.os.Handler
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

abstract class BackoffCallback<T>: Callback<T> {
    private var retryCount = 0
    private val RETRY_COUNT = 2
    private val RETRY_DELAY = 300

    private fun retry(call: Call<T>) {
        call.clone().enqueue(this)
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        retryCount++
        if (retryCount <= RETRY_COUNT) {
            // The first retry waits 300 ms (300 × 2^0) and the second waits 600 ms; a third
            // failure goes to onFailedAfterRetry.
            val delay = (RETRY_DELAY * Math.pow(
                2.0,
                Math.max(0, retryCount - 1).toDouble()
            )).toLong()
            Handler().postDelayed({ retry(call) }, delay)
        } else {
            onFailedAfterRetry(call, null, t)
        }
    }

    override fun onResponse(call: Call<T>, response: Response<T>) {
        if(!response.isSuccessful) {
            if(response.code() >= 500) {
                retryCount++
                if (retryCount <= RETRY_COUNT) {
                    val delay = (RETRY_DELAY * Math.pow(
                        2.0,
                        Math.max(0, retryCount - 1).toDouble()
                    )).toLong()
                    Handler().postDelayed({ retry(call) }, delay)
                } else {
                    onFailedAfterRetry(call, response, Throwable(""))
                }
            } else {
                onFailedAfterRetry(call, response, Throwable(""))
            }
        }
    }

    abstract fun onFailedAfterRetry(call: Call<T>, response: Response<T>?, t: Throwable)
}
