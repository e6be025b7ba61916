/*
 * Single-method functional interface mapping one Double to another Double.
 */
package unnamed

fun interface DoubleMapper {
    fun apply(value: Double): Double
}
