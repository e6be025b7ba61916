/*
 * Maps keys d_0 through d_40 to brace-wrapped reference strings. Some are single names such as {s}
 * and {m}, and others are dotted, such as {flexDirection.column} and
 * {justifyContent.spaceBetween}, with the same reference appearing under many keys.
 */
package unnamed

/**
 * A mutable top-level HashMap with Any values, so iteration order does not follow the d_ numbering
 * and any code can change entries.
 */
val layoutStyleTokens: HashMap<String, Any> = hashMapOf(
    "d_0" to "{primaryBackground}",
    "d_1" to "{flexDirection.column}",
    "d_2" to "{justifyContent.start}",
    "d_3" to "{alignItems.center}",
    "d_4" to "{size.max}",
    "d_5" to "{flexDirection.row}",
    "d_6" to "{justifyContent.end}",
    "d_7" to "{alignItems.center}",
    "d_8" to "{xs}",
    "d_9" to "{xs}",
    "d_10" to "{s}",
    "d_11" to "{s}",
    "d_12" to "{size.max}",
    "d_13" to "{flexDirection.column}",
    "d_14" to "{justifyContent.start}",
    "d_15" to "{alignItems.center}",
    "d_16" to "{m}",
    "d_17" to "{s}",
    "d_18" to "{s}",
    "d_19" to "{s}",
    "d_20" to "{s}",
    "d_21" to "{m}",
    "d_22" to "{s}",
    "d_23" to "{s}",
    "d_24" to "{s}",
    "d_25" to "{s}",
    "d_26" to "{m}",
    "d_27" to "{flexDirection.column}",
    "d_28" to "{s}",
    "d_29" to "{justifyContent.start}",
    "d_30" to "{alignItems.center}",
    "d_31" to "{size.max}",
    "d_32" to "{m}",
    "d_33" to "{m}",
    "d_34" to "{flexDirection.column}",
    "d_35" to "{justifyContent.start}",
    "d_36" to "{alignItems.center}",
    "d_37" to "{s}",
    "d_38" to "{size.max}",
    "d_39" to "{justifyContent.spaceBetween}",
    "d_40" to "{justifyContent.spaceBetween}"
)
