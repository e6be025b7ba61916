/*
 * Maps the short keys l_0 to l_12 to brace-wrapped style token references.
 */
package unnamed

object StyleTokens9 {
    /**
     * This is a mutable HashMap shared by all readers, and several keys hold the same underline
     * value.
     */
    val tokens: HashMap<String, Any> = hashMapOf(
        "l_0" to "{global.transparent}",
        "l_1" to "{flexDirection.row}",
        "l_2" to "{justifyContent.center}",
        "l_3" to "{alignItems.center}",
        "l_4" to "{small}",
        "l_5" to "{border_normal}",
        "l_6" to "{primary60}",
        "l_7" to "{primary30}",
        "l_8" to "{text-decoration.underline}",
        "l_9" to "{text-decoration.underline}",
        "l_10" to "{text-decoration.underline}",
        "l_11" to "{text-decoration.none}",
        "l_12" to "{text-decoration.underline}",
    )
}
