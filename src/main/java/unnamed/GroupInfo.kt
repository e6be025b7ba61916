/*
 * Plain holder of five read-only values with no logic.
 */
package unnamed

class GroupInfo(
    val key: Int,
    val objectKey: Any?,
    val location: Int,
    val nodes: Int,
    val index: Int
)
