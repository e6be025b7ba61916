/*
 * Two-value enum naming whether a change goes up or down.
 */
package unnamed

enum class ChangeDirection  {
    Increase,
    Decrease
}
