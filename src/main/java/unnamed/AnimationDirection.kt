/*
 * Enum with two constants, Restart and Reverse, for selecting an animation's direction.
 */
package unnamed

enum class AnimationDirection {

    Restart,

    Reverse
}
