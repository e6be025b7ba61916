package unnamed

import android.os.ResultReceiver
import com.vallelia.jio.jiosdk.exception.JioTejException

/** The QR-code login store: validates a scanned code for a session and reports through the receiver. */
interface CloudStore {
    @Throws(JioTejException::class)
    fun validateQRCode(sessionId: String?, encryptedSignature: String?, result: ResultReceiver?)

    /** Hears whether a store action completed. */
    interface CompletionCallback {
        fun onSuccess()
        fun onFault(e: JioTejException?)
    }
}
