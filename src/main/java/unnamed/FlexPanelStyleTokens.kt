/*
 * Shared mutable map from the seven keys f_0 to f_6 to brace-wrapped style token references such
 * as {size.max}.
 */
package unnamed

object FlexPanelStyleTokens {
    val tokens: HashMap<String, Any> = hashMapOf(
        "f_0" to "{flexDirection.column}",
        "f_1" to "{justifyContent.start}",
        "f_2" to "{alignItems.start}",
        "f_3" to "{size.max}",
        "f_4" to "{opacity.enabled}",
        "f_5" to "{primaryGrey20}",
        "f_6" to "{large}"
    )
}
