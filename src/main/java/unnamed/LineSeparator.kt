/*
 * Exposes the platform line separator, read once when the object initialises.
 */
package unnamed

object LineSeparator {
    @JvmField
    val LINE_SEPARATOR: String = System.getProperty("line.separator")!!
}
