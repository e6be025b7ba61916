package unnamed

// Falls back to defaultValue when the subtraction overflows.
internal fun Int.subtractOrDefault(right: Int, defaultValue: () -> Int): Int {
    val res = this - right
    // The infix and binds tighter than <, so this tests the sign bit: it is set only when the
    // operands differ in sign and the result's sign differs from this, e.g. Int.MIN_VALUE - 1.
    val overflow = (this xor res) and (right xor this) < 0

    if (overflow) {
        return defaultValue()
    }
    return this - right
}
