/*
 * Maps numbered style slots s_0 to s_26 to token references written in braces, held in a mutable
 * HashMap that @JvmStatic exposes through a static getter for Java callers. Several slots share
 * one reference, such as {l} and {sparkleGrey60}.
 */
package unnamed

object StepperDotStyleTokens {
    @JvmStatic
    val styleTokens: HashMap<String, Any> = hashMapOf(
        "s_0" to "{global.transparent}",
        "s_1" to "{border_thin}",
        "s_2" to "{sparkleGrey60}",
        "s_3" to "{l}",
        "s_4" to "{l}",
        "s_5" to "{justifyContent.center}",
        "s_6" to "{alignItems.center}",
        "s_7" to "{pill}",
        "s_8" to "{sparkleGrey60}",
        "s_9" to "{base}",
        "s_10" to "{sparkle60}",
        "s_11" to "{base}",
        "s_12" to "{sparkleGrey60}",
        "s_13" to "{xs}",
        "s_14" to "{xs}",
        "s_15" to "{pill}",
        "s_16" to "{sparkle50}",
        "s_17" to "{sparkle50}",
        "s_18" to "{sparkleInverse}",
        "s_19" to "{sparkleInverse}",
        "s_20" to "{sparkle20}",
        "s_21" to "{sparkle50}",
        "s_22" to "{l}",
        "s_23" to "{l}",
        "s_24" to "{sparkle60}",
        "s_25" to "{sparkle60}",
        "s_26" to "{opacity.disabled}",
    )
}
