/*
 * Two directions named by layout start and end, not left or right.
 */
package unnamed

enum class SwipeDirection {

    StartToEnd,

    EndToStart
}
