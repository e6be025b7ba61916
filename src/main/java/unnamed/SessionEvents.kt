package unnamed

import com.vallelia.jio.jiosdk.util.DriveConstants
import com.vallelia.jio.jiosdk.util.JioConstant
import org.json.JSONObject

// The events the older sign-in screens and their session layer (SessionManager) post on the bus.

/** A sign-in with these credentials (as LoginCredentials, which the sdk's sign-in takes). */
class LoginRequest(
    val username: String?,
    val password: String?,
    val provider: JioConstant.AuthProvider,
    val token: String?,
    val jmToken: String?,
    val ssoLogin: Boolean
) {
    fun toCredentials() = LoginCredentials(
        username, password, DriveConstants.LoginProvider.valueOf(provider.name), token, jmToken, ssoLogin
    )
}

/** A screen has stored the signed-in user's session. */
class UserLoggedInEvent

/** The sign-in is done; the sign-in screen moves on. */
class LoginSuccessEvent

/** The sign-in could not be sent or answered. */
class LoginErrorEvent(val error: Error?) {
    class Error(cause: Throwable?, val displayMessage: String?) : Exception(displayMessage, cause)
}

/** A request failed for want of a network. */
class ConnectivityErrorEvent

class SignUpEvent(
    val email: String?,
    val password: String?,
    val firstName: String?,
    val lastName: String?,
    val token: String?
)

class SignUpResponseEvent(val isSuccess: Boolean, val response: JSONObject)

class ForgotPasswordRequestEvent(val email: String?)

class ForgotPasswordResponseEvent(@JvmField val success: Boolean)
