/*
 * State of a login popup: icon, texts, auth provider and visibility.
 */
package unnamed

data class LoginPopupModel(
    val icon: String,
    var title: String,
    var subTitle: String,
    var loginPopupType: AuthProvider,
    var visibility: Boolean
)
