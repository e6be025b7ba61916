/*
 * Maps the keys t_0 through t_34 to strings that each wrap a single token name in braces, such as
 * {s} or {sparkle80}, and several keys share the same reference. The map is a mutable HashMap
 * typed to Any, so entries can be read, replaced or given non-string values at run time even
 * though the property itself is a val.
 */
package unnamed

val buttonStyleTokens: HashMap<String, Any> = hashMapOf(
    Pair("t_0", "{flexDirection.row}"),
Pair("t_1", "{justifyContent.start}"),
Pair("t_2", "{alignItems.center}"),
Pair("t_3", "{xxs}"),
Pair("t_4", "{s}"),
Pair("t_5", "{s}"),
Pair("t_6", "{xxs}"),
Pair("t_7", "{xxs}"),
Pair("t_8", "{global.transparent}"),
Pair("t_9", "{pill}"),
Pair("t_10", "{border_thin}"),
Pair("t_11", "{primaryGrey80}"),
Pair("t_12", "{primaryGrey80}"),
Pair("t_13", "{sparkle20}"),
Pair("t_14", "{sparkle80}"),
Pair("t_15", "{border_focus}"),
Pair("t_16", "{base}"),
Pair("t_17", "{primaryGrey100}"),
Pair("t_18", "{sparkle80}"),
Pair("t_19", "{sparkle80}"),
Pair("t_20", "{sparkle80}"),
Pair("t_21", "{border_none}"),
Pair("t_22", "{primaryGrey80}"),
Pair("t_23", "{sparkle20}"),
Pair("t_24", "{sparkle30}"),
Pair("t_25", "{global.transparent}"),
Pair("t_26", "{primaryGrey40}"),
Pair("t_27", "{sparkle30}"),
Pair("t_28", "{sparkle80}"),
Pair("t_29", "{opacity.disabled}"),
Pair("t_30", "{opacity.enabled}"),
Pair("t_31", "{custom_4}"),
Pair("t_32", "{xs}"),
Pair("t_33", "{xs}"),
Pair("t_34", "{custom_4}")

)
