/*
 * Sends integer-coded events to the SDK's message listener and reports whether backup status
 * equals 100. Each post takes a pooled Message, puts its code in arg1 and hands it to the
 * messageEventListener of SdkWrapper; if the wrapper instance or its listener is null, nothing is
 * sent.
 */
package unnamed

import android.os.Message
import com.vallelia.jio.jiosdk.contact.AMUtils
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.amiko.fragment.AMDialogFragment
import com.meldalia.cloud.tej.sdk.SdkWrapper

object BackupMessenger {
    fun isBackupCompleted(): Boolean = AMUtils.getBackupStatus(App.appContext()) == 100

    fun postEventWithPayload(action: String?) {
        val message = Message.obtain()
        message.arg1 = 426
        message.obj = action
        SdkWrapper.getInstance()?.messageEventListener?.onMessage(message)
    }

    fun postEventCode416() {
        val message = Message.obtain()
        message.arg1 = 416
        SdkWrapper.getInstance()?.messageEventListener?.onMessage(message)
    }

    fun postEventCode408(): Boolean {
        val isDialogVisible = AMDialogFragment.isDialogShowing()
        // Posts only when isDialogShowing returns false; null or true skips the post, and the
        // method returns false either way.
        if (isDialogVisible != null && !isDialogVisible) {
            val message = Message.obtain()
            message.arg1 = 408
            SdkWrapper.getInstance()?.messageEventListener?.onMessage(message)
        }
        return false
    }

    fun postEventCode417() {
        val message = Message.obtain()
        message.arg1 = 417
        SdkWrapper.getInstance()?.messageEventListener?.onMessage(message)
    }
}
