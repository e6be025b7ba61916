/*
 * Maps keys t_0 through t_5 to brace-wrapped style reference strings in a mutable HashMap.
 */
package unnamed

val tableConfig: HashMap<String, Any> = hashMapOf(
    "t_0" to "{flexDirection.column}",
    "t_1" to "{size.max}",
    "t_2" to "{medium}",
    "t_3" to "{border_thin}",
    "t_4" to "{primaryGrey40}",
    "t_5" to "{size.max}"
)
