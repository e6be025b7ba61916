package unnamed

import android.content.Context
import com.vallelia.jio.jiosdk.http.HttpRequestHandler

/**
 * Provider for HTTP client factory (Singleton)
 */
class HttpClientProvider {

    // Singleton instance
    companion object {
        /**
         * Created eagerly with the companion, so getInstance always returns this same object.
         */
        private val shared = HttpClientProvider()

        // Method for getting shared instance
        @Synchronized
        fun getInstance(): HttpClientProvider {
            return shared
        }
    }

    /**
     * Creates an HTTP client instance
     *
     * @param context Android context
     * @param httpManager HTTP request handler, may be null
     * @return HTTPClient instance
     */
    fun createHttpClient(
        context: Context?,
        httpManager: HttpRequestHandler?
    ): PinStatusSender {
        // Each call builds a new client. Context and handler are passed on as given, nulls
        // included.
        return StbPinManager(context, httpManager)
    }
}
