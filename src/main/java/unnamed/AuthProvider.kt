/*
 * Enumerates three provider constants: JIO_CLOUD, GOOGLE and FACEBOOK.
 */
package unnamed

enum class AuthProvider {
    JIO_CLOUD,
    GOOGLE,
    FACEBOOK
}
