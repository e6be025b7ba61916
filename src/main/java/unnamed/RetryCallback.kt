/*
 * Wraps a Retrofit Callback so that network failures and 5xx responses re-enqueue a clone of the
 * call with exponential backoff, until the retry count passes maxRetries and onFinalFailure runs.
 * Each clone is enqueued with this same callback, so one counter is shared by both paths across
 * attempts.
 */
package unnamed

import android.os.Handler
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.math.max
import kotlin.math.pow

abstract class RetryCallback<T> : Callback<T> {
    private var retryCount = 0
    private val maxRetries = 2
    private val baseDelayMillis = 300

    private fun retryCall(call: Call<T>) {
        call.clone().enqueue(this)
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        val currentRetryCount = retryCount++

        if (retryCount <= maxRetries) {
            // The delay doubles with each retry: 300 ms after the first failure, 600 ms after the
            // second, and a third failure makes retryCount 3, which goes to onFinalFailure.
            val delay = (baseDelayMillis * 2.0.pow(max(0, currentRetryCount))).toLong()
            Handler().postDelayed({ retryCall(call) }, delay)
        } else {
            onFinalFailure(call, null, t)
        }
    }

    override fun onResponse(call: Call<T>, response: Response<T>) {
        if (!response.isSuccessful) {
            if (response.code() >= 500) {
                val currentRetryCount = retryCount++

                if (retryCount <= maxRetries) {
                    val delay = (baseDelayMillis * 2.0.pow(max(0, currentRetryCount))).toLong()
                    Handler().postDelayed({ retryCall(call) }, delay)
                } else {
                    onFinalFailure(call, response, Throwable(""))
                }
            } else {
                // Other unsuccessful codes fail at once without retrying.
                onFinalFailure(call, response, Throwable(""))
            }
        }
    }

    abstract fun onFinalFailure(call: Call<T>, response: Response<T>?, t: Throwable)
}
