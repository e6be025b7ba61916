/*
 * Holds a fixed map from numbered keys to brace-wrapped token references for a floating action
 * button's layout, sizing, colour and border styling.
 */
package unnamed

import java.util.HashMap

object FabTokens {
    /**
     * Values are unresolved reference strings, not concrete values, and several keys share one
     * reference: f_4, f_5 and f_12 all map to {base}. The map is a mutable HashMap, so callers can
     * change it.
     */
    val designTokens: HashMap<String, Any> = hashMapOf(
        "f_0" to "{flexDirection.stack}",
        "f_1" to "{justifyContent.end}",
        "f_2" to "{alignItems.end}",
        "f_3" to "{size.max}",
        "f_4" to "{base}",
        "f_5" to "{base}",
        "f_6" to "{secondary50}",
        "f_7" to "{flexDirection.row}",
        "f_8" to "{justifyContent.center}",
        "f_9" to "{alignItems.center}",
        "f_10" to "{xs}",
        "f_11" to "{pill}",
        "f_12" to "{base}",
        "f_13" to "{m}",
        "f_14" to "{m}",
        "f_15" to "{base}",
        "f_16" to "{primary80}",
        "f_17" to "{border_none}",
        "f_18" to "{secondary60}",
        "f_19" to "{secondary60}",
        "f_20" to "{secondary60}",
        "f_21" to "{border_focus}",
        "f_22" to "{m}",
        "f_23" to "{secondaryInverse}",
        "f_24" to "{pill}",
        "f_25" to "{secondary30}",
        "f_26" to "{base}",
        "f_27" to "{base}",
    )
}
