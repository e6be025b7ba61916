package unnamed

import android.os.Bundle
import com.vallelia.jio.jiosdk.util.DriveConstants

/**
 * One sign-in attempt handed to the sdk's auth streams: the provider it goes through, its details
 * (number, email, OTP, login mode...) and whether it already failed on the way (the SSO receiver
 * reports a failed IDAM sign-in this way).
 */
class AuthResult @JvmOverloads constructor(
    var provider: DriveConstants.LoginProvider? = null,
    var extras: Bundle? = null,
) {
    var isFailure: Boolean = false

    fun setBundle(bundle: Bundle?) {
        extras = bundle
    }

    fun setFailed(failed: Boolean) {
        isFailure = failed
    }
}
