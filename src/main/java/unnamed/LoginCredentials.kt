/*
 * Mutable, all-nullable set of login fields, typed as an ApiRequest.
 */
package unnamed

import com.vallelia.jio.jiosdk.util.DriveConstants

class LoginCredentials(
    var username: String?,
    var password: String?,
    var provider: DriveConstants.LoginProvider?,
    var token: String?,
    var fcmToken: String?,
    var ssoLogin: Boolean?
) : ApiRequest
