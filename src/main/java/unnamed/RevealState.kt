/*
 * Two states for content that is either hidden or shown.
 */
package unnamed

enum class RevealState {
    Concealed,
    Revealed
}
