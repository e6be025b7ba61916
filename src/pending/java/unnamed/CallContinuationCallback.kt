/*
 * Bridges an OkHttp Call to a continuation. A response resumes it with success, and a failure
 * resumes it with the IOException unless the call was canceled. Invoking it as a one-argument
 * handler cancels the call.
 */
package unnamed

import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class CallContinuationCallback(
    val call: Call,
    val continuation: dw0<Response>
) : Callback, Function1<Throwable?, Unit> {
    public override fun invoke(cause: Throwable?) {
        this.cancelCall(cause)
    }

    public override fun onFailure(call: Call, e: IOException) {
        if (!call.isCanceled()) {
            val continuation = this.continuation
            continuation.resumeWith(Result.failure(e))
        }
    }

    public override fun onResponse(call: Call, response: Response) {
        val continuation = this.continuation
        continuation.resumeWith(Result.success(response))
    }

    /**
     * Any exception thrown by cancel is swallowed, so this method never throws.
     */
    fun cancelCall(cause: Throwable?) {
        try {
            this.call.cancel()
        }
        catch (ignored: Throwable) {}
    }
}
