package unnamed

/**
 * Returns true if [high] is a high surrogate and [low] is a low surrogate.
 */
fun isSurrogatePair(high: Char, low: Char): Boolean {
    return isSurrogatePairOf(high, low)
}

fun isSurrogatePairOf(high: Char, low: Char): Boolean {
    // Argument order matters: a low surrogate followed by a high one returns false.
    return Character.isHighSurrogate(high) && Character.isLowSurrogate(
        low
    )
}
