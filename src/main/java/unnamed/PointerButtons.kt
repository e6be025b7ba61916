package unnamed

/**
 * Returns an empty mask, so isPrimaryPressed on this value is always false.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun primaryButtons(): PointerKeyboardModifiers =
    PointerKeyboardModifiers(0)

// 0x21 is the mask of the button bits that count as a primary press
inline fun PointerKeyboardModifiers.isPrimaryPressed(): Boolean =
    (packedValue and 0x21) != 0
