package unnamed

/**
 * Design token references for the c_* keys.
 */
val tokenSetC = hashMapOf<String, Any>(
    "c_0" to "{flexDirection.row}",
    "c_1" to "{justifyContent.center}",
    "c_2" to "{alignItems.center}",
    "c_3" to "{s}",
    "c_4" to "{xs}",
    "c_5" to "{size.max}",
    "c_6" to "{xs}",
    "c_7" to "{xs}",
)
