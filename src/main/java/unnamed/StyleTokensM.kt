/*
 * Maps keys m_0 to m_35 (36 entries) to brace-wrapped token names for layout direction, alignment,
 * size, spacing and colour. The values stay unresolved strings here. Several keys share a value;
 * for example, m_9 and m_10 both give {xl}.
 */
package unnamed

/**
 * The map is typed with Any values, but every entry is a String. It is a mutable HashMap, so any
 * code can add or replace entries, and a missing key gives null.
 */
val styleTokensM: HashMap<String, Any> = hashMapOf(
    "m_0" to "{flexDirection.stack}",
    "m_1" to "{justifyContent.center}",
    "m_2" to "{alignItems.end}",
    "m_3" to "{size.max}",
    "m_4" to "{custom_color_3}",
    "m_5" to "{flexDirection.column}",
    "m_6" to "{justifyContent.start}",
    "m_7" to "{primaryBackground}",
    "m_8" to "{alignItems.start}",
    "m_9" to "{xl}",
    "m_10" to "{xl}",
    "m_11" to "{size.max}",
    "m_12" to "{flexDirection.row}",
    "m_13" to "{justifyContent.end}",
    "m_14" to "{alignItems.center}",
    "m_15" to "{size.max}",
    "m_16" to "{xxs}",
    "m_17" to "{xxs}",
    "m_18" to "{xs}",
    "m_19" to "{s}",
    "m_20" to "{s}",
    "m_21" to "{base}",
    "m_22" to "{flexDirection.column}",
    "m_23" to "{justifyContent.start}",
    "m_24" to "{alignItems.start}",
    "m_25" to "{m}",
    "m_26" to "{m}",
    "m_27" to "{size.max}",
    "m_28" to "{xs}",
    "m_29" to "{m}",
    "m_30" to "{flexDirection.column}",
    "m_31" to "{base}",
    "m_32" to "{size.max}",
    "m_33" to "{m}",
    "m_34" to "{m}",
    "m_35" to "{custom_color_5}"
)
