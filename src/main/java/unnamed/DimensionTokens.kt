/*
 * Maps size token names to numeric strings in an immutable persistent map. Lookups of absent names
 * return null.
 */
package unnamed

import kotlinx.collections.immutable.PersistentMap
import kotlinx.collections.immutable.persistentMapOf

/**
 * Values are strings, not numbers, so callers must parse them before doing arithmetic. custom_6
 * and custom_14 both map to 384, so a reverse lookup from value to name has no single answer.
 */
val sizeTokens: PersistentMap<String, String> = persistentMapOf(
    "xxs" to "4",
    "xs" to "8",
    "s" to "12",
    "base" to "16",
    "m" to "24",
    "l" to "32",
    "xl" to "40",
    "xxl" to "48",
    "huge" to "64",
    "massive" to "80",
    "custom_1" to "120",
    "custom_2" to "44",
    "custom_3" to "28",
    "custom_4" to "2",
    "custom_5" to "1",
    "custom_6" to "384",
    "custom_7" to "156",
    "custom_8" to "300",
    "custom_9" to "102",
    "custom_10" to "184",
    "custom_11" to "56",
    "custom_12" to "280",
    "custom_13" to "312",
    "custom_14" to "384",
    "custom_15" to "6",
    "custom_16" to "72",
    "custom_17" to "560",
    "custom_18" to "20",
    "custom_19" to "10",
    "custom_20" to "9",
    "custom_21" to "15",
    "custom_22" to "17",
    "custom_23" to "7",
    "custom_24" to "13",
    "custom_25" to "18",
    "custom_26" to "27",
    "custom_27" to "584",
    "custom_28" to "331",
    "custom_29" to "33",
    "custom_30" to "23"
)
