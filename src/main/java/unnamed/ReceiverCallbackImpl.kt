/*
 * Connection implementation whose sendSharedLinkDetails ignores every argument, including the
 * receiver.
 */
package unnamed

import android.os.ResultReceiver

class ReceiverCallbackImpl : Connection {
    override fun sendSharedLinkDetails(shareKey: String?, publicKey: String?, isResetPwd: Boolean, resultReceiver: ResultReceiver?) {}
}
