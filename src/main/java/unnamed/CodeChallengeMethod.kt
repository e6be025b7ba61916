/*
 * Enumerates two code challenge methods, S256 and plain.
 */
package unnamed

internal enum class CodeChallengeMethod(s: String = "S256") {
    S256("S256"),
    PLAIN("plain");
}
