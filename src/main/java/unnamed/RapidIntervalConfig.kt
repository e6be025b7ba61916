/*
 * Exposes the rapid scroll speed value converted to a Long interval.
 */
package unnamed

object RapidIntervalConfig {
    val rapidInterval: Long = ScrollSpeed.RAPID.value.toLong()
}
