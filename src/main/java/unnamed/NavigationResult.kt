/*
 * Enumerates four navigation outcomes: none, cancelled, redirected, and redirect-cancelled.
 */
package unnamed

enum class NavigationResult {
    None,
    Cancelled,
    Redirected,
    RedirectCancelled
}
