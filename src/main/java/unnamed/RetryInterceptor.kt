package unnamed

import java.io.IOException
import java.io.InterruptedIOException

import kotlin.math.min

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Zero or fewer retries returns the first outcome unchanged.
 */
abstract class RetryInterceptor(private val maxRetries: Int, private val maxBackoffSecs: Int) : Interceptor {

    companion object {
        private const val TAG = "RetryInterceptor"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val policy = createPolicy(chain)

        // this code is called before the first requests, true means 'no retry needed
        var shouldRetry = policy.shouldRetry()
        // Waits grow 1, 2, 4, ... seconds, capped at maxBackoffSecs; with a cap of 5 they run 1,
        // 2, 4, 5, 5.
        var sleepSeconds = 1

        var i = 0
        // All maxRetries passes run; after a success they do nothing.
        while (i < maxRetries) {
            // retry if needed, and if the request call is not canceled.
            if (!shouldRetry && !chain.call().isCanceled() && !Thread.currentThread().isInterrupted) {
                LogUtils.error(TAG, "sleeping $sleepSeconds seconds before trying again")
                try {
                    Thread.sleep((sleepSeconds * 1000).toLong())
                } catch (e: InterruptedException) {
                    // Sleep clears the interrupt flag; the IOException subtype travels the normal
                    // failure path.
                    throw InterruptedIOException()
                }

                // increasing seconds, but don't overdo it..
                sleepSeconds = min(maxBackoffSecs, sleepSeconds * 2)

                // After cancellation shouldRetry stays false, so the last failure is rethrown.
                if (!chain.call().isCanceled()) shouldRetry = policy.shouldRetry()
            }
            i++
        }

        if (!shouldRetry) {
            // the last failure, if any, is rethrown
            val failure = policy.failure
            if (failure != null) {
                throw failure
            }
        }
        // Reached on success, or on a failure with no recorded exception.
        return policy.response
    }

    /**
     * Users can overwrite this to create their own retry behaviour
     *
     * @param chain Chain provided to deal with the call
     * @return new RetryPolicy
     */
    abstract fun createPolicy(chain: Interceptor.Chain): RetryPolicy

    interface RetryPolicy {
        /**
         * The exception that was thrown during the last request, if any.
         */
        val failure: IOException?
        /**
         * The response of the last call.
         */
        val response: Response
        /**
         * Decide if this is an ok response, or a problem that needs to be retried..
         *
         * @return true = everything ok, false = error -> retry
         */
        @Throws(IOException::class)
        fun shouldRetry(): Boolean
    }
}
