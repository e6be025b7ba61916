package unnamed

/**
 * Design token references for the d_* keys.
 */
val tokenSetD = hashMapOf<String, Any>(
    "d_0" to "{size.max}",
    "d_1" to "{flexDirection.row}",
    "d_2" to "{justifyContent.center}",
    "d_3" to "{alignItems.center}",
    "d_4" to "{xxl}",
    "d_5" to "{custom_7}",
    "d_6" to "{flexDirection.row}",
    "d_7" to "{justifyContent.center}",
    "d_8" to "{alignItems.center}",
)
