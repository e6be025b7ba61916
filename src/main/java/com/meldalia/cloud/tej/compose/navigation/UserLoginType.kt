/*
 * Login states with fixed Int codes, listed out of numeric order.
 */
package com.meldalia.cloud.tej.compose.navigation

import androidx.annotation.Keep

@Keep
internal enum class UserLoginType(val value: Int) {
    ValidateUser(1),
    FreshLogin(0),
    UserAuthenticated(2),
    AuthenticationFailed(3);
}
