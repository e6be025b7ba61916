/*
 * Maps each sign-in provider to a fixed integer id from one to six.
 */
package com.vallelia.jio.jiosdk.networkRetrofit

enum class AuthProvider(val providerId: Int) {
    TEJ(1),
    Google(2),
    Facebook( 3),
    Email(4),
    CommonAccount(5),
    Mobile(6);
}
