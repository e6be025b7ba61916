package unnamed

/**
 * Request queue that tags every added request with [tag] so that they can be cancelled together.
 */
class TejRequestQueue : vr8 {

    /**
     * Every constructor sets the same string, so all instances share one tag.
     */
    val tag: String

    constructor(
        cache: pn0?,
        network: oz6?, threadPoolSize: Int, delivery: eu8?
    ) : super(cache, network, threadPoolSize, delivery) {
        tag = "TejRequestQueue"
    }

    constructor(cache: pn0?, network: oz6?, threadPoolSize: Int) : super(cache, network, threadPoolSize) {
        tag = "TejRequestQueue"
    }

    constructor(cache: pn0?, network: oz6?) : super(cache, network) {
        tag = "TejRequestQueue"
    }

    /**
     * Tags the request with [tag] and adds it to the queue.
     *
     * @param request The request to service
     * @return The passed-in request
     */
    override fun <T> a(request: zq8<T>?): zq8<T> {
        // A null request is passed on to super without a tag.
        if (request != null) {
            request.S(tag)
        }
        return super.a(request)
    }

    /**
     * Cancels all the request by tag.
     */
    fun cancelAll() {
        super.c(tag)
    }
}
