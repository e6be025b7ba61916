package unnamed

import android.os.ResultReceiver

class ReceiverCallbackImpl : Connection {
    /**
     * Does nothing with any input, including null text, extra or receiver.
     */
    override fun handle(text: String?, extra: String?, flag: Boolean, receiver: ResultReceiver?) {}
}
