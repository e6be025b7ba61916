/*
 * Mutable HashMap from keys f_0 to f_13 to brace-wrapped token strings; f_7 to f_10 all hold {xs}.
 */
package unnamed

object FlexStyleTokens {
val tokens = hashMapOf<String,Any>(
	"f_0" to "{flexDirection.column}",
	"f_1" to "{justifyContent.start}",
	"f_2" to "{alignItems.start}",
	"f_3" to "{size.max}",
	"f_4" to "{opacity.enabled}",
	"f_5" to "{primaryGrey20}",
	"f_6" to "{large}",
	"f_7" to "{xs}",
	"f_8" to "{xs}",
	"f_9" to "{xs}",
	"f_10" to "{xs}",
	"f_11" to "{s}",
	"f_12" to "{s}",
	"f_13" to "{size.max}"
)}
