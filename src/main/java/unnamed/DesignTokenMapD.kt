/*
 * Maps four keys, d_0 to d_3, to brace-wrapped token reference strings.
 */
package unnamed

object DesignTokenMapD {

    /**
     * Design Token Map
    */
    val tokens =
        hashMapOf<String, Any>(
"d_0" to "{flexDirection.row}",
"d_1" to "{justifyContent.start}",
"d_2" to "{alignItems.center}",
"d_3" to "{size.max}",
        )

}
