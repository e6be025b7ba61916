/*
 * Maps keys f_0 to f_11 to brace-wrapped token reference strings in a mutable HashMap whose values
 * are typed Any, so readers cast.
 */
package unnamed

object DesignTokenMapF {

    /**
     * Design Token Map
    */
    val tokens =
        hashMapOf<String, Any>(
"f_0" to "{flexDirection.row}",
"f_1" to "{justifyContent.center}",
"f_2" to "{alignItems.center}",
"f_3" to "{xs}",
"f_4" to "{alignItems.start}",
"f_5" to "{flexDirection.row}",
"f_6" to "{justifyContent.center}",
"f_7" to "{alignItems.center}",
"f_8" to "{m}",
"f_9" to "{m}",
"f_10" to "{custom_18}",
"f_11" to "{base}",
        )

}
