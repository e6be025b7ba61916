package unnamed

import android.os.ResultReceiver

/**
 * [JioService] that ignores everything it is handed.
 */
class NoOpResultCallback : JioService {
    /**
     * Both arguments may be null; nothing is read, so null is accepted.
     */
    override fun execute(resultReceiver: ResultReceiver?, callback: JioService.ServiceCallback?) {
        // Intentionally empty.
    }
}
