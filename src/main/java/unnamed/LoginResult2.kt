package unnamed

import com.facebook.AccessToken
import com.facebook.AuthenticationToken

/**
 * Result of a login.
 *
 * @property accessToken The access token.
 * @property authenticationToken The authentication token, if any.
 * @property recentlyGrantedPermissions The set of the permissions that were recently granted.
 * @property recentlyDeniedPermissions The set of the permissions that were recently denied.
 */
public data class LoginResult2(
    val accessToken: AccessToken,
    val authenticationToken: AuthenticationToken?,
    val recentlyGrantedPermissions: Set<String>,
    val recentlyDeniedPermissions: Set<String>
) {

    /**
     * Secondary constructor for logins that return no authentication token; it passes null for
     * that field.
     */
    public constructor(
        accessToken: AccessToken,
        recentlyGrantedPermissions: Set<String>,
        recentlyDeniedPermissions: Set<String>
    ) : this(
        accessToken, null, recentlyGrantedPermissions, recentlyDeniedPermissions
    )

    /**
     * The output begins with "LoginResult(" rather than this class's own name.
     */
    override fun toString(): String =
        "LoginResult(accessToken=" + accessToken + ", authenticationToken=" + authenticationToken +
            ", recentlyGrantedPermissions=" + recentlyGrantedPermissions +
            ", recentlyDeniedPermissions=" + recentlyDeniedPermissions + ")"
}
