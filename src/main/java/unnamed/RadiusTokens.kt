/*
 * Maps radius token names to size values held as strings, in a persistent map that cannot change
 * in place.
 */
package unnamed

import kotlinx.collections.immutable.PersistentMap
import kotlinx.collections.immutable.persistentMapOf

val radiusTokens: PersistentMap<String, String> = persistentMapOf(
    "xSmall" to "2",
    "small" to "4",
    "medium" to "8",
    "large" to "16",
    "xl" to "24",
    "xxl" to "32",
    "pill" to "25000",
    "custom_1" to "12",
    "custom_2" to "48",
    "custom_3" to "250"
)
