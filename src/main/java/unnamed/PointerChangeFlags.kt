/*
 * Mutable pair of position and down change flags, both false by default.
 */
package unnamed

@Deprecated("Use PointerInputChange.isConsumed and PointerInputChange.consume() instead")
class PointerChangeFlags(
    var positionChange:Boolean = false,
    var downChange:Boolean = false,
)
