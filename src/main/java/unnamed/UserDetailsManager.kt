package unnamed

import android.os.ResultReceiver
import com.vallelia.jio.jiosdk.exception.JioTejException

/** Updates the user's name and the spotlight-notification setting on the server. */
interface UserDetailsManager {
    @Throws(JioTejException::class)
    fun updateFirstLastName(firstName: String?, lastName: String?, displayName: String?, cb: ResultReceiver?)

    @Throws(JioTejException::class)
    fun updateSpotlightNotificationSetting(enabled: Boolean, cb: ResultReceiver?)

    /** Hears how a name update ended. */
    interface NameListener {
        fun updateFirstLastNameSuccess()
        fun onFault(e: JioTejException?)
    }
}
