package unnamed

import com.android.volley.Cache
import com.android.volley.Network
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.ResponseDelivery

/**
 * Request queue that tags every added request with [tag] so that they can be cancelled together.
 */
class TejRequestQueue : RequestQueue {

    /**
     * Every constructor sets the same string, so all instances share one tag.
     */
    val tag: String

    constructor(
        cache: Cache?,
        network: Network?, threadPoolSize: Int, delivery: ResponseDelivery?
    ) : super(cache, network, threadPoolSize, delivery) {
        tag = "TejRequestQueue"
    }

    constructor(cache: Cache?, network: Network?, threadPoolSize: Int) : super(cache, network, threadPoolSize) {
        tag = "TejRequestQueue"
    }

    constructor(cache: Cache?, network: Network?) : super(cache, network) {
        tag = "TejRequestQueue"
    }

    /**
     * Tags the request with [tag] and adds it to the queue.
     *
     * @param request The request to service
     * @return The passed-in request
     */
    override fun <T> add(request: Request<T>?): Request<T> {
        // A null request is passed on to super without a tag.
        if (request != null) {
            request.setTag(tag)
        }
        return super.add(request)
    }

    /**
     * Cancels all the request by tag.
     */
    fun cancelAll() {
        super.cancelAll(tag)
    }
}
