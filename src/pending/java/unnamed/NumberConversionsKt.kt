/*
 * Provides a sign for Int and Long values, and rounding to Int or Long for Float and Double
 * values.
 */
package unnamed

// Each conversion forwards to the shared implementation in NumberConversionsBase.
fun Int.sign(): Int = NumberConversionsBase.sign(this)

fun Long.sign(): Int = NumberConversionsBase.sign(this)

/**
 * The rounding functions require API version 1.2 or later, while the sign functions carry no such
 * marker.
 */
@SinceKotlin("1.2")
fun Float.roundToInt(): Int = NumberConversionsBase.roundToInt(this)

@SinceKotlin("1.2")
fun Double.roundToInt(): Int = NumberConversionsBase.roundToInt(this)

@SinceKotlin("1.2")
fun Float.roundToLong(): Long = NumberConversionsBase.roundToLong(this)

@SinceKotlin("1.2")
fun Double.roundToLong(): Long = NumberConversionsBase.roundToLong(this)
