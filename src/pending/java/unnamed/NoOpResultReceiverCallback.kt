package unnamed

import android.os.ResultReceiver

/**
 * A [FileStore4] that ignores every call.
 */
class NoOpResultReceiverCallback : FileStore4 {
    /**
     * Ignores all three arguments, null or not, and returns Unit.
     */
    override fun onResult(fileState: String?, action: String?, context: ResultReceiver?) = Unit
}
