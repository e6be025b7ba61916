/*
 * Mutable HashMap from keys i_0 to i_11 to brace-wrapped token strings; i_3 and i_8 both hold
 * {size.max}.
 */
package unnamed

object IconStyleTokens {
val tokens = hashMapOf<String,Any>(
	"i_0" to "{flexDirection.column}",
	"i_1" to "{justifyContent.start}",
	"i_2" to "{alignItems.start}",
	"i_3" to "{size.max}",
	"i_4" to "{xs}",
	"i_5" to "{flexDirection.row}",
	"i_6" to "{justifyContent.center}",
	"i_7" to "{alignItems.center}",
	"i_8" to "{size.max}",
	"i_9" to "{xs}",
	"i_10" to "{opacity.disabled}",
	"i_11" to "{opacity.enabled}"
)}
