package unnamed

import kotlin.SinceKotlin

/**
 * Returns 1 if this value is greater than 0, -1 if this value is less than 0, and 0 if this value is 0.
 */
public fun Int.sign(): Int = when {
    this < 0 -> -1
    this > 0 -> 1
    else -> 0
}

/**
 * Returns 1 if this value is greater than 0, -1 if this value is less than 0, and 0 if this value is 0.
 */
public fun Long.sign(): Int = when {
    this < 0 -> -1
    this > 0 -> 1
    else -> 0
}

/**
 * Returns the closest [Int] value to the receiver value.
 * If the receiver value is equally close to two integers, then the rounded value is the larger one.
 *
 * Special cases:
 * - If the receiver value is `NaN`, throws [IllegalArgumentException] with a message "Cannot round NaN value."
 * - If the receiver value is `Double.POSITIVE_INFINITY`, returns [Int.MAX_VALUE].
 * - If the receiver value is `Double.NEGATIVE_INFINITY`, returns [Int.MIN_VALUE].
 *
 * @throws IllegalArgumentException if the receiver value is NaN with a message "Cannot round NaN value."
 */
@SinceKotlin("1.2")
public fun Double.roundToInt(): Int {
    // NaN must be rejected first, because Math.round returns 0 for it. Halves round up: 2.5 gives
    // 3, and -2.5 gives -2.
    if (isNaN()) throw IllegalArgumentException("Cannot round NaN value.")
    return when {
        // Clamp before rounding, because the Long from Math.round would wrap when cast to Int. For
        // example, 3e9 would become -1294967296. Both infinities end up in these branches.
        this > Int.MAX_VALUE -> Int.MAX_VALUE
        this < Int.MIN_VALUE -> Int.MIN_VALUE
        else -> Math.round(this).toInt()
    }
}

/**
 * Returns the closest [Int] value to the receiver value.
 * If the receiver value is equally close to two integers, then the rounded value is the larger one.
 *
 * Special cases:
 * - If the receiver value is `NaN`, throws [IllegalArgumentException] with a message "Cannot round NaN value."
 * - If the receiver value is `Float.POSITIVE_INFINITY`, returns [Int.MAX_VALUE].
 * - If the receiver value is `Float.NEGATIVE_INFINITY`, returns [Int.MIN_VALUE].
 *
 * @throws IllegalArgumentException if the receiver value is NaN with a message "Cannot round NaN value."
 */
@SinceKotlin("1.2")
public fun Float.roundToInt(): Int {
    if (isNaN()) throw IllegalArgumentException("Cannot round NaN value.")
    // Math.round(Float) already returns an Int that saturates at the Int bounds, so no clamping is
    // needed.
    return Math.round(this)
}

/**
 * Returns the closest [Long] value to the receiver value.
 * If the receiver value is equally close to two integers, then the rounded value is the larger one.
 *
 * Special cases:
 * - If the receiver value is `NaN`, throws [IllegalArgumentException] with a message "Cannot round NaN value."
 * - If the receiver value is `Double.POSITIVE_INFINITY`, returns [Long.MAX_VALUE].
 * - If the receiver value is `Double.NEGATIVE_INFINITY`, returns [Long.MIN_VALUE].
 *
 * @throws IllegalArgumentException if the receiver value is NaN with a message "Cannot round NaN value."
 */
@SinceKotlin("1.2")
public fun Double.roundToLong(): Long {
    if (isNaN()) throw IllegalArgumentException("Cannot round NaN value.")
    // Math.round(Double) returns a Long that saturates at the Long bounds, which also covers both
    // infinities.
    return Math.round(this)
}

/**
 * Rounds the receiver to a [Long] value.
 */
@SinceKotlin("1.2")
public fun Float.roundToLong(): Long = MathBase.roundToLong(this)
