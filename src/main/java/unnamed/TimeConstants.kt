/*
 * Exposes 86400 seconds per day as a Java static field and as a Kotlin property.
 */
package unnamed

object TimeConstants {
    @JvmField
    val SECONDS_PER_DAY: Int = 86400

    val secondsPerDay: Int
        get() = SECONDS_PER_DAY
}
