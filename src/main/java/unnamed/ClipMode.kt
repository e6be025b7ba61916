/*
 * Two constants, with NONE at ordinal 0 by declaration order.
 */
package unnamed

enum class ClipMode {
    NONE,

    BOUNDS
}
