/*
 * Three states: focused, or unfocused while empty or not empty.
 */
package unnamed

enum class FocusState {
    Focused,
    UnfocusedEmpty,
    UnfocusedNotEmpty
}
