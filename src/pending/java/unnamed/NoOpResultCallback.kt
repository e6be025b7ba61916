package unnamed

import android.os.ResultReceiver

/**
 * [ResultCallback] that ignores everything it is handed.
 */
class NoOpResultCallback : ResultCallback {
    /**
     * Both arguments may be null; nothing is read, so null is accepted.
     */
    override fun onResult(resultReceiver: ResultReceiver?, extras: ResultCallback.Result?) {
        // Intentionally empty.
    }
}
