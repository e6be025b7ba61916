/*
 * Passes a line span to dz3.b and returns that call's Long result unchanged.
 */
package unnamed

fun lineSpanValue(currentLineSpan: Int): Long = dz3.b(currentLineSpan)
