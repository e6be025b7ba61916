/*
 * Marks a scope as either internal or external.
 */
package unnamed

enum class ScopeType {
    INTERNAL,
    EXTERNAL
}
