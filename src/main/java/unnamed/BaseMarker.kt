package unnamed

import android.os.Message

/**
 * Hears the sdk's messages that SdkWrapper hands on to the screens registered with it (the
 * contact backup and amiko activities).
 */
interface BaseMarker {
    fun onMessage(message: Message)
}
