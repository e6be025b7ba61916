/*
 * Maps three keys to brace-wrapped layout references; t_0 and t_2 match.
 */
package unnamed

object LayoutTokens {
    val tokens: HashMap<String, Any> = hashMapOf(
        "t_0" to "{size.max}",
        "t_1" to "{flexDirection.row}",
        "t_2" to "{size.max}"
    )
}
