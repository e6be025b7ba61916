/*
 * Maps three token keys to brace-wrapped reference strings in a mutable map.
 */
package unnamed

object DesignTokens4 {
    val TOKENS = hashMapOf<String, Any?>(
        "t_0" to "{flexDirection.column}",
        "t_1" to "{size.max}",
        "t_2" to "{size.max}"
    )
}
