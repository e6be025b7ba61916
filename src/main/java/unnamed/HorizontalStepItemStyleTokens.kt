/*
 * Maps the keys h_0 to h_14 onto brace-wrapped style references. Several keys share a value, such
 * as h_3 and h_6, and the map is a shared mutable HashMap.
 */
package unnamed

object HorizontalStepItemStyleTokens {
	val tokens : HashMap<String , Any > = hashMapOf(
		"h_0" to "{flexDirection.column}",
		"h_1" to "{alignItems.center}",
		"h_2" to "{justifyContent.start}",
		"h_3" to "{size.max}",
		"h_4" to "{xs}",
		"h_5" to "{flexDirection.row}",
		"h_6" to "{size.max}",
		"h_7" to "{alignItems.center}",
		"h_8" to "{xs}",
		"h_9" to "{xs}",
		"h_10" to "{xs}",
		"h_11" to "{opacity.enabled}",
		"h_12" to "{opacity.enabled}",
		"h_13" to "{opacity.invisible}",
		"h_14" to "{opacity.invisible}",
	)
}
