package unnamed

/**
 * Design token references for the f_* keys.
 */
val tokenSetF = hashMapOf<String, Any>(
    "f_0" to "{flexDirection.column}",
    "f_1" to "{justifyContent.start}",
    "f_2" to "{alignItems.start}",
    "f_3" to "{size.max}",
    "f_4" to "{opacity.enabled}",
    "f_5" to "{primaryGrey20}",
    "f_6" to "{flexDirection.row}",
    "f_7" to "{justifyContent.spaceBetween}",
    "f_8" to "{alignItems.center}",
    "f_9" to "{xs}",
    "f_10" to "{s}",
    "f_11" to "{size.max}",
    "f_12" to "{flexDirection.row}",
    "f_13" to "{justifyContent.start}",
    "f_14" to "{alignItems.center}",
    "f_15" to "{xs}",
    "f_16" to "{alignItems.center}",
)
