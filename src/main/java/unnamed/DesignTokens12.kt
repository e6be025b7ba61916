/*
 * Holds a mutable map from the keys d_0 through d_3 to brace-wrapped dotted strings.
 */
package unnamed

import java.util.HashMap

object DesignTokens12 {
    val designTokens: HashMap<String, Any> = hashMapOf(
        "d_0" to "{flexDirection.row}",
        "d_1" to "{justifyContent.center}",
        "d_2" to "{alignItems.center}",
        "d_3" to "{size.max}"
    )
}
