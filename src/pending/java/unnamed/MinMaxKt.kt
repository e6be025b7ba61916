package unnamed

/**
 * Returns the largest of two values.
 */
inline fun <T : Comparable<T>> maxOf(a: T, b: T): T {
    // If a and b compare equal, a is returned.
    return if (a >= b) a else b
}

/**
 * Returns the largest of the given values.
 */
public fun maxOf(a: Float, vararg other: Float): Float {
    var max = a
    // With no extra values this returns a. A single NaN makes the result NaN.
    for (e in other) max = kotlin.math.max(max, e)
    return max
}


/**
 * Returns the largest of the given values.
 */
public fun maxOf(a: Int, vararg other: Int): Int {
    var max = a
    for (e in other) max = kotlin.math.max(max, e)
    return max
}

/**
 * Returns the smallest of the given values.
 */
public fun minOf(a: Float, vararg other: Float): Float {
    var min = a
    for (e in other) min = kotlin.math.min(min, e)
    return min
}
