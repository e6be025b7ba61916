package unnamed

import android.os.ResultReceiver

/**
 * Default No-Op class: the QR-code store when that module is off. No code is validated and the
 * receiver is never answered.
 */
class NoOpCloudStore : CloudStore {
    override fun validateQRCode(sessionId: String?, encryptedSignature: String?, result: ResultReceiver?) {}
}
