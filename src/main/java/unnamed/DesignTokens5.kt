/*
 * Maps the keys d_0 through d_17 to strings written in braces, such as {size.max}; the map is
 * typed Any, though every value shown is a string.
 */
package unnamed

/**
 * Keys may share a value; for example, d_11 to d_15 all map to {size.max}.
 */
val tokens: HashMap<String, Any> = hashMapOf("d_0" to "{global.transparent}"
,"d_1" to "{primaryGrey20}"
,"d_2" to "{flexDirection.column}"
,"d_3" to "{flexDirection.column}"
,"d_4" to "{large}"
,"d_5" to "{xs}"
,"d_6" to "{xs}"
,"d_7" to "{base}"
,"d_8" to "{base}"
,"d_9" to "{base}"
,"d_10" to "{custom_color_5}"
,"d_11" to "{size.max}"
,"d_12" to "{size.max}"
,"d_13" to "{size.max}"
,"d_14" to "{size.max}"
,"d_15" to "{size.max}"
,"d_16" to "{opacity.invisible}"
,"d_17" to "{opacity.enabled}")
