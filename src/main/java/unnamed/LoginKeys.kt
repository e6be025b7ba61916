/*
 * Holds mutable string keys for personal and enterprise login, plus a deep-link scheme.
 */
package unnamed

internal object LoginKeys {
    var personalLoginKey = "personal_login"
    var enterpriseLoginKey = "enterprise_login"

    var deepLinkScheme: String = "dl"
}
