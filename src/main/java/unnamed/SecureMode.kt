/*
 * Three-way setting: Inherit, or explicitly SecureOn or SecureOff.
 */
package unnamed

enum class SecureMode {
    Inherit,
    SecureOn,
    SecureOff;
}
