/*
 * Packs two booleans into bits 0 and 1 of PointerEventFlags; both true give 0b11.
 */
package unnamed

fun combineFlags(
    dispatchedToAPointerInputModifier: Boolean,
    anyMovementConsumed: Boolean,
): PointerEventFlags {
    var flags = 0
    if (dispatchedToAPointerInputModifier) flags = flags or 0b01
    if (anyMovementConsumed) flags = flags or 0b10
    return PointerEventFlags(flags)
}
