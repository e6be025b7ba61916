package unnamed

import android.os.ResultReceiver

class NoOpResultCallback2 : Client {
    /**
     * Does nothing; resultReceiver is never called, so no result is ever delivered.
     */
    override fun fetch(lastModified: String?, api_version: Int?, resultReceiver: ResultReceiver?) {
    }
}
