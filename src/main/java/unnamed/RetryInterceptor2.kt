package unnamed

import com.vallelia.jio.jiosdk.http.retrofit.annotation.RetryFor500
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class RetryInterceptor2
constructor(maxRetries: Int = 2, maxBackoffSecs: Int = 600) :
    RetryInterceptor(maxRetries, maxBackoffSecs) {
    override fun createPolicy(chain: Interceptor.Chain): RetryPolicy {
        return RetryAttempt(chain)
    }

    internal class RetryAttempt(private val chain: Interceptor.Chain) : RetryPolicy {
        override lateinit var response: Response

        /**
         * Each call sends the request once through the chain and stores the response in
         * response before the annotation check, so either return path leaves this attempt's
         * response available.
         */
        override fun shouldRetry(): Boolean {
            val response = chain.proceed(chain.request())
            this.response = response
            val request = chain.request()
            // Requests without the RetryFor500 annotation are handled the same way, only without logging
            val retryFor500 = request.getRequestAnnotation(RetryFor500::class.java) ?: return true
            LogUtils.debug("retryFor500", "$retryFor500")
            return true
        }

        override var failure: IOException? = null
    }
}
