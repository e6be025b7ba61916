/*
 * Lists a default swipe state and two dismissed directions, toward the end or toward the start.
 */
package unnamed

enum class SwipeDismissValue {
    Default,

    DismissedToEnd,

    DismissedToStart
}
