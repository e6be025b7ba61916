/*
 * Base class for handling a PendingCall's outcome: subclasses must process the result bundle,
 * while cancel and error go by default to the optional callback.
 */
package unnamed

import android.os.Bundle
import com.facebook.FacebookException

abstract class AppCallHandler {
    /**
     * When this is null, cancel and error are dropped unless a subclass overrides them.
     */
    private val appCallback: ResultCallback4<*>?

    constructor(appCallback: ResultCallback4<*>?) {
        this.appCallback = appCallback
    }

    abstract fun handleResult(appCall: PendingCall, results: Bundle?)
    open fun handleCancel(appCall: PendingCall) {
        appCallback?.onCancel()
    }

    open fun handleError(appCall: PendingCall, error: FacebookException) {
        appCallback?.onError(error)
    }
}
